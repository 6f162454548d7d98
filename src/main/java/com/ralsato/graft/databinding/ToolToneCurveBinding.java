/*
 * Abstract binding for the tool_tone_curve layout: it holds final references to the layout's
 * views, among them a CurveView, ImageView and TextView fields for RGB, red, green and blue, and
 * the binding of an included bottom-control layout. The static inflate and bind methods pass
 * R.layout.tool_tone_curve to ViewDataBinding, which builds the concrete subclass; that subclass
 * locates each view and hands them to the constructor.
 */
package com.ralsato.graft.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.ralsato.graft.R;
import com.ralsato.photoedit.widget.curve.CurveView;

public abstract class ToolToneCurveBinding extends ViewDataBinding {
  /**
   * Binding of the included bottom-control layout; the subclass forwards invalidation, pending
   * checks and lifecycle calls to it.
   */
  @NonNull
  public final ToolBottomControlBinding bottomControl;

  @NonNull
  public final ImageView colorFilter;

  @NonNull
  public final ConstraintLayout colorLayout;

  @NonNull
  public final ImageView curveShow;

  @NonNull
  public final ImageView curvesReset;

  @NonNull
  public final CurveView curvesView;

  @NonNull
  public final ImageView ivBlue;

  @NonNull
  public final ImageView ivGreen;

  @NonNull
  public final ImageView ivRed;

  @NonNull
  public final ImageView ivRgb;

  @NonNull
  public final TextView tvBlue;

  @NonNull
  public final TextView tvGreen;

  @NonNull
  public final TextView tvRed;

  @NonNull
  public final TextView tvRgb;

  /**
   * _localFieldCount goes to ViewDataBinding, which uses it to size the fields it observes; the
   * views are stored as given, with bottomControl taken after ivRgb in the argument list rather
   * than in field order.
   */
  public ToolToneCurveBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView colorFilter, ConstraintLayout colorLayout, ImageView curveShow,
      ImageView curvesReset, CurveView curvesView, ImageView ivBlue, ImageView ivGreen,
      ImageView ivRed, ImageView ivRgb, ToolBottomControlBinding bottomControl, TextView tvBlue,
      TextView tvGreen, TextView tvRed, TextView tvRgb) {
    super(_bindingComponent, _root, _localFieldCount);
    this.colorFilter = colorFilter;
    this.colorLayout = colorLayout;
    this.curveShow = curveShow;
    this.curvesReset = curvesReset;
    this.curvesView = curvesView;
    this.ivBlue = ivBlue;
    this.ivGreen = ivGreen;
    this.ivRed = ivRed;
    this.ivRgb = ivRgb;
    this.bottomControl = bottomControl;
    this.tvBlue = tvBlue;
    this.tvGreen = tvGreen;
    this.tvRed = tvRed;
    this.tvRgb = tvRgb;
  }

  /**
   * Uses the default component held by DataBindingUtil, which may be null, and inflates with no
   * parent.
   */
  @NonNull
  public static ToolToneCurveBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ToolToneCurveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    // Parent null and attachToRoot false leave the returned root detached; the cast relies on the
    // mapper for R.layout.tool_tone_curve building this type.
    return (ToolToneCurveBinding)ViewDataBinding.inflateInternal(inflater, R.layout.tool_tone_curve, null, false, bindingComponent);
  }

  @NonNull
  public static ToolToneCurveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ToolToneCurveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    // With attachToRoot true and a non-null root, the inflated view is added to that parent.
    return (ToolToneCurveBinding)ViewDataBinding.inflateInternal(inflater, R.layout.tool_tone_curve, root, attachToRoot, bindingComponent);
  }

  /**
   * Wraps a view already inflated from tool_tone_curve; ViewDataBinding.bind finds the mapper by
   * layout id, and that mapper checks the view's tag.
   */
  public static ToolToneCurveBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ToolToneCurveBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
    return (ToolToneCurveBinding)bind(bindingComponent, view, R.layout.tool_tone_curve);
  }
}
