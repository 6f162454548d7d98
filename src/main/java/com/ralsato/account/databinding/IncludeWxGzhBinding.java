/*
 * Abstract binding for the include_wx_gzh card layout that exposes a LinearLayout, two TextViews
 * and one ImageView as final fields. The concrete binding finds them in the inflated tree and
 * hands them to the constructor, which only stores them. The static methods inflate the layout or
 * bind to a view inflated from it, using DataBindingUtil.getDefaultComponent when no component is
 * passed. The purchase agreement binding holds an instance of this type for its included card.
 */
package com.ralsato.account.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.ralsato.account.R;

/**
 * Binding for the include_wx_gzh layout (official-account card). It only exposes views and declares no variables.
 */
public abstract class IncludeWxGzhBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.LinearLayout wxCardLayout;

  @NonNull
  public final android.widget.TextView saveQrCodeButton;

  @NonNull
  public final android.widget.TextView goWxButton;

  @NonNull
  public final android.widget.ImageView closeWxCardButton;

  /**
   * The two TextView arguments are adjacent, so saveQrCodeButton and goWxButton must be passed in
   * that order; a swap still compiles.
   */
  public IncludeWxGzhBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.LinearLayout wxCardLayout, android.widget.TextView saveQrCodeButton, android.widget.TextView goWxButton, android.widget.ImageView closeWxCardButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.wxCardLayout = wxCardLayout;
    this.saveQrCodeButton = saveQrCodeButton;
    this.goWxButton = goWxButton;
    this.closeWxCardButton = closeWxCardButton;
  }

  @NonNull
  public static IncludeWxGzhBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static IncludeWxGzhBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static IncludeWxGzhBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // When root is non-null and attachToRoot is true, the inflated card is added to root before
    // the binding is returned.
    return ViewDataBinding.<IncludeWxGzhBinding>inflateInternal(inflater, R.layout.include_wx_gzh, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static IncludeWxGzhBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<IncludeWxGzhBinding>inflateInternal(inflater, R.layout.include_wx_gzh, null, false, component);
  }

  public static IncludeWxGzhBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static IncludeWxGzhBinding bind(@NonNull View view, @Nullable Object component) {
    return (IncludeWxGzhBinding)bind(component, view, R.layout.include_wx_gzh);
  }
}
