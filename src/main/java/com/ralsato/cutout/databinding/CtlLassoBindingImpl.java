/*
 * Binds the lasso tool panel layout to a LassoController through androidx data binding. The
 * constructor places the layout's views into numbered slots, wraps each of fourteen clickable
 * views in a numbered ClickCallbackListener and marks everything dirty. executeBindings then reads
 * controller.modeState, keeps watching it and passes its int to DataBindingAdapters.setImageRes on
 * thirdImage. It installs the click listeners only on a full pass. mDirtyFlags is the state shared
 * by setController, onFieldChange and executeBindings, and each access is guarded by
 * synchronized(this). Clicks reach _internalCallbackOnClick, which maps each number to one
 * controller call, or does nothing while no controller is set.
 */
package com.ralsato.cutout.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.binding.DataBindingAdapters;

import callback.ClickCallbackListener;

import com.ralsato.cutout.BR;
import com.ralsato.cutout.R;

/**
 * Implementing ClickCallback lets the single method _internalCallbackOnClick handle clicks for
 * every numbered listener held below.
 */
public class CtlLassoBindingImpl extends CtlLassoBinding implements ClickCallbackListener.ClickCallback {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps four view ids to fixed slots in the bindings array: background to 15,
        // radio_group_lasso to 16, rb_lasso_inside to 17 and rb_lasso_exterior to 18. The private
        // constructor reads those slots back.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.background, 15);
        sViewsWithIds.put(R.id.radio_group_lasso, 16);
        sViewsWithIds.put(R.id.rb_lasso_inside, 17);
        sViewsWithIds.put(R.id.rb_lasso_exterior, 18);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback14;
    /**
     * The constructor builds each of these listener fields once, and every full pass reuses them
     * rather than creating new ones.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback4;
    @Nullable
    private final android.view.View.OnClickListener mCallback12;
    @Nullable
    private final android.view.View.OnClickListener mCallback2;
    @Nullable
    private final android.view.View.OnClickListener mCallback10;
    @Nullable
    private final android.view.View.OnClickListener mCallback8;
    @Nullable
    private final android.view.View.OnClickListener mCallback6;
    @Nullable
    private final android.view.View.OnClickListener mCallback7;
    @Nullable
    private final android.view.View.OnClickListener mCallback3;
    @Nullable
    private final android.view.View.OnClickListener mCallback1;
    @Nullable
    private final android.view.View.OnClickListener mCallback13;
    @Nullable
    private final android.view.View.OnClickListener mCallback11;
    @Nullable
    private final android.view.View.OnClickListener mCallback9;
    @Nullable
    private final android.view.View.OnClickListener mCallback5;
    /**
     * mDirtyFlags
     * flag mapping
     *   flag 0 (0x1L): controller.modeState
     *   flag 1 (0x2L): controller
     * flagMapEnd
     */
    private long mDirtyFlags = -1L;

