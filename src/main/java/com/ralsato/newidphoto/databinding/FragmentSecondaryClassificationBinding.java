/*
 * Gives typed access to the views of the fragment_secondary_classification layout: a header
 * background view, a RecyclerView and a back ImageView. An instance comes either from one of the
 * inflate overloads or from bind on a view that is already inflated. Every path ends in
 * ViewDataBinding with R.layout.fragment_secondary_classification, which builds the concrete
 * subclass; that subclass fills the three final fields through the constructor. Overloads without
 * a component argument fetch DataBindingUtil.getDefaultComponent() and forward to the deprecated
 * overloads that take one.
 */
package com.ralsato.newidphoto.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.ralsato.newidphoto.R;

public abstract class FragmentSecondaryClassificationBinding extends ViewDataBinding {
  @NonNull
  public final View headBg;

  @NonNull
  public final RecyclerView idPhotoType;

  @NonNull
  public final ImageView ivBack;

  /**
   * The views are stored exactly as passed. Their order is set by the caller, which pulls them out
   * of its id-to-slot array rather than taking them in layout order.
   */
  public FragmentSecondaryClassificationBinding(Object _bindingComponent, View _root,
      int _localFieldCount, View headBg, RecyclerView idPhotoType, ImageView ivBack) {
    super(_bindingComponent, _root, _localFieldCount);
    this.headBg = headBg;
    this.idPhotoType = idPhotoType;
    this.ivBack = ivBack;
  }

  /**
   * Expects a view inflated from fragment_secondary_classification, since that layout id is what
   * the base class uses to pick the binding type.
   */
  public static FragmentSecondaryClassificationBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentSecondaryClassificationBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (FragmentSecondaryClassificationBinding)ViewDataBinding.bind(component, view, R.layout.fragment_secondary_classification);
  }

  /**
   * If root is non-null it supplies layout params for the inflated root view, and attachToRoot
   * decides whether the view is also added to it.
   */
  @NonNull
  public static FragmentSecondaryClassificationBinding inflate(@NonNull final LayoutInflater layoutInflater,
      @Nullable final ViewGroup root, final boolean attachToRoot) {
    return inflate(layoutInflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentSecondaryClassificationBinding inflate(@NonNull final LayoutInflater layoutInflater,
      @Nullable final ViewGroup root, final boolean attachToRoot, @Nullable final Object component) {
    return (FragmentSecondaryClassificationBinding)ViewDataBinding.inflateInternal(layoutInflater, R.layout.fragment_secondary_classification, root, attachToRoot, component);
  }

  /**
   * Passes a null parent and attachToRoot false, so the returned root is detached and gets no
   * parent layout params until the caller adds it somewhere.
   */
  @NonNull
  public static FragmentSecondaryClassificationBinding inflate(@NonNull final LayoutInflater layoutInflater) {
    return inflate(layoutInflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentSecondaryClassificationBinding inflate(@NonNull final LayoutInflater layoutInflater,
      @Nullable final Object component) {
    return (FragmentSecondaryClassificationBinding)ViewDataBinding.inflateInternal(layoutInflater, R.layout.fragment_secondary_classification, null, false, component);
  }
}
