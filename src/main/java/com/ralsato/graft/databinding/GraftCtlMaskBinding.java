/*
 * Holds the four views of the graft_ctl_mask layout (a seek bar, two recycler views and a
 * selection image view) and the static factories that inflate that layout or bind an existing root
 * of it. The overloads without a component argument use DataBindingUtil's default component. The
 * ones with a component go to inflateInternal or bind with R.layout.graft_ctl_mask.
 */
package com.ralsato.graft.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.ralsato.common_ui.seekbar.IndicatorSeekBar;
import com.ralsato.common_ui.selection.SelImageView;
import com.ralsato.graft.R;

/**
 * Declares no bindable variables, so it carries only view references.
 */
public abstract class GraftCtlMaskBinding extends ViewDataBinding {
  @NonNull
  public final IndicatorSeekBar seekBar;

  @NonNull
  public final RecyclerView primaryRecyclerView;

  @NonNull
  public final RecyclerView secondaryRecyclerView;

  @NonNull
  public final SelImageView selectionImageView;

  /**
   * The views are assigned once and never change; _localFieldCount is passed to the base class
   * unchanged.
   */
  public GraftCtlMaskBinding(Object _bindingComponent, View _root, int _localFieldCount,
      IndicatorSeekBar seekBar, RecyclerView primaryRecyclerView, RecyclerView secondaryRecyclerView,
      SelImageView selectionImageView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.seekBar = seekBar;
    this.primaryRecyclerView = primaryRecyclerView;
    this.secondaryRecyclerView = secondaryRecyclerView;
    this.selectionImageView = selectionImageView;
  }

  @NonNull
  public static GraftCtlMaskBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static GraftCtlMaskBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent with attachToParent false gives a root with no parent layout params.
    return ViewDataBinding.<GraftCtlMaskBinding>inflateInternal(inflater, R.layout.graft_ctl_mask, null, false, component);
  }

  @NonNull
  public static GraftCtlMaskBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static GraftCtlMaskBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    return ViewDataBinding.<GraftCtlMaskBinding>inflateInternal(inflater, R.layout.graft_ctl_mask, parent, attachToParent, component);
  }

  /**
   * The view must be the root of a graft_ctl_mask layout, because the layout id selects the
   * binding class.
   */
  public static GraftCtlMaskBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static GraftCtlMaskBinding bind(@NonNull View view, @Nullable Object component) {
    return (GraftCtlMaskBinding)bind(component, view, R.layout.graft_ctl_mask);
  }
}
