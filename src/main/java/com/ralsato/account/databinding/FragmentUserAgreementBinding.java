/*
 * Holds the two views of the user-agreement fragment layout, the back button and the header. It
 * offers static helpers that inflate fragment_user_agreement or bind to an existing view of it.
 * Overloads without a component argument use DataBindingUtil's default component and forward to
 * the deprecated forms, which call inflateInternal or bind and cast the result.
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

public abstract class FragmentUserAgreementBinding extends ViewDataBinding {

  @NonNull
  public final android.widget.ImageView back;
  @NonNull
  public final android.widget.RelativeLayout header;

  /**
   * Stores the two views the subclass takes from its bindings array; _localFieldCount is passed
   * through to ViewDataBinding.
   */
  public FragmentUserAgreementBinding(@NonNull Object _bindingComponent, @NonNull View _root, int _localFieldCount
      , android.widget.ImageView back
      , android.widget.RelativeLayout header
      ) {
    super(_bindingComponent, _root, _localFieldCount);
    this.back = back;
    this.header = header;
  }

  @NonNull
  public static FragmentUserAgreementBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }
  @NonNull
  public static FragmentUserAgreementBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // Passing root with attachToRoot true adds the inflated layout to that parent; with false, the
    // layout is not added to root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }
  @Deprecated
  @NonNull
  public static FragmentUserAgreementBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    return (FragmentUserAgreementBinding)androidx.databinding.ViewDataBinding.inflateInternal(inflater, R.layout.fragment_user_agreement, root, attachToRoot, bindingComponent);
  }
  @Deprecated
  @NonNull
  public static FragmentUserAgreementBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
    return (FragmentUserAgreementBinding)androidx.databinding.ViewDataBinding.inflateInternal(inflater, R.layout.fragment_user_agreement, null, false, bindingComponent);
  }
  /**
   * Expects the root of a view inflated from fragment_user_agreement; the binding found for it is
   * cast to this type.
   */
  public static FragmentUserAgreementBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }
  @Deprecated
  public static FragmentUserAgreementBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
    return (FragmentUserAgreementBinding)bind(bindingComponent, view, R.layout.fragment_user_agreement);
  }
}
