/*
 * Declares the field set of the shape control layout: an image, a LinearLayout container, and two
 * RecyclerViews for shapes and styles. It also offers static factories that inflate
 * graft_ctl_shape or bind to an existing view of it. Each overload without a component argument
 * forwards DataBindingUtil.getDefaultComponent() to its explicit-component counterpart.
 */
package com.ralsato.graft.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.ralsato.graft.R;

public abstract class GraftCtlShapeBinding extends ViewDataBinding {
    @NonNull
    public final ImageView image;
    @NonNull
    public final LinearLayout container;
    @NonNull
    public final RecyclerView shapeList;
    @NonNull
    public final RecyclerView styleList;
    /**
     * The subclass supplies the already-cast views together with its count of observable fields.
     */
    public GraftCtlShapeBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ImageView image
        , LinearLayout container
        , RecyclerView shapeList
        , RecyclerView styleList
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.image = image;
        this.container = container;
        this.shapeList = shapeList;
        this.styleList = styleList;
    }
    @Deprecated
    public static GraftCtlShapeBinding bind(@NonNull View view, @Nullable Object component) {
        // Returns the binding for a view already inflated from graft_ctl_shape. The cast fails for
        // a view from another layout.
        return (GraftCtlShapeBinding)bind(component, view, R.layout.graft_ctl_shape);
    }

    @Deprecated
    @NonNull
    public static GraftCtlShapeBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Inflates detached, with no parent, so the caller must attach the root itself.
        return (GraftCtlShapeBinding)inflateInternal(inflater, R.layout.graft_ctl_shape, null, false, component);
    }

    @NonNull
    public static GraftCtlShapeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static GraftCtlShapeBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static GraftCtlShapeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // With attachToRoot false, root is used only for layout parameters and the view is not
        // added to it.
        return (GraftCtlShapeBinding)inflateInternal(inflater, R.layout.graft_ctl_shape, root, attachToRoot, component);
    }
    @NonNull
    public static GraftCtlShapeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Default-component shortcut for the parent-aware inflate.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
}
