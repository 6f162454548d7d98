/*
 * Binds the collage header layout. It finds twelve views by id once, at construction, and passes
 * them to the parent class as typed fields. It keeps a dirty-flag word that invalidateAll sets and
 * executeBindings clears. The layout has no variables or observed fields, so a rebind updates no
 * views and only empties the flags.
 */
package com.ralsato.collage.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.ralsato.collage.R;
import com.ralsato.common_ui.selection.SelImageView;

public class CollageHeaderBindingImpl extends CollageHeaderBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Each id maps to its slot in the array that mapBindings fills. Slot 0 is the root, so the
        // ids take slots 1 to 11 and the array needs 12 entries. The casts in the private
        // constructor must follow these slot numbers.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.cl_head, 1);
        sViewsWithIds.put(R.id.iv_btn_back, 2);
        sViewsWithIds.put(R.id.ll_collage_title, 3);
        sViewsWithIds.put(R.id.siv_undo, 4);
        sViewsWithIds.put(R.id.siv_redo, 5);
        sViewsWithIds.put(R.id.ll_collage_folders, 6);
        sViewsWithIds.put(R.id.tv_collage_enter_title, 7);
        sViewsWithIds.put(R.id.iv_collage_drop_down, 8);
        sViewsWithIds.put(R.id.tv_collage_save, 9);
        sViewsWithIds.put(R.id.tv_collage_next_step, 10);
        sViewsWithIds.put(R.id.iv_collage_next_step, 11);
    }

    public CollageHeaderBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private CollageHeaderBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The third argument, 0, is the number of observed local fields. The parameters are
        // ordered by field, not by slot, so for example bindings[8] comes before bindings[11] and
        // bindings[6].
        super(bindingComponent, root, 0
            , (ConstraintLayout) bindings[0]
            , (ConstraintLayout) bindings[1]
            , (ImageView) bindings[2]
            , (ImageView) bindings[8]
            , (ImageView) bindings[11]
            , (LinearLayout) bindings[6]
            , (LinearLayout) bindings[3]
            , (SelImageView) bindings[5]
            , (SelImageView) bindings[4]
            , (TextView) bindings[7]
            , (TextView) bindings[10]
            , (TextView) bindings[9]
            );
        // Clears the root's tag once the views are mapped; setRootTag then stores this binding on
        // the root view.
        this.headerLayout.setTag(null);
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
            // No variables exist in this layout, so nothing is stored and every id is reported as
            // set.
            return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // No expressions are bound, so executing only resets the flags. The field starts with
            // every bit set, so a new object counts as pending.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
}
