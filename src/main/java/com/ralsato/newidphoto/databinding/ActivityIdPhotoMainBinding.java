/*
 * Gives typed access to the nine views of the activity_id_photo_main layout: two RecyclerViews, a
 * content FrameLayout, header views and text labels. Static factories either inflate that layout
 * through ViewDataBinding.inflateInternal, optionally into a parent, or wrap an already inflated
 * tree through bind. Variants without a component argument pass
 * DataBindingUtil.getDefaultComponent(). The abstract class only stores views; a concrete subclass
 * finds each view in the tree and passes it to the constructor. The layout declares no bindable
 * variables, so nothing here pushes data into the views.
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
import androidx.recyclerview.widget.RecyclerView;

import com.ralsato.common_ui.card.CardImageView;
import com.ralsato.newidphoto.R;

public abstract class ActivityIdPhotoMainBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView bottomIdPhotoType;

  @NonNull
  public final FrameLayout contents;

  @NonNull
  public final View headBg;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final CardImageView ivProId;

  @NonNull
  public final RecyclerView topIdPhotoType;

  @NonNull
  public final TextView tvIdPhotoLibrary;

  @NonNull
  public final TextView tvPopularSize;

  @NonNull
  public final TextView tvTitle;

  /**
   * Each view argument is assigned to the field of the same name, so callers must pass them in
   * parameter order. Swapping the two RecyclerView arguments would still compile but put the top
   * list in bottomIdPhotoType. _localFieldCount is how many observable objects the subclass
   * watches; ActivityIdPhotoMainBindingImpl passes 0.
   */
  public ActivityIdPhotoMainBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView bottomIdPhotoType, FrameLayout contents, View headBg, ImageView ivBack,
      CardImageView ivProId, RecyclerView topIdPhotoType, TextView tvIdPhotoLibrary,
      TextView tvPopularSize, TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bottomIdPhotoType = bottomIdPhotoType;
    this.contents = contents;
    this.headBg = headBg;
    this.ivBack = ivBack;
    this.ivProId = ivProId;
    this.topIdPhotoType = topIdPhotoType;
    this.tvIdPhotoLibrary = tvIdPhotoLibrary;
    this.tvPopularSize = tvPopularSize;
    this.tvTitle = tvTitle;
  }

  @NonNull
  public static ActivityIdPhotoMainBinding inflateView(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and attaches nothing, so the caller must place getRoot() in a
    // hierarchy itself, for example with setContentView.
    return inflateViewDetached(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityIdPhotoMainBinding inflateViewInto(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // When root is non-null it supplies layout params for the inflated root; with attachToRoot
    // true the tree is also added to root as a child.
    return inflateViewWithComponent(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
}
  
  @Deprecated
@NonNull
  public static ActivityIdPhotoMainBinding inflateViewWithComponent(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    return (ActivityIdPhotoMainBinding)ViewDataBinding.inflateInternal(inflater, R.layout.activity_id_photo_main, root, attachToRoot, bindingComponent);
  }
  
  @Deprecated
@NonNull
  public static ActivityIdPhotoMainBinding inflateViewDetached(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    return (ActivityIdPhotoMainBinding)ViewDataBinding.inflateInternal(inflater, R.layout.activity_id_photo_main, null, false, bindingComponent);
  }
  
  public static ActivityIdPhotoMainBinding bindView(@NonNull View view) {
    // Wraps a view tree that already exists, such as one inflated from activity_id_photo_main
    // elsewhere, instead of inflating a new copy.
    return bindViewWithComponent(view, DataBindingUtil.getDefaultComponent());
  }
  
  @Deprecated
public static ActivityIdPhotoMainBinding bindViewWithComponent(@NonNull View view,
      @Nullable Object bindingComponent) {
    return (ActivityIdPhotoMainBinding)bind(bindingComponent, view, R.layout.activity_id_photo_main);
  }
}
