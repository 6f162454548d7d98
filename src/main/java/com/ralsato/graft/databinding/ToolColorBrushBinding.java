/*
 * Holds the views of a panel with a brush-size IndicatorSeekBar and an included bottom tool bar,
 * and supplies the static ways to obtain a binding for the tool_color_brush layout. Each overload
 * without a component passes DataBindingUtil's default component to its deprecated twin. The
 * inflate twins go through inflateInternal with this layout id. The bind twin wraps a view that is
 * already inflated. bottomControl is a nested binding rather than a view, so the bar's buttons are
 * reached through it.
 */
package com.ralsato.graft.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.ralsato.graft.R;

/**
 * Binding of the colour brush (and rotate) panel: a size seek bar over the bottom bar (tool_color_brush.xml).
 */
public abstract class ToolColorBrushBinding extends ViewDataBinding {
    @NonNull
    public final com.ralsato.common_ui.seekbar.IndicatorSeekBar brushSizeSeekBar;
    /**
     * Binding of the included bottom bar; its views are read as bottomControl.ivClose and so on.
     */
    @NonNull
    public final com.ralsato.graft.databinding.ToolBottomControlBinding bottomControl;

    /**
     * The subclass passes 1 for _localFieldCount, a slot used to observe bottomControl.
     */
    protected ToolColorBrushBinding(Object _bindingComponent, View _root, int _localFieldCount
        , com.ralsato.common_ui.seekbar.IndicatorSeekBar brushSizeSeekBar
        , com.ralsato.graft.databinding.ToolBottomControlBinding bottomControl
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.brushSizeSeekBar = brushSizeSeekBar;
        this.bottomControl = bottomControl;
    }

    @NonNull
    public static ToolColorBrushBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        // With attachToRoot false and a non-null root, root only supplies layout parameters.
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ToolColorBrushBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<ToolColorBrushBinding>inflateInternal(inflater, R.layout.tool_color_brush, root, attachToRoot, component);
    }
    @NonNull
    public static ToolColorBrushBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ToolColorBrushBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable Object component) {
        // No parent and not attached, so the caller must add the returned root.
        return ViewDataBinding.<ToolColorBrushBinding>inflateInternal(inflater, R.layout.tool_color_brush, null, false, component);
    }
    public static ToolColorBrushBinding bind(@NonNull View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ToolColorBrushBinding bind(@NonNull View view, @Nullable Object component) {
        // view is expected to be the root of a tool_color_brush layout; the result is cast to this
        // type.
        return (ToolColorBrushBinding)bind(component, view, R.layout.tool_color_brush);
    }
}
