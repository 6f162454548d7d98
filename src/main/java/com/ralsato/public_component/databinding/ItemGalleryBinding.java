/*
 * Holds twelve views of item_gallery as final typed fields and provides the static inflate and
 * bind entry points for that layout. Each inflate overload ends in inflateInternal with
 * R.layout.item_gallery, and each bind overload ends in ViewDataBinding.bind.
 * DataBindingUtil.getDefaultComponent() is filled in where no component is given. A concrete
 * subclass resolves the views and passes them to the constructor by position, so the parameter
 * order must match the assignments below.
 */
package com.ralsato.public_component.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.github.ybq.android.spinkit.SpinKitView;
import com.ralsato.common_ui.selection.SelTextView;
import com.ralsato.public_component.R;
import com.makeramen.roundedimageview.RoundedImageView;

public abstract class ItemGalleryBinding extends ViewDataBinding {
  /**
   * A ConstraintLayout Group: setting its visibility changes all the views it references together.
   */
  @NonNull
  public final Group group;

  @NonNull
  public final ImageView ivCover;

  @NonNull
  public final SpinKitView spinner;

  /**
   * A Guideline is an anchor for constraints and is not drawn, so it only affects how other views
   * are positioned.
   */
  @NonNull
  public final Guideline guideline;

  @NonNull
  public final CheckBox cbSelect;

  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final SelTextView stvLabel;

  @NonNull
  public final RoundedImageView ivPhoto;

  @NonNull
  public final ImageView ivMask;

  @NonNull
  public final RoundedImageView ivThumb;

  @NonNull
  public final ImageView ivCheck;

  @NonNull
  public final TextView tvName;

  public ItemGalleryBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Group group, ImageView ivCover, SpinKitView spinner, Guideline guideline,
      CheckBox cbSelect, ConstraintLayout rootLayout, SelTextView stvLabel,
      RoundedImageView ivPhoto, ImageView ivMask, RoundedImageView ivThumb, ImageView ivCheck,
      TextView tvName) {
    // ivPhoto and ivThumb are RoundedImageView while ivCover, ivMask and ivCheck are plain
    // ImageView, so calls that round corners exist only on the first two.
    super(_bindingComponent, _root, _localFieldCount);
    this.group = group;
    this.ivCover = ivCover;
    this.spinner = spinner;
    this.guideline = guideline;
    this.cbSelect = cbSelect;
    this.rootLayout = rootLayout;
    this.stvLabel = stvLabel;
    this.ivPhoto = ivPhoto;
    this.ivMask = ivMask;
    this.ivThumb = ivThumb;
    this.ivCheck = ivCheck;
    this.tvName = tvName;
  }

  @NonNull
  public static ItemGalleryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemGalleryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // With attachToRoot false the view is left unattached, and root only gives layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemGalleryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object bindingComponent) {
    return ViewDataBinding.<ItemGalleryBinding>inflateInternal(inflater, R.layout.item_gallery, root, attachToRoot, bindingComponent);
  }

  @NonNull
  @Deprecated
  public static ItemGalleryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    // Null parent, so the item root gets no parent layout parameters until it is added somewhere.
    return ViewDataBinding.<ItemGalleryBinding>inflateInternal(inflater, R.layout.item_gallery, null, false, bindingComponent);
  }

  public static ItemGalleryBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemGalleryBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
    // The cast relies on view being the root of an item_gallery inflation.
    return (ItemGalleryBinding)bind(bindingComponent, view, R.layout.item_gallery);
  }
}
