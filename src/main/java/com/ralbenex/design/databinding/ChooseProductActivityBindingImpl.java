/*
 * Concrete binding for choose_product_activity. mapBindings fills a 7-slot array: slot 0 is the
 * root and slots 1 to 6 are the ids in sViewsWithIds. The private constructor casts each slot to
 * the type the parent class expects. This layout has no variables or observed fields, so binding
 * only clears a dirty flag.
 */
package com.ralbenex.design.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.ralbenex.design.R;

public class ChooseProductActivityBindingImpl extends ChooseProductActivityBinding {

    @Nullable
    private static final IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // These slot numbers must match the indexes read in the constructor: slot 1 is
        // rlChooseProductHeader.
        sViewsWithIds.put(R.id.rlChooseProductHeader, 1);
        sViewsWithIds.put(R.id.ivChooseProductBack, 2);
        sViewsWithIds.put(R.id.ivChooseProductMap, 3);
        sViewsWithIds.put(R.id.ll_product_type_page_container, 4);
        sViewsWithIds.put(R.id.vp_product_type, 5);
        sViewsWithIds.put(R.id.pdLoad, 6);
    }

    public ChooseProductActivityBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 7 is the array size: the root plus six ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private ChooseProductActivityBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the parent's parameter order, not slot order: bindings[6] is pdLoad.
        // Zero local fields are observed.
        super(bindingComponent, root, 0
            , (android.widget.RelativeLayout) bindings[0]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.LinearLayout) bindings[4]
            , (android.widget.TextView) bindings[6]
            , (android.widget.RelativeLayout) bindings[1]
            , (com.ralbenex.design.widgets.custom_view.ClipViewPager) bindings[5]
            );
        this.baseChooseProductRoot.setTag(null);
        setRootTag(root);
        // Sets the dirty flag to 1 and requests a rebind, so executeBindings runs once.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The lock keeps mDirtyFlags reads and writes consistent across threads.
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
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
