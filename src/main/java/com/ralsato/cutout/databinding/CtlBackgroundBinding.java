/*
 * Holds typed references to four controls of the ctl_background layout: a seek bar, a recycler
 * view, a selectable image view and an auto-fitting text view. Static helpers inflate or bind that
 * layout. Inflation goes through ViewDataBinding.inflateInternal with R.layout.ctl_background, and
 * wrapping an existing view goes through bind. Each method without a component fills in
 * DataBindingUtil.getDefaultComponent() and forwards to the variant that takes one. The subclass
 * decides which found view fills each field.
 */
package com.ralsato.cutout.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.ralsato.common_ui.autofit.AutoFitTextView;
import com.ralsato.common_ui.seekbar.IndicatorSeekBar;
import com.ralsato.common_ui.selection.SelImageView;
import com.ralsato.cutout.R;

public abstract class CtlBackgroundBinding extends ViewDataBinding {
  @NonNull
  public final IndicatorSeekBar outlineRadiusSeekBar;

  @NonNull
  public final RecyclerView colorsRecyclerView;

  @NonNull
  public final SelImageView softButton;

  @NonNull
  public final AutoFitTextView sizeText;

  /**
   * The parameter order here is not the slot order used by the subclass, so each argument must
   * match its field by type and meaning, not by position in the layout.
   */
  public CtlBackgroundBinding(Object _bindingComponent, View _root, int _localFieldCount,
      IndicatorSeekBar outlineRadiusSeekBar, RecyclerView colorsRecyclerView,
      SelImageView softButton, AutoFitTextView sizeText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.outlineRadiusSeekBar = outlineRadiusSeekBar;
    this.colorsRecyclerView = colorsRecyclerView;
    this.softButton = softButton;
    this.sizeText = sizeText;
  }

  @NonNull
  public static CtlBackgroundBinding inflateView(@NonNull LayoutInflater inflater) {
    return inflateViewWithComponent(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static CtlBackgroundBinding inflateViewWithGroup(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflateViewWithGroupAndComponent(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static CtlBackgroundBinding inflateViewWithGroupAndComponent(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object component) {
    // When attachToRoot is true, root must be non-null for the inflated view to be added to it.
    return ViewDataBinding.<CtlBackgroundBinding>inflateInternal(inflater, R.layout.ctl_background, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static CtlBackgroundBinding inflateViewWithComponent(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent and attachToRoot false, so the root comes back unattached.
    return ViewDataBinding.<CtlBackgroundBinding>inflateInternal(inflater, R.layout.ctl_background, null, false, component);
  }

  public static CtlBackgroundBinding bindView(@NonNull View view) {
    return bindViewWithComponent(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static CtlBackgroundBinding bindViewWithComponent(@NonNull View view,
      @Nullable Object component) {
    // The cast relies on the view having been inflated from ctl_background.
    return (CtlBackgroundBinding)bind(component, view, R.layout.ctl_background);
  }
}
