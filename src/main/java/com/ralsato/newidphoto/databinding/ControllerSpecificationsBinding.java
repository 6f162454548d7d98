/*
 * Declares the specifications controller binding, which exposes one RecyclerView from the
 * controller_specifications layout along with static factories that inflate or bind that layout.
 * Overloads without a component pass DataBindingUtil's default component to the deprecated ones,
 * which call ViewDataBinding with R.layout.controller_specifications. The constructor stores the
 * view once, taking it from what the subclass has mapped.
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

public abstract class ControllerSpecificationsBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView specificationsList;

  /**
   * The list view arrives already cast by the subclass, and _localFieldCount is passed on to
   * ViewDataBinding unchanged.
   */
  public ControllerSpecificationsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView specificationsList) {
    super(_bindingComponent, _root, _localFieldCount);
    this.specificationsList = specificationsList;
  }

  @NonNull
  public static ControllerSpecificationsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ControllerSpecificationsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ControllerSpecificationsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ControllerSpecificationsBinding>inflateInternal(inflater, R.layout.controller_specifications, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static ControllerSpecificationsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent and false for attach, so the returned root has no parent until the
    // caller adds it.
    return ViewDataBinding.<ControllerSpecificationsBinding>inflateInternal(inflater, R.layout.controller_specifications, null, false, component);
  }

  public static ControllerSpecificationsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ControllerSpecificationsBinding bind(@NonNull View view, @Nullable Object component) {
    // Casts the base bind result to this type, so the view must come from
    // controller_specifications.
    return (ControllerSpecificationsBinding)bind(component, view, R.layout.controller_specifications);
  }
}
