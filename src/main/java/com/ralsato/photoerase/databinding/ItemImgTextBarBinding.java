/*
 * Gives typed access to the item_img_text_bar layout's root RelativeLayout and its SelTextView.
 * Its inflate and bind factories all go through ViewDataBinding with R.layout.item_img_text_bar.
 * The layout has no binding variables, so the class only supplies view references, which
 * BarAdapter reads in convert to size the cell and set its text bean and selected state.
 */
package com.ralsato.photoerase.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.ralsato.common_ui.selection.SelTextView;
import com.ralsato.photoerase.R;

public abstract class ItemImgTextBarBinding extends ViewDataBinding {
  @NonNull
  public final SelTextView itemText;

  @NonNull
  public final RelativeLayout root;

  /**
   * Root comes before itemText, matching slots 0 and 1 as the subclass fills them.
   */
  public ItemImgTextBarBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RelativeLayout root, SelTextView itemText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.root = root;
    this.itemText = itemText;
  }

  @NonNull
  public static ItemImgTextBarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemImgTextBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemImgTextBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemImgTextBarBinding>inflateInternal(inflater, R.layout.item_img_text_bar, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static ItemImgTextBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemImgTextBarBinding>inflateInternal(inflater, R.layout.item_img_text_bar, null, false, component);
  }

  /**
   * The cast requires a view inflated from item_img_text_bar.
   */
  public static ItemImgTextBarBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemImgTextBarBinding bind(@NonNull View view, @Nullable Object component) {
    return (ItemImgTextBarBinding)bind(component, view, R.layout.item_img_text_bar);
  }
}
