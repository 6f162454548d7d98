/*
 * Exposes the add icon and label of the add-image footer layout as typed fields and provides
 * inflate and bind entry points for R.layout.item_long_picture_add_image_footer. Every overload
 * reduces to a ViewDataBinding helper and returns a subclass instance with both fields set.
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

public abstract class ItemLongPictureAddImageFooterBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.ImageView ivAdd;

  @NonNull
  public final android.widget.TextView tvAdd;

  /**
   * Argument order is ImageView then TextView, matching the subclass's slots 1 and 2; because the
   * types differ, a swap here fails to compile.
   */
  protected ItemLongPictureAddImageFooterBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.ImageView ivAdd, android.widget.TextView tvAdd) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivAdd = ivAdd;
    this.tvAdd = tvAdd;
  }

  @NonNull
  public static ItemLongPictureAddImageFooterBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Forwards with the default component, so callers that never set one get the same result as
    // the four-argument overload with null.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemLongPictureAddImageFooterBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemLongPictureAddImageFooterBinding>inflateInternal(inflater, R.layout.item_long_picture_add_image_footer, root, attachToRoot, component);
  }

  @NonNull
  public static ItemLongPictureAddImageFooterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemLongPictureAddImageFooterBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<ItemLongPictureAddImageFooterBinding>inflateInternal(inflater, R.layout.item_long_picture_add_image_footer, null, false, component);
  }

  public static ItemLongPictureAddImageFooterBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemLongPictureAddImageFooterBinding bind(@NonNull View view, @Nullable Object component) {
    // Static bind from ViewDataBinding, picked by its argument types; the cast holds only for
    // views inflated from the footer layout.
    return (ItemLongPictureAddImageFooterBinding)bind(component, view, R.layout.item_long_picture_add_image_footer);
  }
}
