/*
 * Base type for the graft controller layout binding. It holds twenty-three ViewStubProxy
 * placeholders, content and overlay frames, a LinearLayout, the binding of an included bottom
 * title layout and one bindable BaseBlendController. The concrete binding implements
 * setController, and getController reads back the stored field. The static methods inflate
 * include_graft_controller or bind an existing view, with the default binding component when none
 * is given.
 */
package com.ralsato.graft.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ViewStubProxy;

import com.ralsato.graft.R;
import com.ralsato.graft.controller.base.BaseBlendController;

public abstract class IncludeGraftControllerBinding extends ViewDataBinding {
    /**
     * Each ViewStubProxy stands for a ViewStub in the layout; the view behind it is created only
     * when the stub is inflated, which ViewStubProxy.isInflated reports.
     */
    @NonNull
    public final ViewStubProxy viewStub1;
    @NonNull
    public final ViewStubProxy viewStub2;
    @NonNull
    public final ViewStubProxy viewStub3;
    @NonNull
    public final ViewStubProxy viewStub4;
    @NonNull
    public final ViewStubProxy viewStub5;
    @NonNull
    public final ViewStubProxy viewStub6;
    @NonNull
    public final ViewStubProxy viewStub7;
    @NonNull
    public final ViewStubProxy viewStub8;
    @NonNull
    public final ViewStubProxy viewStub9;
    @NonNull
    public final ViewStubProxy viewStub10;
    @NonNull
    public final ViewStubProxy viewStub11;
    @NonNull
    public final ViewStubProxy viewStub12;
    @NonNull
    public final ViewStubProxy viewStub13;
    @NonNull
    public final ViewStubProxy viewStub14;
    @NonNull
    public final ViewStubProxy viewStub15;
    @NonNull
    public final ViewStubProxy viewStub16;
    @NonNull
    public final ViewStubProxy viewStub17;
    @NonNull
    public final ViewStubProxy viewStub18;
    @NonNull
    public final ViewStubProxy viewStub19;
    @NonNull
    public final ViewStubProxy viewStub20;
    @NonNull
    public final ViewStubProxy viewStub21;
    @NonNull
    public final ViewStubProxy viewStub22;
    @NonNull
    public final ViewStubProxy viewStub23;
    @NonNull
    public final FrameLayout contentFrame;
    @NonNull
    public final FrameLayout overlayFrame;
    /**
     * Child binding for the included bottom title layout; it keeps its own controller variable,
     * distinct from mController here.
     */
    @NonNull
    public final GraftLayoutBottomTitleBinding bottomTitleBinding;
    @NonNull
    public final LinearLayout controllerRoot;
    @Bindable
    public BaseBlendController mController;
    /**
     * The arguments are the views and child binding the concrete binding has mapped, in field
     * order; _localFieldCount tells the base how many observed fields exist.
     */
    public IncludeGraftControllerBinding(Object _bindingComponent, View _root,
        int _localFieldCount, ViewStubProxy viewStub1, ViewStubProxy viewStub2,
        ViewStubProxy viewStub3, ViewStubProxy viewStub4, ViewStubProxy viewStub5,
        ViewStubProxy viewStub6, ViewStubProxy viewStub7, ViewStubProxy viewStub8,
        ViewStubProxy viewStub9, ViewStubProxy viewStub10, ViewStubProxy viewStub11,
        ViewStubProxy viewStub12, ViewStubProxy viewStub13, ViewStubProxy viewStub14,
        ViewStubProxy viewStub15, ViewStubProxy viewStub16, ViewStubProxy viewStub17,
        ViewStubProxy viewStub18, ViewStubProxy viewStub19, ViewStubProxy viewStub20,
        ViewStubProxy viewStub21, ViewStubProxy viewStub22, ViewStubProxy viewStub23,
        FrameLayout contentFrame, FrameLayout overlayFrame,
        GraftLayoutBottomTitleBinding bottomTitleBinding, LinearLayout controllerRoot) {
        super(_bindingComponent, _root, _localFieldCount);
        this.viewStub1 = viewStub1;
        this.viewStub2 = viewStub2;
        this.viewStub3 = viewStub3;
        this.viewStub4 = viewStub4;
        this.viewStub5 = viewStub5;
        this.viewStub6 = viewStub6;
        this.viewStub7 = viewStub7;
        this.viewStub8 = viewStub8;
        this.viewStub9 = viewStub9;
        this.viewStub10 = viewStub10;
        this.viewStub11 = viewStub11;
        this.viewStub12 = viewStub12;
        this.viewStub13 = viewStub13;
        this.viewStub14 = viewStub14;
        this.viewStub15 = viewStub15;
        this.viewStub16 = viewStub16;
        this.viewStub17 = viewStub17;
        this.viewStub18 = viewStub18;
        this.viewStub19 = viewStub19;
        this.viewStub20 = viewStub20;
        this.viewStub21 = viewStub21;
        this.viewStub22 = viewStub22;
        this.viewStub23 = viewStub23;
        this.contentFrame = contentFrame;
        this.overlayFrame = overlayFrame;
        this.bottomTitleBinding = bottomTitleBinding;
        this.controllerRoot = controllerRoot;
    }
    /**
     * Left to the concrete binding, which decides how the new controller is stored and which views
     * it refreshes.
     */
    public abstract void setController(@Nullable BaseBlendController controller);
    @Nullable
    public BaseBlendController getController() {
        return mController;
    }
    @NonNull
    public static IncludeGraftControllerBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates detached, with no parent.
        return IncludeGraftControllerBinding.inflateWithComponent(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static IncludeGraftControllerBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent, boolean attachToParent) {
        // With a parent, its layout params are applied to the root; attachToParent decides whether
        // the root is also added to it.
        return IncludeGraftControllerBinding.inflateWithParentAndComponent(inflater, parent, attachToParent, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static IncludeGraftControllerBinding inflateWithParentAndComponent(
        @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent,
        @Nullable Object component) {
        // Builds the binding for include_graft_controller through ViewDataBinding with the given
        // component.
        return androidx.databinding.ViewDataBinding.<IncludeGraftControllerBinding>inflateInternal(inflater, R.layout.include_graft_controller, parent, attachToParent, component);
    }
    @NonNull
    @Deprecated
    public static IncludeGraftControllerBinding inflateWithComponent(
        @NonNull LayoutInflater inflater, @Nullable Object component) {
        return androidx.databinding.ViewDataBinding.<IncludeGraftControllerBinding>inflateInternal(inflater, R.layout.include_graft_controller, null, false, component);
    }
    public static IncludeGraftControllerBinding bind(@NonNull View view) {
        // For a view already inflated from include_graft_controller rather than a new inflation.
        return IncludeGraftControllerBinding.bindWithComponent(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static IncludeGraftControllerBinding bindWithComponent(@NonNull View view,
        @Nullable Object component) {
        // The layout id tells bind which binding to build, and the cast assumes the result is this
        // type.
        return (IncludeGraftControllerBinding)bind(component, view, R.layout.include_graft_controller);
    }
}
