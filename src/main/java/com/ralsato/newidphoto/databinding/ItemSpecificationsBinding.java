/*
 * Gives typed access to the item_specifications layout: an image card plus two SelTextView labels,
 * kept as itemImage, titleText and sizeText. Callers create it either by inflating the layout
 * through the static inflate overloads or by wrapping an existing tree with bind. Both paths go
 * through ViewDataBinding, which builds the concrete binding and passes the views into the
 * constructor in a fixed order.
 */
package com.ralsato.newidphoto.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.ralsato.common_ui.card.CardImageView;
import com.ralsato.common_ui.selection.SelTextView;
import com.ralsato.newidphoto.R;

public abstract class ItemSpecificationsBinding extends ViewDataBinding {
  @NonNull
  public final CardImageView itemImage;

  @NonNull
  public final SelTextView sizeText;

  @NonNull
  public final SelTextView titleText;

  /**
   * Parameter order is itemImage, sizeText, titleText, and the concrete subclass must pass views
   * in exactly this order; the two labels share a type, so a swap would still compile.
   */
  public ItemSpecificationsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CardImageView itemImage, SelTextView sizeText, SelTextView titleText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.itemImage = itemImage;
    this.sizeText = sizeText;
    this.titleText = titleText;
  }

  @NonNull
  public static ItemSpecificationsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component from DataBindingUtil and delegates to the four-argument overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemSpecificationsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root contributes only layout parameters to the new tree.
    return ViewDataBinding.<ItemSpecificationsBinding>inflateInternal(inflater, R.layout.item_specifications, root, attachToRoot, component);
  }

  @NonNull
  public static ItemSpecificationsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemSpecificationsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Null root with no attachment, so the new tree has no parent layout parameters.
    return ViewDataBinding.<ItemSpecificationsBinding>inflateInternal(inflater, R.layout.item_specifications, null, false, component);
  }

  public static ItemSpecificationsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemSpecificationsBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view is the root of an item_specifications tree.
    return (ItemSpecificationsBinding)bind(component, view, R.layout.item_specifications);
  }
}
