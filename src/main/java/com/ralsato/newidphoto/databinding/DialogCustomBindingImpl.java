/*
 * Builds the concrete binding for dialog_custom. The public constructor has mapBindings fill an
 * 8-element array, with the root LinearLayout at 0 and the seven views in sViewsWithIds at 1 to 7.
 * The private constructor casts each entry to the type the parent field expects and passes them in
 * order. No variables exist, so invalidateAll, hasPendingBindings and executeBindings only set,
 * read and clear the dirty flag.
 */
package com.ralsato.newidphoto.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.ralsato.newidphoto.R;

/**
 * Maps dialog_custom into its 8 slots; the layout has no variables or expressions.
 */
public class DialogCustomBindingImpl extends DialogCustomBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // These indexes fix which array entry each parent field receives: et_dpi at 3 becomes
        // etDpi, and unit_mm at 4 becomes the CheckBox. Changing an index without changing the
        // matching cast either throws ClassCastException, when the types differ, or binds the
        // wrong view, when they are the same.
        sViewsWithIds.put(R.id.et_width, 1);
        sViewsWithIds.put(R.id.et_height, 2);
        sViewsWithIds.put(R.id.et_dpi, 3);
        sViewsWithIds.put(R.id.unit_mm, 4);
        sViewsWithIds.put(R.id.format_type_label, 5);
        sViewsWithIds.put(R.id.negative_button, 6);
        sViewsWithIds.put(R.id.positive_button, 7);
    }
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public DialogCustomBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private DialogCustomBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.EditText) bindings[1]
            , (android.widget.EditText) bindings[2]
            , (android.widget.EditText) bindings[3]
            , (android.widget.CheckBox) bindings[4]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[7]
            );
        // Index 0 holds the layout root, which has no entry in sViewsWithIds.
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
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
        return false;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Only the flag is reset; the views keep whatever the caller set on them.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }

    private  long mDirtyFlags = 0xffffffffffffffffL;
}
