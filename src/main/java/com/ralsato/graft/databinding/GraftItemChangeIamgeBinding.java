/*
 * Declares the typed handles for a layout holding a CardImageView, a ConstraintLayout and a
 * SpinKitView. The three views are public final fields set once in the constructor by a subclass
 * that finds them in the inflated tree. Static inflate and bind overloads create the binding for
 * R.layout.graft_item_change_iamge, with the short forms supplying DataBindingUtil's default
 * component.
 */
package com.ralsato.graft.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.github.ybq.android.spinkit.SpinKitView;
import com.ralsato.common_ui.card.CardImageView;
import com.ralsato.graft.R;

public abstract class GraftItemChangeIamgeBinding extends ViewDataBinding {
  @NonNull
  public final CardImageView cardImage;

  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final SpinKitView loadingIndicator;

  /**
   * Views arrive in this order and are stored under the matching names; there is no bindable
   * variable, only the three view handles.
   */
  public GraftItemChangeIamgeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CardImageView cardImage, ConstraintLayout rootLayout, SpinKitView loadingIndicator) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cardImage = cardImage;
    this.rootLayout = rootLayout;
    this.loadingIndicator = loadingIndicator;
  }

  @NonNull
  public static GraftItemChangeIamgeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Forwards with the default component to the four-argument overload, which inflates the layout
    // into root when attachToRoot is true.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static GraftItemChangeIamgeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    return (GraftItemChangeIamgeBinding)inflateInternal(inflater, R.layout.graft_item_change_iamge, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static GraftItemChangeIamgeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static GraftItemChangeIamgeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    // Inflates without a parent, so the returned root is detached.
    return (GraftItemChangeIamgeBinding)inflateInternal(inflater, R.layout.graft_item_change_iamge, null, false, bindingComponent);
  }

  public static GraftItemChangeIamgeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static GraftItemChangeIamgeBinding bind(@NonNull View view,
      @Nullable Object bindingComponent) {
    // The view must be the root of graft_item_change_iamge for the cast to hold.
    return (GraftItemChangeIamgeBinding)bind(bindingComponent, view, R.layout.graft_item_change_iamge);
  }
}
