/*
 * Declares typed handles for layout_ctl_beautify_eliminate_acne: a seek bar with title and value
 * labels, four icons, a control container and the shared bottom bar. bottomBar is itself a
 * LayoutCtlBeautifyCommonBottomBinding, so the bar's close, confirm and tab views are reached
 * through it rather than directly. The constructor sets each field once. The inflate and bind
 * overloads resolve to ViewDataBinding with R.layout.layout_ctl_beautify_eliminate_acne, using the
 * default component when none is passed.
 */
package com.ralsato.beautify.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.ralsato.beautify.R;

public abstract class LayoutCtlBeautifyEliminateAcneBinding extends ViewDataBinding {
  @NonNull
  public final SeekBar acneSeekBar;

  @NonNull
  public final ConstraintLayout controlLayout;

  /**
   * A nested binding for the included bar, not a view; the bar's own root view comes from
   * bottomBar.getRoot().
   */
  @NonNull
  public final LayoutCtlBeautifyCommonBottomBinding bottomBar;

  @NonNull
  public final ImageView iconOne;

  @NonNull
  public final ImageView iconTwo;

  @NonNull
  public final ImageView iconThree;

  @NonNull
  public final ImageView iconFour;

  @NonNull
  public final TextView labelTitle;

  @NonNull
  public final TextView labelValue;

  /**
   * Callers must pass arguments in this order. The four ImageViews and the two TextViews share
   * types, so a swap still compiles.
   */
  public LayoutCtlBeautifyEliminateAcneBinding(Object _bindingComponent, View _root,
      int _localFieldCount, SeekBar acneSeekBar, ConstraintLayout controlLayout,
      LayoutCtlBeautifyCommonBottomBinding bottomBar, ImageView iconOne, ImageView iconTwo,
      ImageView iconThree, ImageView iconFour, TextView labelTitle, TextView labelValue) {
    super(_bindingComponent, _root, _localFieldCount);
    this.acneSeekBar = acneSeekBar;
    this.controlLayout = controlLayout;
    this.bottomBar = bottomBar;
    this.iconOne = iconOne;
    this.iconTwo = iconTwo;
    this.iconThree = iconThree;
    this.iconFour = iconFour;
    this.labelTitle = labelTitle;
    this.labelValue = labelValue;
  }

  @NonNull
  public static LayoutCtlBeautifyEliminateAcneBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static LayoutCtlBeautifyEliminateAcneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LayoutCtlBeautifyEliminateAcneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Every inflate path ends here with this layout id.
    return ViewDataBinding.<LayoutCtlBeautifyEliminateAcneBinding>inflateInternal(inflater, R.layout.layout_ctl_beautify_eliminate_acne, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static LayoutCtlBeautifyEliminateAcneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<LayoutCtlBeautifyEliminateAcneBinding>inflateInternal(inflater, R.layout.layout_ctl_beautify_eliminate_acne, null, false, component);
  }

  public static LayoutCtlBeautifyEliminateAcneBinding bind(@NonNull View view) {
    // The view must be the root of an inflated layout_ctl_beautify_eliminate_acne.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutCtlBeautifyEliminateAcneBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Looks the binding up by layout id and casts it to this type.
    return (LayoutCtlBeautifyEliminateAcneBinding)bind(component, view, R.layout.layout_ctl_beautify_eliminate_acne);
  }
}
