/*
 * Holds typed references to the five views of the activity_batch_matting layout: a frame
 * container, two image views, a recycler view and a save text. It also offers static entry points
 * that either inflate that layout or attach to a view already inflated from it. Every inflateView
 * overload ends in ViewDataBinding.inflateInternal with R.layout.activity_batch_matting, and both
 * bindView overloads end in bind with the same layout id, so the returned binding is whatever the
 * base class builds for that layout, cast to this type.
 */
package com.ralsato.cutout.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.ralsato.cutout.R;

public abstract class ActivityBatchMattingBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout container;

  @NonNull
  public final ImageView helpImage;

  @NonNull
  public final ImageView popImage;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView saveText;

  /**
   * The view arguments arrive already resolved by the subclass from its bindings array, and
   * _localFieldCount, the number of observables the subclass watches, goes straight to the base
   * class.
   */
  public ActivityBatchMattingBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout container, ImageView helpImage, ImageView popImage, RecyclerView recyclerView,
      TextView saveText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.container = container;
    this.helpImage = helpImage;
    this.popImage = popImage;
    this.recyclerView = recyclerView;
    this.saveText = saveText;
  }

  @NonNull
  public static ActivityBatchMattingBinding inflateView(@NonNull final LayoutInflater inflater) {
    // Supplies the default component from DataBindingUtil, then inflates with no parent and
    // attachToRoot false.
    return inflateView(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityBatchMattingBinding inflateView(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup root, final boolean attachToRoot) {
    return inflateView(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityBatchMattingBinding inflateView(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup root, final boolean attachToRoot,
      @Nullable final Object component) {
    // With attachToRoot false, root only supplies layout parameters and the inflated layout is not
    // added to it.
    return (ActivityBatchMattingBinding)ViewDataBinding.inflateInternal(inflater, R.layout.activity_batch_matting, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static ActivityBatchMattingBinding inflateView(@NonNull final LayoutInflater inflater,
      @Nullable final Object component) {
    return (ActivityBatchMattingBinding)ViewDataBinding.inflateInternal(inflater, R.layout.activity_batch_matting, null, false, component);
  }

  public static ActivityBatchMattingBinding bindView(@NonNull final View view) {
    return bindView(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityBatchMattingBinding bindView(@NonNull final View view,
      @Nullable final Object component) {
    // Casts whatever bind returns for this layout id to this binding type.
    return (ActivityBatchMattingBinding)bind(component, view, R.layout.activity_batch_matting);
  }
}
