/*
 * Routes clicks on four dialog views to a DialogController. The constructor maps the inflated tree
 * into a 13-slot array, hands the views to the superclass and marks the binding dirty.
 * setViewModel stores the controller, sets a dirty bit and requests a rebind. executeBindings
 * later reads and clears the dirty bits under the object lock, then points four cached forwarding
 * listeners at the current controller and attaches them. Each listener is created on first use and
 * only retargeted on later passes.
 */
package com.ralsato.common_ui.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.ralsato.common_ui.BR;
import com.ralsato.common_ui.R;
import com.ralsato.common_ui.autofit.AutoFitTextView;
import com.ralsato.common_ui.dialog.base.DialogController;

public class DialogSuperBindingImpl extends DialogSuperBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Only slots 5 to 12 are looked up by view ID here; the library fills the remaining slots
        // 0 to 4 of the 13 passed to mapBindings from the layout itself.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tv_simple, 5);
        sViewsWithIds.put(R.id.tv_title, 6);
        sViewsWithIds.put(R.id.tv_content1, 7);
        sViewsWithIds.put(R.id.tv_content2, 8);
        sViewsWithIds.put(R.id.rv_textList, 9);
        sViewsWithIds.put(R.id.horizontal_dividing, 10);
        sViewsWithIds.put(R.id.vertical_dividing, 11);
        sViewsWithIds.put(R.id.tv_dialog_to_login, 12);
    }
    /**
     * Starting at -1L sets every bit, so hasPendingBindings reports true before the first pass;
     * the constructor's invalidateAll then narrows the flags to 0x2.
     */
    private long mDirtyFlags = -1L;

    public DialogSuperBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 13 is the length of the bindings array: slot indices run from 0 to 12.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }

    @Override
    public void executeBindings() {
        // The flags are copied and zeroed inside the lock, so a setViewModel that lands during
        // this pass sets a fresh bit and schedules another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        DialogController viewModel = mViewModel;
        DialogSuperBindingImpl.OnViewDetachedListenerImpl viewModelOnViewDetachedAndroidViewViewOnClick = null;
        DialogSuperBindingImpl.OnViewBoundListenerImpl viewModelOnViewBoundAndroidViewViewOnClick = null;
        DialogSuperBindingImpl.OnViewUpdatedListenerImpl viewModelOnViewUpdatedAndroidViewViewOnClick = null;
        DialogSuperBindingImpl.OnCloseClickListenerImpl viewModelOnCloseClickAndroidViewViewOnClick = null;
        // Mask 0x3 covers bit 0x1 from setViewModel and bit 0x2 from invalidateAll. Right after
        // construction the flags are 0x2, so the first pass runs this block even with no
        // controller set.
        if ((dirtyFlags & 0x3L) != 0) {

            // Listeners are reused between rebinds and only created once a view model is set
            if (viewModel != null) {
                viewModelOnViewDetachedAndroidViewViewOnClick = (((mViewModelOnViewDetachedAndroidViewViewOnClick == null) ? (mViewModelOnViewDetachedAndroidViewViewOnClick = new DialogSuperBindingImpl.OnViewDetachedListenerImpl()) : mViewModelOnViewDetachedAndroidViewViewOnClick).setValue(viewModel));
                viewModelOnViewBoundAndroidViewViewOnClick = (((mViewModelOnViewBoundAndroidViewViewOnClick == null) ? (mViewModelOnViewBoundAndroidViewViewOnClick = new DialogSuperBindingImpl.OnViewBoundListenerImpl()) : mViewModelOnViewBoundAndroidViewViewOnClick).setValue(viewModel));
                viewModelOnViewUpdatedAndroidViewViewOnClick = (((mViewModelOnViewUpdatedAndroidViewViewOnClick == null) ? (mViewModelOnViewUpdatedAndroidViewViewOnClick = new DialogSuperBindingImpl.OnViewUpdatedListenerImpl()) : mViewModelOnViewUpdatedAndroidViewViewOnClick).setValue(viewModel));
                viewModelOnCloseClickAndroidViewViewOnClick = (((mViewModelOnCloseClickAndroidViewViewOnClick == null) ? (mViewModelOnCloseClickAndroidViewViewOnClick = new DialogSuperBindingImpl.OnCloseClickListenerImpl()) : mViewModelOnCloseClickAndroidViewViewOnClick).setValue(viewModel));
            }

            // Routing is ivClose to onCloseClick, tvBottomPrompt to onViewUpdated, tvCancel to
            // onViewDetached and tvConfirm to onViewBound. With a null controller the locals stay
            // null, so all four views get a null listener and any earlier one is removed.
            this.ivClose.setOnClickListener(viewModelOnCloseClickAndroidViewViewOnClick);
            this.tvBottomPrompt.setOnClickListener(viewModelOnViewUpdatedAndroidViewViewOnClick);
            this.tvCancel.setOnClickListener(viewModelOnViewDetachedAndroidViewViewOnClick);
            this.tvConfirm.setOnClickListener(viewModelOnViewBoundAndroidViewViewOnClick);
        }
    }
    // Listener Stub Implementations
    public static class OnViewBoundListenerImpl implements android.view.View.OnClickListener{
        private DialogController value;
        /**
         * Returning null for a null controller keeps the caller from installing a listener whose
         * onClick would dereference a null value.
         */
        public DialogSuperBindingImpl.OnViewBoundListenerImpl setValue(DialogController value) {
            this.value = value;
            return ((value == null) ? null : this);
        }
        @Override
        public void onClick(android.view.View arg0) {
            // The clicked view is passed through unchanged; the same pattern holds for the other
            // three listener types below.
            this.value.onViewBound(arg0); 
        }
    }
    public static class OnViewUpdatedListenerImpl implements android.view.View.OnClickListener{
        private DialogController value;
        public DialogSuperBindingImpl.OnViewUpdatedListenerImpl setValue(DialogController value) {
            this.value = value;
            return ((value == null) ? null : this);
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.onViewUpdated(arg0); 
        }
    }
    public static class OnCloseClickListenerImpl implements android.view.View.OnClickListener{
        private DialogController value;
        public DialogSuperBindingImpl.OnCloseClickListenerImpl setValue(DialogController value) {
            this.value = value;
            return ((value == null) ? null : this);
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.onCloseClick(arg0); 
        }
    }
    public static class OnViewDetachedListenerImpl implements android.view.View.OnClickListener{
        private DialogController value;
        public DialogSuperBindingImpl.OnViewDetachedListenerImpl setValue(DialogController value) {
            this.value = value;
            return ((value == null) ? null : this);
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.onViewDetached(arg0); 
        }
    }
    // Listeners
    private DialogSuperBindingImpl.OnViewDetachedListenerImpl mViewModelOnViewDetachedAndroidViewViewOnClick;
    /**
     * These cached instances live as long as the binding. When the controller becomes null they
     * keep pointing at the old controller, but they are no longer attached to any view.
     */
    private DialogSuperBindingImpl.OnViewBoundListenerImpl mViewModelOnViewBoundAndroidViewViewOnClick;
    private DialogSuperBindingImpl.OnViewUpdatedListenerImpl mViewModelOnViewUpdatedAndroidViewViewOnClick;
    private DialogSuperBindingImpl.OnCloseClickListenerImpl mViewModelOnCloseClickAndroidViewViewOnClick;
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts as pending, including the all-ones starting value.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The flags are assigned rather than ORed, so a pending 0x1 is replaced by 0x2.
                // Both bits fall inside the 0x3 mask, so the listener step still runs.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only BR.viewModel is accepted. Any other id returns false and changes nothing. A
        // non-null object that is not a DialogController throws ClassCastException here.
        if (BR.viewModel == variableId) {
            setViewModel((DialogController) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable DialogController viewModel) {
        // The field is written before the dirty bit is set, so the pass triggered by requestRebind
        // reads the new controller.
        this.mViewModel = viewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The local field count passed to the superclass is 0, so no observable field is tracked
        // and this never asks for a rebind.
        return false;
    }

    private DialogSuperBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 is the local field count. The casts pick views from their mapped slots, and their
        // order must match the superclass constructor's parameter order.
        super(bindingComponent, root, 0
            , (ConstraintLayout) bindings[0]
            , (View) bindings[10]
            , (ImageView) bindings[1]
            , (RecyclerView) bindings[9]
            , (AutoFitTextView) bindings[4]
            , (AutoFitTextView) bindings[2]
            , (AutoFitTextView) bindings[3]
            , (AutoFitTextView) bindings[7]
            , (AutoFitTextView) bindings[8]
            , (TextView) bindings[12]
            , (AutoFitTextView) bindings[5]
            , (AutoFitTextView) bindings[6]
            , (View) bindings[11]
            );
        // These five views have their tags cleared. setRootTag then records this binding on the
        // root view.
        this.rootLayout.setTag(null);
        this.ivClose.setTag(null);
        this.tvBottomPrompt.setTag(null);
        this.tvCancel.setTag(null);
        this.tvConfirm.setTag(null);
        setRootTag(root);
        // The constructor ends by setting flag 0x2 and requesting a pass, so the views get their
        // initial (null) listeners before any controller is set.
        invalidateAll();
    }

}
