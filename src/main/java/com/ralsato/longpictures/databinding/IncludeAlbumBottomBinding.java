/*
 * Gives typed access to the two text views of the album bottom bar layout. Its inflate overloads
 * create the tree and the binding together, while its bind overloads wrap an existing tree; every
 * path resolves through ViewDataBinding with R.layout.include_album_bottom.
 */
package com.ralsato.longpictures.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.ralsato.longpictures.R;

public abstract class IncludeAlbumBottomBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.TextView tvCloseAll;

  @NonNull
  public final android.widget.TextView tvVerticalCollage;

  /**
   * The two views arrive already located by the subclass, in this order; swapping the arguments
   * would still compile since both are TextViews.
   */
  protected IncludeAlbumBottomBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.TextView tvCloseAll, android.widget.TextView tvVerticalCollage) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvCloseAll = tvCloseAll;
    this.tvVerticalCollage = tvVerticalCollage;
  }

  @NonNull
  public static IncludeAlbumBottomBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static IncludeAlbumBottomBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // Returns the binding the library built for the inflated tree; attachToRoot decides whether
    // root becomes its parent.
    return ViewDataBinding.<IncludeAlbumBottomBinding>inflateInternal(inflater, R.layout.include_album_bottom, root, attachToRoot, component);
  }

  @NonNull
  public static IncludeAlbumBottomBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static IncludeAlbumBottomBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<IncludeAlbumBottomBinding>inflateInternal(inflater, R.layout.include_album_bottom, null, false, component);
  }

  public static IncludeAlbumBottomBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static IncludeAlbumBottomBinding bind(@NonNull View view, @Nullable Object component) {
    // The three-argument bind here is ViewDataBinding's static helper, chosen by its argument
    // types, so there is no recursion.
    return (IncludeAlbumBottomBinding)bind(component, view, R.layout.include_album_bottom);
  }
}
