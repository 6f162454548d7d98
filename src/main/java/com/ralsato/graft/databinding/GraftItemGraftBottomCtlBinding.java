/*
 * Declares the views of the graft_item_graft_bottom_ctl layout: the ConstraintLayout, a plain
 * divider View, a SelImageView and an AutoFitTextView. It also declares one bindable variable,
 * mItem, of type BlendCtlBean. Callers set the item through setItem, which each concrete subclass
 * must implement, and read it back through getItem. The static inflate and bind overloads fill in
 * the default DataBindingComponent where none is given. They then create the binding from this
 * layout's id through inflateInternal or bind.
 */
package com.ralsato.graft.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.ralsato.common_ui.autofit.AutoFitTextView;
import com.ralsato.common_ui.selection.SelImageView;
import com.ralsato.graft.R;
import com.ralsato.graft.adapter.BlendCtlBean;

public abstract class GraftItemGraftBottomCtlBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout constraintLayout;

  @NonNull
  public final View dividerView;

  @NonNull
  public final SelImageView selImage;

  @NonNull
  public final AutoFitTextView autoFitText;

  @Bindable
  public BlendCtlBean mItem;

  /**
   * The four views are stored in final fields; mItem is not set here and stays null until setItem
   * runs.
   */
  public GraftItemGraftBottomCtlBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ConstraintLayout constraintLayout, View dividerView,
      SelImageView selImage, AutoFitTextView autoFitText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.constraintLayout = constraintLayout;
    this.dividerView = dividerView;
    this.selImage = selImage;
    this.autoFitText = autoFitText;
  }

  /**
   * Each subclass decides how the item reaches the views; it accepts null, for example to clear a
   * reused item.
   */
  public abstract void setItem(@Nullable BlendCtlBean item);

  @Nullable
  public BlendCtlBean getItem() {
    // Returns the field directly, so this is null until setItem has stored an item.
    return mItem;
  }

  @NonNull
  public static GraftItemGraftBottomCtlBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the caller attaches getRoot() itself and then calls setItem.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static GraftItemGraftBottomCtlBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static GraftItemGraftBottomCtlBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<GraftItemGraftBottomCtlBinding>inflateInternal(inflater, R.layout.graft_item_graft_bottom_ctl, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static GraftItemGraftBottomCtlBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<GraftItemGraftBottomCtlBinding>inflateInternal(inflater, R.layout.graft_item_graft_bottom_ctl, null, false, component);
  }

  public static GraftItemGraftBottomCtlBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static GraftItemGraftBottomCtlBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The returned binding has no item yet; setItem must be called before the views show any
    // BlendCtlBean data.
    return (GraftItemGraftBottomCtlBinding)bind(component, view, R.layout.graft_item_graft_bottom_ctl);
  }
}
