/*
 * Gives typed access to the layout_controller_bottom layout: a bottom bar with close and confirm
 * icons and a title, plus four ViewStub placeholders wrapped in ViewStubProxy. The stubs let their
 * panels be inflated only when needed, and once one inflates, its proxy holds the inflated view
 * and its binding. Instances come from the static inflate overloads for a fresh tree or from bind
 * for an existing one, both routed through ViewDataBinding.
 */
package com.ralsato.newidphoto.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ViewStubProxy;

import com.ralsato.newidphoto.R;

public abstract class LayoutControllerBottomBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout bottomLayout;

  /**
   * Before its stub is inflated, a ViewStubProxy reports isInflated as false and getBinding
   * returns null; the same holds for the other three stub fields.
   */
  @NonNull
  public final ViewStubProxy dermabrasionStub;

  @NonNull
  public final ViewStubProxy eraserStub;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ImageView ivConfirm;

  @NonNull
  public final ViewStubProxy specificationsStub;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final ViewStubProxy whiteningStub;

  /**
   * Arguments arrive in alphabetical field order, with the four stub proxies mixed in among the
   * views, and the concrete subclass must match that order exactly.
   */
  public LayoutControllerBottomBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout bottomLayout, ViewStubProxy dermabrasionStub, ViewStubProxy eraserStub,
      ImageView ivClose, ImageView ivConfirm, ViewStubProxy specificationsStub, TextView tvTitle,
      ViewStubProxy whiteningStub) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bottomLayout = bottomLayout;
    this.dermabrasionStub = dermabrasionStub;
    this.eraserStub = eraserStub;
    this.ivClose = ivClose;
    this.ivConfirm = ivConfirm;
    this.specificationsStub = specificationsStub;
    this.tvTitle = tvTitle;
    this.whiteningStub = whiteningStub;
  }

  @NonNull
  public static LayoutControllerBottomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with DataBindingUtil's default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LayoutControllerBottomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root only provides layout parameters for the new tree.
    return ViewDataBinding.<LayoutControllerBottomBinding>inflateInternal(inflater, R.layout.layout_controller_bottom, root, attachToRoot, component);
  }

  @NonNull
  public static LayoutControllerBottomBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LayoutControllerBottomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the tree is inflated detached and without parent layout parameters.
    return ViewDataBinding.<LayoutControllerBottomBinding>inflateInternal(inflater, R.layout.layout_controller_bottom, null, false, component);
  }

  public static LayoutControllerBottomBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutControllerBottomBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only if the view is the root of a layout_controller_bottom tree.
    return (LayoutControllerBottomBinding)bind(component, view, R.layout.layout_controller_bottom);
  }
}
