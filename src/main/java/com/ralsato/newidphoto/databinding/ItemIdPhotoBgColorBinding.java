/*
 * Gives typed access to the single CardImageView in the item_id_photo_bg_color layout. inflate and
 * bind forward to ViewDataBinding with R.layout.item_id_photo_bg_color, which creates the concrete
 * subclass. That subclass passes the view to the constructor. The short overloads use
 * DataBindingUtil.getDefaultComponent() and forward to the deprecated overloads that accept a
 * component.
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
import com.ralsato.newidphoto.R;

public abstract class ItemIdPhotoBgColorBinding extends ViewDataBinding {
  @NonNull
  public final CardImageView colorView;

  /**
   * Only the card view is exposed; the root ConstraintLayout is held privately by the subclass.
   */
  public ItemIdPhotoBgColorBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CardImageView colorView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.colorView = colorView;
  }

  /**
   * Works only on a view inflated from item_id_photo_bg_color, since that layout id selects the
   * binding type.
   */
  public static ItemIdPhotoBgColorBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemIdPhotoBgColorBinding bind(@NonNull View view, @Nullable Object component) {
    return (ItemIdPhotoBgColorBinding)ViewDataBinding.bind(component, view, R.layout.item_id_photo_bg_color);
  }

  /**
   * A non-null root supplies layout params, and attachToRoot decides whether the view is added to
   * it.
   */
  @NonNull
  public static ItemIdPhotoBgColorBinding inflate(@NonNull final LayoutInflater layoutInflater,
      @Nullable final ViewGroup root, final boolean attachToRoot) {
    return inflate(layoutInflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemIdPhotoBgColorBinding inflate(@NonNull final LayoutInflater layoutInflater,
      @Nullable final ViewGroup root, final boolean attachToRoot, @Nullable final Object component) {
    return (ItemIdPhotoBgColorBinding)ViewDataBinding.inflateInternal(layoutInflater, R.layout.item_id_photo_bg_color, root, attachToRoot, component);
  }

  /**
   * The result is unattached and has no parent layout params.
   */
  @NonNull
  public static ItemIdPhotoBgColorBinding inflate(@NonNull final LayoutInflater layoutInflater) {
    return inflate(layoutInflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemIdPhotoBgColorBinding inflate(@NonNull final LayoutInflater layoutInflater,
      @Nullable final Object component) {
    return (ItemIdPhotoBgColorBinding)ViewDataBinding.inflateInternal(layoutInflater, R.layout.item_id_photo_bg_color, null, false, component);
  }
}
