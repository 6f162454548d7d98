/*
 * Holds five ViewStubProxy fields for the panels stubbed in the collage_function_stubs layout,
 * plus static factories that inflate or bind that layout. Each proxy wraps a ViewStub, and a
 * panel's view and binding become available through its proxy only after the stub is inflated.
 * Overloads without a component delegate with DataBindingUtil's default component, so every path
 * uses this layout id.
 */
package com.ralsato.collage.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ViewStubProxy;

import com.ralsato.collage.R;

public abstract class CollageFunctionStubsBinding extends ViewDataBinding {

    @NonNull
    public final ViewStubProxy collageViewStubBgColor;

    @NonNull
    public final ViewStubProxy collageViewStubBorder;

    @NonNull
    public final ViewStubProxy collageViewStubEdit;

    @NonNull
    public final ViewStubProxy collageViewStubImageSelector;

    @NonNull
    public final ViewStubProxy collageViewStubLayout;

    /**
     * Each proxy is stored as passed; the implementing constructor then links each one back to
     * this binding.
     */
    public CollageFunctionStubsBinding(Object _bindingComponent, View _root,
        int _localFieldCount, ViewStubProxy collageViewStubBgColor, ViewStubProxy collageViewStubBorder,
        ViewStubProxy collageViewStubEdit, ViewStubProxy collageViewStubImageSelector,
        ViewStubProxy collageViewStubLayout) {
        super(_bindingComponent, _root, _localFieldCount);
        this.collageViewStubBgColor = collageViewStubBgColor;
        this.collageViewStubBorder = collageViewStubBorder;
        this.collageViewStubEdit = collageViewStubEdit;
        this.collageViewStubImageSelector = collageViewStubImageSelector;
        this.collageViewStubLayout = collageViewStubLayout;
    }

    @NonNull
    public static CollageFunctionStubsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static CollageFunctionStubsBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable Object bindingComponent) {
        // Inflates with no parent and attachToRoot false, so the returned root is detached.
        return ViewDataBinding.<CollageFunctionStubsBinding>inflateInternal(inflater, R.layout.collage_function_stubs, null, false, bindingComponent);
    }

    @NonNull
    public static CollageFunctionStubsBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static CollageFunctionStubsBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // The LayoutInflater takes layout params from root even when attachToRoot is false; when
        // it is true, the view is also added to root.
        return ViewDataBinding.<CollageFunctionStubsBinding>inflateInternal(inflater, R.layout.collage_function_stubs, root, attachToRoot, bindingComponent);
    }

    public static CollageFunctionStubsBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static CollageFunctionStubsBinding bind(@NonNull View view,
        @Nullable Object bindingComponent) {
        // This call resolves to ViewDataBinding's static bind(Object, View, int) because of its
        // argument types. The view must be the root of a tree inflated from
        // collage_function_stubs.
        return (CollageFunctionStubsBinding)bind(bindingComponent, view, R.layout.collage_function_stubs);
    }
}
