/*
 * Declares the view handles of dialog_free_trial (an ImageView, four TextViews and a SelTextView)
 * and the static ways to get a binding for that layout. The inflate overloads end in
 * ViewDataBinding.inflateInternal with R.layout.dialog_free_trial, and the bind overloads wrap a
 * view already inflated from it. Overloads without a component argument fill in
 * DataBindingUtil.getDefaultComponent().
 */
package com.ralsato.account.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.ralsato.account.R;
import com.ralsato.common_ui.selection.SelTextView;

public abstract class DialogFreeTrialBinding extends ViewDataBinding {
  @NonNull
  public final ImageView image;

  @NonNull
  public final TextView thirdText;

  @NonNull
  public final TextView fourthText;

  @NonNull
  public final TextView firstText;

  @NonNull
  public final TextView secondText;

  @NonNull
  public final SelTextView selectableText;

  /**
   * Parameter order (image, third, fourth, first, second, selectable) differs from the ordinal
   * order of the names, so a super call must follow this signature, not the field names.
   */
  public DialogFreeTrialBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView image, TextView thirdText, TextView fourthText, TextView firstText,
      TextView secondText, SelTextView selectableText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.image = image;
    this.thirdText = thirdText;
    this.fourthText = fourthText;
    this.firstText = firstText;
    this.secondText = secondText;
    this.selectableText = selectableText;
  }

  @NonNull
  public static DialogFreeTrialBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static DialogFreeTrialBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Passing the parent lets its layout params apply, and attachToRoot decides whether the root
    // is added to it.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogFreeTrialBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object component) {
    return ViewDataBinding.<DialogFreeTrialBinding>inflateInternal(inflater, R.layout.dialog_free_trial, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static DialogFreeTrialBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent and attachToRoot false, the caller adds the root view.
    return ViewDataBinding.<DialogFreeTrialBinding>inflateInternal(inflater, R.layout.dialog_free_trial, null, false, component);
  }

  public static DialogFreeTrialBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogFreeTrialBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast assumes the view came from dialog_free_trial.
    return (DialogFreeTrialBinding)bind(component, view, R.layout.dialog_free_trial);
  }
}
