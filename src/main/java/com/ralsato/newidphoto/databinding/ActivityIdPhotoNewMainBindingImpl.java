/*
 * Finds the views of activity_id_photo_new_main, whose root is a FrameLayout, and passes them to
 * ActivityIdPhotoNewMainBinding. With no variables or observed fields, mDirtyFlags is the only
 * state. Construction sets it and requests a rebind, and executeBindings clears it without writing
 * to any view.
 */
package com.ralsato.newidphoto.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.ralsato.common_ui.card.CardImageView;
import com.ralsato.newidphoto.R;
import com.ralsato.newidphoto.widget.linkage.LinkageScrollLayout;
import com.ralsato.newidphoto.widget.linkage.view.LinkageRecyclerView;

public class ActivityIdPhotoNewMainBindingImpl extends ActivityIdPhotoNewMainBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts;
    @Nullable
    private static final SparseIntArray viewIdMap;

    @NonNull
    private final FrameLayout mboundView0;
    private long mDirtyFlags = -1L;

    static {
        includedLayouts = null;
        // Each view id maps to a slot in the bindings array, with slot 0 reserved for the root;
        // for example, R.id.linkage_scroll_layout fills slot 1 and becomes linkageScrollLayout.
        viewIdMap = new SparseIntArray();
        viewIdMap.put(R.id.linkage_scroll_layout, 1);
        viewIdMap.put(R.id.iv_back, 2);
        viewIdMap.put(R.id.tv_title, 3);
        viewIdMap.put(R.id.tv_id_photo_library, 4);
        viewIdMap.put(R.id.top_id_photo_type, 5);
        viewIdMap.put(R.id.iv_pro_id, 6);
        viewIdMap.put(R.id.bottom_id_photo_type, 7);
        viewIdMap.put(R.id.contents, 8);
    }

    public ActivityIdPhotoNewMainBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 9 is the array length: the root plus eight mapped views. It must grow if a slot is
        // added.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 9, includedLayouts, viewIdMap));
    }

    private ActivityIdPhotoNewMainBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Indices must match viewIdMap: bindings[7] is bottom_id_photo_type and bindings[5] is
        // top_id_photo_type, reordered here to the parent's parameter order.
        super(bindingComponent, root, 0, (LinkageRecyclerView) bindings[7], (FrameLayout) bindings[8], (ImageView) bindings[2], (CardImageView) bindings[6], (LinkageScrollLayout) bindings[1], (LinkageRecyclerView) bindings[5], (TextView) bindings[4], (TextView) bindings[3]);
        mboundView0 = (FrameLayout) bindings[0];
        mboundView0.setTag(null);
        // Stores this binding on the root so it can be found again from that view.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 1L is the single dirty bit. Because mDirtyFlags begins at -1L, hasPendingBindings
            // stays true until executeBindings zeroes it.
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
