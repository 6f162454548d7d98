/*
 * Holds typed references to the views of the fragment_google_upgrade_vip layout, plus the binding
 * of an included banner layout and the fragment whose click handler the subclass wires to the
 * views. Each view field is final and is assigned once by the constructor from views already found
 * in the inflated tree. The static factories all end in ViewDataBinding.inflateInternal or bind
 * with R.layout.fragment_google_upgrade_vip. The short forms fill in
 * DataBindingUtil.getDefaultComponent() and hand off to the forms that take a component.
 */
package com.ralsato.knockout.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.ralsato.common_ui.databinding.IncludeBannerVipBinding;
import com.ralsato.knockout.R;
import com.ralsato.knockout.google.UpgradeVipFragment;

public abstract class FragmentGoogleUpgradeVipBinding extends ViewDataBinding {
  @NonNull
  public final ImageView backImage;

  @NonNull
  public final Button payPermanentButton;

  @NonNull
  public final Button payButton;

  /**
   * This is a nested binding, not a view; the subclass forwards invalidation, lifecycle owner and
   * execution to it.
   */
  @NonNull
  public final IncludeBannerVipBinding bannerVip;

  @NonNull
  public final RelativeLayout vipItemRecyclerLayout;

  @NonNull
  public final TextView priceOneText;

  @NonNull
  public final TextView priceTwoText;

  @NonNull
  public final TextView subTagText;

  @NonNull
  public final TextView priceThreeText;

  @NonNull
  public final TextView title1Text;

  @NonNull
  public final TextView title2Text;

  @NonNull
  public final View partingView;

  @NonNull
  public final View partingView1;

  @NonNull
  public final RecyclerView vipItemList;

  /**
   * Assign this only through setFragment; writing the field directly sets no dirty bit, so no
   * rebind happens and the click listeners keep the old fragment.
   */
  @Bindable
  public UpgradeVipFragment mFragment;

  /**
   * Views arrive already pulled from the inflated tree, in this exact order; _localFieldCount
   * tells the base class how many observed fields to track, and the subclass passes 1 for the
   * banner.
   */
  public FragmentGoogleUpgradeVipBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView backImage, Button payPermanentButton, Button payButton,
      IncludeBannerVipBinding bannerVip, RelativeLayout vipItemRecyclerLayout, TextView priceOneText,
      TextView priceTwoText, TextView subTagText, TextView priceThreeText, TextView title1Text,
      TextView title2Text, View partingView, View partingView1, RecyclerView vipItemList) {
    super(_bindingComponent, _root, _localFieldCount);
    this.backImage = backImage;
    this.payPermanentButton = payPermanentButton;
    this.payButton = payButton;
    this.bannerVip = bannerVip;
    this.vipItemRecyclerLayout = vipItemRecyclerLayout;
    this.priceOneText = priceOneText;
    this.priceTwoText = priceTwoText;
    this.subTagText = subTagText;
    this.priceThreeText = priceThreeText;
    this.title1Text = title1Text;
    this.title2Text = title2Text;
    this.partingView = partingView;
    this.partingView1 = partingView1;
    this.vipItemList = vipItemList;
  }

  /**
   * The implementation stores the fragment and schedules a rebind; a null fragment leaves the
   * clickable views with no listener after the next bind.
   */
  public abstract void setFragment(@Nullable UpgradeVipFragment fragment);

  @Nullable
  public UpgradeVipFragment getFragment() {
    return mFragment;
  }

  /**
   * Inflates with no parent and without attaching, so the caller must add getRoot() to a container
   * itself.
   */
  @NonNull
  public static FragmentGoogleUpgradeVipBinding inflateView(@NonNull LayoutInflater inflater) {
    return inflateRootWithComponent(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * root supplies the layout params for the inflated tree; with attachToRoot true the tree is also
   * added under root.
   */
  @NonNull
  public static FragmentGoogleUpgradeVipBinding inflateViewAttached(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflateViewWithComponent(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentGoogleUpgradeVipBinding inflateViewWithComponent(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentGoogleUpgradeVipBinding>inflateInternal(inflater, R.layout.fragment_google_upgrade_vip, root, attachToRoot, component);
  }

  /**
   * Use this for a view already inflated from this layout; the cast assumes the view really came
   * from fragment_google_upgrade_vip.
   */
  public static FragmentGoogleUpgradeVipBinding bindView(@NonNull View view) {
    return bindViewWithComponent(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentGoogleUpgradeVipBinding bindViewWithComponent(@NonNull View view,
      @Nullable Object component) {
    return (FragmentGoogleUpgradeVipBinding)bind(component, view, R.layout.fragment_google_upgrade_vip);
  }

  @Deprecated
  @NonNull
  public static FragmentGoogleUpgradeVipBinding inflateRootWithComponent(
      @NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<FragmentGoogleUpgradeVipBinding>inflateInternal(inflater, R.layout.fragment_google_upgrade_vip, null, false, component);
  }
}
