/*
 * Binds the collage_function_bottom layout, with a ConstraintLayout root, left and right
 * ImageViews and a title TextView; CollageFunctionBorderBinding embeds it as bottomBinding. Each
 * static inflate and bind overload resolves through ViewDataBinding with
 * R.layout.collage_function_bottom, using DataBindingUtil's default component when none is passed.
 */
package com.ralsato.collage.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.ralsato.collage.R;

public abstract class CollageFunctionBottomBinding extends ViewDataBinding {
  @NonNull
  public final ImageView leftIcon;

  @NonNull
  public final ImageView rightIcon;

  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final TextView titleView;

  /**
   * rootLayout comes first among the view parameters although it is declared third; callers pass
   * the views in this order.
   */
  public CollageFunctionBottomBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout rootLayout, ImageView leftIcon, ImageView rightIcon, TextView titleView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.leftIcon = leftIcon;
    this.rightIcon = rightIcon;
    this.rootLayout = rootLayout;
    this.titleView = titleView;
  }

  @NonNull
  public static CollageFunctionBottomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static CollageFunctionBottomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates R.layout.collage_function_bottom under root, attaching it only if attachToRoot is
    // true.
    return ViewDataBinding.<CollageFunctionBottomBinding>inflateInternal(inflater, R.layout.collage_function_bottom, root, attachToRoot, component);
  }

  @NonNull
  public static CollageFunctionBottomBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static CollageFunctionBottomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent, so the inflated tree is returned unattached.
    return ViewDataBinding.<CollageFunctionBottomBinding>inflateInternal(inflater, R.layout.collage_function_bottom, null, false, component);
  }

  public static CollageFunctionBottomBinding bind(@NonNull View view) {
    // Delegates with DataBindingUtil's default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static CollageFunctionBottomBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast expects a view inflated from R.layout.collage_function_bottom.
    return (CollageFunctionBottomBinding)bind(component, view, R.layout.collage_function_bottom);
  }
}
