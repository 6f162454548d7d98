/*
 * Declares the typed view handles of the collage image selector layout: a header sub-binding, two
 * RecyclerViews and the root ConstraintLayout. It also offers static factories that inflate that
 * layout or bind a view that is already inflated. Each non-deprecated factory supplies
 * DataBindingUtil.getDefaultComponent() and forwards to its deprecated twin, which calls into
 * ViewDataBinding with R.layout.collage_image_selector.
 */
package com.ralsato.collage.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.ralsato.collage.R;

public abstract class CollageImageSelectorBinding extends ViewDataBinding {
  @NonNull
  public final CollageHeaderBinding collageHeader;

  @NonNull
  public final RecyclerView folderList;

  @NonNull
  public final RecyclerView photoList;

  @NonNull
  public final ConstraintLayout rootLayout;

  /**
   * All four handles are final and set once here. Subclasses resolve the views and pass them in
   * already cast.
   */
  public CollageImageSelectorBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout rootLayout, CollageHeaderBinding collageHeader, RecyclerView folderList,
      RecyclerView photoList) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rootLayout = rootLayout;
    this.collageHeader = collageHeader;
    this.folderList = folderList;
    this.photoList = photoList;
  }

  @NonNull
  public static CollageImageSelectorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // attachToRoot decides whether the inflated root is added to root; with false, root only
    // supplies layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CollageImageSelectorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<CollageImageSelectorBinding>inflateInternal(inflater, R.layout.collage_image_selector, root, attachToRoot, component);
  }

  @NonNull
  public static CollageImageSelectorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CollageImageSelectorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent given, the layout is inflated with a null root and attachToRoot false, so the
    // caller must add the returned root view to a hierarchy itself.
    return ViewDataBinding.<CollageImageSelectorBinding>inflateInternal(inflater, R.layout.collage_image_selector, null, false, component);
  }

  public static CollageImageSelectorBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static CollageImageSelectorBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only for a view inflated from R.layout.collage_image_selector.
    return (CollageImageSelectorBinding)bind(component, view, R.layout.collage_image_selector);
  }
}
