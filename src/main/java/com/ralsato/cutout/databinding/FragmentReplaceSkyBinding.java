/*
 * Exposes the sky-replacement screen's views as typed fields. Among them are three
 * IndicatorSeekBar controls, a RecyclerView for choosing a sky, a ReplaceSkyView, and back, reset
 * and save SelImageViews. Static inflate and bind overloads create or attach the binding for the
 * fragment_replace_sky layout. Overloads without a component pass the default component to
 * deprecated ones, which call ViewDataBinding.
 */
package com.ralsato.cutout.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.ralsato.common_ui.autofit.AutoFitTextView;
import com.ralsato.common_ui.seekbar.IndicatorSeekBar;
import com.ralsato.common_ui.selection.SelImageView;
import com.ralsato.cutout.R;
import com.ralsato.replacesky.ReplaceSkyView;

/**
 * Has no bindable variables; every field is final and set once in the constructor.
 */
public abstract class FragmentReplaceSkyBinding extends ViewDataBinding {
  @NonNull
  public final ImageView helpMeButton;

  @NonNull
  public final IndicatorSeekBar isbRefineEdge;

  @NonNull
  public final IndicatorSeekBar isbRemoveWhiteEdge;

  @NonNull
  public final IndicatorSeekBar isbSkyMove;

  @NonNull
  public final ReplaceSkyView replaceSkyView;

  @NonNull
  public final RecyclerView rvSkySelect;

  @NonNull
  public final SelImageView svBack;

  @NonNull
  public final SelImageView svReset;

  @NonNull
  public final SelImageView svSave;

  @NonNull
  public final AutoFitTextView tvManualAdjustment;

  @NonNull
  public final TextView tvRemoveWhiteEdge;

  @NonNull
  public final TextView tvStrength;

  /**
   * The parameters start with the three seekbars (refine edge, remove white edge, sky move),
   * followed by the help button, unlike the field order. A subclass must pass views in this order.
   */
  public FragmentReplaceSkyBinding(Object _bindingComponent, View _root, int _localFieldCount,
      IndicatorSeekBar isbRefineEdge, IndicatorSeekBar isbRemoveWhiteEdge,
      IndicatorSeekBar isbSkyMove, ImageView helpMeButton, ReplaceSkyView replaceSkyView,
      RecyclerView rvSkySelect, SelImageView svBack, SelImageView svReset, SelImageView svSave,
      AutoFitTextView tvManualAdjustment, TextView tvRemoveWhiteEdge, TextView tvStrength) {
    super(_bindingComponent, _root, _localFieldCount);
    this.helpMeButton = helpMeButton;
    this.isbRefineEdge = isbRefineEdge;
    this.isbRemoveWhiteEdge = isbRemoveWhiteEdge;
    this.isbSkyMove = isbSkyMove;
    this.replaceSkyView = replaceSkyView;
    this.rvSkySelect = rvSkySelect;
    this.svBack = svBack;
    this.svReset = svReset;
    this.svSave = svSave;
    this.tvManualAdjustment = tvManualAdjustment;
    this.tvRemoveWhiteEdge = tvRemoveWhiteEdge;
    this.tvStrength = tvStrength;
  }

  @NonNull
  public static FragmentReplaceSkyBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand that inflates with no parent and the default component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentReplaceSkyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentReplaceSkyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Chooses the binding class from fragment_replace_sky and attaches the new tree to root only
    // when attachToRoot is true.
    return ViewDataBinding.<FragmentReplaceSkyBinding>inflateInternal(inflater, R.layout.fragment_replace_sky, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static FragmentReplaceSkyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent and attachToRoot false, the caller gets a detached tree and must add it
    // itself.
    return ViewDataBinding.<FragmentReplaceSkyBinding>inflateInternal(inflater, R.layout.fragment_replace_sky, null, false, component);
  }

  public static FragmentReplaceSkyBinding bind(@NonNull View view) {
    // Binds an existing view using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentReplaceSkyBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must come from fragment_replace_sky for the cast to succeed.
    return (FragmentReplaceSkyBinding)bind(component, view, R.layout.fragment_replace_sky);
  }
}
