/*
 * Abstract binding for dialog_maximum_pixel_select, exposing a title TextView, a RecyclerView and
 * a cancel TextView as public final fields. Callers reach it through the static inflate and bind
 * methods. The non-deprecated overloads supply DataBindingUtil's default component and forward to
 * the deprecated ones. Those pass the layout id to the library's inflateInternal or bind, and the
 * library then creates the Impl subclass, which fills the fields from the views it mapped by id.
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

public abstract class DialogMaximumPixelSelectBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.TextView cancelText;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView rvMaximumPixel;

  @NonNull
  public final android.widget.TextView titleText;

  /**
   * Parameters arrive in the declared field order cancelText, rvMaximumPixel, titleText rather
   * than in slot order, so the Impl reorders its slots to match.
   */
  protected DialogMaximumPixelSelectBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.TextView cancelText, androidx.recyclerview.widget.RecyclerView rvMaximumPixel, android.widget.TextView titleText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cancelText = cancelText;
    this.rvMaximumPixel = rvMaximumPixel;
    this.titleText = titleText;
  }

  @NonNull
  public static DialogMaximumPixelSelectBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogMaximumPixelSelectBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<DialogMaximumPixelSelectBinding>inflateInternal(inflater, R.layout.dialog_maximum_pixel_select, root, attachToRoot, component);
  }

  @NonNull
  public static DialogMaximumPixelSelectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogMaximumPixelSelectBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<DialogMaximumPixelSelectBinding>inflateInternal(inflater, R.layout.dialog_maximum_pixel_select, null, false, component);
  }

  public static DialogMaximumPixelSelectBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogMaximumPixelSelectBinding bind(@NonNull View view, @Nullable Object component) {
    // Expects the root view inflated from this layout, because the library picks the binding class
    // from the layout id given here.
    return (DialogMaximumPixelSelectBinding)bind(component, view, R.layout.dialog_maximum_pixel_select);
  }
}
