/*
 * Gives typed access to the graft_item_shortcut layout, whose only exposed view is ivImage. Every
 * inflate and bind path calls ViewDataBinding with R.layout.graft_item_shortcut. The shorter
 * overloads only fill in DataBindingUtil's default component.
 */
package com.ralsato.graft.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.ralsato.graft.R;

public abstract class GraftItemShortcutBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivImage;

  /**
   * The concrete subclass passes in the image view it found in the inflated tree, already cast.
   */
  public GraftItemShortcutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivImage) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivImage = ivImage;
  }

  @NonNull
  public static GraftItemShortcutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // root may be null. attachToRoot decides whether the result is added to root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static GraftItemShortcutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates graft_item_shortcut and returns the matching binding, cast to this
    // type.
    return ViewDataBinding.<GraftItemShortcutBinding>inflateInternal(inflater, R.layout.graft_item_shortcut, root, attachToRoot, component);
  }

  @NonNull
  public static GraftItemShortcutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static GraftItemShortcutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent and no attach, the root view comes back detached.
    return ViewDataBinding.<GraftItemShortcutBinding>inflateInternal(inflater, R.layout.graft_item_shortcut, null, false, component);
  }

  public static GraftItemShortcutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static GraftItemShortcutBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view was inflated from graft_item_shortcut.
    return (GraftItemShortcutBinding) ViewDataBinding.bind(component, view, R.layout.graft_item_shortcut);
  }
}
