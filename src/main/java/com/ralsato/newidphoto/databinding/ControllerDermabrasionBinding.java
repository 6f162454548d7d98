/*
 * Declares the dermabrasion controller binding: two AutoFitTextView labels and two
 * IndicatorSeekBar sliders from the controller_dermabrasion layout, plus a bindable
 * DermabrasionController slot. When no component is given, the static inflate and bind overloads
 * forward to DataBindingUtil's default component and then to ViewDataBinding with
 * R.layout.controller_dermabrasion. Storing the controller is left to the subclass through the
 * abstract setViewModel, while getViewModel reads the shared mViewModel field.
 */
package com.ralsato.newidphoto.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.ralsato.common_ui.autofit.AutoFitTextView;
import com.ralsato.common_ui.seekbar.IndicatorSeekBar;
import com.ralsato.newidphoto.R;
import com.ralsato.newidphoto.controller.beauty.DermabrasionController;

public abstract class ControllerDermabrasionBinding extends ViewDataBinding {
  @NonNull
  public final AutoFitTextView aftBrightness;

  @NonNull
  public final AutoFitTextView aftDermabrasion;

  @NonNull
  public final IndicatorSeekBar isbBrightness;

  @NonNull
  public final IndicatorSeekBar isbDermabrasion;

  /**
   * Set through setViewModel, or through setVariable with BR.viewModel. It may be
   * null.
   */
  @Bindable
  public DermabrasionController mViewModel;

  /**
   * The views arrive already cast by the subclass, in alphabetical parameter order: the two labels
   * first, then the two seek bars.
   */
  public ControllerDermabrasionBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AutoFitTextView aftBrightness, AutoFitTextView aftDermabrasion,
      IndicatorSeekBar isbBrightness, IndicatorSeekBar isbDermabrasion) {
    super(_bindingComponent, _root, _localFieldCount);
    this.aftBrightness = aftBrightness;
    this.aftDermabrasion = aftDermabrasion;
    this.isbBrightness = isbBrightness;
    this.isbDermabrasion = isbDermabrasion;
  }

  @NonNull
  public static ControllerDermabrasionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ControllerDermabrasionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Passes root and attachToRoot through unchanged and only fills in the default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ControllerDermabrasionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ControllerDermabrasionBinding>inflateInternal(inflater, R.layout.controller_dermabrasion, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static ControllerDermabrasionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ControllerDermabrasionBinding>inflateInternal(inflater, R.layout.controller_dermabrasion, null, false, component);
  }

  public static ControllerDermabrasionBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ControllerDermabrasionBinding bind(@NonNull View view, @Nullable Object component) {
    // Casts the base bind result, so the view must come from controller_dermabrasion for the cast
    // to hold.
    return (ControllerDermabrasionBinding)bind(component, view, R.layout.controller_dermabrasion);
  }

  /**
   * Returns whatever was last stored, or null before any controller is set.
   */
  @Nullable
  public DermabrasionController getViewModel() {
    return mViewModel;
  }

  /**
   * The subclass decides whether storing the controller also schedules a rebind.
   */
  public abstract void setViewModel(@Nullable DermabrasionController viewModel);
}
