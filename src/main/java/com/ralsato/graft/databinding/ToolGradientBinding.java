/*
 * Holds a panel with three TextRangeSeekbar controls and an included bottom tool bar, and supplies
 * the static ways to obtain a binding for the tool_gradient layout. Each overload without a
 * component passes DataBindingUtil's default component to its deprecated twin. The inflate twins
 * go through inflateInternal with this layout id. The bind twin wraps a view that is already
 * inflated. The subclass sets the seek bars in order from slots 1 to 3, which hold the views with
 * ids tsb_gradient_alpha, tsb_gradient_hsv and seekbar_three.
 */
package com.ralsato.graft.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.ralsato.graft.R;

/**
 * Binding of the gradient panel: alpha, hue and offset seek bars over the bottom bar (tool_gradient.xml).
 */
public abstract class ToolGradientBinding extends ViewDataBinding {
    /**
     * Filled from the view with id tsb_gradient_alpha.
     */
    @NonNull
    public final com.ralsato.common_ui.rangeseekbar.TextRangeSeekbar seekbarOne;
    /**
     * Filled from the view with id tsb_gradient_hsv.
     */
    @NonNull
    public final com.ralsato.common_ui.rangeseekbar.TextRangeSeekbar seekbarTwo;
    /**
     * Filled from the view with id seekbar_three.
     */
    @NonNull
    public final com.ralsato.common_ui.rangeseekbar.TextRangeSeekbar seekbarThree;
    /**
     * Binding of the included bottom bar, not a view.
     */
    @NonNull
    public final com.ralsato.graft.databinding.ToolBottomControlBinding bottomControl;

    /**
     * The subclass passes 1 for _localFieldCount, a slot that observes bottomControl.
     */
    protected ToolGradientBinding(Object _bindingComponent, View _root, int _localFieldCount
        , com.ralsato.common_ui.rangeseekbar.TextRangeSeekbar seekbarOne
        , com.ralsato.common_ui.rangeseekbar.TextRangeSeekbar seekbarTwo
        , com.ralsato.common_ui.rangeseekbar.TextRangeSeekbar seekbarThree
        , com.ralsato.graft.databinding.ToolBottomControlBinding bottomControl
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.seekbarOne = seekbarOne;
        this.seekbarTwo = seekbarTwo;
        this.seekbarThree = seekbarThree;
        this.bottomControl = bottomControl;
    }

    @NonNull
    public static ToolGradientBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        // With attachToRoot false and a non-null root, root only supplies layout parameters.
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ToolGradientBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<ToolGradientBinding>inflateInternal(inflater, R.layout.tool_gradient, root, attachToRoot, component);
    }
    @NonNull
    public static ToolGradientBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ToolGradientBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable Object component) {
        // No parent and not attached, so the caller must add the returned root.
        return ViewDataBinding.<ToolGradientBinding>inflateInternal(inflater, R.layout.tool_gradient, null, false, component);
    }
    public static ToolGradientBinding bind(@NonNull View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ToolGradientBinding bind(@NonNull View view, @Nullable Object component) {
        // view is expected to be the root of a tool_gradient layout; the result is cast to this
        // type.
        return (ToolGradientBinding)bind(component, view, R.layout.tool_gradient);
    }
}
