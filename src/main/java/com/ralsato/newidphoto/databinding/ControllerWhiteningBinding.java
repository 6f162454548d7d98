/*
 * Base binding for controller_whitening. It exposes the layout's IndicatorSeekBar as isbWhitening
 * and keeps the WhiteningController variable in mViewModel, which only the subclass's setViewModel
 * writes. The static inflate overloads inflate that layout through
 * ViewDataBinding.inflateInternal, and the bind overloads wrap a view already inflated from it.
 * Each overload without a component passes DataBindingUtil.getDefaultComponent() on to the one
 * that takes a component.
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

import com.ralsato.common_ui.seekbar.IndicatorSeekBar;
import com.ralsato.newidphoto.R;

/**
 * Typed view holder for controller_whitening.
 */
public abstract class ControllerWhiteningBinding extends ViewDataBinding {
  @NonNull
  public final IndicatorSeekBar isbWhitening;

  @Bindable
  protected com.ralsato.newidphoto.controller.beauty.WhiteningController mViewModel;

  protected ControllerWhiteningBinding(Object _bindingComponent, View _root, int _localFieldCount, IndicatorSeekBar isbWhitening) {
    super(_bindingComponent, _root, _localFieldCount);
    this.isbWhitening = isbWhitening;
  }

  /**
   * Abstract so that the subclass's setter can also raise the dirty flag and notify observers.
   */
  public abstract void setViewModel(@Nullable com.ralsato.newidphoto.controller.beauty.WhiteningController viewModel);

  @Nullable
  public com.ralsato.newidphoto.controller.beauty.WhiteningController getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static ControllerWhiteningBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // Resolves the default component and defers to the four-argument overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ControllerWhiteningBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ControllerWhiteningBinding>inflateInternal(inflater, R.layout.controller_whitening, root, attachToRoot, component);
  }

  @NonNull
  public static ControllerWhiteningBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ControllerWhiteningBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // A null root and false: the layout is not attached and gets no parent layout parameters.
    return ViewDataBinding.<ControllerWhiteningBinding>inflateInternal(inflater, R.layout.controller_whitening, null, false, component);
  }

  public static ControllerWhiteningBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ControllerWhiteningBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only for a view inflated from controller_whitening.
    return (ControllerWhiteningBinding)bind(component, view, R.layout.controller_whitening);
  }
}
