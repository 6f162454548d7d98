/*
 * Declares the binding for include_bottom_title: a title text, two image buttons and a bindable
 * BaseCutoutController variable. A subclass stores the controller in the protected field through
 * setController, and getController reads it back. The static inflate and bind overloads resolve to
 * R.layout.include_bottom_title, using the default component when none is given.
 */
package com.ralsato.cutout.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.ralsato.cutout.R;
import com.ralsato.cutout.controller.BaseCutoutController;

public abstract class IncludeBottomTitleBinding extends ViewDataBinding {

  @NonNull
  public final ImageView firstButton;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final ImageView secondButton;

  @Bindable
  protected BaseCutoutController controller;

  /**
   * The parameters come in the order title, first button, second button, unlike the field order.
   */
  public IncludeBottomTitleBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView titleText, ImageView firstButton, ImageView secondButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.titleText = titleText;
    this.firstButton = firstButton;
    this.secondButton = secondButton;
  }

  /**
   * The implementation marks the binding dirty, notifies BR.controller and schedules a rebind.
   */
  public abstract void setController(@Nullable BaseCutoutController controller);

  @Nullable
  public BaseCutoutController getController() {
    // Returns null until a controller has been set.
    return controller;
  }

  @NonNull
  public static IncludeBottomTitleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static IncludeBottomTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Passes root and attachToRoot through unchanged, adding only the default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static IncludeBottomTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates this layout and returns the binding created for its root view.
    return ViewDataBinding.<IncludeBottomTitleBinding>inflateInternal(inflater, R.layout.include_bottom_title, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static IncludeBottomTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<IncludeBottomTitleBinding>inflateInternal(inflater, R.layout.include_bottom_title, null, false, component);
  }

  public static IncludeBottomTitleBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static IncludeBottomTitleBinding bind(@NonNull View view, @Nullable Object component) {
    // Looks up the binding for an already inflated view of this layout and casts it to this type.
    return (IncludeBottomTitleBinding) ViewDataBinding.bind(component, view, R.layout.include_bottom_title);
  }
}
