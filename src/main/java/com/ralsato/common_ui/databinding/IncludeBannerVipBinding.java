/*
 * Declares the binding for the include_banner_vip layout, exposing its Banner view as vipBanner.
 * The shorter inflate and bind factories pass DataBindingUtil's default component to the
 * deprecated overloads. Those overloads inflate through inflateInternal or bind through the base
 * class. No bindable variable is declared.
 */
package com.ralsato.common_ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.ralsato.common_ui.R;
import com.ralsato.common_ui.banner.Banner;

public abstract class IncludeBannerVipBinding extends ViewDataBinding {
  @NonNull
  public final Banner vipBanner;

  public IncludeBannerVipBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Banner vipBanner) {
    // The local field count is forwarded untouched; the implementation passes 0.
    super(_bindingComponent, _root, _localFieldCount);
    this.vipBanner = vipBanner;
  }

  @NonNull
  public static IncludeBannerVipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Inflates into root, attaching only when attachToRoot is true, using the default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static IncludeBannerVipBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static IncludeBannerVipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<IncludeBannerVipBinding>inflateInternal(inflater, R.layout.include_banner_vip, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static IncludeBannerVipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and attachToRoot false, leaving placement of the root view to the
    // caller.
    return ViewDataBinding.<IncludeBannerVipBinding>inflateInternal(inflater, R.layout.include_banner_vip, null, false, component);
  }

  public static IncludeBannerVipBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static IncludeBannerVipBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds an existing view instead of inflating; the base result for the layout id is cast to
    // this type.
    return (IncludeBannerVipBinding)bind(component, view, R.layout.include_banner_vip);
  }
}
