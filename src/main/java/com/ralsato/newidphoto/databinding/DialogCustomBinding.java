/*
 * Exposes the dialog_custom layout as one object holding three EditText fields, one CheckBox and
 * three TextViews. Callers get it by inflating the layout through an inflate overload or by
 * wrapping an already inflated view through bind. The overloads without a component hand
 * DataBindingUtil.getDefaultComponent() to the deprecated ones. The subclass constructor sets
 * every view field exactly once.
 */
package com.ralsato.newidphoto.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import com.ralsato.newidphoto.R;

/**
 * Typed view holder for dialog_custom.
 */
public abstract class DialogCustomBinding extends ViewDataBinding {
  @NonNull
  public final EditText etWidth;

  @NonNull
  public final EditText etHeight;

  @NonNull
  public final EditText etDpi;

  @NonNull
  public final CheckBox unitMm;

  @NonNull
  public final TextView formatTypeLabel;

  @NonNull
  public final TextView negativeButton;

  @NonNull
  public final TextView positiveButton;

  /**
   * Parameters arrive in field order. Swapping two of the same type, such as etWidth and etHeight,
   * would still compile but would bind the wrong views.
   */
  protected DialogCustomBinding(Object _bindingComponent, View _root, int _localFieldCount, EditText etWidth, EditText etHeight, EditText etDpi, CheckBox unitMm, TextView formatTypeLabel, TextView negativeButton, TextView positiveButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.etWidth = etWidth;
    this.etHeight = etHeight;
    this.etDpi = etDpi;
    this.unitMm = unitMm;
    this.formatTypeLabel = formatTypeLabel;
    this.negativeButton = negativeButton;
    this.positiveButton = positiveButton;
  }

  @NonNull
  public static DialogCustomBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogCustomBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates R.layout.dialog_custom into root, attaching it only when attachToRoot is true.
    return ViewDataBinding.<DialogCustomBinding>inflateInternal(inflater, R.layout.dialog_custom, root, attachToRoot, component);
  }

  @NonNull
  public static DialogCustomBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogCustomBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // With no parent and no attaching, the caller adds the returned root itself.
    return ViewDataBinding.<DialogCustomBinding>inflateInternal(inflater, R.layout.dialog_custom, null, false, component);
  }

  public static DialogCustomBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogCustomBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must come from dialog_custom for the cast to hold.
    return (DialogCustomBinding)bind(component, view, R.layout.dialog_custom);
  }
}
