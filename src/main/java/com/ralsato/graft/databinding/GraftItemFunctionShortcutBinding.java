/*
 * Gives typed access to the graft_item_function_shortcut layout's views: a SelImageView icon and a
 * TextView title. The static inflate and bind overloads create or attach the binding. Those
 * without a component argument fill in DataBindingUtil's default component, and all of them reach
 * inflateInternal or bind with this layout's id. The two fields are final and come from the
 * concrete subclass, which passes in the views it found.
 */
package com.ralsato.graft.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.ralsato.common_ui.selection.SelImageView;
import com.ralsato.graft.R;

public abstract class GraftItemFunctionShortcutBinding extends ViewDataBinding {
  @NonNull
  public final SelImageView icon;

  @NonNull
  public final TextView title;

  /**
   * Stores the icon and the title that the concrete subclass cast from its bindings array; the
   * base class keeps the root and the field count.
   */
  public GraftItemFunctionShortcutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      SelImageView icon, TextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.icon = icon;
    this.title = title;
  }

  @NonNull
  public static GraftItemFunctionShortcutBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to calling the four-argument inflate with a null parent and attachToRoot false.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static GraftItemFunctionShortcutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static GraftItemFunctionShortcutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The layout id is fixed, so every binding made here is built from
    // graft_item_function_shortcut whatever the caller passes.
    return ViewDataBinding.<GraftItemFunctionShortcutBinding>inflateInternal(inflater, R.layout.graft_item_function_shortcut, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static GraftItemFunctionShortcutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<GraftItemFunctionShortcutBinding>inflateInternal(inflater, R.layout.graft_item_function_shortcut, null, false, component);
  }

  public static GraftItemFunctionShortcutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static GraftItemFunctionShortcutBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Used when the view was inflated elsewhere; the library creates the matching binding for the
    // layout id, and the cast narrows it.
    return (GraftItemFunctionShortcutBinding)bind(component, view, R.layout.graft_item_function_shortcut);
  }
}
