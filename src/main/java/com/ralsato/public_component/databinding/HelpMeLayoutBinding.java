/*
 * Declares the typed view fields of help_me_layout and the static ways to get them, either by
 * inflating the layout fresh or by attaching to a view already inflated from it. Each inflate
 * overload ends in inflateInternal with R.layout.help_me_layout, and each bind overload ends in
 * ViewDataBinding.bind. Overloads without a component fill in
 * DataBindingUtil.getDefaultComponent(). A concrete subclass supplies the views through the
 * constructor, so each field is final and set once.
 */
package com.ralsato.public_component.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.ralsato.common_ui.selection.SelTextView;
import com.ralsato.public_component.R;
import com.youth.banner.Banner;
import com.youth.banner.indicator.RoundLinesIndicator;

public abstract class HelpMeLayoutBinding extends ViewDataBinding {
  @NonNull
  public final Banner banner;

  @NonNull
  public final RoundLinesIndicator indicator;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivBg;

  @NonNull
  public final SelTextView stvBtnHelpMe;

  @NonNull
  public final SelTextView stvTag1;

  @NonNull
  public final SelTextView stvTag2;

  @NonNull
  public final SelTextView stvTag3;

  @NonNull
  public final SelTextView stvTag4;

  public HelpMeLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Banner banner, RoundLinesIndicator indicator, ImageView ivBack, ImageView ivBg,
      SelTextView stvBtnHelpMe, SelTextView stvTag1, SelTextView stvTag2, SelTextView stvTag3,
      SelTextView stvTag4) {
    // _localFieldCount is the number of observable fields the subclass watches;
    // HelpMeLayoutBindingImpl passes 0.
    super(_bindingComponent, _root, _localFieldCount);
    this.banner = banner;
    this.indicator = indicator;
    this.ivBack = ivBack;
    this.ivBg = ivBg;
    this.stvBtnHelpMe = stvBtnHelpMe;
    this.stvTag1 = stvTag1;
    this.stvTag2 = stvTag2;
    this.stvTag3 = stvTag3;
    this.stvTag4 = stvTag4;
  }

  @NonNull
  public static HelpMeLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static HelpMeLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // With attachToRoot false, root only supplies layout parameters and the caller must add the
    // returned root view itself.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static HelpMeLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object bindingComponent) {
    return ViewDataBinding.<HelpMeLayoutBinding>inflateInternal(inflater, R.layout.help_me_layout, root, attachToRoot, bindingComponent);
  }

  @NonNull
  @Deprecated
  public static HelpMeLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
    // Passes a null parent and false, so the inflated view gets no layout parameters from a parent
    // and is not attached anywhere.
    return ViewDataBinding.<HelpMeLayoutBinding>inflateInternal(inflater, R.layout.help_me_layout, null, false, bindingComponent);
  }

  public static HelpMeLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static HelpMeLayoutBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
    // The cast relies on view being the root of a help_me_layout inflation.
    return (HelpMeLayoutBinding)bind(bindingComponent, view, R.layout.help_me_layout);
  }
}
