/*
 * Declares the binding type for graft_ctl_effects, whose one exposed view is the rvEffects
 * RecyclerView, along with static inflate and bind overloads. Overloads without a component
 * argument fill in DataBindingUtil.getDefaultComponent() and forward to the deprecated ones. Those
 * call ViewDataBinding with R.layout.graft_ctl_effects and cast the result to this type.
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

public abstract class GraftCtlEffectsBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView rvEffects;

  /**
   * GraftCtlEffectsBindingImpl supplies rvEffects from its bindings array; this constructor only
   * stores it.
   */
  public GraftCtlEffectsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView rvEffects) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rvEffects = rvEffects;
  }

  @NonNull
  public static GraftCtlEffectsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static GraftCtlEffectsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object bindingComponent) {
    return (GraftCtlEffectsBinding) ViewDataBinding.inflateInternal(inflater, R.layout.graft_ctl_effects, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static GraftCtlEffectsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Non-deprecated form with an explicit parent; with attachToRoot true and a non-null root, the
    // inflated view is added to root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static GraftCtlEffectsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    // No parent is given, so the new view is returned unattached and the root's declared layout
    // parameters are not applied.
    return (GraftCtlEffectsBinding) ViewDataBinding.inflateInternal(inflater, R.layout.graft_ctl_effects, null, false, bindingComponent);
  }

  @Deprecated
  public static GraftCtlEffectsBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
    // Binds an existing graft_ctl_effects root instead of inflating a new one.
    return (GraftCtlEffectsBinding)ViewDataBinding.bind(bindingComponent, view, R.layout.graft_ctl_effects);
  }

  public static GraftCtlEffectsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }
}
