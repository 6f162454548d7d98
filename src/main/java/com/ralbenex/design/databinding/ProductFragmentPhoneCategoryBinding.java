/*
 * Exposes the FrameLayout with id product_root_container from the product_fragment_phone_category
 * layout, and builds the binding by inflating that layout or by binding a view already inflated
 * from it. Every factory passes DataBindingUtil's default component and casts to this type; the
 * constructor is protected, so instances come from a subclass such as
 * ProductFragmentPhoneCategoryBindingImpl.
 */
package com.ralbenex.design.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.ralbenex.design.R;

/**
 * Holds the views of product_fragment_phone_category that the code uses.
 */
public abstract class ProductFragmentPhoneCategoryBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout productRootContainer;

  protected ProductFragmentPhoneCategoryBinding(Object _bindingComponent, View _root, int _localFieldCount, FrameLayout productRootContainer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.productRootContainer = productRootContainer;
  }

  @NonNull
  public static ProductFragmentPhoneCategoryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // attachToRoot true adds the view to root; false uses root only for layout parameters.
    return (ProductFragmentPhoneCategoryBinding) inflateInternal(inflater, R.layout.product_fragment_phone_category, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ProductFragmentPhoneCategoryBinding inflate(@NonNull LayoutInflater inflater) {
    return (ProductFragmentPhoneCategoryBinding) inflateInternal(inflater, R.layout.product_fragment_phone_category, null, false, DataBindingUtil.getDefaultComponent());
  }

  public static ProductFragmentPhoneCategoryBinding bind(@NonNull View view) {
    // view must be this layout's root, or the cast does not hold.
    return (ProductFragmentPhoneCategoryBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.product_fragment_phone_category);
  }
}
