/*
 * Exposes the dialog_camera_raiders layout as one object whose only named view is the btnOk text.
 * Instances come from the inflate overloads, which build a new view tree, or from bind, which
 * wraps a view already inflated from this layout. The overloads without a component forward the
 * default DataBindingComponent to the deprecated ones.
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
import com.ralsato.newidphoto.R;

/**
 * Typed view holder for dialog_camera_raiders.
 */
public abstract class DialogCameraRaidersBinding extends ViewDataBinding {
  @NonNull
  public final TextView btnOk;

  /**
   * The subclass supplies btnOk after finding it in the inflated tree, and the field never changes
   * afterwards.
   */
  protected DialogCameraRaidersBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView btnOk) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnOk = btnOk;
  }

  @NonNull
  public static DialogCameraRaidersBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogCameraRaidersBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<DialogCameraRaidersBinding>inflateInternal(inflater, R.layout.dialog_camera_raiders, root, attachToRoot, component);
  }

  @NonNull
  public static DialogCameraRaidersBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogCameraRaidersBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Passes a null parent with attachToRoot set to false, so the new root is returned unattached.
    return ViewDataBinding.<DialogCameraRaidersBinding>inflateInternal(inflater, R.layout.dialog_camera_raiders, null, false, component);
  }

  public static DialogCameraRaidersBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogCameraRaidersBinding bind(@NonNull View view, @Nullable Object component) {
    // Works only for a view inflated from dialog_camera_raiders, as the cast assumes.
    return (DialogCameraRaidersBinding)bind(component, view, R.layout.dialog_camera_raiders);
  }
}
