/*
 * Abstract binding for dialog_save_progress, exposing its ProgressBar as a public final field.
 * Callers use the static inflate and bind methods. The non-deprecated ones add DataBindingUtil's
 * default component and forward to the deprecated ones. Those pass the layout id to the library,
 * and the library constructs the Impl subclass with the ProgressBar it found by id.
 */
package com.ralsato.longpictures.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.ralsato.longpictures.R;

public abstract class DialogSaveProgressBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.ProgressBar saveProgress;

  /**
   * The ProgressBar is slot 1 of the Impl's bindings array. _localFieldCount is 0 there because
   * nothing observable is tracked.
   */
  protected DialogSaveProgressBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.ProgressBar saveProgress) {
    super(_bindingComponent, _root, _localFieldCount);
    this.saveProgress = saveProgress;
  }

  @NonNull
  public static DialogSaveProgressBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogSaveProgressBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is true the inflated layout is added to root; either way the call returns
    // the binding for the inflated layout.
    return ViewDataBinding.<DialogSaveProgressBinding>inflateInternal(inflater, R.layout.dialog_save_progress, root, attachToRoot, component);
  }

  @NonNull
  public static DialogSaveProgressBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogSaveProgressBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<DialogSaveProgressBinding>inflateInternal(inflater, R.layout.dialog_save_progress, null, false, component);
  }

  public static DialogSaveProgressBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogSaveProgressBinding bind(@NonNull View view, @Nullable Object component) {
    // Expects the root view inflated from this layout, because the library picks the binding class
    // from the layout id.
    return (DialogSaveProgressBinding)bind(component, view, R.layout.dialog_save_progress);
  }
}
