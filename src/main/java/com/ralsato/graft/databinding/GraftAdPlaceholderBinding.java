/*
 * Declares the binding for graft_ad_placeholder, exposing a flag image and three auto-fitting text
 * views as fields. Static factories either inflate that layout or bind an existing view of it.
 * Overloads without a component use DataBindingUtil's default component and forward to the
 * deprecated overloads, which make the inflateInternal or bind call and do the cast.
 */
package com.ralsato.graft.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.ralsato.common_ui.autofit.AutoFitTextView;
import com.ralsato.graft.R;

public abstract class GraftAdPlaceholderBinding extends ViewDataBinding {
    @NonNull
    public final ImageView ivVipFlag;
    @NonNull
    public final AutoFitTextView tvSubscribe;
    @NonNull
    public final AutoFitTextView tvSubscribeContentOne;
    @NonNull
    public final AutoFitTextView tvSubscribeContentTwo;

    /**
     * The four views arrive already looked up and cast by the subclass; the parameter order
     * decides which field each one lands in.
     */
    public GraftAdPlaceholderBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ImageView ivVipFlag
        , AutoFitTextView tvSubscribe
        , AutoFitTextView tvSubscribeContentOne
        , AutoFitTextView tvSubscribeContentTwo
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.ivVipFlag = ivVipFlag;
        this.tvSubscribe = tvSubscribe;
        this.tvSubscribeContentOne = tvSubscribeContentOne;
        this.tvSubscribeContentTwo = tvSubscribeContentTwo;
    }
    /**
     * Inflates without a parent, so the root's layout attributes are not resolved against any
     * container.
     */
    @NonNull
    public static GraftAdPlaceholderBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    /**
     * With attachToRoot true the view is added to root; with false, root only supplies layout
     * parameters.
     */
    @NonNull
    public static GraftAdPlaceholderBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static GraftAdPlaceholderBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        return (GraftAdPlaceholderBinding) androidx.databinding.ViewDataBinding.inflateInternal(inflater, R.layout.graft_ad_placeholder, root, attachToRoot, bindingComponent);
    }
    @Deprecated
    @NonNull
    public static GraftAdPlaceholderBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable Object bindingComponent) {
        return (GraftAdPlaceholderBinding)androidx.databinding.ViewDataBinding.inflateInternal(inflater, R.layout.graft_ad_placeholder, null, false, bindingComponent);
    }
    /**
     * The view should be the root of an inflated graft_ad_placeholder layout.
     */
    public static GraftAdPlaceholderBinding bind(@NonNull android.view.View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static GraftAdPlaceholderBinding bind(@NonNull android.view.View view, @Nullable Object bindingComponent) {
        return (GraftAdPlaceholderBinding)bind(bindingComponent, view, R.layout.graft_ad_placeholder);
    }
}
