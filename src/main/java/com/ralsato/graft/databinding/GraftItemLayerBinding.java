/*
 * Declares the binding for a layer list item: the title AutoFitTextView, the RadiusImageView
 * thumbnail, the text-layer TextView, and the bound RenderLayer in mLayer. Subclasses implement
 * setLayer to store the layer and schedule a rebind. The static inflate and bind helpers build an
 * instance from the graft_item_layer layout, either through a LayoutInflater or from a view that
 * is already inflated.
 */
package com.ralsato.graft.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.ralsato.common_ui.RadiusImageView;
import com.ralsato.common_ui.autofit.AutoFitTextView;
import com.ralsato.graft.R;
import com.ralsato.graft.blend.RenderLayer;

public abstract class GraftItemLayerBinding extends ViewDataBinding {
  @NonNull
  public final AutoFitTextView aftvLayerTitle;

  @NonNull
  public final RadiusImageView rivItemImg;

  @NonNull
  public final TextView tvTextLayer;

  /**
   * Kept in the base class so getLayer can read it; setLayer in the subclass writes it before
   * marking the binding dirty.
   */
  @Bindable
  public RenderLayer mLayer;

  public GraftItemLayerBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AutoFitTextView aftvLayerTitle, RadiusImageView rivItemImg, TextView tvTextLayer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.aftvLayerTitle = aftvLayerTitle;
    this.rivItemImg = rivItemImg;
    this.tvTextLayer = tvTextLayer;
  }

  public abstract void setLayer(@Nullable RenderLayer layer);

  @Nullable
  public RenderLayer getLayer() {
    return mLayer;
  }

  @NonNull
  public static GraftItemLayerBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses the default DataBindingComponent and inflates with no parent, so the root is not
    // attached to any container.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static GraftItemLayerBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<GraftItemLayerBinding>inflateInternal(inflater, R.layout.graft_item_layer, null, false, component);
  }

  @NonNull
  public static GraftItemLayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes attachToParent through; when it is true, the inflated root is added to parent.
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static GraftItemLayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    return ViewDataBinding.<GraftItemLayerBinding>inflateInternal(inflater, R.layout.graft_item_layer, parent, attachToParent, component);
  }

  public static GraftItemLayerBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static GraftItemLayerBinding bind(@NonNull View view, @Nullable Object component) {
    // The view is expected to come from graft_item_layer; the result is cast to this binding type.
    return (GraftItemLayerBinding)bind(component, view, R.layout.graft_item_layer);
  }
}
