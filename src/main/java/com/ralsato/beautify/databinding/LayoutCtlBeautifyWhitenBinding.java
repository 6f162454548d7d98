/*
 * Gives typed access to the views of the whiten beauty layout. These are two seek bars, for size
 * and strength, each with its own value text, plus undo, redo and compare images and the shared
 * bottom bar, held as an included binding. The static inflate and bind methods all resolve to the
 * layout_ctl_beautify_whiten resource. They let the data binding library build the implementation
 * that fills these eight final fields.
 */
package com.ralsato.beautify.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import com.ralsato.beautify.R;

/**
 * Typed view holder for layout_ctl_beautify_whiten.
 */
public abstract class LayoutCtlBeautifyWhitenBinding extends ViewDataBinding {
  /**
   * Size and strength each have a seek bar followed by its text, occupying slots 1 and 2, then 3
   * and 4.
   */
  @NonNull
  public final SeekBar sizeSeekBar;

  @NonNull
  public final TextView sizeValue;

  @NonNull
  public final SeekBar strengthSeekBar;

  @NonNull
  public final TextView strengthValue;

  @NonNull
  public final ImageView undoButton;

  @NonNull
  public final ImageView redoButton;

  @NonNull
  public final ImageView compareView;

  /**
   * A nested binding from an included layout; the implementation forwards invalidation, pending
   * checks and passes to it.
   */
  @NonNull
  public final LayoutCtlBeautifyCommonBottomBinding bottomBinding;

  /**
   * Parameter order matches slots 1 to 8 one to one, with the included bottom binding last, at
   * slot 8.
   */
  protected LayoutCtlBeautifyWhitenBinding(Object _bindingComponent, View _root, int _localFieldCount, SeekBar sizeSeekBar, TextView sizeValue, SeekBar strengthSeekBar, TextView strengthValue, ImageView undoButton, ImageView redoButton, ImageView compareView, LayoutCtlBeautifyCommonBottomBinding bottomBinding) {
    super(_bindingComponent, _root, _localFieldCount);
    this.sizeSeekBar = sizeSeekBar;
    this.sizeValue = sizeValue;
    this.strengthSeekBar = strengthSeekBar;
    this.strengthValue = strengthValue;
    this.undoButton = undoButton;
    this.redoButton = redoButton;
    this.compareView = compareView;
    this.bottomBinding = bottomBinding;
  }

  /**
   * Uses the default binding component; with attachToRoot false, root only supplies layout
   * parameters.
   */
  @NonNull
  public static LayoutCtlBeautifyWhitenBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutCtlBeautifyWhitenBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<LayoutCtlBeautifyWhitenBinding>inflateInternal(inflater, R.layout.layout_ctl_beautify_whiten, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent, so the returned root view is detached.
   */
  @NonNull
  public static LayoutCtlBeautifyWhitenBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutCtlBeautifyWhitenBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<LayoutCtlBeautifyWhitenBinding>inflateInternal(inflater, R.layout.layout_ctl_beautify_whiten, null, false, component);
  }

  /**
   * Expects a view inflated from this same layout; the two-argument form casts the library's
   * result to this type.
   */
  public static LayoutCtlBeautifyWhitenBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutCtlBeautifyWhitenBinding bind(@NonNull View view, @Nullable Object component) {
    return (LayoutCtlBeautifyWhitenBinding)bind(component, view, R.layout.layout_ctl_beautify_whiten);
  }
}
