/*
 * Gives typed access to the new_dialog_custom_size layout and carries one bindable variable, a
 * NewCustomSizeDialog held in the dialog field. The layout's twenty views are exposed as public
 * final fields, set once by the constructor. Instances come from the static inflate overloads or
 * from bind on an existing tree, both routed through ViewDataBinding. Afterwards the owner
 * supplies the dialog through setDialog, which the concrete subclass implements, and can read it
 * back with getDialog.
 */
package com.ralsato.newidphoto.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.ralsato.common_ui.autofit.AutoFitTextView;
import com.ralsato.common_ui.spinner.materialspinner.MaterialSpinner;
import com.ralsato.newidphoto.R;
import com.ralsato.newidphoto.dialog.NewCustomSizeDialog;

public abstract class NewDialogCustomSizeBinding extends ViewDataBinding {
  @NonNull
  public final AutoFitTextView titleText;

  @NonNull
  public final AutoFitTextView confirmButton;

  @NonNull
  public final AutoFitTextView cancelButton;

  @NonNull
  public final EditText edDpi;

  @NonNull
  public final EditText edFileMaxSize;

  @NonNull
  public final EditText edFileMinSize;

  @NonNull
  public final EditText edHeight;

  @NonNull
  public final EditText edWidth;

  @NonNull
  public final ImageView closeButton;

  /**
   * Typed as a plain View, so only View methods are available without a cast; the same applies to
   * bottomDivider.
   */
  @NonNull
  public final View topDivider;

  @NonNull
  public final View bottomDivider;

  @NonNull
  public final MaterialSpinner unitSpinner;

  @NonNull
  public final TextView widthLabel;

  @NonNull
  public final TextView heightLabel;

  @NonNull
  public final TextView dpiLabel;

  @NonNull
  public final TextView marginLabel;

  @NonNull
  public final TextView unitLabel;

  @NonNull
  public final TextView hintText;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView errorText;

  @Bindable
  protected NewCustomSizeDialog dialog;

  /**
   * The concrete subclass must pass the twenty views in exactly this order. Many neighbours share
   * a type (three AutoFitTextViews, five EditTexts, eight TextViews), so a swap would compile and
   * assign the wrong view to a field.
   */
  public NewDialogCustomSizeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AutoFitTextView titleText, AutoFitTextView confirmButton, AutoFitTextView cancelButton,
      EditText edDpi, EditText edFileMaxSize, EditText edFileMinSize, EditText edHeight,
        EditText edWidth, ImageView closeButton, View topDivider, View bottomDivider,
        MaterialSpinner unitSpinner, TextView widthLabel, TextView heightLabel, TextView dpiLabel,
        TextView marginLabel, TextView unitLabel, TextView hintText, TextView subtitleText,
        TextView errorText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.titleText = titleText;
    this.confirmButton = confirmButton;
    this.cancelButton = cancelButton;
    this.edDpi = edDpi;
    this.edFileMaxSize = edFileMaxSize;
    this.edFileMinSize = edFileMinSize;
    this.edHeight = edHeight;
    this.edWidth = edWidth;
    this.closeButton = closeButton;
    this.topDivider = topDivider;
    this.bottomDivider = bottomDivider;
    this.unitSpinner = unitSpinner;
    this.widthLabel = widthLabel;
    this.heightLabel = heightLabel;
    this.dpiLabel = dpiLabel;
    this.marginLabel = marginLabel;
    this.unitLabel = unitLabel;
    this.hintText = hintText;
    this.subtitleText = subtitleText;
    this.errorText = errorText;
  }

  @NonNull
  public static NewDialogCustomSizeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with DataBindingUtil's default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static NewDialogCustomSizeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root only lends layout parameters to the new tree.
    return ViewDataBinding.<NewDialogCustomSizeBinding>inflateInternal(inflater, R.layout.new_dialog_custom_size, root, attachToRoot, component);
  }

  @NonNull
  public static NewDialogCustomSizeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static NewDialogCustomSizeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Detached inflation, with no parent and no parent layout parameters.
    return ViewDataBinding.<NewDialogCustomSizeBinding>inflateInternal(inflater, R.layout.new_dialog_custom_size, null, false, component);
  }

  public static NewDialogCustomSizeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static NewDialogCustomSizeBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only when the view is the root of a new_dialog_custom_size tree.
    return (NewDialogCustomSizeBinding)bind(component, view, R.layout.new_dialog_custom_size);
  }

  /**
   * Abstract here, so the concrete subclass decides how the value is stored and what rebinding it
   * triggers.
   */
  public abstract void setDialog(@Nullable NewCustomSizeDialog dialog);

  @Nullable
  public NewCustomSizeDialog getDialog() {
    // Returns the protected field directly, which is null until a dialog has been assigned.
    return dialog;
  }
}
