/*
 * Declares typed view references for the long-picture stitching screen and the static entry points
 * that produce them. Each inflate overload ends in ViewDataBinding.inflateInternal with
 * R.layout.fragment_long_picture_stitching, and each bind overload ends in ViewDataBinding's
 * static bind helper. Either way the caller gets a subclass instance whose final fields were set
 * once in the constructor. The fields are plain view handles; nothing here reads or changes the
 * views after construction.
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

public abstract class FragmentLongPictureStitchingBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.ImageView backButton;

  @NonNull
  public final android.view.View bottomBg;

  @NonNull
  public final android.widget.TextView cbAllClip;

  @NonNull
  public final android.widget.TextView cbSingClip;

  /**
   * Custom view from the edit package; the layout must hold this exact type at edit_view, or the
   * cast in FragmentLongPictureStitchingBindingImpl fails at construction.
   */
  @NonNull
  public final com.ralsato.longpictures.fragment.edit.LongPictureStitchingView editView;

  @NonNull
  public final android.view.View headBg;

  @NonNull
  public final android.widget.TextView help;

  @NonNull
  public final android.widget.ImageView ivAdd;

  @NonNull
  public final android.widget.ImageView ivDelete;

  @NonNull
  public final android.widget.ImageView ivSort;

  @NonNull
  public final android.widget.TextView saveText;

  @NonNull
  public final android.widget.TextView tvAdd;

  @NonNull
  public final android.widget.TextView tvDelete;

  @NonNull
  public final android.widget.TextView tvSort;

  /**
   * Receives views already located by the subclass; the parameters run in alphabetical field
   * order, and FragmentLongPictureStitchingBindingImpl must pass its casts in exactly this order,
   * since many neighbours share a type and a swap would still compile.
   */
  protected FragmentLongPictureStitchingBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.ImageView backButton, android.view.View bottomBg, android.widget.TextView cbAllClip, android.widget.TextView cbSingClip, com.ralsato.longpictures.fragment.edit.LongPictureStitchingView editView, android.view.View headBg, android.widget.TextView help, android.widget.ImageView ivAdd, android.widget.ImageView ivDelete, android.widget.ImageView ivSort, android.widget.TextView saveText, android.widget.TextView tvAdd, android.widget.TextView tvDelete, android.widget.TextView tvSort) {
    // _localFieldCount sizes the base class's table of observed fields; the subclass passes 0
    // because the layout observes nothing.
    super(_bindingComponent, _root, _localFieldCount);
    this.backButton = backButton;
    this.bottomBg = bottomBg;
    this.cbAllClip = cbAllClip;
    this.cbSingClip = cbSingClip;
    this.editView = editView;
    this.headBg = headBg;
    this.help = help;
    this.ivAdd = ivAdd;
    this.ivDelete = ivDelete;
    this.ivSort = ivSort;
    this.saveText = saveText;
    this.tvAdd = tvAdd;
    this.tvDelete = tvDelete;
    this.tvSort = tvSort;
  }

  @NonNull
  public static FragmentLongPictureStitchingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Uses the default component from DataBindingUtil, which stays null unless the app sets one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentLongPictureStitchingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // Inflates the layout, adding it to root only when attachToRoot is true, and returns the
    // binding object the library created for that tree.
    return ViewDataBinding.<FragmentLongPictureStitchingBinding>inflateInternal(inflater, R.layout.fragment_long_picture_stitching, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentLongPictureStitchingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentLongPictureStitchingBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // No parent is given, so the layout params on the layout's root are not resolved against a
    // container and the view comes back detached.
    return ViewDataBinding.<FragmentLongPictureStitchingBinding>inflateInternal(inflater, R.layout.fragment_long_picture_stitching, null, false, component);
  }

  public static FragmentLongPictureStitchingBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentLongPictureStitchingBinding bind(@NonNull View view, @Nullable Object component) {
    // This three-argument call resolves to ViewDataBinding's protected static bind, not back to
    // this method, because the argument types differ; the cast holds only when view was inflated
    // from fragment_long_picture_stitching.
    return (FragmentLongPictureStitchingBinding)bind(component, view, R.layout.fragment_long_picture_stitching);
  }
}
