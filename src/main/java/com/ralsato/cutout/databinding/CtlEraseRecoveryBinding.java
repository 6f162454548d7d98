/*
 * Gives typed access to the views of the ctl_erase_recovery layout and holds the EraseController
 * bound to them. The views include start and end guidelines and a seek bar panel with size,
 * transparency, offset and hardness bars. There are also selectable image and text buttons for
 * erase, recovery, undo, redo, zoom, reset, next and previous, and four auto-fitting texts. The
 * static factories inflate R.layout.ctl_erase_recovery or attach to an already inflated view,
 * using DataBindingUtil's default component unless one is supplied. View fields are final and set
 * once in the constructor; only the controller changes later, through the abstract
 * setEraseController.
 */
package com.ralsato.cutout.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.ralsato.common_ui.autofit.AutoFitTextView;
import com.ralsato.common_ui.seekbar.IndicatorSeekBar;
import com.ralsato.common_ui.selection.SelImageView;
import com.ralsato.common_ui.selection.SelTextView;
import com.ralsato.cutout.R;
import com.ralsato.cutout.controller.EraseController;

public abstract class CtlEraseRecoveryBinding extends ViewDataBinding {
  @NonNull
  public final View overlay;

  /**
   * The guidelines are exposed like any other child view, so code can reposition them at runtime.
   */
  @NonNull
  public final Guideline startGuideline;

  @NonNull
  public final ConstraintLayout clSeekBarLayout;

  @NonNull
  public final Guideline endGuideline;

  @NonNull
  public final IndicatorSeekBar sizeSeekBar;

  @NonNull
  public final IndicatorSeekBar transparentSeekBar;

  @NonNull
  public final IndicatorSeekBar offsetSeekBar;

  @NonNull
  public final IndicatorSeekBar hardnessSeekBar;

  @NonNull
  public final SelImageView undoImage;

  @NonNull
  public final SelImageView redoImage;

  @NonNull
  public final SelImageView sivEraseUnfold;

  @NonNull
  public final SelImageView sivRecovery;

  @NonNull
  public final SelImageView sivErase;

  @NonNull
  public final SelImageView sivNext;

  @NonNull
  public final SelImageView previewImage;

  @NonNull
  public final SelImageView zoomInImage;

  @NonNull
  public final SelImageView zoomOutImage;

  @NonNull
  public final SelImageView resetImage;

  @NonNull
  public final SelImageView sivPrevious;

  @NonNull
  public final SelTextView stvRecovery;

  @NonNull
  public final SelTextView stvMoveScale;

  @NonNull
  public final SelTextView stvErase;

  @NonNull
  public final AutoFitTextView titleText;

  @NonNull
  public final AutoFitTextView subtitleText;

  @NonNull
  public final AutoFitTextView valueText;

  @NonNull
  public final AutoFitTextView hintText;

  @Bindable
  public EraseController mEraseController;

  /**
   * All twenty-six view arguments are stored in parameter order. Several share a type (eleven
   * SelImageView, four IndicatorSeekBar), so a caller that swaps two still compiles but binds the
   * wrong widgets.
   */
  public CtlEraseRecoveryBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View overlay, Guideline startGuideline, ConstraintLayout clSeekBarLayout, Guideline endGuideline,
      IndicatorSeekBar sizeSeekBar, IndicatorSeekBar transparentSeekBar,
      IndicatorSeekBar offsetSeekBar, IndicatorSeekBar hardnessSeekBar, SelImageView undoImage,
      SelImageView redoImage, SelImageView sivEraseUnfold, SelImageView sivRecovery,
      SelImageView sivErase, SelImageView sivNext, SelImageView previewImage,
      SelImageView zoomInImage, SelImageView zoomOutImage, SelImageView resetImage,
      SelImageView sivPrevious, SelTextView stvRecovery, SelTextView stvMoveScale,
      SelTextView stvErase, AutoFitTextView titleText, AutoFitTextView subtitleText,
      AutoFitTextView valueText, AutoFitTextView hintText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.overlay = overlay;
    this.startGuideline = startGuideline;
    this.clSeekBarLayout = clSeekBarLayout;
    this.endGuideline = endGuideline;
    this.sizeSeekBar = sizeSeekBar;
    this.transparentSeekBar = transparentSeekBar;
    this.offsetSeekBar = offsetSeekBar;
    this.hardnessSeekBar = hardnessSeekBar;
    this.undoImage = undoImage;
    this.redoImage = redoImage;
    this.sivEraseUnfold = sivEraseUnfold;
    this.sivRecovery = sivRecovery;
    this.sivErase = sivErase;
    this.sivNext = sivNext;
    this.previewImage = previewImage;
    this.zoomInImage = zoomInImage;
    this.zoomOutImage = zoomOutImage;
    this.resetImage = resetImage;
    this.sivPrevious = sivPrevious;
    this.stvRecovery = stvRecovery;
    this.stvMoveScale = stvMoveScale;
    this.stvErase = stvErase;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.valueText = valueText;
    this.hintText = hintText;
  }

  /**
   * Subclasses supply the storage and rebind logic; writing mEraseController directly would not
   * notify the binding.
   */
  public abstract void setEraseController(@Nullable EraseController eraseController);

  @Nullable
  public EraseController getEraseController() {
    return mEraseController;
  }

  /**
   * Meant for a view that was already inflated from ctl_erase_recovery; nothing is inflated here.
   */
  public static CtlEraseRecoveryBinding bindView(@NonNull View view) {
    return bindViewWithComponent(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static CtlEraseRecoveryBinding bindViewWithComponent(@NonNull View view,
      @Nullable Object bindingComponent) {
    return (CtlEraseRecoveryBinding) ViewDataBinding.bind(bindingComponent, view, R.layout.ctl_erase_recovery);
  }

  @NonNull
  public static CtlEraseRecoveryBinding inflateView(@NonNull LayoutInflater inflater) {
    // Inflates detached, with no parent to supply layout params.
    return inflateViewWithComponent(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static CtlEraseRecoveryBinding inflateViewWithParent(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // A non-null root supplies layout params, and attachToRoot true also adds the inflated view to
    // it.
    return inflateViewWithParentAndComponent(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static CtlEraseRecoveryBinding inflateViewWithParentAndComponent(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object bindingComponent) {
    return (CtlEraseRecoveryBinding) ViewDataBinding.inflateInternal(inflater, R.layout.ctl_erase_recovery, root,
        attachToRoot, bindingComponent);
  }

  @Deprecated
  @NonNull
  public static CtlEraseRecoveryBinding inflateViewWithComponent(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    // This is the same inflation as the parent-taking variant, with a null root and no attachment.
    return (CtlEraseRecoveryBinding) ViewDataBinding.inflateInternal(inflater, R.layout.ctl_erase_recovery, null,
        false, bindingComponent);
  }
}
