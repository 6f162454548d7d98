/*
 * Abstract binding for the purchase agreement layout that holds thirteen plain views and the
 * binding of one included layout, all as final fields set once in the constructor. A concrete
 * binding collects these from the inflated tree and passes them in. The static methods either
 * inflate R.layout.fragment_user_purchase_agreement or bind to a view already inflated from it,
 * and fall back to DataBindingUtil.getDefaultComponent when no component is given. The include is
 * exposed as IncludeWxGzhBinding rather than a View, so its buttons are reached through
 * wxGzhBinding.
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
 * Binding for the fragment_user_purchase_agreement layout (purchase agreement page). It only exposes views and declares no variables.
 */
public abstract class FragmentUserPurchaseAgreementBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.ImageView backImage;

  @NonNull
  public final android.widget.TextView vipModeText;

  @NonNull
  public final android.widget.TextView vipResumeText;

  @NonNull
  public final android.widget.TextView subscription1Text;

  @NonNull
  public final android.widget.TextView subscription2Text;

  @NonNull
  public final android.widget.TextView subscription3Text;

  @NonNull
  public final android.widget.TextView subscription4Text;

  @NonNull
  public final android.widget.TextView policyAText;

  @NonNull
  public final android.widget.TextView phoneText;

  @NonNull
  public final android.widget.TextView qqText;

  @NonNull
  public final android.widget.TextView emailText;

  @NonNull
  public final android.widget.TextView activationCodeText;

  @NonNull
  public final android.widget.TextView wxText;

  /**
   * Typed as the included layout's binding, so its own views are reached as, for example,
   * wxGzhBinding.saveQrCodeButton; the concrete binding keeps its dirty state and rebinds it in
   * step with the parent.
   */
  @NonNull
  public final com.ralsato.account.databinding.IncludeWxGzhBinding wxGzhBinding;

  /**
   * Every argument is assigned without checks, and TextView appears twelve times in a row. Callers
   * must keep the exact order, since a swap compiles and silently puts one text view into
   * another's field.
   */
  public FragmentUserPurchaseAgreementBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.ImageView backImage, android.widget.TextView vipModeText, android.widget.TextView vipResumeText, android.widget.TextView subscription1Text, android.widget.TextView subscription2Text, android.widget.TextView subscription3Text, android.widget.TextView subscription4Text, android.widget.TextView policyAText, android.widget.TextView phoneText, android.widget.TextView qqText, android.widget.TextView emailText, android.widget.TextView activationCodeText, android.widget.TextView wxText, com.ralsato.account.databinding.IncludeWxGzhBinding wxGzhBinding) {
    super(_bindingComponent, _root, _localFieldCount);
    this.backImage = backImage;
    this.vipModeText = vipModeText;
    this.vipResumeText = vipResumeText;
    this.subscription1Text = subscription1Text;
    this.subscription2Text = subscription2Text;
    this.subscription3Text = subscription3Text;
    this.subscription4Text = subscription4Text;
    this.policyAText = policyAText;
    this.phoneText = phoneText;
    this.qqText = qqText;
    this.emailText = emailText;
    this.activationCodeText = activationCodeText;
    this.wxText = wxText;
    this.wxGzhBinding = wxGzhBinding;
  }

  @NonNull
  public static FragmentUserPurchaseAgreementBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentUserPurchaseAgreementBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentUserPurchaseAgreementBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // inflateInternal builds the binding chosen for this layout id, so the result is the concrete
    // subclass that fills the fields above.
    return ViewDataBinding.<FragmentUserPurchaseAgreementBinding>inflateInternal(inflater, R.layout.fragment_user_purchase_agreement, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static FragmentUserPurchaseAgreementBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<FragmentUserPurchaseAgreementBinding>inflateInternal(inflater, R.layout.fragment_user_purchase_agreement, null, false, component);
  }

  public static FragmentUserPurchaseAgreementBinding bind(@NonNull View view) {
    // When no default component was set, the value is null and the binding is created without one.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentUserPurchaseAgreementBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentUserPurchaseAgreementBinding)bind(component, view, R.layout.fragment_user_purchase_agreement);
  }
}
