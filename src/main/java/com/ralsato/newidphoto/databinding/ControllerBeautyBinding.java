/*
 * Gives typed access to controller_beauty: three SelImageView and three SelTextView views, plus
 * one bindable variable holding a BeautyController. Static factories inflate that layout through
 * ViewDataBinding.inflateInternal, detached or into a parent, or wrap an existing tree through
 * bind. DataBindingUtil.getDefaultComponent() is passed when no component is given. Subclasses
 * supply setBeauty, and getBeauty reads the mBeauty field directly.
 */
package com.ralsato.newidphoto.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.ralsato.common_ui.selection.SelImageView;
import com.ralsato.common_ui.selection.SelTextView;
import com.ralsato.newidphoto.R;
import com.ralsato.newidphoto.controller.beauty.BeautyController;

public abstract class ControllerBeautyBinding extends ViewDataBinding {
  @NonNull
  public final SelImageView selImageView1;

  @NonNull
  public final SelImageView selImageView2;

  @NonNull
  public final SelImageView selImageView3;

  @NonNull
  public final SelTextView selTextView1;

  @NonNull
  public final SelTextView selTextView2;

  @NonNull
  public final SelTextView selTextView3;

  /**
   * Null until assigned, since the constructor never sets it; getBeauty returns this field
   * unchanged.
   */
  @Bindable
  public BeautyController mBeauty;

  /**
   * Views are assigned by parameter name, with the three image views before the three text views.
   * Views of the same type can be swapped without a compile error, so callers must keep the 1, 2,
   * 3 order within each group.
   */
  public ControllerBeautyBinding(Object _bindingComponent, View _root, int _localFieldCount,
      SelImageView selImageView1, SelImageView selImageView2, SelImageView selImageView3,
      SelTextView selTextView1, SelTextView selTextView2, SelTextView selTextView3) {
    super(_bindingComponent, _root, _localFieldCount);
    this.selImageView1 = selImageView1;
    this.selImageView2 = selImageView2;
    this.selImageView3 = selImageView3;
    this.selTextView1 = selTextView1;
    this.selTextView2 = selTextView2;
    this.selTextView3 = selTextView3;
  }

  /**
   * Accepts null, as its annotation allows; the concrete binding decides how the value reaches the
   * views.
   */
  public abstract void setBeauty(@Nullable BeautyController beauty);

  @Nullable
  public BeautyController getBeauty() {
    return mBeauty;
  }

  @NonNull
  public static ControllerBeautyBinding inflateView(@NonNull LayoutInflater inflater) {
    // Detached inflation; the caller adds getRoot() to a parent.
    return inflateViewDetached(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ControllerBeautyBinding inflateViewInto(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // A non-null root provides layout params; attachToRoot true also adds the tree to it.
    return inflateViewWithComponent(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
}
  
  @Deprecated
@NonNull
  public static ControllerBeautyBinding inflateViewWithComponent(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    return (ControllerBeautyBinding)ViewDataBinding.inflateInternal(inflater, R.layout.controller_beauty, root, attachToRoot, bindingComponent);
  }
  
  @Deprecated
@NonNull
  public static ControllerBeautyBinding inflateViewDetached(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    return (ControllerBeautyBinding)ViewDataBinding.inflateInternal(inflater, R.layout.controller_beauty, null, false, bindingComponent);
  }
  
  public static ControllerBeautyBinding bindView(@NonNull View view) {
    // Wraps an existing controller_beauty tree; a new binding starts with mBeauty null.
    return bindViewWithComponent(view, DataBindingUtil.getDefaultComponent());
  }
  
  @Deprecated
public static ControllerBeautyBinding bindViewWithComponent(@NonNull View view,
      @Nullable Object bindingComponent) {
    return (ControllerBeautyBinding)bind(bindingComponent, view, R.layout.controller_beauty);
  }
}
