/*
 * Declares the views and the LayerController variable of the graft_ctl_layer layout, plus the
 * static factories that produce a binding for it. Each inflate or bind overload without a
 * component argument passes DataBindingUtil's default component to the overload that takes one.
 * That overload calls inflateInternal or bind with R.layout.graft_ctl_layer.
 * GraftCtlLayerBindingImpl supplies setLayerController and the view update logic.
 */
package com.ralsato.graft.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.ralsato.common_ui.TextSeekBar;
import com.ralsato.common_ui.selection.SelImageView;
import com.ralsato.graft.R;
import com.ralsato.graft.controller.layer.LayerController;

public abstract class GraftCtlLayerBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView layerRecyclerView;

  @NonNull
  public final LinearLayout llAlpha;

  @NonNull
  public final LinearLayout llLayerBtn;

  @NonNull
  public final TextSeekBar opacitySeekBar;

  @NonNull
  public final SelImageView siContentCopy;

  @NonNull
  public final SelImageView siFlipToBack;

  @NonNull
  public final SelImageView siLayerMove;

  @NonNull
  public final SelImageView siLayers;

  @NonNull
  public final SelImageView siToggleVisibility;

  @NonNull
  public final SelImageView siTune;

  @NonNull
  public final SelImageView siUndo;

  @NonNull
  public final SelImageView siVerticalAlignMerge;

  @Bindable
  public LayerController mLayerController;

  /**
   * _localFieldCount is the number of observable fields a subclass may register; the view
   * references are fixed here and never reassigned.
   */
  public GraftCtlLayerBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView layerRecyclerView, LinearLayout llAlpha, LinearLayout llLayerBtn,
      TextSeekBar opacitySeekBar, SelImageView siContentCopy, SelImageView siFlipToBack,
      SelImageView siLayerMove, SelImageView siLayers, SelImageView siToggleVisibility,
      SelImageView siTune, SelImageView siUndo, SelImageView siVerticalAlignMerge) {
    super(_bindingComponent, _root, _localFieldCount);
    this.layerRecyclerView = layerRecyclerView;
    this.llAlpha = llAlpha;
    this.llLayerBtn = llLayerBtn;
    this.opacitySeekBar = opacitySeekBar;
    this.siContentCopy = siContentCopy;
    this.siFlipToBack = siFlipToBack;
    this.siLayerMove = siLayerMove;
    this.siLayers = siLayers;
    this.siToggleVisibility = siToggleVisibility;
    this.siTune = siTune;
    this.siUndo = siUndo;
    this.siVerticalAlignMerge = siVerticalAlignMerge;
  }

  @Nullable
  public LayerController getLayerController() {
    return mLayerController;
  }

  /**
   * Implementations store the controller and schedule a rebind of the views that depend on it.
   */
  public abstract void setLayerController(@Nullable LayerController layerController);

  @NonNull
  public static GraftCtlLayerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static GraftCtlLayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent with attachToParent false yields a detached root whose layout params are not
    // taken from any parent.
    return ViewDataBinding.<GraftCtlLayerBinding>inflateInternal(inflater, R.layout.graft_ctl_layer, null, false, component);
  }

  @NonNull
  public static GraftCtlLayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static GraftCtlLayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    return ViewDataBinding.<GraftCtlLayerBinding>inflateInternal(inflater, R.layout.graft_ctl_layer, parent, attachToParent, component);
  }

  /**
   * The view must be the root of a graft_ctl_layer layout, because the layout id is what selects
   * the binding class.
   */
  public static GraftCtlLayerBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static GraftCtlLayerBinding bind(@NonNull View view, @Nullable Object component) {
    return (GraftCtlLayerBinding)bind(component, view, R.layout.graft_ctl_layer);
  }
}
