/*
 * Declares the binding for a mix item that exposes an AutoFitTextView, a ModeView and a
 * RadiusImageView as public fields, with no bindable variable. Callers obtain an instance from the
 * graft_item_mix layout through the static helpers. The inflate helpers can inflate with or
 * without a parent, and the bind helpers wrap a view that is already inflated.
 */
package com.ralsato.graft.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.ralsato.common_ui.RadiusImageView;
import com.ralsato.common_ui.autofit.AutoFitTextView;
import com.ralsato.graft.ModeView;
import com.ralsato.graft.R;

public abstract class GraftItemMixBinding extends ViewDataBinding {
  @NonNull
  public final AutoFitTextView aftItemText;

  @NonNull
  public final ModeView modeView;

  @NonNull
  public final RadiusImageView rivItemImg;

  public GraftItemMixBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AutoFitTextView aftItemText, ModeView modeView, RadiusImageView rivItemImg) {
    super(_bindingComponent, _root, _localFieldCount);
    this.aftItemText = aftItemText;
    this.modeView = modeView;
    this.rivItemImg = rivItemImg;
  }

  @NonNull
  public static GraftItemMixBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses the default DataBindingComponent and inflates with no parent, so the root is not
    // attached.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static GraftItemMixBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<GraftItemMixBinding>inflateInternal(inflater, R.layout.graft_item_mix, null, false, component);
  }

  @NonNull
  public static GraftItemMixBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes attachToParent through; when it is true, the inflated root is added to parent.
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static GraftItemMixBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    return ViewDataBinding.<GraftItemMixBinding>inflateInternal(inflater, R.layout.graft_item_mix, parent, attachToParent, component);
  }

  public static GraftItemMixBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static GraftItemMixBinding bind(@NonNull View view, @Nullable Object component) {
    // The view is expected to come from graft_item_mix; the result is cast to this binding type.
    return (GraftItemMixBinding)bind(component, view, R.layout.graft_item_mix);
  }
}
