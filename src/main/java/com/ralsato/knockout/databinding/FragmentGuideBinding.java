/*
 * Holds typed references to the fragment_guide layout's views: a next button, two tag layouts, two
 * guide images and two RadiusImageView insets. Each reference is a public final field, assigned
 * once by the constructor. The binding declares no variables, so callers only read the views. The
 * static factories inflate or bind R.layout.fragment_guide through ViewDataBinding.inflateInternal
 * or bind. The short forms fill in DataBindingUtil.getDefaultComponent().
 */
package com.ralsato.knockout.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.ralsato.common_ui.RadiusImageView;
import com.ralsato.knockout.R;

public abstract class FragmentGuideBinding extends ViewDataBinding {
  @NonNull
  public final Button nextButton;

  @NonNull
  public final LinearLayout guideTagLayout1;

  @NonNull
  public final LinearLayout guideTagLayout2;

  @NonNull
  public final ImageView guideImage1;

  @NonNull
  public final ImageView guideImage2;

  @NonNull
  public final RadiusImageView innerImage1;

  @NonNull
  public final RadiusImageView innerImage2;

  /**
   * The fields are copied straight from the arguments with no checks, so the caller must pass
   * views from the fragment_guide tree in this parameter order.
   */
  public FragmentGuideBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button nextButton, LinearLayout guideTagLayout1, LinearLayout guideTagLayout2,
      ImageView guideImage1, ImageView guideImage2, RadiusImageView innerImage1,
      RadiusImageView innerImage2) {
    super(_bindingComponent, _root, _localFieldCount);
    this.nextButton = nextButton;
    this.guideTagLayout1 = guideTagLayout1;
    this.guideTagLayout2 = guideTagLayout2;
    this.guideImage1 = guideImage1;
    this.guideImage2 = guideImage2;
    this.innerImage1 = innerImage1;
    this.innerImage2 = innerImage2;
  }

  /**
   * Inflates with no parent and without attaching; the caller adds getRoot() to a container.
   */
  @NonNull
  public static FragmentGuideBinding inflateView(@NonNull LayoutInflater inflater) {
    return inflateRootWithComponent(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * root supplies the layout params for the inflated tree; with attachToRoot true the tree is also
   * added under it.
   */
  @NonNull
  public static FragmentGuideBinding inflateViewAttached(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflateViewWithComponent(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentGuideBinding inflateViewWithComponent(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentGuideBinding>inflateInternal(inflater, R.layout.fragment_guide, root, attachToRoot, component);
  }

  /**
   * For a view already inflated from fragment_guide; the cast assumes the layout matches.
   */
  public static FragmentGuideBinding bindView(@NonNull View view) {
    return bindViewWithComponent(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentGuideBinding bindViewWithComponent(@NonNull View view,
      @Nullable Object component) {
    return (FragmentGuideBinding)bind(component, view, R.layout.fragment_guide);
  }

  @Deprecated
  @NonNull
  public static FragmentGuideBinding inflateRootWithComponent(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentGuideBinding>inflateInternal(inflater, R.layout.fragment_guide, null, false, component);
  }
}
