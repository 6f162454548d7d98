/*
 * Connects the views of the phone crop layout to the fields declared in
 * ProductFragmentEditPhoneCropBinding. A static table gives every view id a slot in the array that
 * mapBindings fills from the root. The private constructor casts each slot to its field's type, in
 * the order of the superclass's parameters. The layout has no variables, so the binding methods
 * only manage the dirty flag.
 */
package com.ralbenex.design.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.ralbenex.design.R;

public class ProductFragmentEditPhoneCropBindingImpl extends ProductFragmentEditPhoneCropBinding  {

    /**
     * No included layouts here.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slot 0 is the root layout, so these 20 ids take slots 1 to 20. A new view id needs a
        // slot here, a matching cast below and a higher count in mapBindings.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.bottom, 1);
        sViewsWithIds.put(R.id.btn_change_crop_style, 2);
        sViewsWithIds.put(R.id.btn_crop_close, 3);
        sViewsWithIds.put(R.id.btn_crop_confirm, 4);
        sViewsWithIds.put(R.id.btn_crop_style1, 5);
        sViewsWithIds.put(R.id.btn_crop_style2, 6);
        sViewsWithIds.put(R.id.btn_crop_style3, 7);
        sViewsWithIds.put(R.id.btn_crop_style4, 8);
        sViewsWithIds.put(R.id.btn_customize, 9);
        sViewsWithIds.put(R.id.crop_view, 10);
        sViewsWithIds.put(R.id.header, 11);
        sViewsWithIds.put(R.id.iv_crop_style1, 12);
        sViewsWithIds.put(R.id.iv_crop_style2, 13);
        sViewsWithIds.put(R.id.iv_crop_style3, 14);
        sViewsWithIds.put(R.id.iv_crop_style4, 15);
        sViewsWithIds.put(R.id.iv_customize, 16);
        sViewsWithIds.put(R.id.tv_crop_style1, 17);
        sViewsWithIds.put(R.id.tv_crop_style2, 18);
        sViewsWithIds.put(R.id.tv_crop_style3, 19);
        sViewsWithIds.put(R.id.tv_crop_style4, 20);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;

    public ProductFragmentEditPhoneCropBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 21 is the root plus the 20 id slots.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 21, sIncludes, sViewsWithIds));
    }
    private ProductFragmentEditPhoneCropBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each cast's position must match the order of the superclass constructor's parameters;
        // slot 10 is the library's CropImageView, not the widget in this app's cup package.
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.LinearLayout) bindings[2]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.LinearLayout) bindings[5]
            , (android.widget.LinearLayout) bindings[6]
            , (android.widget.LinearLayout) bindings[7]
            , (android.widget.LinearLayout) bindings[8]
            , (android.widget.LinearLayout) bindings[9]
            , (com.edmodo.cropper.CropImageView) bindings[10]
            , (android.widget.RelativeLayout) bindings[11]
            , (android.widget.ImageView) bindings[12]
            , (android.widget.ImageView) bindings[13]
            , (android.widget.ImageView) bindings[14]
            , (android.widget.ImageView) bindings[15]
            , (android.widget.ImageView) bindings[16]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[18]
            , (android.widget.TextView) bindings[19]
            , (android.widget.TextView) bindings[20]
            );
        // The root is held in slot 0 and is not one of the id'd fields.
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        // Clears the tag on the root view.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Marks the binding dirty so the first rebind runs.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // A single bit, as there is only the one rebind to track.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Reports pending work until executeBindings clears the flag.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
            // Returns true whatever the id, and stores nothing, as the layout declares no
            // variables.
            return true;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observed fields, so no change ever asks for a rebind.
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // Nothing to evaluate; a rebind only marks the binding clean.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
