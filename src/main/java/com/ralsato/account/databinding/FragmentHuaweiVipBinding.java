/*
 * Abstract binding for a VIP purchase layout that exposes 21 of its views as final fields, plus a
 * bindable listener. The protected constructor receives views the caller has already found and
 * only stores them, so the caller decides which view lands in which field. setClickListener is
 * left abstract, while getClickListener reads mClickListener directly. The two static methods
 * inflate the layout or attach to a view inflated from it, both with the default binding
 * component.
 */
package com.ralsato.account.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.allen.library.SuperButton;
import com.makeramen.roundedimageview.RoundedImageView;
import com.ralsato.account.R;
import com.ralsato.common_ui.banner.Banner;
import com.ralsato.common_ui.selection.SelTextView;

/**
 * Binding for the fragment_huawei_vip layout (VIP page of the Huawei build). Its one variable is
 * the click listener set on the purchase views.
 */
public abstract class FragmentHuaweiVipBinding extends ViewDataBinding {
  @NonNull
  public final SelTextView actionTag;

  @NonNull
  public final ImageView firstImage;

  @NonNull
  public final SuperButton isPurchase;

  @NonNull
  public final SelTextView bottomText;

  @NonNull
  public final SelTextView btnPurchaseNotesUnbind;

  /**
   * Group and Guideline are ConstraintLayout helpers: setting the Group's visibility changes every
   * view it references, and the Guideline only positions other views.
   */
  @NonNull
  public final Group group;

  @NonNull
  public final Guideline guidelineVertical;

  @NonNull
  public final View hd;

  @NonNull
  public final View hd1;

  @NonNull
  public final ImageView secondImage;

  @NonNull
  public final ImageView thirdImage;

  @NonNull
  public final RelativeLayout relativeLayout;

  @NonNull
  public final SelTextView titleVip;

  @NonNull
  public final SelTextView tvSubNote;

  @NonNull
  public final SelTextView tvSubState;

  @NonNull
  public final RoundedImageView roundedImage;

  @NonNull
  public final SelTextView roundedImageLabel;

  @NonNull
  public final Banner vipBanner;

  @NonNull
  public final RecyclerView vipBuyListView;

  @NonNull
  public final ImageView vipIcon;

  @NonNull
  public final SelTextView vipNote;

  @Bindable
  protected View.OnClickListener mClickListener;

  /**
   * Arguments are assigned in declaration order with no lookup. Several share the type SelTextView
   * or ImageView, so swapping two of them in a call still compiles but wires the wrong view into a
   * field.
   */
  protected FragmentHuaweiVipBinding(Object _bindingComponent, View _root, int _localFieldCount,
      SelTextView actionTag, ImageView firstImage, SuperButton isPurchase, SelTextView bottomText,
      SelTextView btnPurchaseNotesUnbind, Group group, Guideline guidelineVertical, View hd,
      View hd1, ImageView secondImage, ImageView thirdImage, RelativeLayout relativeLayout,
      SelTextView titleVip, SelTextView tvSubNote, SelTextView tvSubState,
      RoundedImageView roundedImage, SelTextView roundedImageLabel, Banner vipBanner,
      RecyclerView vipBuyListView, ImageView vipIcon, SelTextView vipNote) {
    super(_bindingComponent, _root, _localFieldCount);
    this.actionTag = actionTag;
    this.firstImage = firstImage;
    this.isPurchase = isPurchase;
    this.bottomText = bottomText;
    this.btnPurchaseNotesUnbind = btnPurchaseNotesUnbind;
    this.group = group;
    this.guidelineVertical = guidelineVertical;
    this.hd = hd;
    this.hd1 = hd1;
    this.secondImage = secondImage;
    this.thirdImage = thirdImage;
    this.relativeLayout = relativeLayout;
    this.titleVip = titleVip;
    this.tvSubNote = tvSubNote;
    this.tvSubState = tvSubState;
    this.roundedImage = roundedImage;
    this.roundedImageLabel = roundedImageLabel;
    this.vipBanner = vipBanner;
    this.vipBuyListView = vipBuyListView;
    this.vipIcon = vipIcon;
    this.vipNote = vipNote;
  }

  /**
   * Abstract here, so a concrete subclass supplies the storing and rebinding; getClickListener
   * returns null until mClickListener is assigned.
   */
  public abstract void setClickListener(@Nullable View.OnClickListener clickListener);

  @Nullable
  public View.OnClickListener getClickListener() {
    return mClickListener;
  }

  @NonNull
  public static FragmentHuaweiVipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Only this overload is offered, so callers always pass a parent, which may be null, and
    // attachToRoot.
    return ViewDataBinding.<FragmentHuaweiVipBinding>inflateInternal(inflater, R.layout.fragment_huawei_vip, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  public static FragmentHuaweiVipBinding bind(@NonNull View view) {
    return (FragmentHuaweiVipBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.fragment_huawei_vip);
  }
}
