package com.ralsato.graft.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.ralsato.common_ui.selection.SelTextView;
import com.ralsato.graft.R;
import com.ralsato.graft.controller.base.BaseBlendController;

/**
 * Bottom title bar of graft_layout_bottom_title with a BaseBlendController variable. setController
 * is left to the concrete class, which handles dirty marking and rebinding.
 */
public abstract class GraftLayoutBottomTitleBinding extends ViewDataBinding {
  /**
   * Write this through setController rather than directly, so that a rebind follows.
   */
  @Bindable
  public BaseBlendController mController;

  @NonNull
  public final SelTextView firstTitle;

  /**
   * group is a ConstraintLayout Group. A visibility change on it applies to every view it
   * references.
   */
  @NonNull
  public final Group group;

  @NonNull
  public final ImageView ivCross;

  @NonNull
  public final ImageView ivRight;

  @NonNull
  public final SelTextView secondTitle;

  @NonNull
  public final SelTextView title;

  /**
   * Arguments follow field order. The concrete class must pass its bindings slots in exactly this
   * sequence.
   */
  public GraftLayoutBottomTitleBinding(Object _bindingComponent, View _root,
      int _localFieldCount, SelTextView firstTitle, Group group, ImageView ivCross,
      ImageView ivRight, SelTextView secondTitle, SelTextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.firstTitle = firstTitle;
    this.group = group;
    this.ivCross = ivCross;
    this.ivRight = ivRight;
    this.secondTitle = secondTitle;
    this.title = title;
  }

  /**
   * Null is accepted. What the views show for a null controller is decided by the concrete class.
   */
  public abstract void setController(@Nullable BaseBlendController controller);

  @Nullable
  public BaseBlendController getController() {
    return mController;
  }

  @NonNull
  public static GraftLayoutBottomTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static GraftLayoutBottomTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The parent supplies layout params. The view is added to it only when attachToRoot is true.
    return ViewDataBinding.<GraftLayoutBottomTitleBinding>inflateInternal(inflater, R.layout.graft_layout_bottom_title, root, attachToRoot, component);
  }

  @NonNull
  public static GraftLayoutBottomTitleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static GraftLayoutBottomTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<GraftLayoutBottomTitleBinding>inflateInternal(inflater, R.layout.graft_layout_bottom_title, null, false, component);
  }

  public static GraftLayoutBottomTitleBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Only a view inflated from graft_layout_bottom_title can be bound.
   */
  @Deprecated
  public static GraftLayoutBottomTitleBinding bind(@NonNull View view, @Nullable Object component) {
    return (GraftLayoutBottomTitleBinding) bind(component, view, R.layout.graft_layout_bottom_title);
  }
}
