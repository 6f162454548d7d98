/*
 * Declares the binding for a mask item whose layout exposes a single RadiusImageView. It declares
 * no bindable variable, so callers reach the view through rivItemImg. The static inflate and bind
 * helpers create instances from graft_item_mask, either by inflating with an optional parent or by
 * wrapping an existing view.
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
import com.ralsato.graft.R;

public abstract class GraftItemMaskBinding extends ViewDataBinding {
  @NonNull
  public final RadiusImageView rivItemImg;

  public GraftItemMaskBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RadiusImageView rivItemImg) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rivItemImg = rivItemImg;
  }

  @NonNull
  public static GraftItemMaskBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses the default DataBindingComponent and inflates with no parent, so the root is not
    // attached.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static GraftItemMaskBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<GraftItemMaskBinding>inflateInternal(inflater, R.layout.graft_item_mask, null, false, component);
  }

  @NonNull
  public static GraftItemMaskBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes attachToParent through; when it is true, the inflated root is added to parent.
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static GraftItemMaskBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    return ViewDataBinding.<GraftItemMaskBinding>inflateInternal(inflater, R.layout.graft_item_mask, parent, attachToParent, component);
  }

  public static GraftItemMaskBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static GraftItemMaskBinding bind(@NonNull View view, @Nullable Object component) {
    // The view is expected to come from graft_item_mask; the result is cast to this binding type.
    return (GraftItemMaskBinding)bind(component, view, R.layout.graft_item_mask);
  }
}
