/*
 * Declares the typed view handles for the tone curve layout: nine ImageViews, four TextViews, a
 * ConstraintLayout, a CurveView and a PreviewImageView. Each handle is a public final field filled
 * once by the constructor, which the Impl subclass calls with views taken from the inflated tree.
 * The static inflate and bind methods are the entry points. The short overloads supply
 * DataBindingUtil's default component and forward to the deprecated ones, which inflate or bind
 * R.layout.graft_fragment_tone_curve and cast the result.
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
import com.ralsato.graft.controller.toning.tonecurve.PreviewImageView;
import com.ralsato.photoedit.widget.curve.CurveView;

public abstract class GraftFragmentToneCurveBinding extends ViewDataBinding {
  @NonNull
  public final ImageView blueIcon;

  @NonNull
  public final ImageView closeIcon;

  @NonNull
  public final ImageView colorFilter;

  @NonNull
  public final ConstraintLayout colorLayout;

  @NonNull
  public final ImageView confirmIcon;

  @NonNull
  public final ImageView curveShowButton;

  @NonNull
  public final ImageView curvesResetButton;

  @NonNull
  public final CurveView curvesView;

  @NonNull
  public final ImageView greenIcon;

  @NonNull
  public final ImageView redIcon;

  @NonNull
  public final ImageView rgbIcon;

  @NonNull
  public final TextView blueLabel;

  @NonNull
  public final TextView greenLabel;

  @NonNull
  public final TextView redLabel;

  @NonNull
  public final TextView rgbLabel;

  @NonNull
  public final PreviewImageView previewView;

  /**
   * Parameter order differs from field order, so the Impl must pass views in exactly this
   * sequence; swapping two ImageView arguments, such as closeIcon and confirmIcon, still compiles
   * but binds each field to the wrong view.
   */
  public GraftFragmentToneCurveBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView colorFilter, ConstraintLayout colorLayout, ImageView curveShowButton,
      ImageView curvesResetButton, CurveView curvesView, ImageView blueIcon, ImageView closeIcon,
      ImageView confirmIcon, ImageView greenIcon, ImageView redIcon, ImageView rgbIcon,
      PreviewImageView previewView, TextView blueLabel, TextView greenLabel, TextView redLabel,
      TextView rgbLabel) {
    super(_bindingComponent, _root, _localFieldCount);
    this.blueIcon = blueIcon;
    this.closeIcon = closeIcon;
    this.colorFilter = colorFilter;
    this.colorLayout = colorLayout;
    this.confirmIcon = confirmIcon;
    this.curveShowButton = curveShowButton;
    this.curvesResetButton = curvesResetButton;
    this.curvesView = curvesView;
    this.greenIcon = greenIcon;
    this.redIcon = redIcon;
    this.rgbIcon = rgbIcon;
    this.blueLabel = blueLabel;
    this.greenLabel = greenLabel;
    this.redLabel = redLabel;
    this.rgbLabel = rgbLabel;
    this.previewView = previewView;
  }

  @NonNull
  public static GraftFragmentToneCurveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Fills in the default component so the caller need not pass one; inflation goes through the
    // deprecated overload below.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static GraftFragmentToneCurveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    return (GraftFragmentToneCurveBinding)inflateInternal(inflater, R.layout.graft_fragment_tone_curve, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static GraftFragmentToneCurveBinding inflate(@NonNull LayoutInflater inflater) {
    // Forwards with the default component to the two-argument overload, which inflates with no
    // parent.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static GraftFragmentToneCurveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    // Passes no parent and false for attaching, so the returned root is detached and the caller
    // must add it to a container.
    return (GraftFragmentToneCurveBinding)inflateInternal(inflater, R.layout.graft_fragment_tone_curve, null, false, bindingComponent);
  }

  public static GraftFragmentToneCurveBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static GraftFragmentToneCurveBinding bind(@NonNull View view,
      @Nullable Object bindingComponent) {
    // Wraps an already inflated view; the view must be the root of graft_fragment_tone_curve for
    // the cast to hold.
    return (GraftFragmentToneCurveBinding)bind(bindingComponent, view, R.layout.graft_fragment_tone_curve);
  }
}
