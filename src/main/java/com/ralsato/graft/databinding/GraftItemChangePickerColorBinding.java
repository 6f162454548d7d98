/*
 * Declares the view handles for the graft_item_change_picker_color layout, an ImageView and an
 * AutoFitTextView, and the static calls that create a binding for it. Each inflate overload ends
 * in inflateInternal with the layout id, and the DataBindingComponent comes from DataBindingUtil
 * when none is given. bind attaches a binding to a view that was already inflated from this
 * layout. The fields are final and are set once, by the constructor that a concrete subclass calls
 * with the views it has found.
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

import com.ralsato.common_ui.autofit.AutoFitTextView;
import com.ralsato.graft.R;

public abstract class GraftItemChangePickerColorBinding extends ViewDataBinding {
  @NonNull
  public final ImageView image;

  @NonNull
  public final AutoFitTextView title;

  /**
   * Called by the concrete subclass after it has found the views; _localFieldCount is the number
   * of observable fields the binding watches.
   */
  public GraftItemChangePickerColorBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView image, AutoFitTextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.image = image;
    this.title = title;
  }

  @NonNull
  public static GraftItemChangePickerColorBinding inflate(@NonNull LayoutInflater inflater) {
    // Goes through the two-argument overload with a null parent and attachToRoot false, so the
    // returned binding's root is not added to any parent.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static GraftItemChangePickerColorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static GraftItemChangePickerColorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<GraftItemChangePickerColorBinding>inflateInternal(inflater, R.layout.graft_item_change_picker_color, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static GraftItemChangePickerColorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<GraftItemChangePickerColorBinding>inflateInternal(inflater, R.layout.graft_item_change_picker_color, null, false, component);
  }

  public static GraftItemChangePickerColorBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static GraftItemChangePickerColorBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The layout id tells the data binding library which binding class to create for this view,
    // and the cast narrows the result back to this type.
    return (GraftItemChangePickerColorBinding)bind(component, view, R.layout.graft_item_change_picker_color);
  }
}
