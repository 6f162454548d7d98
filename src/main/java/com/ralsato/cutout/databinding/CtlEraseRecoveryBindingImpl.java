/*
 * Wires the clickable views of the erase/recovery layout to an EraseController. The constructor
 * copies the views found by mapBindings into the superclass fields. setEraseController stores the
 * controller and sets dirty bit 0, and a later executeBindings pass gives each clickable view a
 * listener that forwards its click to one controller method. Each of the nine nested listener
 * classes is created once, kept in a field and re-pointed at the current controller on every pass
 * that has a dirty bit set. mDirtyFlags, read and written under synchronized(this), is the state
 * that the setters and the binding pass share.
 */
package com.ralsato.cutout.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ralsato.cutout.BR;
import com.ralsato.cutout.R;

/**
 * Holds only the mutable binding state and the listener wiring; the view fields and
 * mEraseController that it assigns come from CtlEraseRecoveryBinding. Every update here is driven
 * by one bindable variable, the controller.
 */
public class CtlEraseRecoveryBindingImpl extends CtlEraseRecoveryBinding  {

    /**
     * Null, so mapBindings binds no included sub-layouts for this layout.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps view ids to slots 15 to 26 of the bindings array. Slots 0 to 14 are filled from the
     * root and from the views whose tags the constructor clears, so a new view found by id needs a
     * new unused slot and a larger count in mapBindings.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.cl_seek_bar_layout, 15);
        sViewsWithIds.put(R.id.guide_line, 16);
        sViewsWithIds.put(R.id.tv_size, 17);
        sViewsWithIds.put(R.id.isb_size, 18);
        sViewsWithIds.put(R.id.tv_offset, 19);
        sViewsWithIds.put(R.id.isb_offset, 20);
        sViewsWithIds.put(R.id.tv_transparent, 21);
        sViewsWithIds.put(R.id.isb_transparent, 22);
        sViewsWithIds.put(R.id.tv_bg_transparent, 23);
        sViewsWithIds.put(R.id.isb_bg_transparent, 24);
        sViewsWithIds.put(R.id.bg_top, 25);
        sViewsWithIds.put(R.id.bg, 26);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    /**
     * Listener instances are created on the first pass that has a controller and are reused after
     * that. Each pass only re-points them, so views that already hold one follow the new
     * controller.
     */
    private com.ralsato.cutout.databinding.CtlEraseRecoveryBindingImpl.RotateListener mRotateListener;
    private com.ralsato.cutout.databinding.CtlEraseRecoveryBindingImpl.RecoverySettingsListener mRecoverySettingsListener;
    private com.ralsato.cutout.databinding.CtlEraseRecoveryBindingImpl.MoveScaleSettingsListener mMoveScaleSettingsListener;
    private com.ralsato.cutout.databinding.CtlEraseRecoveryBindingImpl.RedoListener mRedoListener;
    private com.ralsato.cutout.databinding.CtlEraseRecoveryBindingImpl.UndoListener mUndoListener;
    private com.ralsato.cutout.databinding.CtlEraseRecoveryBindingImpl.EraseSettingsListener mEraseSettingsListener;
    private com.ralsato.cutout.databinding.CtlEraseRecoveryBindingImpl.EraseSelectedListener mEraseSelectedListener;
    private com.ralsato.cutout.databinding.CtlEraseRecoveryBindingImpl.SelectNormalListener mSelectNormalListener;
    private com.ralsato.cutout.databinding.CtlEraseRecoveryBindingImpl.RecoverSelectedListener mRecoverSelectedListener;
    // dirty flag: bit 0 = controller changed, bit 1 = invalidate all
    private long mDirtyFlags = 0xffffffffffffffffL;

