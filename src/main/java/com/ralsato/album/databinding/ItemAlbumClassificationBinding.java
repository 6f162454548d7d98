/*
 * Holds typed references to the three views of the album classification item layout, a
 * RecyclerView and two TextViews, and offers static factories for it. Every inflate overload
 * reaches inflateInternal with R.layout.item_album_classification, and bind attaches to a view
 * that is already inflated. The overloads without a component pass
 * DataBindingUtil.getDefaultComponent().
 */
package com.ralsato.album.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.ralsato.album.R;

public abstract class ItemAlbumClassificationBinding extends ViewDataBinding {
  @NonNull
  public final androidx.recyclerview.widget.RecyclerView recyclerView;

  @NonNull
  public final android.widget.TextView tvClassificationName;

  @NonNull
  public final android.widget.TextView tvMore;

  protected ItemAlbumClassificationBinding(Object _bindingComponent, View _root, int _localFieldCount, androidx.recyclerview.widget.RecyclerView recyclerView, android.widget.TextView tvClassificationName, android.widget.TextView tvMore) {
    // The views arrive already cast by the subclass constructor, which finds them through
    // mapBindings.
    super(_bindingComponent, _root, _localFieldCount);
    this.recyclerView = recyclerView;
    this.tvClassificationName = tvClassificationName;
    this.tvMore = tvMore;
  }

  @NonNull
  public static ItemAlbumClassificationBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // root supplies the layout parameters and, when attachToRoot is true, becomes the parent of
    // the inflated view.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemAlbumClassificationBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemAlbumClassificationBinding>inflateInternal(inflater, R.layout.item_album_classification, root, attachToRoot, component);
  }

  @NonNull
  public static ItemAlbumClassificationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemAlbumClassificationBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflates with no parent and attachToRoot false, so the caller must add the view to a
    // container.
    return ViewDataBinding.<ItemAlbumClassificationBinding>inflateInternal(inflater, R.layout.item_album_classification, null, false, component);
  }

  public static ItemAlbumClassificationBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemAlbumClassificationBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on view having been inflated from item_album_classification; bind looks up
    // the binding registered for that layout id.
    return (ItemAlbumClassificationBinding)bind(component, view, R.layout.item_album_classification);
  }
}
