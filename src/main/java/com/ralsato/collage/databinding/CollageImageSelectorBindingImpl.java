/*
 * Binds the image selector layout, which includes the header layout as a nested binding.
 * Construction maps four slots, hands the typed views to the parent and links the header binding
 * as a contained child. After that, invalidation, the pending check, the lifecycle owner and
 * binding execution are each passed on to the header as well. One local field, the header, is
 * watched; a whole-object change to it sets bit 0x1.
 */
package com.ralsato.collage.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;

import com.ralsato.collage.BR;
import com.ralsato.collage.R;

public class CollageImageSelectorBindingImpl extends CollageImageSelectorBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(4);
        // The root (slot 0) includes the collage_header layout, whose binding goes into slot 1.
        // The two lists follow in slots 2 and 3, giving an array of four.
        sIncludes.setIncludes(0, 
            new String[] {"collage_header"},
            new int[] {1},
            new int[] {R.layout.collage_header});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.rv_collage_photo_list, 2);
        sViewsWithIds.put(R.id.rv_collage_folders_list, 3);
    }

    public CollageImageSelectorBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private CollageImageSelectorBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 3 holds the folders list and slot 2 the photo list, matching the ids above, so the
        // parameter order is not the slot order.
        super(bindingComponent, root, 1
            , (ConstraintLayout) bindings[0]
            , (CollageHeaderBinding) bindings[1]
            , (RecyclerView) bindings[3]
            , (RecyclerView) bindings[2]
            );
        this.rootLayout.setTag(null);
        setContainedBinding(this.collageHeader);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 sits above the header's flag bit and marks a full rebind. The header is
                // invalidated next so that its own pending state is set too.
                mDirtyFlags = 0x2L;
        }
        collageHeader.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Own flags are checked first; the header is asked only when this binding has nothing
        // pending.
        if (collageHeader.hasPendingBindings()) {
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
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        collageHeader.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeCollageHeader((CollageHeaderBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeCollageHeader(CollageHeaderBinding CollageHeader, int fieldId) {
        // Only a change of the whole header object counts. For example, fieldId BR._all sets 0x1
        // and returns true, while any other id returns false and leaves the flags unchanged.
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
        synchronized(this) {
            mDirtyFlags = 0;
        }
        // This binding has no expressions of its own; it only runs the header's pending bindings
        // in the same pass.
        executeBindingsOn(collageHeader);
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): collageHeader
    flag mapping end*/
}
