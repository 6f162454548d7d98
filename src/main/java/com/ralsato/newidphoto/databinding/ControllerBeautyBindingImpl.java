/*
 * Binds the beauty controller layout, where six selectable views (three images and three texts)
 * each get a click listener whose number decides which tab a BeautyController is asked to select.
 * The constructor maps the views from the root, creates the listeners and marks a full rebind, and
 * executeBindings then attaches the listeners once it sees the 0x2 flag. setBeauty swaps the
 * controller and requests a rebind, but the click handler reads mBeauty at click time, so a new
 * controller takes effect without the listeners being reattached. mDirtyFlags is shared by these
 * methods, and every access to it holds the instance lock.
 */
package com.ralsato.newidphoto.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.ralsato.newidphoto.BR;

import callback.ClickCallbackListener;

public class ControllerBeautyBindingImpl extends ControllerBeautyBinding implements ClickCallbackListener.ClickCallback {

    /**
     * Both tables are null because the layout includes no other layouts and supplies no id-to-slot
     * table, so mapBindings fills the seven slots without an id map.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts INCLUDES = null;
    @Nullable
    private static final SparseIntArray VIEWS_WITH_IDS = null;
    // views
    @NonNull
    private final ConstraintLayout rootLayout;
    // listeners
    @Nullable
    private final View.OnClickListener clickListener5;
    /**
     * The number in each listener's name matches the binding slot of the view it is attached to in
     * executeBindings: clickListener3 goes to slot 3 (selImageView1), clickListener1 to slot 1
     * (selImageView3), and so on.
     */
    @Nullable
    private final View.OnClickListener clickListener6;
    @Nullable
    private final View.OnClickListener clickListener3;
    @Nullable
    private final View.OnClickListener clickListener4;
    @Nullable
    private final View.OnClickListener clickListener1;
    @Nullable
    private final View.OnClickListener clickListener2;

