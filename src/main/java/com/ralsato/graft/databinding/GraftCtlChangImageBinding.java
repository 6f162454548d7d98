/*
 * Declares the binding for graft_ctl_chang_image, exposing an image view, two recycler views, a
 * text view and a divider view as public fields. Static factories inflate that layout or bind an
 * existing view of it. The overloads without a component fill in DataBindingUtil's default
 * component, and the deprecated ones call inflateInternal or bind with the layout id and cast.
 */
package com.ralsato.graft.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.ralsato.graft.R;

public abstract class GraftCtlChangImageBinding extends ViewDataBinding {
    @NonNull
    public final ImageView imageView;
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final RecyclerView secondRecyclerView;
    @NonNull
    public final TextView textView;
    @NonNull
    public final View dividerView;

    /**
     * Receives the five views already looked up by the subclass. Argument order alone decides each
     * field, so passing the two RecyclerView arguments the other way round would silently swap
     * recyclerView and secondRecyclerView.
     */
    public GraftCtlChangImageBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ImageView imageView
        , RecyclerView recyclerView
        , RecyclerView secondRecyclerView
        , TextView textView
        , View dividerView
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.imageView = imageView;
        this.recyclerView = recyclerView;
        this.secondRecyclerView = secondRecyclerView;
        this.textView = textView;
        this.dividerView = dividerView;
    }
    /**
     * Inflates with no parent, so the caller attaches the root and its layout attributes are not
     * resolved against a container.
     */
    @NonNull
    public static GraftCtlChangImageBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    /**
     * With attachToRoot true the view is added to root; with false, root only supplies layout
     * parameters.
     */
    @NonNull
    public static GraftCtlChangImageBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static GraftCtlChangImageBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        return (GraftCtlChangImageBinding) androidx.databinding.ViewDataBinding.inflateInternal(inflater, R.layout.graft_ctl_chang_image, root, attachToRoot, bindingComponent);
    }
    @Deprecated
    @NonNull
    public static GraftCtlChangImageBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable Object bindingComponent) {
        return (GraftCtlChangImageBinding)androidx.databinding.ViewDataBinding.inflateInternal(inflater, R.layout.graft_ctl_chang_image, null, false, bindingComponent);
    }
    /**
     * The view should be the root of an inflated graft_ctl_chang_image layout.
     */
    public static GraftCtlChangImageBinding bind(@NonNull android.view.View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static GraftCtlChangImageBinding bind(@NonNull android.view.View view, @Nullable Object bindingComponent) {
        return (GraftCtlChangImageBinding)bind(bindingComponent, view, R.layout.graft_ctl_chang_image);
    }
}
