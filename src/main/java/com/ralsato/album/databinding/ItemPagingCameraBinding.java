/*
 * Exposes the ImageView of the paging-camera item as a typed field and provides static factories
 * for it. The short inflate and bind overloads add DataBindingUtil's default component and
 * forward. The overloads that take a component inflate item_paging_camera, or bind a view to it,
 * and cast the result to this type.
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

public abstract class ItemPagingCameraBinding extends ViewDataBinding {
    @NonNull
    public final ImageView cameraImage;

    /**
     * Called by the concrete subclass with the ImageView it located; the field count goes on to
     * ViewDataBinding.
     */
    public ItemPagingCameraBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ImageView cameraImage
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.cameraImage = cameraImage;
    }

    @NonNull
    public static ItemPagingCameraBinding inflatePagingCamera(@NonNull LayoutInflater inflater) {
        return ItemPagingCameraBinding.inflatePagingCamera(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemPagingCameraBinding inflatePagingCamera(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return ItemPagingCameraBinding.inflatePagingCamera(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ItemPagingCameraBinding inflatePagingCamera(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
        boolean attachToRoot, @Nullable Object bindingComponent) {
        // The parent supplies layout params, and attachToRoot decides whether the inflated root is
        // also added to it.
        return (ItemPagingCameraBinding) ViewDataBinding.inflateInternal(inflater, R.layout.item_paging_camera, root, attachToRoot, bindingComponent);
    }

    @NonNull
    @Deprecated
    public static ItemPagingCameraBinding inflatePagingCamera(@NonNull LayoutInflater inflater,
        @Nullable Object bindingComponent) {
        // Inflates without a parent and without attaching; the caller adds the root where it is
        // needed.
        return (ItemPagingCameraBinding) ViewDataBinding.inflateInternal(inflater, R.layout.item_paging_camera, null, false, bindingComponent);
    }

    public static ItemPagingCameraBinding bindPagingCamera(@NonNull View view) {
        return ItemPagingCameraBinding.bindPagingCamera(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ItemPagingCameraBinding bindPagingCamera(@NonNull View view,
        @Nullable Object bindingComponent) {
        // Maps an existing view from item_paging_camera instead of inflating a new one.
        return (ItemPagingCameraBinding)bind(bindingComponent, view, com.ralsato.album.R.layout.item_paging_camera);
    }
}
