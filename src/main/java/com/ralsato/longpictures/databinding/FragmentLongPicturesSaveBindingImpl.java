/*
 * Builds FragmentLongPicturesSaveBinding from an inflated save layout. One mapBindings pass fills
 * a seventeen-slot array, with the root in slot 0 and the sixteen id-mapped views after it. The
 * private constructor casts each slot to the type the superclass wants, passes them in the
 * superclass's order, tags the root with this binding and requests a first pass. With no variables
 * or observed fields, later passes only clear the dirty flag.
 */
package com.ralsato.longpictures.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.ralsato.longpictures.R;

public class FragmentLongPicturesSaveBindingImpl extends FragmentLongPicturesSaveBinding  {

    @Nullable
    private static final IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slots follow listing order, which matches neither the superclass's parameter order nor
        // its field order; the casts in the constructor bridge the two.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.btn_back, 1);
        sViewsWithIds.put(R.id.tv_subscribe, 2);
        sViewsWithIds.put(R.id.btn_save, 3);
        sViewsWithIds.put(R.id.tv_save, 4);
        sViewsWithIds.put(R.id.btn_direct_save, 5);
        sViewsWithIds.put(R.id.tv_direct_save, 6);
        sViewsWithIds.put(R.id.btn_pixel, 7);
        sViewsWithIds.put(R.id.tv_pixel, 8);
        sViewsWithIds.put(R.id.cb_yes, 9);
        sViewsWithIds.put(R.id.cb_no, 10);
        sViewsWithIds.put(R.id.rv_routing, 11);
        sViewsWithIds.put(R.id.bg_vip, 12);
        sViewsWithIds.put(R.id.tv_subscribe_content_one, 13);
        sViewsWithIds.put(R.id.tv_subscribe_content_two, 14);
        sViewsWithIds.put(R.id.vip_view_one, 15);
        sViewsWithIds.put(R.id.vip_view_two, 16);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    // variables
    // values
    // listeners
    // Inverse Binding Event Handlers

    public FragmentLongPicturesSaveBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds));
    }
    private FragmentLongPicturesSaveBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Worked case: cbNo is the fifth superclass argument and reads slot 10 because cb_no is
        // mapped to 10, while cbYes, the sixth, reads slot 9.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.CheckBox) bindings[10]
            , (android.widget.CheckBox) bindings[9]
            , (androidx.recyclerview.widget.RecyclerView) bindings[11]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[2]
            , (android.view.View) bindings[12]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[14]
            , (com.ralsato.longpictures.fragment.save.VipView) bindings[15]
            , (com.ralsato.longpictures.fragment.save.VipView) bindings[16]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Registers this binding on root so it can be looked up from the view; invalidateAll then
        // marks it dirty and asks for the first pass.
        setRootTag(root);
        // listeners
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Setting bit 0 marks the one flag this class tracks; the field starts with every
                // bit set, so a binding already counts as pending before its first pass.
                mDirtyFlags = 0x1L;
        }
        // Called outside the lock; it asks the library to schedule a pass that ends in
        // executeBindings.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit, including the all-ones start value, counts as pending work.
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
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // batch finished
    }
    // Listener Stub Implementations
    // callback impls
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
    //end
}
