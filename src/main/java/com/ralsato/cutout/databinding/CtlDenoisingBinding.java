/*
 * Holds typed references to the ctl_denoising layout's guideline, background view, tolerance seek
 * bar and text, and two selectable option views. It also holds one bindable DenoisingController
 * that subclasses set through setDenoising. getDenoising returns the last stored controller, or
 * null before any is set. Static helpers inflate ctl_denoising through
 * ViewDataBinding.inflateInternal, or wrap an existing view through bind. Methods without a
 * component use DataBindingUtil.getDefaultComponent(). The subclass decides which found view fills
 * each field.
 */
package com.ralsato.cutout.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.ralsato.common_ui.seekbar.IndicatorSeekBar;
import com.ralsato.common_ui.selection.SelImageView;
import com.ralsato.cutout.R;
import com.ralsato.cutout.controller.DenoisingController;

public abstract class CtlDenoisingBinding extends ViewDataBinding {
  @NonNull
  public final Guideline guideline;

  @NonNull
  public final View background;

  @NonNull
  public final IndicatorSeekBar toleranceSeekBar;

  @NonNull
  public final SelImageView optionOneView;

  @NonNull
  public final SelImageView optionTwoView;

  @NonNull
  public final TextView toleranceText;

  /**
   * Written only by the subclass's setDenoising. Click handlers read it at click time, so a
   * controller set later is still the one they use.
   */
  @Bindable
  public DenoisingController mDenoising;

  /**
   * The controller is not passed in, so a new binding starts with mDenoising null and clicks do
   * nothing until it is set.
   */
  public CtlDenoisingBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Guideline guideline, View background, IndicatorSeekBar toleranceSeekBar,
      SelImageView optionOneView, SelImageView optionTwoView, TextView toleranceText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.guideline = guideline;
    this.background = background;
    this.toleranceSeekBar = toleranceSeekBar;
    this.optionOneView = optionOneView;
    this.optionTwoView = optionTwoView;
    this.toleranceText = toleranceText;
  }

  /**
   * Also reached through setVariable with BR.denoising.
   */
  public abstract void setDenoising(@Nullable DenoisingController denoising);

  @Nullable
  public DenoisingController getDenoising() {
    return mDenoising;
  }

  @NonNull
  public static CtlDenoisingBinding inflateView(@NonNull LayoutInflater inflater) {
    return inflateViewWithComponent(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static CtlDenoisingBinding inflateViewWithGroup(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflateViewWithGroupAndComponent(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static CtlDenoisingBinding inflateViewWithGroupAndComponent(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object component) {
    return ViewDataBinding.<CtlDenoisingBinding>inflateInternal(inflater, R.layout.ctl_denoising, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static CtlDenoisingBinding inflateViewWithComponent(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent and attachToRoot false, so the root is returned unattached.
    return ViewDataBinding.<CtlDenoisingBinding>inflateInternal(inflater, R.layout.ctl_denoising, null, false, component);
  }

  public static CtlDenoisingBinding bindView(@NonNull View view) {
    return bindViewWithComponent(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static CtlDenoisingBinding bindViewWithComponent(@NonNull View view,
      @Nullable Object component) {
    // The cast relies on the view having been inflated from ctl_denoising.
    return (CtlDenoisingBinding)bind(component, view, R.layout.ctl_denoising);
  }
}
