/*
 * Declares the view handles and the click-listener variable for the open-VIP fragment layout, and
 * offers static ways to inflate that layout or attach to a view already inflated from it. Each
 * inflate and bind overload without a component argument passes DataBindingUtil's default
 * component to the deprecated form. That form calls inflateInternal or bind with
 * R.layout.fragment_open_vip and casts the result. Subclasses pass every view in through the
 * constructor, where it is kept in a final field, and implement setClickListener to store the
 * listener and schedule a rebind.
 */
package com.ralsato.account.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.allen.library.SuperButton;
import com.ralsato.account.R;
import com.ralsato.common_ui.databinding.IncludeBannerVipBinding;

public abstract class FragmentOpenVipBinding extends ViewDataBinding {

  /**
   * Holds the listener that the subclass's executeBindings puts on the clickable views. Assigning
   * it directly sets no dirty bit, so a change reaches the views only through setClickListener.
   */
  @Bindable
  public android.view.View.OnClickListener mClickListener;

  @NonNull
  public final SuperButton payButton;
  @NonNull
  public final android.widget.ImageView iconImage;
  @NonNull
  public final com.ralsato.common_ui.selection.SelTextView vipTitle;
  @NonNull
  public final FrameLayout idContent;
  /**
   * A nested binding for the included banner layout rather than a plain view; the subclass
   * observes it and runs its bindings together with its own.
   */
  @NonNull
  public final IncludeBannerVipBinding bannerInclude;
  @NonNull
  public final android.widget.LinearLayout optionLayout1;
  @NonNull
  public final android.widget.LinearLayout optionLayout2;
  @NonNull
  public final android.widget.LinearLayout llPayWay;
  @NonNull
  public final android.widget.LinearLayout optionLayout4;
  @NonNull
  public final android.widget.LinearLayout optionLayout5;
  @NonNull
  public final android.widget.LinearLayout llXmPay;
  @NonNull
  public final android.widget.CheckBox rbAli;
  @NonNull
  public final android.widget.CheckBox rbWx;
  @NonNull
  public final android.widget.LinearLayout rlVipItemRecycler;
  @NonNull
  public final com.ralsato.common_ui.selection.SelTextView tvPayNote;
  @NonNull
  public final com.ralsato.common_ui.selection.SelTextView tvPayPrice;
  @NonNull
  public final com.ralsato.common_ui.selection.SelTextView tvPayTag;
  @NonNull
  public final android.widget.TextView tvTitle1;
  @NonNull
  public final android.widget.TextView tvTitle2;
  @NonNull
  public final androidx.recyclerview.widget.RecyclerView vipItemRecycler;

  @Nullable
  public android.view.View.OnClickListener getClickListener() {
    return mClickListener;
  }

  /**
   * Implementations must store the listener in mClickListener and request a rebind, because
   * writing the field alone changes nothing on screen.
   */
  public abstract void setClickListener(@Nullable android.view.View.OnClickListener ClickListener);

  /**
   * _localFieldCount is the number of observable fields the subclass tracks; the open-VIP subclass
   * passes 1, for the banner include.
   */
  public FragmentOpenVipBinding(@NonNull Object _bindingComponent, @NonNull View _root, int _localFieldCount
      , SuperButton payButton
      , android.widget.ImageView iconImage
      , com.ralsato.common_ui.selection.SelTextView vipTitle
      , FrameLayout idContent
      , IncludeBannerVipBinding bannerInclude
      , android.widget.LinearLayout optionLayout1
      , android.widget.LinearLayout optionLayout2
      , android.widget.LinearLayout llPayWay
      , android.widget.LinearLayout optionLayout4
      , android.widget.LinearLayout optionLayout5
      , android.widget.LinearLayout llXmPay
      , android.widget.CheckBox rbAli
      , android.widget.CheckBox rbWx
      , android.widget.LinearLayout rlVipItemRecycler
      , com.ralsato.common_ui.selection.SelTextView tvPayNote
      , com.ralsato.common_ui.selection.SelTextView tvPayPrice
      , com.ralsato.common_ui.selection.SelTextView tvPayTag
      , android.widget.TextView tvTitle1
      , android.widget.TextView tvTitle2
      , androidx.recyclerview.widget.RecyclerView vipItemRecycler
      ) {
    super(_bindingComponent, _root, _localFieldCount);
    this.payButton = payButton;
    this.iconImage = iconImage;
    this.vipTitle = vipTitle;
    this.idContent = idContent;
    this.bannerInclude = bannerInclude;
    this.optionLayout1 = optionLayout1;
    this.optionLayout2 = optionLayout2;
    this.llPayWay = llPayWay;
    this.optionLayout4 = optionLayout4;
    this.optionLayout5 = optionLayout5;
    this.llXmPay = llXmPay;
    this.rbAli = rbAli;
    this.rbWx = rbWx;
    this.rlVipItemRecycler = rlVipItemRecycler;
    this.tvPayNote = tvPayNote;
    this.tvPayPrice = tvPayPrice;
    this.tvPayTag = tvPayTag;
    this.tvTitle1 = tvTitle1;
    this.tvTitle2 = tvTitle2;
    this.vipItemRecycler = vipItemRecycler;
  }

  @NonNull
  public static FragmentOpenVipBinding inflate(@NonNull LayoutInflater inflater) {
    // Goes through the component form with no parent and attachToRoot false, so the returned root
    // is not added to any container.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }
  @NonNull
  public static FragmentOpenVipBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }
  @Deprecated
  @NonNull
  public static FragmentOpenVipBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    // The cast holds because inflateInternal returns the binding created for fragment_open_vip.
    // With attachToRoot true, the inflated layout is also added to root.
    return (FragmentOpenVipBinding)androidx.databinding.ViewDataBinding.inflateInternal(inflater, R.layout.fragment_open_vip, root, attachToRoot, bindingComponent);
  }
  @Deprecated
  @NonNull
  public static FragmentOpenVipBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
    return (FragmentOpenVipBinding)androidx.databinding.ViewDataBinding.inflateInternal(inflater, R.layout.fragment_open_vip, null, false, bindingComponent);
  }
  /**
   * Expects the root of a view already inflated from fragment_open_vip; the binding found for it
   * is cast to this type.
   */
  public static FragmentOpenVipBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }
  @Deprecated
  public static FragmentOpenVipBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
    return (FragmentOpenVipBinding)bind(bindingComponent, view, R.layout.fragment_open_vip);
  }
}
