/*
 * Declares the binding type for graft_ctl_erase. It holds thirteen view fields (a root
 * ConstraintLayout, three IndicatorSeekBars, three AutoFitTextViews, two SelImageViews, three
 * SelTextViews and a separator View) plus two bindable properties, an EraseController and an
 * EraseController.EraseHistory mode. Inflate and bind overloads resolve the default component and
 * delegate to ViewDataBinding with R.layout.graft_ctl_erase. Both setters are abstract, so storing
 * the properties, and any effect on the views, is up to the subclass.
 */
package com.ralsato.graft.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.ralsato.common_ui.autofit.AutoFitTextView;
import com.ralsato.common_ui.seekbar.IndicatorSeekBar;
import com.ralsato.common_ui.selection.SelImageView;
import com.ralsato.common_ui.selection.SelTextView;
import com.ralsato.graft.R;
import com.ralsato.graft.controller.erase.EraseController;

public abstract class GraftCtlEraseBinding extends ViewDataBinding {
  @Bindable
  protected EraseController eraseController;

  /**
   * Read through getMode and changed only through the abstract setMode.
   */
  @Bindable
  protected EraseController.EraseHistory mode;

  @NonNull
  public final AutoFitTextView autoFitTextOne;

  @NonNull
  public final AutoFitTextView autoFitTextTwo;

  @NonNull
  public final AutoFitTextView autoFitTextThree;

  /**
   * Unlike the other base bindings here, the root ConstraintLayout is a public field, so callers
   * can reach it typed without getRoot and a cast.
   */
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final IndicatorSeekBar seekBarOne;

  @NonNull
  public final IndicatorSeekBar seekBarTwo;

  @NonNull
  public final IndicatorSeekBar seekBarThree;

  @NonNull
  public final View separatorView;

  @NonNull
  public final SelImageView selImageOne;

  @NonNull
  public final SelImageView selImageTwo;

  @NonNull
  public final SelTextView selTextOne;

  @NonNull
  public final SelTextView selTextTwo;

  @NonNull
  public final SelTextView selTextThree;

  /**
   * Parameters come in a different order from the field declarations, with rootLayout first and
   * the three AutoFitTextViews last. A subclass must pass views in this parameter order; several
   * parameters share a type, so a mix-up compiles but wires the wrong view.
   */
  public GraftCtlEraseBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout rootLayout, IndicatorSeekBar seekBarOne, IndicatorSeekBar seekBarTwo,
      IndicatorSeekBar seekBarThree, View separatorView, SelImageView selImageOne,
      SelImageView selImageTwo, SelTextView selTextOne, SelTextView selTextTwo,
      SelTextView selTextThree, AutoFitTextView autoFitTextOne, AutoFitTextView autoFitTextTwo,
      AutoFitTextView autoFitTextThree) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rootLayout = rootLayout;
    this.seekBarOne = seekBarOne;
    this.seekBarTwo = seekBarTwo;
    this.seekBarThree = seekBarThree;
    this.separatorView = separatorView;
    this.selImageOne = selImageOne;
    this.selImageTwo = selImageTwo;
    this.selTextOne = selTextOne;
    this.selTextTwo = selTextTwo;
    this.selTextThree = selTextThree;
    this.autoFitTextOne = autoFitTextOne;
    this.autoFitTextTwo = autoFitTextTwo;
    this.autoFitTextThree = autoFitTextThree;
  }

  @NonNull
  public static GraftCtlEraseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static GraftCtlEraseBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object bindingComponent) {
    // Attaches the inflated view to root only when attachToRoot is true and root is non-null;
    // otherwise root only supplies layout parameters.
    return (GraftCtlEraseBinding) ViewDataBinding.inflateInternal(inflater, R.layout.graft_ctl_erase, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static GraftCtlEraseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static GraftCtlEraseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    return (GraftCtlEraseBinding) ViewDataBinding.inflateInternal(inflater, R.layout.graft_ctl_erase, null, false, bindingComponent);
  }

  @Deprecated
  public static GraftCtlEraseBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
    // Binds an existing graft_ctl_erase root instead of inflating a new one.
    return (GraftCtlEraseBinding)ViewDataBinding.bind(bindingComponent, view, R.layout.graft_ctl_erase);
  }

  public static GraftCtlEraseBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Nullable
  public EraseController getEraseController() {
    // Returns the last controller given to setEraseController, or null if none has been set.
    return eraseController;
  }

  @Nullable
  public EraseController.EraseHistory getMode() {
    // Returns the last value given to setMode, or null if none has been set.
    return mode;
  }

  public abstract void setEraseController(@Nullable EraseController eraseController);

  public abstract void setMode(@Nullable EraseController.EraseHistory mode);
}
