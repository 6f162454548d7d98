/*
 * Builds a GraftCtlCombinationBinding from an inflated view. mapBindings walks the view tree once
 * and drops the root and 27 id-tagged views into a 28-slot array. The private constructor then
 * casts each slot to its field type in superclass parameter order, after which the binding is
 * tagged on the root and marked dirty. There are no variables or observable fields, so
 * executeBindings only clears mDirtyFlags and onFieldChange always reports no change.
 */
package com.ralsato.graft.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.ralsato.graft.R;

public class GraftCtlCombinationBindingImpl extends GraftCtlCombinationBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // The numbers are slots in the bindings array and follow the order the ids are listed
        // here, not the order of the superclass fields, so the constructor below jumps around in
        // the array.
        sViewsWithIds.put(R.id.siv_btn_include_selection, 1);
        sViewsWithIds.put(R.id.siv_btn_touch_edge_selection, 2);
        sViewsWithIds.put(R.id.siv_btn_uncheck, 3);
        sViewsWithIds.put(R.id.v_hd, 4);
        sViewsWithIds.put(R.id.stv_btn_combination, 5);
        sViewsWithIds.put(R.id.stv_btn_align, 6);
        sViewsWithIds.put(R.id.stv_btn_distribution_pitch, 7);
        sViewsWithIds.put(R.id.cl_group, 8);
        sViewsWithIds.put(R.id.gl_center, 9);
        sViewsWithIds.put(R.id.stv_btn_group, 10);
        sViewsWithIds.put(R.id.stv_btn_ungroup, 11);
        sViewsWithIds.put(R.id.stv_group_tag, 12);
        // For example, cl_alignment is slot 13, so the first superclass argument, clAlignment, is
        // read from bindings[13], while cl_group at slot 8 becomes the third argument.
        sViewsWithIds.put(R.id.cl_alignment, 13);
        sViewsWithIds.put(R.id.gl_alignment_center, 14);
        sViewsWithIds.put(R.id.stv_btn_align_left, 15);
        sViewsWithIds.put(R.id.stv_btn_align_lr_center, 16);
        sViewsWithIds.put(R.id.stv_btn_align_right, 17);
        sViewsWithIds.put(R.id.stv_btn_align_top, 18);
        sViewsWithIds.put(R.id.stv_btn_align_tb_center, 19);
        sViewsWithIds.put(R.id.stv_btn_align_bottom, 20);
        sViewsWithIds.put(R.id.stv_alignment_tag, 21);
        sViewsWithIds.put(R.id.cl_distribution, 22);
        sViewsWithIds.put(R.id.stv_btn_distribution_horizontal, 23);
        sViewsWithIds.put(R.id.gl_distribution_center, 24);
        sViewsWithIds.put(R.id.stv_btn_distribution_vertical, 25);
        sViewsWithIds.put(R.id.stv_distribution_tag, 26);
        sViewsWithIds.put(R.id.cl_layer, 27);
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    public GraftCtlCombinationBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 28 is slot 0 for the root plus the 27 slots above. Adding an id means raising this count
        // and passing the new slot to the superclass.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 28, sIncludes, sViewsWithIds));
    }
    private GraftCtlCombinationBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 is the count of observable local fields, which fits onFieldChange having no field
        // to react to.
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[13]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[22]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[8]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[27]
            , (androidx.constraintlayout.widget.Guideline) bindings[14]
            , (androidx.constraintlayout.widget.Guideline) bindings[9]
            , (androidx.constraintlayout.widget.Guideline) bindings[24]
            , (com.ralsato.common_ui.selection.SelImageView) bindings[1]
            , (com.ralsato.common_ui.selection.SelImageView) bindings[2]
            , (com.ralsato.common_ui.selection.SelImageView) bindings[3]
            , (com.ralsato.common_ui.selection.SelTextView) bindings[21]
            , (com.ralsato.common_ui.selection.SelTextView) bindings[6]
            , (com.ralsato.common_ui.selection.SelImageView) bindings[20]
            , (com.ralsato.common_ui.selection.SelImageView) bindings[15]
            , (com.ralsato.common_ui.selection.SelImageView) bindings[16]
            , (com.ralsato.common_ui.selection.SelImageView) bindings[17]
            , (com.ralsato.common_ui.selection.SelImageView) bindings[19]
            , (com.ralsato.common_ui.selection.SelImageView) bindings[18]
            , (com.ralsato.common_ui.selection.SelTextView) bindings[5]
            , (com.ralsato.common_ui.selection.SelImageView) bindings[23]
            , (com.ralsato.common_ui.selection.SelTextView) bindings[7]
            , (com.ralsato.common_ui.selection.SelImageView) bindings[25]
            , (com.ralsato.common_ui.selection.SelTextView) bindings[10]
            , (com.ralsato.common_ui.selection.SelTextView) bindings[11]
            , (com.ralsato.common_ui.selection.SelTextView) bindings[26]
            , (com.ralsato.common_ui.selection.SelTextView) bindings[12]
            , (android.view.View) bindings[4]
            );
        // Slot 0 holds the root view itself, cast here to ConstraintLayout; the cast throws
        // ClassCastException if the layout's root is another type.
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clears any tag the layout set on the root; setRootTag then stores this binding on root
        // so the static bind methods can find it again.
        this.rootLayout.setTag(null);
        setRootTag(root);
        // The mDirtyFlags initializer runs after super returns, so at this point the field is all
        // ones. invalidateAll sets it to 1 and schedules a rebind through requestRebind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 1 is the only flag bit set, since no variables need bits of their own.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // The read happens under the same lock as the writes, so a flag set on another thread is
        // seen here.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Every variableId is accepted and nothing is stored.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // Nothing is written to views; clearing the flags just ends the pending state.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With no observable fields registered, no change is reported and no rebind follows.
        return false;
    }

}
