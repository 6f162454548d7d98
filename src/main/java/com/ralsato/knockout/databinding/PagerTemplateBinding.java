package com.ralsato.knockout.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.ralsato.common_ui.selection.SelTextView;
import com.ralsato.knockout.R;

/**
 * Generated view references for R.layout.pager_template. PagerTemplateBindingImpl fills them from
 * the mapped bindings array.
 */
public abstract class PagerTemplateBinding extends ViewDataBinding {
  @NonNull
  public final LayoutGalleryHeaderBinding header;

  @NonNull
  public final ConstraintLayout levitateView;

  @NonNull
  public final SelTextView levitateViewLeftText;

  @NonNull
  public final SelTextView levitateViewRightText;

  @NonNull
  public final RecyclerView searchTemplateListView;

  @NonNull
  public final RecyclerView templateListView;

  /**
   * _localFieldCount is the number of observable slots the subclass tracks. The Impl passes 1, for
   * header.
   */
  public PagerTemplateBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LayoutGalleryHeaderBinding header, ConstraintLayout levitateView,
      SelTextView levitateViewLeftText, SelTextView levitateViewRightText,
      RecyclerView searchTemplateListView, RecyclerView templateListView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.header = header;
    this.levitateView = levitateView;
    this.levitateViewLeftText = levitateViewLeftText;
    this.levitateViewRightText = levitateViewRightText;
    this.searchTemplateListView = searchTemplateListView;
    this.templateListView = templateListView;
  }

  @NonNull
  public static PagerTemplateBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses the process-wide default component from DataBindingUtil.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static PagerTemplateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @deprecated
   */
  @NonNull
  @Deprecated
  /**
   * This method is deprecated
   **/
  public static PagerTemplateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    // With attachToParent true, the inflated root is added to parent. Parent, when given, also
    // supplies the root's layout params.
    return ViewDataBinding.<PagerTemplateBinding>inflateInternal(inflater, R.layout.pager_template, parent, attachToParent, component);
  }

  /**
   * @deprecated
   */
  @NonNull
  @Deprecated
  /**
   * This method is deprecated
   **/
  public static PagerTemplateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent, the layout_* attributes on the XML root are not resolved into layout params.
    return ViewDataBinding.<PagerTemplateBinding>inflateInternal(inflater, R.layout.pager_template, null, false, component);
  }

  public static PagerTemplateBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @deprecated
   */
  @Deprecated
  /**
   * This method is deprecated
   **/
  public static PagerTemplateBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of an inflated pager_template for the slots to map.
    return (PagerTemplateBinding) bind(component, view, R.layout.pager_template);
  }
}
