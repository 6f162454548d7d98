/*
 * Holds the bottom tool bar of a filter panel, which is its only binding field, and supplies the
 * static ways to obtain a binding for the tool_filter layout. Each overload without a component
 * passes DataBindingUtil's default component to its deprecated twin. The inflate twins go through
 * inflateInternal with this layout id. The bind twin wraps a view that is already inflated.
 */
package com.ralsato.graft.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.ralsato.graft.R;

/**
 * Binding of the filter panel's bottom bar (tool_filter.xml).
 */
public abstract class ToolFilterBinding extends ViewDataBinding {
    /**
     * Binding of the included bottom bar, not a view; its buttons and title are read through it.
     */
    @NonNull
    public final com.ralsato.graft.databinding.ToolBottomControlBinding filterBottom;

    /**
     * The subclass passes 1 for _localFieldCount, a slot that observes filterBottom.
     */
    protected ToolFilterBinding(Object _bindingComponent, View _root, int _localFieldCount
        , com.ralsato.graft.databinding.ToolBottomControlBinding filterBottom
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.filterBottom = filterBottom;
    }

    @NonNull
    public static ToolFilterBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        // With attachToRoot false and a non-null root, root only supplies layout parameters.
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ToolFilterBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<ToolFilterBinding>inflateInternal(inflater, R.layout.tool_filter, root, attachToRoot, component);
    }
    @NonNull
    public static ToolFilterBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ToolFilterBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable Object component) {
        // No parent and not attached, so the caller must add the returned root.
        return ViewDataBinding.<ToolFilterBinding>inflateInternal(inflater, R.layout.tool_filter, null, false, component);
    }
    public static ToolFilterBinding bind(@NonNull View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ToolFilterBinding bind(@NonNull View view, @Nullable Object component) {
        // view is expected to be the root of a tool_filter layout; the result is cast to this
        // type.
        return (ToolFilterBinding)bind(component, view, R.layout.tool_filter);
    }
}
