/*
 * Declares the typed view references for the include_photo_editing_controller1 layout: an included
 * graft-controller binding and nine view stubs for tool panels, all final and set once by a
 * subclass constructor. The inflate overloads that take no component use DataBindingUtil's default
 * component and delegate to inflateInternal with that layout. bind does the same for a view that
 * has already been inflated.
 */
package com.ralsato.graft.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ViewStubProxy;

public abstract class IncludePhotoEditingController1Binding extends ViewDataBinding {
  @NonNull
  public final IncludeGraftControllerBinding controllerRoot;

  @NonNull
  public final ViewStubProxy toolColorBrushStub;

  @NonNull
  public final ViewStubProxy toolColorStub;

  @NonNull
  public final ViewStubProxy toolFilterStub;

  @NonNull
  public final ViewStubProxy toolGradientStub;

  @NonNull
  public final ViewStubProxy toolImageInversionStub;

  @NonNull
  public final ViewStubProxy toolStickersStub;

  @NonNull
  public final ViewStubProxy toolTailoringStub;

  @NonNull
  public final ViewStubProxy toolTextStub;

  @NonNull
  public final ViewStubProxy toolToneCurveStub;

  /**
   * Only stores the references; _localFieldCount goes to ViewDataBinding, which uses it to size
   * its tracking of observed fields.
   */
  public IncludePhotoEditingController1Binding(Object _bindingComponent, View _root,
      int _localFieldCount, IncludeGraftControllerBinding controllerRoot,
      ViewStubProxy toolColorBrushStub, ViewStubProxy toolColorStub, ViewStubProxy toolFilterStub,
      ViewStubProxy toolGradientStub, ViewStubProxy toolImageInversionStub,
      ViewStubProxy toolStickersStub, ViewStubProxy toolTailoringStub, ViewStubProxy toolTextStub,
      ViewStubProxy toolToneCurveStub) {
    super(_bindingComponent, _root, _localFieldCount);
    this.controllerRoot = controllerRoot;
    this.toolColorBrushStub = toolColorBrushStub;
    this.toolColorStub = toolColorStub;
    this.toolFilterStub = toolFilterStub;
    this.toolGradientStub = toolGradientStub;
    this.toolImageInversionStub = toolImageInversionStub;
    this.toolStickersStub = toolStickersStub;
    this.toolTailoringStub = toolTailoringStub;
    this.toolTextStub = toolTextStub;
    this.toolToneCurveStub = toolToneCurveStub;
  }

  @NonNull
  public static IncludePhotoEditingController1Binding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, using the default component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static IncludePhotoEditingController1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent and attachToRoot false, the root view is returned detached and gets no
    // layout params from a parent.
    return ViewDataBinding.<IncludePhotoEditingController1Binding>inflateInternal(inflater, com.ralsato.graft.R.layout.include_photo_editing_controller1, null, false, component);
  }

  @NonNull
  public static IncludePhotoEditingController1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // When attachToRoot is true, the inflated root is added to root before it is returned.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static IncludePhotoEditingController1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<IncludePhotoEditingController1Binding>inflateInternal(inflater, com.ralsato.graft.R.layout.include_photo_editing_controller1, root, attachToRoot, component);
  }

  public static IncludePhotoEditingController1Binding bind(@NonNull View view) {
    // Binds a view already inflated from include_photo_editing_controller1, using the default
    // component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static IncludePhotoEditingController1Binding bind(@NonNull View view,
      @Nullable Object component) {
    // The library call returns a general ViewDataBinding, so the result is cast to this type.
    return (IncludePhotoEditingController1Binding)bind(component, view, com.ralsato.graft.R.layout.include_photo_editing_controller1);
  }
}
