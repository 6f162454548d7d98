/*
 * Typed access to the activity_gallery layout. The abstract binding holds the root FrameLayout as
 * a field. Its static inflate and bind overloads all end in ViewDataBinding.inflateInternal or
 * ViewDataBinding.bind with R.layout.activity_gallery, and the result is cast to this type. The
 * concrete object is ActivityGalleryBindingImpl, chosen by the module's DataBinderMapperImpl from
 * the root view's tag.
 */
package com.ralsato.public_component.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.ralsato.public_component.R;

public abstract class ActivityGalleryBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout frameLayout;

  public ActivityGalleryBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout frameLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.frameLayout = frameLayout;
  }

  @NonNull
  public static ActivityGalleryBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses whatever component DataBindingUtil holds as default, which is null unless one was set.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityGalleryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    // A null parent with attachToRoot false returns the root detached. LayoutInflater then drops
    // the root's layout_ attributes, since there is no parent to build params from.
    return (ActivityGalleryBinding) ViewDataBinding.inflateInternal(inflater, R.layout.activity_gallery, null, false, bindingComponent);
  }

  @NonNull
  public static ActivityGalleryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityGalleryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    return (ActivityGalleryBinding) ViewDataBinding.inflateInternal(inflater, R.layout.activity_gallery, root, attachToRoot, bindingComponent);
  }

  public static ActivityGalleryBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityGalleryBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
    return (ActivityGalleryBinding) ViewDataBinding.bind(bindingComponent, view, R.layout.activity_gallery);
  }
}
