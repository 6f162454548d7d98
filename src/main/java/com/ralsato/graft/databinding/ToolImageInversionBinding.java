/*
 * Holds a panel with a RecyclerView and an included bottom tool bar, and supplies the static ways
 * to obtain a binding for the tool_image_inversion layout. Each overload without a component
 * passes DataBindingUtil's default component to its deprecated twin. The inflate twins go through
 * inflateInternal with this layout id. The bind twin wraps a view that is already inflated. The
 * RecyclerView gets no adapter or layout manager here; whoever holds the binding must supply both.
 */
package com.ralsato.graft.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.ralsato.graft.R;

/**
 * Binding of the mirror panel: the mirror modes over the bottom bar (tool_image_inversion.xml).
 */
public abstract class ToolImageInversionBinding extends ViewDataBinding {
    /**
     * Filled from the view with id inversion_recycler_view.
     */
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView recyclerView;
    /**
     * Binding of the included bottom bar, not a view; its buttons are read through it.
     */
    @NonNull
    public final com.ralsato.graft.databinding.ToolBottomControlBinding toolBottomControl;

    /**
     * The subclass passes 1 for _localFieldCount, a slot that observes toolBottomControl.
     */
    protected ToolImageInversionBinding(Object _bindingComponent, View _root, int _localFieldCount
        , androidx.recyclerview.widget.RecyclerView recyclerView
        , com.ralsato.graft.databinding.ToolBottomControlBinding toolBottomControl
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.recyclerView = recyclerView;
        this.toolBottomControl = toolBottomControl;
    }

    @NonNull
    public static ToolImageInversionBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        // With attachToRoot false and a non-null root, root only supplies layout parameters.
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ToolImageInversionBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<ToolImageInversionBinding>inflateInternal(inflater, R.layout.tool_image_inversion, root, attachToRoot, component);
    }
    @NonNull
    public static ToolImageInversionBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ToolImageInversionBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable Object component) {
        // No parent and not attached, so the caller must add the returned root.
        return ViewDataBinding.<ToolImageInversionBinding>inflateInternal(inflater, R.layout.tool_image_inversion, null, false, component);
    }
    public static ToolImageInversionBinding bind(@NonNull View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ToolImageInversionBinding bind(@NonNull View view, @Nullable Object component) {
        // view is expected to be the root of a tool_image_inversion layout; the result is cast to
        // this type.
        return (ToolImageInversionBinding)bind(component, view, R.layout.tool_image_inversion);
    }
}
