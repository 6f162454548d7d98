/*
 * Holds the views of the item_clothing layout: a root ColorConstraintLayout, two ImageViews and a
 * ProgressBar. The static inflate and bind methods pass R.layout.item_clothing to ViewDataBinding,
 * which creates the concrete subclass. That subclass's constructor fills these final fields. The
 * overloads without a component look up DataBindingUtil.getDefaultComponent() and forward to the
 * deprecated overloads that take one.
 */
package com.ralsato.newidphoto.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.ralsato.newidphoto.R;
import com.ralsato.newidphoto.widget.ColorConstraintLayout;

public abstract class ItemClothingBinding extends ViewDataBinding {
  @NonNull
  public final ColorConstraintLayout rootLayout;

  @NonNull
  public final ImageView itemImg;

  @NonNull
  public final ImageView ivVip;

  @NonNull
  public final ProgressBar progressBar;

  /**
   * The fields are set from the arguments in this parameter order. The subclass supplies slots 0
   * to 3 in sequence, so both orders agree here.
   */
  public ItemClothingBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ColorConstraintLayout rootLayout, ImageView itemImg, ImageView ivVip,
      ProgressBar progressBar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rootLayout = rootLayout;
    this.itemImg = itemImg;
    this.ivVip = ivVip;
    this.progressBar = progressBar;
  }

  /**
   * The view must have been inflated from item_clothing for the base class to resolve this binding
   * type.
   */
  public static ItemClothingBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemClothingBinding bind(@NonNull View view, @Nullable Object component) {
    return (ItemClothingBinding)ViewDataBinding.bind(component, view, R.layout.item_clothing);
  }

  /**
   * A non-null root gives the item its layout params, and attachToRoot decides whether the item is
   * also added to it.
   */
  @NonNull
  public static ItemClothingBinding inflate(@NonNull final LayoutInflater layoutInflater,
      @Nullable final ViewGroup root, final boolean attachToRoot) {
    return inflate(layoutInflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemClothingBinding inflate(@NonNull final LayoutInflater layoutInflater,
      @Nullable final ViewGroup root, final boolean attachToRoot, @Nullable final Object component) {
    return (ItemClothingBinding)ViewDataBinding.inflateInternal(layoutInflater, R.layout.item_clothing, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and without attaching, leaving the caller to place the view.
   */
  @NonNull
  public static ItemClothingBinding inflate(@NonNull final LayoutInflater layoutInflater) {
    return inflate(layoutInflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemClothingBinding inflate(@NonNull final LayoutInflater layoutInflater,
      @Nullable final Object component) {
    return (ItemClothingBinding)ViewDataBinding.inflateInternal(layoutInflater, R.layout.item_clothing, null, false, component);
  }
}
