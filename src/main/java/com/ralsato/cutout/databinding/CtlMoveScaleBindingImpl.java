/*
 * Wires the move/scale control panel's buttons to a MoveScaleController and to that controller's
 * RepeatTouchListener touch helper. setController stores the controller, sets dirty bit 0x1 and
 * requests a rebind, and invalidateAll sets bit 0x2. executeBindings later takes and clears these
 * flags under the lock. If either bit is set, it re-points six cached listener objects and
 * attaches them to eleven buttons: eight buttons forward click, long click and touch to the touch
 * helper, and three call one controller method each on click. A null controller, or a null touch
 * helper, leaves the affected buttons with null listeners.
 */
package com.ralsato.cutout.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ralsato.cutout.BR;
import com.ralsato.cutout.R;

/**
 * Keeps the bound root layout and one lazily created instance of each listener class. Rebinding
 * reuses these objects and only swaps their target through setValue.
 */
public class CtlMoveScaleBindingImpl extends CtlMoveScaleBinding {

    /**
     * Null because no included sub-layouts are mapped for this layout.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps view ids to slots in the 19-entry bindings array. Slots 12 to 18 hold the views
        // found by id. Slot 0 (root) and slots 1 to 11 (the eleven listener-bearing buttons) are
        // not listed here.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.ll_position, 12);
        sViewsWithIds.put(R.id.tv_position, 13);
        sViewsWithIds.put(R.id.ll_size, 14);
        sViewsWithIds.put(R.id.tv_size, 15);
        sViewsWithIds.put(R.id.ll_rotate, 16);
        sViewsWithIds.put(R.id.tv_rotate, 17);
        sViewsWithIds.put(R.id.isb_rotate, 18);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    // cached listeners
    private CtlMoveScaleBindingImpl.OperateClickListener mOperateClickListenerOperateAndroidViewViewOnClickListener;
    /**
     * Each cache field stays null until the first rebind with a non-null controller (or, for the
     * three operate listeners, a non-null touch helper). After that it is kept for the binding's
     * lifetime.
     */
    private CtlMoveScaleBindingImpl.MoveScaleClickListener mControllerMoveScaleClickListener;
    private CtlMoveScaleBindingImpl.OperateTouchListener mOperateAndroidViewViewOnTouchListener;
    private CtlMoveScaleBindingImpl.ControllerClickListener mControllerControllerClickListener;
    private CtlMoveScaleBindingImpl.ScaleClickListener mControllerScaleClickListener;
    private CtlMoveScaleBindingImpl.OperateLongClickListener mOperateAndroidViewViewOnLongClickListener;

