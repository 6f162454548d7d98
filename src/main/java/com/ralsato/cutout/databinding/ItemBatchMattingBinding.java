/*
 * Declares the binding for item_batch_matting, holding final references to a BatchMattingView,
 * cover and mask views, an image, a loading spinner, and progress and status texts. The layout
 * declares no bindable variables. Every static inflate and bind overload resolves to
 * R.layout.item_batch_matting through ViewDataBinding. The overloads without a component pass
 * DataBindingUtil's default component.
 */
package com.ralsato.cutout.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.github.ybq.android.spinkit.SpinKitView;
import com.ralsato.batchmatting.widget.BatchMattingView;
import com.ralsato.cutout.R;

public abstract class ItemBatchMattingBinding extends ViewDataBinding {

  @NonNull
  public final BatchMattingView batchMattingView;

  @NonNull
  public final View coverView;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final View maskView;

  @NonNull
  public final SpinKitView loadingView;

  @NonNull
  public final TextView progressText;

  @NonNull
  public final TextView statusText;

  /**
   * Here the parameter order matches the field order, and each view is stored once in a final
   * field.
   */
  public ItemBatchMattingBinding(Object _bindingComponent, View _root, int _localFieldCount,
      BatchMattingView batchMattingView, View coverView, ImageView imageView, View maskView,
      SpinKitView loadingView, TextView progressText, TextView statusText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.batchMattingView = batchMattingView;
    this.coverView = coverView;
    this.imageView = imageView;
    this.maskView = maskView;
    this.loadingView = loadingView;
    this.progressText = progressText;
    this.statusText = statusText;
  }

  @NonNull
  public static ItemBatchMattingBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, by way of the component overload.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemBatchMattingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Passes root and attachToRoot through unchanged, adding only the default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemBatchMattingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates this layout and returns the binding created for its root view.
    return ViewDataBinding.<ItemBatchMattingBinding>inflateInternal(inflater, R.layout.item_batch_matting, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static ItemBatchMattingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemBatchMattingBinding>inflateInternal(inflater, R.layout.item_batch_matting, null, false, component);
  }

  public static ItemBatchMattingBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemBatchMattingBinding bind(@NonNull View view, @Nullable Object component) {
    // Looks up the binding for an already inflated view of this layout and casts it to this type.
    return (ItemBatchMattingBinding) ViewDataBinding.bind(component, view, R.layout.item_batch_matting);
  }
}
