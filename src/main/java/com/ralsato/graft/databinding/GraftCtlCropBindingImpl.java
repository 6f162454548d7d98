/*
 * Implements GraftCtlCropBinding. mapBindings fills a two-slot array with the root and the rv_crop
 * RecyclerView, and the constructor hands slot 1 to the superclass and marks the binding dirty. A
 * controller arrives either directly through setCropController or by id through setVariable. In
 * the shown code the controller is only stored, and executeBindings just clears mDirtyFlags.
 */
package com.ralsato.graft.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.ralsato.graft.BR;
import com.ralsato.graft.R;

public class GraftCtlCropBindingImpl extends GraftCtlCropBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.rv_crop, 1);
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    public GraftCtlCropBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Two slots: the root at 0 and rv_crop at 1, matching the value put in sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private GraftCtlCropBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.recyclerview.widget.RecyclerView) bindings[1]
            );
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Here the flag value is 0x2 rather than the 0x1 used by the other bindings; any
                // nonzero value makes hasPendingBindings return true.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @SuppressWarnings("unchecked")
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet;
        // Only BR.cropController is accepted; for any other id this returns false and ignores the
        // variable. The cast throws ClassCastException if variable is not a CropController, while
        // null passes through and clears the field.
        if (BR.cropController == variableId) {
            setCropController((com.ralsato.graft.controller.crop.CropController) variable);
            variableSet = true;
        } else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setCropController(@Nullable com.ralsato.graft.controller.crop.CropController CropController) {
        // Only the field changes; mDirtyFlags is untouched and no rebind is requested here.
        this.cropController = CropController;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

}
