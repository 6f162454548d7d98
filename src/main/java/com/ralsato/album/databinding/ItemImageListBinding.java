/*
 * Abstract binding for the item_image_list layout, which nests a LayoutImageListItemHeadBinding
 * for its header and a RecyclerView for its images, with an ImageCateBean variable named
 * imageBean. Subclasses implement setImageBean. The static inflate and bind methods hand the
 * item_image_list id to ViewDataBinding, so the concrete binding for that layout is returned.
 */
package com.ralsato.album.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.album.ui.ImageCateBean;

public abstract class ItemImageListBinding extends ViewDataBinding {
  /**
   * This is the included header's own binding rather than a view. Its views are reached through
   * its fields.
   */
  @NonNull
  public final LayoutImageListItemHeadBinding itemHead;

  @NonNull
  public final RecyclerView itemImageList;

  /**
   * Null until setImageBean stores a bean; getImageBean returns it unchanged.
   */
  @Bindable
  public ImageCateBean mImageBean;

  /**
   * Both handles are final and set once, here, from the subclass.
   */
  public ItemImageListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LayoutImageListItemHeadBinding itemHead, RecyclerView itemImageList) {
    super(_bindingComponent, _root, _localFieldCount);
    this.itemHead = itemHead;
    this.itemImageList = itemImageList;
  }

  public abstract void setImageBean(@Nullable ImageCateBean imageBean);

  @Nullable
  public ImageCateBean getImageBean() {
    return mImageBean;
  }

  @NonNull
  public static ItemImageListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Uses DataBindingUtil's default component. With attachToRoot true, the root joins the parent.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemImageListBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  public static ItemImageListBinding bind(@NonNull View view) {
    // The view must be the root of an inflated item_image_list layout.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemImageListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemImageListBinding>inflateInternal(inflater, com.ralsato.album.R.layout.item_image_list, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static ItemImageListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemImageListBinding>inflateInternal(inflater, com.ralsato.album.R.layout.item_image_list, null, false, component);
  }

  @Deprecated
  public static ItemImageListBinding bind(@NonNull View view, @Nullable Object component) {
    return (ItemImageListBinding)bind(component, view, com.ralsato.album.R.layout.item_image_list);
  }
}
