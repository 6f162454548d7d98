/*
 * Gives typed access to the two views of the phone filter layout: a list and a text view. The
 * inflate and bind factories build an instance either by inflating the layout or from a view that
 * already holds it, and return it cast to this type.
 */
package com.ralbenex.design.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.ralbenex.design.R;

/**
 * Holds the views of product_fragment_edit_phone_filter that the code uses.
 */
public abstract class ProductFragmentEditPhoneFilterBinding extends ViewDataBinding {
  /**
   * Set once in the constructor and never null.
   */
  @NonNull
  public final RecyclerView filterList;

  @NonNull
  public final TextView pdLoad;

  /**
   * The subclass passes the views it looked up, in this order.
   */
  protected ProductFragmentEditPhoneFilterBinding(Object _bindingComponent, View _root, int _localFieldCount, RecyclerView filterList, TextView pdLoad) {
    super(_bindingComponent, _root, _localFieldCount);
    this.filterList = filterList;
    this.pdLoad = pdLoad;
  }

  @NonNull
  public static ProductFragmentEditPhoneFilterBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // Inflates into root, attached only when attachToRoot is true.
    return (ProductFragmentEditPhoneFilterBinding) inflateInternal(inflater, R.layout.product_fragment_edit_phone_filter, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ProductFragmentEditPhoneFilterBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the caller must add the root view itself.
    return (ProductFragmentEditPhoneFilterBinding) inflateInternal(inflater, R.layout.product_fragment_edit_phone_filter, null, false, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Binds a view that already shows this layout instead of inflating a new one.
   */
  public static ProductFragmentEditPhoneFilterBinding bind(@NonNull View view) {
    return (ProductFragmentEditPhoneFilterBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.product_fragment_edit_phone_filter);
  }
}
