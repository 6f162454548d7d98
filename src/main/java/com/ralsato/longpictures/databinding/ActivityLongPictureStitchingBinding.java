/*
 * Abstract binding for activity_long_picture_stitching, exposing its single FrameLayout container
 * as a public final field. The static inflate and bind methods are the entry points. The
 * non-deprecated overloads supply DataBindingUtil's default component and forward to the
 * deprecated ones. Those hand the layout id to the library's inflateInternal or bind, and the
 * library then constructs the generated Impl subclass with the container it found by id.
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

public abstract class ActivityLongPictureStitchingBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.FrameLayout container;

  /**
   * Protected, so outside this package only subclasses can call it; the Impl passes the container
   * from slot 1 of its bindings array.
   */
  protected ActivityLongPictureStitchingBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.FrameLayout container) {
    super(_bindingComponent, _root, _localFieldCount);
    this.container = container;
  }

  @NonNull
  public static ActivityLongPictureStitchingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityLongPictureStitchingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityLongPictureStitchingBinding>inflateInternal(inflater, R.layout.activity_long_picture_stitching, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityLongPictureStitchingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityLongPictureStitchingBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Passes a null parent and false for attaching, so the inflated root has no parent and no
    // layout params are built from one.
    return ViewDataBinding.<ActivityLongPictureStitchingBinding>inflateInternal(inflater, R.layout.activity_long_picture_stitching, null, false, component);
  }

  public static ActivityLongPictureStitchingBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityLongPictureStitchingBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityLongPictureStitchingBinding)bind(component, view, R.layout.activity_long_picture_stitching);
  }
}
