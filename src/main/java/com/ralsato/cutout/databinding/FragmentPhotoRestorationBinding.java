/*
 * Declares the typed view fields of the photo restoration screen and the static ways to obtain
 * them. inflate builds the fragment_photo_restoration layout, and bind attaches to a view already
 * inflated from it. Each overload without a component argument passes the default data binding
 * component to a deprecated overload, which calls ViewDataBinding.
 */
package com.ralsato.cutout.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.belroro.ads.AdBannerView;
import com.ralsato.cutout.R;
import com.ralsato.photorestoration.PhotoRestorationView;

/**
 * Has no bindable variables; each field is a view found once when the binding is created and never
 * reassigned.
 */
public abstract class FragmentPhotoRestorationBinding extends ViewDataBinding {
  @NonNull
  public final AdBannerView adBanner;

  @NonNull
  public final ImageView backButton;

  @NonNull
  public final ImageView helpMeButton;

  @NonNull
  public final PhotoRestorationView restorationView;

  @NonNull
  public final TextView saveText;

  @NonNull
  public final ImageView shareButton;

  /**
   * The parameters come in a different order from the fields, with shareButton before
   * restorationView, so callers must follow this signature rather than the field order.
   */
  public FragmentPhotoRestorationBinding(Object _bindingComponent, View _root,
      int _localFieldCount, AdBannerView adBanner, ImageView backButton, ImageView helpMeButton,
      ImageView shareButton, PhotoRestorationView restorationView, TextView saveText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.adBanner = adBanner;
    this.backButton = backButton;
    this.helpMeButton = helpMeButton;
    this.restorationView = restorationView;
    this.saveText = saveText;
    this.shareButton = shareButton;
  }

  @NonNull
  public static FragmentPhotoRestorationBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand that inflates with no parent and the default component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentPhotoRestorationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentPhotoRestorationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Attaches the new tree to root only when attachToRoot is true; the layout id decides which
    // binding class is built.
    return ViewDataBinding.<FragmentPhotoRestorationBinding>inflateInternal(inflater, R.layout.fragment_photo_restoration, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static FragmentPhotoRestorationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes no parent and false, so the new view tree is returned detached and the caller must
    // add it.
    return ViewDataBinding.<FragmentPhotoRestorationBinding>inflateInternal(inflater, R.layout.fragment_photo_restoration, null, false, component);
  }

  public static FragmentPhotoRestorationBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentPhotoRestorationBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast assumes the view was inflated from fragment_photo_restoration; the layout id tells
    // ViewDataBinding which binding to create.
    return (FragmentPhotoRestorationBinding)bind(component, view, R.layout.fragment_photo_restoration);
  }
}
