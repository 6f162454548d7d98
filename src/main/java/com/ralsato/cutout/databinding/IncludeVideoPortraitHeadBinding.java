/*
 * Declares the binding for include_video_portrait_head, exposing its back and camera-switch
 * buttons with no variables. The video portrait fragment binding holds one of these as its
 * headBinding field. Every static inflate and bind overload resolves to
 * R.layout.include_video_portrait_head, using DataBindingUtil's default component when none is
 * given.
 */
package com.ralsato.cutout.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.ralsato.cutout.R;

public abstract class IncludeVideoPortraitHeadBinding extends ViewDataBinding {

  @NonNull
  public final ImageView backButton;

  @NonNull
  public final ImageView cameraSwitchButton;

  /**
   * Both fields are final and set once here from views a subclass has already looked up.
   */
  public IncludeVideoPortraitHeadBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView backButton, ImageView cameraSwitchButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.backButton = backButton;
    this.cameraSwitchButton = cameraSwitchButton;
  }

  @NonNull
  public static IncludeVideoPortraitHeadBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, by way of the component overload.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static IncludeVideoPortraitHeadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static IncludeVideoPortraitHeadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates this layout and returns the binding created for its root view.
    return ViewDataBinding.<IncludeVideoPortraitHeadBinding>inflateInternal(inflater, R.layout.include_video_portrait_head, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static IncludeVideoPortraitHeadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<IncludeVideoPortraitHeadBinding>inflateInternal(inflater, R.layout.include_video_portrait_head, null, false, component);
  }

  public static IncludeVideoPortraitHeadBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static IncludeVideoPortraitHeadBinding bind(@NonNull View view, @Nullable Object component) {
    // Looks up the binding for an already inflated view of this layout and casts it to this type.
    return (IncludeVideoPortraitHeadBinding) ViewDataBinding.bind(component, view, R.layout.include_video_portrait_head);
  }
}
