/*
 * Gives typed access to the views of the wrinkle beauty layout. These are a size seek bar, a value
 * text, undo and redo images, a plain view used as a brush area, and the shared bottom bar, held
 * as an included binding. Every static inflate and bind method resolves to the
 * layout_ctl_beautify_wrinkle_killer resource. They let the data binding library build the
 * implementation that fills these final fields.
 */
package com.ralsato.beautify.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import com.ralsato.beautify.R;

/**
 * Typed view holder for layout_ctl_beautify_wrinkle_killer.
 */
public abstract class LayoutCtlBeautifyWrinkleKillerBinding extends ViewDataBinding {
  @NonNull
  public final SeekBar sizeSeekBar;

  @NonNull
  public final TextView valueText;

  @NonNull
  public final ImageView undoButton;

  @NonNull
  public final ImageView redoButton;

  /**
   * Typed only as View, so callers get no widget-specific methods on it.
   */
  @NonNull
  public final View brushArea;

  /**
   * A nested binding from an included layout; the implementation invalidates and executes it along
   * with this binding.
   */
  @NonNull
  public final LayoutCtlBeautifyCommonBottomBinding commonBottom;

  /**
   * Parameter order follows slots 1 to 6, with brushArea at slot 5 and the included commonBottom
   * at slot 6.
   */
  protected LayoutCtlBeautifyWrinkleKillerBinding(Object _bindingComponent, View _root, int _localFieldCount, SeekBar sizeSeekBar, TextView valueText, ImageView undoButton, ImageView redoButton, View brushArea, LayoutCtlBeautifyCommonBottomBinding commonBottom) {
    super(_bindingComponent, _root, _localFieldCount);
    this.sizeSeekBar = sizeSeekBar;
    this.valueText = valueText;
    this.undoButton = undoButton;
    this.redoButton = redoButton;
    this.brushArea = brushArea;
    this.commonBottom = commonBottom;
  }

  /**
   * Uses the default binding component; with attachToRoot true the new view is added to root.
   */
  @NonNull
  public static LayoutCtlBeautifyWrinkleKillerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutCtlBeautifyWrinkleKillerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<LayoutCtlBeautifyWrinkleKillerBinding>inflateInternal(inflater, R.layout.layout_ctl_beautify_wrinkle_killer, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent, so the root view comes back detached and without parent-derived
   * layout parameters.
   */
  @NonNull
  public static LayoutCtlBeautifyWrinkleKillerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutCtlBeautifyWrinkleKillerBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<LayoutCtlBeautifyWrinkleKillerBinding>inflateInternal(inflater, R.layout.layout_ctl_beautify_wrinkle_killer, null, false, component);
  }

  /**
   * Expects a view inflated from this same layout; the two-argument form casts the library's
   * binding to this type.
   */
  public static LayoutCtlBeautifyWrinkleKillerBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutCtlBeautifyWrinkleKillerBinding bind(@NonNull View view, @Nullable Object component) {
    return (LayoutCtlBeautifyWrinkleKillerBinding)bind(component, view, R.layout.layout_ctl_beautify_wrinkle_killer);
  }
}
