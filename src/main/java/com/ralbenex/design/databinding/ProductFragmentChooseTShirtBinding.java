/*
 * Holds typed references to the eleven views of the T-shirt chooser layout and offers static
 * factories that inflate that layout or bind an existing view to it. Each short factory fills in
 * DataBindingUtil.getDefaultComponent() and delegates to a deprecated overload that takes an
 * explicit component. That overload calls the ViewDataBinding helpers with
 * R.layout.product_fragment_choose_t_shirt and casts the result to this type. A subclass supplies
 * the views through the constructor, and the final fields fix them for the life of the binding.
 */
package com.ralbenex.design.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.ralbenex.design.R;
import com.ralbenex.design.widgets.custom_view.ClipViewPager;

public abstract class ProductFragmentChooseTShirtBinding extends ViewDataBinding {
  @NonNull
  public final TextView btnLong;

  @NonNull
  public final TextView btnShort;

  @NonNull
  public final RelativeLayout header;

  @NonNull
  public final LinearLayout llShirtMan;

  @NonNull
  public final LinearLayout llShirtWoman;

  @NonNull
  public final TextView pdLoad;

  @NonNull
  public final ImageView tShirtChooseBack;

  @NonNull
  public final TextView tvManType;

  @NonNull
  public final TextView tvWomanType;

  /**
   * The man and woman pagers use the custom ClipViewPager type, so the layout must keep that class
   * for these ids or the subclass cast fails.
   */
  @NonNull
  public final ClipViewPager vpTshirtMan;

  @NonNull
  public final ClipViewPager vpTshirtWoman;

  public ProductFragmentChooseTShirtBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView btnLong, TextView btnShort, RelativeLayout header,
      LinearLayout llShirtMan, LinearLayout llShirtWoman, TextView pdLoad,
      ImageView tShirtChooseBack, TextView tvManType, TextView tvWomanType,
      ClipViewPager vpTshirtMan, ClipViewPager vpTshirtWoman) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnLong = btnLong;
    this.btnShort = btnShort;
    this.header = header;
    this.llShirtMan = llShirtMan;
    this.llShirtWoman = llShirtWoman;
    this.pdLoad = pdLoad;
    this.tShirtChooseBack = tShirtChooseBack;
    this.tvManType = tvManType;
    this.tvWomanType = tvWomanType;
    this.vpTshirtMan = vpTshirtMan;
    this.vpTshirtWoman = vpTshirtWoman;
  }

  /**
   * Shortcut for the two-argument bind, using the default component.
   */
  public static ProductFragmentChooseTShirtBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ProductFragmentChooseTShirtBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Passes root and attachToRoot through unchanged and adds the default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ProductFragmentChooseTShirtBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Narrows the general binding returned for this layout id to this type.
    return (ProductFragmentChooseTShirtBinding)bind(component, view, R.layout.product_fragment_choose_t_shirt);
  }

  @Deprecated
  @NonNull
  public static ProductFragmentChooseTShirtBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // root and attachToRoot reach inflateInternal unchanged, so attaching to the parent follows
    // the caller's flag.
    return (ProductFragmentChooseTShirtBinding)inflateInternal(inflater, R.layout.product_fragment_choose_t_shirt, root, attachToRoot, component);
  }

  @NonNull
  public static ProductFragmentChooseTShirtBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with the default component and no parent.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ProductFragmentChooseTShirtBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent and attachToRoot false, the returned root is not attached, and the caller
    // must add it to a hierarchy.
    return (ProductFragmentChooseTShirtBinding)inflateInternal(inflater, R.layout.product_fragment_choose_t_shirt, null, false, component);
  }
}
