/*
 * Declares the binding for graft_ctl_beautify, which exposes no child views, only the root held by
 * ViewDataBinding. It offers the usual static factories to inflate that layout or bind an existing
 * view. The overloads without a component add DataBindingUtil's default component and forward.
 */
package com.ralsato.graft.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.ralsato.graft.R;

public abstract class GraftCtlBeautifyBinding extends ViewDataBinding {

    /**
     * There are no view fields to pass, so only the component, the root and the observer count
     * reach the base class.
     */
    public GraftCtlBeautifyBinding(Object _bindingComponent, View _root, int _localFieldCount
        ) {
        super(_bindingComponent, _root, _localFieldCount);
    }
    /**
     * Inflates detached, so the caller must add the root view to a container itself.
     */
    @NonNull
    public static GraftCtlBeautifyBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    /**
     * With attachToRoot true the view is added to root; with false, root only supplies layout
     * parameters.
     */
    @NonNull
    public static GraftCtlBeautifyBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static GraftCtlBeautifyBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        return (GraftCtlBeautifyBinding) androidx.databinding.ViewDataBinding.inflateInternal(inflater, R.layout.graft_ctl_beautify, root, attachToRoot, bindingComponent);
    }
    @Deprecated
    @NonNull
    public static GraftCtlBeautifyBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable Object bindingComponent) {
        return (GraftCtlBeautifyBinding)androidx.databinding.ViewDataBinding.inflateInternal(inflater, R.layout.graft_ctl_beautify, null, false, bindingComponent);
    }
    /**
     * Expects the root of an inflated graft_ctl_beautify layout.
     */
    public static GraftCtlBeautifyBinding bind(@NonNull android.view.View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static GraftCtlBeautifyBinding bind(@NonNull android.view.View view, @Nullable Object bindingComponent) {
        return (GraftCtlBeautifyBinding)bind(bindingComponent, view, R.layout.graft_ctl_beautify);
    }
}
