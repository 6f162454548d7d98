/*
 * Holds typed references to the fragment_ai_cutout layout's views and a bindable AiCutoutFragment.
 * The views are an included CtlAiCutoutBinding, an ImageView, three SelImageViews, two TextViews
 * and a PortraitView. The static bind and inflate overloads resolve to ViewDataBinding.bind or
 * inflateInternal with R.layout.fragment_ai_cutout. Those without a component pass
 * DataBindingUtil.getDefaultComponent(). A subclass supplies setFragment.
 */
package com.ralsato.cutout.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.ralsato.aicutout.AiCutoutFragment;
import com.ralsato.aicutout.witget.PortraitView;
import com.ralsato.common_ui.databinding.CtlAiCutoutBinding;
import com.ralsato.common_ui.selection.SelImageView;
import com.ralsato.cutout.R;

public abstract class FragmentAiCutoutBinding extends ViewDataBinding {
  @Bindable
  public AiCutoutFragment mFragment;

  /**
   * A binding for an included layout rather than a View; its own views are reached through this
   * object.
   */
  @NonNull
  public final CtlAiCutoutBinding ctlAiCutout;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final SelImageView firstSelImage;

  @NonNull
  public final TextView firstText;

  @NonNull
  public final SelImageView secondSelImage;

  @NonNull
  public final TextView secondText;

  @NonNull
  public final SelImageView thirdSelImage;

  @NonNull
  public final PortraitView portraitView;

  public FragmentAiCutoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CtlAiCutoutBinding ctlAiCutout, ImageView imageView, SelImageView firstSelImage,
      TextView firstText, SelImageView secondSelImage, TextView secondText,
      SelImageView thirdSelImage, PortraitView portraitView) {
    // The eight references are assigned once and cannot change afterwards.
    super(_bindingComponent, _root, _localFieldCount);
    this.ctlAiCutout = ctlAiCutout;
    this.imageView = imageView;
    this.firstSelImage = firstSelImage;
    this.firstText = firstText;
    this.secondSelImage = secondSelImage;
    this.secondText = secondText;
    this.thirdSelImage = thirdSelImage;
    this.portraitView = portraitView;
  }

  public static FragmentAiCutoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentAiCutoutBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast assumes the view is the root of a fragment_ai_cutout layout.
    return (FragmentAiCutoutBinding) ViewDataBinding.bind(component, view, R.layout.fragment_ai_cutout);
  }

  @NonNull
  public static FragmentAiCutoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentAiCutoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentAiCutoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the inflated root is added to root. With false, root only supplies
    // layout parameters.
    return (FragmentAiCutoutBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_ai_cutout, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static FragmentAiCutoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching, so the caller must add the root view itself.
    return (FragmentAiCutoutBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_ai_cutout, null, false, component);
  }

  @Nullable
  public AiCutoutFragment getFragment() {
    // Returns the last value stored, or null if none has been set.
    return mFragment;
  }

  public abstract void setFragment(@Nullable AiCutoutFragment fragment);
}
