/*
 * Gives typed access to the views of the graft_item_shape layout, so callers read fields instead
 * of looking views up by id. A concrete subclass resolves the inflated views and passes them to
 * the constructor, which stores them in final fields. Every inflate and bind factory ends in
 * ViewDataBinding with R.layout.graft_item_shape. The overloads without a component argument only
 * add DataBindingUtil's default component.
 */
package com.ralsato.graft.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.ralsato.common_ui.RadiusImageView;
import com.ralsato.graft.R;

public abstract class GraftItemShapeBinding extends ViewDataBinding {
  @NonNull
  public final View graftItemIsSelected;

  @NonNull
  public final ImageView ivGraftShapeNone;

  @NonNull
  public final LinearLayout llGraftShapeHolder;

  @NonNull
  public final RadiusImageView rivItemImg;

  @NonNull
  public final TextView tvGraftShapeContent;

  /**
   * The subclass calls this with views it has already found and cast. _localFieldCount goes
   * straight to ViewDataBinding as the number of observed local fields.
   */
  public GraftItemShapeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View graftItemIsSelected, ImageView ivGraftShapeNone, LinearLayout llGraftShapeHolder,
      RadiusImageView rivItemImg, TextView tvGraftShapeContent) {
    super(_bindingComponent, _root, _localFieldCount);
    this.graftItemIsSelected = graftItemIsSelected;
    this.ivGraftShapeNone = ivGraftShapeNone;
    this.llGraftShapeHolder = llGraftShapeHolder;
    this.rivItemImg = rivItemImg;
    this.tvGraftShapeContent = tvGraftShapeContent;
  }

  @NonNull
  public static GraftItemShapeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // root may be null. attachToRoot decides whether the inflated view is added to root or only
    // sized against it.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static GraftItemShapeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates R.layout.graft_item_shape and returns the binding for that layout,
    // cast to this type.
    return ViewDataBinding.<GraftItemShapeBinding>inflateInternal(inflater, R.layout.graft_item_shape, root, attachToRoot, component);
  }

  @NonNull
  public static GraftItemShapeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static GraftItemShapeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // The parent is null and attach is false, so the returned root view is detached until the
    // caller adds it somewhere.
    return ViewDataBinding.<GraftItemShapeBinding>inflateInternal(inflater, R.layout.graft_item_shape, null, false, component);
  }

  public static GraftItemShapeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static GraftItemShapeBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds a view that is already inflated instead of inflating a new one; the cast assumes the
    // view came from graft_item_shape.
    return (GraftItemShapeBinding) ViewDataBinding.bind(component, view, R.layout.graft_item_shape);
  }
}
