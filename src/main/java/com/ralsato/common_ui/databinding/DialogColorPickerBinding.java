/*
 * Holds final references to every view of the dialog_color_picker layout, together with static
 * factories to inflate or bind it. The views include per-channel seek bars, edits and labels, an
 * RGB edit, a color grid, a spectrum view, a preview swatch, and a paged color list with its
 * indicator. The class declares no bindable variables. Overloads without a component pass
 * DataBindingUtil.getDefaultComponent() and delegate to the four-argument inflate or the
 * two-argument bind.
 */
package com.ralsato.common_ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.ralsato.common_ui.R;
import com.ralsato.common_ui.colorpicker.widget.ColorGridView;
import com.ralsato.common_ui.colorpicker.widget.ColorSeekBar;
import com.ralsato.common_ui.colorpicker.widget.PreviewColorView;
import com.ralsato.common_ui.colorpicker.widget.SpectrumView;
import com.ralsato.common_ui.colorpicker.widget.SuffixEditText;
import com.ralsato.common_ui.magicindicator.LineMagicIndicator;
import com.ralsato.common_ui.magicindicator.MagicIndicator;

public abstract class DialogColorPickerBinding extends ViewDataBinding {
    @NonNull
    public final SuffixEditText alphaEd;
    @NonNull
    public final ColorSeekBar alphaSeekBar;
    @NonNull
    public final ColorGridView colorGrid;
    @NonNull
    public final LineMagicIndicator colorListIndicator;
    @NonNull
    public final ViewPager2 colorListView;
    /**
     * Typed as ConstraintLayout, matching the cast of bindings[8] (R.id.color_slider) in the
     * implementation.
     */
    @NonNull
    public final ConstraintLayout colorSlider;
    @NonNull
    public final EditText edBlue;
    @NonNull
    public final EditText edGreen;
    @NonNull
    public final EditText edRed;
    /**
     * edRgb is a separate field from the three per-channel edits.
     */
    @NonNull
    public final EditText edRgb;
    /**
     * Typed as a plain View, so only base View methods apply; it comes from
     * R.id.horizontal_dividing_line.
     */
    @NonNull
    public final View dividingLine;
    @NonNull
    public final ImageView ivColorPencil;
    @NonNull
    public final MagicIndicator magicIndicator;
    @NonNull
    public final ImageView paletteCross;
    @NonNull
    public final ImageView paletteHook;
    @NonNull
    public final PreviewColorView previewColorView;
    @NonNull
    public final ColorSeekBar sbBlue;
    @NonNull
    public final ColorSeekBar sbGreen;
    @NonNull
    public final ColorSeekBar sbRed;
    @NonNull
    public final SpectrumView spectrumView;
    /**
     * Filled from R.id.title, not an id named after the field.
     */
    @NonNull
    public final TextView titleText;
    /**
     * The four labels come from R.id.tv_blue, tv_green, tv_opacity and tv_red respectively, not
     * from ids named after the fields.
     */
    @NonNull
    public final TextView blueLabel;
    @NonNull
    public final TextView greenLabel;
    @NonNull
    public final TextView opacityLabel;
    @NonNull
    public final TextView redLabel;

    /**
     * The implementation passes 25 views in exactly this parameter order. Adding, removing or
     * moving a parameter needs the same change to its argument list, or views land in the wrong
     * fields or fail their casts.
     */
    public DialogColorPickerBinding(Object _bindingComponent, View _root,
            int _localFieldCount, SuffixEditText alphaEd, ColorSeekBar alphaSeekBar,
            ColorGridView colorGrid, LineMagicIndicator colorListIndicator, ViewPager2 colorListView,
            ConstraintLayout colorSlider, EditText edBlue, EditText edGreen,
            EditText edRed, EditText edRgb, View dividingLine, ImageView ivColorPencil,
            MagicIndicator magicIndicator, ImageView paletteCross, ImageView paletteHook,
            PreviewColorView previewColorView, ColorSeekBar sbBlue, ColorSeekBar sbGreen,
            ColorSeekBar sbRed, SpectrumView spectrumView, TextView titleText, TextView blueLabel,
            TextView greenLabel, TextView opacityLabel, TextView redLabel) {
        super(_bindingComponent, _root, _localFieldCount);
        this.alphaEd = alphaEd;
        this.alphaSeekBar = alphaSeekBar;
        this.colorGrid = colorGrid;
        this.colorListIndicator = colorListIndicator;
        this.colorListView = colorListView;
        this.colorSlider = colorSlider;
        this.edBlue = edBlue;
        this.edGreen = edGreen;
        this.edRed = edRed;
        this.edRgb = edRgb;
        this.dividingLine = dividingLine;
        this.ivColorPencil = ivColorPencil;
        this.magicIndicator = magicIndicator;
        this.paletteCross = paletteCross;
        this.paletteHook = paletteHook;
        this.previewColorView = previewColorView;
        this.sbBlue = sbBlue;
        this.sbGreen = sbGreen;
        this.sbRed = sbRed;
        this.spectrumView = spectrumView;
        this.titleText = titleText;
        this.blueLabel = blueLabel;
        this.greenLabel = greenLabel;
        this.opacityLabel = opacityLabel;
        this.redLabel = redLabel;
    }

    @NonNull
    public static DialogColorPickerBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static DialogColorPickerBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object bindingComponent) {
        // A null root and attachToRoot false give back a detached view.
        return inflate(inflater, null, false, bindingComponent);
    }

    @NonNull
    public static DialogColorPickerBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static DialogColorPickerBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot,
            @Nullable Object bindingComponent) {
        // inflateInternal inflates R.layout.dialog_color_picker and returns its binding, typed by
        // the explicit generic argument.
        return ViewDataBinding.<DialogColorPickerBinding>inflateInternal(inflater, R.layout.dialog_color_picker, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static DialogColorPickerBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static DialogColorPickerBinding bind(@NonNull View view,
            @Nullable Object bindingComponent) {
        // The cast holds only when the view was inflated from R.layout.dialog_color_picker.
        return (DialogColorPickerBinding)bind(bindingComponent, view, R.layout.dialog_color_picker);
    }
}
