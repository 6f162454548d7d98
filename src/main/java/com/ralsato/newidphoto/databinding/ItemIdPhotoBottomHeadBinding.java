/*
 * Wraps the item_id_photo_bottom_head layout, which has no named views and no variables, so the
 * root is the only view the binding reaches. A caller inflates the layout through an inflate
 * overload or wraps an already inflated view through bind. The overloads without a component pass
 * DataBindingUtil.getDefaultComponent() to the deprecated ones.
 */
package com.ralsato.newidphoto.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.ralsato.newidphoto.R;

/**
 * Typed view holder for item_id_photo_bottom_head.
 */
public abstract class ItemIdPhotoBottomHeadBinding extends ViewDataBinding {
  /**
   * Passes its arguments straight to ViewDataBinding, because there are no view fields to set.
   */
  protected ItemIdPhotoBottomHeadBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static ItemIdPhotoBottomHeadBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemIdPhotoBottomHeadBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemIdPhotoBottomHeadBinding>inflateInternal(inflater, R.layout.item_id_photo_bottom_head, root, attachToRoot, component);
  }

  @NonNull
  public static ItemIdPhotoBottomHeadBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemIdPhotoBottomHeadBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflates with no parent and no attaching, so the caller must add the returned root itself.
    return ViewDataBinding.<ItemIdPhotoBottomHeadBinding>inflateInternal(inflater, R.layout.item_id_photo_bottom_head, null, false, component);
  }

  public static ItemIdPhotoBottomHeadBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemIdPhotoBottomHeadBinding bind(@NonNull View view, @Nullable Object component) {
    // Valid only for a view inflated from item_id_photo_bottom_head.
    return (ItemIdPhotoBottomHeadBinding)bind(component, view, R.layout.item_id_photo_bottom_head);
  }
}
