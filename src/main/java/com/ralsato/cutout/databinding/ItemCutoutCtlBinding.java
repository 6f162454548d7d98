/*
 * Holds the views of the item_cutout_ctl layout, an ImageView and a TextView, plus the
 * CutoutCtlBean shown in them, and makes the binding by inflating that layout or by binding a view
 * inflated from it. setItem is left to the implementation, which stores the bean in mItem and
 * schedules a rebind that copies the bean's icon, title and colour into the views; getItem reads
 * mItem back. The inflate and bind overloads without a component pass DataBindingUtil's default
 * component on to the deprecated ones.
 */
package com.ralsato.cutout.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import android.widget.ImageView;
import android.widget.TextView;
import com.ralsato.cutout.adapter.CutoutCtlBean;
import com.ralsato.cutout.R;

public abstract class ItemCutoutCtlBinding extends ViewDataBinding {
  @NonNull
  public final ImageView itemImage;

  @NonNull
  public final TextView itemText;

  @Bindable
  protected CutoutCtlBean mItem;

  protected ItemCutoutCtlBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView itemImage, TextView itemText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.itemImage = itemImage;
    this.itemText = itemText;
  }

  /**
   * Null is accepted, and the implementation then leaves the views as they were.
   */
  public abstract void setItem(@Nullable CutoutCtlBean item);

  @Nullable
  public CutoutCtlBean getItem() {
    return mItem;
  }

  @NonNull
  public static ItemCutoutCtlBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemCutoutCtlBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemCutoutCtlBinding>inflateInternal(inflater, R.layout.item_cutout_ctl, root, attachToRoot, component);
  }

  @NonNull
  public static ItemCutoutCtlBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemCutoutCtlBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<ItemCutoutCtlBinding>inflateInternal(inflater, R.layout.item_cutout_ctl, null, false, component);
  }

  public static ItemCutoutCtlBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemCutoutCtlBinding bind(@NonNull View view, @Nullable Object component) {
    return (ItemCutoutCtlBinding)bind(component, view, R.layout.item_cutout_ctl);
  }
}
