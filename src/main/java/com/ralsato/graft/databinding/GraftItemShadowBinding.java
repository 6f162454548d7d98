/*
 * Declares the binding for a shadow item that exposes an ImageView and an AutoFitTextView title,
 * with no bindable variable. Instances come from the graft_item_shadow layout through the static
 * inflate helpers, with or without a parent, or through bind, which wraps a view that is already
 * inflated.
 */
package com.ralsato.graft.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.ralsato.common_ui.autofit.AutoFitTextView;
import com.ralsato.graft.R;

public abstract class GraftItemShadowBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivImage;

  @NonNull
  public final AutoFitTextView tvTitle;

  public GraftItemShadowBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivImage, AutoFitTextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivImage = ivImage;
    this.tvTitle = tvTitle;
  }

  @NonNull
  public static GraftItemShadowBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses the default DataBindingComponent and inflates with no parent, so the root is not
    // attached.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static GraftItemShadowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<GraftItemShadowBinding>inflateInternal(inflater, R.layout.graft_item_shadow, null, false, component);
  }

  @NonNull
  public static GraftItemShadowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes attachToParent through; when it is true, the inflated root is added to parent.
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static GraftItemShadowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    return ViewDataBinding.<GraftItemShadowBinding>inflateInternal(inflater, R.layout.graft_item_shadow, parent, attachToParent, component);
  }

  public static GraftItemShadowBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static GraftItemShadowBinding bind(@NonNull View view, @Nullable Object component) {
    // The view is expected to come from graft_item_shadow; the result is cast to this binding
    // type.
    return (GraftItemShadowBinding)bind(component, view, R.layout.graft_item_shadow);
  }
}
