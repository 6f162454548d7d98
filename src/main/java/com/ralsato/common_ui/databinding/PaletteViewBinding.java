/*
 * Gives typed access to the palette_view layout through fifteen final fields. They are a
 * LinearLayout named root, four EditText inputs, two VerticalSeekBars, two ImageView icons, three
 * row LinearLayouts (second, third and fourth), a ColorView preview, a RoundColorSelectView and an
 * AutoFitTextView title. Instances come from inflating the layout with the static inflate methods
 * or from wrapping an existing view with bind. The overloads without a component pass the default
 * one on to the deprecated overloads, which work through ViewDataBinding.
 */
package com.ralsato.common_ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.ralsato.common_ui.R;
import com.ralsato.common_ui.autofit.AutoFitTextView;
import com.ralsato.common_ui.palette.ColorView;
import com.ralsato.common_ui.palette.RoundColorSelectView;
import com.ralsato.common_ui.palette.verticalseekbar.VerticalSeekBar;

public abstract class PaletteViewBinding extends ViewDataBinding {
    @NonNull
    public final ColorView colorPreview;
    @NonNull
    public final RoundColorSelectView colorSelector;
    @NonNull
    public final EditText firstInput;
    @NonNull
    public final ImageView firstIcon;
    @NonNull
    public final VerticalSeekBar firstSeekBar;
    @NonNull
    public final EditText fourthInput;
    @NonNull
    public final LinearLayout fourthRow;
    /**
     * A view in this layout; it has nothing to do with the ViewGroup parameter that is also named
     * root in the static inflate methods.
     */
    @NonNull
    public final LinearLayout root;
    @NonNull
    public final EditText secondInput;
    @NonNull
    public final ImageView secondIcon;
    @NonNull
    public final VerticalSeekBar secondSeekBar;
    @NonNull
    public final LinearLayout secondRow;
    @NonNull
    public final EditText thirdInput;
    @NonNull
    public final LinearLayout thirdRow;
    @NonNull
    public final AutoFitTextView title;
    /**
     * A subclass must pass the fifteen views in exactly this positional order, which is not the
     * order in which the fields are declared. The assignments below match arguments to fields by
     * name, so swapping two views of the same type would go unnoticed at compile time.
     */
    public PaletteViewBinding(Object _bindingComponent, View _root, int _localFieldCount
        , LinearLayout root
        , EditText firstInput
        , VerticalSeekBar firstSeekBar
        , LinearLayout secondRow
        , EditText secondInput
        , ColorView colorPreview
        , LinearLayout thirdRow
        , EditText thirdInput
        , ImageView firstIcon
        , ImageView secondIcon
        , LinearLayout fourthRow
        , EditText fourthInput
        , RoundColorSelectView colorSelector
        , VerticalSeekBar secondSeekBar
        , AutoFitTextView title
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.colorPreview = colorPreview;
        this.colorSelector = colorSelector;
        this.firstInput = firstInput;
        this.firstIcon = firstIcon;
        this.firstSeekBar = firstSeekBar;
        this.fourthInput = fourthInput;
        this.fourthRow = fourthRow;
        this.root = root;
        this.secondInput = secondInput;
        this.secondIcon = secondIcon;
        this.secondSeekBar = secondSeekBar;
        this.secondRow = secondRow;
        this.thirdInput = thirdInput;
        this.thirdRow = thirdRow;
        this.title = title;
    }

    //static bind and inflate methods
    @NonNull
    public static PaletteViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static PaletteViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // Inflates palette_view into the given parent, attaching it only when attachToRoot is
        // true, and casts the binding created for that layout.
        return (PaletteViewBinding) ViewDataBinding.inflateInternal(inflater, R.layout.palette_view, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static PaletteViewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static PaletteViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        // With a null parent the inflated view comes back unattached, for the caller to add to a
        // hierarchy.
        return (PaletteViewBinding) ViewDataBinding.inflateInternal(inflater, R.layout.palette_view, null, false, bindingComponent);
    }
    public static PaletteViewBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static PaletteViewBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
        // Builds the binding over a view that is already inflated from palette_view rather than
        // inflating a new one.
        return (PaletteViewBinding) ViewDataBinding.bind(bindingComponent, view, R.layout.palette_view);
    }
}
