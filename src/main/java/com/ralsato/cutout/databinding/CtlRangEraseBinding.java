/*
 * Gives typed access to the views of R.layout.ctl_rang_erase and holds a bindable
 * RangEraseController. The views are a background view, an action image, two IndicatorSeekBars
 * with their TextViews, and a MagicIndicator. The static bind and inflate methods resolve to
 * ViewDataBinding.bind or inflateInternal, and the overloads without a component pass
 * DataBindingUtil.getDefaultComponent(). The concrete subclass implements setController.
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
import com.ralsato.cutout.controller.RangEraseController;

public abstract class CtlRangEraseBinding extends ViewDataBinding {
  @Bindable
  public RangEraseController mController;

  @NonNull
  public final View background;

  @NonNull
  public final ImageView actionImage;

  @NonNull
  public final IndicatorSeekBar removeWhiteEdgeSeekBar;

  @NonNull
  public final IndicatorSeekBar toleranceSeekBar;

  @NonNull
  public final MagicIndicator magicIndicator;

  @NonNull
  public final TextView removeWhiteEdgeText;

  @NonNull
  public final TextView toleranceText;

  public CtlRangEraseBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View background, ImageView actionImage, IndicatorSeekBar removeWhiteEdgeSeekBar,
      IndicatorSeekBar toleranceSeekBar, MagicIndicator magicIndicator,
      TextView removeWhiteEdgeText, TextView toleranceText) {
    // _localFieldCount is the number of observable fields the subclass tracks. The view references
    // are stored once and cannot be reassigned.
    super(_bindingComponent, _root, _localFieldCount);
    this.background = background;
    this.actionImage = actionImage;
    this.removeWhiteEdgeSeekBar = removeWhiteEdgeSeekBar;
    this.toleranceSeekBar = toleranceSeekBar;
    this.magicIndicator = magicIndicator;
    this.removeWhiteEdgeText = removeWhiteEdgeText;
    this.toleranceText = toleranceText;
  }

  public static CtlRangEraseBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static CtlRangEraseBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast assumes the view is the root of a ctl_rang_erase layout.
    return (CtlRangEraseBinding) ViewDataBinding.bind(component, view, R.layout.ctl_rang_erase);
  }

  @NonNull
  public static CtlRangEraseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static CtlRangEraseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static CtlRangEraseBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the inflated root is added to root. With false, root only supplies
    // layout parameters.
    return (CtlRangEraseBinding) ViewDataBinding.inflateInternal(inflater, R.layout.ctl_rang_erase, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static CtlRangEraseBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflates with no parent and without attaching, so the caller must add the returned binding's
    // root view to a parent.
    return (CtlRangEraseBinding) ViewDataBinding.inflateInternal(inflater, R.layout.ctl_rang_erase, null, false, component);
  }

  @Nullable
  public RangEraseController getController() {
    return mController;
  }

  /**
   * setVariable in the implementation calls this for BR.controller.
   */
  public abstract void setController(@Nullable RangEraseController controller);
}
