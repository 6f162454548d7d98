/*
 * Holds typed references to the views of the dialog_custom_size layout and one bindable
 * CustomSizeDialog variable. An instance comes from one of the inflate overloads, which inflate
 * the layout, or from bind, which wraps a view tree already inflated from it. Both paths end in
 * ViewDataBinding's inflateInternal or bind with the same layout id, and that call returns the
 * concrete subclass. The constructor only stores the views it is handed. setDialog is abstract, so
 * the subclass decides how a new dialog reaches the views, while getDialog just reads mDialog
 * back.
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
import com.ralsato.common_ui.selection.SelTextView;
import com.ralsato.newidphoto.R;
import com.ralsato.newidphoto.dialog.CustomSizeDialog;
import com.ralsato.newidphoto.widget.ColorConstraintLayout;

public abstract class DialogCustomSizeBinding extends ViewDataBinding {
  @NonNull
  public final AutoFitTextView aftDpi;

  @NonNull
  public final AutoFitTextView aftMm;

  @NonNull
  public final AutoFitTextView aftPx;

  @NonNull
  public final ColorConstraintLayout colorRoot;

  @NonNull
  public final EditText edDpi;

  @NonNull
  public final EditText edHeight;

  @NonNull
  public final EditText edWidth;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final View lineLeft;

  @NonNull
  public final View lineRight;

  @NonNull
  public final SelTextView selTextFirst;

  @NonNull
  public final SelTextView selTextSecond;

  @NonNull
  public final TextView tvFirst;

  @NonNull
  public final TextView tvSecond;

  @NonNull
  public final TextView tvDpi;

  @NonNull
  public final TextView tvHeight;

  @NonNull
  public final TextView tvWidth;

  @NonNull
  public final TextView unitDpi;

  @NonNull
  public final TextView unitH;

  @NonNull
  public final TextView unitW;

  /**
   * Written by the subclass's setDialog; getDialog returns it unchanged, so it reads null until
   * setDialog has run.
   */
  @Bindable
  public CustomSizeDialog mDialog;

  /**
   * Each view argument is stored in the field of the same name, so a subclass must pass the views
   * in exactly this parameter order; _localFieldCount goes to ViewDataBinding unchanged.
   */
  public DialogCustomSizeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AutoFitTextView aftDpi, AutoFitTextView aftMm, AutoFitTextView aftPx,
      ColorConstraintLayout colorRoot, EditText edDpi, EditText edHeight, EditText edWidth,
      ImageView imageView, View lineLeft, View lineRight, SelTextView selTextFirst,
      SelTextView selTextSecond, TextView tvFirst, TextView tvSecond, TextView tvDpi,
      TextView tvHeight, TextView tvWidth, TextView unitDpi, TextView unitH, TextView unitW) {
    super(_bindingComponent, _root, _localFieldCount);
    this.aftDpi = aftDpi;
    this.aftMm = aftMm;
    this.aftPx = aftPx;
    this.colorRoot = colorRoot;
    this.edDpi = edDpi;
    this.edHeight = edHeight;
    this.edWidth = edWidth;
    this.imageView = imageView;
    this.lineLeft = lineLeft;
    this.lineRight = lineRight;
    this.selTextFirst = selTextFirst;
    this.selTextSecond = selTextSecond;
    this.tvFirst = tvFirst;
    this.tvSecond = tvSecond;
    this.tvDpi = tvDpi;
    this.tvHeight = tvHeight;
    this.tvWidth = tvWidth;
    this.unitDpi = unitDpi;
    this.unitH = unitH;
    this.unitW = unitW;
  }

  /**
   * Abstract: what happens to mDialog and the views depends on the subclass; the annotation allows
   * null.
   */
  public abstract void setDialog(@Nullable CustomSizeDialog dialog);

  @Nullable
  public CustomSizeDialog getDialog() {
    return mDialog;
  }

  @NonNull
  public static DialogCustomSizeBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses the default component and delegates to the (inflater, component) overload, which
    // inflates with no parent and does not attach.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static DialogCustomSizeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates to the four-argument overload with the default component; root supplies layout
    // params, and attachToRoot true adds the inflated view to it.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogCustomSizeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates R.layout.dialog_custom_size and returns the binding created for
    // that layout; the type parameter assumes that binding extends this class.
    return ViewDataBinding.<DialogCustomSizeBinding>inflateInternal(inflater, R.layout.dialog_custom_size, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static DialogCustomSizeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Null root and false attach mean no parent layout params are applied and the caller must add
    // the view itself.
    return ViewDataBinding.<DialogCustomSizeBinding>inflateInternal(inflater, R.layout.dialog_custom_size, null, false, component);
  }

  public static DialogCustomSizeBinding bind(@NonNull View view) {
    // Wraps an existing view tree using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogCustomSizeBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the binding that ViewDataBinding creates for this layout id is a
    // DialogCustomSizeBinding.
    return (DialogCustomSizeBinding)bind(component, view, R.layout.dialog_custom_size);
  }
}
