/*
 * Holds typed views for the album folder item layout, a FrameLayout, two ImageViews and two
 * TextViews, together with the MediaFolder variable the layout binds to. Storing a folder through
 * setFolder is left to a subclass, and getFolder returns whatever was stored in mFolder. The
 * static inflate and bind overloads resolve R.layout.item_album_folder through ViewDataBinding,
 * using either the default component or the one passed in.
 */
package com.ralsato.album.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.ralsato.album.R;
import com.ralsato.common_utils.album.entity.MediaFolder;

public abstract class ItemAlbumFolderBinding extends ViewDataBinding {
  @NonNull
  public final ImageView checkIcon;

  @NonNull
  public final TextView countText;

  @NonNull
  public final ImageView coverImage;

  @NonNull
  public final FrameLayout folderLayout;

  @NonNull
  public final TextView nameText;

  @Bindable
  protected MediaFolder mFolder;

  /**
   * Parameters come with folderLayout first, while the assignments follow field order; the names,
   * not the positions, keep each view on the right field.
   */
  protected ItemAlbumFolderBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout folderLayout, ImageView coverImage, ImageView checkIcon, TextView nameText,
      TextView countText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.checkIcon = checkIcon;
    this.countText = countText;
    this.coverImage = coverImage;
    this.folderLayout = folderLayout;
    this.nameText = nameText;
  }

  /**
   * Abstract: storing the folder and scheduling any rebind are up to the implementing subclass.
   */
  public abstract void setFolder(@Nullable MediaFolder folder);

  @Nullable
  public MediaFolder getFolder() {
    // Null until a subclass stores a folder.
    return mFolder;
  }

  @NonNull
  public static ItemAlbumFolderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemAlbumFolderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemAlbumFolderBinding>inflateInternal(inflater, R.layout.item_album_folder, root, attachToRoot, component);
  }

  @NonNull
  public static ItemAlbumFolderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemAlbumFolderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching, so the caller adds the view to a container.
    return ViewDataBinding.<ItemAlbumFolderBinding>inflateInternal(inflater, R.layout.item_album_folder, null, false, component);
  }

  public static ItemAlbumFolderBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemAlbumFolderBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view was inflated from item_album_folder.
    return (ItemAlbumFolderBinding)bind(component, view, R.layout.item_album_folder);
  }
}
