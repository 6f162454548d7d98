/*
 * Declares the typed view handles for the activity_beautify layout and the static entry points
 * that inflate or bind it. Each field is final and is set once by the constructor, from a subclass
 * that has already located the views. The eight ViewStubProxy fields wrap stubs whose panels are
 * inflated only on demand. Every inflate and bind overload ends in ViewDataBinding.inflateInternal
 * or ViewDataBinding.bind with R.layout.activity_beautify, using DataBindingUtil's default
 * component when the caller gives none.
 */
package com.ralsato.beautify.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ViewStubProxy;
import androidx.recyclerview.widget.RecyclerView;

import com.belroro.ads.AdBannerView;
import com.ralsato.beautify.R;
import com.ralsato.beautify.widget.DrawingView;

public abstract class ActivityBeautifyBinding extends ViewDataBinding {
  @NonNull
  public final AdBannerView adBanner;

  @NonNull
  public final ImageView btnHome;

  @NonNull
  public final ImageView btnLast;

  @NonNull
  public final ImageView btnNext;

  @NonNull
  public final ImageView btnRefresh;

  @NonNull
  public final ImageView btnSee;

  @NonNull
  public final TextView btnShare;

  @NonNull
  public final ViewStubProxy eliminateAcneStub;

  @NonNull
  public final ViewStubProxy faceStub;

  @NonNull
  public final ViewStubProxy filterStub;

  @NonNull
  public final ViewStubProxy oneKeyStub;

  @NonNull
  public final ViewStubProxy skinStub;

  @NonNull
  public final ViewStubProxy thinStub;

  @NonNull
  public final ViewStubProxy whitenStub;

  @NonNull
  public final ViewStubProxy wrinkleKillerStub;

  @NonNull
  public final DrawingView dvMain;

  @NonNull
  public final FrameLayout flWrapper;

  @NonNull
  public final FrameLayout layoutTool;

  @NonNull
  public final LinearLayout llHeadLayout;

  @NonNull
  public final RecyclerView rvBeautifyControllers;

  /**
   * _localFieldCount is the number of observable fields the subclass tracks, and the subclass in
   * this document passes 0. Arguments must arrive in this exact order, since many share a type and
   * a swap would still compile.
   */
  public ActivityBeautifyBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AdBannerView adBanner, ImageView btnHome, ImageView btnLast, ImageView btnNext,
      ImageView btnRefresh, ImageView btnSee, TextView btnShare, ViewStubProxy eliminateAcneStub,
      ViewStubProxy faceStub, ViewStubProxy filterStub, ViewStubProxy oneKeyStub,
      ViewStubProxy skinStub, ViewStubProxy thinStub, ViewStubProxy whitenStub,
      ViewStubProxy wrinkleKillerStub, DrawingView dvMain, FrameLayout flWrapper,
      FrameLayout layoutTool, LinearLayout llHeadLayout, RecyclerView rvBeautifyControllers) {
    super(_bindingComponent, _root, _localFieldCount);
    this.adBanner = adBanner;
    this.btnHome = btnHome;
    this.btnLast = btnLast;
    this.btnNext = btnNext;
    this.btnRefresh = btnRefresh;
    this.btnSee = btnSee;
    this.btnShare = btnShare;
    this.eliminateAcneStub = eliminateAcneStub;
    this.faceStub = faceStub;
    this.filterStub = filterStub;
    this.oneKeyStub = oneKeyStub;
    this.skinStub = skinStub;
    this.thinStub = thinStub;
    this.whitenStub = whitenStub;
    this.wrinkleKillerStub = wrinkleKillerStub;
    this.dvMain = dvMain;
    this.flWrapper = flWrapper;
    this.layoutTool = layoutTool;
    this.llHeadLayout = llHeadLayout;
    this.rvBeautifyControllers = rvBeautifyControllers;
  }

  @NonNull
  public static ActivityBeautifyBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the returned root is not attached to any view group.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityBeautifyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true and a non-null root, the inflated layout is added to root as part of
    // inflation.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityBeautifyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Every inflate overload ends here: the layout id fixes which layout is inflated, and the type
    // argument sets the returned binding type.
    return ViewDataBinding.<ActivityBeautifyBinding>inflateInternal(inflater, R.layout.activity_beautify, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static ActivityBeautifyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityBeautifyBinding>inflateInternal(inflater, R.layout.activity_beautify, null, false, component);
  }

  public static ActivityBeautifyBinding bind(@NonNull View view) {
    // The view must be the root of an inflated activity_beautify layout.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityBeautifyBinding bind(@NonNull View view, @Nullable Object component) {
    // Looks up the binding by the layout id and casts it to this type, so the view must come from
    // that layout.
    return (ActivityBeautifyBinding)bind(component, view, R.layout.activity_beautify);
  }
}
