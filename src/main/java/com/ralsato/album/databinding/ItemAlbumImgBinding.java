/*
 * Declares the view handles and the ImageBean variable for the album image item layout, along with
 * static factories that inflate or bind that layout. Subclasses implement setImageBean. The final
 * view fields are filled once, in the constructor, from whatever the subclass passes. Every
 * factory routes through ViewDataBinding with the item_album_img layout id, so the instance
 * returned is the implementation created for that layout.
 */
package com.ralsato.album.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.ralsato.album.widget.NumView;
import com.ralsato.album.widget.TransparentImageView;
import com.ralsato.material.bean.ImageBean;

public abstract class ItemAlbumImgBinding extends ViewDataBinding {
  @NonNull
  public final Guideline downGuideEnd;

  @NonNull
  public final Guideline downGuideStart;

  @NonNull
  public final ImageView downloadImage;

  @NonNull
  public final TransparentImageView itemImage;

  @NonNull
  public final NumView mineSelect;

  @NonNull
  public final ImageView vipImage;

  @NonNull
  public final ProgressBar downloadBar;

  @NonNull
  public final View selectBg;

  @NonNull
  public final Guideline vipGuide;

  /**
   * Written by the subclass's setImageBean and returned unchanged by getImageBean. It is null
   * until a bean is set.
   */
  @Bindable
  public ImageBean mImageBean;

  /**
   * _localFieldCount is the number of observable local fields the binding tracks. Guidelines are
   * kept as fields even though they only position other views.
   */
  public ItemAlbumImgBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Guideline downGuideEnd, Guideline downGuideStart, ImageView downloadImage,
      TransparentImageView itemImage, NumView mineSelect, ImageView vipImage,
      ProgressBar downloadBar, View selectBg, Guideline vipGuide) {
    super(_bindingComponent, _root, _localFieldCount);
    this.downGuideEnd = downGuideEnd;
    this.downGuideStart = downGuideStart;
    this.downloadImage = downloadImage;
    this.itemImage = itemImage;
    this.mineSelect = mineSelect;
    this.vipImage = vipImage;
    this.downloadBar = downloadBar;
    this.selectBg = selectBg;
    this.vipGuide = vipGuide;
  }

  public abstract void setImageBean(@Nullable ImageBean imageBean);

  @Nullable
  public ImageBean getImageBean() {
    return mImageBean;
  }

  @NonNull
  public static ItemAlbumImgBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Falls back to DataBindingUtil's default component when the caller gives none.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemAlbumImgBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching, so no parent layout params are applied to the
    // root.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The view must be the root of an inflated item_album_img layout for the cast in the deprecated
   * overload to hold.
   */
  public static ItemAlbumImgBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemAlbumImgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true, the inflated root is added to the given parent.
    return ViewDataBinding.<ItemAlbumImgBinding>inflateInternal(inflater, com.ralsato.album.R.layout.item_album_img, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static ItemAlbumImgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemAlbumImgBinding>inflateInternal(inflater, com.ralsato.album.R.layout.item_album_img, null, false, component);
  }

  @Deprecated
  public static ItemAlbumImgBinding bind(@NonNull View view, @Nullable Object component) {
    return (ItemAlbumImgBinding)bind(component, view, com.ralsato.album.R.layout.item_album_img);
  }
}
