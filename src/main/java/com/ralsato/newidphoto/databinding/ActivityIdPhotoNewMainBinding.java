/*
 * Gives typed access to the views of activity_id_photo_new_main, where the two type lists are
 * LinkageRecyclerView instances inside a LinkageScrollLayout rather than plain RecyclerViews.
 * Static factories inflate that layout through ViewDataBinding.inflateInternal, detached or into a
 * parent, or wrap an existing tree through bind. Any variant without a component argument passes
 * DataBindingUtil.getDefaultComponent(). The abstract class only keeps the eight views it is
 * handed; a concrete subclass finds them in the tree. No bindable variables are declared, so no
 * data flows into the views from here.
 */
package com.ralsato.newidphoto.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.ralsato.common_ui.card.CardImageView;
import com.ralsato.newidphoto.R;
import com.ralsato.newidphoto.widget.linkage.LinkageScrollLayout;
import com.ralsato.newidphoto.widget.linkage.view.LinkageRecyclerView;

public abstract class ActivityIdPhotoNewMainBinding extends ViewDataBinding {
  @NonNull
  public final LinkageRecyclerView bottomIdPhotoType;

  @NonNull
  public final FrameLayout contents;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final CardImageView ivProId;

  @NonNull
  public final LinkageScrollLayout linkageScrollLayout;

  @NonNull
  public final LinkageRecyclerView topIdPhotoType;

  @NonNull
  public final TextView tvIdPhotoLibrary;

  @NonNull
  public final TextView tvTitle;

  /**
   * Fields are assigned from arguments by name, so order matters. bottomIdPhotoType comes first
   * and topIdPhotoType sixth, and because both have the same type a swapped call still compiles.
   * ActivityIdPhotoNewMainBindingImpl passes 0 for _localFieldCount because it watches no
   * observable objects.
   */
  public ActivityIdPhotoNewMainBinding(Object _bindingComponent, View _root,
      int _localFieldCount, LinkageRecyclerView bottomIdPhotoType, FrameLayout contents,
      ImageView ivBack, CardImageView ivProId, LinkageScrollLayout linkageScrollLayout,
      LinkageRecyclerView topIdPhotoType, TextView tvIdPhotoLibrary, TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bottomIdPhotoType = bottomIdPhotoType;
    this.contents = contents;
    this.ivBack = ivBack;
    this.ivProId = ivProId;
    this.linkageScrollLayout = linkageScrollLayout;
    this.topIdPhotoType = topIdPhotoType;
    this.tvIdPhotoLibrary = tvIdPhotoLibrary;
    this.tvTitle = tvTitle;
  }

  @NonNull
  public static ActivityIdPhotoNewMainBinding inflateView(@NonNull LayoutInflater inflater) {
    // Inflates without a parent or attachment; the caller must add getRoot() to the screen, for
    // instance through setContentView.
    return inflateViewDetached(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityIdPhotoNewMainBinding inflateViewInto(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // A non-null root lends layout params to the inflated root and, when attachToRoot is true,
    // also receives the tree as a child.
    return inflateViewWithComponent(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
}
  
  @Deprecated
@NonNull
  public static ActivityIdPhotoNewMainBinding inflateViewWithComponent(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    return (ActivityIdPhotoNewMainBinding)ViewDataBinding.inflateInternal(inflater, R.layout.activity_id_photo_new_main, root, attachToRoot, bindingComponent);
  }
  
  @Deprecated
@NonNull
  public static ActivityIdPhotoNewMainBinding inflateViewDetached(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    return (ActivityIdPhotoNewMainBinding)ViewDataBinding.inflateInternal(inflater, R.layout.activity_id_photo_new_main, null, false, bindingComponent);
  }
  
  public static ActivityIdPhotoNewMainBinding bindView(@NonNull View view) {
    // Binds a tree already inflated from activity_id_photo_new_main rather than building a new
    // one.
    return bindViewWithComponent(view, DataBindingUtil.getDefaultComponent());
  }
  
  @Deprecated
public static ActivityIdPhotoNewMainBinding bindViewWithComponent(@NonNull View view,
      @Nullable Object bindingComponent) {
    return (ActivityIdPhotoNewMainBinding)bind(bindingComponent, view, R.layout.activity_id_photo_new_main);
  }
}
