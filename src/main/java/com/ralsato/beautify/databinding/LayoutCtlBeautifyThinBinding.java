/*
 * Gives typed access to the views of the thin beauty layout. These are a strength seek bar, a
 * value text, undo, redo and compare image buttons, and the shared bottom bar, which is held as an
 * included binding. Every static inflate and bind method resolves to the layout_ctl_beautify_thin
 * resource. They let the data binding library construct the implementation that supplies these
 * final fields.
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
 * Typed view holder for layout_ctl_beautify_thin.
 */
public abstract class LayoutCtlBeautifyThinBinding extends ViewDataBinding {
  @NonNull
  public final SeekBar strengthSeekBar;

  @NonNull
  public final TextView valueText;

  @NonNull
  public final ImageView undoButton;

  @NonNull
  public final ImageView redoButton;

  /**
   * A nested binding from an included layout; the implementation keeps it in step with this
   * binding's invalidation and passes.
   */
  @NonNull
  public final LayoutCtlBeautifyCommonBottomBinding commonBottom;

  @NonNull
  public final ImageView compareButton;

  /**
   * Parameter order follows slots 1 to 6, with commonBottom at slot 5 and compareButton at slot 6,
   * even though compareButton is assigned first.
   */
  protected LayoutCtlBeautifyThinBinding(Object _bindingComponent, View _root, int _localFieldCount, SeekBar strengthSeekBar, TextView valueText, ImageView undoButton, ImageView redoButton, LayoutCtlBeautifyCommonBottomBinding commonBottom, ImageView compareButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.compareButton = compareButton;
    this.strengthSeekBar = strengthSeekBar;
    this.valueText = valueText;
    this.undoButton = undoButton;
    this.redoButton = redoButton;
    this.commonBottom = commonBottom;
  }

  /**
   * Uses the default binding component; with attachToRoot true the new view is added to root.
   */
  @NonNull
  public static LayoutCtlBeautifyThinBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutCtlBeautifyThinBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<LayoutCtlBeautifyThinBinding>inflateInternal(inflater, R.layout.layout_ctl_beautify_thin, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent, so the root view is returned detached and without parent-derived
   * layout parameters.
   */
  @NonNull
  public static LayoutCtlBeautifyThinBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutCtlBeautifyThinBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<LayoutCtlBeautifyThinBinding>inflateInternal(inflater, R.layout.layout_ctl_beautify_thin, null, false, component);
  }

  /**
   * Expects a view inflated from this same layout; the two-argument form casts the library's
   * binding to this type.
   */
  public static LayoutCtlBeautifyThinBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutCtlBeautifyThinBinding bind(@NonNull View view, @Nullable Object component) {
    return (LayoutCtlBeautifyThinBinding)bind(component, view, R.layout.layout_ctl_beautify_thin);
  }
}
