/*
 * Declares typed view fields for the image-title item layout, an ImageView and an AutoFitTextView,
 * along with the static factories that produce them. Each inflate or bind overload without a
 * component argument forwards to the matching overload with DataBindingUtil's default component.
 * That overload inflates or binds the item_image_title layout and casts the result to this type.
 */
package com.ralsato.album.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.ralsato.album.R;
import com.ralsato.common_ui.autofit.AutoFitTextView;

public abstract class ItemImageTitleBinding extends ViewDataBinding {
    @NonNull
    public final ImageView imageView;
    @NonNull
    public final AutoFitTextView titleView;

    /**
     * Stores the views located by the concrete binding; the local field count passes straight
     * through to ViewDataBinding.
     */
    public ItemImageTitleBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ImageView imageView
        , AutoFitTextView titleView
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.imageView = imageView;
        this.titleView = titleView;
    }

    @NonNull
    public static ItemImageTitleBinding inflateImageTitle(@NonNull LayoutInflater inflater) {
        return ItemImageTitleBinding.inflateImageTitle(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemImageTitleBinding inflateImageTitle(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return ItemImageTitleBinding.inflateImageTitle(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ItemImageTitleBinding inflateImageTitle(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
        boolean attachToRoot, @Nullable Object bindingComponent) {
        // With attachToRoot true, the inflated root is added to the given parent. A null root
        // means no parent supplies layout params and nothing is attached.
        return (ItemImageTitleBinding) ViewDataBinding.inflateInternal(inflater, R.layout.item_image_title, root, attachToRoot, bindingComponent);
    }

    @NonNull
    @Deprecated
    public static ItemImageTitleBinding inflateImageTitle(@NonNull LayoutInflater inflater,
        @Nullable Object bindingComponent) {
        // Inflates with no parent and never attaches, so the caller must add the returned root
        // view itself.
        return (ItemImageTitleBinding) ViewDataBinding.inflateInternal(inflater, R.layout.item_image_title, null, false, bindingComponent);
    }

    public static ItemImageTitleBinding bindImageTitle(@NonNull View view) {
        return ItemImageTitleBinding.bindImageTitle(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ItemImageTitleBinding bindImageTitle(@NonNull View view,
        @Nullable Object bindingComponent) {
        // Wraps a view already inflated from item_image_title instead of inflating a new one, and
        // casts the result to this type.
        return (ItemImageTitleBinding)bind(bindingComponent, view, com.ralsato.album.R.layout.item_image_title);
    }
}
