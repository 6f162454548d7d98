/*
 * Maps the views of the palette_view layout into slots of a bindings array and hands them, cast,
 * to the base class constructor. There is nothing to observe, so a binding pass only clears
 * mDirtyFlags; invalidateAll sets the flag and asks for a rebind.
 */
package com.ralsato.common_ui.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.ralsato.common_ui.R;

/**
 * No variables. It only exposes the fifteen views of palette_view and tracks one pending pass.
 */
public class PaletteViewBindingImpl extends PaletteViewBinding {

    /**
     * Null because the layout includes no other layouts.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Keys are view ids and values are the slot each view takes in the bindings array. The
        // constructor's casts read the same slots, so the map and the casts must change together.
        sViewsWithIds = new android.util.SparseIntArray();
        // Slot 0 is the root LinearLayout, found by its layout tag.
        sViewsWithIds.put(R.id.first_input, 1);
        sViewsWithIds.put(R.id.first_seek_bar, 2);
        sViewsWithIds.put(R.id.second_row, 3);
        sViewsWithIds.put(R.id.second_input, 4);
        sViewsWithIds.put(R.id.color_preview, 5);
        sViewsWithIds.put(R.id.third_row, 6);
        sViewsWithIds.put(R.id.third_input, 7);
        sViewsWithIds.put(R.id.first_icon, 8);
        sViewsWithIds.put(R.id.second_icon, 9);
        sViewsWithIds.put(R.id.fourth_row, 10);
        sViewsWithIds.put(R.id.fourth_input, 11);
        sViewsWithIds.put(R.id.color_selector, 12);
        sViewsWithIds.put(R.id.second_seek_bar, 13);
        sViewsWithIds.put(R.id.title, 14);
    }
    // views
    // variables
    // values
    // listeners
    // Inverse Binding Event Handlers

    private long mDirtyFlags = -1L;

    public PaletteViewBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Fifteen slots cover the root plus the fourteen ids above, and mapBindings fills them in
        // one walk of the view tree.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }
    private PaletteViewBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local fields, so no observed field is tracked.
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[0]
            , (android.widget.EditText) bindings[1]
            , (com.ralsato.common_ui.palette.verticalseekbar.VerticalSeekBar) bindings[2]
            , (android.widget.LinearLayout) bindings[3]
            , (android.widget.EditText) bindings[4]
            , (com.ralsato.common_ui.palette.ColorView) bindings[5]
            , (android.widget.LinearLayout) bindings[6]
            , (android.widget.EditText) bindings[7]
            , (android.widget.ImageView) bindings[8]
            , (android.widget.ImageView) bindings[9]
            , (android.widget.LinearLayout) bindings[10]
            , (android.widget.EditText) bindings[11]
            , (com.ralsato.common_ui.palette.RoundColorSelectView) bindings[12]
            , (com.ralsato.common_ui.palette.verticalseekbar.VerticalSeekBar) bindings[13]
            , (com.ralsato.common_ui.autofit.AutoFitTextView) bindings[14]
            );
        // Clears the root's layout tag, which mapBindings used to find slot 0.
        this.root.setTag(null);
        // Tags the root with this binding so that later lookups on that view return it.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // The flag is read and written under this object's lock, as in hasPendingBindings and
        // executeBindings.
        synchronized(this) {
                // The flag starts at -1, every bit set, and drops here to the single bit 0x1, so
                // the pass that requestRebind schedules still sees work.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts as pending, whether it comes from the initial -1 or from
            // invalidateAll.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Accepts every variable id without storing anything.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Never asks for a rebind, since no fields are observed.
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // Clearing the flags is the whole pass; no values are written to the views.
            mDirtyFlags = 0;
        }
    }
}
