/*
 * Exposes the CardImageView of the square image item as a typed field and offers static factories
 * for creating the binding. The overloads without a component forward with DataBindingUtil's
 * default component. The overloads that take an Object component inflate item_square_imageview, or
 * bind an existing view to it, and cast the result.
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
import com.ralsato.common_ui.card.CardImageView;

public abstract class ItemSquareImageviewBinding extends ViewDataBinding {
    @NonNull
    public final CardImageView squareImage;

    /**
     * The concrete subclass supplies the CardImageView it located, which is stored as a final
     * public field.
     */
    public ItemSquareImageviewBinding(Object _bindingComponent, View _root, int _localFieldCount
        , CardImageView squareImage
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.squareImage = squareImage;
    }

    @NonNull
    public static ItemSquareImageviewBinding inflateSquareImageView(@NonNull LayoutInflater inflater) {
        return ItemSquareImageviewBinding.inflateSquareImageView(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemSquareImageviewBinding inflateSquareImageView(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return ItemSquareImageviewBinding.inflateSquareImageView(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ItemSquareImageviewBinding inflateSquareImageView(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
        boolean attachToRoot, @Nullable Object bindingComponent) {
        // With attachToRoot true the inflated root is added to root; with false it only borrows
        // root's layout params.
        return (ItemSquareImageviewBinding) ViewDataBinding.inflateInternal(inflater, R.layout.item_square_imageview, root, attachToRoot, bindingComponent);
    }

    @NonNull
    @Deprecated
    public static ItemSquareImageviewBinding inflateSquareImageView(@NonNull LayoutInflater inflater,
        @Nullable Object bindingComponent) {
        // Inflates the same layout without any parent.
        return (ItemSquareImageviewBinding) ViewDataBinding.inflateInternal(inflater, R.layout.item_square_imageview, null, false, bindingComponent);
    }

    public static ItemSquareImageviewBinding bindSquareImageView(@NonNull View view) {
        return ItemSquareImageviewBinding.bindSquareImageView(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ItemSquareImageviewBinding bindSquareImageView(@NonNull View view,
        @Nullable Object bindingComponent) {
        // Wraps a view already inflated from item_square_imageview.
        return (ItemSquareImageviewBinding)bind(bindingComponent, view, com.ralsato.album.R.layout.item_square_imageview);
    }
}
