/*
 * Connects the ctl_hair_optimization layout to a HairOptimizationController through three fixed
 * click listeners. The constructor builds one ClickCallbackListener per clickable view, each given
 * this binding and a source id from 1 to 3, and executeBindings attaches them on passes that
 * follow invalidateAll. _internalCallbackOnClick, the ClickCallback method, reads mController at
 * the moment of the click and picks the controller call by source id. Because of this, changing
 * the controller through setController needs no rewiring of the views.
 */
package com.ralsato.cutout.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ralsato.cutout.BR;
import com.ralsato.cutout.R;

import callback.ClickCallbackListener;

/**
 * Implements ClickCallback so the three click listeners can hand their source id back to this
 * binding.
 */
public class CtlHairOptimizationBindingImpl extends CtlHairOptimizationBinding implements ClickCallbackListener.ClickCallback {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Slots 4 to 8 are located by id; slots 0 to 3 are the root and the three views whose tags
        // the constructor clears.
        sViewsWithIds.put(R.id.background, 4);
        sViewsWithIds.put(R.id.tv_size, 5);
        sViewsWithIds.put(R.id.isb_size, 6);
        sViewsWithIds.put(R.id.manual_auto_switch, 7);
        sViewsWithIds.put(R.id.mark_erase_switch, 8);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback2;
    @Nullable
    private final android.view.View.OnClickListener mCallback3;
    @Nullable
    private final android.view.View.OnClickListener mCallback1;
    // dirty flag: bit 0 = controller changed, bit 1 = invalidate all
    private long mDirtyFlags = 0xffffffffffffffffL;

    public CtlHairOptimizationBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Nine slots, indices 0 to 8, matching the highest index used below.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private CtlHairOptimizationBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero observable local fields, so onFieldChange never has work.
        super(bindingComponent, root, 0
            , (android.view.View) bindings[4]
            , (android.widget.ImageView) bindings[1]
            , (com.ralsato.common_ui.seekbar.IndicatorSeekBar) bindings[6]
            , (android.widget.ImageView) bindings[2]
            , (com.ralsato.common_ui.magicindicator.MagicIndicator) bindings[7]
            , (com.ralsato.common_ui.magicindicator.MagicIndicator) bindings[8]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[5]
            );
        this.leftImage.setTag(null);
        this.rightImage.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.actionText.setTag(null);
        setRootTag(root);
        // listeners
        mCallback2 = new ClickCallbackListener(this, 2);
        mCallback3 = new ClickCallbackListener(this, 3);
        mCallback1 = new ClickCallbackListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets bit 1 only, which is the bit executeBindings needs before it attaches the
                // click listeners.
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
        if (BR.controller == variableId) {
            setController((com.ralsato.cutout.controller.HairOptimizationController) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setController(@Nullable com.ralsato.cutout.controller.HairOptimizationController Controller) {
        this.mController = Controller;
        synchronized(this) {
            // Sets bit 0, which executeBindings ignores: clicks read mController when they happen,
            // so a new controller takes effect without rewiring.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.controller);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // False because no observable fields are watched.
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Listeners are attached only on a pass with bit 1 set, that is, after invalidateAll,
        // which the constructor calls.
        if ((dirtyFlags & 0x2L) != 0) {

            this.actionText.setOnClickListener(mCallback3);
            this.leftImage.setOnClickListener(mCallback1);
            this.rightImage.setOnClickListener(mCallback2);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // controller
        com.ralsato.cutout.controller.HairOptimizationController controller = mController;
        // controller != null
        boolean controllerJavaLangObjectNull = false;



        // A click with no controller set is ignored instead of throwing.
        controllerJavaLangObjectNull = (controller) != (null);
        if (controllerJavaLangObjectNull) {




            // The ids match the constructor: 1 is leftImage, 2 is rightImage and 3 is actionText.
            // Any other id is ignored.
            switch(sourceId) {
                case 1: {
                    // controller.beginHairRefine()
                    controller.beginHairRefine();
                    break;
                }
                case 2: {
                    // controller.resetRefine()
                    controller.resetRefine();
                    break;
                }
                case 3: {
                    // controller.observeClearState()
                    controller.observeClearState();
                    break;
                }
            }
        }
    }
}
