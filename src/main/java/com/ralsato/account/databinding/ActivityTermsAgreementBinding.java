/*
 * Declares the view handles of activity_terms_agreement: a FrameLayout, an ImageView, four
 * TextViews and the included toolbar's own binding. The inflate overloads funnel into
 * ViewDataBinding.inflateInternal with R.layout.activity_terms_agreement, and the bind overloads
 * wrap a view that is already inflated. Overloads without a component argument use
 * DataBindingUtil.getDefaultComponent(). The fields are final and are set once by the subclass
 * constructor.
 */
package com.ralsato.account.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.ralsato.account.R;

public abstract class ActivityTermsAgreementBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout content;

  @NonNull
  public final ImageView ivApp;

  /**
   * The toolbar is a nested binding rather than a view, so its own views are reached through this
   * object.
   */
  @NonNull
  public final ToolbarLayoutBinding toolbar;

  @NonNull
  public final TextView tvAppName;

  @NonNull
  public final TextView tvPrivacyPolicy;

  @NonNull
  public final TextView tvPurchaseNotes;

  @NonNull
  public final TextView tvUserAgreement;

  /**
   * Argument order must match the subclass super call, which takes each argument from a numbered
   * slot; with four TextView parameters, a swap is easy to miss.
   */
  public ActivityTermsAgreementBinding(Object _bindingComponent, View _root,
      int _localFieldCount, FrameLayout content, ImageView ivApp, ToolbarLayoutBinding toolbar,
      TextView tvAppName, TextView tvPrivacyPolicy, TextView tvPurchaseNotes,
      TextView tvUserAgreement) {
    super(_bindingComponent, _root, _localFieldCount);
    this.content = content;
    this.ivApp = ivApp;
    this.toolbar = toolbar;
    this.tvAppName = tvAppName;
    this.tvPrivacyPolicy = tvPrivacyPolicy;
    this.tvPurchaseNotes = tvPurchaseNotes;
    this.tvUserAgreement = tvUserAgreement;
  }

  @NonNull
  public static ActivityTermsAgreementBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityTermsAgreementBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityTermsAgreementBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityTermsAgreementBinding>inflateInternal(inflater, R.layout.activity_terms_agreement, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static ActivityTermsAgreementBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent with attachToRoot false leaves attaching the root view to the caller.
    return ViewDataBinding.<ActivityTermsAgreementBinding>inflateInternal(inflater, R.layout.activity_terms_agreement, null, false, component);
  }

  public static ActivityTermsAgreementBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityTermsAgreementBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast assumes the view was inflated from activity_terms_agreement.
    return (ActivityTermsAgreementBinding)bind(component, view, R.layout.activity_terms_agreement);
  }
}
