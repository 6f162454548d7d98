/*
 * Fills the sky-replacement view fields from an inflated tree, looking views up by id. The layout
 * declares no variables or observed fields, so binding passes only clear the dirty bits.
 * Construction maps the tree into thirteen slots, hands the views to the superclass by slot, tags
 * the root and marks the binding dirty.
 */
package com.ralsato.cutout.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ralsato.cutout.R;

public class FragmentReplaceSkyBindingImpl extends FragmentReplaceSkyBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Twelve views are found by id and placed in slots 1 to 12; slot 0 is the root layout, so
        // mapBindings receives 13.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.sv_back, 1);
        sViewsWithIds.put(R.id.iv_help_me, 2);
        sViewsWithIds.put(R.id.sv_reset, 3);
        sViewsWithIds.put(R.id.tv_manual_adjustment, 4);
        sViewsWithIds.put(R.id.sv_save, 5);
        sViewsWithIds.put(R.id.replace_sky_view, 6);
        sViewsWithIds.put(R.id.tv_remove_white_edge, 7);
        sViewsWithIds.put(R.id.isb_remove_white_edge, 8);
        sViewsWithIds.put(R.id.tv_strength, 9);
        sViewsWithIds.put(R.id.isb_refine_edge, 10);
        sViewsWithIds.put(R.id.isb_sky_move, 11);
        sViewsWithIds.put(R.id.rv_sky_select, 12);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public FragmentReplaceSkyBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 13 must stay one above the largest slot in the table, or the last view would have no
        // slot.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private FragmentReplaceSkyBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 means no local fields are observed. The first three casts feed the seekbar
        // parameters: slot 10 (isb_refine_edge) becomes isbRefineEdge, slot 8 becomes
        // isbRemoveWhiteEdge and slot 11 becomes isbSkyMove. The remaining slots follow the
        // superclass parameter order, not slot order.
        super(bindingComponent, root, 0
            , (com.ralsato.common_ui.seekbar.IndicatorSeekBar) bindings[10]
            , (com.ralsato.common_ui.seekbar.IndicatorSeekBar) bindings[8]
            , (com.ralsato.common_ui.seekbar.IndicatorSeekBar) bindings[11]
            , (android.widget.ImageView) bindings[2]
            , (com.ralsato.replacesky.ReplaceSkyView) bindings[6]
            , (androidx.recyclerview.widget.RecyclerView) bindings[12]
            , (com.ralsato.common_ui.selection.SelImageView) bindings[1]
            , (com.ralsato.common_ui.selection.SelImageView) bindings[3]
            , (com.ralsato.common_ui.selection.SelImageView) bindings[5]
            , (com.ralsato.common_ui.autofit.AutoFitTextView) bindings[4]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[9]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clears the root's mapping tag before setRootTag stores this binding on the root view.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // One bit is enough because nothing is evaluated; it only makes hasPendingBindings
                // report true until the next pass.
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
        // Holds no variables; it stores nothing and returns true for any id.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No field is observed, so no change ever asks for a rebind.
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // Clearing the bits completes the pass.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
