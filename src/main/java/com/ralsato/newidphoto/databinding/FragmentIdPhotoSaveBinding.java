/*
 * Exposes the views of the fragment_id_photo_save layout as final fields, plus three bindable
 * variables: an IDPhotoSaveFragment, a SaveIDType and an IDPhotoPriceManager. The inflate
 * overloads and bind all end in ViewDataBinding's inflateInternal or bind with that layout id, and
 * that call returns the concrete subclass. The constructor only stores the views it is given. Each
 * variable's setter is abstract, so the subclass decides how a value is stored and which views it
 * refreshes, while each getter simply returns its field.
 */
package com.ralsato.newidphoto.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.ralsato.common_ui.autofit.AutoFitTextView;
import com.ralsato.common_ui.card.CardImageView;
import com.ralsato.common_ui.card.CardTextView;
import com.ralsato.common_ui.selection.SelTextView;
import com.ralsato.newidphoto.R;
import com.ralsato.newidphoto.ui.save.IDPhotoPriceManager;
import com.ralsato.newidphoto.ui.save.IDPhotoSaveFragment;
import com.ralsato.newidphoto.ui.save.SaveIDType;
import com.ralsato.newidphoto.widget.MeasureCardImageView;

public abstract class FragmentIdPhotoSaveBinding extends ViewDataBinding {
  @NonNull
  public final ImageView imageBack;

  @NonNull
  public final ImageView imageFront;

  @NonNull
  public final ImageView imageLeft;

  @NonNull
  public final ImageView imageRight;

  @NonNull
  public final ImageView imageTop;

  @NonNull
  public final View viewDivider;

  @NonNull
  public final ImageView imageBottom;

  @NonNull
  public final CardImageView cardImage;

  @NonNull
  public final MeasureCardImageView measureCardImage;

  @NonNull
  public final ImageView imageAccent;

  @NonNull
  public final ImageView imageHint;

  @NonNull
  public final LinearLayout layoutOptions;

  @NonNull
  public final View viewA;

  @NonNull
  public final View viewB;

  @NonNull
  public final View viewC;

  @NonNull
  public final View viewD;

  @NonNull
  public final RecyclerView recyclerSizes;

  @NonNull
  public final AutoFitTextView titleText;

  @NonNull
  public final TextView textFirst;

  @NonNull
  public final TextView textSecond;

  @NonNull
  public final AutoFitTextView subtitleText;

  @NonNull
  public final TextView textThird;

  @NonNull
  public final TextView textFourth;

  @NonNull
  public final TextView textFifth;

  @NonNull
  public final TextView textSixth;

  @NonNull
  public final TextView textSeventh;

  @NonNull
  public final TextView textEighth;

  @NonNull
  public final TextView textNinth;

  @NonNull
  public final TextView textTenth;

  @NonNull
  public final TextView textEleventh;

  @NonNull
  public final AutoFitTextView textTwelfth;

  @NonNull
  public final TextView textThirteenth;

  @NonNull
  public final TextView textFourteenth;

  @NonNull
  public final CardTextView cardText;

  @NonNull
  public final AutoFitTextView textFifteenth;

  @NonNull
  public final TextView textSixteenth;

  @NonNull
  public final TextView textSeventeenth;

  @NonNull
  public final TextView textEighteenth;

  @NonNull
  public final TextView textNineteenth;

  @NonNull
  public final SelTextView selectionFirst;

  @NonNull
  public final TextView textTwentieth;

  @NonNull
  public final SelTextView selectionSecond;

  @NonNull
  public final TextView textTwentyFirst;

  @NonNull
  public final TextView textTwentySecond;

  /**
   * Returned unchanged by getFragment; it is null until a subclass's setFragment writes it.
   */
  @Bindable
  public IDPhotoSaveFragment mFragment;

  /**
   * Returned unchanged by getSaveType; it is null until set through setSaveType.
   */
  @Bindable
  public SaveIDType mSaveType;

  /**
   * Returned unchanged by getPriceManager; it is null before the first setPriceManager call that
   * stores a value.
   */
  @Bindable
  public IDPhotoPriceManager mPriceManager;

