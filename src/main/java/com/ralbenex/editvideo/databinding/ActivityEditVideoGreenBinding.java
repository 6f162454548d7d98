/*
 * Abstract data-binding class for the activity_edit_video_green layout that exposes one final
 * field for each view with an id, and whose static factories inflate or bind that layout. Each
 * inflate or bind overload without a component argument delegates to its deprecated counterpart
 * with DataBindingUtil's default component. Those counterparts call ViewDataBinding's
 * inflateInternal or bind with R.layout.activity_edit_video_green. The concrete subclass finds the
 * views and passes them through the constructor; this class only stores them, once, and never
 * reassigns them.
 */
package com.ralbenex.editvideo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.ralbenex.editvideo.R;
import com.ralbenex.editvideo.widget.BlendImageView;
import com.ralbenex.editvideo.widget.VideoView;
import com.ralsato.common_ui.rangeseekbar.TextRangeSeekbar;
import com.ralsato.common_ui.selection.SelImageView;
import com.ralsato.common_ui.selection.SelTextView;

public abstract class ActivityEditVideoGreenBinding extends ViewDataBinding {
  @NonNull
  public final ImageView back;

  @NonNull
  public final RecyclerView bgReplaceListView;

  @NonNull
  public final SelTextView btnChangeVideo;

  @NonNull
  public final ImageView btnChooseImgReplaceBg;

  @NonNull
  public final RecyclerView colorChangeListView;

  @NonNull
  public final Guideline glLeft;

  @NonNull
  public final Guideline glRight;

  @NonNull
  public final View hd1;

  @NonNull
  public final RelativeLayout headerLayout;

  @NonNull
  public final SelImageView ibPlay;

  @NonNull
  public final TextView labelChangeColor;

  @NonNull
  public final TextView labelReplaceBg;

  @NonNull
  public final ConstraintLayout playComponent;

  @NonNull
  public final ImageView save;

  @NonNull
  public final Switch swChangeResult;

  @NonNull
  public final BlendImageView transformImageView;

  @NonNull
  public final TextRangeSeekbar tsbPlayProgressBar;

  @NonNull
  public final TextRangeSeekbar tsbSensitivity;

  @NonNull
  public final TextRangeSeekbar tsbSmoothness;

  @NonNull
  public final VideoView videoView;

  /**
   * Receives views already located by the subclass; _localFieldCount goes to ViewDataBinding
   * unchanged, and the Impl passes 0 because the layout observes no variables.
   */
  public ActivityEditVideoGreenBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView back, RecyclerView bgReplaceListView,
      SelTextView btnChangeVideo, ImageView btnChooseImgReplaceBg,
      RecyclerView colorChangeListView, Guideline glLeft, Guideline glRight, View hd1,
      RelativeLayout headerLayout, SelImageView ibPlay, TextView labelChangeColor,
      TextView labelReplaceBg, ConstraintLayout playComponent, ImageView save,
      Switch swChangeResult, BlendImageView transformImageView,
      TextRangeSeekbar tsbPlayProgressBar, TextRangeSeekbar tsbSensitivity,
      TextRangeSeekbar tsbSmoothness, VideoView videoView) {
    // Must run first, since Java requires the superclass constructor before any field assignment.
    super(_bindingComponent, _root, _localFieldCount);
    this.back = back;
    this.bgReplaceListView = bgReplaceListView;
    this.btnChangeVideo = btnChangeVideo;
    this.btnChooseImgReplaceBg = btnChooseImgReplaceBg;
    this.colorChangeListView = colorChangeListView;
    this.glLeft = glLeft;
    this.glRight = glRight;
    this.hd1 = hd1;
    this.headerLayout = headerLayout;
    this.ibPlay = ibPlay;
    this.labelChangeColor = labelChangeColor;
    this.labelReplaceBg = labelReplaceBg;
    this.playComponent = playComponent;
    this.save = save;
    this.swChangeResult = swChangeResult;
    this.transformImageView = transformImageView;
    this.tsbPlayProgressBar = tsbPlayProgressBar;
    this.tsbSensitivity = tsbSensitivity;
    this.tsbSmoothness = tsbSmoothness;
    this.videoView = videoView;
  }

  @NonNull
  public static ActivityEditVideoGreenBinding inflate(@NonNull LayoutInflater inflater) {
    // Creates the binding with no parent, which is the same as the deprecated component overload
    // with root null and attachToRoot false.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityEditVideoGreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true the inflated layout is added to root; with false, root only supplies
    // layout parameters if it is not null.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityEditVideoGreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The fixed layout id means this factory always inflates activity_edit_video_green, whatever
    // the caller's root.
    return ViewDataBinding.<ActivityEditVideoGreenBinding>inflateInternal(inflater, R.layout.activity_edit_video_green, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static ActivityEditVideoGreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passing null and false inflates a detached view tree that the caller must add or set as
    // content itself.
    return ViewDataBinding.<ActivityEditVideoGreenBinding>inflateInternal(inflater, R.layout.activity_edit_video_green, null, false, component);
  }

  public static ActivityEditVideoGreenBinding bind(@NonNull View view) {
    // Binds a view tree that was already inflated from this layout instead of inflating a new one.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityEditVideoGreenBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the binding returned for this view and layout id is this class; a view from
    // another layout would not satisfy that.
    return (ActivityEditVideoGreenBinding)bind(component, view, R.layout.activity_edit_video_green);
  }
}
