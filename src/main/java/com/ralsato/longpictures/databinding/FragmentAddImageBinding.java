/*
 * Abstract binding for fragment_add_image, exposing two ImageViews, a TextView and the app's
 * AddRecyclerView as public final fields. Callers reach it through the static inflate and bind
 * methods. The non-deprecated overloads supply DataBindingUtil's default component and forward to
 * the deprecated ones. Those give the layout id to the library's inflateInternal or bind, and the
 * library then constructs the generated subclass, which supplies the four views it found by id.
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

public abstract class FragmentAddImageBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.ImageView closeButton;

  @NonNull
  public final android.widget.TextView imageNumText;

  @NonNull
  public final com.ralsato.longpictures.fragment.add.AddRecyclerView rvAdd;

  @NonNull
  public final android.widget.ImageView submitButton;

  /**
   * Protected, so outside this package only subclasses can call it. It receives the views in the
   * declared field order, plus the number of observable fields the binding tracks.
   */
  protected FragmentAddImageBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.ImageView closeButton, android.widget.TextView imageNumText, com.ralsato.longpictures.fragment.add.AddRecyclerView rvAdd, android.widget.ImageView submitButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.closeButton = closeButton;
    this.imageNumText = imageNumText;
    this.rvAdd = rvAdd;
    this.submitButton = submitButton;
  }

  @NonNull
  public static FragmentAddImageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentAddImageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentAddImageBinding>inflateInternal(inflater, R.layout.fragment_add_image, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentAddImageBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, going through the overload that takes a
    // component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentAddImageBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // A null root with attachToRoot false returns a binding whose root view is detached, and the
    // caller must add it to a parent.
    return ViewDataBinding.<FragmentAddImageBinding>inflateInternal(inflater, R.layout.fragment_add_image, null, false, component);
  }

  public static FragmentAddImageBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentAddImageBinding bind(@NonNull View view, @Nullable Object component) {
    // Expects the root view inflated from this layout, because the library picks the binding class
    // from the layout id.
    return (FragmentAddImageBinding)bind(component, view, R.layout.fragment_add_image);
  }
}
