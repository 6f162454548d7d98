/*
 * Connects one BaseBlendController to a bottom title bar. It shows the controller's title string
 * id in firstTitle, and it turns taps on ivCross and ivRight into showDefault and hideDefault
 * calls. Setters and invalidateAll only set bits in mDirtyFlags and request a rebind.
 * executeBindings later takes and clears those bits and updates only the views they cover. The
 * click listeners are built once in the constructor and look up mController at tap time, so
 * replacing the controller never needs new listeners.
 */
package com.ralsato.graft.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.binding.DataBindingAdapters;
import callback.BindingClickListener;
import com.ralsato.graft.BR;
import com.ralsato.graft.R;
import com.ralsato.graft.controller.base.BaseBlendController;

/**
 * Binds the bottom title layout to a BaseBlendController. The title text follows the controller's
 * titleStringId, and the two icons send their clicks back to the controller through
 * BindingClickListener.
 */
public class GraftLayoutBottomTitleBindingImpl extends GraftLayoutBottomTitleBinding implements BindingClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps layout ids to bindings-array slots 4, 5 and 6; slots 0 to 3 of the seven are not
        // listed here.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.graft_group_shape, 4);
        sViewsWithIds.put(R.id.tv_bottom_shape, 5);
        sViewsWithIds.put(R.id.tv_bottom_fill, 6);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    // listeners
    @Nullable
    private final View.OnClickListener onClickListener1;
    @Nullable
    private final View.OnClickListener onClickListener2;

    public GraftLayoutBottomTitleBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Seven slots: 0 is the root, 1 to 3 hold ivCross, firstTitle and ivRight, and 4 to 6 hold
        // the ids listed in sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private GraftLayoutBottomTitleBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The local field count is 0 because nothing here is observed; the slots are passed in the
        // base constructor's order, which is not slot order.
        super(bindingComponent, root, 0
            , (com.ralsato.common_ui.selection.SelTextView) bindings[2]
            , (androidx.constraintlayout.widget.Group) bindings[4]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.ImageView) bindings[3]
            , (com.ralsato.common_ui.selection.SelTextView) bindings[6]
            , (com.ralsato.common_ui.selection.SelTextView) bindings[5]
            );
        this.firstTitle.setTag(null);
        this.ivCross.setTag(null);
        this.ivRight.setTag(null);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // listeners
        onClickListener1 = new BindingClickListener(this, 1);
        onClickListener2 = new BindingClickListener(this, 2);
        // Marks a full rebind so the first pass sets both the title and the click listeners.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, because 0x2 falls inside every mask executeBindings
                // checks, so any earlier bit is still covered.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    public void setController(@Nullable com.ralsato.graft.controller.base.BaseBlendController Controller) {
        // The field is written before the flag so the rebind reads the new controller; only 0x1 is
        // set, so the title refreshes but the listeners are not reassigned.
        this.mController = Controller;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.controller);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            // Only BR.controller is accepted; any other id returns false without storing anything,
            // and a value that is not a BaseBlendController throws ClassCastException.
            if (BR.controller == variableId) {
                setController((com.ralsato.graft.controller.base.BaseBlendController) variable);
            }
            else {
                variableSet = false;
            }
        return variableSet;
    }

    @Override
    public void executeBindings() {
        // Copies and clears the flags in one locked step, so a setter running during the pass sets
        // fresh bits and gets its own pass.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Stays 0 when no controller is set, so the title is still set with id 0 once the flags
        // ask for it.
        int controllerTitleStringId = 0;
        com.ralsato.graft.controller.base.BaseBlendController controller = mController;

        // Either bit refreshes the title. Example: after setController alone, dirtyFlags is 0x1
        // and 0x1 & 0x3 is nonzero, so the title updates while the 0x2 listener step is skipped.
        if ((dirtyFlags & 0x3L) != 0) {
                if (controller != null) {
                    // read controller.titleStringId
                    controllerTitleStringId = controller.getTitleStringId();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            DataBindingAdapters.setText(this.firstTitle, controllerTitleStringId);
        }
        // The listeners depend on no variable, so only a full rebind sets them.
        if ((dirtyFlags & 0x2L) != 0) {
            this.ivCross.setOnClickListener(onClickListener1);
            this.ivRight.setOnClickListener(onClickListener2);
        }
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        boolean controllerNotNull = false;

        switch(sourceId) {
            case 1: {
                // The controller is read when the tap happens; with none set, the tap does
                // nothing.
                BaseBlendController controller = mController;
                controllerNotNull = controller != null;
                if (controllerNotNull) {

                    controller.showDefault();
                }
                break;
            }
            case 2: {
                BaseBlendController controller = mController;
                controllerNotNull = controller != null;
                if (controllerNotNull) {

                    controller.hideDefault();
                }
                break;
            }
        }
    }
    // dirty flag: 0x1L = controller changed, 0x2L = full rebind
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
