/*
 * Gives typed access to the four id-bearing views of view_layout_text_seekbar: a SelTextView, two
 * SelImageView controls and an IndicatorSeekBar. There are no binding variables, so callers use
 * the fields directly. Every inflate and bind overload ends in inflateInternal or bind with that
 * layout id.
 */
package com.ralsato.common_ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.ralsato.common_ui.R;
import com.ralsato.common_ui.seekbar.IndicatorSeekBar;
import com.ralsato.common_ui.selection.SelImageView;
import com.ralsato.common_ui.selection.SelTextView;

public abstract class ViewLayoutTextSeekbarBinding extends ViewDataBinding {
  @NonNull
  public final IndicatorSeekBar isbSeekBar;

  @NonNull
  public final SelImageView progressPlus;

  @NonNull
  public final SelImageView sivProgressLess;

  @NonNull
  public final SelTextView tvSeekBarTitle;

  /**
   * The arguments arrive in the order the subclass casts them. Because progressPlus and
   * sivProgressLess share a type, swapping them would still compile but store the wrong view.
   */
  public ViewLayoutTextSeekbarBinding(Object _bindingComponent, View _root, int _localFieldCount,
      IndicatorSeekBar isbSeekBar, SelImageView progressPlus, SelImageView sivProgressLess,
      SelTextView tvSeekBarTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.isbSeekBar = isbSeekBar;
    this.progressPlus = progressPlus;
    this.sivProgressLess = sivProgressLess;
    this.tvSeekBarTitle = tvSeekBarTitle;
  }

  /**
   * Inflates with no parent and the default component, so the root comes back detached.
   */
  @NonNull
  public static ViewLayoutTextSeekbarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * With a parent given, the root takes its layout params, and attachToRoot decides whether the
   * root is added to that parent.
   */
  @NonNull
  public static ViewLayoutTextSeekbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Every inflate overload ends here or in the next one, with the view_layout_text_seekbar layout
   * id.
   */
  @Deprecated
  @NonNull
  public static ViewLayoutTextSeekbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ViewLayoutTextSeekbarBinding>inflateInternal(inflater, R.layout.view_layout_text_seekbar, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static ViewLayoutTextSeekbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ViewLayoutTextSeekbarBinding>inflateInternal(inflater, R.layout.view_layout_text_seekbar, null, false, component);
  }

  /**
   * Wraps a tree that was already inflated from this layout; the cast in the next overload relies
   * on that.
   */
  public static ViewLayoutTextSeekbarBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ViewLayoutTextSeekbarBinding bind(@NonNull View view, @Nullable Object component) {
    return (ViewLayoutTextSeekbarBinding)bind(component, view, R.layout.view_layout_text_seekbar);
  }
}
