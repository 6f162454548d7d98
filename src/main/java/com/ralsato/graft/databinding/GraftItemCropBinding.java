/*
 * Holds the two views of the graft_item_crop layout, a SelTextView used as ratioSelector and a
 * RatioImageView used as ratioImage, and offers the static calls that create the binding. The
 * non-deprecated inflate and bind calls add the default DataBindingComponent and pass the call on
 * to the deprecated overloads. Those overloads carry R.layout.graft_item_crop to inflateInternal
 * or to bind.
 */
package com.ralsato.graft.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.ralsato.common_ui.crop.RatioImageView;
import com.ralsato.common_ui.selection.SelTextView;
import com.ralsato.graft.R;

public abstract class GraftItemCropBinding extends ViewDataBinding {
  @NonNull
  public final SelTextView ratioSelector;

  @NonNull
  public final RatioImageView ratioImage;

  public GraftItemCropBinding(Object _bindingComponent, View _root, int _localFieldCount,
      SelTextView ratioSelector, RatioImageView ratioImage) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ratioSelector = ratioSelector;
    this.ratioImage = ratioImage;
  }

  @NonNull
  public static GraftItemCropBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent given, the root view is created detached, so the caller must add getRoot() to
    // a view hierarchy itself.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static GraftItemCropBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // When attachToRoot is true, the inflated root is added to root at once; when it is false,
    // root only supplies the layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static GraftItemCropBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<GraftItemCropBinding>inflateInternal(inflater, R.layout.graft_item_crop, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static GraftItemCropBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<GraftItemCropBinding>inflateInternal(inflater, R.layout.graft_item_crop, null, false, component);
  }

  public static GraftItemCropBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static GraftItemCropBinding bind(@NonNull View view, @Nullable Object component) {
    // Returns a binding for a view that already exists; the layout id picks the binding class, and
    // the cast narrows the result.
    return (GraftItemCropBinding)bind(component, view, R.layout.graft_item_crop);
  }
}
