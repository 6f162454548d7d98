/*
 * Declares the two handles of contact_customer_service, a FrameLayout and the included toolbar's
 * binding, plus the static ways to obtain them. All inflate overloads end in
 * ViewDataBinding.inflateInternal with R.layout.contact_customer_service, and the bind overloads
 * wrap an already inflated view. Overloads without a component argument use
 * DataBindingUtil.getDefaultComponent().
 */
package com.ralsato.account.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.ralsato.account.R;

public abstract class ContactCustomerServiceBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout content;

  /**
   * A nested binding, so the toolbar's views are reached through this object.
   */
  @NonNull
  public final ToolbarLayoutBinding toolbar;

  /**
   * Parameter order, frame then toolbar, must match the subclass super call.
   */
  public ContactCustomerServiceBinding(Object _bindingComponent, View _root,
      int _localFieldCount, FrameLayout content, ToolbarLayoutBinding toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.content = content;
    this.toolbar = toolbar;
  }

  @NonNull
  public static ContactCustomerServiceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ContactCustomerServiceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ContactCustomerServiceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object component) {
    return ViewDataBinding.<ContactCustomerServiceBinding>inflateInternal(inflater, R.layout.contact_customer_service, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static ContactCustomerServiceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent and attachToRoot false mean the caller attaches the returned root view.
    return ViewDataBinding.<ContactCustomerServiceBinding>inflateInternal(inflater, R.layout.contact_customer_service, null, false, component);
  }

  public static ContactCustomerServiceBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ContactCustomerServiceBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast holds only for a view inflated from contact_customer_service.
    return (ContactCustomerServiceBinding)bind(component, view, R.layout.contact_customer_service);
  }
}
