/*
 * Wraps the item_background_color layout: a root ColorConstraintLayout, a ConstraintLayout Group,
 * an ImageView and an AutoFitTextView. Callers obtain it through inflate, typically with a parent
 * and attachToRoot false, or through bind on an existing view. Both routes pass
 * R.layout.item_background_color to ViewDataBinding, which creates the concrete subclass; that
 * subclass's constructor assigns these final fields. Overloads lacking a component argument supply
 * DataBindingUtil.getDefaultComponent() and delegate to the deprecated ones.
 */
package com.ralsato.newidphoto.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.ralsato.common_ui.autofit.AutoFitTextView;
import com.ralsato.newidphoto.R;
import com.ralsato.newidphoto.widget.ColorConstraintLayout;

public abstract class ItemBackgroundColorBinding extends ViewDataBinding {
  @NonNull
  public final ColorConstraintLayout rootLayout;

  /**
   * A ConstraintLayout Group draws nothing itself; changing its visibility applies to every view
   * it references.
   */
  @NonNull
  public final Group customize;

  @NonNull
  public final ImageView itemImg;

  @NonNull
  public final AutoFitTextView itemTitle;

  /**
   * The views are stored in the order given here, which the subclass matches by picking slots 0,
   * 3, 1 and 2.
   */
  public ItemBackgroundColorBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ColorConstraintLayout rootLayout, Group customize, ImageView itemImg,
      AutoFitTextView itemTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rootLayout = rootLayout;
    this.customize = customize;
    this.itemImg = itemImg;
    this.itemTitle = itemTitle;
  }

  /**
   * Binds a view already inflated from item_background_color; the layout id lets the base class
   * choose this binding type.
   */
  public static ItemBackgroundColorBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemBackgroundColorBinding bind(@NonNull View view, @Nullable Object component) {
    return (ItemBackgroundColorBinding)ViewDataBinding.bind(component, view, R.layout.item_background_color);
  }

  /**
   * A non-null root supplies layout params, and the view is added to root only when attachToRoot
   * is true.
   */
  @NonNull
  public static ItemBackgroundColorBinding inflate(@NonNull final LayoutInflater layoutInflater,
      @Nullable final ViewGroup root, final boolean attachToRoot) {
    return inflate(layoutInflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemBackgroundColorBinding inflate(@NonNull final LayoutInflater layoutInflater,
      @Nullable final ViewGroup root, final boolean attachToRoot, @Nullable final Object component) {
    return (ItemBackgroundColorBinding)ViewDataBinding.inflateInternal(layoutInflater, R.layout.item_background_color, root, attachToRoot, component);
  }

  /**
   * No parent is given, so the returned item root has no parent layout params.
   */
  @NonNull
  public static ItemBackgroundColorBinding inflate(@NonNull final LayoutInflater layoutInflater) {
    return inflate(layoutInflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemBackgroundColorBinding inflate(@NonNull final LayoutInflater layoutInflater,
      @Nullable final Object component) {
    return (ItemBackgroundColorBinding)ViewDataBinding.inflateInternal(layoutInflater, R.layout.item_background_color, null, false, component);
  }
}
