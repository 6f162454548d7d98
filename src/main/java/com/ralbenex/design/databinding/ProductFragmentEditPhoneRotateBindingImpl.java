/*
 * Fills the binding from an inflated view tree. The static table gives each view with an id a
 * slot, mapBindings finds those views under root, and the private constructor hands slots 1 to 5
 * to the base class. There are no variables and no observed fields, so the dirty flag only tracks
 * whether the one initial pass has run: the constructor's invalidateAll sets it and requests a
 * rebind, and executeBindings clears it.
 */
package com.ralbenex.design.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.ralbenex.design.R;

public class ProductFragmentEditPhoneRotateBindingImpl extends ProductFragmentEditPhoneRotateBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slot 0 is the root RelativeLayout, so the views with ids take slots 1 to 5 and
        // mapBindings is asked for 6; e.g. sb_rotate lands in bindings[1], which becomes the
        // SeekBar argument.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.sb_rotate, 1);
        sViewsWithIds.put(R.id.tool_flip1, 2);
        sViewsWithIds.put(R.id.tool_flip2, 3);
        sViewsWithIds.put(R.id.tool_rotate_left, 4);
        sViewsWithIds.put(R.id.tool_rotate_right, 5);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;

    public ProductFragmentEditPhoneRotateBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private ProductFragmentEditPhoneRotateBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.SeekBar) bindings[1]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.ImageView) bindings[5]
            );
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        // Clears the root's tag before setRootTag ties the root to this binding.
        this.mboundView0.setTag(null);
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
            // The layout declares no variables, so every id is accepted and nothing is stored.
            return true;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
