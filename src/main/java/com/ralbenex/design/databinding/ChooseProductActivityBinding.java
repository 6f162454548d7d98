/*
 * Abstract data-binding class for the choose_product_activity layout. It holds final references to
 * seven views and has static inflate and bind factories. Every factory reaches ViewDataBinding
 * with that layout id, and the default component is used when none is given.
 */
package com.ralbenex.design.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.ralbenex.design.R;
import com.ralbenex.design.widgets.custom_view.ClipViewPager;

public abstract class ChooseProductActivityBinding extends ViewDataBinding {
  @NonNull
  public final RelativeLayout baseChooseProductRoot;

  @NonNull
  public final ImageView ivChooseProductBack;

  @NonNull
  public final ImageView ivChooseProductMap;

  @NonNull
  public final LinearLayout llProductTypePageContainer;

  @NonNull
  public final TextView pdLoad;

  @NonNull
  public final RelativeLayout rlChooseProductHeader;

  @NonNull
  public final ClipViewPager vpProductType;

  /**
   * Stores the views the concrete subclass pulled out of the inflated layout; _localFieldCount
   * goes to the superclass.
   */
  public ChooseProductActivityBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RelativeLayout baseChooseProductRoot, ImageView ivChooseProductBack,
      ImageView ivChooseProductMap, LinearLayout llProductTypePageContainer, TextView pdLoad,
      RelativeLayout rlChooseProductHeader, ClipViewPager vpProductType) {
    super(_bindingComponent, _root, _localFieldCount);
    this.baseChooseProductRoot = baseChooseProductRoot;
    this.ivChooseProductBack = ivChooseProductBack;
    this.ivChooseProductMap = ivChooseProductMap;
    this.llProductTypePageContainer = llProductTypePageContainer;
    this.pdLoad = pdLoad;
    this.rlChooseProductHeader = rlChooseProductHeader;
    this.vpProductType = vpProductType;
  }

  @NonNull
  public static ChooseProductActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Goes through the (inflater, component) overload, which inflates with no parent and no
    // attaching.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ChooseProductActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ChooseProductActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The layout id chooses the layout to inflate; with attachToRoot false, root only supplies
    // layout params.
    return ViewDataBinding.<ChooseProductActivityBinding>inflateInternal(inflater, R.layout.choose_product_activity, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static ChooseProductActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ChooseProductActivityBinding>inflateInternal(inflater, R.layout.choose_product_activity, null, false, component);
  }

  /**
   * The view should come from choose_product_activity, whose id is passed on below.
   */
  public static ChooseProductActivityBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ChooseProductActivityBinding bind(@NonNull View view, @Nullable Object component) {
    return (ChooseProductActivityBinding)bind(component, view, R.layout.choose_product_activity);
  }
}
