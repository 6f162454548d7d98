/*
 * Gives typed access to the tool grid's RecyclerView and supplies static factories that either
 * inflate R.layout.tool_list or wrap a view already inflated from it. Every overload ends in
 * ViewDataBinding.inflateInternal or bind with that one layout id. The overloads without a
 * component pass DataBindingUtil.getDefaultComponent(), so both paths build the same concrete
 * binding, and callers only ever hold this abstract type.
 */
package com.ralsato.graft.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.ralsato.graft.R;

/**
 * Binding of the photo editor's tool grid (tool_list.xml).
 */
public abstract class ToolListBinding extends ViewDataBinding {
    /**
     * Set once in the constructor from the view the subclass resolves, so it stays non-null for
     * the binding's lifetime.
     */
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView recyclerView;

    protected ToolListBinding(Object _bindingComponent, View _root, int _localFieldCount
        , androidx.recyclerview.widget.RecyclerView recyclerView
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.recyclerView = recyclerView;
    }

    @NonNull
    public static ToolListBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ToolListBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // When attachToRoot is true the inflated tree is added to root; when it is false, root
        // only supplies layout parameters.
        return ViewDataBinding.<ToolListBinding>inflateInternal(inflater, R.layout.tool_list, root, attachToRoot, component);
    }
    @NonNull
    public static ToolListBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ToolListBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<ToolListBinding>inflateInternal(inflater, R.layout.tool_list, null, false, component);
    }
    /**
     * Returns the binding already attached to view, or creates one for tool_list; the cast assumes
     * view is that layout's root.
     */
    public static ToolListBinding bind(@NonNull View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ToolListBinding bind(@NonNull View view, @Nullable Object component) {
        return (ToolListBinding)bind(component, view, R.layout.tool_list);
    }
}
