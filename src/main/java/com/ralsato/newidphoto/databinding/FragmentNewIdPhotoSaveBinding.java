/*
 * Holds typed references to the 26 views of the ID-photo save layout: three check boxes, two
 * ConstraintLayout Groups, several image and text views and some custom image and auto-fit text
 * view types. It also declares two bindable variables, the save fragment and a SaveIDType.
 * setFragment and setIdType are abstract, and the getters return whatever the subclass last
 * stored. The static inflate overloads all reach inflateInternal with the save layout resource,
 * and bind casts the base lookup result for that resource.
 */
package com.ralsato.newidphoto.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.ralsato.common_ui.autofit.AutoFitTextView;
import com.ralsato.common_ui.card.CardImageView;
import com.ralsato.newidphoto.R;
import com.ralsato.newidphoto.ui.NewIDPhotoSaveFragment;
import com.ralsato.newidphoto.ui.save.SaveIDType;
import com.ralsato.newidphoto.widget.MeasureCardImageView;

public abstract class FragmentNewIdPhotoSaveBinding extends ViewDataBinding {
  @NonNull
  public final CheckBox cbHd;

  @NonNull
  public final CheckBox cbOfficialStandard;

  @NonNull
  public final CheckBox cbOrdinary;

  /**
   * A Group applies visibility and elevation to every view it references, so changing groupHd or
   * groupOrdinary changes several views at once.
   */
  @NonNull
  public final Group groupHd;

  @NonNull
  public final Group groupOrdinary;

  @NonNull
  public final ImageView ivSave;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivHdCrown;

  @NonNull
  public final CardImageView ivPrintFormat;

  @NonNull
  public final ImageView ivEditPhoto;

  @NonNull
  public final MeasureCardImageView ivSingleFormat;

  @NonNull
  public final TextView tvSave;

  @NonNull
  public final AutoFitTextView tvClarity;

  @NonNull
  public final AutoFitTextView tvFileSize;

  @NonNull
  public final TextView tvFileSizeValue;

  @NonNull
  public final TextView tvGift;

  @NonNull
  public final TextView tvSelectHd;

  @NonNull
  public final TextView tvHdPxValue;

  @NonNull
  public final TextView tvSelectOrdinary;

  @NonNull
  public final TextView tvPixelMmValue;

  @NonNull
  public final TextView tvSelectPrint;

  @NonNull
  public final TextView tvOrdinaryPxValue;

  @NonNull
  public final TextView tvEditAction;

  @NonNull
  public final AutoFitTextView tvSpecification;

  @NonNull
  public final TextView tvSpecificationValues;

  @NonNull
  public final TextView tvTitle;

  /**
   * The fragment that the subclass's click listeners call. The back button reads it at click time
   * to call pop.
   */
  @Bindable
  public NewIDPhotoSaveFragment mFragment;

  /**
   * Source of the four strings shown in tvFileSizeValue, tvHdPxValue, tvOrdinaryPxValue and
   * tvPixelMmValue. When it is null, the subclass writes null to all four.
   */
  @Bindable
  public SaveIDType mIdType;

  /**
   * The subclass passes each view cast from its bindings array in exactly this parameter order.
   * Moving a parameter means changing the slot order in the subclass's constructor as well.
   */
  public FragmentNewIdPhotoSaveBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CheckBox cbHd, CheckBox cbOfficialStandard, CheckBox cbOrdinary, Group groupHd,
      Group groupOrdinary, ImageView ivSave, ImageView ivBack, ImageView ivHdCrown,
      CardImageView ivPrintFormat, ImageView ivEditPhoto, MeasureCardImageView ivSingleFormat,
      TextView tvSave, AutoFitTextView tvClarity, AutoFitTextView tvFileSize,
      TextView tvFileSizeValue, TextView tvGift, TextView tvSelectHd, TextView tvHdPxValue,
      TextView tvSelectOrdinary, TextView tvPixelMmValue, TextView tvSelectPrint,
      TextView tvOrdinaryPxValue, TextView tvEditAction, AutoFitTextView tvSpecification,
      TextView tvSpecificationValues, TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cbHd = cbHd;
    this.cbOfficialStandard = cbOfficialStandard;
    this.cbOrdinary = cbOrdinary;
    this.groupHd = groupHd;
    this.groupOrdinary = groupOrdinary;
    this.ivSave = ivSave;
    this.ivBack = ivBack;
    this.ivHdCrown = ivHdCrown;
    this.ivPrintFormat = ivPrintFormat;
    this.ivEditPhoto = ivEditPhoto;
    this.ivSingleFormat = ivSingleFormat;
    this.tvSave = tvSave;
    this.tvClarity = tvClarity;
    this.tvFileSize = tvFileSize;
    this.tvFileSizeValue = tvFileSizeValue;
    this.tvGift = tvGift;
    this.tvSelectHd = tvSelectHd;
    this.tvHdPxValue = tvHdPxValue;
    this.tvSelectOrdinary = tvSelectOrdinary;
    this.tvPixelMmValue = tvPixelMmValue;
    this.tvSelectPrint = tvSelectPrint;
    this.tvOrdinaryPxValue = tvOrdinaryPxValue;
    this.tvEditAction = tvEditAction;
    this.tvSpecification = tvSpecification;
    this.tvSpecificationValues = tvSpecificationValues;
    this.tvTitle = tvTitle;
  }

  public abstract void setFragment(@Nullable NewIDPhotoSaveFragment fragment);

  @Nullable
  public NewIDPhotoSaveFragment getFragment() {
    return mFragment;
  }

  public abstract void setIdType(@Nullable SaveIDType idType);

  @Nullable
  public SaveIDType getIdType() {
    return mIdType;
  }

  /**
   * Uses the default binding component and goes through the two-argument overload, which inflates
   * with a null parent and attachToRoot false.
   */
  @NonNull
  public static FragmentNewIdPhotoSaveBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * With a null root, the layout params of the XML root are not applied and attachToRoot has no
   * effect.
   */
  @NonNull
  public static FragmentNewIdPhotoSaveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentNewIdPhotoSaveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentNewIdPhotoSaveBinding>inflateInternal(inflater, R.layout.fragment_new_id_photo_save, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static FragmentNewIdPhotoSaveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentNewIdPhotoSaveBinding>inflateInternal(inflater, R.layout.fragment_new_id_photo_save, null, false, component);
  }

  /**
   * Works on a view that was already inflated from fragment_new_id_photo_save. The result is cast
   * to this type.
   */
  public static FragmentNewIdPhotoSaveBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentNewIdPhotoSaveBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentNewIdPhotoSaveBinding)bind(component, view, R.layout.fragment_new_id_photo_save);
  }
}
