/*
 * Holds typed references to the three views of the sticker item layout, and creates that holder
 * either by inflating the layout or by binding a view that is already inflated. Every inflate and
 * bind overload ends in ViewDataBinding with R.layout.item_sticker. The overloads without a
 * component first fill in DataBindingUtil's default component. The concrete subclass supplies the
 * view references through the constructor, so the fields are final and set once.
 */
package com.ralsato.album.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.github.ybq.android.spinkit.SpinKitView;
import com.ralsato.album.R;

@SuppressWarnings("unchecked")
public abstract class ItemStickerBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivDownload;

  @NonNull
  public final ImageView ivSticker;

  @NonNull
  public final SpinKitView skvLoading;

  /**
   * The view arguments arrive in the order download, sticker, loading, which is not the field
   * order, so a subclass must pass them to match these parameter names.
   */
  public ItemStickerBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivDownload, ImageView ivSticker, SpinKitView skvLoading) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivDownload = ivDownload;
    this.ivSticker = ivSticker;
    this.skvLoading = skvLoading;
  }

  @NonNull
  public static ItemStickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemStickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the inflated tree is added to root; with attachToRoot false, root
    // only supplies layout parameters.
    return ViewDataBinding.<ItemStickerBinding>inflateInternal(inflater, R.layout.item_sticker, root, attachToRoot, component);
  }

  @NonNull
  public static ItemStickerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemStickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and no attaching, so the caller must add the returned root view to a
    // container itself.
    return ViewDataBinding.<ItemStickerBinding>inflateInternal(inflater, R.layout.item_sticker, null, false, component);
  }

  public static ItemStickerBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemStickerBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds a view inflated from item_sticker, and the cast ties the result to this binding type.
    return (ItemStickerBinding)bind(component, view, R.layout.item_sticker);
  }
}
