/*
 * Binds the collage_enter layout. It holds final references to the header sub-binding, two mask
 * views, the root ConstraintLayout, four RecyclerViews, a restore image and a selected-count text.
 * The static inflate and bind overloads all resolve to ViewDataBinding.inflateInternal or bind
 * with R.layout.collage_enter, using DataBindingUtil's default component when none is given.
 * Instances come from a concrete subclass that supplies the views in constructor-parameter order.
 */
package com.ralsato.collage.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.ralsato.collage.R;
import com.ralsato.common_ui.selection.SelImageView;
import com.ralsato.common_ui.selection.SelTextView;

public abstract class CollageEnterBinding extends ViewDataBinding {
  @NonNull
  public final CollageHeaderBinding collageHeader;

  @NonNull
  public final View collageAllMask;

  @NonNull
  public final View collagePhotoListMask;

  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final RecyclerView rvCollageFoldersList;

  @NonNull
  public final RecyclerView rvCollagePhotoList;

  @NonNull
  public final RecyclerView rvCollageResult;

  @NonNull
  public final RecyclerView rvCollageSelectedImg;

  @NonNull
  public final SelImageView sivCollageRestore;

  @NonNull
  public final SelTextView stvSelectedCount;

  /**
   * Parameter order differs from field order, so a subclass must pass its views in this parameter
   * order; _localFieldCount goes to ViewDataBinding unchanged.
   */
  public CollageEnterBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout rootLayout, View collageAllMask, View collagePhotoListMask,
      CollageHeaderBinding collageHeader, RecyclerView rvCollageFoldersList,
      RecyclerView rvCollagePhotoList, RecyclerView rvCollageResult,
      RecyclerView rvCollageSelectedImg, SelImageView sivCollageRestore,
      SelTextView stvSelectedCount) {
    super(_bindingComponent, _root, _localFieldCount);
    this.collageHeader = collageHeader;
    this.collageAllMask = collageAllMask;
    this.collagePhotoListMask = collagePhotoListMask;
    this.rootLayout = rootLayout;
    this.rvCollageFoldersList = rvCollageFoldersList;
    this.rvCollagePhotoList = rvCollagePhotoList;
    this.rvCollageResult = rvCollageResult;
    this.rvCollageSelectedImg = rvCollageSelectedImg;
    this.sivCollageRestore = sivCollageRestore;
    this.stvSelectedCount = stvSelectedCount;
  }

  @NonNull
  public static CollageEnterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates to the component overload with DataBindingUtil's default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static CollageEnterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates R.layout.collage_enter under root, attaching it only if
    // attachToRoot is true, and returns the binding typed by the type argument.
    return ViewDataBinding.<CollageEnterBinding>inflateInternal(inflater, R.layout.collage_enter, root, attachToRoot, component);
  }

  @NonNull
  public static CollageEnterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static CollageEnterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Same as above with no parent and attachToRoot false, so the inflated tree is returned
    // unattached.
    return ViewDataBinding.<CollageEnterBinding>inflateInternal(inflater, R.layout.collage_enter, null, false, component);
  }

  public static CollageEnterBinding bind(@NonNull View view) {
    // Delegates with the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static CollageEnterBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast expects a view inflated from R.layout.collage_enter.
    return (CollageEnterBinding)bind(component, view, R.layout.collage_enter);
  }
}
