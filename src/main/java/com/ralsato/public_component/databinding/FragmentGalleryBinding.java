/*
 * Abstract binding for fragment_gallery, exposing an image view, a title TextView, a ViewPager and
 * a MagicIndicator as final fields. All static inflate and bind overloads end in
 * ViewDataBinding.inflateInternal or ViewDataBinding.bind with R.layout.fragment_gallery and cast
 * the result. FragmentGalleryBindingImpl builds the real object.
 */
package com.ralsato.public_component.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.ralsato.common_ui.magicindicator.MagicIndicator;
import com.ralsato.public_component.R;

public abstract class FragmentGalleryBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivBackClose;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final ViewPager viewPager;

  @NonNull
  public final MagicIndicator viewPagerIndicator;

  /**
   * Fields are filled in parameter order, which is alphabetical by name. A subclass passing views
   * from its array must match this order rather than the array indices.
   */
  public FragmentGalleryBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivBackClose, TextView tvTitle, ViewPager viewPager,
      MagicIndicator viewPagerIndicator) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivBackClose = ivBackClose;
    this.tvTitle = tvTitle;
    this.viewPager = viewPager;
    this.viewPagerIndicator = viewPagerIndicator;
  }

  @NonNull
  public static FragmentGalleryBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to passing DataBindingUtil.getDefaultComponent(), which is null unless a default
    // component was set.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentGalleryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    return (FragmentGalleryBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_gallery, null, false, bindingComponent);
  }

  @NonNull
  public static FragmentGalleryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // root may be null. When it is given, it supplies layout params for the inflated root even if
    // attachToRoot is false.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentGalleryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    return (FragmentGalleryBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_gallery, root, attachToRoot, bindingComponent);
  }

  public static FragmentGalleryBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentGalleryBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
    // Throws if view lacks this layout's tag, since DataBinderMapperImpl.getDataBinder checks the
    // tag before building the binding.
    return (FragmentGalleryBinding) ViewDataBinding.bind(bindingComponent, view, R.layout.fragment_gallery);
  }
}
