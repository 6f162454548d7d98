/*
 * Binds the main pager layout without binding any data. A table gives each view id a slot in a
 * 20-entry array, and mapBindings fills that array by walking the inflated view tree. The private
 * constructor then casts each slot and passes it to the parent binding's view fields. Nothing is
 * observed, so the single dirty bit only records that a bind is pending: invalidateAll sets it and
 * requests a rebind, and executeBindings clears it without touching any view.
 */
package com.ralsato.knockout.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.ralsato.knockout.R;

public class PagerMainBindingImpl extends PagerMainBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        // Each slot number here must equal the index the private constructor reads that view from.
        // Slot 0 is absent from the table because it holds the tagged layout view, read as
        // layoutHeader, so ids run 1 to 19 and mapBindings is told 20 slots.
        sViewsWithIds.put(R.id.scroll_view_2, 1);
        sViewsWithIds.put(R.id.iv_main_pager_title, 2);
        sViewsWithIds.put(R.id.banner_main, 3);
        sViewsWithIds.put(R.id.stv_home_btn_cutout, 4);
        sViewsWithIds.put(R.id.tv_cutout, 5);
        sViewsWithIds.put(R.id.tv_cutout_tip, 6);
        sViewsWithIds.put(R.id.iv_cutout, 7);
        sViewsWithIds.put(R.id.stv_home_btn_graft, 8);
        sViewsWithIds.put(R.id.tv_graft, 9);
        sViewsWithIds.put(R.id.tv_graft_tip, 10);
        sViewsWithIds.put(R.id.iv_graft, 11);
        sViewsWithIds.put(R.id.stv_home_btn_one_batch, 12);
        sViewsWithIds.put(R.id.stv_home_btn_photo_edit, 13);
        sViewsWithIds.put(R.id.stv_home_btn_erase_pen, 14);
        sViewsWithIds.put(R.id.stv_home_btn_idphoto, 15);
        sViewsWithIds.put(R.id.rv_main_btn, 16);
        sViewsWithIds.put(R.id.fun_btn_indicator, 17);
        sViewsWithIds.put(R.id.rl_main_fun, 18);
        sViewsWithIds.put(R.id.rv_fun, 19);
    }
    // dirty flags
    private long mDirtyFlags = -1L;

    public PagerMainBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The count 20 sizes the array to cover slots 0 to 19 from sViewsWithIds plus the tagged
        // view.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 20, sIncludes, sViewsWithIds));
    }
    private PagerMainBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 0 means no observable is tracked, which is why onFieldChange has
        // nothing to react to.
        super(bindingComponent, root, 0
            , (com.youth.banner.Banner) bindings[3]
            , (com.ralsato.common_ui.magicindicator.MagicIndicator) bindings[17]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.ImageView) bindings[11]
            , (android.widget.ImageView) bindings[2]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.RelativeLayout) bindings[18]
            , (androidx.recyclerview.widget.RecyclerView) bindings[19]
            , (com.ralsato.knockout.pager.home.widget.MyRecyclerView) bindings[16]
            , (androidx.core.widget.NestedScrollView) bindings[1]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[4]
            , (com.ralsato.common_ui.selection.SelTextView) bindings[14]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[8]
            , (com.ralsato.common_ui.selection.SelTextView) bindings[15]
            , (com.ralsato.common_ui.selection.SelTextView) bindings[12]
            , (com.ralsato.common_ui.selection.SelTextView) bindings[13]
            , (com.ralsato.common_ui.autofit.AutoFitTextView) bindings[5]
            , (com.ralsato.common_ui.autofit.AutoFitTextView) bindings[6]
            , (com.ralsato.common_ui.autofit.AutoFitTextView) bindings[9]
            , (com.ralsato.common_ui.autofit.AutoFitTextView) bindings[10]
            );
        // Clears the tag mapBindings used to locate this view, so it no longer carries the binding
        // marker.
        this.layoutHeader.setTag(null);
        // Stores this binding on the root so the library can find it again from the view.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Plain assignment is enough because bit 0 is the only flag this binding defines.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // There is no included binding to ask, so the own flags alone decide the answer.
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
            // Clearing the flags is the whole bind, since no expression feeds any view.
            mDirtyFlags = 0;
        }
    }
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
