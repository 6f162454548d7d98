/*
 * Declares the clothing controller binding: four public views from the controller_clothing layout
 * (a RecyclerView and three selectable text views) plus static factories that inflate or bind that
 * layout. Each inflate or bind overload without a component forwards to its component overload
 * with DataBindingUtil's default component, which then calls into ViewDataBinding with
 * R.layout.controller_clothing. The fields are final and are set once by the constructor from the
 * views the subclass has mapped.
 */
package com.ralsato.newidphoto.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.ralsato.common_ui.selection.SelTextView;
import com.ralsato.newidphoto.R;

public abstract class ControllerClothingBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView clothingList;

  @NonNull
  public final SelTextView stvChild;

  @NonNull
  public final SelTextView stvMan;

  @NonNull
  public final SelTextView stvWoman;

  /**
   * _localFieldCount goes to ViewDataBinding, and the four views arrive already cast by the
   * subclass and are stored as given.
   */
  public ControllerClothingBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView clothingList, SelTextView stvChild, SelTextView stvMan, SelTextView stvWoman) {
    super(_bindingComponent, _root, _localFieldCount);
    this.clothingList = clothingList;
    this.stvChild = stvChild;
    this.stvMan = stvMan;
    this.stvWoman = stvWoman;
  }

  @NonNull
  public static ControllerClothingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ControllerClothingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ControllerClothingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ControllerClothingBinding>inflateInternal(inflater, R.layout.controller_clothing, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static ControllerClothingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent and false for attach, so the inflated root comes back detached and the
    // caller decides where to add it.
    return ViewDataBinding.<ControllerClothingBinding>inflateInternal(inflater, R.layout.controller_clothing, null, false, component);
  }

  public static ControllerClothingBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ControllerClothingBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds an already inflated view from controller_clothing and casts the base result to this
    // type.
    return (ControllerClothingBinding)bind(component, view, R.layout.controller_clothing);
  }
}
