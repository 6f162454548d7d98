/*
 * Gives typed access to the NumImageView of the paging-album item layout. Static factories either
 * inflate item_paging_album or bind an existing view to it. Overloads without a component argument
 * delegate with DataBindingUtil's default component, and the overloads that take an Object
 * component do the actual inflate or bind and cast the result.
 */
package com.ralsato.album.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.ralsato.album.R;
import com.ralsato.album.widget.NumImageView;

public abstract class ItemPagingAlbumBinding extends ViewDataBinding {
    @NonNull
    public final NumImageView albumImage;

    /**
     * The concrete subclass passes in the view it found, which is kept as a final public field.
     */
    public ItemPagingAlbumBinding(Object _bindingComponent, View _root, int _localFieldCount
        , NumImageView albumImage
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.albumImage = albumImage;
    }

    @NonNull
    public static ItemPagingAlbumBinding inflatePagingAlbum(@NonNull LayoutInflater inflater) {
        return ItemPagingAlbumBinding.inflatePagingAlbum(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemPagingAlbumBinding inflatePagingAlbum(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return ItemPagingAlbumBinding.inflatePagingAlbum(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ItemPagingAlbumBinding inflatePagingAlbum(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
        boolean attachToRoot, @Nullable Object bindingComponent) {
        // attachToRoot decides whether the inflated root is added to the parent or only takes
        // layout params from it.
        return (ItemPagingAlbumBinding) ViewDataBinding.inflateInternal(inflater, R.layout.item_paging_album, root, attachToRoot, bindingComponent);
    }

    @NonNull
    @Deprecated
    public static ItemPagingAlbumBinding inflatePagingAlbum(@NonNull LayoutInflater inflater,
        @Nullable Object bindingComponent) {
        // No parent and no attachment: the returned root is left for the caller to add.
        return (ItemPagingAlbumBinding) ViewDataBinding.inflateInternal(inflater, R.layout.item_paging_album, null, false, bindingComponent);
    }

    public static ItemPagingAlbumBinding bindPagingAlbum(@NonNull View view) {
        return ItemPagingAlbumBinding.bindPagingAlbum(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ItemPagingAlbumBinding bindPagingAlbum(@NonNull View view,
        @Nullable Object bindingComponent) {
        // Binds a view already inflated from item_paging_album rather than inflating a new one.
        return (ItemPagingAlbumBinding)bind(bindingComponent, view, com.ralsato.album.R.layout.item_paging_album);
    }
}
