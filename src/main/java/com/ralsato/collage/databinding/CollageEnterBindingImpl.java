/*
 * Concrete binding for collage_enter. mapBindings walks the inflated tree into an 11-slot array,
 * using sIncludes for the nested header layout and sViewsWithIds for views found by id, and the
 * private constructor casts each slot into a superclass field. The layout declares no variables,
 * so binding is only dirty-flag bookkeeping plus passing invalidation, the lifecycle owner and
 * execution on to the header binding. Bit 0x1 of mDirtyFlags marks a header change and 0x2 a full
 * invalidation; executeBindings clears both.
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
import com.ralsato.common_ui.selection.SelImageView;
import com.ralsato.common_ui.selection.SelTextView;

public class CollageEnterBindingImpl extends CollageEnterBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Eleven slots: the root at 0, the collage_header include at 1 and id-mapped views at 2
        // through 10; this count must match the one passed to mapBindings.
        sIncludes = new ViewDataBinding.IncludedLayouts(11);
        sIncludes.setIncludes(
                0, new String[]{"collage_header"}, new int[]{1}, new int[]{R.layout.collage_header});
        // Maps each view id to its slot; for example rv_collage_result lands in slot 3, which the
        // constructor passes as rvCollageResult.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.cl_collage_top_info, 2);
        sViewsWithIds.put(R.id.rv_collage_result, 3);
        sViewsWithIds.put(R.id.stv_selected_count, 4);
        sViewsWithIds.put(R.id.rv_collage_selected_img, 5);
        sViewsWithIds.put(R.id.siv_collage_restore, 6);
        sViewsWithIds.put(R.id.rv_collage_photo_list, 7);
        sViewsWithIds.put(R.id.collage_photo_list_mask, 8);
        sViewsWithIds.put(R.id.collage_all_mask, 9);
        sViewsWithIds.put(R.id.rv_collage_folders_list, 10);
    }

    // views
    @NonNull
    private final ConstraintLayout mboundView0;
    // dirty flag
    private long mDirtyFlags = -1L;

    public CollageEnterBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }

    private CollageEnterBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A localFieldCount of 1 registers the header as local field 0, the case onFieldChange
        // handles. Slot 2 (cl_collage_top_info) becomes rootLayout, while the actual root in slot
        // 0 is kept apart as mboundView0.
        super(bindingComponent, root, 1
                , (ConstraintLayout) bindings[2]
                , (View) bindings[9]
                , (View) bindings[8]
                , (CollageHeaderBinding) bindings[1]
                , (RecyclerView) bindings[10]
                , (RecyclerView) bindings[7]
                , (RecyclerView) bindings[3]
                , (RecyclerView) bindings[5]
                , (SelImageView) bindings[6]
                , (SelTextView) bindings[4]
        );
        // Registers the header as a child binding so it is rebound along with this one.
        setContainedBinding(this.collageHeader);
        this.mboundView0 = (ConstraintLayout) bindings[0];
        // Clears the root's tag; setRootTag then stores this binding on root so it can be found
        // from the view later.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs, so a pending header bit 0x1 is replaced; the header then
            // invalidates itself separately.
            mDirtyFlags = 0x2L;
        }
        collageHeader.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Bindings are pending while either this binding or the header still has work.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (collageHeader.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // The layout has no variables, so nothing is stored, yet every id is reported as set.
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
        // Only local field 0, the header, is observed; any other id returns false.
        switch (localFieldId) {
            case 0:
                return onChangeCollageHeader((CollageHeaderBinding) object, fieldId);
        }
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            // With nothing of its own to bind, clearing the flags and rebinding the header is the
            // whole pass.
            mDirtyFlags = 0;
        }
        executeBindingsOn(collageHeader);
    }
    private boolean onChangeCollageHeader(CollageHeaderBinding CollageHeader, int fieldId) {
        // Only a change to all fields sets bit 0x1; any other field id is reported as not handled.
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
}
