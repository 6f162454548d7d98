/*
 * Abstract binding for the item_camera layout, holding an ImageView, an AutoFitTextView title and
 * a DrawableTitleBean variable named cameraBean. Subclasses implement setCameraBean and fill
 * mCameraBean. The static factories inflate or bind item_camera through ViewDataBinding, using the
 * default component unless one is passed.
 */
package com.ralsato.album.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.ralsato.common_ui.autofit.AutoFitTextView;

import app.album.ui.DrawableTitleBean;

public abstract class ItemCameraBinding extends ViewDataBinding {
  @NonNull
  public final ImageView image;

  @NonNull
  public final AutoFitTextView title;

  /**
   * Null until setCameraBean runs; getCameraBean returns it unchanged.
   */
  @Bindable
  public DrawableTitleBean mCameraBean;

  /**
   * Both view handles are final and set once, here, from the subclass's mapped slots.
   */
  public ItemCameraBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView image, AutoFitTextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.image = image;
    this.title = title;
  }

  public abstract void setCameraBean(@Nullable DrawableTitleBean cameraBean);

  @Nullable
  public DrawableTitleBean getCameraBean() {
    return mCameraBean;
  }

  @NonNull
  public static ItemCameraBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // With attachToRoot true, the inflated root is added to the given parent.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemCameraBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so no parent layout params apply.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  public static ItemCameraBinding bind(@NonNull View view) {
    // The view must be the root of an inflated item_camera layout.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemCameraBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemCameraBinding>inflateInternal(inflater, com.ralsato.album.R.layout.item_camera, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static ItemCameraBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemCameraBinding>inflateInternal(inflater, com.ralsato.album.R.layout.item_camera, null, false, component);
  }

  @Deprecated
  public static ItemCameraBinding bind(@NonNull View view, @Nullable Object component) {
    return (ItemCameraBinding)bind(component, view, com.ralsato.album.R.layout.item_camera);
  }
}
