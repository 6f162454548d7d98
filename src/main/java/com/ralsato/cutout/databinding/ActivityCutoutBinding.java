/*
 * Declares the views of the activity_cutout layout together with two bindable variables, a
 * BaseCutoutController and a CutoutActivity, that the layout's expressions read. The twelve tool
 * panels are ViewStubProxy fields, so a panel's views and binding exist only after its stub is
 * inflated. The bottom title area is held as a nested IncludeBottomTitleBinding. Subclasses
 * implement setController and setActivity, while the getters just return the stored fields, and
 * every static inflateView and bindView overload resolves to R.layout.activity_cutout.
 */
package com.ralsato.cutout.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ViewStubProxy;
import androidx.recyclerview.widget.RecyclerView;

import com.belroro.ads.AdBannerView;
import com.ralsato.common_ui.selection.SelImageView;
import com.ralsato.cutout.CutoutActivity;
import com.ralsato.cutout.CutoutView;
import com.ralsato.cutout.R;
import com.ralsato.cutout.controller.BaseCutoutController;

public abstract class ActivityCutoutBinding extends ViewDataBinding {
  @NonNull
  public final AdBannerView adBanner;

  /**
   * Binding of the included bottom title layout; its root sits inside bottomLayout, and it
   * receives the controller whenever the controller is rebound.
   */
  @NonNull
  public final IncludeBottomTitleBinding includeBottomTitle;

  /**
   * Until its stub is inflated, getBinding() returns null, so code that reaches into a panel must
   * inflate it first or check for null, as the subclass's executeBindings does.
   */
  @NonNull
  public final ViewStubProxy ctlAiCutoutStub;

  @NonNull
  public final ViewStubProxy ctlBackgroundStub;

  @NonNull
  public final ViewStubProxy ctlClipStub;

  @NonNull
  public final ViewStubProxy ctlDenoisingStub;

  @NonNull
  public final ViewStubProxy ctlEmergenceStub;

  @NonNull
  public final ViewStubProxy ctlEraseStub;

  @NonNull
  public final ViewStubProxy ctlHairOptimizationStub;

  @NonNull
  public final ViewStubProxy ctlLassoStub;

  @NonNull
  public final ViewStubProxy ctlManualCutoutStub;

  @NonNull
  public final ViewStubProxy ctlMoveScaleStub;

  @NonNull
  public final ViewStubProxy ctlRangEraseStub;

  @NonNull
  public final ViewStubProxy ctlWhiteStub;

  @NonNull
  public final CutoutView cutoutView;

  @NonNull
  public final FrameLayout guideContent;

  @NonNull
  public final ConstraintLayout head;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final LinearLayout bottomLayout;

  @NonNull
  public final LinearLayout topCtlLayout;

  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final RecyclerView ctlRecyclerView;

  @NonNull
  public final SelImageView markImage;

  @NonNull
  public final SelImageView btnReset;

  @NonNull
  public final SelImageView btnUndo;

  @NonNull
  public final SelImageView btnRedo;

  @NonNull
  public final TextView confirmText;

  /**
   * Set it through setController; writing the field directly skips the dirty flag and the rebind,
   * so the include would keep the old controller.
   */
  @Bindable
  public BaseCutoutController mController;

  /**
   * Read by the subclass to wire the mark click and to run the button callbacks; while it is null,
   * those actions do nothing.
   */
  @Bindable
  public CutoutActivity mActivity;

  /**
   * Views are matched by argument position, so any change to this order must be mirrored in the
   * subclass's super call.
   */
  public ActivityCutoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AdBannerView adBanner, IncludeBottomTitleBinding includeBottomTitle,
      ViewStubProxy ctlAiCutoutStub, ViewStubProxy ctlBackgroundStub, ViewStubProxy ctlClipStub,
      ViewStubProxy ctlDenoisingStub, ViewStubProxy ctlEmergenceStub, ViewStubProxy ctlEraseStub,
      ViewStubProxy ctlHairOptimizationStub, ViewStubProxy ctlLassoStub,
      ViewStubProxy ctlManualCutoutStub, ViewStubProxy ctlMoveScaleStub,
      ViewStubProxy ctlRangEraseStub, ViewStubProxy ctlWhiteStub, CutoutView cutoutView,
      FrameLayout guideContent, ConstraintLayout head, ImageView ivBack,
      LinearLayout bottomLayout, LinearLayout topCtlLayout, ConstraintLayout rootLayout,
      RecyclerView ctlRecyclerView, SelImageView markImage, SelImageView btnReset,
      SelImageView btnUndo, SelImageView btnRedo, TextView confirmText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.adBanner = adBanner;
    this.includeBottomTitle = includeBottomTitle;
    this.ctlAiCutoutStub = ctlAiCutoutStub;
    this.ctlBackgroundStub = ctlBackgroundStub;
    this.ctlClipStub = ctlClipStub;
    this.ctlDenoisingStub = ctlDenoisingStub;
    this.ctlEmergenceStub = ctlEmergenceStub;
    this.ctlEraseStub = ctlEraseStub;
    this.ctlHairOptimizationStub = ctlHairOptimizationStub;
    this.ctlLassoStub = ctlLassoStub;
    this.ctlManualCutoutStub = ctlManualCutoutStub;
    this.ctlMoveScaleStub = ctlMoveScaleStub;
    this.ctlRangEraseStub = ctlRangEraseStub;
    this.ctlWhiteStub = ctlWhiteStub;
    this.cutoutView = cutoutView;
    this.guideContent = guideContent;
    this.head = head;
    this.ivBack = ivBack;
    this.bottomLayout = bottomLayout;
    this.topCtlLayout = topCtlLayout;
    this.rootLayout = rootLayout;
    this.ctlRecyclerView = ctlRecyclerView;
    this.markImage = markImage;
    this.btnReset = btnReset;
    this.btnUndo = btnUndo;
    this.btnRedo = btnRedo;
    this.confirmText = confirmText;
  }

  /**
   * Implementations store the controller, set a dirty bit and request a rebind, so the new value
   * reaches the views on the next executeBindings rather than at once.
   */
  public abstract void setController(@Nullable BaseCutoutController controller);

  @Nullable
  public BaseCutoutController getController() {
    return mController;
  }

  /**
   * Same contract as setController, for the activity that click handlers call into.
   */
  public abstract void setActivity(@Nullable CutoutActivity activity);

  @Nullable
  public CutoutActivity getActivity() {
    return mActivity;
  }

  @NonNull
  public static ActivityCutoutBinding inflateView(@NonNull final LayoutInflater inflater) {
    return inflateView(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Supplies the default component; attachToRoot true adds the inflated layout to root.
   */
  @NonNull
  public static ActivityCutoutBinding inflateView(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup root, final boolean attachToRoot) {
    return inflateView(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityCutoutBinding inflateView(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup root, final boolean attachToRoot,
      @Nullable final Object component) {
    return (ActivityCutoutBinding)ViewDataBinding.inflateInternal(inflater, R.layout.activity_cutout, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static ActivityCutoutBinding inflateView(@NonNull final LayoutInflater inflater,
      @Nullable final Object component) {
    return (ActivityCutoutBinding)ViewDataBinding.inflateInternal(inflater, R.layout.activity_cutout, null, false, component);
  }

  /**
   * Wraps a view already inflated from activity_cutout instead of inflating a new copy.
   */
  public static ActivityCutoutBinding bindView(@NonNull final View view) {
    return bindView(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityCutoutBinding bindView(@NonNull final View view,
      @Nullable final Object component) {
    return (ActivityCutoutBinding)bind(component, view, R.layout.activity_cutout);
  }
}
