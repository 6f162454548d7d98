/*
 * Gives typed access to the graft_item_toning layout's three views: an image view, a plain View
 * named point and an AutoFitTextView title. Every inflate and bind path calls ViewDataBinding with
 * R.layout.graft_item_toning. The overloads without a component argument supply DataBindingUtil's
 * default one.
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

public abstract class GraftItemToningBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivImage;

  @NonNull
  public final View point;

  @NonNull
  public final AutoFitTextView tvTitle;

  /**
   * The concrete subclass passes the views in, already found and cast.
   */
  public GraftItemToningBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivImage, View point, AutoFitTextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivImage = ivImage;
    this.point = point;
    this.tvTitle = tvTitle;
  }

  @NonNull
  public static GraftItemToningBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // root may be null. attachToRoot decides whether the inflated view is added to it.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static GraftItemToningBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates graft_item_toning and returns its binding, cast to this type.
    return ViewDataBinding.<GraftItemToningBinding>inflateInternal(inflater, R.layout.graft_item_toning, root, attachToRoot, component);
  }

  @NonNull
  public static GraftItemToningBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static GraftItemToningBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // The parent is null and attach is false, so the root comes back detached.
    return ViewDataBinding.<GraftItemToningBinding>inflateInternal(inflater, R.layout.graft_item_toning, null, false, component);
  }

  public static GraftItemToningBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static GraftItemToningBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view was inflated from graft_item_toning.
    return (GraftItemToningBinding) ViewDataBinding.bind(component, view, R.layout.graft_item_toning);
  }
}
