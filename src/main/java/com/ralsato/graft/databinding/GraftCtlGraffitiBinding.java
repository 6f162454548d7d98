/*
 * Holds the graffiti control layout's views and one bindable GraffitiManager variable.
 * setBlendDelegate is left abstract for the concrete subclass, and getBlendDelegate returns
 * whatever mBlendDelegate holds. The inflate overloads call ViewDataBinding.inflateInternal with
 * R.layout.graft_ctl_graffiti and pass a type argument instead of casting. The bind overloads use
 * the base bind with the same layout. The shorter overloads fill in
 * DataBindingUtil.getDefaultComponent().
 */
package com.ralsato.graft.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.ralsato.common_ui.TextSeekBar;
import com.ralsato.common_ui.selection.SelImageView;
import com.ralsato.graft.R;
import com.ralsato.graft.blend.delegate.GraffitiManager;

public abstract class GraftCtlGraffitiBinding extends ViewDataBinding {
  @Bindable
  public GraffitiManager mBlendDelegate;

  @NonNull
  public final LinearLayout containerLayout;

  @NonNull
  public final RecyclerView rvFirst;

  @NonNull
  public final RecyclerView rvSecond;

  @NonNull
  public final RecyclerView rvThird;

  @NonNull
  public final SelImageView imageFirst;

  @NonNull
  public final SelImageView imageSecond;

  @NonNull
  public final SelImageView imageThird;

  @NonNull
  public final SelImageView imageFourth;

  @NonNull
  public final Group optionsGroup;

  @NonNull
  public final TextSeekBar sizeSeekBar;

  @NonNull
  public final View dividerView;

  /**
   * Keeps the given views in their fields; _localFieldCount goes to the base class.
   */
  public GraftCtlGraffitiBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout containerLayout, RecyclerView rvFirst, RecyclerView rvSecond,
      RecyclerView rvThird, SelImageView imageFirst, SelImageView imageSecond,
      SelImageView imageThird, SelImageView imageFourth, Group optionsGroup,
      TextSeekBar sizeSeekBar, View dividerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.containerLayout = containerLayout;
    this.rvFirst = rvFirst;
    this.rvSecond = rvSecond;
    this.rvThird = rvThird;
    this.imageFirst = imageFirst;
    this.imageSecond = imageSecond;
    this.imageThird = imageThird;
    this.imageFourth = imageFourth;
    this.optionsGroup = optionsGroup;
    this.sizeSeekBar = sizeSeekBar;
    this.dividerView = dividerView;
  }

  /**
   * Left abstract, so how the manager is stored and whether a rebind follows depend on the
   * subclass.
   */
  public abstract void setBlendDelegate(@Nullable GraffitiManager blendDelegate);

  @Nullable
  public GraffitiManager getBlendDelegate() {
    // Returns null when no manager has been set.
    return mBlendDelegate;
  }

  @NonNull
  public static GraftCtlGraffitiBinding inflate(@NonNull LayoutInflater inflater) {
    // Fills in the default component and resolves to the overload below.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static GraftCtlGraffitiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    // The explicit type argument gives inflateInternal's result this type with no cast; null and
    // false leave the layout detached.
    return ViewDataBinding.<GraftCtlGraffitiBinding>inflateInternal(inflater, R.layout.graft_ctl_graffiti, null, false, bindingComponent);
  }

  @NonNull
  public static GraftCtlGraffitiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static GraftCtlGraffitiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    // root is the parent, and attachToRoot decides whether the inflated layout is added to it.
    return ViewDataBinding.<GraftCtlGraffitiBinding>inflateInternal(inflater, R.layout.graft_ctl_graffiti, root, attachToRoot, bindingComponent);
  }

  public static GraftCtlGraffitiBinding bind(@NonNull View view) {
    // Binds an already inflated graft_ctl_graffiti view using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static GraftCtlGraffitiBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
    // Unlike the inflate path, the base bind result needs a cast to this type.
    return (GraftCtlGraffitiBinding)bind(bindingComponent, view, R.layout.graft_ctl_graffiti);
  }
}
