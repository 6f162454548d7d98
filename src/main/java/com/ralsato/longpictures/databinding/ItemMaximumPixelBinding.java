/*
 * Holds the views of the item_maximum_pixel layout, a text view, a plain view and an image view,
 * as final fields set once by the constructor. The static inflate overloads inflate that layout
 * through ViewDataBinding.inflateInternal, and the bind overloads wrap a view already inflated
 * from it. Each overload without a component passes DataBindingUtil.getDefaultComponent() to the
 * one that takes a component. This type declares no variable setters, so a binding only carries
 * view references.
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

public abstract class ItemMaximumPixelBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.TextView tvPixel;

  @NonNull
  public final android.view.View underscore;

  @NonNull
  public final android.widget.ImageView vipFlag;

  /**
   * _localFieldCount goes straight to ViewDataBinding as the number of observed fields; the
   * subclass passes 0.
   */
  protected ItemMaximumPixelBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.TextView tvPixel, android.view.View underscore, android.widget.ImageView vipFlag) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvPixel = tvPixel;
    this.underscore = underscore;
    this.vipFlag = vipFlag;
  }

  @NonNull
  public static ItemMaximumPixelBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Resolves the default component and defers to the four-argument overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemMaximumPixelBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the inflated layout is added to root; with false, root only supplies
    // layout parameters.
    return ViewDataBinding.<ItemMaximumPixelBinding>inflateInternal(inflater, R.layout.item_maximum_pixel, root, attachToRoot, component);
  }

  @NonNull
  public static ItemMaximumPixelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemMaximumPixelBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // A null root and false mean the layout gets no parent layout parameters and is not attached
    // anywhere.
    return ViewDataBinding.<ItemMaximumPixelBinding>inflateInternal(inflater, R.layout.item_maximum_pixel, null, false, component);
  }

  public static ItemMaximumPixelBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemMaximumPixelBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only when the view was inflated from item_maximum_pixel, since bind looks the
    // binding up by that layout id.
    return (ItemMaximumPixelBinding)bind(component, view, R.layout.item_maximum_pixel);
  }
}
