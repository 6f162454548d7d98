/*
 * Declares the binding type for the graft_ctl_crop layout. It exposes the layout's single
 * RecyclerView as rvCrop and holds a CropController as a bindable property. Static inflate and
 * bind overloads resolve the default component and delegate to ViewDataBinding with
 * R.layout.graft_ctl_crop. The setter is abstract, so storing the controller is left to the
 * subclass.
 */
package com.ralsato.graft.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.ralsato.graft.R;
import com.ralsato.graft.controller.crop.CropController;

public abstract class GraftCtlCropBinding extends ViewDataBinding {
  @Bindable
  protected CropController cropController;

  @NonNull
  public final RecyclerView rvCrop;

  public GraftCtlCropBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView rvCrop) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rvCrop = rvCrop;
  }

  @NonNull
  public static GraftCtlCropBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static GraftCtlCropBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object bindingComponent) {
    // With attachToRoot true and a non-null root, the inflated view is added to root; otherwise
    // root only supplies layout parameters.
    return (GraftCtlCropBinding) ViewDataBinding.inflateInternal(inflater, R.layout.graft_ctl_crop, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static GraftCtlCropBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static GraftCtlCropBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    return (GraftCtlCropBinding) ViewDataBinding.inflateInternal(inflater, R.layout.graft_ctl_crop, null, false, bindingComponent);
  }

  @Deprecated
  public static GraftCtlCropBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
    return (GraftCtlCropBinding)ViewDataBinding.bind(bindingComponent, view, R.layout.graft_ctl_crop);
  }

  public static GraftCtlCropBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Nullable
  public CropController getCropController() {
    // Returns whatever the last setCropController call stored, or null before any call.
    return cropController;
  }

  public abstract void setCropController(@Nullable CropController cropController);
}
