/*
 * Holds typed references to the views of the long-pictures save screen and offers the inflate and
 * bind entry points for its layout. Callers use inflate to create the view tree and binding
 * together, or bind to wrap a tree that already exists. Both paths end in ViewDataBinding helpers
 * keyed to R.layout.fragment_long_pictures_save and return a subclass whose constructor fills the
 * sixteen final fields.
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

public abstract class FragmentLongPicturesSaveBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.ImageView btnBack;

  @NonNull
  public final android.widget.ImageView btnDirectSave;

  @NonNull
  public final android.widget.ImageView btnPixel;

  @NonNull
  public final android.widget.ImageView btnSave;

  /**
   * Nothing in this class links cbNo to cbYes; each is a separate CheckBox, and any either-or
   * behaviour lies with the code that uses the binding.
   */
  @NonNull
  public final android.widget.CheckBox cbNo;

  @NonNull
  public final android.widget.CheckBox cbYes;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView rvRouting;

  @NonNull
  public final android.widget.TextView tvDirectSave;

  @NonNull
  public final android.widget.TextView tvPixel;

  @NonNull
  public final android.widget.TextView tvSave;

  @NonNull
  public final android.widget.TextView tvSubscribe;

  /**
   * bgVip is declared after tvSubscribe, so the constructor takes it twelfth, between tvSubscribe
   * and tvSubscribeContentOne, which breaks the alphabetical run of the earlier parameters.
   */
  @NonNull
  public final android.view.View bgVip;

  @NonNull
  public final android.widget.TextView tvSubscribeContentOne;

  @NonNull
  public final android.widget.TextView tvSubscribeContentTwo;

  /**
   * VipView comes from the save package; two instances are held, and the layout must supply that
   * type at both vip_view ids or the subclass's casts fail.
   */
  @NonNull
  public final com.ralsato.longpictures.fragment.save.VipView vipViewOne;

  @NonNull
  public final com.ralsato.longpictures.fragment.save.VipView vipViewTwo;

  /**
   * Parameter order must match the argument order in FragmentLongPicturesSaveBindingImpl exactly,
   * since several neighbouring parameters share a type and a swap would still compile.
   */
  protected FragmentLongPicturesSaveBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.ImageView btnBack, android.widget.ImageView btnDirectSave, android.widget.ImageView btnPixel, android.widget.ImageView btnSave, android.widget.CheckBox cbNo, android.widget.CheckBox cbYes, androidx.recyclerview.widget.RecyclerView rvRouting, android.widget.TextView tvDirectSave, android.widget.TextView tvPixel, android.widget.TextView tvSave, android.widget.TextView tvSubscribe, android.view.View bgVip, android.widget.TextView tvSubscribeContentOne, android.widget.TextView tvSubscribeContentTwo, com.ralsato.longpictures.fragment.save.VipView vipViewOne, com.ralsato.longpictures.fragment.save.VipView vipViewTwo) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnBack = btnBack;
    this.btnDirectSave = btnDirectSave;
    this.btnPixel = btnPixel;
    this.btnSave = btnSave;
    this.cbNo = cbNo;
    this.cbYes = cbYes;
    this.rvRouting = rvRouting;
    this.tvDirectSave = tvDirectSave;
    this.tvPixel = tvPixel;
    this.tvSave = tvSave;
    this.tvSubscribe = tvSubscribe;
    this.bgVip = bgVip;
    this.tvSubscribeContentOne = tvSubscribeContentOne;
    this.tvSubscribeContentTwo = tvSubscribeContentTwo;
    this.vipViewOne = vipViewOne;
    this.vipViewTwo = vipViewTwo;
  }

  @NonNull
  public static FragmentLongPicturesSaveBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentLongPicturesSaveBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the new tree is added to root; with false, root only supplies layout
    // params and the tree is returned unattached.
    return ViewDataBinding.<FragmentLongPicturesSaveBinding>inflateInternal(inflater, R.layout.fragment_long_pictures_save, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentLongPicturesSaveBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentLongPicturesSaveBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // With no parent, the root view's layout params from the layout file are dropped, so the
    // caller must give it params when adding it to a container.
    return ViewDataBinding.<FragmentLongPicturesSaveBinding>inflateInternal(inflater, R.layout.fragment_long_pictures_save, null, false, component);
  }

  public static FragmentLongPicturesSaveBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentLongPicturesSaveBinding bind(@NonNull View view, @Nullable Object component) {
    // Returns the binding for an existing view; the cast holds only when view came from
    // fragment_long_pictures_save.
    return (FragmentLongPicturesSaveBinding)bind(component, view, R.layout.fragment_long_pictures_save);
  }
}
