/*
 * Supplies inflate and bind entry points for the register_fra layout, all keyed to
 * R.layout.register_fra. The short overloads fill in the default binding component and delegate to
 * the overloads that take the component as an Object. Those reach ViewDataBinding's
 * inflateInternal or bind.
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
 * Binding for the register_fra layout (a login/account screen of the other stores' builds; the Google build has no view of it). It only exposes views and declares no variables.
 */
public abstract class RegisterFraBinding extends ViewDataBinding {

  /**
   * The local field count goes straight to ViewDataBinding; RegisterFraBindingImpl passes 0.
   */
  public RegisterFraBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);

  }

  @NonNull
  public static RegisterFraBinding inflate(@NonNull LayoutInflater inflater) {
    // Chains to the overload that inflates with no parent and no attaching.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static RegisterFraBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // When root is null, attachToRoot has no effect and the view gets no parent params.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static RegisterFraBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // Keyed to the same layout id as bind, so both paths yield one binding type.
    return ViewDataBinding.<RegisterFraBinding>inflateInternal(inflater, R.layout.register_fra, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static RegisterFraBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<RegisterFraBinding>inflateInternal(inflater, R.layout.register_fra, null, false, component);
  }

  public static RegisterFraBinding bind(@NonNull View view) {
    // Uses the default component; otherwise the same as the two-argument bind.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static RegisterFraBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on a RegisterFraBinding being returned for this layout id.
    return (RegisterFraBinding)bind(component, view, R.layout.register_fra);
  }
}
