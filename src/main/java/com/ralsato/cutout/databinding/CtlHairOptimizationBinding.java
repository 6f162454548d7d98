/*
 * Declares typed fields for the views of the ctl_hair_optimization layout and a bindable
 * controller slot. It also provides static helpers that inflate that layout, or attach to an
 * already inflated view, and return the binding. Each inflate overload without a component fills
 * in DataBindingUtil's default component and ends in inflateInternal with
 * R.layout.ctl_hair_optimization. setController is abstract, so a subclass must supply it.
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

import com.ralsato.common_ui.magicindicator.MagicIndicator;
import com.ralsato.common_ui.seekbar.IndicatorSeekBar;
import com.ralsato.cutout.R;
import com.ralsato.cutout.controller.HairOptimizationController;

/**
 * Abstract, so a subclass supplies setController and the binding logic; the fields here only give
 * typed access to the layout's views.
 */
public abstract class CtlHairOptimizationBinding extends ViewDataBinding {
  @NonNull
  public final View backgroundView;

  @NonNull
  public final ImageView leftImage;

  @NonNull
  public final IndicatorSeekBar sizeSeekBar;

  @NonNull
  public final ImageView rightImage;

  @NonNull
  public final MagicIndicator manualAutoSwitch;

  @NonNull
  public final MagicIndicator markEraseSwitch;

  @NonNull
  public final TextView actionText;

  @NonNull
  public final TextView sizeLabel;

  @Bindable
  public HairOptimizationController mController;

  /**
   * Takes views that the subclass has already located; _localFieldCount is the number of
   * observable fields the binding watches.
   */
  public CtlHairOptimizationBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View backgroundView, ImageView leftImage, IndicatorSeekBar sizeSeekBar,
      ImageView rightImage, MagicIndicator manualAutoSwitch, MagicIndicator markEraseSwitch,
      TextView actionText, TextView sizeLabel) {
    super(_bindingComponent, _root, _localFieldCount);
    this.backgroundView = backgroundView;
    this.leftImage = leftImage;
    this.sizeSeekBar = sizeSeekBar;
    this.rightImage = rightImage;
    this.manualAutoSwitch = manualAutoSwitch;
    this.markEraseSwitch = markEraseSwitch;
    this.actionText = actionText;
    this.sizeLabel = sizeLabel;
  }

  public abstract void setController(@Nullable HairOptimizationController controller);

  @Nullable
  public HairOptimizationController getController() {
    return mController;
  }

  @NonNull
  public static CtlHairOptimizationBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates to the component overload with DataBindingUtil's default component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static CtlHairOptimizationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CtlHairOptimizationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root only supplies layout params; with true, the inflated view is
    // also added to root.
    return ViewDataBinding.<CtlHairOptimizationBinding>inflateInternal(inflater, R.layout.ctl_hair_optimization, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static CtlHairOptimizationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent, so the inflated root gets no layout params from a parent.
    return ViewDataBinding.<CtlHairOptimizationBinding>inflateInternal(inflater, R.layout.ctl_hair_optimization, null, false, component);
  }

  public static CtlHairOptimizationBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static CtlHairOptimizationBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds a view that is already inflated; the cast assumes it was inflated from
    // ctl_hair_optimization.
    return (CtlHairOptimizationBinding)bind(component, view, R.layout.ctl_hair_optimization);
  }
}
