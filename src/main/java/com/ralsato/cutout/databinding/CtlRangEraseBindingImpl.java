/*
 * Binds the range-erase panel so that tapping the action image calls showInstaAlpha on the current
 * RangEraseController. The constructor creates one ClickCallbackListener with source id 1, which
 * routes clicks back to _internalCallbackOnClick. That method reads the controller at click time.
 * Because of this late lookup, executeBindings attaches the listener only on a full invalidation
 * (bit 0x2); a controller change alone (bit 0x1) needs no view update.
 */
package com.ralsato.cutout.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ralsato.cutout.BR;
import com.ralsato.cutout.R;

import callback.ClickCallbackListener;

public class CtlRangEraseBindingImpl extends CtlRangEraseBinding implements ClickCallbackListener.ClickCallback {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Slots 2 to 7 are located by id. Slot 0 (root) and slot 1 (the action image) are not
        // listed here, and their tags are cleared in the constructor.
        sViewsWithIds.put(R.id.background, 2);
        sViewsWithIds.put(R.id.tv_rwe, 3);
        sViewsWithIds.put(R.id.isb_remove_white_edge, 4);
        sViewsWithIds.put(R.id.tv_tolerance, 5);
        sViewsWithIds.put(R.id.isb_tolerance, 6);
        sViewsWithIds.put(R.id.magic_auto_switch, 7);
    }
    // views
    @Nullable
    private final android.view.View.OnClickListener mCallback1;
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public CtlRangEraseBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 8 is the size of the bindings array, covering slots 0 through 7.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private CtlRangEraseBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.view.View) bindings[2]
            , (android.widget.ImageView) bindings[1]
            , (com.ralsato.common_ui.seekbar.IndicatorSeekBar) bindings[4]
            , (com.ralsato.common_ui.seekbar.IndicatorSeekBar) bindings[6]
            , (com.ralsato.common_ui.magicindicator.MagicIndicator) bindings[7]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[5]
            );
        this.actionImage.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // listeners
        mCallback1 = new ClickCallbackListener(this, 1);
        // mCallback1 is assigned before invalidateAll, so any executeBindings pass finds it
        // already set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets only bit 0x2, the one bit executeBindings tests before attaching
                // mCallback1.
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
        // Any id other than BR.controller makes this return false and leaves the binding
        // unchanged.
        if (BR.controller == variableId) {
            setController((com.ralsato.cutout.controller.RangEraseController) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setController(@Nullable com.ralsato.cutout.controller.RangEraseController Controller) {
        this.mController = Controller;
        synchronized(this) {
            // Bit 0x1 is recorded and a rebind is requested, but executeBindings acts only on 0x2,
            // so the triggered pass changes no view. The new controller takes effect on the next
            // tap.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.controller);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked (local field count 0), so this never requests a rebind.
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Example: right after construction the flags are 0x2, so the listener is set once. A
        // later setController leaves the flags at 0x1, and 0x1 & 0x2 is 0, so the listener is not
        // set again.
        if ((dirtyFlags & 0x2L) != 0) {
            this.actionImage.setOnClickListener(mCallback1);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        boolean controllerJavaLangObjectNull = false;
        // sourceId is not inspected; this binding creates only callback 1.
        com.ralsato.cutout.controller.RangEraseController controller = mController;

        controllerJavaLangObjectNull = (controller) != (null);
        // A null controller makes the tap a no-op rather than throwing.
        if (controllerJavaLangObjectNull) {
            controller.showInstaAlpha();
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): Controller
        flag 1 (0x2L): null
    flag mapping end*/
}
