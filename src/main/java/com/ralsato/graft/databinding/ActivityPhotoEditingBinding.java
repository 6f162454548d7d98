/*
 * Binding for the activity_photo_editing layout that keeps final references to its thirteen views
 * and nested bindings, all filled in by a subclass constructor. The static factory methods come in
 * two families: inflate builds a fresh view tree from R.layout.activity_photo_editing, and bind
 * wraps a tree that already exists. In both families the short overloads pass
 * DataBindingUtil.getDefaultComponent() on to the deprecated overloads that take an Object
 * component, and those do the real work through ViewDataBinding.
 */
package com.ralsato.graft.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.ralsato.common_ui.palette.verticalseekbar.VerticalSeekBar;
import com.ralsato.common_ui.rangeseekbar.TextRangeSeekbar;
import com.ralsato.common_ui.selection.SelImageView;
import com.ralsato.graft.R;
import com.ralsato.photoedit.widget.GLPhotoEditingView;

/**
 * Abstract because it has no binding logic of its own; callers get an instance only through
 * inflate or bind, which return a concrete subclass for this layout.
 */
public abstract class ActivityPhotoEditingBinding extends ViewDataBinding {
  @NonNull
  public final SelImageView comparedBar;

  @NonNull
  public final FrameLayout container;

  /**
   * This is a child binding for an included layout, not a view, so its own views are reached
   * through its fields.
   */
  @NonNull
  public final IncludePhotoEditingController1Binding photoEditingController;

  /**
   * Also a child binding for an included layout, like photoEditingController.
   */
  @NonNull
  public final IncludeFootMainControlBinding footMainControl;

  @NonNull
  public final GLPhotoEditingView glPhotoEditingView;

  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final SelImageView redoBar;

  @NonNull
  public final SelImageView resetBar;

  @NonNull
  public final VerticalSeekBar rsbLeft;

  @NonNull
  public final VerticalSeekBar rsbRight;

  @NonNull
  public final TextRangeSeekbar tsbBottom;

  @NonNull
  public final TextView tvBack;

  @NonNull
  public final SelImageView undoBar;

  /**
   * _localFieldCount tells ViewDataBinding how many observed fields the subclass tracks. The
   * remaining arguments are cast from the slots that mapBindings fills and are stored unchanged.
   */
  public ActivityPhotoEditingBinding(Object _bindingComponent, View _root, int _localFieldCount,
      SelImageView comparedBar, FrameLayout container,
      IncludePhotoEditingController1Binding photoEditingController,
      IncludeFootMainControlBinding footMainControl, GLPhotoEditingView glPhotoEditingView,
      ConstraintLayout rootLayout, SelImageView redoBar, SelImageView resetBar,
      VerticalSeekBar rsbLeft, VerticalSeekBar rsbRight, TextRangeSeekbar tsbBottom, TextView tvBack,
      SelImageView undoBar) {
    // The base constructor has to run before any field is assigned, and it records the root view
    // and the component.
    super(_bindingComponent, _root, _localFieldCount);
    this.comparedBar = comparedBar;
    this.container = container;
    this.photoEditingController = photoEditingController;
    this.footMainControl = footMainControl;
    this.glPhotoEditingView = glPhotoEditingView;
    this.rootLayout = rootLayout;
    this.redoBar = redoBar;
    this.resetBar = resetBar;
    this.rsbLeft = rsbLeft;
    this.rsbRight = rsbRight;
    this.tsbBottom = tsbBottom;
    this.tvBack = tvBack;
    this.undoBar = undoBar;
  }

  @NonNull
  public static ActivityPhotoEditingBinding inflate(@NonNull LayoutInflater inflater) {
    // Whatever component was installed as the default with DataBindingUtil is used here, which may
    // be null.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Receives the DataBindingComponent instance as type Object.
   */
  @NonNull
  @Deprecated
  public static ActivityPhotoEditingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent and attachToRoot false, the new tree is returned detached, and no parent
    // layout parameters are applied to its root.
    return ViewDataBinding.<ActivityPhotoEditingBinding>inflateInternal(inflater, R.layout.activity_photo_editing, null, false, component);
  }

  @NonNull
  public static ActivityPhotoEditingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Pass a parent together with attachToRoot true to add the inflated tree directly to that
    // ViewGroup.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Receives the DataBindingComponent instance as type Object.
   */
  @NonNull
  @Deprecated
  public static ActivityPhotoEditingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityPhotoEditingBinding>inflateInternal(inflater, R.layout.activity_photo_editing, root, attachToRoot, component);
  }

  /**
   * The view is expected to be the root of a tree already inflated from activity_photo_editing.
   */
  public static ActivityPhotoEditingBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Receives the DataBindingComponent instance as type Object.
   */
  @Deprecated
  public static ActivityPhotoEditingBinding bind(@NonNull View view, @Nullable Object component) {
    // The base bind looks up the binding for R.layout.activity_photo_editing, and the result is
    // cast to this type.
    return (ActivityPhotoEditingBinding)bind(component, view, R.layout.activity_photo_editing);
  }
}
