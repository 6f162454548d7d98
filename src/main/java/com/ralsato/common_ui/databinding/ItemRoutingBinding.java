/*
 * Gives typed access to the item_routing layout, exposing its ImageView as icon and its
 * AutoFitTextView as text. Instances come from inflating the layout with the static inflate
 * methods or from wrapping an inflated view with bind. The overloads without a component pass the
 * default one to the deprecated overloads, which do the work in ViewDataBinding. The layout's root
 * is not exposed as a field here.
 */
package com.ralsato.common_ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.ralsato.common_ui.R;
import com.ralsato.common_ui.autofit.AutoFitTextView;

public abstract class ItemRoutingBinding extends ViewDataBinding {
    @NonNull
    public final ImageView icon;
    @NonNull
    public final AutoFitTextView text;
    /**
     * Both views are located by the concrete subclass and only stored here; the arguments must
     * come in this order.
     */
    public ItemRoutingBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ImageView icon
        , AutoFitTextView text
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.icon = icon;
        this.text = text;
    }

    //static bind and inflate methods
    @NonNull
    public static ItemRoutingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static ItemRoutingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // Inflates item_routing into root, attaching it only when attachToRoot is true, and casts
        // the binding created for that layout.
        return (ItemRoutingBinding) ViewDataBinding.inflateInternal(inflater, R.layout.item_routing, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ItemRoutingBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static ItemRoutingBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        // With a null parent the view is returned unattached, and the caller adds it to a
        // hierarchy later.
        return (ItemRoutingBinding) ViewDataBinding.inflateInternal(inflater, R.layout.item_routing, null, false, bindingComponent);
    }
    public static ItemRoutingBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ItemRoutingBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
        // Builds the binding over an existing item_routing view instead of inflating another one.
        return (ItemRoutingBinding) ViewDataBinding.bind(bindingComponent, view, R.layout.item_routing);
    }
}
