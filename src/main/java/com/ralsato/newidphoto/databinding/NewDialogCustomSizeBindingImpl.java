/*
 * Connects the custom-size dialog layout to a NewCustomSizeDialog. The constructor locates the
 * layout's views. setDialog stores the dialog and marks it dirty, and requestRebind schedules
 * executeBindings. executeBindings then attaches three click listeners that forward taps to the
 * dialog's onLockClick, onCancelClick and onConfirmClick. A two-bit dirty mask, read and written
 * while synchronized on the binding, records what must be re-applied. The three listener objects
 * are created once and re-pointed at the current dialog on each rebind.
 */
package com.ralsato.newidphoto.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ralsato.newidphoto.BR;
import com.ralsato.newidphoto.R;

public class NewDialogCustomSizeBindingImpl extends NewDialogCustomSizeBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Maps view ids to slots in the bindings array that mapBindings fills; slots 4 to 20 are
        // found by id. Slots 0 to 3 are not in this table, and the constructor reads slot 0 as the
        // root layout.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.tv_width, 4);
        sViewsWithIds.put(R.id.ed_width, 5);
        sViewsWithIds.put(R.id.tv_height, 6);
        sViewsWithIds.put(R.id.ed_height, 7);
        sViewsWithIds.put(R.id.mp_size, 8);
        sViewsWithIds.put(R.id.tv_file_min_size, 9);
        sViewsWithIds.put(R.id.ed_file_min_size, 10);
        sViewsWithIds.put(R.id.tv_connection, 11);
        sViewsWithIds.put(R.id.tv_file_max_size, 12);
        sViewsWithIds.put(R.id.ed_file_max_size, 13);
        sViewsWithIds.put(R.id.tv_dpi, 14);
        sViewsWithIds.put(R.id.ed_dpi, 15);
        sViewsWithIds.put(R.id.aft_mm, 16);
        sViewsWithIds.put(R.id.line_left, 17);
        sViewsWithIds.put(R.id.aft_px, 18);
        sViewsWithIds.put(R.id.line_right, 19);
        sViewsWithIds.put(R.id.aft_dpi, 20);
    }
    // views
    @NonNull
    private final com.ralsato.newidphoto.widget.ColorConstraintLayout rootLayout;
    // listeners
    private com.ralsato.newidphoto.databinding.NewDialogCustomSizeBindingImpl.CancelClickListener cancelClickListener;
    private com.ralsato.newidphoto.databinding.NewDialogCustomSizeBindingImpl.ConfirmClickListener confirmClickListener;
    private com.ralsato.newidphoto.databinding.NewDialogCustomSizeBindingImpl.LockClickListener lockClickListener;

    public NewDialogCustomSizeBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The size 21 covers slots 0 to 20, so it must stay in step with the highest index in
        // sViewsWithIds and with the casts in the private constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 21, sIncludes, sViewsWithIds));
    }
    private NewDialogCustomSizeBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 is the count of observable fields this binding watches, which matches
        // onFieldChange always returning false. Each cast must match the view type at that slot,
        // or construction throws ClassCastException.
        super(bindingComponent, root, 0
            , (com.ralsato.common_ui.autofit.AutoFitTextView) bindings[20]
            , (com.ralsato.common_ui.autofit.AutoFitTextView) bindings[16]
            , (com.ralsato.common_ui.autofit.AutoFitTextView) bindings[18]
            , (android.widget.EditText) bindings[15]
            , (android.widget.EditText) bindings[13]
            , (android.widget.EditText) bindings[10]
            , (android.widget.EditText) bindings[7]
            , (android.widget.EditText) bindings[5]
            , (android.widget.ImageView) bindings[1]
            , (android.view.View) bindings[17]
            , (android.view.View) bindings[19]
            , (com.ralsato.common_ui.spinner.materialspinner.MaterialSpinner) bindings[8]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[4]
            );
        // Clears the tags on the root and on the three views that get click listeners. setRootTag
        // then tags the root view with this binding.
        this.closeButton.setTag(null);
        this.rootLayout = (com.ralsato.newidphoto.widget.ColorConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.widthLabel.setTag(null);
        this.heightLabel.setTag(null);
        setRootTag(root);
        // Sets the all-views bit and schedules the first executeBindings, so the listeners are
        // applied even before setDialog is called; with no dialog they are cleared.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, because 0x2 alone already passes the 0x3 mask in
                // executeBindings and a pending dialog bit adds nothing.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Reads the flags under the same lock the writers use; it returns true while any bit still
        // awaits executeBindings.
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
        // Only the dialog variable is known. Any other id returns false and changes nothing. A
        // value for BR.dialog that is not a NewCustomSizeDialog throws ClassCastException.
        if (BR.dialog == variableId) {
            setDialog((com.ralsato.newidphoto.dialog.NewCustomSizeDialog) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setDialog(@Nullable com.ralsato.newidphoto.dialog.NewCustomSizeDialog Dialog) {
        // The field itself is written outside the lock; only the dirty bit is set under
        // synchronization. notifyPropertyChanged announces the new variable, then requestRebind
        // schedules executeBindings.
        this.dialog = Dialog;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.dialog);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked (the count is 0 in the constructor), so nothing here
        // triggers a rebind.
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Takes and clears the flags in one locked step. A setDialog that arrives during the rest
        // of this pass sets a fresh bit and causes another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Uses a local copy so that one pass works with a single dialog value.
        com.ralsato.newidphoto.dialog.NewCustomSizeDialog dialog = this.dialog;
        com.ralsato.newidphoto.databinding.NewDialogCustomSizeBindingImpl.CancelClickListener dialogOnCancelClickAndroidViewViewOnClickListener = null;
        com.ralsato.newidphoto.databinding.NewDialogCustomSizeBindingImpl.ConfirmClickListener dialogOnConfirmClickAndroidViewViewOnClickListener = null;
        com.ralsato.newidphoto.databinding.NewDialogCustomSizeBindingImpl.LockClickListener dialogOnLockClickAndroidViewViewOnClickListener = null;

        if ((dirtyFlags & 0x3L) != 0) {



                // With a null dialog the three locals stay null, and the setOnClickListener calls
                // below remove any earlier listeners. Each listener object is made on first use
                // and then reused, and setValue re-points it at the current dialog before
                // returning it.
                if (dialog != null) {
                    // read dialog::onCancel
                    dialogOnCancelClickAndroidViewViewOnClickListener = (((cancelClickListener == null) ? (cancelClickListener = new com.ralsato.newidphoto.databinding.NewDialogCustomSizeBindingImpl.CancelClickListener()) : cancelClickListener).setValue(dialog));
                    // read dialog::onConfirm
                    dialogOnConfirmClickAndroidViewViewOnClickListener = (((confirmClickListener == null) ? (confirmClickListener = new com.ralsato.newidphoto.databinding.NewDialogCustomSizeBindingImpl.ConfirmClickListener()) : confirmClickListener).setValue(dialog));
                    // read dialog::onLock
                    dialogOnLockClickAndroidViewViewOnClickListener = (((lockClickListener == null) ? (lockClickListener = new com.ralsato.newidphoto.databinding.NewDialogCustomSizeBindingImpl.LockClickListener()) : lockClickListener).setValue(dialog));
                }
        }
        // batch finished
        if ((dirtyFlags & 0x3L) != 0) {
            // closeButton forwards to onLockClick, widthLabel to onCancelClick and heightLabel to
            // onConfirmClick. For example, after setDialog(d) and a rebind, tapping widthLabel
            // calls d.onCancelClick(widthLabel).
            this.closeButton.setOnClickListener(dialogOnLockClickAndroidViewViewOnClickListener);
            this.widthLabel.setOnClickListener(dialogOnCancelClickAndroidViewViewOnClickListener);
            this.heightLabel.setOnClickListener(dialogOnConfirmClickAndroidViewViewOnClickListener);
        }
    }
    // Listener Stub Implementations
    public static class LockClickListener implements android.view.View.OnClickListener{
        /**
         * Holds the dialog that taps are forwarded to. setValue returns null for a null dialog, so
         * executeBindings attaches no listener rather than one that would call through null.
         */
        private com.ralsato.newidphoto.dialog.NewCustomSizeDialog value;
        public LockClickListener setValue(com.ralsato.newidphoto.dialog.NewCustomSizeDialog value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.onLockClick(arg0); 
        }
    }
    /**
     * Same pattern as LockClickListener, forwarding to onConfirmClick.
     */
    public static class ConfirmClickListener implements android.view.View.OnClickListener{
        private com.ralsato.newidphoto.dialog.NewCustomSizeDialog value;
        public ConfirmClickListener setValue(com.ralsato.newidphoto.dialog.NewCustomSizeDialog value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.onConfirmClick(arg0); 
        }
    }
    /**
     * Same pattern as LockClickListener, forwarding to onCancelClick.
     */
    public static class CancelClickListener implements android.view.View.OnClickListener{
        private com.ralsato.newidphoto.dialog.NewCustomSizeDialog value;
        public CancelClickListener setValue(com.ralsato.newidphoto.dialog.NewCustomSizeDialog value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.onCancelClick(arg0); 
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): dialog
        flag 1 (0x2L): null
    flag mapping end*/
}
