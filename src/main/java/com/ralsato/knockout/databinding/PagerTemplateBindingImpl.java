/*
 * Concrete binding for the template pager. A seven-slot table puts the root at 0, the included
 * layout_gallery_header binding at 1 and five id'd views at 2 to 6. The header is the single
 * observed local field: a whole-header change sets bit 0, and bit 1 marks a full bind.
 * invalidateAll, hasPendingBindings, setLifecycleOwner and executeBindings each forward to the
 * header, so the two bindings are invalidated, checked, scoped and executed together.
 */
package com.ralsato.knockout.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.ralsato.knockout.R;

public class PagerTemplateBindingImpl extends PagerTemplateBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // The capacity 7 matches the seven slots mapBindings is asked to fill.
        sIncludes = new ViewDataBinding.IncludedLayouts(7);
        // The include sits inside the view at index 0, the root ConstraintLayout. Its binding,
        // inflated from layout_gallery_header, lands in slot 1.
        sIncludes.setIncludes(0, 
            new String[] {"layout_gallery_header"},
            new int[] {1},
            new int[] {R.layout.layout_gallery_header});
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.templateListView, 2);
        sViewsWithIds.put(R.id.levitateView, 3);
        sViewsWithIds.put(R.id.levitateView_left_text, 4);
        sViewsWithIds.put(R.id.levitateView_right_text, 5);
        sViewsWithIds.put(R.id.searchTemplateListView, 6);
    }
    // dirty flags
    private long mDirtyFlags = -1L;
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public PagerTemplateBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private PagerTemplateBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The local field count of 1 covers the header, which onFieldChange sees as localFieldId
        // 0.
        super(bindingComponent, root, 1
            , (com.ralsato.knockout.databinding.LayoutGalleryHeaderBinding) bindings[1]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[3]
            , (com.ralsato.common_ui.selection.SelTextView) bindings[4]
            , (com.ralsato.common_ui.selection.SelTextView) bindings[5]
            , (androidx.recyclerview.widget.RecyclerView) bindings[6]
            , (androidx.recyclerview.widget.RecyclerView) bindings[2]
            );
        // Registers the header as a contained binding, so a change in it reaches onFieldChange
        // with local field 0.
        setContainedBinding(this.header);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clears the tag mapBindings used to find the root ConstraintLayout.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets only bit 1 (full bind). The header bit stays clear because the next line
                // invalidates the header directly.
                mDirtyFlags = 0x2L;
        }
        header.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Reports pending work even when this binding's own flags are 0, if the header still has
        // some.
        if (header.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Keeps the header observing the same lifecycle as this binding.
        header.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Local field 0 is the header registered by setContainedBinding. Any other id is
                // ignored.
                return onHeaderChanged((com.ralsato.knockout.databinding.LayoutGalleryHeaderBinding) object, fieldId);
        }
        return false;
    }
    private boolean onHeaderChanged(com.ralsato.knockout.databinding.LayoutGalleryHeaderBinding Header, int fieldId) {
        switch (fieldId) {
            // 0 means the whole included binding changed
            case 0: {
                synchronized(this) {
                        // OR keeps a pending full-bind bit 0x2 from being lost when the header bit
                        // is added.
                        mDirtyFlags |= 0x1L;
                }
                // Returning true tells the library the change matters, so it schedules a rebind.
                return true;
            }
        }
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
        // Runs the header's pending bindings in the same pass. Without this, header updates would
        // wait for a separate rebind of the header.
        androidx.databinding.ViewDataBinding.executeBindingsOn(header);
    }
    /* flag mapping
        flag 0 (0x1L): header
        flag 1 (0x2L): null
    flag mapping end*/
}
