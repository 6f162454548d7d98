/*
 * Holds the crop item's ratio preview and label, which the subclass sets through the protected
 * constructor. Each inflate overload that takes no component uses DataBindingUtil's default
 * component. All of them then reach inflateInternal with the photo_edit_item_crop layout. bind
 * instead wraps a view that already exists and casts the result to this type.
 */
package com.ralsato.graft.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.ralsato.graft.R;

/**
 * Binding of one crop ratio: the ratio preview and its label (photo_edit_item_crop.xml).
 */
public abstract class PhotoEditItemCropBinding extends ViewDataBinding {
    @NonNull
    public final com.ralsato.common_ui.crop.RatioImageView itemImage;
    @NonNull
    public final android.widget.TextView itemText;

    protected PhotoEditItemCropBinding(Object _bindingComponent, View _root, int _localFieldCount
        , com.ralsato.common_ui.crop.RatioImageView itemImage
        , android.widget.TextView itemText
        ) {
        // The local field count is passed on to ViewDataBinding unchanged; both views are final
        // and set exactly once here.
        super(_bindingComponent, _root, _localFieldCount);
        this.itemImage = itemImage;
        this.itemText = itemText;
    }

    @NonNull
    public static PhotoEditItemCropBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static PhotoEditItemCropBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // The attachToRoot flag decides whether the inflated view is added to root or only given
        // root's layout parameters.
        return ViewDataBinding.<PhotoEditItemCropBinding>inflateInternal(inflater, R.layout.photo_edit_item_crop, root, attachToRoot, component);
    }
    @NonNull
    public static PhotoEditItemCropBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static PhotoEditItemCropBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable Object component) {
        // With no parent and attachToRoot false, the caller must add the returned root view to a
        // parent itself.
        return ViewDataBinding.<PhotoEditItemCropBinding>inflateInternal(inflater, R.layout.photo_edit_item_crop, null, false, component);
    }
    public static PhotoEditItemCropBinding bind(@NonNull View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static PhotoEditItemCropBinding bind(@NonNull View view, @Nullable Object component) {
        // The layout id tells DataBindingUtil which binding to build for the view.
        return (PhotoEditItemCropBinding)bind(component, view, R.layout.photo_edit_item_crop);
    }
}
