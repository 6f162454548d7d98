/*
 * Gives typed access to the views of the skin beauty layout. These are a seek bar with its
 * progress text, a RecyclerView, two image buttons and the shared bottom bar, which is held as an
 * included binding. The static inflate and bind methods all resolve to the
 * layout_ctl_beautify_skin resource. They let the data binding library build the concrete
 * implementation that fills these final fields once.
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
import android.widget.SeekBar;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.ralsato.beautify.R;

/**
 * Typed view holder for layout_ctl_beautify_skin.
 */
public abstract class LayoutCtlBeautifySkinBinding extends ViewDataBinding {
  @NonNull
  public final SeekBar seekBar;

  @NonNull
  public final TextView tvProgress;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * A nested binding from an included layout; the implementation invalidates and executes it along
   * with this binding.
   */
  @NonNull
  public final LayoutCtlBeautifyCommonBottomBinding bottomBar;

  @NonNull
  public final ImageView btnAction;

  @NonNull
  public final ImageView btnCompare;

  /**
   * Parameter order follows slots 1 to 6 of the implementation's array; the order of the
   * assignments below does not matter, since each field is set exactly once.
   */
  protected LayoutCtlBeautifySkinBinding(Object _bindingComponent, View _root, int _localFieldCount, SeekBar seekBar, TextView tvProgress, RecyclerView recyclerView, LayoutCtlBeautifyCommonBottomBinding bottomBar, ImageView btnAction, ImageView btnCompare) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnCompare = btnCompare;
    this.btnAction = btnAction;
    this.seekBar = seekBar;
    this.tvProgress = tvProgress;
    this.recyclerView = recyclerView;
    this.bottomBar = bottomBar;
  }

  /**
   * Uses the default binding component; with attachToRoot false, root only supplies layout
   * parameters for the inflated view.
   */
  @NonNull
  public static LayoutCtlBeautifySkinBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutCtlBeautifySkinBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<LayoutCtlBeautifySkinBinding>inflateInternal(inflater, R.layout.layout_ctl_beautify_skin, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent, so the returned root view is detached and has no parent-derived
   * layout parameters.
   */
  @NonNull
  public static LayoutCtlBeautifySkinBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutCtlBeautifySkinBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<LayoutCtlBeautifySkinBinding>inflateInternal(inflater, R.layout.layout_ctl_beautify_skin, null, false, component);
  }

  /**
   * Expects a view inflated from this same layout; the two-argument form casts the library's
   * result to this type.
   */
  public static LayoutCtlBeautifySkinBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutCtlBeautifySkinBinding bind(@NonNull View view, @Nullable Object component) {
    return (LayoutCtlBeautifySkinBinding)bind(component, view, R.layout.layout_ctl_beautify_skin);
  }
}
