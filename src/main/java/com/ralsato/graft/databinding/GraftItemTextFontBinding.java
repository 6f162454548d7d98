/*
 * Gives typed access to the graft_item_text_font layout: six view fields plus one bindable
 * variable, mViewHolder, of type TextFontAdapter.ViewHolder. Callers inflate or bind through the
 * static factories and then call setViewHolder. The concrete subclass stores the holder, marks it
 * dirty and, on the next binding pass, sends clicks on the font row's views to it. getViewHolder
 * returns whatever was last set, which may be null.
 */
package com.ralsato.graft.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.github.ybq.android.spinkit.SpinKitView;
import com.ralsato.common_ui.selection.SelImageView;
import com.ralsato.graft.R;
import com.ralsato.graft.controller.text.TextFontAdapter;

public abstract class GraftItemTextFontBinding extends ViewDataBinding {
  /**
   * The field should be written only through setViewHolder; assigning it directly does not flag a
   * rebind, so the click listeners would not follow the new holder.
   */
  @Bindable
  public TextFontAdapter.ViewHolder mViewHolder;

  @NonNull
  public final SpinKitView downPb;

  @NonNull
  public final SelImageView download;

  @NonNull
  public final SelImageView imgDownload;

  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

  @NonNull
  public final ImageView tvDown;

  @NonNull
  public final TextView tvFontName;

  /**
   * The subclass supplies all six views, already found and cast, including the root as rootLayout.
   */
  public GraftItemTextFontBinding(Object _bindingComponent, View _root, int _localFieldCount,
      SpinKitView downPb, SelImageView download, SelImageView imgDownload,
      androidx.constraintlayout.widget.ConstraintLayout rootLayout, ImageView tvDown,
      TextView tvFontName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.downPb = downPb;
    this.download = download;
    this.imgDownload = imgDownload;
    this.rootLayout = rootLayout;
    this.tvDown = tvDown;
    this.tvFontName = tvFontName;
  }

  /**
   * The implementation stores the holder, sets its dirty bit and requests a rebind. Passing null
   * removes the click listeners on the next pass.
   */
  public abstract void setViewHolder(@Nullable TextFontAdapter.ViewHolder viewHolder);

  @Nullable
  public TextFontAdapter.ViewHolder getViewHolder() {
    // Returns null until setViewHolder has been called.
    return mViewHolder;
  }

  @NonNull
  public static GraftItemTextFontBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // root may be null. attachToRoot decides whether the new view is added to it.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static GraftItemTextFontBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates graft_item_text_font and returns its binding, cast to this type.
    return ViewDataBinding.<GraftItemTextFontBinding>inflateInternal(inflater, R.layout.graft_item_text_font, root, attachToRoot, component);
  }

  @NonNull
  public static GraftItemTextFontBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static GraftItemTextFontBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates detached: the parent is null and attach is false.
    return ViewDataBinding.<GraftItemTextFontBinding>inflateInternal(inflater, R.layout.graft_item_text_font, null, false, component);
  }

  public static GraftItemTextFontBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static GraftItemTextFontBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view was inflated from graft_item_text_font.
    return (GraftItemTextFontBinding) ViewDataBinding.bind(component, view, R.layout.graft_item_text_font);
  }
}
