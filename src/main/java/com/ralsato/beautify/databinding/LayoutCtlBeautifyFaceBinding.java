/*
 * Holds typed references to the face-adjustment control views and to the binding of the included
 * common bottom bar. The views are a DiscreteSeekBar with its value TextView, a RecyclerView, and
 * reset and compare ImageViews. The constructor only stores what the subclass pulled out through
 * mapBindings. The static inflate and bind overloads resolve R.layout.layout_ctl_beautify_face
 * through ViewDataBinding, using either the default component or the one given.
 */
package com.ralsato.beautify.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import android.widget.ImageView;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.ralsato.beautify.widget.seekbar.DiscreteSeekBar;
import com.ralsato.beautify.R;

/**
 * Typed view holder for layout_ctl_beautify_face.
 */
public abstract class LayoutCtlBeautifyFaceBinding extends ViewDataBinding {
  @NonNull
  public final DiscreteSeekBar seekBar;

  @NonNull
  public final TextView valueText;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final ImageView resetButton;

  @NonNull
  public final ImageView compareView;

  /**
   * This is a binding, not a view; the bottom bar's own views are reached through its fields.
   */
  @NonNull
  public final LayoutCtlBeautifyCommonBottomBinding commonBottom;

  /**
   * The parameter order must match the order in which the subclass constructor passes slots 1 to
   * 6.
   */
  protected LayoutCtlBeautifyFaceBinding(Object _bindingComponent, View _root, int _localFieldCount, DiscreteSeekBar seekBar, TextView valueText, RecyclerView recyclerView, ImageView resetButton, ImageView compareView, LayoutCtlBeautifyCommonBottomBinding commonBottom) {
    super(_bindingComponent, _root, _localFieldCount);
    this.seekBar = seekBar;
    this.valueText = valueText;
    this.recyclerView = recyclerView;
    this.resetButton = resetButton;
    this.compareView = compareView;
    this.commonBottom = commonBottom;
  }

  @NonNull
  public static LayoutCtlBeautifyFaceBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // root supplies the layout parameters and, when attachToRoot is true, becomes the parent of
    // the inflated view.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutCtlBeautifyFaceBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<LayoutCtlBeautifyFaceBinding>inflateInternal(inflater, R.layout.layout_ctl_beautify_face, root, attachToRoot, component);
  }

  @NonNull
  public static LayoutCtlBeautifyFaceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutCtlBeautifyFaceBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflated without a parent; the caller has to attach it.
    return ViewDataBinding.<LayoutCtlBeautifyFaceBinding>inflateInternal(inflater, R.layout.layout_ctl_beautify_face, null, false, component);
  }

  public static LayoutCtlBeautifyFaceBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutCtlBeautifyFaceBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on the view having been inflated from layout_ctl_beautify_face.
    return (LayoutCtlBeautifyFaceBinding)bind(component, view, R.layout.layout_ctl_beautify_face);
  }
}
