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

/**
 * Unlike the other dialog bindings, this one carries a variable: the DialogController held in
 * mViewModel.
 */
public abstract class DialogSuperBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final View divider;

  @NonNull
  public final View footerDivider;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final AutoFitTextView titleText;

  @NonNull
  public final AutoFitTextView subtitleText;

  @NonNull
  public final AutoFitTextView confirmText;

  @NonNull
  public final AutoFitTextView cancelText;

  @NonNull
  public final AutoFitTextView messageText;

  @NonNull
  public final TextView hintText;

  @NonNull
  public final AutoFitTextView leftText;

  @NonNull
  public final AutoFitTextView rightText;

  /**
   * Set this through setViewModel. A direct write to the public field bypasses whatever the
   * subclass does there.
   */
  @Bindable
  public DialogController mViewModel;

  /**
   * Parameter order differs from field order: footerDivider comes last here though it is declared
   * third. Callers must follow this list.
   */
  public DialogSuperBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout rootLayout, View divider, ImageView icon, RecyclerView recyclerView,
      AutoFitTextView titleText, AutoFitTextView subtitleText, AutoFitTextView confirmText,
      AutoFitTextView cancelText, AutoFitTextView messageText, TextView hintText,
      AutoFitTextView leftText, AutoFitTextView rightText, View footerDivider) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rootLayout = rootLayout;
    this.divider = divider;
    this.icon = icon;
    this.recyclerView = recyclerView;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.confirmText = confirmText;
    this.cancelText = cancelText;
    this.messageText = messageText;
    this.hintText = hintText;
    this.leftText = leftText;
    this.rightText = rightText;
    this.footerDivider = footerDivider;
  }

  @NonNull
  public static DialogSuperBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogSuperBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // attachToRoot only takes effect when a parent is given.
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
    // With no parent, the layout params on the XML root are dropped.
    return ViewDataBinding.<DialogSuperBinding>inflateInternal(inflater, R.layout.dialog_super, null, false, component);
  }

  public static DialogSuperBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogSuperBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of an inflated dialog_super layout.
    return (DialogSuperBinding)bind(component, view, R.layout.dialog_super);
  }

  /**
   * Accepts null. The subclass decides how the controller is stored and which views it updates.
   */
  public abstract void setViewModel(@Nullable DialogController viewModel);

  /**
   * May return null, since the field starts null and setViewModel accepts null.
   */
  @Nullable
  public DialogController getViewModel() {
    return mViewModel;
  }
}
