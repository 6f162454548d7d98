/*
 * Typed access point for the new-ID-photo layout: it exposes eleven view references and the two
 * nested controller bindings as final fields. Its static inflate and bind methods all resolve to
 * R.layout.fragment_new_id_photo. The concrete subclass fills the fields and handles rebinding.
 */
package com.ralsato.newidphoto.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.belroro.ads.AdBannerView;
import com.ralsato.common_ui.selection.SelImageView;
import com.ralsato.newidphoto.R;
import com.ralsato.newidphoto.widget.ProgressWheelView;
import com.ralsato.newidphoto.widget.idphoto.IDPhotoView;

/**
 * Holds no layout variables; the fields are set once in the constructor and never reassigned.
 */
public abstract class FragmentNewIdPhotoBinding extends ViewDataBinding {
  @NonNull
  public final AdBannerView adBanner;

  @NonNull
  public final LayoutControllerBottomBinding bottomController;

  @NonNull
  public final IDPhotoView idPhotoView;

  @NonNull
  public final ImageView backButton;

  @NonNull
  public final ProgressWheelView leftProgress;

  @NonNull
  public final RelativeLayout relativeLayout;

  @NonNull
  public final ProgressWheelView rightProgress;

  @NonNull
  public final RecyclerView controllerList;

  @NonNull
  public final SelImageView resetButton;

  @NonNull
  public final LayoutControllerTopBinding topController;

  @NonNull
  public final TextView saveText;

  /**
   * The subclass passes views already found in the inflated tree, along with the number of
   * observable slots it uses.
   */
  public FragmentNewIdPhotoBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AdBannerView adBanner, LayoutControllerBottomBinding bottomController, IDPhotoView idPhotoView,
      ImageView backButton, ProgressWheelView leftProgress, RelativeLayout relativeLayout,
      ProgressWheelView rightProgress, RecyclerView controllerList, SelImageView resetButton,
      LayoutControllerTopBinding topController, TextView saveText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.adBanner = adBanner;
    this.bottomController = bottomController;
    this.idPhotoView = idPhotoView;
    this.backButton = backButton;
    this.leftProgress = leftProgress;
    this.relativeLayout = relativeLayout;
    this.rightProgress = rightProgress;
    this.controllerList = controllerList;
    this.resetButton = resetButton;
    this.topController = topController;
    this.saveText = saveText;
  }

  /**
   * Uses the default binding component and inflates without a parent.
   */
  @NonNull
  public static FragmentNewIdPhotoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * With attachToRoot true, the view is added to root; otherwise root only supplies layout
   * parameters.
   */
  @NonNull
  public static FragmentNewIdPhotoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentNewIdPhotoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout and returns the binding created for it, cast to this
    // type.
    return (FragmentNewIdPhotoBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_new_id_photo, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static FragmentNewIdPhotoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return (FragmentNewIdPhotoBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_new_id_photo, null, false, component);
  }

  /**
   * Binds to an already inflated view using the default component.
   */
  public static FragmentNewIdPhotoBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentNewIdPhotoBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id lets the lookup check that the view was inflated from this layout.
    return (FragmentNewIdPhotoBinding)bind(component, view, R.layout.fragment_new_id_photo);
  }
}
