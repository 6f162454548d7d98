/*
 * Gives typed access to the crop panel's ratio RecyclerView, its switch image and the nested
 * bottom-bar binding. Static factories inflate R.layout.tool_tailoring or wrap an already inflated
 * view. All overloads end in ViewDataBinding.inflateInternal or bind with that layout id. Those
 * without a component pass DataBindingUtil.getDefaultComponent(), so the subclass fills the three
 * fields the same way on each path.
 */
package com.ralsato.graft.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.ralsato.graft.R;

/**
 * Binding of the crop panel: the ratio list and the reset button over the bottom bar (tool_tailoring.xml).
 */
public abstract class ToolTailoringBinding extends ViewDataBinding {
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView cuttingRatioList;
    @NonNull
    public final android.widget.ImageView switchImage;
    /**
     * This is the bottom bar's own binding, not a View; its views are reached through it, and the
     * subclass refreshes it together with this one.
     */
    @NonNull
    public final com.ralsato.graft.databinding.ToolBottomControlBinding toolBottomControl;

    /**
     * _localFieldCount sizes the observable slots the base class tracks; the subclass passes 1,
     * and the views arrive in slot order 1 to 3.
     */
    protected ToolTailoringBinding(Object _bindingComponent, View _root, int _localFieldCount
        , androidx.recyclerview.widget.RecyclerView cuttingRatioList
        , android.widget.ImageView switchImage
        , com.ralsato.graft.databinding.ToolBottomControlBinding toolBottomControl
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.cuttingRatioList = cuttingRatioList;
        this.switchImage = switchImage;
        this.toolBottomControl = toolBottomControl;
    }

    @NonNull
    public static ToolTailoringBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ToolTailoringBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // When attachToRoot is true the tree is added to root; when it is false, root only
        // supplies layout parameters.
        return ViewDataBinding.<ToolTailoringBinding>inflateInternal(inflater, R.layout.tool_tailoring, root, attachToRoot, component);
    }
    @NonNull
    public static ToolTailoringBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ToolTailoringBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable Object component) {
        // With no parent, the root stays detached and gets no layout parameters from a container.
        return ViewDataBinding.<ToolTailoringBinding>inflateInternal(inflater, R.layout.tool_tailoring, null, false, component);
    }
    public static ToolTailoringBinding bind(@NonNull View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ToolTailoringBinding bind(@NonNull View view, @Nullable Object component) {
        // Returns the binding already attached to view or creates one; the cast assumes view is
        // the root of tool_tailoring.
        return (ToolTailoringBinding)bind(component, view, R.layout.tool_tailoring);
    }
}
