/*
 * Defines the text-background panel binding: a RecyclerView of colours, a SwitchCompat toggle and
 * a TextSeekBar, plus two bindable properties, a TextBackgroundController and a
 * TextController.DelegateObserver. The setters are abstract, so the implementation decides how
 * each value reaches the views, while the getters here only return the protected fields. Static
 * inflate and bind overloads create or wrap the graft_ctl_text_background_color hierarchy; the
 * overloads without a component use DataBindingUtil's default.
 */
package com.ralsato.graft.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.ralsato.common_ui.TextSeekBar;
import com.ralsato.graft.R;
import com.ralsato.graft.controller.text.TextBackgroundController;
import com.ralsato.graft.controller.text.TextController;

public abstract class GraftCtlTextBackgroundColorBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView colorRecyclerView;

  @NonNull
  public final SwitchCompat toggleSwitch;

  @NonNull
  public final TextSeekBar seekBar;

  @Bindable
  protected TextBackgroundController textBackgroundController;

  /**
   * Also reachable by BR id, so setVariable and change notifications can refer to it.
   */
  @Bindable
  protected TextController.DelegateObserver delegateObserver;

  public GraftCtlTextBackgroundColorBinding(Object _bindingComponent, View _root,
      int _localFieldCount, RecyclerView colorRecyclerView, SwitchCompat toggleSwitch,
      TextSeekBar seekBar) {
    // _localFieldCount is the number of observable-listener slots the base class reserves for this
    // binding.
    super(_bindingComponent, _root, _localFieldCount);
    this.colorRecyclerView = colorRecyclerView;
    this.toggleSwitch = toggleSwitch;
    this.seekBar = seekBar;
  }

  public abstract void setTextBackgroundController(
      @Nullable TextBackgroundController textBackgroundController);

  @Nullable
  public TextBackgroundController getTextBackgroundController() {
    // Returns null until a controller has been set.
    return textBackgroundController;
  }

  public abstract void setDelegateObserver(
      @Nullable TextController.DelegateObserver delegateObserver);

  @Nullable
  public TextController.DelegateObserver getDelegateObserver() {
    // Returns null until an observer has been set.
    return delegateObserver;
  }

  @Deprecated
  @NonNull
  public static GraftCtlTextBackgroundColorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<GraftCtlTextBackgroundColorBinding>inflateInternal(inflater, R.layout.graft_ctl_text_background_color, root, attachToRoot, component);
  }

  @NonNull
  public static GraftCtlTextBackgroundColorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The default component comes from DataBindingUtil and is null unless one was set there.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static GraftCtlTextBackgroundColorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent and no attaching, so the caller is responsible for placing the returned root.
    return ViewDataBinding.<GraftCtlTextBackgroundColorBinding>inflateInternal(inflater, R.layout.graft_ctl_text_background_color, null, false, component);
  }

  @NonNull
  public static GraftCtlTextBackgroundColorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  public static GraftCtlTextBackgroundColorBinding bind(@NonNull View view) {
    // Uses the default component and otherwise behaves like the deprecated overload.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static GraftCtlTextBackgroundColorBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Finds or creates the binding for the view under this layout id and narrows it to this type.
    return (GraftCtlTextBackgroundColorBinding)bind(component, view, R.layout.graft_ctl_text_background_color);
  }
}
