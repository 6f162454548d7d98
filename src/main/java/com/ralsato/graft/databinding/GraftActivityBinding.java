/*
 * Abstract binding for the graft_activity layout. It holds two bindable variables, a blend
 * controller and an undo/redo task, along with final references to the layout's 25 views, child
 * bindings and stub proxy. The variable setters are abstract, so a subclass decides how an
 * assignment is stored and rebound, while the getters read the public fields directly. The static
 * inflate and bind overloads work the same way as the other layout bindings here: the short forms
 * supply DataBindingUtil.getDefaultComponent() and delegate to the deprecated Object-component
 * forms, which use R.layout.graft_activity.
 */
package com.ralsato.graft.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ViewStubProxy;
import androidx.recyclerview.widget.RecyclerView;

import com.belroro.ads.AdBannerView;
import com.ralsato.common_ui.card.CardConstraintLayout;
import com.ralsato.common_ui.magicindicator.MagicIndicator;
import com.ralsato.common_ui.selection.SelImageView;
import com.ralsato.graft.BlendView;
import com.ralsato.graft.DraftUndoRedoTask;
import com.ralsato.graft.R;
import com.ralsato.graft.RectView;
import com.ralsato.graft.controller.base.BaseBlendController;

public abstract class GraftActivityBinding extends ViewDataBinding {
  @Bindable
  public BaseBlendController mBlendController;

  /**
   * The second bindable variable. Despite the name mBlendConfig, its type is DraftUndoRedoTask,
   * and it is read back through getBlendConfig.
   */
  @Bindable
  public DraftUndoRedoTask mBlendConfig;

  @NonNull
  public final AdBannerView adBannerView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final BlendView blendView;

  @NonNull
  public final RectView rectView;

  /**
   * A ConstraintLayout Group applies visibility and elevation changes to every view it references
   * in one step.
   */
  @NonNull
  public final Group controlGroup;

  @NonNull
  public final CardConstraintLayout cardLayout;

  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final FrameLayout frameContainer;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final FrameLayout overlayFrame;

  @NonNull
  public final MagicIndicator magicIndicator;

  /**
   * A child binding for an included layout rather than a view, so its views are reached through
   * its own fields.
   */
  @NonNull
  public final IncludeGraftControllerBinding graftController;

  @NonNull
  public final ImageView backImage;

  @NonNull
  public final ImageView previewImage;

  @NonNull
  public final RecyclerView secondRecyclerView;

  @NonNull
  public final SelImageView firstSelectionView;

  @NonNull
  public final SelImageView secondSelectionView;

  @NonNull
  public final SelImageView thirdSelectionView;

  @NonNull
  public final SelImageView fourthSelectionView;

  @NonNull
  public final SelImageView fifthSelectionView;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final View divider;

  @NonNull
  public final View shadowView;

  /**
   * ViewStubProxy wraps a ViewStub. The stub's layout is not inflated until the stub itself
   * inflates, after which the proxy gives access to the inflated view.
   */
  @NonNull
  public final ViewStubProxy bottomStub;

  @NonNull
  public final View statusBarView;

  /**
   * The constructor only stores what a subclass passes in. The order of the arguments must match
   * the parameter list, because several of them share the types RecyclerView, FrameLayout,
   * ImageView, SelImageView or View, and a mix-up would not be caught at compile time.
   */
  public GraftActivityBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AdBannerView adBannerView, RecyclerView recyclerView, BlendView blendView, RectView rectView,
      Group controlGroup, CardConstraintLayout cardLayout, ConstraintLayout rootLayout,
      FrameLayout frameContainer, CardView cardView, FrameLayout overlayFrame,
      MagicIndicator magicIndicator, IncludeGraftControllerBinding graftController,
      ImageView backImage, ImageView previewImage, RecyclerView secondRecyclerView,
      SelImageView firstSelectionView, SelImageView secondSelectionView,
      SelImageView thirdSelectionView, SelImageView fourthSelectionView,
      SelImageView fifthSelectionView, TextView titleText, View divider, View shadowView,
      ViewStubProxy bottomStub, View statusBarView) {
    // The base class has to be set up before the fields are assigned.
    super(_bindingComponent, _root, _localFieldCount);
    this.adBannerView = adBannerView;
    this.recyclerView = recyclerView;
    this.blendView = blendView;
    this.rectView = rectView;
    this.controlGroup = controlGroup;
    this.cardLayout = cardLayout;
    this.rootLayout = rootLayout;
    this.frameContainer = frameContainer;
    this.cardView = cardView;
    this.overlayFrame = overlayFrame;
    this.magicIndicator = magicIndicator;
    this.graftController = graftController;
    this.backImage = backImage;
    this.previewImage = previewImage;
    this.secondRecyclerView = secondRecyclerView;
    this.firstSelectionView = firstSelectionView;
    this.secondSelectionView = secondSelectionView;
    this.thirdSelectionView = thirdSelectionView;
    this.fourthSelectionView = fourthSelectionView;
    this.fifthSelectionView = fifthSelectionView;
    this.titleText = titleText;
    this.divider = divider;
    this.shadowView = shadowView;
    this.bottomStub = bottomStub;
    this.statusBarView = statusBarView;
  }

  /**
   * Left abstract so the subclass both stores the value and marks the binding for rebinding.
   */
  public abstract void setBlendController(@Nullable BaseBlendController blendController);

  @Nullable
  public BaseBlendController getBlendController() {
    return mBlendController;
  }

  /**
   * Like setBlendController, but for the DraftUndoRedoTask variable.
   */
  public abstract void setBlendConfig(@Nullable DraftUndoRedoTask blendConfig);

  @Nullable
  public DraftUndoRedoTask getBlendConfig() {
    return mBlendConfig;
  }

  @NonNull
  public static GraftActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Receives the DataBindingComponent instance as type Object.
   */
  @NonNull
  @Deprecated
  public static GraftActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent and attachToRoot false, a detached tree is returned without any layout
    // parameters from a parent.
    return ViewDataBinding.<GraftActivityBinding>inflateInternal(inflater, R.layout.graft_activity, null, false, component);
  }

  @NonNull
  public static GraftActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Pass a parent together with attachToRoot true to add the inflated tree to that ViewGroup.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Receives the DataBindingComponent instance as type Object.
   */
  @NonNull
  @Deprecated
  public static GraftActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<GraftActivityBinding>inflateInternal(inflater, R.layout.graft_activity, root, attachToRoot, component);
  }

  /**
   * The view is expected to be the root of a tree inflated from graft_activity.
   */
  public static GraftActivityBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Receives the DataBindingComponent instance as type Object.
   */
  @Deprecated
  public static GraftActivityBinding bind(@NonNull View view, @Nullable Object component) {
    // The base bind resolves the binding for R.layout.graft_activity, and the result is cast to
    // this type.
    return (GraftActivityBinding)bind(component, view, R.layout.graft_activity);
  }
}
