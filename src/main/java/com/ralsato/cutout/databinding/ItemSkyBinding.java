/*
 * Holds the three views of the item_sky layout, a RadiusImageView, the itemLock ImageView and a
 * ProgressBar, and makes the binding by inflating that layout or by binding a view already
 * inflated from it. The overloads without a component pass DataBindingUtil's default component on
 * to the deprecated ones, which call ViewDataBinding's inflateInternal or bind with
 * R.layout.item_sky. No variables are declared, so callers set the image, the lock and the
 * progress through the fields.
 */
package com.ralsato.cutout.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import android.widget.ImageView;
import android.widget.ProgressBar;
import com.ralsato.common_ui.RadiusImageView;
import com.ralsato.cutout.R;

public abstract class ItemSkyBinding extends ViewDataBinding {
  @NonNull
  public final RadiusImageView skyImage;

  @NonNull
  public final ImageView itemLock;

  @NonNull
  public final ProgressBar downloadBar;

  protected ItemSkyBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RadiusImageView skyImage, ImageView itemLock, ProgressBar downloadBar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.skyImage = skyImage;
    this.itemLock = itemLock;
    this.downloadBar = downloadBar;
  }

  @NonNull
  public static ItemSkyBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // With attachToRoot true the row is added to root at once; with false, root only supplies the
    // layout params.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemSkyBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemSkyBinding>inflateInternal(inflater, R.layout.item_sky, root, attachToRoot, component);
  }

  @NonNull
  public static ItemSkyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemSkyBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<ItemSkyBinding>inflateInternal(inflater, R.layout.item_sky, null, false, component);
  }

  public static ItemSkyBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemSkyBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the binding made for item_sky is an ItemSkyBinding.
    return (ItemSkyBinding)bind(component, view, R.layout.item_sky);
  }
}
