/*
 * Base type for the main foot control layout binding. It holds three CustomTextView entries, two
 * plain text views and the binding of an included tool list. The static methods inflate
 * include_foot_main_control or bind an existing view, each using the default binding component
 * when none is given.
 */
package com.ralsato.graft.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.ralsato.common_ui.CustomTextView;
import com.ralsato.graft.R;

public abstract class IncludeFootMainControlBinding extends ViewDataBinding {
    @NonNull
    public final CustomTextView ctvAlbum;
    @NonNull
    public final CustomTextView ctvCamera;
    @NonNull
    public final CustomTextView ctvTemplate;
    /**
     * This is the binding of the included tool list layout, not a view; that layout's own root and
     * views are reached through it.
     */
    @NonNull
    public final ToolListBinding toolList;
    @NonNull
    public final TextView tvSave;
    @NonNull
    public final TextView tvTool;
    /**
     * The views come in already mapped by the concrete binding, and toolList is the child binding
     * it created for the include.
     */
    public IncludeFootMainControlBinding(Object _bindingComponent, View _root,
        int _localFieldCount, CustomTextView ctvAlbum, CustomTextView ctvCamera,
        CustomTextView ctvTemplate, ToolListBinding toolList, TextView tvSave, TextView tvTool) {
        super(_bindingComponent, _root, _localFieldCount);
        this.ctvAlbum = ctvAlbum;
        this.ctvCamera = ctvCamera;
        this.ctvTemplate = ctvTemplate;
        this.toolList = toolList;
        this.tvSave = tvSave;
        this.tvTool = tvTool;
    }
    @NonNull
    public static IncludeFootMainControlBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates detached, with no parent.
        return IncludeFootMainControlBinding.inflateWithComponent(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static IncludeFootMainControlBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent, boolean attachToParent) {
        // With a parent, its layout params are applied to the root; attachToParent decides whether
        // the root is also added to it.
        return IncludeFootMainControlBinding.inflateWithParentAndComponent(inflater, parent, attachToParent, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static IncludeFootMainControlBinding inflateWithParentAndComponent(
        @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent,
        @Nullable Object component) {
        // Inflates include_foot_main_control and returns the binding ViewDataBinding builds for
        // it.
        return androidx.databinding.ViewDataBinding.<IncludeFootMainControlBinding>inflateInternal(inflater, R.layout.include_foot_main_control, parent, attachToParent, component);
    }
    @NonNull
    @Deprecated
    public static IncludeFootMainControlBinding inflateWithComponent(@NonNull LayoutInflater inflater,
        @Nullable Object component) {
        return androidx.databinding.ViewDataBinding.<IncludeFootMainControlBinding>inflateInternal(inflater, R.layout.include_foot_main_control, null, false, component);
    }
    public static IncludeFootMainControlBinding bind(@NonNull View view) {
        // Binds a view that was already inflated from include_foot_main_control.
        return IncludeFootMainControlBinding.bindWithComponent(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static IncludeFootMainControlBinding bindWithComponent(@NonNull View view,
        @Nullable Object component) {
        return (IncludeFootMainControlBinding)bind(component, view, R.layout.include_foot_main_control);
    }
}
