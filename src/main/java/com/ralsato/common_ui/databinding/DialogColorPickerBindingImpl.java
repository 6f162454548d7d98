/*
 * Binds dialog_color_picker with no variables and no observables. mapBindings fills 26 slots: the
 * root goes to 0 and each id in the static map goes to its number. The constructor hands slots 1
 * through 25 to the parent in its parameter order. A single dirty flag is set by invalidateAll and
 * cleared by executeBindings, which updates no views.
 */
package com.ralsato.common_ui.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.ralsato.common_ui.R;

public class DialogColorPickerBindingImpl extends DialogColorPickerBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // Every child view is found by its id and given slots 1 through 25. Only the root, at slot
        // 0, is outside this map.
        sViewsWithIds.put(R.id.palette_cross, 1);
        sViewsWithIds.put(R.id.palette_hook, 2);
        sViewsWithIds.put(R.id.iv_color_pencil, 3);
        sViewsWithIds.put(R.id.title, 4);
        sViewsWithIds.put(R.id.magic_indicator, 5);
        sViewsWithIds.put(R.id.color_grid, 6);
        sViewsWithIds.put(R.id.spectrum_view, 7);
        sViewsWithIds.put(R.id.color_slider, 8);
        sViewsWithIds.put(R.id.tv_red, 9);
        sViewsWithIds.put(R.id.sb_red, 10);
        sViewsWithIds.put(R.id.ed_red, 11);
        sViewsWithIds.put(R.id.tv_green, 12);
        sViewsWithIds.put(R.id.sb_green, 13);
        sViewsWithIds.put(R.id.ed_green, 14);
        sViewsWithIds.put(R.id.tv_blue, 15);
        sViewsWithIds.put(R.id.sb_blue, 16);
        sViewsWithIds.put(R.id.ed_blue, 17);
        sViewsWithIds.put(R.id.ed_rgb, 18);
        sViewsWithIds.put(R.id.tv_opacity, 19);
        sViewsWithIds.put(R.id.alpha_seekBar, 20);
        sViewsWithIds.put(R.id.alpha_ed, 21);
        sViewsWithIds.put(R.id.horizontal_dividing_line, 22);
        sViewsWithIds.put(R.id.preview_color_view, 23);
        sViewsWithIds.put(R.id.color_list_view, 24);
        sViewsWithIds.put(R.id.color_list_indicator, 25);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    /**
     * Starts as -1L, so a binding is pending before invalidateAll runs.
     */
    private long mDirtyFlags = -1L;

    public DialogColorPickerBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The slot count of 26 is one more than the highest mapped slot, 25, so every mapped index
        // fits the array.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 26, sIncludes, sViewsWithIds));
    }
    /**
     * Passes 0 local fields because nothing is observed. For example, titleText comes from
     * bindings[4] (R.id.title) and dividingLine from bindings[22] (R.id.horizontal_dividing_line).
     */
    private DialogColorPickerBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each argument reads the slot of its view id. For example, alphaEd is bindings[21]
        // from R.id.alpha_ed, and sbRed is bindings[10] from R.id.sb_red.
        super(bindingComponent, root, 0
            , (com.ralsato.common_ui.colorpicker.widget.SuffixEditText) bindings[21]
            , (com.ralsato.common_ui.colorpicker.widget.ColorSeekBar) bindings[20]
            , (com.ralsato.common_ui.colorpicker.widget.ColorGridView) bindings[6]
            , (com.ralsato.common_ui.magicindicator.LineMagicIndicator) bindings[25]
            , (androidx.viewpager2.widget.ViewPager2) bindings[24]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[8]
            , (android.widget.EditText) bindings[17]
            , (android.widget.EditText) bindings[14]
            , (android.widget.EditText) bindings[11]
            , (android.widget.EditText) bindings[18]
            , (android.view.View) bindings[22]
            , (android.widget.ImageView) bindings[3]
            , (com.ralsato.common_ui.magicindicator.MagicIndicator) bindings[5]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.ImageView) bindings[2]
            , (com.ralsato.common_ui.colorpicker.widget.PreviewColorView) bindings[23]
            , (com.ralsato.common_ui.colorpicker.widget.ColorSeekBar) bindings[16]
            , (com.ralsato.common_ui.colorpicker.widget.ColorSeekBar) bindings[13]
            , (com.ralsato.common_ui.colorpicker.widget.ColorSeekBar) bindings[10]
            , (com.ralsato.common_ui.colorpicker.widget.SpectrumView) bindings[7]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[19]
            , (android.widget.TextView) bindings[9]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // The root's tag is cleared, then setRootTag associates this binding with root.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Leaves the binding pending until the first executeBindings clears the flag.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 1L;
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
            // Reports every variableId as set, although no variable is stored.
            return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed, so no field change triggers a rebind.
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // Only clears the flag; no view is updated.
            mDirtyFlags = 0;
        }
    }
}
