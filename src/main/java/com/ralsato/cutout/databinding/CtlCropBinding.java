/*
 * Holds a typed reference to the recycler view of the ctl_crop layout, plus one bindable
 * CropController variable that subclasses set through setCrop. getCrop returns whatever setCrop
 * last stored, which is null until it is called. Static helpers inflate ctl_crop through
 * ViewDataBinding.inflateInternal, or wrap an existing view through bind. Methods without a
 * component use DataBindingUtil.getDefaultComponent().
 */
package com.ralsato.cutout.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.ralsato.cutout.R;
import com.ralsato.cutout.controller.CropController;

public abstract class CtlCropBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView rvCrop;

  /**
   * Written only by the subclass's setCrop and read by getCrop. It stays null until a controller
   * is set.
   */
  @Bindable
  public CropController mCrop;

  /**
   * The controller is not a constructor argument, so a new binding starts with mCrop null.
   */
  public CtlCropBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView rvCrop) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rvCrop = rvCrop;
  }

  /**
   * Also reached through setVariable with BR.crop.
   */
  public abstract void setCrop(@Nullable CropController crop);

  @Nullable
  public CropController getCrop() {
    return mCrop;
  }

  @NonNull
  public static CtlCropBinding inflateView(@NonNull LayoutInflater inflater) {
    return inflateViewWithComponent(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static CtlCropBinding inflateViewWithGroup(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflateViewWithGroupAndComponent(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static CtlCropBinding inflateViewWithGroupAndComponent(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<CtlCropBinding>inflateInternal(inflater, R.layout.ctl_crop, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static CtlCropBinding inflateViewWithComponent(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent and attachToRoot false, so the root is returned unattached.
    return ViewDataBinding.<CtlCropBinding>inflateInternal(inflater, R.layout.ctl_crop, null, false, component);
  }

  public static CtlCropBinding bindView(@NonNull View view) {
    return bindViewWithComponent(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static CtlCropBinding bindViewWithComponent(@NonNull View view,
      @Nullable Object component) {
    // The cast relies on the view having been inflated from ctl_crop.
    return (CtlCropBinding)bind(component, view, R.layout.ctl_crop);
  }
}
