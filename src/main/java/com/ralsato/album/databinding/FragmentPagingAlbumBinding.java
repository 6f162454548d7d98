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

public abstract class FragmentPagingAlbumBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.TextView firstActionText;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView imageList;

  @NonNull
  public final android.widget.TextView selectionText;

  @NonNull
  public final android.widget.TextView titleText;

  @NonNull
  public final android.widget.TextView tvSystemAlbum;

  @Bindable
  protected com.ralsato.album.PagingAlbumFragment mFragment;

  protected FragmentPagingAlbumBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.TextView firstActionText, androidx.recyclerview.widget.RecyclerView imageList, android.widget.TextView selectionText, android.widget.TextView titleText, android.widget.TextView tvSystemAlbum) {
    super(_bindingComponent, _root, _localFieldCount);
    this.firstActionText = firstActionText;
    this.imageList = imageList;
    this.selectionText = selectionText;
    this.titleText = titleText;
    this.tvSystemAlbum = tvSystemAlbum;
  }

  public abstract void setFragment(@Nullable com.ralsato.album.PagingAlbumFragment fragment);

  @Nullable
  public com.ralsato.album.PagingAlbumFragment getFragment() {
    return mFragment;
  }

  @NonNull
  public static FragmentPagingAlbumBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentPagingAlbumBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentPagingAlbumBinding>inflateInternal(inflater, R.layout.fragment_paging_album, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentPagingAlbumBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentPagingAlbumBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<FragmentPagingAlbumBinding>inflateInternal(inflater, R.layout.fragment_paging_album, null, false, component);
  }

  public static FragmentPagingAlbumBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentPagingAlbumBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentPagingAlbumBinding)bind(component, view, R.layout.fragment_paging_album);
  }
}
