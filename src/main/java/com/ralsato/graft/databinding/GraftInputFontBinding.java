/*
 * Declares the typed handles for the font input layout: a SelTextView, a RecyclerView and a
 * MagicIndicator, plus one bindable variable of type TextController.DelegateObserver. The Impl
 * subclass supplies the views through the constructor and implements setDelegateObserver, while
 * the getter reads the field directly. Static inflate and bind overloads create the binding for
 * R.layout.graft_input_font; the short ones fill in DataBindingUtil's default component.
 */
package com.ralsato.graft.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.ralsato.common_ui.magicindicator.MagicIndicator;
import com.ralsato.common_ui.selection.SelTextView;
import com.ralsato.graft.R;
import com.ralsato.graft.controller.text.TextController;

public abstract class GraftInputFontBinding extends ViewDataBinding {
  /**
   * Written by the subclass setter and read by getDelegateObserver; null until a caller sets it.
   */
  @Bindable
  public TextController.DelegateObserver mDelegateObserver;

  @NonNull
  public final SelTextView importFontButton;

  @NonNull
  public final RecyclerView fontRecyclerView;

  @NonNull
  public final MagicIndicator textIndicator;

  /**
   * The Impl passes the views in this order: importFontButton from slot 2, fontRecyclerView from
   * slot 1, textIndicator from slot 3.
   */
  public GraftInputFontBinding(Object _bindingComponent, View _root, int _localFieldCount,
      SelTextView importFontButton, RecyclerView fontRecyclerView, MagicIndicator textIndicator) {
    super(_bindingComponent, _root, _localFieldCount);
    this.importFontButton = importFontButton;
    this.fontRecyclerView = fontRecyclerView;
    this.textIndicator = textIndicator;
  }

  /**
   * Abstract so the Impl decides how a new observer is stored; the Impl's setVariable routes
   * BR.delegateObserver here.
   */
  public abstract void setDelegateObserver(@Nullable TextController.DelegateObserver delegateObserver);

  @Nullable
  public TextController.DelegateObserver getDelegateObserver() {
    return mDelegateObserver;
  }

  @NonNull
  public static GraftInputFontBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static GraftInputFontBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    return (GraftInputFontBinding)inflateInternal(inflater, R.layout.graft_input_font, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static GraftInputFontBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static GraftInputFontBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    // No parent and no attaching, so the caller adds the returned root to a container itself.
    return (GraftInputFontBinding)inflateInternal(inflater, R.layout.graft_input_font, null, false, bindingComponent);
  }

  public static GraftInputFontBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static GraftInputFontBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
    return (GraftInputFontBinding)bind(bindingComponent, view, R.layout.graft_input_font);
  }
}
