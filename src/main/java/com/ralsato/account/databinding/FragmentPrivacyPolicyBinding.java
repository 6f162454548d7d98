/*
 * Holds the views of the privacy-policy fragment layout and offers static helpers to inflate
 * fragment_privacy_policy or bind to an existing view of it. Those views are the back button, the
 * header, the title and the web view. The overloads without a component argument pass
 * DataBindingUtil's default component to the deprecated forms, which call inflateInternal or bind
 * and cast the result. The layout has no binding variables, so this class declares no setters.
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

public abstract class FragmentPrivacyPolicyBinding extends ViewDataBinding {

  @NonNull
  public final android.widget.ImageView back;
  @NonNull
  public final android.widget.RelativeLayout header;
  @NonNull
  public final android.widget.TextView tvTitle;
  @NonNull
  public final android.webkit.WebView webView;

  /**
   * Each view is stored once in a final field; the subclass supplies them from its mapped bindings
   * array, and _localFieldCount is passed through to ViewDataBinding.
   */
  public FragmentPrivacyPolicyBinding(@NonNull Object _bindingComponent, @NonNull View _root, int _localFieldCount
      , android.widget.ImageView back
      , android.widget.RelativeLayout header
      , android.widget.TextView tvTitle
      , android.webkit.WebView webView
      ) {
    super(_bindingComponent, _root, _localFieldCount);
    this.back = back;
    this.header = header;
    this.tvTitle = tvTitle;
    this.webView = webView;
  }

  @NonNull
  public static FragmentPrivacyPolicyBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing root with attachToRoot true adds the inflated layout to that parent; with false, the
    // layout is not added to root.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }
  @NonNull
  public static FragmentPrivacyPolicyBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }
  @Deprecated
  @NonNull
  public static FragmentPrivacyPolicyBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    return (FragmentPrivacyPolicyBinding)androidx.databinding.ViewDataBinding.inflateInternal(inflater, R.layout.fragment_privacy_policy, root, attachToRoot, bindingComponent);
  }
  @Deprecated
  @NonNull
  public static FragmentPrivacyPolicyBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
    return (FragmentPrivacyPolicyBinding)androidx.databinding.ViewDataBinding.inflateInternal(inflater, R.layout.fragment_privacy_policy, null, false, bindingComponent);
  }
  /**
   * Expects the root of a view inflated from fragment_privacy_policy; the binding found for it is
   * cast to this type.
   */
  public static FragmentPrivacyPolicyBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }
  @Deprecated
  public static FragmentPrivacyPolicyBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
    return (FragmentPrivacyPolicyBinding)bind(bindingComponent, view, R.layout.fragment_privacy_policy);
  }
}
