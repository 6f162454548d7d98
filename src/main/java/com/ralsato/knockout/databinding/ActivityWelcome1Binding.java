/*
 * Gives typed access to the splash screen's fragment container, its progress bar and a proxy for
 * the stubbed login panel. Static factories inflate R.layout.activity_welcome1 or attach to an
 * existing view. All overloads reach ViewDataBinding.inflateInternal or bind with that layout id,
 * and those without a component pass the default one.
 */
package com.ralsato.knockout.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.ralsato.knockout.R;

/**
 * Binding for the activity_welcome1 layout (splash screen: step fragments, loading spinner and the login panel stub). It only exposes views and declares no variables.
 */
public abstract class ActivityWelcome1Binding extends ViewDataBinding {
  @NonNull
  public final android.widget.FrameLayout fragmentContent;

  @NonNull
  public final android.widget.ProgressBar spinKitView;

  /**
   * A proxy over a ViewStub: the login panel's views exist only after the stub is inflated, and
   * any binding for them is then read through getBinding().
   */
  @NonNull
  public final androidx.databinding.ViewStubProxy includeLogin;

  /**
   * Takes the proxy already built around the stub; the subclass passes 0 for _localFieldCount.
   */
  public ActivityWelcome1Binding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.FrameLayout fragmentContent, android.widget.ProgressBar spinKitView, androidx.databinding.ViewStubProxy includeLogin) {
    super(_bindingComponent, _root, _localFieldCount);
    this.fragmentContent = fragmentContent;
    this.spinKitView = spinKitView;
    this.includeLogin = includeLogin;
  }

  @NonNull
  public static ActivityWelcome1Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityWelcome1Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityWelcome1Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is true the tree is added to root; the returned binding is still the one
    // for activity_welcome1.
    return ViewDataBinding.<ActivityWelcome1Binding>inflateInternal(inflater, R.layout.activity_welcome1, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static ActivityWelcome1Binding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<ActivityWelcome1Binding>inflateInternal(inflater, R.layout.activity_welcome1, null, false, component);
  }

  public static ActivityWelcome1Binding bind(@NonNull View view) {
    // Returns the binding already attached to view or creates one; the cast assumes view is the
    // activity_welcome1 root.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityWelcome1Binding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityWelcome1Binding)bind(component, view, R.layout.activity_welcome1);
  }
}
