/*
 * Exposes the shape cutout screen's views as typed fields and holds one bindable variable, the
 * ShapeFragment, whose setter each subclass supplies. Static inflate and bind overloads create or
 * attach the binding for the fragment_shape layout. Those without a component pass the default
 * component to deprecated ones, which call ViewDataBinding.
 */
package com.ralsato.cutout.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.belroro.ads.AdBannerView;
import com.ralsato.cutout.R;
import com.ralsato.shapecutout.ShapeFragment;
import com.ralsato.shapecutout.widget.ShapeView;

/**
 * The views are final and set once, so mFragment is the only mutable state, and it is changed
 * through setFragment.
 */
public abstract class FragmentShapeBinding extends ViewDataBinding {
  @NonNull
  public final AdBannerView adBanner;

  @NonNull
  public final View divider;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView firstLabel;

  @NonNull
  public final Guideline guideline;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final TextView secondLabel;

  @NonNull
  public final RecyclerView secondRecyclerView;

  @NonNull
  public final ShapeView shapeView;

  @NonNull
  public final TextView thirdText;

  @Bindable
  public ShapeFragment mFragment;

  /**
   * The parameter order differs from the field order (guideline and imageView come before
   * divider), so a subclass must pass views in this signature's order.
   */
  public FragmentShapeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AdBannerView adBanner, Guideline guideline, ImageView imageView, View divider,
      RecyclerView recyclerView, RecyclerView secondRecyclerView, ShapeView shapeView,
      TextView firstLabel, TextView secondLabel, TextView thirdText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.adBanner = adBanner;
    this.divider = divider;
    this.recyclerView = recyclerView;
    this.firstLabel = firstLabel;
    this.guideline = guideline;
    this.imageView = imageView;
    this.secondLabel = secondLabel;
    this.secondRecyclerView = secondRecyclerView;
    this.shapeView = shapeView;
    this.thirdText = thirdText;
  }

  /**
   * Left to the subclass, which holds the dirty state that a new fragment must mark before a
   * rebind.
   */
  public abstract void setFragment(@Nullable ShapeFragment fragment);

  @Nullable
  public ShapeFragment getFragment() {
    // Returns the last value set, or null before any setFragment call.
    return mFragment;
  }

  @NonNull
  public static FragmentShapeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentShapeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentShapeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Attaches the new tree to root only when attachToRoot is true; fragment_shape decides which
    // binding class is built.
    return ViewDataBinding.<FragmentShapeBinding>inflateInternal(inflater, R.layout.fragment_shape, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static FragmentShapeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes no parent and false, so the returned tree is detached.
    return ViewDataBinding.<FragmentShapeBinding>inflateInternal(inflater, R.layout.fragment_shape, null, false, component);
  }

  public static FragmentShapeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentShapeBinding bind(@NonNull View view, @Nullable Object component) {
    // Succeeds only for a view inflated from fragment_shape.
    return (FragmentShapeBinding)bind(component, view, R.layout.fragment_shape);
  }
}
