/*
 * Gives typed access to the item_split_type layout, exposing a GradientBackgroundView as
 * background and a TextView as text. Instances come from inflating the layout with the static
 * inflate methods or from wrapping an already inflated view with bind. The overloads without a
 * component pass the default one to the deprecated overloads, which do the work through
 * ViewDataBinding.
 */
package com.ralsato.common_ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.ralsato.common_ui.R;
import com.ralsato.common_ui.imageSeparation.GradientBackgroundView;

public abstract class ItemSplitTypeBinding extends ViewDataBinding {
    @NonNull
    public final GradientBackgroundView background;
    @NonNull
    public final TextView text;
    /**
     * Both views are located by the concrete subclass and only stored here, in the argument order
     * given.
     */
    public ItemSplitTypeBinding(Object _bindingComponent, View _root, int _localFieldCount
        , GradientBackgroundView background
        , TextView text
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.background = background;
        this.text = text;
    }

    //static bind and inflate methods
    @NonNull
    public static ItemSplitTypeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static ItemSplitTypeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // Inflates item_split_type into root, attaching it only when attachToRoot is true, and
        // casts the binding returned for that layout.
        return (ItemSplitTypeBinding) ViewDataBinding.inflateInternal(inflater, R.layout.item_split_type, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ItemSplitTypeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static ItemSplitTypeBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        // The view is inflated with no parent and returned unattached, for the caller to place
        // later.
        return (ItemSplitTypeBinding) ViewDataBinding.inflateInternal(inflater, R.layout.item_split_type, null, false, bindingComponent);
    }
    public static ItemSplitTypeBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ItemSplitTypeBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
        // Wraps a view that is already inflated from item_split_type instead of inflating a new
        // one.
        return (ItemSplitTypeBinding) ViewDataBinding.bind(bindingComponent, view, R.layout.item_split_type);
    }
}
