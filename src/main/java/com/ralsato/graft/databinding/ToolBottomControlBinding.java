/*
 * Holds the six views of a bottom tool bar (close, left, center and right tool buttons, a title
 * and confirm) as public final fields, and supplies the static ways to obtain a binding for the
 * tool_bottom_control layout. Each inflate or bind overload without a component passes
 * DataBindingUtil's default component to its deprecated twin. The inflate twins go through
 * inflateInternal with this layout id. The bind twin wraps a view that is already inflated. A
 * concrete subclass fills the fields once from its slot array, so they never change afterwards.
 */
package com.ralsato.graft.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.ralsato.graft.R;

/**
 * Binding of the bottom bar of a photo-edit tool: three tool buttons, the title, close and confirm (tool_bottom_control.xml).
 */
public abstract class ToolBottomControlBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.ImageView ivClose;
    @NonNull
    public final android.widget.ImageView ivLeftTool;
    @NonNull
    public final android.widget.ImageView ivCenterTool;
    @NonNull
    public final android.widget.ImageView ivRightTool;
    @NonNull
    public final android.widget.TextView tvToolTitle;
    @NonNull
    public final android.widget.ImageView ivConfirm;

    /**
     * _localFieldCount is the number of observed slots the subclass tracks; the subclass shown
     * passes 0. The six views arrive already cast from the subclass's slot array.
     */
    protected ToolBottomControlBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.ImageView ivClose
        , android.widget.ImageView ivLeftTool
        , android.widget.ImageView ivCenterTool
        , android.widget.ImageView ivRightTool
        , android.widget.TextView tvToolTitle
        , android.widget.ImageView ivConfirm
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.ivClose = ivClose;
        this.ivLeftTool = ivLeftTool;
        this.ivCenterTool = ivCenterTool;
        this.ivRightTool = ivRightTool;
        this.tvToolTitle = tvToolTitle;
        this.ivConfirm = ivConfirm;
    }

    @NonNull
    public static ToolBottomControlBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        // With attachToRoot false and a non-null root, root only supplies layout parameters and
        // the caller adds the view itself.
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ToolBottomControlBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Inflates tool_bottom_control and returns the binding created for it, typed by the
        // generic argument.
        return ViewDataBinding.<ToolBottomControlBinding>inflateInternal(inflater, R.layout.tool_bottom_control, root, attachToRoot, component);
    }
    @NonNull
    public static ToolBottomControlBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ToolBottomControlBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable Object component) {
        // No parent and not attached, so the returned root has no layout parameters from a parent
        // until the caller adds it.
        return ViewDataBinding.<ToolBottomControlBinding>inflateInternal(inflater, R.layout.tool_bottom_control, null, false, component);
    }
    public static ToolBottomControlBinding bind(@NonNull View view) {
        // For a view hierarchy already inflated from tool_bottom_control, such as one obtained
        // without this class.
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ToolBottomControlBinding bind(@NonNull View view, @Nullable Object component) {
        // view is expected to be the root of a tool_bottom_control layout; the base bind result is
        // cast to this type.
        return (ToolBottomControlBinding)bind(component, view, R.layout.tool_bottom_control);
    }
}
