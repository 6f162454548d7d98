/*
 * Exposes the views of R.layout.ctl_rm_white_edge and a bindable RangEraseController, the same
 * controller type the range-erase binding uses. The views are an IndicatorSeekBar, its TextView
 * and a MagicIndicator. The static bind and inflate overloads delegate to ViewDataBinding,
 * supplying DataBindingUtil.getDefaultComponent() when no component is given. setController is
 * left to the subclass.
 */
package com.ralsato.cutout.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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

public abstract class CtlRmWhiteEdgeBinding extends ViewDataBinding {
  /**
   * getController returns whatever value was last stored here.
   */
  @Bindable
  public RangEraseController mController;

  @NonNull
  public final IndicatorSeekBar removeWhiteEdgeSeekBar;

  @NonNull
  public final MagicIndicator magicIndicator;

  @NonNull
  public final TextView removeWhiteEdgeText;

  public CtlRmWhiteEdgeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      IndicatorSeekBar removeWhiteEdgeSeekBar, MagicIndicator magicIndicator,
      TextView removeWhiteEdgeText) {
    // The three view references are fixed for the binding's lifetime.
    super(_bindingComponent, _root, _localFieldCount);
    this.removeWhiteEdgeSeekBar = removeWhiteEdgeSeekBar;
    this.magicIndicator = magicIndicator;
    this.removeWhiteEdgeText = removeWhiteEdgeText;
  }

  public static CtlRmWhiteEdgeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static CtlRmWhiteEdgeBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast assumes the view is the root of a ctl_rm_white_edge layout.
    return (CtlRmWhiteEdgeBinding) ViewDataBinding.bind(component, view, R.layout.ctl_rm_white_edge);
  }

  @NonNull
  public static CtlRmWhiteEdgeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static CtlRmWhiteEdgeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static CtlRmWhiteEdgeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root only supplies layout parameters and the inflated view is not
    // added to it.
    return (CtlRmWhiteEdgeBinding) ViewDataBinding.inflateInternal(inflater, R.layout.ctl_rm_white_edge, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static CtlRmWhiteEdgeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the caller must attach the binding's root view.
    return (CtlRmWhiteEdgeBinding) ViewDataBinding.inflateInternal(inflater, R.layout.ctl_rm_white_edge, null, false, component);
  }

  @Nullable
  public RangEraseController getController() {
    return mController;
  }

  public abstract void setController(@Nullable RangEraseController controller);
}
