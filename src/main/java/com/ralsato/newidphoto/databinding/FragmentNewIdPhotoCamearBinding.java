/*
 * Holds typed references to the seven views of the ID-photo camera layout and one bindable
 * fragment variable, and offers static inflate and bind factories. Every inflate overload ends in
 * inflateInternal with the same layout resource. bind casts whatever the base class lookup returns
 * for that resource. setFragment is abstract, so a concrete subclass decides how a new fragment is
 * stored and how the views are rebound.
 */
package com.ralsato.newidphoto.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.camera.view.PreviewView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.ralsato.newidphoto.R;
import com.ralsato.newidphoto.ui.NewIDPhotoCameraFragment;
import com.ralsato.newidphoto.widget.OverlayView;

public abstract class FragmentNewIdPhotoCamearBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivShutter;

  @NonNull
  public final ImageView ivAlbum;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final OverlayView overlayView;

  @NonNull
  public final PreviewView previewView;

  @NonNull
  public final Switch swAuto;

  @NonNull
  public final TextView tvToast;

  /**
   * The fragment whose methods the click bindings call. It is null until a subclass's setFragment
   * stores one, and getFragment returns whatever was last stored.
   */
  @Bindable
  public NewIDPhotoCameraFragment mFragment;

  /**
   * Receives views that the subclass has already located. _localFieldCount is passed straight to
   * ViewDataBinding; the shown subclass passes 0 because it observes no fields.
   */
  public FragmentNewIdPhotoCamearBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivShutter, ImageView ivAlbum, ImageView ivBack, OverlayView overlayView,
      PreviewView previewView, Switch swAuto, TextView tvToast) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivShutter = ivShutter;
    this.ivAlbum = ivAlbum;
    this.ivBack = ivBack;
    this.overlayView = overlayView;
    this.previewView = previewView;
    this.swAuto = swAuto;
    this.tvToast = tvToast;
  }

  public abstract void setFragment(@Nullable NewIDPhotoCameraFragment fragment);

  @Nullable
  public NewIDPhotoCameraFragment getFragment() {
    return mFragment;
  }

  /**
   * Uses the default binding component and goes through the two-argument overload, which inflates
   * with a null parent and attachToRoot false.
   */
  @NonNull
  public static FragmentNewIdPhotoCamearBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * With a null root, LayoutInflater does not apply the layout params of the XML root, and
   * attachToRoot has no effect.
   */
  @NonNull
  public static FragmentNewIdPhotoCamearBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentNewIdPhotoCamearBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentNewIdPhotoCamearBinding>inflateInternal(inflater, R.layout.fragment_new_id_photo_camear, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static FragmentNewIdPhotoCamearBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentNewIdPhotoCamearBinding>inflateInternal(inflater, R.layout.fragment_new_id_photo_camear, null, false, component);
  }

  /**
   * Works on a view inflated from fragment_new_id_photo_camear by other means. The cast assumes
   * the lookup yields this binding type for that layout.
   */
  public static FragmentNewIdPhotoCamearBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentNewIdPhotoCamearBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (FragmentNewIdPhotoCamearBinding)bind(component, view, R.layout.fragment_new_id_photo_camear);
  }
}
