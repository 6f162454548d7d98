/*
 * Exposes the item_id_photo_controller layout as one object holding a SelImageView, a SelTextView
 * and one bindable variable of type IDPhotoControllerBean. setItem is abstract and left to a
 * subclass, while getItem returns whatever mItem holds. Callers obtain an instance from an inflate
 * overload, which builds a new view tree, or from bind on an already inflated view. The
 * component-free overloads pass the default DataBindingComponent.
 */
package com.ralsato.newidphoto.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.Bindable;

import com.ralsato.common_ui.selection.SelImageView;
import com.ralsato.common_ui.selection.SelTextView;
import com.ralsato.newidphoto.R;

/**
 * Typed view holder for item_id_photo_controller.
 */
public abstract class ItemIdPhotoControllerBinding extends ViewDataBinding {
  @NonNull
  public final SelImageView iconImage;

  @NonNull
  public final SelTextView titleText;

  /**
   * Null until something assigns it; getItem returns this field as it is.
   */
  @Bindable
  protected com.ralsato.newidphoto.adapter.IDPhotoControllerAdapter.IDPhotoControllerBean mItem;

  /**
   * The subclass passes iconImage and titleText after locating them in the inflated tree, and both
   * fields stay fixed afterwards.
   */
  protected ItemIdPhotoControllerBinding(Object _bindingComponent, View _root, int _localFieldCount, SelImageView iconImage, SelTextView titleText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.iconImage = iconImage;
    this.titleText = titleText;
  }

  /**
   * getItem reads mItem, so an implementation that does not store the bean there leaves getItem
   * returning the earlier value.
   */
  public abstract void setItem(@Nullable com.ralsato.newidphoto.adapter.IDPhotoControllerAdapter.IDPhotoControllerBean item);

  @Nullable
  public com.ralsato.newidphoto.adapter.IDPhotoControllerAdapter.IDPhotoControllerBean getItem() {
    return mItem;
  }

  @NonNull
  public static ItemIdPhotoControllerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemIdPhotoControllerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemIdPhotoControllerBinding>inflateInternal(inflater, R.layout.item_id_photo_controller, root, attachToRoot, component);
  }

  @NonNull
  public static ItemIdPhotoControllerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemIdPhotoControllerBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<ItemIdPhotoControllerBinding>inflateInternal(inflater, R.layout.item_id_photo_controller, null, false, component);
  }

  public static ItemIdPhotoControllerBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemIdPhotoControllerBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only for a view inflated from item_id_photo_controller.
    return (ItemIdPhotoControllerBinding)bind(component, view, R.layout.item_id_photo_controller);
  }
}
