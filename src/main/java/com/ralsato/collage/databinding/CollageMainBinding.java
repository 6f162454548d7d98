/*
 * Declares the typed view handles of the collage main screen layout. These are an ad banner, the
 * square puzzle view and its wrapper, a RelativeLayout, a function RecyclerView, and two nested
 * sub-bindings for the header and the function stubs. Static factories inflate
 * R.layout.collage_main or bind an existing view. The plain overloads supply
 * DataBindingUtil.getDefaultComponent() and forward to the deprecated overloads that take an
 * explicit component.
 */
package com.ralsato.collage.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.belroro.ads.AdBannerView;
import com.ralsato.collage.R;
import com.ralsato.collage.puzzle.SquarePuzzleView;

public abstract class CollageMainBinding extends ViewDataBinding {
  @NonNull
  public final AdBannerView adBanner;

  @NonNull
  public final ConstraintLayout bodyWrapper;

  @NonNull
  public final SquarePuzzleView bodyView;

  @NonNull
  public final CollageFunctionStubsBinding functionStubs;

  @NonNull
  public final CollageHeaderBinding collageHeader;

  @NonNull
  public final RelativeLayout relativeLayout;

  @NonNull
  public final RecyclerView functionList;

  /**
   * The root view is not among these fields; CollageMainBindingImpl keeps it privately. Everything
   * passed in is stored once as a final field.
   */
  public CollageMainBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AdBannerView adBanner, ConstraintLayout bodyWrapper, SquarePuzzleView bodyView,
      CollageFunctionStubsBinding functionStubs, CollageHeaderBinding collageHeader,
      RelativeLayout relativeLayout, RecyclerView functionList) {
    super(_bindingComponent, _root, _localFieldCount);
    this.adBanner = adBanner;
    this.bodyWrapper = bodyWrapper;
    this.bodyView = bodyView;
    this.functionStubs = functionStubs;
    this.collageHeader = collageHeader;
    this.relativeLayout = relativeLayout;
    this.functionList = functionList;
  }

  @NonNull
  public static CollageMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // attachToRoot decides whether the inflated root is added to root; with false, root only
    // supplies layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CollageMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<CollageMainBinding>inflateInternal(inflater, R.layout.collage_main, root, attachToRoot, component);
  }

  @NonNull
  public static CollageMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CollageMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent, the root is inflated detached and must be added to a hierarchy by the
    // caller.
    return ViewDataBinding.<CollageMainBinding>inflateInternal(inflater, R.layout.collage_main, null, false, component);
  }

  public static CollageMainBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static CollageMainBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only for a view inflated from R.layout.collage_main.
    return (CollageMainBinding)bind(component, view, R.layout.collage_main);
  }
}
