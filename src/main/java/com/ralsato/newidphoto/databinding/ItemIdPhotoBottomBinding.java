/*
 * Exposes the item_id_photo_bottom layout as one object holding an icon ImageView, two TextViews
 * and one bindable variable of type IDType. The subclass implements setIdType, which stores
 * mIdType and schedules a rebind that writes the icon and both texts from it. getIdType reads the
 * stored value back. Instances come from the inflate overloads or from bind on an already inflated
 * view, and the component-free overloads pass the default DataBindingComponent.
 */
package com.ralsato.newidphoto.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.Bindable;

import android.widget.ImageView;
import android.widget.TextView;
import com.ralsato.newidphoto.R;

/**
 * Typed view holder for item_id_photo_bottom.
 */
public abstract class ItemIdPhotoBottomBinding extends ViewDataBinding {
  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView sizeText;

  /**
   * Holds the last value given to setIdType. It is null until set, and while it is null the
   * subclass leaves the views as they were inflated.
   */
  @Bindable
  protected com.ralsato.newidphoto.utils.IDType mIdType;

  protected ItemIdPhotoBottomBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView icon, TextView titleText, TextView sizeText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.icon = icon;
    this.titleText = titleText;
    this.sizeText = sizeText;
  }

  /**
   * Implementations must store the value in mIdType before requesting a rebind, because the bound
   * views are refreshed from that field.
   */
  public abstract void setIdType(@Nullable com.ralsato.newidphoto.utils.IDType idType);

  @Nullable
  public com.ralsato.newidphoto.utils.IDType getIdType() {
    return mIdType;
  }

  @NonNull
  public static ItemIdPhotoBottomBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemIdPhotoBottomBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemIdPhotoBottomBinding>inflateInternal(inflater, R.layout.item_id_photo_bottom, root, attachToRoot, component);
  }

  @NonNull
  public static ItemIdPhotoBottomBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemIdPhotoBottomBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<ItemIdPhotoBottomBinding>inflateInternal(inflater, R.layout.item_id_photo_bottom, null, false, component);
  }

  public static ItemIdPhotoBottomBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemIdPhotoBottomBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view was inflated from item_id_photo_bottom.
    return (ItemIdPhotoBottomBinding)bind(component, view, R.layout.item_id_photo_bottom);
  }
}
