/*
 * Holds typed view references and an activity variable for the activity_erase layout, with static
 * factories that either inflate that layout or bind an already inflated view. Every inflate and
 * bind overload ends in ViewDataBinding's inflateInternal or bind with R.layout.activity_erase,
 * which produces the concrete subclass. The shorter overloads pass DataBindingUtil's default
 * component. The view fields are final and set once in the constructor. mActivity is written
 * through setActivity, which the subclass implements so that the button and touch handlers are
 * rewired whenever the activity changes.
 */
package com.ralsato.photoerase.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.belroro.ads.AdBannerView;
import com.ralsato.common_ui.seekbar.IndicatorSeekBar;
import com.ralsato.common_ui.selection.SelImageView;
import com.ralsato.photoerase.EraseActivity;
import com.ralsato.photoerase.EraseView;
import com.ralsato.photoerase.R;

public abstract class ActivityEraseBinding extends ViewDataBinding {
  @NonNull
  public final AdBannerView adBanner;

  @NonNull
  public final SelImageView backButton;

  @NonNull
  public final FrameLayout container;

  @NonNull
  public final RecyclerView eraseFootListView;

  @NonNull
  public final LinearLayout eraseHead;

  @NonNull
  public final EraseView eraseView;

  @NonNull
  public final FrameLayout glContain;

  @NonNull
  public final IndicatorSeekBar isbSeekBar;

  @NonNull
  public final SelImageView redoButton;

  @NonNull
  public final SelImageView resetButton;

  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final SelImageView saveButton;

  @NonNull
  public final View seekBarBg;

  @NonNull
  public final TextView sizeText;

  @NonNull
  public final SelImageView touchArea;

  @NonNull
  public final SelImageView undoButton;

  /**
   * The layout's activity variable; null until setActivity is called, and read back by getActivity
   * and by the subclass when it binds.
   */
  @Bindable
  public EraseActivity mActivity;

  /**
   * Parameters are not in field order, since touchArea follows backButton directly; callers must
   * pass views in this parameter order.
   */
  public ActivityEraseBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AdBannerView adBanner, SelImageView backButton, SelImageView touchArea, FrameLayout container,
      RecyclerView eraseFootListView, LinearLayout eraseHead, EraseView eraseView,
      FrameLayout glContain, IndicatorSeekBar isbSeekBar, SelImageView redoButton,
      SelImageView resetButton, ConstraintLayout rootLayout, SelImageView saveButton,
      View seekBarBg, TextView sizeText, SelImageView undoButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.adBanner = adBanner;
    this.backButton = backButton;
    this.container = container;
    this.eraseFootListView = eraseFootListView;
    this.eraseHead = eraseHead;
    this.eraseView = eraseView;
    this.glContain = glContain;
    this.isbSeekBar = isbSeekBar;
    this.redoButton = redoButton;
    this.resetButton = resetButton;
    this.rootLayout = rootLayout;
    this.saveButton = saveButton;
    this.seekBarBg = seekBarBg;
    this.sizeText = sizeText;
    this.touchArea = touchArea;
    this.undoButton = undoButton;
  }

  public abstract void setActivity(@Nullable EraseActivity activity);

  @Nullable
  public EraseActivity getActivity() {
    return mActivity;
  }

  @NonNull
  public static ActivityEraseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * With attachToRoot false, the parent only supplies layout parameters and the inflated root is
   * not added to it.
   */
  @NonNull
  public static ActivityEraseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityEraseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityEraseBinding>inflateInternal(inflater, R.layout.activity_erase, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static ActivityEraseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityEraseBinding>inflateInternal(inflater, R.layout.activity_erase, null, false, component);
  }

  /**
   * The cast requires a view inflated from activity_erase.
   */
  public static ActivityEraseBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityEraseBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityEraseBinding)bind(component, view, R.layout.activity_erase);
  }
}
