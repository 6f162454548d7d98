/*
 * Connects a move, scale and rotate control panel to a MoveScaleController. The constructor maps
 * 20 views from the inflated layout, passes them to the base class and calls invalidateAll to
 * schedule a first full pass. Setting the controller, or a change to the controller's observed
 * rotation value, sets a bit in mDirtyFlags and requests a rebind. executeBindings later takes a
 * snapshot of those bits and clears them. It then pushes the rotation into the seek bar and, when
 * the controller changed, attaches click, long-click and touch listeners to the selectable image
 * views. The nested listener classes forward each view event to the controller or to its operate
 * helper.
 */
package com.ralsato.graft.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ralsato.graft.BR;
import com.ralsato.graft.R;

public class GraftCtlMoveScaleRotateBindingImpl extends GraftCtlMoveScaleRotateBinding  {

    /**
     * This layout has no included sub-layouts, so mapBindings receives null for them.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps layout ids of views that only need a field reference to their slots (15 to 19) in the
     * bindings array. mapBindings fills slots 0 to 14 from the views' tags, which is why the
     * constructor clears those tags afterwards.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(R.id.ll_position, 15);
        sViewsWithIds.put(R.id.tv_position, 16);
        sViewsWithIds.put(R.id.ll_size, 17);
        sViewsWithIds.put(R.id.tv_size, 18);
        sViewsWithIds.put(R.id.tv_rotate, 19);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    // OnClickListener
    private RotateResetClickListener mMoveScaleControllerOnRotateResetAndroidViewViewOnClickListener;
    // OnClickListener
    private MoveResetClickListener mMoveScaleControllerOnMoveResetAndroidViewViewOnClickListener;
    // OnClickListener
    private OperateClickListener mControllerOperateHelperOnClickAndroidViewViewOnClickListener;
    // OnLongClickListener
    private OperateLongClickListener mControllerOperateHelperOnLongClickAndroidViewViewOnLongClickListener;
    // OnTouchListener
    private OperateTouchListener mControllerOperateHelperOnTouchAndroidViewViewOnTouchListener;
    // OnClickListener
    private FlipResetClickListener mMoveScaleControllerOnFlipResetAndroidViewViewOnClickListener;
    // OnClickListener
    private ConfirmMoveClickListener mMoveScaleControllerOnConfirmMoveAndroidViewViewOnClickListener;
    // OnClickListener
    private UndoRestoreClickListener mMoveScaleControllerOnUndoRestoreAndroidViewViewOnClickListener;

    /**
     * mapBindings walks the view tree under root and fills a 20-slot array, indices 0 to 19,
     * before the private constructor distributes it.
     */
    public GraftCtlMoveScaleRotateBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 20, sIncludes, sViewsWithIds));
    }
    /**
     * The 1 passed to super is the number of observable fields this binding watches: only the
     * controller's rotation, registered in slot 0. Each cast assumes the slot holds that view
     * type, so a layout edit that moves a view to another slot fails here with ClassCastException.
     */
    private GraftCtlMoveScaleRotateBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , (com.ralsato.common_ui.seekbar.IndicatorSeekBar) bindings[12]
            , (android.widget.LinearLayout) bindings[15]
            , (android.widget.LinearLayout) bindings[17]
            , (com.ralsato.common_ui.selection.SelImageView) bindings[5]
            , (com.ralsato.common_ui.selection.SelImageView) bindings[9]
            , (com.ralsato.common_ui.selection.SelImageView) bindings[4]
            , (com.ralsato.common_ui.selection.SelImageView) bindings[1]
            , (com.ralsato.common_ui.selection.SelImageView) bindings[6]
            , (com.ralsato.common_ui.selection.SelImageView) bindings[3]
            , (com.ralsato.common_ui.selection.SelImageView) bindings[2]
            , (com.ralsato.common_ui.selection.SelImageView) bindings[11]
            , (com.ralsato.common_ui.selection.SelImageView) bindings[13]
            , (com.ralsato.common_ui.selection.SelImageView) bindings[14]
            , (com.ralsato.common_ui.selection.SelImageView) bindings[7]
            , (com.ralsato.common_ui.selection.SelImageView) bindings[8]
            , (com.ralsato.common_ui.selection.SelImageView) bindings[10]
            , (android.widget.TextView) bindings[16]
            , (com.ralsato.common_ui.autofit.AutoFitTextView) bindings[19]
            , (android.widget.TextView) bindings[18]
            );
        // The tags were only needed so mapBindings could find these views, so they are reset to
        // null once each view is in its field.
        this.seekBar.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.selImage1.setTag(null);
        this.selImage2.setTag(null);
        this.selImage3.setTag(null);
        this.selImage4.setTag(null);
        this.selImage5.setTag(null);
        this.selImage6.setTag(null);
        this.selImage7.setTag(null);
        this.selImage8.setTag(null);
        this.selImage9.setTag(null);
        this.selImage10.setTag(null);
        this.selImage11.setTag(null);
        this.selImage12.setTag(null);
        this.selImage13.setTag(null);
        // Ties this binding to the root view, so that later lookups of the binding from that view
        // find this instance.
        setRootTag(root);
        // Must run after every field is assigned, because it sets the invalidate-all bit and
        // schedules the first executeBindings, which reads those fields.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 is the invalidate-all bit. Both masks used in executeBindings (0x7 and 0x6)
                // include it, so the first pass runs the rotation branch and the listener branch.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Pending as long as any dirty bit is set. There are no included child bindings to check.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Any id other than moveScaleController is rejected with false, so callers can tell that
        // the variable does not belong to this layout.
        boolean variableSet = true;
        if (BR.moveScaleController == variableId) {
            setMoveScaleController((com.ralsato.graft.controller.movescale.MoveScaleController) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setMoveScaleController(@Nullable com.ralsato.graft.controller.movescale.MoveScaleController MoveScaleController) {
        // The field is written before the lock, and only the dirty bit is set under it. The 0x2
        // bit makes the next pass rewire every listener as well as re-read the rotation.
        this.mMoveScaleController = MoveScaleController;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.moveScaleController);
        // Schedules executeBindings. Until it runs, the views keep the listeners of the previous
        // controller.
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field id 0 is the rotation ObservableFloat that executeBindings registers with
        // updateRegistration(0, ...). Any other id is ignored.
        switch (localFieldId) {
            case 0 :
                return onChangeMoveScaleControllerRotation((androidx.databinding.ObservableFloat) object, fieldId);
        }
        return false;
    }
    private boolean onChangeMoveScaleControllerRotation(androidx.databinding.ObservableFloat MoveScaleControllerRotation, int fieldId) {
        // Only a whole-object change (BR._all) marks rotation dirty, and that is what a plain
        // ObservableFloat set reports. Returning true lets the base class schedule a rebind.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        // The bits are copied and cleared under one lock. A change that arrives during this pass
        // sets fresh bits for the next pass instead of being wiped.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The controller is read once into a local so the whole pass uses one consistent value,
        // even if setMoveScaleController runs meanwhile.
        com.ralsato.graft.controller.movescale.MoveScaleController controller = mMoveScaleController;
        androidx.databinding.ObservableFloat controllerRotation = null;
        // Stays 0f when there is no controller or no rotation object, so the seek bar is reset
        // rather than left at a stale value.
        float controllerRotationGet = 0f;
        com.ralsato.common_utils.operate.RepeatTouchListener controllerOperateHelper = null;
        // Every listener local starts as null. If the controller or its helper is null, these
        // nulls are what the views receive, which removes their old listeners.
        OperateClickListener controllerOperateHelperOnClickAndroidViewViewOnClickListener = null;
        OperateLongClickListener controllerOperateHelperOnLongClickAndroidViewViewOnLongClickListener = null;
        OperateTouchListener controllerOperateHelperOnTouchAndroidViewViewOnTouchListener = null;
        FlipResetClickListener controllerOnFlipResetAndroidViewViewOnClickListener = null;
        ConfirmMoveClickListener controllerOnConfirmMoveAndroidViewViewOnClickListener = null;
        UndoRestoreClickListener controllerOnUndoRestoreAndroidViewViewOnClickListener = null;
        RotateResetClickListener controllerOnRotateResetAndroidViewViewOnClickListener = null;
        MoveResetClickListener controllerOnMoveResetAndroidViewViewOnClickListener = null;

        // 0x7 covers rotation change (0x1), controller change (0x2) and invalidate-all (0x4). For
        // example, a rotation change alone gives 0x1: 0x1 & 0x7 is non-zero, but 0x1 & 0x6 is 0,
        // so only the rotation is re-read and the listeners are left alone.
        if ((dirtyFlags & 0x7L) != 0) {
            if ((dirtyFlags & 0x6L) != 0) {
                // Each listener object is created on first use and then reused. setValue points it
                // at the current controller and returns the same object, so repeated passes
                // allocate nothing new.
                if (controller != null) {
                    // read controller::onFlipReset
                    mMoveScaleControllerOnFlipResetAndroidViewViewOnClickListener = (mMoveScaleControllerOnFlipResetAndroidViewViewOnClickListener == null) ? new FlipResetClickListener() : mMoveScaleControllerOnFlipResetAndroidViewViewOnClickListener;
                    controllerOnFlipResetAndroidViewViewOnClickListener = mMoveScaleControllerOnFlipResetAndroidViewViewOnClickListener.setValue(controller);
                    // read controller::onConfirmMove
                    mMoveScaleControllerOnConfirmMoveAndroidViewViewOnClickListener = (mMoveScaleControllerOnConfirmMoveAndroidViewViewOnClickListener == null) ? new ConfirmMoveClickListener() : mMoveScaleControllerOnConfirmMoveAndroidViewViewOnClickListener;
                    controllerOnConfirmMoveAndroidViewViewOnClickListener = mMoveScaleControllerOnConfirmMoveAndroidViewViewOnClickListener.setValue(controller);
                    // read controller::onUndoRestore
                    mMoveScaleControllerOnUndoRestoreAndroidViewViewOnClickListener = (mMoveScaleControllerOnUndoRestoreAndroidViewViewOnClickListener == null) ? new UndoRestoreClickListener() : mMoveScaleControllerOnUndoRestoreAndroidViewViewOnClickListener;
                    controllerOnUndoRestoreAndroidViewViewOnClickListener = mMoveScaleControllerOnUndoRestoreAndroidViewViewOnClickListener.setValue(controller);
                    // read controller.operateHelper
                    controllerOperateHelper = controller.getOperateHelper();
                    // read controller::onRotateReset
                    mMoveScaleControllerOnRotateResetAndroidViewViewOnClickListener = (mMoveScaleControllerOnRotateResetAndroidViewViewOnClickListener == null) ? new RotateResetClickListener() : mMoveScaleControllerOnRotateResetAndroidViewViewOnClickListener;
                    controllerOnRotateResetAndroidViewViewOnClickListener = mMoveScaleControllerOnRotateResetAndroidViewViewOnClickListener.setValue(controller);
                    // read controller::onMoveReset
                    mMoveScaleControllerOnMoveResetAndroidViewViewOnClickListener = (mMoveScaleControllerOnMoveResetAndroidViewViewOnClickListener == null) ? new MoveResetClickListener() : mMoveScaleControllerOnMoveResetAndroidViewViewOnClickListener;
                    controllerOnMoveResetAndroidViewViewOnClickListener = mMoveScaleControllerOnMoveResetAndroidViewViewOnClickListener.setValue(controller);
                }
                // If the controller returns no helper, the three operate listeners stay null, and
                // the repeatable buttons end up with no click, long-click or touch handler.
                if (controllerOperateHelper != null) {
                    // read controller.operateHelper::onClick
                    mControllerOperateHelperOnClickAndroidViewViewOnClickListener = (mControllerOperateHelperOnClickAndroidViewViewOnClickListener == null) ? new OperateClickListener() : mControllerOperateHelperOnClickAndroidViewViewOnClickListener;
                    controllerOperateHelperOnClickAndroidViewViewOnClickListener = mControllerOperateHelperOnClickAndroidViewViewOnClickListener.setValue(controllerOperateHelper);
                    // read controller.operateHelper::onTouch
                    mControllerOperateHelperOnTouchAndroidViewViewOnTouchListener = (mControllerOperateHelperOnTouchAndroidViewViewOnTouchListener == null) ? new OperateTouchListener() : mControllerOperateHelperOnTouchAndroidViewViewOnTouchListener;
                    controllerOperateHelperOnTouchAndroidViewViewOnTouchListener = mControllerOperateHelperOnTouchAndroidViewViewOnTouchListener.setValue(controllerOperateHelper);
                    // read controller.operateHelper::onLongClick
                    mControllerOperateHelperOnLongClickAndroidViewViewOnLongClickListener = (mControllerOperateHelperOnLongClickAndroidViewViewOnLongClickListener == null) ? new OperateLongClickListener() : mControllerOperateHelperOnLongClickAndroidViewViewOnLongClickListener;
                    controllerOperateHelperOnLongClickAndroidViewViewOnLongClickListener = mControllerOperateHelperOnLongClickAndroidViewViewOnLongClickListener.setValue(controllerOperateHelper);
                }
            }

            // Re-read on any dirty bit, because a new controller brings its own ObservableFloat
            // that must replace the old one.
            if (controller != null) {
                // read controller.rotation
                controllerRotation = controller.getRotation();
            }
            // Swaps what slot 0 observes: the previous rotation object stops notifying this
            // binding and the new one starts. With null, the slot is simply unregistered.
            updateRegistration(0, controllerRotation);

            if (controllerRotation != null) {
                // read controller.rotation.get()
                controllerRotationGet = controllerRotation.get();
            }
        }
        if ((dirtyFlags & 0x7L) != 0) {
            // Runs on every dirty pass. With a rotation of 45f the seek bar is set to 45, and with
            // no controller it is set to 0.
            com.ralsato.common_ui.seekbar.IndicatorSeekBar.bindProgressNoAnim(this.seekBar, controllerRotationGet);
        }
        if ((dirtyFlags & 0x6L) != 0) {
            // Buttons 1, 2, 5, 10 and 13 each call one controller action: confirm move, undo
            // restore, move reset, rotate reset and flip reset. Buttons 3, 4, 6, 7, 8, 9, 11 and
            // 12 share the operate helper's listeners.
            this.selImage1.setOnClickListener(controllerOnConfirmMoveAndroidViewViewOnClickListener);
            this.selImage2.setOnClickListener(controllerOnUndoRestoreAndroidViewViewOnClickListener);
            // All eight helper-driven buttons share the same three listener objects, so only the
            // View argument passed to the helper tells them apart.
            this.selImage3.setOnClickListener(controllerOperateHelperOnClickAndroidViewViewOnClickListener);
            this.selImage3.setOnLongClickListener(controllerOperateHelperOnLongClickAndroidViewViewOnLongClickListener);
            this.selImage3.setOnTouchListener(controllerOperateHelperOnTouchAndroidViewViewOnTouchListener);
            this.selImage4.setOnClickListener(controllerOperateHelperOnClickAndroidViewViewOnClickListener);
            this.selImage4.setOnLongClickListener(controllerOperateHelperOnLongClickAndroidViewViewOnLongClickListener);
            this.selImage4.setOnTouchListener(controllerOperateHelperOnTouchAndroidViewViewOnTouchListener);
            this.selImage5.setOnClickListener(controllerOnMoveResetAndroidViewViewOnClickListener);
            this.selImage6.setOnClickListener(controllerOperateHelperOnClickAndroidViewViewOnClickListener);
            this.selImage6.setOnLongClickListener(controllerOperateHelperOnLongClickAndroidViewViewOnLongClickListener);
            this.selImage6.setOnTouchListener(controllerOperateHelperOnTouchAndroidViewViewOnTouchListener);
            this.selImage7.setOnClickListener(controllerOperateHelperOnClickAndroidViewViewOnClickListener);
            this.selImage7.setOnLongClickListener(controllerOperateHelperOnLongClickAndroidViewViewOnLongClickListener);
            this.selImage7.setOnTouchListener(controllerOperateHelperOnTouchAndroidViewViewOnTouchListener);
            this.selImage8.setOnClickListener(controllerOperateHelperOnClickAndroidViewViewOnClickListener);
            this.selImage8.setOnLongClickListener(controllerOperateHelperOnLongClickAndroidViewViewOnLongClickListener);
            this.selImage8.setOnTouchListener(controllerOperateHelperOnTouchAndroidViewViewOnTouchListener);
            this.selImage9.setOnClickListener(controllerOperateHelperOnClickAndroidViewViewOnClickListener);
            this.selImage9.setOnLongClickListener(controllerOperateHelperOnLongClickAndroidViewViewOnLongClickListener);
            this.selImage9.setOnTouchListener(controllerOperateHelperOnTouchAndroidViewViewOnTouchListener);
            this.selImage10.setOnClickListener(controllerOnRotateResetAndroidViewViewOnClickListener);
            this.selImage11.setOnClickListener(controllerOperateHelperOnClickAndroidViewViewOnClickListener);
            this.selImage11.setOnLongClickListener(controllerOperateHelperOnLongClickAndroidViewViewOnLongClickListener);
            this.selImage11.setOnTouchListener(controllerOperateHelperOnTouchAndroidViewViewOnTouchListener);
            this.selImage12.setOnClickListener(controllerOperateHelperOnClickAndroidViewViewOnClickListener);
            this.selImage12.setOnLongClickListener(controllerOperateHelperOnLongClickAndroidViewViewOnLongClickListener);
            this.selImage12.setOnTouchListener(controllerOperateHelperOnTouchAndroidViewViewOnTouchListener);
            // A null listener here, when there is no controller, clears the handler that an
            // earlier controller had installed.
            this.selImage13.setOnClickListener(controllerOnFlipResetAndroidViewViewOnClickListener);
        }
    }
    // Listener Stub Implementations
    public static class RotateResetClickListener implements android.view.View.OnClickListener{
        /**
         * Holds the controller to forward to. setValue replaces it on each rebind, so one instance
         * follows whichever controller is current.
         */
        private com.ralsato.graft.controller.movescale.MoveScaleController value;
        /**
         * Returns null for a null controller, so the view gets no listener at all rather than one
         * whose onClick would dereference null.
         */
        public RotateResetClickListener setValue(com.ralsato.graft.controller.movescale.MoveScaleController value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Forwards the clicked view unchanged to the controller's rotate-reset handler.
            this.value.onRotateReset(arg0);
        }
    }
    public static class MoveResetClickListener implements android.view.View.OnClickListener{
        private com.ralsato.graft.controller.movescale.MoveScaleController value;
        public MoveResetClickListener setValue(com.ralsato.graft.controller.movescale.MoveScaleController value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.onMoveReset(arg0);
        }
    }
    /**
     * Adapts the operate helper's onClick to View.OnClickListener. It is shared by every
     * repeatable button that executeBindings wires.
     */
    public static class OperateClickListener implements android.view.View.OnClickListener{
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
     * Returns the helper's result, which tells the view whether the long press was consumed.
     */
    public static class OperateLongClickListener implements android.view.View.OnLongClickListener{
        private com.ralsato.common_utils.operate.RepeatTouchListener value;
        public OperateLongClickListener setValue(com.ralsato.common_utils.operate.RepeatTouchListener value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public boolean onLongClick(android.view.View arg0) {
            return this.value.onLongClick(arg0);
        }
    }
    /**
     * Returns the helper's result for each MotionEvent. Returning true consumes the event, so the
     * view does no further touch handling of its own.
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
    /**
     * Forwards clicks on the confirm button to the controller. The setValue null rule matches the
     * other controller listeners.
     */
    public static class ConfirmMoveClickListener implements android.view.View.OnClickListener{
        private com.ralsato.graft.controller.movescale.MoveScaleController value;
        public ConfirmMoveClickListener setValue(com.ralsato.graft.controller.movescale.MoveScaleController value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.onConfirmMove(arg0);
        }
    }
    /**
     * Forwards clicks on the undo button to the controller's onUndoRestore with the clicked view.
     */
    public static class UndoRestoreClickListener implements android.view.View.OnClickListener{
        private com.ralsato.graft.controller.movescale.MoveScaleController value;
        public UndoRestoreClickListener setValue(com.ralsato.graft.controller.movescale.MoveScaleController value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.onUndoRestore(arg0);
        }
    }
    /**
     * Forwards clicks on the flip button to the controller's onFlipReset with the clicked view.
     */
    public static class FlipResetClickListener implements android.view.View.OnClickListener{
        private com.ralsato.graft.controller.movescale.MoveScaleController value;
        public FlipResetClickListener setValue(com.ralsato.graft.controller.movescale.MoveScaleController value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.onFlipReset(arg0);
        }
    }
    // dirty flags: 0x1 controller rotation, 0x2 controller, 0x4 invalidate all
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
