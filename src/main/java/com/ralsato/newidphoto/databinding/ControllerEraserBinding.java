/*
 * Declares the eraser controller binding: sixteen public views from the controller_eraser layout.
 * They are three label and seek bar pairs (offset, size, soft), a ColorConstraintLayout, five
 * SelImageView buttons, three SelTextView captions and a move prompt. There is no bindable
 * variable, so callers reach the views only through these fields. The inflate and bind overloads
 * without a component use DataBindingUtil's default component and lead into ViewDataBinding with
 * R.layout.controller_eraser, while the constructor only stores the views the subclass has mapped.
 */
package com.ralsato.newidphoto.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.ralsato.common_ui.autofit.AutoFitTextView;
import com.ralsato.common_ui.seekbar.IndicatorSeekBar;
import com.ralsato.common_ui.selection.SelImageView;
import com.ralsato.common_ui.selection.SelTextView;
import com.ralsato.newidphoto.R;
import com.ralsato.newidphoto.widget.ColorConstraintLayout;

public abstract class ControllerEraserBinding extends ViewDataBinding {
  @NonNull
  public final AutoFitTextView aftOffset;

  @NonNull
  public final AutoFitTextView aftSize;

  @NonNull
  public final AutoFitTextView aftSoft;

  @NonNull
  public final ColorConstraintLayout colorLayout;

  @NonNull
  public final IndicatorSeekBar isbOffset;

  @NonNull
  public final IndicatorSeekBar isbSize;

  @NonNull
  public final IndicatorSeekBar isbSoft;

  @NonNull
  public final SelImageView siviEraser;

  @NonNull
  public final SelImageView siviMove;

  @NonNull
  public final SelImageView siviNext;

  @NonNull
  public final SelImageView siviPrevious;

  @NonNull
  public final SelImageView siviRecovery;

  @NonNull
  public final SelTextView stvEraser;

  @NonNull
  public final SelTextView stvMove;

  @NonNull
  public final SelTextView stvRecovery;

  @NonNull
  public final AutoFitTextView tvMovePrompt;

  /**
   * Parameters are in alphabetical order by field name, not by layout position, so the subclass
   * must cast each slot to the matching parameter. Swapping two views of the same type would still
   * compile but would wire the wrong view.
   */
  public ControllerEraserBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AutoFitTextView aftOffset, AutoFitTextView aftSize, AutoFitTextView aftSoft,
      ColorConstraintLayout colorLayout, IndicatorSeekBar isbOffset, IndicatorSeekBar isbSize,
      IndicatorSeekBar isbSoft, SelImageView siviEraser, SelImageView siviMove,
      SelImageView siviNext, SelImageView siviPrevious, SelImageView siviRecovery,
      SelTextView stvEraser, SelTextView stvMove, SelTextView stvRecovery,
      AutoFitTextView tvMovePrompt) {
    super(_bindingComponent, _root, _localFieldCount);
    this.aftOffset = aftOffset;
    this.aftSize = aftSize;
    this.aftSoft = aftSoft;
    this.colorLayout = colorLayout;
    this.isbOffset = isbOffset;
    this.isbSize = isbSize;
    this.isbSoft = isbSoft;
    this.siviEraser = siviEraser;
    this.siviMove = siviMove;
    this.siviNext = siviNext;
    this.siviPrevious = siviPrevious;
    this.siviRecovery = siviRecovery;
    this.stvEraser = stvEraser;
    this.stvMove = stvMove;
    this.stvRecovery = stvRecovery;
    this.tvMovePrompt = tvMovePrompt;
  }

  @NonNull
  public static ControllerEraserBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ControllerEraserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Passes root and attachToRoot through unchanged and only fills in the default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ControllerEraserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ControllerEraserBinding>inflateInternal(inflater, R.layout.controller_eraser, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static ControllerEraserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent and false for attach, so the inflated root comes back detached.
    return ViewDataBinding.<ControllerEraserBinding>inflateInternal(inflater, R.layout.controller_eraser, null, false, component);
  }

  public static ControllerEraserBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ControllerEraserBinding bind(@NonNull View view, @Nullable Object component) {
    // Casts the base bind result to this type for a view inflated from controller_eraser.
    return (ControllerEraserBinding)bind(component, view, R.layout.controller_eraser);
  }
}
