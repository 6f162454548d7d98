/*
 * Declares the typed binding for item_inversion_mode, which exposes one SelImageView as
 * selectionImage. The inflate overloads without a component use DataBindingUtil's default
 * component and call inflateInternal with that layout. bind wraps a view that has already been
 * inflated.
 */
package com.ralsato.graft.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.ralsato.common_ui.selection.SelImageView;

public abstract class ItemInversionModeBinding extends ViewDataBinding {
  @NonNull
  public final SelImageView selectionImage;

  /**
   * Stores the image reference; _localFieldCount is passed to ViewDataBinding for field tracking.
   */
  public ItemInversionModeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      SelImageView selectionImage) {
    super(_bindingComponent, _root, _localFieldCount);
    this.selectionImage = selectionImage;
  }

  @NonNull
  public static ItemInversionModeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemInversionModeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent and attachToRoot false return the item view detached.
    return ViewDataBinding.<ItemInversionModeBinding>inflateInternal(inflater, com.ralsato.graft.R.layout.item_inversion_mode, null, false, component);
  }

  @NonNull
  public static ItemInversionModeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemInversionModeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is true, the item is added to root before it is returned.
    return ViewDataBinding.<ItemInversionModeBinding>inflateInternal(inflater, com.ralsato.graft.R.layout.item_inversion_mode, root, attachToRoot, component);
  }

  public static ItemInversionModeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemInversionModeBinding bind(@NonNull View view, @Nullable Object component) {
    // Casts the general binding that the library returns to this type.
    return (ItemInversionModeBinding)bind(component, view, com.ralsato.graft.R.layout.item_inversion_mode);
  }
}