    public CtlEraseRecoveryBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 27 is the array size, one slot for each index from 0 to 26 used by the constructor
        // below. Putting an index in sViewsWithIds above 26 needs this count raised too.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 27, sIncludes, sViewsWithIds));
    }
    private CtlEraseRecoveryBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 is the number of observable local fields, which is why onFieldChange never has
        // work. Each cast must match the view type at that slot, or construction fails with
        // ClassCastException.
        super(bindingComponent, root, 0
            , (android.view.View) bindings[26]
            , (androidx.constraintlayout.widget.Guideline) bindings[25]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[15]
            , (androidx.constraintlayout.widget.Guideline) bindings[16]
            , (com.ralsato.common_ui.seekbar.IndicatorSeekBar) bindings[24]
            , (com.ralsato.common_ui.seekbar.IndicatorSeekBar) bindings[20]
            , (com.ralsato.common_ui.seekbar.IndicatorSeekBar) bindings[18]
            , (com.ralsato.common_ui.seekbar.IndicatorSeekBar) bindings[22]
            , (com.ralsato.common_ui.selection.SelImageView) bindings[1]
            , (com.ralsato.common_ui.selection.SelImageView) bindings[7]
            , (com.ralsato.common_ui.selection.SelImageView) bindings[9]
            , (com.ralsato.common_ui.selection.SelImageView) bindings[13]
            , (com.ralsato.common_ui.selection.SelImageView) bindings[6]
            , (com.ralsato.common_ui.selection.SelImageView) bindings[5]
            , (com.ralsato.common_ui.selection.SelImageView) bindings[10]
            , (com.ralsato.common_ui.selection.SelImageView) bindings[12]
            , (com.ralsato.common_ui.selection.SelImageView) bindings[2]
            , (com.ralsato.common_ui.selection.SelImageView) bindings[4]
            , (com.ralsato.common_ui.selection.SelImageView) bindings[3]
            , (com.ralsato.common_ui.selection.SelTextView) bindings[8]
            , (com.ralsato.common_ui.selection.SelTextView) bindings[14]
            , (com.ralsato.common_ui.selection.SelTextView) bindings[11]
            , (com.ralsato.common_ui.autofit.AutoFitTextView) bindings[23]
            , (com.ralsato.common_ui.autofit.AutoFitTextView) bindings[19]
            , (com.ralsato.common_ui.autofit.AutoFitTextView) bindings[17]
            , (com.ralsato.common_ui.autofit.AutoFitTextView) bindings[21]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clears the tags that let mapBindings locate the root and these views, now that the views
        // are held in fields.
        this.mboundView0.setTag(null);
        this.redoImage.setTag(null);
        this.sivEraseUnfold.setTag(null);
        this.sivErase.setTag(null);
        this.resetImage.setTag(null);
        this.sivPrevious.setTag(null);
        this.sivNext.setTag(null);
        this.undoImage.setTag(null);
        this.sivRecovery.setTag(null);
        this.zoomInImage.setTag(null);
        this.zoomOutImage.setTag(null);
        this.previewImage.setTag(null);
        this.stvErase.setTag(null);
        this.stvMoveScale.setTag(null);
        this.stvRecovery.setTag(null);
        // Stores this binding on the root view so it can be found again from that view.
        setRootTag(root);
        // Schedules the first pass even if no controller is ever set; that pass then sets every
        // click listener to null.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces the all-ones start value with bit 1 alone, which the 0x3 test in
                // executeBindings treats as a full rewire.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Any nonzero value means a pass is still owed, for example 0x1 right after
        // setEraseController or 0x2 after invalidateAll.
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
        // Only BR.controller is recognised. Any other id stores nothing and returns false, so the
        // caller knows the variable does not belong to this binding. A value of another type fails
        // the cast with ClassCastException.
        if (BR.controller == variableId) {
            setEraseController((com.ralsato.cutout.controller.EraseController) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setEraseController(@Nullable com.ralsato.cutout.controller.EraseController EraseController) {
        this.mEraseController = EraseController;
        synchronized(this) {
            // The flag is set after the field is written, so a pass that takes this lock and sees
            // bit 0 also reads the new controller.
            mDirtyFlags |= 0x1L;
        }
        // Tells observers of this binding that the controller property changed, then only
        // schedules a rebind; the views are updated later in executeBindings.
        notifyPropertyChanged(BR.controller);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Always false: with zero observable fields registered, no field change can mark this
        // binding dirty.
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Snapshots and clears the flags in one locked step. A setter that runs during the pass
        // sets a fresh bit and requests another pass, so its change is not lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        // eraseController
        com.ralsato.cutout.controller.EraseController eraseController = mEraseController;

        // Each listener local starts null and stays null when the controller is null, which clears
        // every view's click listener below.
        com.ralsato.cutout.databinding.CtlEraseRecoveryBindingImpl.SelectNormalListener eraseControllerOnSelectNormalAndroidViewViewOnClickListener = null;
        com.ralsato.cutout.databinding.CtlEraseRecoveryBindingImpl.EraseSettingsListener eraseControllerApplyEraseSettingsAndroidViewViewOnClickListener = null;
        com.ralsato.cutout.databinding.CtlEraseRecoveryBindingImpl.MoveScaleSettingsListener eraseControllerApplyMoveScaleSettingsAndroidViewViewOnClickListener = null;
        com.ralsato.cutout.databinding.CtlEraseRecoveryBindingImpl.UndoListener eraseControllerOnUndoClickAndroidViewViewOnClickListener = null;
        com.ralsato.cutout.databinding.CtlEraseRecoveryBindingImpl.RecoverSelectedListener eraseControllerOnRecoverSelectedAndroidViewViewOnClickListener = null;
        com.ralsato.cutout.databinding.CtlEraseRecoveryBindingImpl.RedoListener eraseControllerOnRedoClickAndroidViewViewOnClickListener = null;
        com.ralsato.cutout.databinding.CtlEraseRecoveryBindingImpl.RecoverySettingsListener eraseControllerApplyRecoverySettingsAndroidViewViewOnClickListener = null;
        com.ralsato.cutout.databinding.CtlEraseRecoveryBindingImpl.EraseSelectedListener eraseControllerOnEraseSelectedAndroidViewViewOnClickListener = null;
        com.ralsato.cutout.databinding.CtlEraseRecoveryBindingImpl.RotateListener eraseControllerOnRotateClickAndroidViewViewOnClickListener = null;

        // 0x3 covers bit 0 (controller set) and bit 1 (invalidateAll). With neither bit set, as on
        // a pass that found nothing dirty, no view is touched.
        if ((dirtyFlags & 0x3L) != 0) {



                // Each expression creates its listener once, caches it in its field and points it
                // at the current controller. setController returns the instance itself for a
                // non-null controller, so the local receives the cached object.
                if (eraseController != null) {
                    // read eraseController::onSelectNormal
                    eraseControllerOnSelectNormalAndroidViewViewOnClickListener = (((mSelectNormalListener == null) ? (mSelectNormalListener = new com.ralsato.cutout.databinding.CtlEraseRecoveryBindingImpl.SelectNormalListener()) : mSelectNormalListener).setController(eraseController));
                    // read eraseController::applyEraseSettings
                    eraseControllerApplyEraseSettingsAndroidViewViewOnClickListener = (((mEraseSettingsListener == null) ? (mEraseSettingsListener = new com.ralsato.cutout.databinding.CtlEraseRecoveryBindingImpl.EraseSettingsListener()) : mEraseSettingsListener).setController(eraseController));
                    // read eraseController::applyMoveScaleSettings
                    eraseControllerApplyMoveScaleSettingsAndroidViewViewOnClickListener = (((mMoveScaleSettingsListener == null) ? (mMoveScaleSettingsListener = new com.ralsato.cutout.databinding.CtlEraseRecoveryBindingImpl.MoveScaleSettingsListener()) : mMoveScaleSettingsListener).setController(eraseController));
                    // read eraseController::onUndoClick
                    eraseControllerOnUndoClickAndroidViewViewOnClickListener = (((mUndoListener == null) ? (mUndoListener = new com.ralsato.cutout.databinding.CtlEraseRecoveryBindingImpl.UndoListener()) : mUndoListener).setController(eraseController));
                    // read eraseController::onRecoverSelected
                    eraseControllerOnRecoverSelectedAndroidViewViewOnClickListener = (((mRecoverSelectedListener == null) ? (mRecoverSelectedListener = new com.ralsato.cutout.databinding.CtlEraseRecoveryBindingImpl.RecoverSelectedListener()) : mRecoverSelectedListener).setController(eraseController));
                    // read eraseController::onRedoClick
                    eraseControllerOnRedoClickAndroidViewViewOnClickListener = (((mRedoListener == null) ? (mRedoListener = new com.ralsato.cutout.databinding.CtlEraseRecoveryBindingImpl.RedoListener()) : mRedoListener).setController(eraseController));
                    // read eraseController::applyRecoverySettings
                    eraseControllerApplyRecoverySettingsAndroidViewViewOnClickListener = (((mRecoverySettingsListener == null) ? (mRecoverySettingsListener = new com.ralsato.cutout.databinding.CtlEraseRecoveryBindingImpl.RecoverySettingsListener()) : mRecoverySettingsListener).setController(eraseController));
                    // read eraseController::onEraseSelected
                    eraseControllerOnEraseSelectedAndroidViewViewOnClickListener = (((mEraseSelectedListener == null) ? (mEraseSelectedListener = new com.ralsato.cutout.databinding.CtlEraseRecoveryBindingImpl.EraseSelectedListener()) : mEraseSelectedListener).setController(eraseController));
                    // read eraseController::onRotateClick
                    eraseControllerOnRotateClickAndroidViewViewOnClickListener = (((mRotateListener == null) ? (mRotateListener = new com.ralsato.cutout.databinding.CtlEraseRecoveryBindingImpl.RotateListener()) : mRotateListener).setController(eraseController));
                }
        }
        // Some listeners serve several views. For example, the applyEraseSettings listener goes to
        // sivEraseUnfold, sivErase and stvErase. Every view is reassigned on each pass, so
        // none keeps a listener for an old controller.
        if ((dirtyFlags & 0x3L) != 0) {

            // Handlers are assigned per view in this block regardless of view name: redoImage gets
            // onSelectNormal, resetImage applyMoveScaleSettings, sivPrevious onUndoClick, sivNext
            // onRedoClick, undoImage applyRecoverySettings, zoomInImage onRecoverSelected,
            // zoomOutImage onRotateClick and previewImage onEraseSelected.
            this.redoImage.setOnClickListener(eraseControllerOnSelectNormalAndroidViewViewOnClickListener);
            this.sivEraseUnfold.setOnClickListener(eraseControllerApplyEraseSettingsAndroidViewViewOnClickListener);
            this.sivErase.setOnClickListener(eraseControllerApplyEraseSettingsAndroidViewViewOnClickListener);
            this.resetImage.setOnClickListener(eraseControllerApplyMoveScaleSettingsAndroidViewViewOnClickListener);
            this.sivPrevious.setOnClickListener(eraseControllerOnUndoClickAndroidViewViewOnClickListener);
            this.sivNext.setOnClickListener(eraseControllerOnRedoClickAndroidViewViewOnClickListener);
            this.undoImage.setOnClickListener(eraseControllerApplyRecoverySettingsAndroidViewViewOnClickListener);
            this.sivRecovery.setOnClickListener(eraseControllerApplyRecoverySettingsAndroidViewViewOnClickListener);
            this.zoomInImage.setOnClickListener(eraseControllerOnRecoverSelectedAndroidViewViewOnClickListener);
            this.zoomOutImage.setOnClickListener(eraseControllerOnRotateClickAndroidViewViewOnClickListener);
            this.previewImage.setOnClickListener(eraseControllerOnEraseSelectedAndroidViewViewOnClickListener);
            this.stvErase.setOnClickListener(eraseControllerApplyEraseSettingsAndroidViewViewOnClickListener);
            this.stvMoveScale.setOnClickListener(eraseControllerApplyMoveScaleSettingsAndroidViewViewOnClickListener);
            this.stvRecovery.setOnClickListener(eraseControllerApplyRecoverySettingsAndroidViewViewOnClickListener);
        }
    }
    // Listener Stub Implementations
    public static class SelectNormalListener implements android.view.View.OnClickListener{
        /**
         * The controller that clicks are forwarded to. It changes only through setController, so
         * every view holding this instance shares it.
         */
        private com.ralsato.cutout.controller.EraseController value;
        public SelectNormalListener setController(com.ralsato.cutout.controller.EraseController value) {
            this.value = value;
            // Returns null for a null controller so the result can go straight to
            // setOnClickListener and clear the view's listener.
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Forwards the clicked view, which lets the controller tell apart views that share a
            // listener. Throws NullPointerException if value is null.
            this.value.onSelectNormal(arg0); 
        }
    }
    /**
     * Same pattern as SelectNormalListener, forwarding to applyEraseSettings.
     */
    public static class EraseSettingsListener implements android.view.View.OnClickListener{
        private com.ralsato.cutout.controller.EraseController value;
        public EraseSettingsListener setController(com.ralsato.cutout.controller.EraseController value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.applyEraseSettings(arg0); 
        }
    }
    /**
     * Forwards to applyMoveScaleSettings; one instance serves both resetImage and stvMoveScale.
     */
    public static class MoveScaleSettingsListener implements android.view.View.OnClickListener{
        private com.ralsato.cutout.controller.EraseController value;
        public MoveScaleSettingsListener setController(com.ralsato.cutout.controller.EraseController value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.applyMoveScaleSettings(arg0); 
        }
    }
    /**
     * Forwards to onUndoClick and is attached to sivPrevious.
     */
    public static class UndoListener implements android.view.View.OnClickListener{
        private com.ralsato.cutout.controller.EraseController value;
        public UndoListener setController(com.ralsato.cutout.controller.EraseController value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.onUndoClick(arg0); 
        }
    }
    /**
     * Forwards to onRecoverSelected and is attached to zoomInImage.
     */
    public static class RecoverSelectedListener implements android.view.View.OnClickListener{
        private com.ralsato.cutout.controller.EraseController value;
        public RecoverSelectedListener setController(com.ralsato.cutout.controller.EraseController value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.onRecoverSelected(arg0); 
        }
    }
    /**
     * Forwards to onRedoClick and is attached to sivNext.
     */
    public static class RedoListener implements android.view.View.OnClickListener{
        private com.ralsato.cutout.controller.EraseController value;
        public RedoListener setController(com.ralsato.cutout.controller.EraseController value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.onRedoClick(arg0); 
        }
    }
    /**
     * Forwards to applyRecoverySettings; one instance serves undoImage, sivRecovery and
     * stvRecovery.
     */
    public static class RecoverySettingsListener implements android.view.View.OnClickListener{
        private com.ralsato.cutout.controller.EraseController value;
        public RecoverySettingsListener setController(com.ralsato.cutout.controller.EraseController value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.applyRecoverySettings(arg0); 
        }
    }
    /**
     * Forwards to onEraseSelected and is attached to previewImage.
     */
    public static class EraseSelectedListener implements android.view.View.OnClickListener{
        private com.ralsato.cutout.controller.EraseController value;
        public EraseSelectedListener setController(com.ralsato.cutout.controller.EraseController value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.onEraseSelected(arg0); 
        }
    }
    /**
     * Forwards to onRotateClick and is attached to zoomOutImage.
     */
    public static class RotateListener implements android.view.View.OnClickListener{
        private com.ralsato.cutout.controller.EraseController value;
        public RotateListener setController(com.ralsato.cutout.controller.EraseController value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.onRotateClick(arg0); 
        }
    }
}
