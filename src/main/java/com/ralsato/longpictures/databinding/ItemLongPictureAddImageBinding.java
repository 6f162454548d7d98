/*
 * Exposes the two image views of one add-image list item as typed fields, with inflate and bind
 * entry points tied to R.layout.item_long_picture_add_image.
 */
package com.ralsato.longpictures.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.ralsato.longpictures.R;

public abstract class ItemLongPictureAddImageBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.ImageView itemImage;

  @NonNull
  public final android.widget.ImageView ivDelete;

  /**
   * Both parameters are ImageViews, so the compiler cannot catch a swapped pair; the subclass
   * passes slot 1 as itemImage and slot 2 as ivDelete.
   */
  protected ItemLongPictureAddImageBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.ImageView itemImage, android.widget.ImageView ivDelete) {
    super(_bindingComponent, _root, _localFieldCount);
    this.itemImage = itemImage;
    this.ivDelete = ivDelete;
  }

  @NonNull
  public static ItemLongPictureAddImageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemLongPictureAddImageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemLongPictureAddImageBinding>inflateInternal(inflater, R.layout.item_long_picture_add_image, root, attachToRoot, component);
  }

  @NonNull
  public static ItemLongPictureAddImageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemLongPictureAddImageBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // The item is inflated with no parent, so the layout params on its root in the layout file are
    // not applied.
    return ViewDataBinding.<ItemLongPictureAddImageBinding>inflateInternal(inflater, R.layout.item_long_picture_add_image, null, false, component);
  }

  public static ItemLongPictureAddImageBinding bind(@NonNull View view) {
    // Looks up the default component first, so the other overload receives null when none was set.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemLongPictureAddImageBinding bind(@NonNull View view, @Nullable Object component) {
    return (ItemLongPictureAddImageBinding)bind(component, view, R.layout.item_long_picture_add_image);
  }
}
