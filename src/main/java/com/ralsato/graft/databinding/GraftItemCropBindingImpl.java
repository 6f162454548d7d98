/*
 * Connects the views of the crop item layout to GraftItemCropBinding. mapBindings fills three
 * slots: slot 1 with the RatioImageView found by riv_item_img, slot 2 with the SelTextView found
 * by aft_item_text, and slot 0 with the root ConstraintLayout. The superclass takes the selector
 * before the image, so the constructor passes slot 2 ahead of slot 1. The dirty flag is the only
 * state and only records whether a rebind is pending.
 */
package com.ralsato.graft.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.ralsato.common_ui.crop.RatioImageView;
import com.ralsato.common_ui.selection.SelTextView;
import com.ralsato.graft.R;

public class GraftItemCropBindingImpl extends GraftItemCropBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // Each id maps to a slot number, and any change to a number here must be matched by the
        // cast at the same index in the constructor.
        sViewsWithIds.put(R.id.riv_item_img, 1);
        sViewsWithIds.put(R.id.aft_item_text, 2);
    }
    private long mDirtyFlags = -1L;
    // views
    @NonNull
    private final ConstraintLayout rootLayout;

    public GraftItemCropBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private GraftItemCropBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The argument order follows the superclass parameters (ratioSelector, then ratioImage),
        // not the slot numbers; swapping the two would give each field the other view.
        super(bindingComponent, root, 0
            , (SelTextView) bindings[2]
            , (RatioImageView) bindings[1]
            );
        this.rootLayout = (ConstraintLayout) bindings[0];
        // The root view's tag is cleared, and then setRootTag stores this binding on the root so
        // it can be found from that view later.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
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
        return variableSet;
    }


    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // Nothing is bound, so executing only marks the binding clean.
            mDirtyFlags = 0;
        }
    }

}
