/*
 * Binds the collage_function_border layout. It exposes the embedded CollageFunctionBottomBinding,
 * the IndicatorSeekBar tenseSeekBar, a RelativeLayout container and three SelTextViews for the
 * corner, inner border and outer border. Each static inflate and bind overload resolves through
 * ViewDataBinding with R.layout.collage_function_border, falling back to DataBindingUtil's default
 * component.
 */
package com.ralsato.collage.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.ralsato.collage.R;
import com.ralsato.common_ui.seekbar.IndicatorSeekBar;
import com.ralsato.common_ui.selection.SelTextView;

public abstract class CollageFunctionBorderBinding extends ViewDataBinding {
  @NonNull
  public final CollageFunctionBottomBinding bottomBinding;

  @NonNull
  public final RelativeLayout borderContainer;

  @NonNull
  public final SelTextView cornerView;

  @NonNull
  public final SelTextView innerBorderView;

  @NonNull
  public final SelTextView outerBorderView;

  @NonNull
  public final IndicatorSeekBar tenseSeekBar;

  /**
   * Parameter order differs from field order; the subclass passes its views in this parameter
   * order.
   */
  public CollageFunctionBorderBinding(Object _bindingComponent, View _root,
      int _localFieldCount, CollageFunctionBottomBinding bottomBinding,
      IndicatorSeekBar tenseSeekBar, RelativeLayout borderContainer, SelTextView cornerView,
      SelTextView innerBorderView, SelTextView outerBorderView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bottomBinding = bottomBinding;
    this.tenseSeekBar = tenseSeekBar;
    this.borderContainer = borderContainer;
    this.cornerView = cornerView;
    this.innerBorderView = innerBorderView;
    this.outerBorderView = outerBorderView;
  }

  @NonNull
  public static CollageFunctionBorderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with DataBindingUtil's default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static CollageFunctionBorderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates R.layout.collage_function_border under root, attaching it only if attachToRoot is
    // true, and returns the typed binding.
    return ViewDataBinding.<CollageFunctionBorderBinding>inflateInternal(inflater, R.layout.collage_function_border, root, attachToRoot, component);
  }

  @NonNull
  public static CollageFunctionBorderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static CollageFunctionBorderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent and attachToRoot false, so the tree is returned unattached.
    return ViewDataBinding.<CollageFunctionBorderBinding>inflateInternal(inflater, R.layout.collage_function_border, null, false, component);
  }

  public static CollageFunctionBorderBinding bind(@NonNull View view) {
    // Delegates with the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static CollageFunctionBorderBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast expects a view inflated from R.layout.collage_function_border.
    return (CollageFunctionBorderBinding)bind(component, view, R.layout.collage_function_border);
  }
}
