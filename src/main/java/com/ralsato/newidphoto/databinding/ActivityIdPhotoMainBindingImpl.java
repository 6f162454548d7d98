/*
 * Finds the views of activity_id_photo_main in a single pass and hands them to
 * ActivityIdPhotoMainBinding. With no variables or observed fields, mDirtyFlags is the only state.
 * Construction marks it dirty and requests a rebind, and executeBindings clears it without
 * touching any view.
 */
package com.ralsato.newidphoto.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.ralsato.common_ui.card.CardImageView;
import com.ralsato.newidphoto.R;

public class ActivityIdPhotoMainBindingImpl extends ActivityIdPhotoMainBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts;
    @Nullable
    private static final SparseIntArray viewIdMap;

    @NonNull
    private final ConstraintLayout mboundView0;
    private long mDirtyFlags = -1L;

    static {
        includedLayouts = null;
        // Each view id maps to its slot in the bindings array, and slot 0 is the root, so
        // numbering starts at 1; for example, R.id.contents fills slot 9 and becomes the contents
        // field.
        viewIdMap = new SparseIntArray();
        viewIdMap.put(R.id.head_bg, 1);
        viewIdMap.put(R.id.iv_back, 2);
        viewIdMap.put(R.id.tv_title, 3);
        viewIdMap.put(R.id.tv_id_photo_library, 4);
        viewIdMap.put(R.id.bottom_id_photo_type, 5);
        viewIdMap.put(R.id.top_id_photo_type, 6);
        viewIdMap.put(R.id.tv_popular_size, 7);
        viewIdMap.put(R.id.iv_pro_id, 8);
        viewIdMap.put(R.id.contents, 9);
    }

    public ActivityIdPhotoMainBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 10 is the array length: the root plus nine mapped views. It must grow if a slot is
        // added.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 10, includedLayouts, viewIdMap));
    }

    private ActivityIdPhotoMainBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot indices must match viewIdMap: bindings[5] is bottom_id_photo_type and bindings[6]
        // is top_id_photo_type, reordered to the parent constructor's parameter order.
        super(bindingComponent, root, 0, (RecyclerView) bindings[5], (FrameLayout) bindings[9], (View) bindings[1], (ImageView) bindings[2], (CardImageView) bindings[8], (RecyclerView) bindings[6], (TextView) bindings[4], (TextView) bindings[7], (TextView) bindings[3]);
        mboundView0 = (ConstraintLayout) bindings[0];
        mboundView0.setTag(null);
        // Records this binding on the root view so a later lookup from that view finds it.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // mDirtyFlags starts at -1L and is reset to 1L here; both are nonzero, so
            // hasPendingBindings reports true until executeBindings sets it to 0.
            mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0L;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }
}
