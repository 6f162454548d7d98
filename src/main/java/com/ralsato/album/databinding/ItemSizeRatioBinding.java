/*
 * Holds the name and size AutoFitTextViews of the size-ratio item layout, along with the static
 * factories that create this binding. Overloads without a component argument supply
 * DataBindingUtil's default component. The overloads that take a component inflate
 * item_size_ratio, or bind an existing view to it, and cast the result.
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
import com.ralsato.common_ui.autofit.AutoFitTextView;

public abstract class ItemSizeRatioBinding extends ViewDataBinding {
    @NonNull
    public final AutoFitTextView nameView;
    @NonNull
    public final AutoFitTextView sizeView;

    /**
     * Keeps the two text views the concrete subclass found; they stay fixed for the binding's
     * life.
     */
    public ItemSizeRatioBinding(Object _bindingComponent, View _root, int _localFieldCount
        , AutoFitTextView nameView
        , AutoFitTextView sizeView
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.nameView = nameView;
        this.sizeView = sizeView;
    }

    @NonNull
    public static ItemSizeRatioBinding inflateSizeRatio(@NonNull LayoutInflater inflater) {
        return ItemSizeRatioBinding.inflateSizeRatio(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemSizeRatioBinding inflateSizeRatio(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return ItemSizeRatioBinding.inflateSizeRatio(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ItemSizeRatioBinding inflateSizeRatio(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
        boolean attachToRoot, @Nullable Object bindingComponent) {
        // A non-null root lends its layout params, and attachToRoot decides whether the inflated
        // view is also added to it.
        return (ItemSizeRatioBinding) ViewDataBinding.inflateInternal(inflater, R.layout.item_size_ratio, root, attachToRoot, bindingComponent);
    }

    @NonNull
    @Deprecated
    public static ItemSizeRatioBinding inflateSizeRatio(@NonNull LayoutInflater inflater,
        @Nullable Object bindingComponent) {
        // Inflates with a null parent and attach set to false, so the root gets no parent layout
        // params and is not added anywhere.
        return (ItemSizeRatioBinding) ViewDataBinding.inflateInternal(inflater, R.layout.item_size_ratio, null, false, bindingComponent);
    }

    public static ItemSizeRatioBinding bindSizeRatio(@NonNull View view) {
        return ItemSizeRatioBinding.bindSizeRatio(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ItemSizeRatioBinding bindSizeRatio(@NonNull View view,
        @Nullable Object bindingComponent) {
        // Binds a view already inflated from item_size_ratio rather than inflating a new one.
        return (ItemSizeRatioBinding)bind(bindingComponent, view, com.ralsato.album.R.layout.item_size_ratio);
    }
}