    /**
     * There are seven slots: index 0 is the root ConstraintLayout and indices 1 to 6 are the
     * selectable views passed to the superclass below.
     */
    public ControllerBeautyBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, INCLUDES, VIEWS_WITH_IDS));
    }
    private ControllerBeautyBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The casts follow the superclass parameter order, not the slot order. The image views
        // come from slots 3, 5 and 1, and the text views from slots 4, 6 and 2. A local field
        // count of 0 means no observable is watched, which matches onFieldChange returning false.
        super(bindingComponent, root, 0
            , (com.ralsato.common_ui.selection.SelImageView) bindings[3]
            , (com.ralsato.common_ui.selection.SelImageView) bindings[5]
            , (com.ralsato.common_ui.selection.SelImageView) bindings[1]
            , (com.ralsato.common_ui.selection.SelTextView) bindings[4]
            , (com.ralsato.common_ui.selection.SelTextView) bindings[6]
            , (com.ralsato.common_ui.selection.SelTextView) bindings[2]
            );
        this.rootLayout = (ConstraintLayout) bindings[0];
        // Clears the tags on the root and on each bound view once mapping is done, and setRootTag
        // then ties the root to this binding.
        this.rootLayout.setTag(null);
        this.selImageView1.setTag(null);
        this.selImageView2.setTag(null);
        this.selImageView3.setTag(null);
        this.selTextView1.setTag(null);
        this.selTextView2.setTag(null);
        this.selTextView3.setTag(null);
        setRootTag(root);
        // listeners
        clickListener5 = new ClickCallbackListener(this, 5);
        clickListener6 = new ClickCallbackListener(this, 6);
        clickListener3 = new ClickCallbackListener(this, 3);
        clickListener4 = new ClickCallbackListener(this, 4);
        clickListener1 = new ClickCallbackListener(this, 1);
        clickListener2 = new ClickCallbackListener(this, 2);
        // Replaces the all-bits initial value with 0x2 and requests a rebind, so the first
        // executeBindings attaches the listeners.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // This overwrites the flags rather than OR-ing them, so a pending 0x1 from setBeauty is
        // dropped; executeBindings acts only on 0x2 anyway.
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts as pending, including 0x1 from setBeauty alone.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only BR.viewModel is accepted. Any other id returns false and leaves mBeauty unchanged,
        // so the caller can tell the variable does not belong to this layout.
        if (BR.viewModel == variableId) {
            setBeauty((com.ralsato.newidphoto.controller.beauty.BeautyController) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setBeauty(@Nullable com.ralsato.newidphoto.controller.beauty.BeautyController Beauty) {
        this.mBeauty = Beauty;
        synchronized(this) {
            // Sets bit 0x1, which executeBindings ignores, so the rebind this triggers only clears
            // flags. Clicks still reach the new controller because each click reads mBeauty
            // afresh.
            mDirtyFlags |= 0x1L;
        }
        // Tells any callbacks registered on this binding that the viewModel property changed,
        // before the rebind is queued.
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and clearing under the lock means a flag set by another thread during
            // binding stays for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Only a full rebind (0x2) attaches listeners. The listeners are fixed objects, so
        // attaching them once is enough and later setBeauty calls do not repeat it.
        if ((dirtyFlags & 0x2L) != 0) {
            this.selImageView1.setOnClickListener(clickListener3);
            this.selImageView2.setOnClickListener(clickListener5);
            this.selImageView3.setOnClickListener(clickListener1);
            this.selTextView1.setOnClickListener(clickListener4);
            this.selTextView2.setOnClickListener(clickListener6);
            this.selTextView3.setOnClickListener(clickListener2);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // sourceId is the listener number. Ids 1 and 2 (selImageView3, selTextView3) select tab 6,
        // ids 3 and 4 (selImageView1, selTextView1) select tab 7, and ids 5 and 6 (selImageView2,
        // selTextView2) select tab 8. Any other id does nothing.
        switch(sourceId) {
            case 1: {
                // localize variables for thread safety
                // BeautyController == null
                boolean jBeautyNull = false;
                // BeautyController
                com.ralsato.newidphoto.controller.beauty.BeautyController jBeauty = mBeauty;


                // A click while no controller is set is ignored rather than throwing.
                jBeautyNull = (jBeauty) == (null);
                if (!jBeautyNull) {
                    jBeauty.selectTab(6);
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                // BeautyController == null
                boolean jBeautyNull1 = false;
                // BeautyController
                com.ralsato.newidphoto.controller.beauty.BeautyController jBeauty1 = mBeauty;


                jBeautyNull1 = (jBeauty1) == (null);
                if (!jBeautyNull1) {
                    jBeauty1.selectTab(6);
                }
                break;
            }
            case 3: {
                // localize variables for thread safety
                // BeautyController == null
                boolean jBeautyNull2 = false;
                // BeautyController
                com.ralsato.newidphoto.controller.beauty.BeautyController jBeauty2 = mBeauty;


                jBeautyNull2 = (jBeauty2) == (null);
                if (!jBeautyNull2) {
                    jBeauty2.selectTab(7);
                }
                break;
            }
            case 4: {
                // localize variables for thread safety
                // BeautyController == null
                boolean jBeautyNull3 = false;
                // BeautyController
                com.ralsato.newidphoto.controller.beauty.BeautyController jBeauty3 = mBeauty;


                jBeautyNull3 = (jBeauty3) == (null);
                if (!jBeautyNull3) {
                    jBeauty3.selectTab(7);
                }
                break;
            }
            case 5: {
                // localize variables for thread safety
                // BeautyController == null
                boolean jBeautyNull4 = false;
                // BeautyController
                com.ralsato.newidphoto.controller.beauty.BeautyController jBeauty4 = mBeauty;


                jBeautyNull4 = (jBeauty4) == (null);
                if (!jBeautyNull4) {
                    jBeauty4.selectTab(8);
                }
                break;
            }
            case 6: {
                // localize variables for thread safety
                // BeautyController == null
                boolean jBeautyNull5 = false;
                // BeautyController
                com.ralsato.newidphoto.controller.beauty.BeautyController jBeauty5 = mBeauty;


                jBeautyNull5 = (jBeauty5) == (null);
                if (!jBeautyNull5) {
                    jBeauty5.selectTab(8);
                }
                break;
            }
        }
    }
    // dirty flags: 0x1 = beauty controller set, 0x2 = full rebind
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
