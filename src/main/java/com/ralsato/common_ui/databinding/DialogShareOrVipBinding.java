/*
 * Declares the binding for the dialog_share_or_vip layout, exposing two buttons and three text
 * views as final fields. Its inflate and bind factories hand the dialog_share_or_vip layout id to
 * ViewDataBinding. The overloads without a component pass DataBindingUtil's default component, and
 * the ones that take a component are deprecated.
 */
package com.ralsato.common_ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.ralsato.common_ui.R;

public abstract class DialogShareOrVipBinding extends ViewDataBinding {
  @NonNull
  public final Button btnShare;

  @NonNull
  public final Button btnVip;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvContentHighLight;

  /**
   * Views arrive already found by the subclass, in this parameter order with the buttons first.
   * The three TextView parameters share a type, so the compiler cannot catch a swap among them.
   */
  public DialogShareOrVipBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btnShare, Button btnVip, TextView title, TextView tvContent,
      TextView tvContentHighLight) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnShare = btnShare;
    this.btnVip = btnVip;
    this.title = title;
    this.tvContent = tvContent;
    this.tvContentHighLight = tvContentHighLight;
  }

  @NonNull
  public static DialogShareOrVipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogShareOrVipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Returns the binding for a freshly inflated layout. When attachToRoot is false, the caller
    // must add the root view to a parent.
    return ViewDataBinding.<DialogShareOrVipBinding>inflateInternal(inflater, R.layout.dialog_share_or_vip, root, attachToRoot, component);
  }

  @NonNull
  public static DialogShareOrVipBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogShareOrVipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<DialogShareOrVipBinding>inflateInternal(inflater, R.layout.dialog_share_or_vip, null, false, component);
  }

  public static DialogShareOrVipBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogShareOrVipBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on view being the root of a dialog_share_or_vip layout.
    return (DialogShareOrVipBinding)bind(component, view, R.layout.dialog_share_or_vip);
  }
}
