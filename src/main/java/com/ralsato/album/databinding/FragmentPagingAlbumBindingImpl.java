/*
 * Connects the paging album fragment layout to a PagingAlbumFragment. The constructor maps the
 * inflated views into six slots, hands them to the superclass and calls invalidateAll. setFragment
 * stores the fragment, sets dirty bit 0x1 and requests a rebind. executeBindings later takes and
 * clears the dirty bits under the binding's lock and, when either bit is set, wires four click
 * listeners that forward to the fragment. The listener objects are created once and reused on
 * every later rebind.
 */
package com.ralsato.album.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.ralsato.album.R;

public class FragmentPagingAlbumBindingImpl extends FragmentPagingAlbumBinding  {

    /**
     * No layouts are included here, so mapBindings receives null for includes.
     */
    @Nullable
    private static final IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each view id to its slot in the bindings array. Slot 0 holds the root
        // ConstraintLayout, so ids start at 1; for example R.id.image_list goes to slot 5, which
        // the constructor casts to RecyclerView.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.selection_text, 1);
        sViewsWithIds.put(R.id.tv_system_album, 2);
        sViewsWithIds.put(R.id.first_action_text, 3);
        sViewsWithIds.put(R.id.title_text, 4);
        sViewsWithIds.put(R.id.image_list, 5);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    // variables
    // values
    // listeners
    // Inverse Binding Event Handlers

    public FragmentPagingAlbumBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Six slots: the root plus the five ids in sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private FragmentPagingAlbumBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The superclass takes the views in its own parameter order, not slot order: slot 3, then
        // 5, 1, 4 and 2. The 0 means no fields are observed, which matches the empty
        // onFieldChange.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[3]
            , (androidx.recyclerview.widget.RecyclerView) bindings[5]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[2]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clears the tag the root carried from inflation; setRootTag then records this binding on
        // the root view.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // listeners
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x2 stands for no variable and only forces a full pass. Assigning instead of
                // OR-ing loses nothing, because executeBindings tests both bits with the mask 0x3.
                mDirtyFlags = 0x2L;
        }
        // Schedules executeBindings for a later frame instead of running it now.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit, 0x1 from setFragment or 0x2 from invalidateAll, means the latest change
            // has not yet been applied to the views.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only the fragment variable is accepted; any other id returns false, so the caller can
        // tell this layout lacks that variable.
        if (com.ralsato.album.BR.fragment == variableId) {
            setFragment((com.ralsato.album.PagingAlbumFragment) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setFragment(@Nullable com.ralsato.album.PagingAlbumFragment fragment) {
        // A null fragment is allowed; the next executeBindings then removes all four click
        // listeners.
        this.mFragment = fragment;
        synchronized(this) {
            // ORs in bit 0x1 so that a pending 0x2 from invalidateAll is kept.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(com.ralsato.album.BR.fragment);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    /**
     * Cached listener instances. Each is created on the first bind with a non-null fragment, and
     * later binds only retarget it through setValue.
     */
    private FragmentOnClickListenerImplTogglePopup mFragmentTogglePopup;
    private FragmentOnClickListenerImplOnSystemAlbumClick mFragmentOnSystemAlbumClick;
    private FragmentOnClickListenerImplOnSwitchMultipleClick mFragmentOnSwitchMultipleClick;
    private FragmentOnClickListenerImplOnConfirmSelection mFragmentOnConfirmSelection;

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copies and clears the bits in one locked step. A setFragment that arrives during
            // this pass sets a fresh bit and schedules another pass, so its change is not lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        android.view.View.OnClickListener fragmentTogglePopupListener = null;
        android.view.View.OnClickListener fragmentOnSystemAlbumClickListener = null;
        android.view.View.OnClickListener fragmentOnSwitchMultipleClickListener = null;
        android.view.View.OnClickListener fragmentOnConfirmSelectionListener = null;
        com.ralsato.album.PagingAlbumFragment fragment = mFragment;
        // Example: after setFragment on a new binding the bits are 0x3, and 0x3 & 0x3 is nonzero,
        // so the listeners are built. With a null fragment all four locals stay null.
        if ((dirtyFlags & 0x3L) != 0) {
            if (fragment != null) {
                fragmentTogglePopupListener = (((mFragmentTogglePopup == null) ? (mFragmentTogglePopup = new FragmentOnClickListenerImplTogglePopup()) : mFragmentTogglePopup).setValue(fragment));
                fragmentOnSystemAlbumClickListener = (((mFragmentOnSystemAlbumClick == null) ? (mFragmentOnSystemAlbumClick = new FragmentOnClickListenerImplOnSystemAlbumClick()) : mFragmentOnSystemAlbumClick).setValue(fragment));
                fragmentOnSwitchMultipleClickListener = (((mFragmentOnSwitchMultipleClick == null) ? (mFragmentOnSwitchMultipleClick = new FragmentOnClickListenerImplOnSwitchMultipleClick()) : mFragmentOnSwitchMultipleClick).setValue(fragment));
                fragmentOnConfirmSelectionListener = (((mFragmentOnConfirmSelection == null) ? (mFragmentOnConfirmSelection = new FragmentOnClickListenerImplOnConfirmSelection()) : mFragmentOnConfirmSelection).setValue(fragment));
            }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // Passing null removes any listener installed by an earlier bind, so clearing the
            // fragment turns these clicks off.
            this.selectionText.setOnClickListener(fragmentTogglePopupListener);
            this.tvSystemAlbum.setOnClickListener(fragmentOnSystemAlbumClickListener);
            this.firstActionText.setOnClickListener(fragmentOnSwitchMultipleClickListener);
            this.titleText.setOnClickListener(fragmentOnConfirmSelectionListener);
        }
    }
    // Listener Stub Implementations
    public static class FragmentOnClickListenerImplTogglePopup implements android.view.View.OnClickListener{
        private com.ralsato.album.PagingAlbumFragment value;
        public FragmentOnClickListenerImplTogglePopup setValue(com.ralsato.album.PagingAlbumFragment value) {
            this.value = value;
            // Returning null for a null target lets the caller install no listener rather than one
            // with nothing to forward to.
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Forwards the clicked view to the fragment; executeBindings attaches this listener to
            // selectionText.
            this.value.togglePopup(arg0); 
        }
    }
    public static class FragmentOnClickListenerImplOnSystemAlbumClick implements android.view.View.OnClickListener{
        private com.ralsato.album.PagingAlbumFragment value;
        public FragmentOnClickListenerImplOnSystemAlbumClick setValue(com.ralsato.album.PagingAlbumFragment value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Attached to tvSystemAlbum by executeBindings.
            this.value.onSystemAlbumClick(arg0); 
        }
    }
    public static class FragmentOnClickListenerImplOnSwitchMultipleClick implements android.view.View.OnClickListener{
        private com.ralsato.album.PagingAlbumFragment value;
        public FragmentOnClickListenerImplOnSwitchMultipleClick setValue(com.ralsato.album.PagingAlbumFragment value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Attached to firstActionText by executeBindings.
            this.value.onSwitchMultipleClick(arg0); 
        }
    }
    public static class FragmentOnClickListenerImplOnConfirmSelection implements android.view.View.OnClickListener{
        private com.ralsato.album.PagingAlbumFragment value;
        public FragmentOnClickListenerImplOnConfirmSelection setValue(com.ralsato.album.PagingAlbumFragment value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Attached to titleText by executeBindings.
            this.value.onConfirmSelection(arg0); 
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): fragment
        flag 1 (0x2L): null
    flag mapping end*/
    //end
}
