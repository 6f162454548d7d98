/*
 * Declares the binding for the graft_ctl_move_scale_rotate layout, holding an IndicatorSeekBar,
 * two LinearLayout panels, thirteen SelImageViews, two TextViews and an AutoFitTextView, plus a
 * bindable MoveScaleController. Static factories inflate that layout or bind an existing view of
 * it through ViewDataBinding, defaulting to DataBindingUtil's default component. Every view field
 * is final and set only in the constructor. The controller is stored by the subclass's
 * setMoveScaleController and read back through getMoveScaleController.
 */
package com.ralsato.graft.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.ralsato.common_ui.autofit.AutoFitTextView;
import com.ralsato.common_ui.seekbar.IndicatorSeekBar;
import com.ralsato.common_ui.selection.SelImageView;
import com.ralsato.graft.R;
import com.ralsato.graft.controller.movescale.MoveScaleController;

public abstract class GraftCtlMoveScaleRotateBinding extends ViewDataBinding {

  // variables
  @Bindable
  public MoveScaleController mMoveScaleController;
  /**
   * The SelImageView names carry only their parameter position; the layout decides which button
   * each one refers to.
   */
  @NonNull
  public final IndicatorSeekBar seekBar;
  @NonNull
  public final LinearLayout leftPanel;
  @NonNull
  public final LinearLayout rightPanel;
  @NonNull
  public final SelImageView selImage1;
  @NonNull
  public final SelImageView selImage2;
  @NonNull
  public final SelImageView selImage3;
  @NonNull
  public final SelImageView selImage4;
  @NonNull
  public final SelImageView selImage5;
  @NonNull
  public final SelImageView selImage6;
  @NonNull
  public final SelImageView selImage7;
  @NonNull
  public final SelImageView selImage8;
  @NonNull
  public final SelImageView selImage9;
  @NonNull
  public final SelImageView selImage10;
  @NonNull
  public final SelImageView selImage11;
  @NonNull
  public final SelImageView selImage12;
  @NonNull
  public final SelImageView selImage13;
  /**
   * The constructor assigns each parameter to the field of the same name, so a subclass must pass
   * views in exactly the parameter order.
   */
  @NonNull
  public final TextView labelText;
  @NonNull
  public final AutoFitTextView autoFitText;
  @NonNull
  public final TextView infoText;

  @NonNull
  public static GraftCtlMoveScaleRotateBinding inflateView(@NonNull final LayoutInflater inflater) {
    // Delegates with the default component; the root comes back unattached because no parent is
    // given.
    return inflateViewWithComponent(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static GraftCtlMoveScaleRotateBinding inflateViewWithGroup(
      @NonNull final LayoutInflater inflater, @Nullable final ViewGroup viewGroup,
      final boolean attachToRoot) {
    // With attachToRoot true the inflated root is added to viewGroup; with false, viewGroup only
    // shapes its layout parameters.
    return inflateViewWithGroupAndComponent(inflater, viewGroup, attachToRoot, DataBindingUtil
        .getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static GraftCtlMoveScaleRotateBinding inflateViewWithComponent(
      @NonNull final LayoutInflater inflater, @Nullable final Object component) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.graft_ctl_move_scale_rotate, null, false, component);
  }

  @Deprecated
  @NonNull
  public static GraftCtlMoveScaleRotateBinding inflateViewWithGroupAndComponent(
      @NonNull final LayoutInflater inflater, @Nullable final ViewGroup viewGroup,
      final boolean attachToRoot, @Nullable final Object component) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.graft_ctl_move_scale_rotate, viewGroup,
        attachToRoot, component);
  }

  public static GraftCtlMoveScaleRotateBinding bindView(@NonNull final View view) {
    return bindViewWithComponent(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static GraftCtlMoveScaleRotateBinding bindViewWithComponent(
      @NonNull final View view, @Nullable final Object component) {
    // Binds a view already inflated from graft_ctl_move_scale_rotate; the cast holds only for a
    // view of that layout.
    return (GraftCtlMoveScaleRotateBinding) bind(component, view, R.layout.graft_ctl_move_scale_rotate);
  }

  public GraftCtlMoveScaleRotateBinding(Object bindingComponent, View root, int localFieldCount,
      IndicatorSeekBar seekBar, LinearLayout leftPanel, LinearLayout rightPanel,
      SelImageView selImage1, SelImageView selImage2, SelImageView selImage3,
      SelImageView selImage4, SelImageView selImage5, SelImageView selImage6,
      SelImageView selImage7, SelImageView selImage8, SelImageView selImage9,
      SelImageView selImage10, SelImageView selImage11, SelImageView selImage12,
      SelImageView selImage13, TextView labelText, AutoFitTextView autoFitText, TextView infoText) {
    // localFieldCount, chosen by the subclass, sizes the base class's table of observable
    // registrations.
    super(bindingComponent, root, localFieldCount);
    this.seekBar = seekBar;
    this.leftPanel = leftPanel;
    this.rightPanel = rightPanel;
    this.selImage1 = selImage1;
    this.selImage2 = selImage2;
    this.selImage3 = selImage3;
    this.selImage4 = selImage4;
    this.selImage5 = selImage5;
    this.selImage6 = selImage6;
    this.selImage7 = selImage7;
    this.selImage8 = selImage8;
    this.selImage9 = selImage9;
    this.selImage10 = selImage10;
    this.selImage11 = selImage11;
    this.selImage12 = selImage12;
    this.selImage13 = selImage13;
    this.labelText = labelText;
    this.autoFitText = autoFitText;
    this.infoText = infoText;
  }

  @Nullable
  public MoveScaleController getMoveScaleController() {
    return mMoveScaleController;
  }

  /**
   * Abstract here; whatever a subclass does with the controller decides how the views react to it.
   */
  public abstract void setMoveScaleController(@Nullable MoveScaleController moveScaleController);
}
