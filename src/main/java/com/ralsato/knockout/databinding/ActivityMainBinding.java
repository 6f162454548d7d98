/*
 * Gives typed, non-null access to the main screen's pager, banner ad view, button row and four tab
 * labels. Static factories inflate R.layout.activity_main or attach to an already inflated view.
 * Every factory reaches ViewDataBinding.inflateInternal or bind with that layout id, and the
 * overloads without a component pass DataBindingUtil.getDefaultComponent(). The concrete subclass
 * fills the seven fields from its mapped slots.
 */
package com.ralsato.knockout.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.ralsato.knockout.R;

/**
 * Binding for the activity_main layout (the four-tab main screen). It only exposes views and declares no variables.
 */
public abstract class ActivityMainBinding extends ViewDataBinding {
  @NonNull
  public final androidx.viewpager2.widget.ViewPager2 mainViewPager;

  @NonNull
  public final com.belroro.ads.AdBannerView mainAdView;

  @NonNull
  public final android.widget.LinearLayout llMainBtn;

  /**
   * The four tab labels are plain TextViews that the binding never writes to, so any selection
   * state has to be applied by callers.
   */
  @NonNull
  public final android.widget.TextView stvMainBtnMain;

  @NonNull
  public final android.widget.TextView stvMainBtnTemplate;

  @NonNull
  public final android.widget.TextView stvMainBtnDraft;

  @NonNull
  public final android.widget.TextView stvMainBtnMine;

  /**
   * Takes the views in slot order 1 to 7 as mapped by the subclass, which passes 0 for
   * _localFieldCount.
   */
  public ActivityMainBinding(Object _bindingComponent, View _root, int _localFieldCount, androidx.viewpager2.widget.ViewPager2 mainViewPager, com.belroro.ads.AdBannerView mainAdView, android.widget.LinearLayout llMainBtn, android.widget.TextView stvMainBtnMain, android.widget.TextView stvMainBtnTemplate, android.widget.TextView stvMainBtnDraft, android.widget.TextView stvMainBtnMine) {
    super(_bindingComponent, _root, _localFieldCount);
    this.mainViewPager = mainViewPager;
    this.mainAdView = mainAdView;
    this.llMainBtn = llMainBtn;
    this.stvMainBtnMain = stvMainBtnMain;
    this.stvMainBtnTemplate = stvMainBtnTemplate;
    this.stvMainBtnDraft = stvMainBtnDraft;
    this.stvMainBtnMine = stvMainBtnMine;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as calling with no parent and attachToRoot false: the root is not attached and receives
    // no layout parameters from a container.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is true the tree is added to root, yet the returned binding still belongs
    // to the inflated layout, not to root.
    return ViewDataBinding.<ActivityMainBinding>inflateInternal(inflater, R.layout.activity_main, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<ActivityMainBinding>inflateInternal(inflater, R.layout.activity_main, null, false, component);
  }

  public static ActivityMainBinding bind(@NonNull View view) {
    // Returns the binding already attached to view or creates one; view must be the activity_main
    // root for the cast to hold.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityMainBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityMainBinding)bind(component, view, R.layout.activity_main);
  }
}