    public CtlLassoBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 19 is the size of the bindings array. It gives slots 0 to 18, and the private
        // constructor reads every one of them.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 19, sIncludes, sViewsWithIds));
    }
    private CtlLassoBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the number of observables this binding can watch at once. Local field id 0 is
        // controller.modeState, the id used by updateRegistration and onFieldChange.
        super(bindingComponent, root, 1
            , (android.view.View) bindings[15]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.ImageView) bindings[14]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.RadioGroup) bindings[16]
            , (android.widget.RadioButton) bindings[18]
            , (android.widget.RadioButton) bindings[17]
            , (com.ralsato.common_ui.selection.SelImageView) bindings[12]
            , (com.ralsato.common_ui.selection.SelImageView) bindings[6]
            , (com.ralsato.common_ui.selection.SelImageView) bindings[2]
            , (com.ralsato.common_ui.selection.SelImageView) bindings[8]
            , (com.ralsato.common_ui.selection.SelImageView) bindings[1]
            , (com.ralsato.common_ui.selection.SelImageView) bindings[10]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[11]
            );
        // Each view taken from bindings has its tag reset to null once a field holds it, and
        // setRootTag then ties the root view to this binding.
        this.firstImage.setTag(null);
        this.secondImage.setTag(null);
        this.thirdImage.setTag(null);
        this.fourthImage.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.toolButtonOne.setTag(null);
        this.toolButtonTwo.setTag(null);
        this.toolButtonThree.setTag(null);
        this.toolButtonFour.setTag(null);
        this.toolButtonFive.setTag(null);
        this.toolButtonSix.setTag(null);
        this.labelOne.setTag(null);
        this.labelTwo.setTag(null);
        this.labelThree.setTag(null);
        this.labelFour.setTag(null);
        setRootTag(root);
        // listeners
        mCallback14 = new ClickCallbackListener(this, 14);
        // Each listener pairs this binding with a number that matches one case of
        // _internalCallbackOnClick. For example, 14 reaches resetSelection and 5 reaches onUndo.
        mCallback4 = new ClickCallbackListener(this, 4);
        mCallback12 = new ClickCallbackListener(this, 12);
        mCallback2 = new ClickCallbackListener(this, 2);
        mCallback10 = new ClickCallbackListener(this, 10);
        mCallback8 = new ClickCallbackListener(this, 8);
        mCallback6 = new ClickCallbackListener(this, 6);
        mCallback7 = new ClickCallbackListener(this, 7);
        mCallback3 = new ClickCallbackListener(this, 3);
        mCallback1 = new ClickCallbackListener(this, 1);
        mCallback13 = new ClickCallbackListener(this, 13);
        mCallback11 = new ClickCallbackListener(this, 11);
        mCallback9 = new ClickCallbackListener(this, 9);
        mCallback5 = new ClickCallbackListener(this, 5);
        // Ends with a full invalidation so that the first executeBindings both installs the
        // listeners and reads the controller state.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x4 is not in the flag map. It marks a full pass, the only kind that
                // installs click listeners. Assigning rather than OR-ing loses nothing, because
                // the 0x7 mask in executeBindings still covers this bit.
                mDirtyFlags = 0x4L;
        }
        // requestRebind schedules executeBindings instead of running it now, so several
        // invalidations before the next frame fold into one pass.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit, the unmapped 0x4 included, means executeBindings still has work to do.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = false;
        // Only BR.controller is accepted. Any other id stores nothing and returns false, which
        // tells the caller that this layout has no such variable.
        if (BR.controller == variableId) {
            // Null passes this cast, but a non-null value of another type throws
            // ClassCastException.
            setController((com.ralsato.cutout.controller.LassoController) variable);
            variableSet = true;
        }
        return variableSet;
    }

    @Override
    public void setController(@Nullable com.ralsato.cutout.controller.LassoController Controller) {
        // Null is allowed. The next pass then reads no modeState and passes 0 to the image
        // adapter, and every click does nothing.
        this.mController = Controller;
        synchronized(this) {
            // Bit 0x2 makes the next pass reread controller.modeState without reinstalling
            // listeners.
            mDirtyFlags |= 0x2L;
        }
        // notifyPropertyChanged tells observers of this binding that controller changed, and
        // requestRebind then schedules the pass that reads it.
        notifyPropertyChanged(BR.controller);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // field 0: controller.modeState
        switch (localFieldId) {
            // Local field 0 is the only watched observable, so any other id is ignored and returns
            // false.
            case 0 :
                return onObservableChangeNoObserver((androidx.databinding.ObservableInt) object, fieldId);
        }
        return false;
    }

    // 监听字段变化
    private boolean onObservableChangeNoObserver(androidx.databinding.ObservableInt controllerModeState, int fieldId) {
        // Only a BR._all notice, which ObservableInt.set sends, sets bit 0x1. Returning true asks
        // the library to schedule a rebind.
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
            // Flags are copied and cleared under the lock. A change that arrives during this pass
            // then sets fresh bits and leads to another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Stays 0 when there is no controller or no modeState, and that 0 still reaches
        // setImageRes.
        int controllerModeStateInt2 = 0;
        com.ralsato.cutout.controller.LassoController controller = this.mController;
        androidx.databinding.ObservableInt controllerModeState = null;


        // Any of the three bits triggers a reread. For example, after modeState.set(2), flags are
        // 0x1, this block reads 2, and the last block passes 2 to setImageRes on thirdImage.
        if ((dirtyFlags & 0x7L) != 0) {

                if (controller != null) {
                    // read controller.modeState
                    controllerModeState = controller.getModeState();
                }
                // Registering under local id 0 moves the watch to the current modeState. Passing
                // null drops any earlier watch, so a replaced controller's observable stops
                // marking this binding dirty.
                updateRegistration(0, controllerModeState);


                if (controllerModeState != null) {
                    // read controller.modeState.get()
                    controllerModeStateInt2 = controllerModeState.get();
                }
        }
        // Listeners are installed only on a full pass. A new controller needs no reinstall,
        // because every click reads this.mController at click time.
        if ((dirtyFlags & 0x4L) != 0) {

            // Buttons and labels pair up on the same mode: toolButtonOne and labelOne set mode 3,
            // toolButtonTwo and labelTwo set 0, toolButtonFour and labelThree set 1, and
            // toolButtonSix and labelFour set 2.
            this.firstImage.setOnClickListener(mCallback3);
            this.secondImage.setOnClickListener(mCallback5);
            this.thirdImage.setOnClickListener(mCallback14);
            this.fourthImage.setOnClickListener(mCallback4);
            this.toolButtonOne.setOnClickListener(mCallback12);
            this.toolButtonTwo.setOnClickListener(mCallback6);
            this.toolButtonThree.setOnClickListener(mCallback2);
            this.toolButtonFour.setOnClickListener(mCallback8);
            this.toolButtonFive.setOnClickListener(mCallback1);
            this.toolButtonSix.setOnClickListener(mCallback10);
            this.labelOne.setOnClickListener(mCallback13);
            this.labelTwo.setOnClickListener(mCallback7);
            this.labelThree.setOnClickListener(mCallback9);
            this.labelFour.setOnClickListener(mCallback11);
        }
        // Runs on any dirty bit, so a controller swap, a modeState change and a full pass all
        // refresh thirdImage from the int read above.
        if ((dirtyFlags & 0x7L) != 0) {

            DataBindingAdapters.setImageRes(this.thirdImage, controllerModeStateInt2);
        }
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // sourceId is the number a listener was built with, and a number with no case does
        // nothing. Every case copies mController into a local once, so the null check and the call
        // see the same object.
        switch(sourceId) {
            case 9 : {
                // localize variables for thread safety
                com.ralsato.cutout.controller.LassoController controller = this.mController;

                boolean controllerJavaLangObjectNull = false;
                // controller != null
                controllerJavaLangObjectNull = (controller) != (null);
                if (controllerJavaLangObjectNull) {
                    controller.setSelectedMode(1);
                }
                break;
            }
            case 10 : {
                // localize variables for thread safety
                com.ralsato.cutout.controller.LassoController controller = this.mController;

                boolean controllerJavaLangObjectNull = false;
                // controller != null
                controllerJavaLangObjectNull = (controller) != (null);
                if (controllerJavaLangObjectNull) {
                    controller.setSelectedMode(2);
                }
                break;
            }
            case 7 : {
                // localize variables for thread safety
                com.ralsato.cutout.controller.LassoController controller = this.mController;

                boolean controllerJavaLangObjectNull = false;
                // controller != null
                controllerJavaLangObjectNull = (controller) != (null);
                if (controllerJavaLangObjectNull) {
                    controller.setSelectedMode(0);
                }
                break;
            }
            // Reached from thirdImage, which is also the view whose image executeBindings sets
            // from modeState.
            case 14 : {
                // localize variables for thread safety
                com.ralsato.cutout.controller.LassoController controller = this.mController;

                boolean controllerJavaLangObjectNull = false;
                // controller != null
                controllerJavaLangObjectNull = (controller) != (null);
                if (controllerJavaLangObjectNull) {
                    controller.resetSelection();
                }
                break;
            }
            case 12 : {
                // localize variables for thread safety
                com.ralsato.cutout.controller.LassoController controller = this.mController;

                boolean controllerJavaLangObjectNull = false;
                // controller != null
                controllerJavaLangObjectNull = (controller) != (null);
                if (controllerJavaLangObjectNull) {
                    controller.setSelectedMode(3);
                }
                break;
            }
            case 6 : {
                // localize variables for thread safety
                com.ralsato.cutout.controller.LassoController controller = this.mController;

                boolean controllerJavaLangObjectNull = false;
                // controller != null
                controllerJavaLangObjectNull = (controller) != (null);
                if (controllerJavaLangObjectNull) {
                    controller.setSelectedMode(0);
                }
                break;
            }
            case 2 : {
                // localize variables for thread safety
                com.ralsato.cutout.controller.LassoController controller = this.mController;

                boolean controllerJavaLangObjectNull = false;
                // controller != null
                controllerJavaLangObjectNull = (controller) != (null);
                if (controllerJavaLangObjectNull) {
                    // Reached from toolButtonThree, while toolButtonFive reaches
                    // applyAlternateState in case 1.
                    controller.applyPrimaryState();
                }
                break;
            }
            case 3 : {
                // localize variables for thread safety
                com.ralsato.cutout.controller.LassoController controller = this.mController;

                boolean controllerJavaLangObjectNull = false;
                // controller != null
                controllerJavaLangObjectNull = (controller) != (null);
                if (controllerJavaLangObjectNull) {
                    // Reached from firstImage.
                    controller.switchToInstaAlpha();
                }
                break;
            }
            case 8 : {
                // localize variables for thread safety
                com.ralsato.cutout.controller.LassoController controller = this.mController;

                boolean controllerJavaLangObjectNull = false;
                // controller != null
                controllerJavaLangObjectNull = (controller) != (null);
                if (controllerJavaLangObjectNull) {
                    controller.setSelectedMode(1);
                }
                break;
            }
            case 4 : {
                // localize variables for thread safety
                com.ralsato.cutout.controller.LassoController controller = this.mController;

                boolean controllerJavaLangObjectNull = false;
                // controller != null
                controllerJavaLangObjectNull = (controller) != (null);
                if (controllerJavaLangObjectNull) {
                    // Reached from fourthImage, while secondImage reaches onUndo in case 5.
                    controller.onRedo();
                }
                break;
            }
            case 1 : {
                // localize variables for thread safety
                com.ralsato.cutout.controller.LassoController controller = this.mController;

                boolean controllerJavaLangObjectNull = false;
                // controller != null
                controllerJavaLangObjectNull = (controller) != (null);
                if (controllerJavaLangObjectNull) {
                    controller.applyAlternateState();
                }
                break;
            }
            case 13 : {
                // localize variables for thread safety
                com.ralsato.cutout.controller.LassoController controller = this.mController;

                boolean controllerJavaLangObjectNull = false;
                // controller != null
                controllerJavaLangObjectNull = (controller) != (null);
                if (controllerJavaLangObjectNull) {
                    controller.setSelectedMode(3);
                }
                break;
            }
            case 5 : {
                // localize variables for thread safety
                com.ralsato.cutout.controller.LassoController controller = this.mController;

                boolean controllerJavaLangObjectNull = false;
                // controller != null
                controllerJavaLangObjectNull = (controller) != (null);
                if (controllerJavaLangObjectNull) {
                    controller.onUndo();
                }
                break;
            }
            case 11 : {
                // localize variables for thread safety
                com.ralsato.cutout.controller.LassoController controller = this.mController;

                boolean controllerJavaLangObjectNull = false;
                // controller != null
                controllerJavaLangObjectNull = (controller) != (null);
                if (controllerJavaLangObjectNull) {
                    controller.setSelectedMode(2);
                }
                break;
            }
        }
    }
}
