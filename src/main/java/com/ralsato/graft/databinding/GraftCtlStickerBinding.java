/*
 * Defines the sticker panel binding, which exposes a category RecyclerView and an item
 * RecyclerView. Static factories either inflate the graft_ctl_sticker layout or attach to a view
 * already inflated from it. The overloads without a component pass DataBindingUtil's default
 * component to the deprecated ones, which do the work through ViewDataBinding.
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

import com.ralsato.graft.R;

public abstract class GraftCtlStickerBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView stickerCategoryList;

  @NonNull
  public final RecyclerView stickerItemList;

  public GraftCtlStickerBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView stickerCategoryList, RecyclerView stickerItemList) {
    // The subclass supplies both lists from its slot array, and they stay fixed for the life of
    // the binding.
    super(_bindingComponent, _root, _localFieldCount);
    this.stickerCategoryList = stickerCategoryList;
    this.stickerItemList = stickerItemList;
  }

  @Deprecated
  @NonNull
  public static GraftCtlStickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<GraftCtlStickerBinding>inflateInternal(inflater, R.layout.graft_ctl_sticker, root, attachToRoot, component);
  }

  @NonNull
  public static GraftCtlStickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // attachToRoot decides whether the new hierarchy is added to root or is only given layout
    // params from it.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static GraftCtlStickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching, so the caller must add the returned root view
    // itself.
    return ViewDataBinding.<GraftCtlStickerBinding>inflateInternal(inflater, R.layout.graft_ctl_sticker, null, false, component);
  }

  @NonNull
  public static GraftCtlStickerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  public static GraftCtlStickerBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static GraftCtlStickerBinding bind(@NonNull View view, @Nullable Object component) {
    // Builds or finds the binding for this view under the graft_ctl_sticker layout id, then
    // narrows the generic result.
    return (GraftCtlStickerBinding)bind(component, view, R.layout.graft_ctl_sticker);
  }
}
