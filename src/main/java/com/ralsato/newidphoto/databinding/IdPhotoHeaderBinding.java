/*
 * Exposes the views of the id_photo_header layout: a back ImageView, a title TextView and the
 * RelativeLayout at the layout's root. Instances come from inflate or bind, both of which hand
 * R.layout.id_photo_header to ViewDataBinding so the matching subclass is created. That subclass's
 * constructor fills the final fields. The short overloads fetch the default DataBindingComponent
 * and forward to the deprecated variants that accept one explicitly.
 */
package com.ralsato.newidphoto.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.ralsato.newidphoto.R;

public abstract class IdPhotoHeaderBinding extends ViewDataBinding {
  @NonNull
  public final ImageView btnBack;

  @NonNull
  public final RelativeLayout rootLayout;

  @NonNull
  public final TextView pageTitle;

  /**
   * The parameter order here is what the subclass follows when it picks slots out of its array.
   * For example, rootLayout is second here but comes from slot 0 there.
   */
  public IdPhotoHeaderBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView btnBack, RelativeLayout rootLayout, TextView pageTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnBack = btnBack;
    this.rootLayout = rootLayout;
    this.pageTitle = pageTitle;
  }

  /**
   * The view must come from id_photo_header, because that layout id is what the base class checks
   * to choose this binding type.
   */
  public static IdPhotoHeaderBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static IdPhotoHeaderBinding bind(@NonNull View view, @Nullable Object component) {
    return (IdPhotoHeaderBinding)ViewDataBinding.bind(component, view, R.layout.id_photo_header);
  }

  /**
   * A non-null root supplies layout params for the inflated RelativeLayout. The view is added to
   * root only when attachToRoot is true.
   */
  @NonNull
  public static IdPhotoHeaderBinding inflate(@NonNull final LayoutInflater layoutInflater,
      @Nullable final ViewGroup root, final boolean attachToRoot) {
    return inflate(layoutInflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static IdPhotoHeaderBinding inflate(@NonNull final LayoutInflater layoutInflater,
      @Nullable final ViewGroup root, final boolean attachToRoot, @Nullable final Object component) {
    return (IdPhotoHeaderBinding)ViewDataBinding.inflateInternal(layoutInflater, R.layout.id_photo_header, root, attachToRoot, component);
  }

  /**
   * With no parent, the header is returned unattached and without parent layout params.
   */
  @NonNull
  public static IdPhotoHeaderBinding inflate(@NonNull final LayoutInflater layoutInflater) {
    return inflate(layoutInflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static IdPhotoHeaderBinding inflate(@NonNull final LayoutInflater layoutInflater,
      @Nullable final Object component) {
    return (IdPhotoHeaderBinding)ViewDataBinding.inflateInternal(layoutInflater, R.layout.id_photo_header, null, false, component);
  }
}
