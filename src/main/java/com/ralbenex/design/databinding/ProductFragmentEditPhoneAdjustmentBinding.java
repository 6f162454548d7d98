/*
 * Holds typed references to the five views of the photo adjustment layout: a seek bar, a tool row,
 * and brightness, contrast and saturation icons. The static factories inflate or bind
 * R.layout.product_fragment_edit_phone_adjustment. The short forms fill in
 * DataBindingUtil.getDefaultComponent() and then delegate to the deprecated overloads that take a
 * component. The fields are final and set once by the constructor.
 */
package com.ralbenex.design.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.ralbenex.design.R;

public abstract class ProductFragmentEditPhoneAdjustmentBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout beautifyTool;

  @NonNull
  public final SeekBar sb;

  @NonNull
  public final ImageView toolBrightness;

  @NonNull
  public final ImageView toolContrast;

  @NonNull
  public final ImageView toolSaturation;

  /**
   * The parameters follow alphabetical field order, so a subclass must pass views in this order,
   * not the layout's.
   */
  public ProductFragmentEditPhoneAdjustmentBinding(Object _bindingComponent, View _root,
      int _localFieldCount, LinearLayout beautifyTool, SeekBar sb, ImageView toolBrightness,
      ImageView toolContrast, ImageView toolSaturation) {
    super(_bindingComponent, _root, _localFieldCount);
    this.beautifyTool = beautifyTool;
    this.sb = sb;
    this.toolBrightness = toolBrightness;
    this.toolContrast = toolContrast;
    this.toolSaturation = toolSaturation;
  }

  /**
   * Uses the default component; the two-argument overload does the work.
   */
  public static ProductFragmentEditPhoneAdjustmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ProductFragmentEditPhoneAdjustmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Passes the parent and attach flag through with the default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ProductFragmentEditPhoneAdjustmentBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Casts the general binding for this layout id to this type.
    return (ProductFragmentEditPhoneAdjustmentBinding)bind(component, view, R.layout.product_fragment_edit_phone_adjustment);
  }

  @Deprecated
  @NonNull
  public static ProductFragmentEditPhoneAdjustmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // root and attachToRoot reach inflateInternal unchanged.
    return (ProductFragmentEditPhoneAdjustmentBinding)inflateInternal(inflater, R.layout.product_fragment_edit_phone_adjustment, root, attachToRoot, component);
  }

  @NonNull
  public static ProductFragmentEditPhoneAdjustmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, with no parent and attachToRoot false.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ProductFragmentEditPhoneAdjustmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return (ProductFragmentEditPhoneAdjustmentBinding)inflateInternal(inflater, R.layout.product_fragment_edit_phone_adjustment, null, false, component);
  }
}
