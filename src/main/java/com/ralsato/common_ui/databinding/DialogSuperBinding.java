/*
 * Declares the binding for the dialog_super layout. It exposes the root ConstraintLayout, two
 * divider views, a close image, a RecyclerView, a hint TextView and seven AutoFitTextView fields,
 * plus a bindable DialogController view model. Static inflate and bind overloads pass the
 * dialog_super layout id to ViewDataBinding, with the component-free forms supplying
 * DataBindingUtil's default component. getViewModel reads the view model from mViewModel, and
 * setViewModel is left for subclasses to implement.
 */
package com.ralsato.common_ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.ralsato.common_ui.R;
import com.ralsato.common_ui.autofit.AutoFitTextView;
import com.ralsato.common_ui.dialog.base.DialogController;

public abstract class DialogSuperBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final View horizontalDividing;

  @NonNull
  public final View verticalDividing;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final RecyclerView rvTextList;

  @NonNull
  public final AutoFitTextView tvCancel;

  @NonNull
  public final AutoFitTextView tvBottomPrompt;

  @NonNull
  public final AutoFitTextView tvConfirm;

  @NonNull
  public final AutoFitTextView tvContent1;

  @NonNull
  public final AutoFitTextView tvContent2;

  @NonNull
  public final TextView hintText;

  @NonNull
  public final AutoFitTextView tvSimple;

  @NonNull
  public final AutoFitTextView tvTitle;

  @Bindable
  public DialogController mViewModel;

  /**
   * Parameter order differs from field order: verticalDividing comes last here though it is declared
   * third. Callers must follow this list.
   */
  public DialogSuperBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout rootLayout, View horizontalDividing, ImageView ivClose, RecyclerView rvTextList,
      AutoFitTextView tvCancel, AutoFitTextView tvBottomPrompt, AutoFitTextView tvConfirm,
      AutoFitTextView tvContent1, AutoFitTextView tvContent2, TextView hintText,
      AutoFitTextView tvSimple, AutoFitTextView tvTitle, View verticalDividing) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rootLayout = rootLayout;
    this.horizontalDividing = horizontalDividing;
    this.ivClose = ivClose;
    this.rvTextList = rvTextList;
    this.tvCancel = tvCancel;
    this.tvBottomPrompt = tvBottomPrompt;
    this.tvConfirm = tvConfirm;
    this.tvContent1 = tvContent1;
    this.tvContent2 = tvContent2;
    this.hintText = hintText;
    this.tvSimple = tvSimple;
    this.tvTitle = tvTitle;
    this.verticalDividing = verticalDividing;
  }

  @NonNull
  public static DialogSuperBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Component-free overload that attaches to root only when attachToRoot is true.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogSuperBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<DialogSuperBinding>inflateInternal(inflater, R.layout.dialog_super, root, attachToRoot, component);
  }

  @NonNull
  public static DialogSuperBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogSuperBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates without a parent, so no parent's layout parameters are applied and the caller must
    // attach the root.
    return ViewDataBinding.<DialogSuperBinding>inflateInternal(inflater, R.layout.dialog_super, null, false, component);
  }

  public static DialogSuperBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogSuperBinding bind(@NonNull View view, @Nullable Object component) {
    // view must be the root of a dialog_super layout for the cast to hold.
    return (DialogSuperBinding)bind(component, view, R.layout.dialog_super);
  }

  /**
   * Implementations decide how the controller is stored and whether views are refreshed;
   * getViewModel below reads only mViewModel.
   */
  public abstract void setViewModel(@Nullable DialogController viewModel);

  @Nullable
  public DialogController getViewModel() {
    // May return null if no view model has been set.
    return mViewModel;
  }
}
