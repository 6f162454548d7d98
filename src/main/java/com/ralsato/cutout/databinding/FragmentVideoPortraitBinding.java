/*
 * Declares the binding for fragment_video_portrait, holding final references to its video view, ad
 * banner, buttons, record-time text, list and the nested head binding. The fields are set once by
 * the constructor from views a subclass has already looked up. Every static inflate and bind
 * overload resolves to R.layout.fragment_video_portrait through ViewDataBinding. The overloads
 * without a component pass DataBindingUtil's default component.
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
import androidx.recyclerview.widget.RecyclerView;

import com.belroro.ads.AdBannerView;
import com.ralsato.cutout.R;
import com.ralsato.videoportrait.GPUVideoView;

public abstract class FragmentVideoPortraitBinding extends ViewDataBinding {

  @NonNull
  public final AdBannerView adBanner;

  @NonNull
  public final ImageView deleteButton;

  @NonNull
  public final GPUVideoView videoView;

  @NonNull
  public final IncludeVideoPortraitHeadBinding headBinding;

  @NonNull
  public final ImageView recordButton;

  @NonNull
  public final TextView recordTimeText;

  @NonNull
  public final ImageView shareButton;

  @NonNull
  public final RecyclerView videoList;

  /**
   * The parameter order differs from the field order. A subclass must pass the video view, ad
   * banner, head binding, delete, record and share buttons, record-time text and list in exactly
   * this sequence.
   */
  public FragmentVideoPortraitBinding(Object _bindingComponent, View _root, int _localFieldCount,
      GPUVideoView videoView, AdBannerView adBanner, IncludeVideoPortraitHeadBinding headBinding,
      ImageView deleteButton, ImageView recordButton, ImageView shareButton,
      TextView recordTimeText, RecyclerView videoList) {
    super(_bindingComponent, _root, _localFieldCount);
    this.videoView = videoView;
    this.adBanner = adBanner;
    this.headBinding = headBinding;
    this.deleteButton = deleteButton;
    this.recordButton = recordButton;
    this.shareButton = shareButton;
    this.recordTimeText = recordTimeText;
    this.videoList = videoList;
  }

  @NonNull
  public static FragmentVideoPortraitBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, by way of the component overload.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentVideoPortraitBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The root and attachToRoot arguments are passed through unchanged to the component overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentVideoPortraitBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates this layout and returns the binding created for its root view.
    return ViewDataBinding.<FragmentVideoPortraitBinding>inflateInternal(inflater, R.layout.fragment_video_portrait, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static FragmentVideoPortraitBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passing a null parent and false means the returned root is not attached to any view group.
    return ViewDataBinding.<FragmentVideoPortraitBinding>inflateInternal(inflater, R.layout.fragment_video_portrait, null, false, component);
  }

  public static FragmentVideoPortraitBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentVideoPortraitBinding bind(@NonNull View view, @Nullable Object component) {
    // Looks up the binding for an already inflated view of this layout and casts it to this type.
    return (FragmentVideoPortraitBinding) ViewDataBinding.bind(component, view, R.layout.fragment_video_portrait);
  }
}
