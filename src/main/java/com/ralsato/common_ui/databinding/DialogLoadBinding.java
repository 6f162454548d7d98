/*
 * Declares the binding for the dialog_load layout, which exposes its spinner and two text views as
 * final fields and offers static factories. Each inflate or bind overload without a component
 * argument forwards to its deprecated twin with DataBindingUtil's default component. Those twins
 * call ViewDataBinding with the dialog_load layout id and leave it to build the concrete binding.
 */
package com.ralsato.common_ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.github.ybq.android.spinkit.SpinKitView;
import com.ralsato.common_ui.R;

public abstract class DialogLoadBinding extends ViewDataBinding {
  @NonNull
  public final TextView loadCancel;

  @NonNull
  public final TextView loadTag;

  @NonNull
  public final SpinKitView spinKit;

  /**
   * Receives views already found by the subclass. _localFieldCount is the number of observed
   * fields, which the subclass passes as 0.
   */
  public DialogLoadBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView loadCancel, TextView loadTag, SpinKitView spinKit) {
    super(_bindingComponent, _root, _localFieldCount);
    this.loadCancel = loadCancel;
    this.loadTag = loadTag;
    this.spinKit = spinKit;
  }

  @NonNull
  public static DialogLoadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogLoadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<DialogLoadBinding>inflateInternal(inflater, R.layout.dialog_load, root, attachToRoot, component);
  }

  @NonNull
  public static DialogLoadBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogLoadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and attachToRoot false, so the caller must attach the returned root
    // view itself.
    return ViewDataBinding.<DialogLoadBinding>inflateInternal(inflater, R.layout.dialog_load, null, false, component);
  }

  public static DialogLoadBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogLoadBinding bind(@NonNull View view, @Nullable Object component) {
    return (DialogLoadBinding)bind(component, view, R.layout.dialog_load);
  }
}
