/*
 * Gives typed access to the item_crop_ui layout: a ConstraintLayout root holding a CropImageView
 * and an AutoFitTextView, each exposed as a final field. Callers get an instance either by
 * inflating the layout with the static inflate methods or by wrapping an already inflated view
 * with bind. The overloads that take no component pass the default binding component on to the
 * deprecated overloads, which do the work through ViewDataBinding.
 */
package com.ralsato.common_ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.ralsato.common_ui.R;
import com.ralsato.common_ui.autofit.AutoFitTextView;
import com.ralsato.common_ui.crop.CropImageView;

public abstract class ItemCropUiBinding extends ViewDataBinding {
    @NonNull
    public final CropImageView cropImage;
    @NonNull
    public final AutoFitTextView itemText;
    @NonNull
    public final ConstraintLayout rootLayout;
    /**
     * The views arrive already located by the concrete subclass, which passes them in this order;
     * they are only stored here.
     */
    public ItemCropUiBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ConstraintLayout rootLayout
        , CropImageView cropImage
        , AutoFitTextView itemText
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.rootLayout = rootLayout;
        this.cropImage = cropImage;
        this.itemText = itemText;
    }

    //static bind and inflate methods
    @NonNull
    public static ItemCropUiBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static ItemCropUiBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // inflateInternal inflates item_crop_ui into root, attaching it only when attachToRoot is
        // true, and returns the binding for it. The cast holds because that layout maps to this
        // binding type.
        return (ItemCropUiBinding) ViewDataBinding.inflateInternal(inflater, R.layout.item_crop_ui, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ItemCropUiBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static ItemCropUiBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        // With no parent, the new view is returned unattached, and the layout root's layout_
        // attributes have no parent to turn them into LayoutParams.
        return (ItemCropUiBinding) ViewDataBinding.inflateInternal(inflater, R.layout.item_crop_ui, null, false, bindingComponent);
    }
    public static ItemCropUiBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ItemCropUiBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
        // Builds the binding for a view that is already inflated from item_crop_ui, rather than
        // inflating a new one.
        return (ItemCropUiBinding) ViewDataBinding.bind(bindingComponent, view, R.layout.item_crop_ui);
    }
}
