/*
 * Gives typed access to controller_background_color, whose only id'd view is the colorList
 * RecyclerView. Static factories inflate that layout through ViewDataBinding.inflateInternal,
 * detached or into a parent, or wrap an existing tree through bind. Without a component argument
 * they pass DataBindingUtil.getDefaultComponent(). The class stores the list it receives and
 * declares no variables.
 */
package com.ralsato.newidphoto.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.ralsato.newidphoto.R;

public abstract class ControllerBackgroundColorBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView colorList;

  /**
   * colorList comes from slot 1 of the bindings array in ControllerBackgroundColorBindingImpl,
   * which passes 0 for _localFieldCount.
   */
  public ControllerBackgroundColorBinding(Object _bindingComponent, View _root,
      int _localFieldCount, RecyclerView colorList) {
    super(_bindingComponent, _root, _localFieldCount);
    this.colorList = colorList;
  }

  @NonNull
  public static ControllerBackgroundColorBinding inflateView(@NonNull LayoutInflater inflater) {
    // Detached inflation: the caller must attach getRoot() to a parent itself.
    return inflateViewDetached(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ControllerBackgroundColorBinding inflateViewInto(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // A non-null root provides layout params; attachToRoot true also adds the tree to it.
    return inflateViewWithComponent(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
}
  
  @Deprecated
@NonNull
  public static ControllerBackgroundColorBinding inflateViewWithComponent(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    return (ControllerBackgroundColorBinding)ViewDataBinding.inflateInternal(inflater, R.layout.controller_background_color, root, attachToRoot, bindingComponent);
  }
  
  @Deprecated
@NonNull
  public static ControllerBackgroundColorBinding inflateViewDetached(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    return (ControllerBackgroundColorBinding)ViewDataBinding.inflateInternal(inflater, R.layout.controller_background_color, null, false, bindingComponent);
  }
  
  public static ControllerBackgroundColorBinding bindView(@NonNull View view) {
    // Wraps an existing controller_background_color tree instead of inflating one.
    return bindViewWithComponent(view, DataBindingUtil.getDefaultComponent());
  }
  
  @Deprecated
public static ControllerBackgroundColorBinding bindViewWithComponent(@NonNull View view,
      @Nullable Object bindingComponent) {
    return (ControllerBackgroundColorBinding)bind(bindingComponent, view, R.layout.controller_background_color);
  }
}
