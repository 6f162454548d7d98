/*
 * Abstract binding for fragment_customize_fun_btn, exposing a back ImageView, cancel and save
 * TextViews and a RecyclerView as public final fields that the constructor sets once. Callers get
 * an instance through the static inflate and bind methods. The non-deprecated overloads fill in
 * DataBindingUtil's default component and forward to the deprecated ones. Those pass the layout id
 * to the library's inflateInternal or bind, and the library then builds the generated Impl
 * subclass, which supplies the four views from its mapped bindings array.
 */
package com.ralsato.knockout.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.ralsato.knockout.R;

/**
 * Binding for the fragment_customize_fun_btn layout (home shortcut editor). It only exposes views and declares no variables.
 */
public abstract class FragmentCustomizeFunBtnBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.ImageView customizeIvBack;

  @NonNull
  public final android.widget.TextView customizeTvCancel;

  @NonNull
  public final android.widget.TextView customizeTvSave;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView rvCustomizeFunBtn;

  /**
   * Takes the four views in the order the Impl passes them. _localFieldCount is the number of
   * observable fields the binding tracks, and the Impl passes 0.
   */
  public FragmentCustomizeFunBtnBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.ImageView customizeIvBack, android.widget.TextView customizeTvCancel, android.widget.TextView customizeTvSave, androidx.recyclerview.widget.RecyclerView rvCustomizeFunBtn) {
    super(_bindingComponent, _root, _localFieldCount);
    this.customizeIvBack = customizeIvBack;
    this.customizeTvCancel = customizeTvCancel;
    this.customizeTvSave = customizeTvSave;
    this.rvCustomizeFunBtn = rvCustomizeFunBtn;
  }

  @NonNull
  public static FragmentCustomizeFunBtnBinding inflate(@NonNull LayoutInflater inflater) {
    // Ends up inflating with no parent and without attaching, through the two-argument overload.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentCustomizeFunBtnBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentCustomizeFunBtnBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates R.layout.fragment_customize_fun_btn, adds it to root when
    // attachToRoot is true, and returns the binding the library created for the layout.
    return ViewDataBinding.<FragmentCustomizeFunBtnBinding>inflateInternal(inflater, R.layout.fragment_customize_fun_btn, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static FragmentCustomizeFunBtnBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<FragmentCustomizeFunBtnBinding>inflateInternal(inflater, R.layout.fragment_customize_fun_btn, null, false, component);
  }

  public static FragmentCustomizeFunBtnBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentCustomizeFunBtnBinding bind(@NonNull View view, @Nullable Object component) {
    // Expects the root view inflated from this layout, because the library picks the binding class
    // from the layout id given here.
    return (FragmentCustomizeFunBtnBinding)bind(component, view, R.layout.fragment_customize_fun_btn);
  }
}
