/*
 * Binds the manual cutout panel to a ManualCutoutController. It watches controller.strengthLevel,
 * passes its int to DataBindingAdapters.setImageRes on btnRedo, and routes taps on btnUndo and
 * btnRedo to the controller. The flag bits follow the lasso binding: setController sets 0x2, a
 * strengthLevel change sets 0x1, and invalidateAll sets 0x4 for a full pass. executeBindings
 * clears the bits under synchronized(this) and applies them.
 */
package com.ralsato.cutout.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.binding.DataBindingAdapters;

import callback.ClickCallbackListener;

import com.ralsato.cutout.BR;
import com.ralsato.cutout.R;

public class CtlManualCutoutBindingImpl extends com.ralsato.cutout.databinding.CtlManualCutoutBinding implements ClickCallbackListener.ClickCallback {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Maps seven ids to fixed slots 3 to 9. Together with btnUndo in slot 1, btnRedo in slot 2
        // and the root in slot 0, these fill the 10 slots given to mapBindings.
        sViewsWithIds.put(R.id.background, 3);
        sViewsWithIds.put(R.id.tv_rwe, 4);
        sViewsWithIds.put(R.id.isb_remove_white_edge, 5);
        sViewsWithIds.put(R.id.tv_optimize_edge, 6);
        sViewsWithIds.put(R.id.isb_optimize_edge, 7);
        sViewsWithIds.put(R.id.tv_strength, 8);
        sViewsWithIds.put(R.id.isb_strength, 9);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback1;
    @Nullable
    private final android.view.View.OnClickListener mCallback2;
    /**
     * mDirtyFlags
     * flag mapping
     *   flag 0 (0x1L): controller.strengthLevel
     *   flag 1 (0x2L): controller
     * flagMapEnd
     */
    private long mDirtyFlags = -1L;

    public CtlManualCutoutBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private CtlManualCutoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 reserves local field id 0 for controller.strengthLevel.
        super(bindingComponent, root, 1
            , (android.view.View) bindings[3]
            , (android.widget.ImageView) bindings[1]
            , (com.ralsato.common_ui.seekbar.IndicatorSeekBar) bindings[7]
            , (com.ralsato.common_ui.seekbar.IndicatorSeekBar) bindings[5]
            , (com.ralsato.common_ui.seekbar.IndicatorSeekBar) bindings[9]
            , (android.widget.ImageView) bindings[2]
            , (com.ralsato.common_ui.autofit.AutoFitTextView) bindings[6]
            , (android.widget.TextView) bindings[4]
            , (com.ralsato.common_ui.autofit.AutoFitTextView) bindings[8]
            );
        this.btnUndo.setTag(null);
        this.btnRedo.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // listeners
        mCallback1 = new ClickCallbackListener(this, 1);
        // Number 1 goes to btnUndo and calls openCutOut, and number 2 goes to btnRedo and calls
        // resetCutout, as the switch in _internalCallbackOnClick shows.
        mCallback2 = new ClickCallbackListener(this, 2);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Full-pass bit, the only one that makes executeBindings install the two click
                // listeners.
                mDirtyFlags = 0x4L;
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
        boolean variableSet = false;
        // Any id other than BR.controller stores nothing and returns false.
        if (BR.controller == variableId) {
            setController((com.ralsato.cutout.controller.ManualCutoutController) variable);
            variableSet = true;
        }
        return variableSet;
    }

    @Override
    public void setController(@Nullable com.ralsato.cutout.controller.ManualCutoutController Controller) {
        this.mController = Controller;
        synchronized(this) {
            // Bit 0x2 makes the next pass reread strengthLevel from the new controller.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.controller);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // field 0: controller.strengthLevel
        switch (localFieldId) {
            case 0 :
                return onObservableChangeNoObserver((androidx.databinding.ObservableInt) object, fieldId);
        }
        return false;
    }

    // 监听字段变化
    private boolean onObservableChangeNoObserver(androidx.databinding.ObservableInt controllerStrengthLevel, int fieldId) {
        // Only a BR._all notice sets bit 0x1, and returning true lets the library schedule the
        // rebind.
        if (fieldId == BR._all) {
            synchronized (this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and clearing under the lock means a change made during this pass sets fresh
            // bits for the next one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int controllerStrengthLevelInt2 = 0;
        com.ralsato.cutout.controller.ManualCutoutController controller = this.mController;
        androidx.databinding.ObservableInt controllerStrengthLevel = null;


        // For example, once strengthLevel is set to 5, onFieldChange sets 0x1, this block reads 5,
        // and the last block passes 5 to setImageRes on btnRedo. With no controller the value
        // stays 0.
        if ((dirtyFlags & 0x7L) != 0) {

                if (controller != null) {
                    // read controller.strengthLevel
                    controllerStrengthLevel = controller.getStrengthLevel();
                }
                // Passing null, when there is no controller or no strengthLevel, drops the watch
                // on any earlier observable.
                updateRegistration(0, controllerStrengthLevel);


                if (controllerStrengthLevel != null) {
                    // read controller.strengthLevel.get()
                    controllerStrengthLevelInt2 = controllerStrengthLevel.get();
                }
        }
        // Only a full pass installs the listeners. They read mController when clicked, so a new
        // controller needs no new listeners.
        if ((dirtyFlags & 0x4L) != 0) {

            this.btnUndo.setOnClickListener(mCallback1);
            this.btnRedo.setOnClickListener(mCallback2);
        }
        if ((dirtyFlags & 0x7L) != 0) {

            DataBindingAdapters.setImageRes(this.btnRedo, controllerStrengthLevelInt2);
        }
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // Each case copies mController into a local before its null check. An unknown sourceId, or
        // a null controller, does nothing.
        switch(sourceId) {
            case 1 : {
                // localize variables for thread safety
                com.ralsato.cutout.controller.ManualCutoutController controller = this.mController;

                boolean controllerJavaLangObjectNull = false;
                // controller != null
                controllerJavaLangObjectNull = (controller) != (null);
                if (controllerJavaLangObjectNull) {
                    controller.openCutOut();
                }
                break;
            }
            case 2 : {
                // localize variables for thread safety
                com.ralsato.cutout.controller.ManualCutoutController controller = this.mController;

                boolean controllerJavaLangObjectNull = false;
                // controller != null
                controllerJavaLangObjectNull = (controller) != (null);
                if (controllerJavaLangObjectNull) {
                    controller.resetCutout();
                }
                break;
            }
        }
    }
}
