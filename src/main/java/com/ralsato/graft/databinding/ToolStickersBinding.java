/*
 * Gives typed access to the sticker panel's add-image view and to the nested binding of its bottom
 * bar. Static factories either inflate R.layout.tool_stickers or wrap an existing view. All
 * overloads reach ViewDataBinding.inflateInternal or bind with that layout id, and those without a
 * component use the default one.
 */
package com.ralsato.graft.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.ralsato.graft.R;

/**
 * Binding of the sticker panel: the add-image button over the bottom bar (tool_stickers.xml).
 */
public abstract class ToolStickersBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.ImageView addImage;
    /**
     * This is a binding, not a View: the bottom bar's own views are reached through this object,
     * and the subclass runs its bindings as part of its own passes.
     */
    @NonNull
    public final com.ralsato.graft.databinding.ToolBottomControlBinding stickersBottom;

    /**
     * _localFieldCount sizes the observable slots the base class tracks; the subclass passes 1.
     */
    protected ToolStickersBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.ImageView addImage
        , com.ralsato.graft.databinding.ToolBottomControlBinding stickersBottom
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.addImage = addImage;
        this.stickersBottom = stickersBottom;
    }

    @NonNull
    public static ToolStickersBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ToolStickersBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<ToolStickersBinding>inflateInternal(inflater, R.layout.tool_stickers, root, attachToRoot, component);
    }
    @NonNull
    public static ToolStickersBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ToolStickersBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable Object component) {
        // With no parent, the inflated root stays detached and gets no layout parameters from a
        // container.
        return ViewDataBinding.<ToolStickersBinding>inflateInternal(inflater, R.layout.tool_stickers, null, false, component);
    }
    public static ToolStickersBinding bind(@NonNull View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ToolStickersBinding bind(@NonNull View view, @Nullable Object component) {
        // Returns the binding already attached to view or creates one; the cast assumes view is
        // the root of tool_stickers.
        return (ToolStickersBinding)bind(component, view, R.layout.tool_stickers);
    }
}
