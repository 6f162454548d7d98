/*
 * Builds the concrete binding for ctl_crop. It maps the root ConstraintLayout and the recycler
 * view into a two-slot array and passes the recycler view to the parent. The one variable, crop,
 * can be set directly or by id through setVariable. Both routes end in setCrop, which stores the
 * controller. executeBindings only clears the dirty flag, so no view is updated from the
 * controller.
 */
package com.ralsato.cutout.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.ralsato.cutout.BR;
import com.ralsato.cutout.R;
import com.ralsato.cutout.controller.CropController;

public class CtlCropBindingImpl extends CtlCropBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        // rv_crop goes to slot 1, and slot 0 holds the root, which is why the mapping count below
        // is 2.
        sViewsWithIds.put(R.id.rv_crop, 1);
    }

    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    public CtlCropBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private CtlCropBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.recyclerview.widget.RecyclerView) bindings[1]
            );
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clears the root's tag after mapping, then records this binding on the root view for
        // later lookup.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 1 (0x2) is the full-rebind bit here, leaving bit 0 for the crop variable.
                // This overwrites the all-ones initial value.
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

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only BR.crop is handled. Any other id returns false and leaves mCrop unchanged. A value
        // of the wrong type fails at the cast.
        if (BR.crop == variableId) {
            setCrop((com.ralsato.cutout.controller.CropController) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setCrop(@Nullable com.ralsato.cutout.controller.CropController Crop) {
        // Stores the controller only. It sets no dirty bit, sends no change notice and requests no
        // rebind.
        this.mCrop = Crop;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // Clears every pending bit without reading mCrop.
            mDirtyFlags = 0;
        }
    }
    // dirty flag; bit 1 requests a full rebind
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
