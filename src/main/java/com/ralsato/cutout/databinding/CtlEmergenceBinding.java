/*
 * Gives typed access to the views of the ctl_emergence layout: a radius seek bar, a background
 * switch and two text views. The static factories either inflate R.layout.ctl_emergence or attach
 * to a view already inflated from it. They pass DataBindingUtil's default component unless a
 * component is supplied, and cast the ViewDataBinding result to this type. The view fields are
 * final and set once by the constructor, so a binding always refers to the widgets it was built
 * with.
 */
package com.ralsato.cutout.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.ralsato.common_ui.seekbar.IndicatorSeekBar;
import com.ralsato.common_ui.switchbtn.TextSwitch;
import com.ralsato.cutout.R;

public abstract class CtlEmergenceBinding extends ViewDataBinding {
  @NonNull
  public final IndicatorSeekBar radiusSeekBar;

  @NonNull
  public final TextSwitch showBackgroundSwitch;

  @NonNull
  public final TextView radiusText;

  @NonNull
  public final TextView emergencePromptText;

  /**
   * The view arguments are stored in parameter order, so a subclass must pass the seek bar,
   * switch, radius text and prompt text in exactly this order; _localFieldCount goes unchanged to
   * ViewDataBinding.
   */
  public CtlEmergenceBinding(Object _bindingComponent, View _root, int _localFieldCount,
      IndicatorSeekBar radiusSeekBar, TextSwitch showBackgroundSwitch, TextView radiusText,
      TextView emergencePromptText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.radiusSeekBar = radiusSeekBar;
    this.showBackgroundSwitch = showBackgroundSwitch;
    this.radiusText = radiusText;
    this.emergencePromptText = emergencePromptText;
  }

  /**
   * Meant for a view that was already inflated from ctl_emergence; no inflation happens here.
   */
  public static CtlEmergenceBinding bindView(@NonNull View view) {
    return bindViewWithComponent(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static CtlEmergenceBinding bindViewWithComponent(@NonNull View view,
      @Nullable Object bindingComponent) {
    return (CtlEmergenceBinding) ViewDataBinding.bind(bindingComponent, view, R.layout.ctl_emergence);
  }

  @NonNull
  public static CtlEmergenceBinding inflateView(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the new root is detached and its layout params are not resolved
    // against any container.
    return inflateViewWithComponent(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static CtlEmergenceBinding inflateViewWithParent(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // When root is non-null it supplies layout params, and attachToRoot true also adds the
    // inflated view to it.
    return inflateViewWithParentAndComponent(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static CtlEmergenceBinding inflateViewWithParentAndComponent(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    return (CtlEmergenceBinding) ViewDataBinding.inflateInternal(inflater, R.layout.ctl_emergence, root,
        attachToRoot, bindingComponent);
  }

  @Deprecated
  @NonNull
  public static CtlEmergenceBinding inflateViewWithComponent(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    // This is the same inflation as the parent-taking variant, with a null root and no attachment.
    return (CtlEmergenceBinding) ViewDataBinding.inflateInternal(inflater, R.layout.ctl_emergence, null,
        false, bindingComponent);
  }
}
