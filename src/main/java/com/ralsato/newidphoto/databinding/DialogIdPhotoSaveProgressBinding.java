/*
 * Holds the progress bar and hint text view of the dialog_id_photo_save_progress layout and
 * declares no bindable variables. Instances come from the inflate overloads, which all reach
 * inflateInternal with that layout id, or from bind on a view tree already inflated from it. The
 * constructor only stores the two views, and callers update them directly.
 */
package com.ralsato.newidphoto.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.ralsato.newidphoto.R;

public abstract class DialogIdPhotoSaveProgressBinding extends ViewDataBinding {
  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView progressHint;

  /**
   * The views are stored in argument order, progressBar then progressHint, and _localFieldCount
   * goes to ViewDataBinding unchanged.
   */
  public DialogIdPhotoSaveProgressBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ProgressBar progressBar, TextView progressHint) {
    super(_bindingComponent, _root, _localFieldCount);
    this.progressBar = progressBar;
    this.progressHint = progressHint;
  }

  @NonNull
  public static DialogIdPhotoSaveProgressBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses the default component; the view is inflated with no parent and is not attached.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static DialogIdPhotoSaveProgressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // root supplies layout params; with attachToRoot true, the inflated view is also added to
    // root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogIdPhotoSaveProgressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The type parameter assumes the binding created for R.layout.dialog_id_photo_save_progress
    // extends this class.
    return ViewDataBinding.<DialogIdPhotoSaveProgressBinding>inflateInternal(inflater, R.layout.dialog_id_photo_save_progress, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static DialogIdPhotoSaveProgressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<DialogIdPhotoSaveProgressBinding>inflateInternal(inflater, R.layout.dialog_id_photo_save_progress, null, false, component);
  }

  public static DialogIdPhotoSaveProgressBinding bind(@NonNull View view) {
    // Wraps an existing view tree using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogIdPhotoSaveProgressBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast assumes the binding created for this layout id is a
    // DialogIdPhotoSaveProgressBinding.
    return (DialogIdPhotoSaveProgressBinding)bind(component, view, R.layout.dialog_id_photo_save_progress);
  }
}
