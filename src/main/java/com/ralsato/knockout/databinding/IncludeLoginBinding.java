/*
 * Holds typed references to the include_login layout's views: an agreement checkbox, two
 * LinearLayout login entries, and three text views for privacy, user agreement and skip. Each
 * reference is a public final field, assigned once by the constructor. The binding declares no
 * variables. The static factories inflate or bind R.layout.include_login, and the short forms fill
 * in DataBindingUtil.getDefaultComponent().
 */
package com.ralsato.knockout.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.ralsato.knockout.R;

public abstract class IncludeLoginBinding extends ViewDataBinding {
  @NonNull
  public final CheckBox agreementCheckBox;

  @NonNull
  public final LinearLayout huaweiLoginButton;

  @NonNull
  public final LinearLayout xiaomiLoginButton;

  @NonNull
  public final TextView privacyText;

  @NonNull
  public final TextView userAgreementText;

  @NonNull
  public final TextView skipText;

  /**
   * The fields are copied straight from the arguments, so the views must come from the
   * include_login tree in this parameter order.
   */
  public IncludeLoginBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CheckBox agreementCheckBox, LinearLayout huaweiLoginButton, LinearLayout xiaomiLoginButton,
      TextView privacyText, TextView userAgreementText, TextView skipText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.agreementCheckBox = agreementCheckBox;
    this.huaweiLoginButton = huaweiLoginButton;
    this.xiaomiLoginButton = xiaomiLoginButton;
    this.privacyText = privacyText;
    this.userAgreementText = userAgreementText;
    this.skipText = skipText;
  }

  /**
   * Inflates with no parent and without attaching; the caller adds getRoot() to a container.
   */
  @NonNull
  public static IncludeLoginBinding inflateView(@NonNull LayoutInflater inflater) {
    return inflateRootWithComponent(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * root supplies the layout params; with attachToRoot true the inflated tree is also added under
   * it.
   */
  @NonNull
  public static IncludeLoginBinding inflateViewAttached(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflateViewWithComponent(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static IncludeLoginBinding inflateViewWithComponent(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<IncludeLoginBinding>inflateInternal(inflater, R.layout.include_login, root, attachToRoot, component);
  }

  /**
   * For a view already inflated from include_login; the cast assumes the layout matches.
   */
  public static IncludeLoginBinding bindView(@NonNull View view) {
    return bindViewWithComponent(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static IncludeLoginBinding bindViewWithComponent(@NonNull View view,
      @Nullable Object component) {
    return (IncludeLoginBinding)bind(component, view, R.layout.include_login);
  }

  @Deprecated
  @NonNull
  public static IncludeLoginBinding inflateRootWithComponent(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<IncludeLoginBinding>inflateInternal(inflater, R.layout.include_login, null, false, component);
  }
}
