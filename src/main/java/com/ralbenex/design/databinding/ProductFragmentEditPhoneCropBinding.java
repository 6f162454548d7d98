/*
 * Holds typed references to the twenty views of the photo crop layout and provides the static
 * factories that inflate or bind R.layout.product_fragment_edit_phone_crop. Besides a
 * CropImageView from com.edmodo.cropper, the views include a header, a bottom bar, close and
 * confirm buttons, four numbered crop-style buttons with matching icons and labels, a customize
 * button and a style switcher. Factories without a component argument use
 * DataBindingUtil.getDefaultComponent() and delegate to deprecated overloads that take one.
 */
package com.ralbenex.design.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.ralbenex.design.R;
import com.edmodo.cropper.CropImageView;

public abstract class ProductFragmentEditPhoneCropBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout bottom;

  /**
   * Like the four style buttons and btnCustomize, this is a LinearLayout rather than a Button,
   * while the close and confirm controls are ImageViews.
   */
  @NonNull
  public final LinearLayout btnChangeCropStyle;

  @NonNull
  public final ImageView btnCropClose;

  @NonNull
  public final ImageView btnCropConfirm;

  /**
   * Each of styles 1 to 4 comes as a triple that shares one number: a LinearLayout button, an
   * ImageView icon and a TextView label, for example btnCropStyle2, ivCropStyle2 and tvCropStyle2.
   */
  @NonNull
  public final LinearLayout btnCropStyle1;

  @NonNull
  public final LinearLayout btnCropStyle2;

  @NonNull
  public final LinearLayout btnCropStyle3;

  @NonNull
  public final LinearLayout btnCropStyle4;

  /**
   * btnCustomize pairs with ivCustomize but has no TextView field.
   */
  @NonNull
  public final LinearLayout btnCustomize;

  /**
   * The only view here that is not a platform type, so the subclass must cast its slot to
   * CropImageView.
   */
  @NonNull
  public final CropImageView cropView;

  @NonNull
  public final RelativeLayout header;

  @NonNull
  public final ImageView ivCropStyle1;

  @NonNull
  public final ImageView ivCropStyle2;

  @NonNull
  public final ImageView ivCropStyle3;

  @NonNull
  public final ImageView ivCropStyle4;

  @NonNull
  public final ImageView ivCustomize;

  @NonNull
  public final TextView tvCropStyle1;

  @NonNull
  public final TextView tvCropStyle2;

  @NonNull
  public final TextView tvCropStyle3;

  @NonNull
  public final TextView tvCropStyle4;

  /**
   * The twenty view parameters follow the three standard ones in alphabetical field order, and a
   * subclass must pass them in this order whatever the layout order.
   */
  public ProductFragmentEditPhoneCropBinding(Object _bindingComponent, View _root,
      int _localFieldCount, LinearLayout bottom, LinearLayout btnChangeCropStyle,
      ImageView btnCropClose, ImageView btnCropConfirm, LinearLayout btnCropStyle1,
      LinearLayout btnCropStyle2, LinearLayout btnCropStyle3, LinearLayout btnCropStyle4,
      LinearLayout btnCustomize, CropImageView cropView, RelativeLayout header,
      ImageView ivCropStyle1, ImageView ivCropStyle2, ImageView ivCropStyle3,
      ImageView ivCropStyle4, ImageView ivCustomize, TextView tvCropStyle1, TextView tvCropStyle2,
      TextView tvCropStyle3, TextView tvCropStyle4) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bottom = bottom;
    this.btnChangeCropStyle = btnChangeCropStyle;
    this.btnCropClose = btnCropClose;
    this.btnCropConfirm = btnCropConfirm;
    this.btnCropStyle1 = btnCropStyle1;
    this.btnCropStyle2 = btnCropStyle2;
    this.btnCropStyle3 = btnCropStyle3;
    this.btnCropStyle4 = btnCropStyle4;
    this.btnCustomize = btnCustomize;
    this.cropView = cropView;
    this.header = header;
    this.ivCropStyle1 = ivCropStyle1;
    this.ivCropStyle2 = ivCropStyle2;
    this.ivCropStyle3 = ivCropStyle3;
    this.ivCropStyle4 = ivCropStyle4;
    this.ivCustomize = ivCustomize;
    this.tvCropStyle1 = tvCropStyle1;
    this.tvCropStyle2 = tvCropStyle2;
    this.tvCropStyle3 = tvCropStyle3;
    this.tvCropStyle4 = tvCropStyle4;
  }

  /**
   * Binds an existing view using the default component.
   */
  public static ProductFragmentEditPhoneCropBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ProductFragmentEditPhoneCropBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Passes root and attachToRoot through and adds the default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ProductFragmentEditPhoneCropBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Casts the general binding for this layout id to this type.
    return (ProductFragmentEditPhoneCropBinding)bind(component, view, R.layout.product_fragment_edit_phone_crop);
  }

  @Deprecated
  @NonNull
  public static ProductFragmentEditPhoneCropBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Uses the same layout id as bind; the parent and attach flag reach inflateInternal unchanged.
    return (ProductFragmentEditPhoneCropBinding)inflateInternal(inflater, R.layout.product_fragment_edit_phone_crop, root, attachToRoot, component);
  }

  @NonNull
  public static ProductFragmentEditPhoneCropBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached inflation with the default component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ProductFragmentEditPhoneCropBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent and attachToRoot false, the returned root is not attached, and the caller
    // must add it to a hierarchy.
    return (ProductFragmentEditPhoneCropBinding)inflateInternal(inflater, R.layout.product_fragment_edit_phone_crop, null, false, component);
  }
}
