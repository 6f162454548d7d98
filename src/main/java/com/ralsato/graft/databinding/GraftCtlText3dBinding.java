/*
 * Defines the 3D text panel binding: a SelTextView, three TextSeekBars and two bindable
 * properties, a Text3DController and a TextController.DelegateObserver. The setters are abstract,
 * so the implementation decides how each value reaches the views. The getters here return whatever
 * those setters placed in the protected fields. Static inflate and bind overloads create or wrap
 * the graft_ctl_text_3d hierarchy, and the overloads without a component use DataBindingUtil's
 * default.
 */
package com.ralsato.graft.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.ralsato.common_ui.TextSeekBar;
import com.ralsato.common_ui.selection.SelTextView;
import com.ralsato.graft.R;
import com.ralsato.graft.controller.text.Text3DController;
import com.ralsato.graft.controller.text.TextController;

public abstract class GraftCtlText3dBinding extends ViewDataBinding {
  @NonNull
  public final SelTextView selectionTextView;

  @NonNull
  public final TextSeekBar seekBarOne;

  @NonNull
  public final TextSeekBar seekBarTwo;

  @NonNull
  public final TextSeekBar seekBarThree;

  @Bindable
  protected Text3DController textController;

  /**
   * Assigned by the implementation's setter, which also registers it for change callbacks.
   */
  @Bindable
  protected TextController.DelegateObserver delegateObserver;

  public GraftCtlText3dBinding(Object _bindingComponent, View _root, int _localFieldCount,
      SelTextView selectionTextView, TextSeekBar seekBarOne, TextSeekBar seekBarTwo,
      TextSeekBar seekBarThree) {
    super(_bindingComponent, _root, _localFieldCount);
    this.selectionTextView = selectionTextView;
    this.seekBarOne = seekBarOne;
    this.seekBarTwo = seekBarTwo;
    this.seekBarThree = seekBarThree;
  }

  /**
   * The implementation decides whether setting the controller marks the binding dirty.
   */
  public abstract void setTextController(@Nullable Text3DController textController);

  @Nullable
  public Text3DController getTextController() {
    // Null until setTextController, or setVariable with its BR id, stores a controller.
    return textController;
  }

  public abstract void setDelegateObserver(@Nullable TextController.DelegateObserver delegateObserver);

  @Nullable
  public TextController.DelegateObserver getDelegateObserver() {
    // Null until an observer is set.
    return delegateObserver;
  }

  @Deprecated
  @NonNull
  public static GraftCtlText3dBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Returns the binding typed as this class; the layout id selects the concrete instance.
    return ViewDataBinding.<GraftCtlText3dBinding>inflateInternal(inflater, R.layout.graft_ctl_text_3d, root, attachToRoot, component);
  }

  @NonNull
  public static GraftCtlText3dBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static GraftCtlText3dBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<GraftCtlText3dBinding>inflateInternal(inflater, R.layout.graft_ctl_text_3d, null, false, component);
  }

  @NonNull
  public static GraftCtlText3dBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and with attachToRoot false.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  public static GraftCtlText3dBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static GraftCtlText3dBinding bind(@NonNull View view, @Nullable Object component) {
    // Finds or creates the binding for this view under the graft_ctl_text_3d layout id and narrows
    // it.
    return (GraftCtlText3dBinding)bind(component, view, R.layout.graft_ctl_text_3d);
  }
}
