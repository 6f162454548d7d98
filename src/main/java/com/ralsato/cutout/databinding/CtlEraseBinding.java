/*
 * Gives typed access to the twenty views of the ctl_erase layout, from seek bars and their labels
 * to the brush, eraser, preview and zoom selectors, and holds the EraseController those views are
 * bound to. The static factories inflate R.layout.ctl_erase or attach to an already inflated view,
 * using DataBindingUtil's default component unless one is supplied. The controller is written
 * through the abstract setEraseController, which CtlEraseBindingImpl implements by storing it and
 * scheduling a rebind so the click listeners follow the new controller.
 */
package com.ralsato.cutout.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.ralsato.common_ui.autofit.AutoFitTextView;
import com.ralsato.common_ui.seekbar.IndicatorSeekBar;
import com.ralsato.common_ui.selection.SelImageView;
import com.ralsato.cutout.R;
import com.ralsato.cutout.controller.EraseController;

public abstract class CtlEraseBinding extends ViewDataBinding {
  @NonNull
  public final View overlay;

  @NonNull
  public final Group adjustmentGroup;

  @NonNull
  public final View backgroundView;

  @NonNull
  public final ConstraintLayout seekBarLayout;

  @NonNull
  public final ImageView undoButton;

  @NonNull
  public final IndicatorSeekBar offsetSeekBar;

  @NonNull
  public final IndicatorSeekBar sizeSeekBar;

  @NonNull
  public final IndicatorSeekBar transparentSeekBar;

  @NonNull
  public final ImageView adjustmentIcon;

  @NonNull
  public final ImageView redoButton;

  @NonNull
  public final SelImageView brushImage;

  @NonNull
  public final SelImageView eraserImage;

  @NonNull
  public final SelImageView previewImage;

  @NonNull
  public final SelImageView zoomImage;

  @NonNull
  public final SwitchCompat showTransparencySwitch;

  @NonNull
  public final TextView adjustmentText;

  @NonNull
  public final AutoFitTextView offsetText;

  @NonNull
  public final TextView showTransparencyText;

  @NonNull
  public final AutoFitTextView sizeText;

  @NonNull
  public final AutoFitTextView transparentText;

  @Bindable
  public EraseController mEraseController;

  /**
   * Each view argument is stored in parameter order, so callers must pass all twenty in this exact
   * order; swapping two views of the same type still compiles but binds the wrong widget.
   */
  public CtlEraseBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View overlay, Group adjustmentGroup, View backgroundView, ConstraintLayout seekBarLayout,
      ImageView undoButton, IndicatorSeekBar offsetSeekBar, IndicatorSeekBar sizeSeekBar,
      IndicatorSeekBar transparentSeekBar, ImageView adjustmentIcon, ImageView redoButton,
      SelImageView brushImage, SelImageView eraserImage, SelImageView previewImage,
      SelImageView zoomImage, SwitchCompat showTransparencySwitch, TextView adjustmentText,
      AutoFitTextView offsetText, TextView showTransparencyText, AutoFitTextView sizeText,
      AutoFitTextView transparentText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.overlay = overlay;
    this.adjustmentGroup = adjustmentGroup;
    this.backgroundView = backgroundView;
    this.seekBarLayout = seekBarLayout;
    this.undoButton = undoButton;
    this.offsetSeekBar = offsetSeekBar;
    this.sizeSeekBar = sizeSeekBar;
    this.transparentSeekBar = transparentSeekBar;
    this.adjustmentIcon = adjustmentIcon;
    this.redoButton = redoButton;
    this.brushImage = brushImage;
    this.eraserImage = eraserImage;
    this.previewImage = previewImage;
    this.zoomImage = zoomImage;
    this.showTransparencySwitch = showTransparencySwitch;
    this.adjustmentText = adjustmentText;
    this.offsetText = offsetText;
    this.showTransparencyText = showTransparencyText;
    this.sizeText = sizeText;
    this.transparentText = transparentText;
  }

  /**
   * Use this setter rather than assigning mEraseController directly: a direct write sets no dirty
   * flag, so the brush, eraser, preview and zoom listeners would stay tied to the previous
   * controller.
   */
  public abstract void setEraseController(@Nullable EraseController eraseController);

  /**
   * Returns null before any controller is set.
   */
  @Nullable
  public EraseController getEraseController() {
    return mEraseController;
  }

  /**
   * Meant for a view already inflated from ctl_erase; no inflation happens here.
   */
  public static CtlEraseBinding bindView(@NonNull View view) {
    return bindViewWithComponent(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static CtlEraseBinding bindViewWithComponent(@NonNull View view,
      @Nullable Object bindingComponent) {
    return (CtlEraseBinding) ViewDataBinding.bind(bindingComponent, view, R.layout.ctl_erase);
  }

  @NonNull
  public static CtlEraseBinding inflateView(@NonNull LayoutInflater inflater) {
    // Inflates with no parent container, so the root is left detached.
    return inflateViewWithComponent(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static CtlEraseBinding inflateViewWithParent(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // A non-null root supplies layout params; attachToRoot true also adds the view to it.
    return inflateViewWithParentAndComponent(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static CtlEraseBinding inflateViewWithParentAndComponent(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    return (CtlEraseBinding) ViewDataBinding.inflateInternal(inflater, R.layout.ctl_erase, root, attachToRoot,
        bindingComponent);
  }

  @Deprecated
  @NonNull
  public static CtlEraseBinding inflateViewWithComponent(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    // Null root with attachToRoot false: the returned binding's root view is not attached
    // anywhere.
    return (CtlEraseBinding) ViewDataBinding.inflateInternal(inflater, R.layout.ctl_erase, null, false,
        bindingComponent);
  }
}
