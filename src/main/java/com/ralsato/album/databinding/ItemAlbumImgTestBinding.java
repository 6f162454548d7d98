/*
 * Abstract binding for the item_album_img_test layout, exposing one TransparentImageView and an
 * ImageBean variable whose setter subclasses implement. The static inflate and bind methods pass
 * the layout id to ViewDataBinding, using the default component unless one is given. They
 * therefore return the concrete binding created for that layout.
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

import com.ralsato.album.widget.TransparentImageView;
import com.ralsato.material.bean.ImageBean;

public abstract class ItemAlbumImgTestBinding extends ViewDataBinding {
  @NonNull
  public final TransparentImageView itemImage;

  /**
   * Null until a subclass's setImageBean stores a bean; getImageBean returns it unchanged.
   */
  @Bindable
  public ImageBean mImageBean;

  /**
   * The single view handle is assigned once, here, from the subclass's mapped slot.
   */
  public ItemAlbumImgTestBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TransparentImageView itemImage) {
    super(_bindingComponent, _root, _localFieldCount);
    this.itemImage = itemImage;
  }

  public abstract void setImageBean(@Nullable ImageBean imageBean);

  @Nullable
  public ImageBean getImageBean() {
    return mImageBean;
  }

  @NonNull
  public static ItemAlbumImgTestBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Uses DataBindingUtil's default component. With attachToRoot true, the root is added to the
    // parent.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemAlbumImgTestBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The view must be the root of an inflated item_album_img_test layout.
   */
  public static ItemAlbumImgTestBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemAlbumImgTestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemAlbumImgTestBinding>inflateInternal(inflater, com.ralsato.album.R.layout.item_album_img_test, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static ItemAlbumImgTestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemAlbumImgTestBinding>inflateInternal(inflater, com.ralsato.album.R.layout.item_album_img_test, null, false, component);
  }

  @Deprecated
  public static ItemAlbumImgTestBinding bind(@NonNull View view, @Nullable Object component) {
    return (ItemAlbumImgTestBinding)bind(component, view, com.ralsato.album.R.layout.item_album_img_test);
  }
}
