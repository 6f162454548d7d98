/*
 * Abstract binding for fragment_gallery_cate, giving typed final fields for three FrameLayouts and
 * two RecyclerViews of the layout. Every static inflate and bind overload forwards
 * R.layout.fragment_gallery_cate to ViewDataBinding.inflateInternal or ViewDataBinding.bind and
 * casts the result. For this layout id, DataBinderMapperImpl constructs
 * FragmentGalleryCateBindingImpl as the concrete object.
 */
package com.ralsato.public_component.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.ralsato.public_component.R;

public abstract class FragmentGalleryCateBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout frameLayoutFirst;

  @NonNull
  public final FrameLayout frameLayoutSecond;

  @NonNull
  public final FrameLayout frameLayoutThird;

  @NonNull
  public final RecyclerView recyclerViewFirst;

  @NonNull
  public final RecyclerView recyclerViewSecond;

  /**
   * _localFieldCount is handed straight to the base class. The view fields are assigned in
   * parameter order, which is alphabetical by name.
   */
  public FragmentGalleryCateBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout frameLayoutFirst, FrameLayout frameLayoutSecond, FrameLayout frameLayoutThird,
      RecyclerView recyclerViewFirst, RecyclerView recyclerViewSecond) {
    super(_bindingComponent, _root, _localFieldCount);
    this.frameLayoutFirst = frameLayoutFirst;
    this.frameLayoutSecond = frameLayoutSecond;
    this.frameLayoutThird = frameLayoutThird;
    this.recyclerViewFirst = recyclerViewFirst;
    this.recyclerViewSecond = recyclerViewSecond;
  }

  @NonNull
  public static FragmentGalleryCateBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to passing DataBindingUtil.getDefaultComponent(), which is null unless a default
    // component was installed.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentGalleryCateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    // The root is returned unattached and, lacking a parent, loses its layout_ attributes.
    return (FragmentGalleryCateBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_gallery_cate, null, false, bindingComponent);
  }

  @NonNull
  public static FragmentGalleryCateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentGalleryCateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    // When root is non-null it supplies layout params for the inflated root, whether or not
    // attachToRoot adds the view to it.
    return (FragmentGalleryCateBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_gallery_cate, root, attachToRoot, bindingComponent);
  }

  public static FragmentGalleryCateBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentGalleryCateBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
    // Only a view carrying this layout's root tag succeeds. DataBinderMapperImpl.getDataBinder
    // throws for a missing or different tag.
    return (FragmentGalleryCateBinding) ViewDataBinding.bind(bindingComponent, view, R.layout.fragment_gallery_cate);
  }
}
