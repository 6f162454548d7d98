/*
 * Gives typed access to the item_new_alert_sheet layout, which exposes one AutoFitTextView as
 * alertTitle. The static inflate overloads build a new view tree from the layout resource, while
 * bind wraps a tree that has already been inflated. Both routes end in ViewDataBinding, which
 * builds the concrete binding object and passes its views to the constructor below.
 */
package com.ralsato.newidphoto.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.ralsato.common_ui.autofit.AutoFitTextView;
import com.ralsato.newidphoto.R;

public abstract class ItemNewAlertSheetBinding extends ViewDataBinding {
  @NonNull
  public final AutoFitTextView alertTitle;

  public ItemNewAlertSheetBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AutoFitTextView alertTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.alertTitle = alertTitle;
  }

  @NonNull
  public static ItemNewAlertSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Supplies DataBindingUtil's default component so callers need not pass one; the four-argument
    // overload does the inflating.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemNewAlertSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is false, root only supplies layout parameters and the returned tree is
    // left detached.
    return ViewDataBinding.<ItemNewAlertSheetBinding>inflateInternal(inflater, R.layout.item_new_alert_sheet, root, attachToRoot, component);
  }

  @NonNull
  public static ItemNewAlertSheetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemNewAlertSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null root with attachToRoot false means the tree gets no parent layout parameters and is
    // not attached anywhere.
    return ViewDataBinding.<ItemNewAlertSheetBinding>inflateInternal(inflater, R.layout.item_new_alert_sheet, null, false, component);
  }

  public static ItemNewAlertSheetBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemNewAlertSheetBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on the view being the root of an item_new_alert_sheet tree.
    return (ItemNewAlertSheetBinding)bind(component, view, R.layout.item_new_alert_sheet);
  }
}
