/*
 * Abstract base for bindings of item_id_photo_top that exposes the image and title views to
 * callers. Each inflate and bind overload passes the layout id to a ViewDataBinding helper. The
 * overloads that take no component use the default one from DataBindingUtil.
 */
package com.ralsato.newidphoto.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import android.widget.ImageView;
import android.widget.TextView;
import com.ralsato.newidphoto.R;

/**
 * Typed view holder for item_id_photo_top.
 */
public abstract class ItemIdPhotoTopBinding extends ViewDataBinding {
  @NonNull
  public final ImageView image;

  @NonNull
  public final TextView titleText;

  /**
   * _localFieldCount is how many observable fields the subclass watches, and the implementation
   * passes 0.
   */
  protected ItemIdPhotoTopBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView image, TextView titleText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.image = image;
    this.titleText = titleText;
  }

  @NonNull
  public static ItemIdPhotoTopBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // The default component is whatever was set app-wide through DataBindingUtil, and it may be
    // null.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemIdPhotoTopBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemIdPhotoTopBinding>inflateInternal(inflater, R.layout.item_id_photo_top, root, attachToRoot, component);
  }

  @NonNull
  public static ItemIdPhotoTopBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemIdPhotoTopBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflates with no parent and without attaching, so no parent layout params are generated for
    // the root.
    return ViewDataBinding.<ItemIdPhotoTopBinding>inflateInternal(inflater, R.layout.item_id_photo_top, null, false, component);
  }

  public static ItemIdPhotoTopBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemIdPhotoTopBinding bind(@NonNull View view, @Nullable Object component) {
    // Returns the binding already stored on the view or creates one. The cast assumes the view was
    // inflated from item_id_photo_top.
    return (ItemIdPhotoTopBinding)bind(component, view, R.layout.item_id_photo_top);
  }
}
