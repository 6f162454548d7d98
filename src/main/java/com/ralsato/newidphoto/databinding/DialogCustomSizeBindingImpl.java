/*
 * Concrete binding for dialog_custom_size that connects five clickable views to the
 * CustomSizeDialog set as its variable. The constructor maps the view tree into a 20-slot array
 * and hands the slots to the superclass. In that array, slot 0 is the root, slots 1 to 5 are the
 * views that take listeners, and slots 6 to 19 come from sViewsWithIds. It then marks the binding
 * dirty. setDialog and invalidateAll set bits in mDirtyFlags and request a rebind. executeBindings
 * later takes and clears those bits; when either bit was set, it gives the views listener objects
 * that forward clicks to the dialog, or null listeners when there is no dialog.
 */
package com.ralsato.newidphoto.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.ralsato.newidphoto.BR;
import com.ralsato.newidphoto.R;
import com.ralsato.newidphoto.dialog.CustomSizeDialog;

public class DialogCustomSizeBindingImpl extends DialogCustomSizeBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps view ids to array slots 6 to 19; these views are only looked up for the public
        // fields and are never touched by executeBindings.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.ed_height, 6);
        sViewsWithIds.put(R.id.unit_h, 7);
        sViewsWithIds.put(R.id.ed_width, 8);
        sViewsWithIds.put(R.id.unit_w, 9);
        sViewsWithIds.put(R.id.tv_width, 10);
        sViewsWithIds.put(R.id.tv_height, 11);
        sViewsWithIds.put(R.id.ed_dpi, 12);
        sViewsWithIds.put(R.id.unit_dpi, 13);
        sViewsWithIds.put(R.id.tv_dpi, 14);
        sViewsWithIds.put(R.id.aft_mm, 15);
        sViewsWithIds.put(R.id.line_left, 16);
        sViewsWithIds.put(R.id.aft_px, 17);
        sViewsWithIds.put(R.id.line_right, 18);
        sViewsWithIds.put(R.id.aft_dpi, 19);
    }
    // listeners
    private OnCancelClickListenerImpl mOnCancelClickListener;
    /**
     * Each listener field stays null until the first executeBindings that has a non-null dialog;
     * after that the same instance is reused and only retargeted.
     */
    private OnClearClickListenerImpl mOnClearClickListener;
    private OnMillimeterModeClickListenerImpl mOnMillimeterModeClickListener;
    private OnConfirmClickListenerImpl mOnConfirmClickListener;
    private OnPixelModeClickListenerImpl mOnPixelModeClickListener;

    public DialogCustomSizeBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 20 is the size of the bindings array, covering slots 0 through 19 as used by the private
        // constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 20, sIncludes, sViewsWithIds));
    }
    private DialogCustomSizeBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // localFieldCount 0 means no observable fields are tracked, which matches onFieldChange
        // always returning false. The casts follow the superclass parameter order, not slot order,
        // e.g. aftDpi is the first argument but comes from slot 19.
        super(bindingComponent, root, 0
            , (com.ralsato.common_ui.autofit.AutoFitTextView) bindings[19]
            , (com.ralsato.common_ui.autofit.AutoFitTextView) bindings[15]
            , (com.ralsato.common_ui.autofit.AutoFitTextView) bindings[17]
            , (com.ralsato.newidphoto.widget.ColorConstraintLayout) bindings[0]
            , (android.widget.EditText) bindings[12]
            , (android.widget.EditText) bindings[6]
            , (android.widget.EditText) bindings[8]
            , (android.widget.ImageView) bindings[1]
            , (android.view.View) bindings[16]
            , (android.view.View) bindings[18]
            , (com.ralsato.common_ui.selection.SelTextView) bindings[3]
            , (com.ralsato.common_ui.selection.SelTextView) bindings[2]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[9]
            );
        // Clears the tags on the views mapped from slots 0 to 5 after mapping, leaving their tags
        // free; setRootTag then stores this binding on the root view so it can be found from that
        // view later.
        this.colorRoot.setTag(null);
        this.imageView.setTag(null);
        this.selTextFirst.setTag(null);
        this.selTextSecond.setTag(null);
        this.tvFirst.setTag(null);
        this.tvSecond.setTag(null);
        setRootTag(root);
        // Marks the binding dirty so that the first executeBindings always runs; if no dialog was
        // set by then, the five views receive null listeners.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, so a pending dialog bit is replaced; this loses nothing
                // because executeBindings tests 0x3, which covers both bits.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Read under the same lock the setters use, so a flag set by setDialog on another
            // thread is seen.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only the id BR.o is routed to setDialog; any other id leaves the binding untouched and
        // returns false.
        if (BR.o == variableId) {
            // A value of another type under this id throws ClassCastException here.
            setDialog((CustomSizeDialog) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setDialog(@Nullable CustomSizeDialog Dialog) {
        // mDialog is stored before the flag is set, so a rebind that sees flag 0x1 reads the new
        // dialog.
        this.mDialog = Dialog;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // notifyPropertyChanged informs callbacks registered on this binding; requestRebind
        // schedules executeBindings instead of running it now.
        notifyPropertyChanged(BR.o);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        // Flags are copied and cleared under the lock, so a change arriving during this pass sets
        // fresh bits and causes another pass.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        CustomSizeDialog dialog = mDialog;
        OnClearClickListenerImpl dialogOnClearClickAndroidViewViewOnClickListener = null;
        OnMillimeterModeClickListenerImpl dialogOnMillimeterModeClickAndroidViewViewOnClickListener = null;
        OnConfirmClickListenerImpl dialogOnConfirmClickAndroidViewViewOnClickListener = null;
        OnPixelModeClickListenerImpl dialogOnPixelModeClickAndroidViewViewOnClickListener = null;
        OnCancelClickListenerImpl dialogOnCancelClickAndroidViewViewOnClickListener = null;

        // 0x3 tests the dialog bit and the invalidateAll bit together; e.g. right after
        // construction the flags are 0x2, 0x2 & 0x3 = 2, so the listeners are bound.
        if ((dirtyFlags & 0x3L) != 0) {



                // With a null dialog all five locals stay null, and the next block clears click
                // handling on the five views.
                if (dialog != null) {
                    // read dialog::onCancelClick
                    dialogOnCancelClickAndroidViewViewOnClickListener = (((mOnCancelClickListener == null) ? (mOnCancelClickListener = new OnCancelClickListenerImpl()) : mOnCancelClickListener).setValue(dialog));
                    // read dialog::onClearClick
                    dialogOnClearClickAndroidViewViewOnClickListener = (((mOnClearClickListener == null) ? (mOnClearClickListener = new OnClearClickListenerImpl()) : mOnClearClickListener).setValue(dialog));
                    // read dialog::onMillimeterModeClick
                    dialogOnMillimeterModeClickAndroidViewViewOnClickListener = (((mOnMillimeterModeClickListener == null) ? (mOnMillimeterModeClickListener = new OnMillimeterModeClickListenerImpl()) : mOnMillimeterModeClickListener).setValue(dialog));
                    // read dialog::onConfirmClick
                    dialogOnConfirmClickAndroidViewViewOnClickListener = (((mOnConfirmClickListener == null) ? (mOnConfirmClickListener = new OnConfirmClickListenerImpl()) : mOnConfirmClickListener).setValue(dialog));
                    // read dialog::onPixelModeClick
                    dialogOnPixelModeClickAndroidViewViewOnClickListener = (((mOnPixelModeClickListener == null) ? (mOnPixelModeClickListener = new OnPixelModeClickListenerImpl()) : mOnPixelModeClickListener).setValue(dialog));

                }
        }
        // Runs on every dirty pass and calls setOnClickListener again even when the listener
        // instances are unchanged; the mapping is imageView to clear, selTextFirst to millimeter
        // mode, selTextSecond to pixel mode, tvFirst to cancel and tvSecond to confirm.
        if ((dirtyFlags & 0x3L) != 0) {

            this.imageView.setOnClickListener(dialogOnClearClickAndroidViewViewOnClickListener);
            this.selTextFirst.setOnClickListener(dialogOnMillimeterModeClickAndroidViewViewOnClickListener);
            this.selTextSecond.setOnClickListener(dialogOnPixelModeClickAndroidViewViewOnClickListener);
            this.tvFirst.setOnClickListener(dialogOnCancelClickAndroidViewViewOnClickListener);
            this.tvSecond.setOnClickListener(dialogOnConfirmClickAndroidViewViewOnClickListener);
        }
    }
    // Listener Stub Implementations
    public static class OnClearClickListenerImpl implements android.view.View.OnClickListener{
        private CustomSizeDialog value;
        /**
         * Retargets the shared instance and returns null for a null dialog, so the result can go
         * straight to setOnClickListener.
         */
        public OnClearClickListenerImpl setValue(CustomSizeDialog value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // value is non-null here because executeBindings calls setValue only when the dialog
            // is non-null.
            this.value.onClearClick(arg0); 
        }
    }
    /**
     * Same pattern as OnClearClickListenerImpl; it forwards clicks on selTextFirst to
     * onMillimeterModeClick.
     */
    public static class OnMillimeterModeClickListenerImpl implements android.view.View.OnClickListener{
        private CustomSizeDialog value;
        public OnMillimeterModeClickListenerImpl setValue(CustomSizeDialog value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.onMillimeterModeClick(arg0); 
        }
    }
    /**
     * Same pattern; it forwards clicks on tvSecond to onConfirmClick.
     */
    public static class OnConfirmClickListenerImpl implements android.view.View.OnClickListener{
        private CustomSizeDialog value;
        public OnConfirmClickListenerImpl setValue(CustomSizeDialog value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.onConfirmClick(arg0); 
        }
    }
    /**
     * Same pattern; it forwards clicks on selTextSecond to onPixelModeClick.
     */
    public static class OnPixelModeClickListenerImpl implements android.view.View.OnClickListener{
        private CustomSizeDialog value;
        public OnPixelModeClickListenerImpl setValue(CustomSizeDialog value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.onPixelModeClick(arg0); 
        }
    }
    /**
     * Same pattern; it forwards clicks on tvFirst to onCancelClick.
     */
    public static class OnCancelClickListenerImpl implements android.view.View.OnClickListener{
        private CustomSizeDialog value;
        public OnCancelClickListenerImpl setValue(CustomSizeDialog value) {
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
        flag 1 (0x2L): invalidateAll
    flag mapping end*/
}
