/*
 * Binds include_bottom_title so that it shows the controller's title resource and routes the two
 * button clicks to the controller. setController sets dirty bit 0x1 and invalidateAll sets 0x2.
 * executeBindings refreshes the title when either bit is set, but installs the click listeners
 * only on 0x2. Each listener is a ClickCallbackListener that calls back _internalCallbackOnClick
 * with source id 1 or 2. The controller is read at click time, not at bind time.
 */
package com.ralsato.cutout.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.binding.DataBindingAdapters;

import callback.ClickCallbackListener;

import com.ralsato.cutout.BR;

public class IncludeBottomTitleBindingImpl extends IncludeBottomTitleBinding implements ClickCallbackListener.ClickCallback {

    @Nullable
    private static final IncludedLayouts includedLayouts = null;


    @Nullable
    private static final SparseIntArray viewIndexMap;
    static {
        viewIndexMap = null;
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    @Nullable
    private final android.view.View.OnClickListener firstButtonListener;
    @Nullable
    private final android.view.View.OnClickListener secondButtonListener;

    public IncludeBottomTitleBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Uses 4 slots: the root at 0, the first button at 1, the title at 2 and the second button
        // at 3, as cast below. Both maps are null here.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, includedLayouts, viewIndexMap));
    }
    private IncludeBottomTitleBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[2]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.ImageView) bindings[3]
            );
        this.titleText.setTag(null);
        this.firstButton.setTag(null);
        this.secondButton.setTag(null);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // listeners
        secondButtonListener = new ClickCallbackListener(this, 2);
        firstButtonListener = new ClickCallbackListener(this, 1);
        // The final listener fields are assigned before the first rebind is requested, so the pass
        // it triggers has listeners to attach.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only BR.controller is accepted; any other id returns false.
        if (BR.controller == variableId) {
            setController((com.ralsato.cutout.controller.BaseCutoutController) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setController(@Nullable com.ralsato.cutout.controller.BaseCutoutController Controller) {
        this.controller = Controller;
        synchronized(this) {
            // OR keeps a pending 0x2, so a controller set before the first pass still gets its
            // listeners attached.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.controller);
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
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Stays 0 when there is no controller, and that 0 is what setText receives.
        int controllerTitleResId = 0;
        com.ralsato.cutout.controller.BaseCutoutController controller = this.controller;

        // Mask 0x3 re-reads the title on either a controller change or a full invalidate.
        if ((dirtyFlags & 0x3L) != 0) {



                if (controller != null) {
                    // read controller.titleResId
                    controllerTitleResId = controller.getTitleResId();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            DataBindingAdapters.setText(this.titleText, controllerTitleResId);
        }
        // The listeners never change, so they are attached only on a full invalidate (0x2), not on
        // a controller change alone.
        if ((dirtyFlags & 0x2L) != 0) {

            this.firstButton.setOnClickListener(firstButtonListener);
            this.secondButton.setOnClickListener(secondButtonListener);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View view) {
        switch (sourceId) {
            case 1: {
                // The controller is read at click time, so a controller set later is used without
                // re-attaching listeners; a click with no controller does nothing.
                com.ralsato.cutout.controller.BaseCutoutController controller = this.controller;
                if (controller != null) {
                    controller.onRelease();
                }
                break;
            }
            case 2: {
                // Source 2 (the second button) calls onReset under the same null check.
                com.ralsato.cutout.controller.BaseCutoutController controller = this.controller;
                if (controller != null) {
                    controller.onReset();
                }
                break;
            }
        }
    }

    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
