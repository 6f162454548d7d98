/*
 * Exposes the four image views of photograph_head_view as final public fields and offers static
 * ways to get the binding. It can inflate the layout, with or without a parent, or bind a root
 * that is already inflated. The overloads without a component pass DataBindingUtil's default one.
 * Every path ends in a ViewDataBinding call keyed by R.layout.photograph_head_view, and its result
 * is cast to this type.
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

/** Binding of photograph_head_view.xml. */
public abstract class PhotographHeadViewBinding extends ViewDataBinding {
    /**
     * Set once by the constructor from the mapped view slots and never reassigned.
     */
    @NonNull
    public final ImageView back;
    @NonNull
    public final ImageView close;
    @NonNull
    public final ImageView flash;
    @NonNull
    public final ImageView switchLens;

    protected PhotographHeadViewBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ImageView back
        , ImageView close
        , ImageView flash
        , ImageView switchLens
    ) {
        // The local field count tells the base class how many observed fields the subclass tracks.
        super(_bindingComponent, _root, _localFieldCount);
        this.back = back;
        this.close = close;
        this.flash = flash;
        this.switchLens = switchLens;
    }

    /**
     * root supplies layout params and becomes the parent only when attachToRoot is true.
     */
    @NonNull
    public static PhotographHeadViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static PhotographHeadViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        return (PhotographHeadViewBinding) ViewDataBinding.inflateInternal(inflater, R.layout.photograph_head_view, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static PhotographHeadViewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static PhotographHeadViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        // Inflates with no parent, so the returned root stays detached.
        return (PhotographHeadViewBinding) ViewDataBinding.inflateInternal(inflater, R.layout.photograph_head_view, null, false, bindingComponent);
    }
    /**
     * The view must be the root of an inflated photograph_head_view layout for the cast to hold.
     */
    public static PhotographHeadViewBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static PhotographHeadViewBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
        return (PhotographHeadViewBinding) ViewDataBinding.bind(bindingComponent, view, R.layout.photograph_head_view);
    }
}
