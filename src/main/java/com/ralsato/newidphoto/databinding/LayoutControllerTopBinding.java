/*
 * Gives typed access to the layout_controller_top layout, whose only exposed members are three
 * ViewStub placeholders wrapped in ViewStubProxy. Each proxy stays empty until its stub is
 * inflated, and after that it exposes the inflated root and binding. The static inflate overloads
 * create a new tree and bind wraps an existing one; both reach ViewDataBinding, which builds the
 * concrete binding.
 */
package com.ralsato.newidphoto.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ViewStubProxy;

import com.ralsato.newidphoto.R;

public abstract class LayoutControllerTopBinding extends ViewDataBinding {
  /**
   * Until the stub is inflated, getBinding on this proxy and on the other two returns null, so
   * callers must check before using it.
   */
  @NonNull
  public final ViewStubProxy backgroundColorStub;

  @NonNull
  public final ViewStubProxy beautyStub;

  @NonNull
  public final ViewStubProxy clothingStub;

  /**
   * Proxies arrive in the order backgroundColorStub, beautyStub, clothingStub, and the concrete
   * subclass must follow that order.
   */
  public LayoutControllerTopBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ViewStubProxy backgroundColorStub, ViewStubProxy beautyStub, ViewStubProxy clothingStub) {
    super(_bindingComponent, _root, _localFieldCount);
    this.backgroundColorStub = backgroundColorStub;
    this.beautyStub = beautyStub;
    this.clothingStub = clothingStub;
  }

  @NonNull
  public static LayoutControllerTopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates using DataBindingUtil's default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LayoutControllerTopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, the tree is left detached and root gives only layout parameters.
    return ViewDataBinding.<LayoutControllerTopBinding>inflateInternal(inflater, R.layout.layout_controller_top, root, attachToRoot, component);
  }

  @NonNull
  public static LayoutControllerTopBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LayoutControllerTopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<LayoutControllerTopBinding>inflateInternal(inflater, R.layout.layout_controller_top, null, false, component);
  }

  public static LayoutControllerTopBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutControllerTopBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only for the root of a layout_controller_top tree.
    return (LayoutControllerTopBinding)bind(component, view, R.layout.layout_controller_top);
  }
}
