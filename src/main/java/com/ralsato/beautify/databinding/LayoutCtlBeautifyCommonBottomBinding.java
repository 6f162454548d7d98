/*
 * Declares the typed handles for layout_ctl_beautify_common_bottom: a bar with close and confirm
 * icons, a title text, a category row and four tab labels. The constructor stores each view once
 * in a final field. The inflate and bind overloads all resolve to ViewDataBinding.inflateInternal
 * or bind with that layout id, using the default component when none is given.
 */
package com.ralsato.beautify.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.ralsato.beautify.R;

public abstract class LayoutCtlBeautifyCommonBottomBinding extends ViewDataBinding {
  @NonNull
  public final ImageView closeIcon;

  @NonNull
  public final ImageView confirmIcon;

  @NonNull
  public final LinearLayout subControlLayout;

  @NonNull
  public final TextView functionTitle;

  @NonNull
  public final TextView eyeTab;

  @NonNull
  public final TextView faceTab;

  @NonNull
  public final TextView mouthTab;

  @NonNull
  public final TextView noseTab;

  /**
   * Arguments go in this declared order. With four TextViews in a row, a swap still compiles but
   * wires the wrong tab.
   */
  public LayoutCtlBeautifyCommonBottomBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView closeIcon, ImageView confirmIcon,
      LinearLayout subControlLayout, TextView functionTitle, TextView eyeTab, TextView faceTab,
      TextView mouthTab, TextView noseTab) {
    super(_bindingComponent, _root, _localFieldCount);
    this.closeIcon = closeIcon;
    this.confirmIcon = confirmIcon;
    this.subControlLayout = subControlLayout;
    this.functionTitle = functionTitle;
    this.eyeTab = eyeTab;
    this.faceTab = faceTab;
    this.mouthTab = mouthTab;
    this.noseTab = noseTab;
  }

  @NonNull
  public static LayoutCtlBeautifyCommonBottomBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent and without attaching.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static LayoutCtlBeautifyCommonBottomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Passes root and attachToRoot through unchanged, with the default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LayoutCtlBeautifyCommonBottomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // All inflate paths end here, inflating layout_ctl_beautify_common_bottom and returning it
    // typed as this binding.
    return ViewDataBinding.<LayoutCtlBeautifyCommonBottomBinding>inflateInternal(inflater, R.layout.layout_ctl_beautify_common_bottom, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static LayoutCtlBeautifyCommonBottomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<LayoutCtlBeautifyCommonBottomBinding>inflateInternal(inflater, R.layout.layout_ctl_beautify_common_bottom, null, false, component);
  }

  public static LayoutCtlBeautifyCommonBottomBinding bind(@NonNull View view) {
    // The view must be the root of an inflated layout_ctl_beautify_common_bottom.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutCtlBeautifyCommonBottomBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Looks the binding up by layout id and casts it to this type.
    return (LayoutCtlBeautifyCommonBottomBinding)bind(component, view, R.layout.layout_ctl_beautify_common_bottom);
  }
}
