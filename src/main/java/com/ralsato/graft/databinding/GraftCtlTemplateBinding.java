/*
 * Defines the template panel binding, which exposes a template list and a title list as
 * RecyclerViews. Static inflate overloads create the graft_ctl_template hierarchy, and static bind
 * overloads wrap a hierarchy that already exists. The overloads without a component fall through
 * to ViewDataBinding with DataBindingUtil's default component.
 */
package com.ralsato.graft.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.ralsato.graft.R;

public abstract class GraftCtlTemplateBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView templateRecyclerView;

  @NonNull
  public final RecyclerView templateTitleRecyclerView;

  public GraftCtlTemplateBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView templateRecyclerView, RecyclerView templateTitleRecyclerView) {
    // The local field count tells the base class how many observable-listener slots to reserve.
    super(_bindingComponent, _root, _localFieldCount);
    this.templateRecyclerView = templateRecyclerView;
    this.templateTitleRecyclerView = templateTitleRecyclerView;
  }

  @Deprecated
  @NonNull
  public static GraftCtlTemplateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<GraftCtlTemplateBinding>inflateInternal(inflater, R.layout.graft_ctl_template, root, attachToRoot, component);
  }

  @NonNull
  public static GraftCtlTemplateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The default component comes from DataBindingUtil and is null unless one was set there.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static GraftCtlTemplateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<GraftCtlTemplateBinding>inflateInternal(inflater, R.layout.graft_ctl_template, null, false, component);
  }

  @NonNull
  public static GraftCtlTemplateBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the caller must add the returned root to a view tree.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  public static GraftCtlTemplateBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static GraftCtlTemplateBinding bind(@NonNull View view, @Nullable Object component) {
    // Finds or creates the binding for the given view under the graft_ctl_template layout id, then
    // narrows the type.
    return (GraftCtlTemplateBinding)bind(component, view, R.layout.graft_ctl_template);
  }
}