  /**
   * Each view argument is assigned to the field of the same name, so a subclass must pass views in
   * this exact order; e.g. viewDivider is the sixth view, between imageTop and imageBottom,
   * although its field is declared in the same place.
   */
  public FragmentIdPhotoSaveBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView imageBack, ImageView imageFront, ImageView imageLeft, ImageView imageRight,
      ImageView imageTop, View viewDivider, ImageView imageBottom, CardImageView cardImage,
      MeasureCardImageView measureCardImage, ImageView imageAccent, ImageView imageHint,
      LinearLayout layoutOptions, View viewA, View viewB, View viewC, View viewD,
      RecyclerView recyclerSizes, AutoFitTextView titleText, TextView textFirst, TextView textSecond,
      AutoFitTextView subtitleText, TextView textThird, TextView textFourth, TextView textFifth,
      TextView textSixth, TextView textSeventh, TextView textEighth, TextView textNinth,
      TextView textTenth, TextView textEleventh, AutoFitTextView textTwelfth,
      TextView textThirteenth, TextView textFourteenth, CardTextView cardText,
      AutoFitTextView textFifteenth, TextView textSixteenth, TextView textSeventeenth,
      TextView textEighteenth, TextView textNineteenth, SelTextView selectionFirst,
      TextView textTwentieth, SelTextView selectionSecond, TextView textTwentyFirst,
      TextView textTwentySecond) {
    // _localFieldCount is passed through to ViewDataBinding, which uses it to size its tracking of
    // observable fields.
    super(_bindingComponent, _root, _localFieldCount);
    this.imageBack = imageBack;
    this.imageFront = imageFront;
    this.imageLeft = imageLeft;
    this.imageRight = imageRight;
    this.imageTop = imageTop;
    this.viewDivider = viewDivider;
    this.imageBottom = imageBottom;
    this.cardImage = cardImage;
    this.measureCardImage = measureCardImage;
    this.imageAccent = imageAccent;
    this.imageHint = imageHint;
    this.layoutOptions = layoutOptions;
    this.viewA = viewA;
    this.viewB = viewB;
    this.viewC = viewC;
    this.viewD = viewD;
    this.recyclerSizes = recyclerSizes;
    this.titleText = titleText;
    this.textFirst = textFirst;
    this.textSecond = textSecond;
    this.subtitleText = subtitleText;
    this.textThird = textThird;
    this.textFourth = textFourth;
    this.textFifth = textFifth;
    this.textSixth = textSixth;
    this.textSeventh = textSeventh;
    this.textEighth = textEighth;
    this.textNinth = textNinth;
    this.textTenth = textTenth;
    this.textEleventh = textEleventh;
    this.textTwelfth = textTwelfth;
    this.textThirteenth = textThirteenth;
    this.textFourteenth = textFourteenth;
    this.cardText = cardText;
    this.textFifteenth = textFifteenth;
    this.textSixteenth = textSixteenth;
    this.textSeventeenth = textSeventeenth;
    this.textEighteenth = textEighteenth;
    this.textNineteenth = textNineteenth;
    this.selectionFirst = selectionFirst;
    this.textTwentieth = textTwentieth;
    this.selectionSecond = selectionSecond;
    this.textTwentyFirst = textTwentyFirst;
    this.textTwentySecond = textTwentySecond;
  }

  /**
   * Abstract: the effect on mFragment and on the views depends on the subclass; the annotation
   * permits null.
   */
  public abstract void setFragment(@Nullable IDPhotoSaveFragment fragment);

  @Nullable
  public IDPhotoSaveFragment getFragment() {
    return mFragment;
  }

  /**
   * Abstract like setFragment; null is permitted, and getSaveType only reflects the value if the
   * subclass stores it in mSaveType.
   */
  public abstract void setSaveType(@Nullable SaveIDType saveType);

  @Nullable
  public SaveIDType getSaveType() {
    return mSaveType;
  }

  /**
   * Abstract; null is permitted, and getPriceManager only reflects the value if the subclass
   * stores it in mPriceManager.
   */
  public abstract void setPriceManager(@Nullable IDPhotoPriceManager priceManager);

  @Nullable
  public IDPhotoPriceManager getPriceManager() {
    return mPriceManager;
  }

  @NonNull
  public static FragmentIdPhotoSaveBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses the default component and the (inflater, component) overload, so the view is inflated
    // with no parent and is not attached.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentIdPhotoSaveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component; root supplies layout params, and attachToRoot true adds the
    // inflated view to root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentIdPhotoSaveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates R.layout.fragment_id_photo_save; the type parameter assumes the
    // binding created for that layout extends this class.
    return ViewDataBinding.<FragmentIdPhotoSaveBinding>inflateInternal(inflater, R.layout.fragment_id_photo_save, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static FragmentIdPhotoSaveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Null root and false attach leave the caller responsible for adding the returned root view to
    // a parent.
    return ViewDataBinding.<FragmentIdPhotoSaveBinding>inflateInternal(inflater, R.layout.fragment_id_photo_save, null, false, component);
  }

  public static FragmentIdPhotoSaveBinding bind(@NonNull View view) {
    // Wraps a view tree already inflated from this layout, using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentIdPhotoSaveBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the binding ViewDataBinding creates for this layout id is a
    // FragmentIdPhotoSaveBinding.
    return (FragmentIdPhotoSaveBinding)bind(component, view, R.layout.fragment_id_photo_save);
  }
}