    public CtlMoveScaleBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills an array of 19 slots, with the root at 0, which the private
        // constructor then casts into typed view fields.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 19, sIncludes, sViewsWithIds));
    }
    /**
     * The order of the casts must match the parameter order of the super constructor. A slot
     * holding a view of another type throws ClassCastException here.
     */
    private CtlMoveScaleBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.ralsato.common_ui.seekbar.IndicatorSeekBar) bindings[18]
            , (android.widget.LinearLayout) bindings[12]
            , (android.widget.LinearLayout) bindings[16]
            , (android.widget.LinearLayout) bindings[14]
            , (com.ralsato.common_ui.selection.SelImageView) bindings[4]
            , (com.ralsato.common_ui.selection.SelImageView) bindings[1]
            , (com.ralsato.common_ui.selection.SelImageView) bindings[5]
            , (com.ralsato.common_ui.selection.SelImageView) bindings[3]
            , (com.ralsato.common_ui.selection.SelImageView) bindings[2]
            , (com.ralsato.common_ui.selection.SelImageView) bindings[10]
            , (com.ralsato.common_ui.selection.SelImageView) bindings[9]
            , (com.ralsato.common_ui.selection.SelImageView) bindings[11]
            , (com.ralsato.common_ui.selection.SelImageView) bindings[6]
            , (com.ralsato.common_ui.selection.SelImageView) bindings[7]
            , (com.ralsato.common_ui.selection.SelImageView) bindings[8]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[15]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Tags are cleared on the root and on each of the eleven buttons once the array is built;
        // the id-mapped views in slots 12 to 18 are left alone.
        this.mboundView0.setTag(null);
        this.siMoveRight.setTag(null);
        this.siScaleNarrow.setTag(null);
        this.siRotateRight.setTag(null);
        this.siScaleEnlarge.setTag(null);
        this.siMoveDown.setTag(null);
        this.siMoveLeft.setTag(null);
        this.siMoveUp.setTag(null);
        this.siSymmetricalVertical.setTag(null);
        this.siSymmetricalHorizontal.setTag(null);
        this.siRecover.setTag(null);
        this.siRotateLeft.setTag(null);
        // Associates the root view with this binding object, so the binding can be looked up from
        // the view afterwards.
        setRootTag(root);
        // Sets bit 0x2, so the first executeBindings attaches listeners even if no controller is
        // ever set. In that case every listener attached is null.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning rather than OR-ing drops a pending 0x1 bit. This has no effect on the
                // outcome because executeBindings treats 0x1 and 0x2 alike through its 0x3 mask.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit, from setController or invalidateAll, means executeBindings has not run
            // since that change.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Any id other than BR.controller returns false and leaves the binding unchanged. A value
        // of the wrong type fails the cast with ClassCastException.
        boolean variableSet = true;
        if (BR.controller == variableId) {
            setController((com.ralsato.cutout.controller.MoveScaleController) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setController(@Nullable com.ralsato.cutout.controller.MoveScaleController Controller) {
        // Example: after a completed bind the flags are 0; this call makes them 0x1, and 0x1 & 0x3
        // is non-zero, so the next executeBindings re-points every listener at the new controller.
        this.mController = Controller;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.controller);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked (the local field count passed to super is 0), so a
        // field change never triggers a rebind.
        return false;
    }

    @Override
    public void executeBindings() {
        // Flags are copied and cleared inside the lock. A setController that arrives while
        // bindings run therefore sets a fresh bit for the next pass instead of being wiped out.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        CtlMoveScaleBindingImpl.OperateClickListener operateClickListener = null;
        com.ralsato.common_utils.operate.RepeatTouchListener controllergetTouchHelper = null;
        CtlMoveScaleBindingImpl.MoveScaleClickListener moveScaleClickListener = null;
        CtlMoveScaleBindingImpl.ScaleClickListener scaleClickListener = null;
        CtlMoveScaleBindingImpl.OperateLongClickListener operateLongClickListener = null;
        // The controller is read once into a local, so every listener built in this pass targets
        // the same instance.
        com.ralsato.cutout.controller.MoveScaleController controller = mController;
        CtlMoveScaleBindingImpl.OperateTouchListener operateTouchListener = null;
        CtlMoveScaleBindingImpl.ControllerClickListener controllerClickListener = null;

        if ((dirtyFlags & 0x3L) != 0) {
                // the cached listeners are reused and pointed at the current controller
                if (controller != null) {
                    if (mControllerMoveScaleClickListener == null) {
                        mControllerMoveScaleClickListener = new CtlMoveScaleBindingImpl.MoveScaleClickListener();
                    }
                    moveScaleClickListener = mControllerMoveScaleClickListener.setValue(controller);
                    // The touch helper is fetched only for a non-null controller. Otherwise it
                    // stays null, and so do the three operate listeners.
                    controllergetTouchHelper = controller.getTouchHelper();
                    if (mControllerControllerClickListener == null) {
                        mControllerControllerClickListener = new CtlMoveScaleBindingImpl.ControllerClickListener();
                    }
                    controllerClickListener = mControllerControllerClickListener.setValue(controller);
                    if (mControllerScaleClickListener == null) {
                        mControllerScaleClickListener = new CtlMoveScaleBindingImpl.ScaleClickListener();
                    }
                    scaleClickListener = mControllerScaleClickListener.setValue(controller);
                }
                // the step buttons forward click, long click and touch to the controller's touch helper
                if(controllergetTouchHelper != null) {
                    if (mOperateClickListenerOperateAndroidViewViewOnClickListener == null) {
                        mOperateClickListenerOperateAndroidViewViewOnClickListener = new CtlMoveScaleBindingImpl.OperateClickListener();
                    }
                    // setValue returns null for a null argument and the cached instance otherwise.
                    // Here the argument is known to be non-null, so the cached instance comes
                    // back.
                    operateClickListener = mOperateClickListenerOperateAndroidViewViewOnClickListener.setValue(controllergetTouchHelper)
                        ;
                    if (mOperateAndroidViewViewOnTouchListener == null) {
                        mOperateAndroidViewViewOnTouchListener = new CtlMoveScaleBindingImpl.OperateTouchListener();
                    }
                    operateTouchListener = mOperateAndroidViewViewOnTouchListener.setValue(controllergetTouchHelper)
                        ;
                    if (mOperateAndroidViewViewOnLongClickListener == null) {
                        mOperateAndroidViewViewOnLongClickListener = new CtlMoveScaleBindingImpl.OperateLongClickListener();
                    }
                    operateLongClickListener = mOperateAndroidViewViewOnLongClickListener.setValue(controllergetTouchHelper)
                        ;
                }
        }
        // The same 0x3 test guards the assignments. All eleven buttons are reassigned on every
        // pass, so a null controller or helper detaches listeners that were set earlier.
        if ((dirtyFlags & 0x3L) != 0) {
            this.siMoveRight.setOnClickListener(operateClickListener);
            this.siMoveRight.setOnLongClickListener(operateLongClickListener);
            this.siMoveRight.setOnTouchListener(operateTouchListener);
            this.siScaleNarrow.setOnClickListener(operateClickListener);
            this.siScaleNarrow.setOnLongClickListener(operateLongClickListener);
            this.siScaleNarrow.setOnTouchListener(operateTouchListener);
            // siRotateRight, siSymmetricalVertical and siRotateLeft handle clicks only, with no long-click or touch
            // listener.
            this.siRotateRight.setOnClickListener(scaleClickListener);
            this.siScaleEnlarge.setOnClickListener(operateClickListener);
            this.siScaleEnlarge.setOnLongClickListener(operateLongClickListener);
            this.siScaleEnlarge.setOnTouchListener(operateTouchListener);
            this.siMoveDown.setOnClickListener(operateClickListener);
            this.siMoveDown.setOnLongClickListener(operateLongClickListener);
            this.siMoveDown.setOnTouchListener(operateTouchListener);
            this.siMoveLeft.setOnClickListener(operateClickListener);
            this.siMoveLeft.setOnLongClickListener(operateLongClickListener);
            this.siMoveLeft.setOnTouchListener(operateTouchListener);
            this.siMoveUp.setOnClickListener(operateClickListener);
            this.siMoveUp.setOnLongClickListener(operateLongClickListener);
            this.siMoveUp.setOnTouchListener(operateTouchListener);
            this.siSymmetricalVertical.setOnClickListener(controllerClickListener);
            this.siSymmetricalHorizontal.setOnClickListener(operateClickListener);
            this.siSymmetricalHorizontal.setOnLongClickListener(operateLongClickListener);
            this.siSymmetricalHorizontal.setOnTouchListener(operateTouchListener);
            this.siRecover.setOnClickListener(operateClickListener);
            this.siRecover.setOnLongClickListener(operateLongClickListener);
            this.siRecover.setOnTouchListener(operateTouchListener);
            this.siRotateLeft.setOnClickListener(moveScaleClickListener);
        }
    }
    // Listener Stub Implementations
    public static class OperateClickListener implements android.view.View.OnClickListener{
        /**
         * Target of every forwarded call. onClick relies on it being non-null, which holds while
         * the listener is attached: setValue(null) returns null, so the view receives null instead
         * of this object.
         */
        private com.ralsato.common_utils.operate.RepeatTouchListener value;
        public OperateClickListener setValue(com.ralsato.common_utils.operate.RepeatTouchListener value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.onClick(arg0); 
        }
    }
    /**
     * The helper's onTouch result is returned unchanged, so the helper decides whether each touch
     * event is consumed.
     */
    public static class OperateTouchListener implements android.view.View.OnTouchListener{
        private com.ralsato.common_utils.operate.RepeatTouchListener value;
        public OperateTouchListener setValue(com.ralsato.common_utils.operate.RepeatTouchListener value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public boolean onTouch(android.view.View arg0, android.view.MotionEvent arg1) {
            return this.value.onTouch(arg0, arg1);
        }
    }
    public static class OperateLongClickListener implements android.view.View.OnLongClickListener{
        private com.ralsato.common_utils.operate.RepeatTouchListener value;
        public OperateLongClickListener setValue(com.ralsato.common_utils.operate.RepeatTouchListener value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public boolean onLongClick(android.view.View arg0) {
            // Returning the helper's result lets it decide whether the long press is consumed. On
            // Android, a consumed long press suppresses the click that would follow on release.
            return this.value.onLongClick(arg0);
        }
    }
    /**
     * The three controller listeners differ only in the method they call: onResetClick for
     * siSymmetricalVertical, onCenterClick for siRotateLeft and onFitClick for siRotateRight.
     */
    public static class ControllerClickListener implements android.view.View.OnClickListener{
        private com.ralsato.cutout.controller.MoveScaleController value;
        public ControllerClickListener setValue(com.ralsato.cutout.controller.MoveScaleController value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.onResetClick(arg0); 
        }
    }
    public static class MoveScaleClickListener implements android.view.View.OnClickListener{
        private com.ralsato.cutout.controller.MoveScaleController value;
        public MoveScaleClickListener setValue(com.ralsato.cutout.controller.MoveScaleController value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.onCenterClick(arg0); 
        }
    }
    public static class ScaleClickListener implements android.view.View.OnClickListener{
        private com.ralsato.cutout.controller.MoveScaleController value;
        public ScaleClickListener setValue(com.ralsato.cutout.controller.MoveScaleController value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.onFitClick(arg0); 
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): Controller
        flag 1 (0x2L): null
    flag mapping end*/
}
