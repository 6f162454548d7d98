/*
 * Declares the typed handles for the text style layout: a FrameLayout, a MagicIndicator and five
 * ViewStubProxy wrappers, plus the bindable TextController.DelegateObserver variable. The stubs
 * are held as proxies so the layouts behind them can be inflated later and still get a binding;
 * until then each proxy holds only its stub. The Impl supplies every handle through the
 * constructor and implements setDelegateObserver. Static inflate and bind overloads create the
 * binding for R.layout.graft_input_style.
 */
package com.ralsato.graft.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ViewStubProxy;

import com.ralsato.common_ui.magicindicator.MagicIndicator;
import com.ralsato.graft.R;
import com.ralsato.graft.controller.text.TextController;

public abstract class GraftInputStyleBinding extends ViewDataBinding {
  @Bindable
  public TextController.DelegateObserver mDelegateObserver;

  @NonNull
  public final FrameLayout toolLayout;

  /**
   * The Impl creates each proxy and gives it its containing binding; once a stub is inflated, its
   * binding is refreshed from the Impl's executeBindings.
   */
  @NonNull
  public final ViewStubProxy text3dStub;

  @NonNull
  public final ViewStubProxy textBackgroundStub;

  @NonNull
  public final ViewStubProxy textFormatStub;

  @NonNull
  public final ViewStubProxy textShadowStub;

  @NonNull
  public final ViewStubProxy textStrokeStub;

  @NonNull
  public final MagicIndicator styleIndicator;

  /**
   * Parameter order fixes how the Impl maps slots: tool layout 2, stubs 4, 7, 3, 6 and 5,
   * indicator 1.
   */
  public GraftInputStyleBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout toolLayout, ViewStubProxy text3dStub, ViewStubProxy textBackgroundStub,
      ViewStubProxy textFormatStub, ViewStubProxy textShadowStub, ViewStubProxy textStrokeStub,
      MagicIndicator styleIndicator) {
    super(_bindingComponent, _root, _localFieldCount);
    this.toolLayout = toolLayout;
    this.text3dStub = text3dStub;
    this.textBackgroundStub = textBackgroundStub;
    this.textFormatStub = textFormatStub;
    this.textShadowStub = textShadowStub;
    this.textStrokeStub = textStrokeStub;
    this.styleIndicator = styleIndicator;
  }

  /**
   * The Impl's setter only stores the value in mDelegateObserver.
   */
  public abstract void setDelegateObserver(@Nullable TextController.DelegateObserver delegateObserver);

  @Nullable
  public TextController.DelegateObserver getDelegateObserver() {
    return mDelegateObserver;
  }

  @NonNull
  public static GraftInputStyleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static GraftInputStyleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    return (GraftInputStyleBinding)inflateInternal(inflater, R.layout.graft_input_style, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static GraftInputStyleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static GraftInputStyleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    // Returns a detached root; the caller attaches it.
    return (GraftInputStyleBinding)inflateInternal(inflater, R.layout.graft_input_style, null, false, bindingComponent);
  }

  public static GraftInputStyleBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static GraftInputStyleBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
    // The view must be the root of graft_input_style for the cast to succeed.
    return (GraftInputStyleBinding)bind(bindingComponent, view, R.layout.graft_input_style);
  }
}
