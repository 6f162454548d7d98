/*
 * Exposes the dialog_bottom_sheet layout as one object holding its title text, its button list and
 * its cancel text. A caller either inflates the layout through an inflate overload or wraps an
 * already inflated view through bind. The overloads without a component argument pass
 * DataBindingUtil.getDefaultComponent() to the deprecated ones that take it. The view fields are
 * final and are set once by the subclass constructor.
 */
package com.ralsato.newidphoto.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.ralsato.newidphoto.R;

/**
 * Typed view holder for dialog_bottom_sheet.
 */
public abstract class DialogBottomSheetBinding extends ViewDataBinding {
  @NonNull
  public final TextView dialogTitle;

  /**
   * Nothing in this class gives the list an adapter or a layout manager; the caller must supply
   * both.
   */
  @NonNull
  public final RecyclerView btnListView;

  @NonNull
  public final TextView dialogCancel;

  /**
   * The subclass passes views it has already located, in the same order as the fields.
   */
  protected DialogBottomSheetBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView dialogTitle, RecyclerView btnListView, TextView dialogCancel) {
    super(_bindingComponent, _root, _localFieldCount);
    this.dialogTitle = dialogTitle;
    this.btnListView = btnListView;
    this.dialogCancel = dialogCancel;
  }

  @NonNull
  public static DialogBottomSheetBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogBottomSheetBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates R.layout.dialog_bottom_sheet, attaches it to root only when attachToRoot is true,
    // and returns the binding created for the new tree.
    return ViewDataBinding.<DialogBottomSheetBinding>inflateInternal(inflater, R.layout.dialog_bottom_sheet, root, attachToRoot, component);
  }

  @NonNull
  public static DialogBottomSheetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogBottomSheetBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<DialogBottomSheetBinding>inflateInternal(inflater, R.layout.dialog_bottom_sheet, null, false, component);
  }

  public static DialogBottomSheetBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogBottomSheetBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of a dialog_bottom_sheet layout, because the cast relies on that.
    return (DialogBottomSheetBinding)bind(component, view, R.layout.dialog_bottom_sheet);
  }
}
