/*
 * Gives typed access to the item_picker_color layout, whose one bound view is a ColorListView
 * exposed as colorList. Instances come either from inflating the layout with the static inflate
 * methods or from wrapping an existing view with bind. The overloads without a component supply
 * the default one and delegate to the deprecated overloads, which call into ViewDataBinding.
 */
package com.ralsato.common_ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.ralsato.common_ui.R;
import com.ralsato.common_ui.colorpicker.widget.ColorListView;

public abstract class ItemPickerColorBinding extends ViewDataBinding {
    @NonNull
    public final ColorListView colorList;
    /**
     * colorList is located by the concrete subclass and only stored here.
     */
    public ItemPickerColorBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ColorListView colorList
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.colorList = colorList;
    }

    //static bind and inflate methods
    @NonNull
    public static ItemPickerColorBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static ItemPickerColorBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // Inflates item_picker_color into root, attached only when attachToRoot is true, and casts
        // the binding that ViewDataBinding returns for that layout.
        return (ItemPickerColorBinding) ViewDataBinding.inflateInternal(inflater, R.layout.item_picker_color, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ItemPickerColorBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static ItemPickerColorBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        // With a null parent and no attach, the new view stands alone and the caller must add it
        // to a hierarchy.
        return (ItemPickerColorBinding) ViewDataBinding.inflateInternal(inflater, R.layout.item_picker_color, null, false, bindingComponent);
    }
    public static ItemPickerColorBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ItemPickerColorBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
        // Wraps a view already inflated from item_picker_color instead of creating a new one.
        return (ItemPickerColorBinding) ViewDataBinding.bind(bindingComponent, view, R.layout.item_picker_color);
    }
}
