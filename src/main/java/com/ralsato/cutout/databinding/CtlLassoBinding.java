/*
 * Holds typed references to the views of the ctl_lasso layout and the LassoController bound to
 * them. Static helpers inflate the layout or attach to an already inflated view. The constructor
 * only stores the eighteen views it is given; the abstract setController must be supplied by a
 * subclass. The inflate overloads that take no component fill in DataBindingUtil's default
 * component and end in inflateInternal with R.layout.ctl_lasso.
 */
package com.ralsato.cutout.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.ralsato.common_ui.selection.SelImageView;
import com.ralsato.cutout.R;
import com.ralsato.cutout.controller.LassoController;

/**
 * Abstract: setController must come from a subclass, and the fields give typed access to the
 * ctl_lasso views.
 */
public abstract class CtlLassoBinding extends ViewDataBinding {
  @NonNull
  public final View backgroundView;

  @NonNull
  public final ImageView firstImage;

  @NonNull
  public final ImageView secondImage;

  @NonNull
  public final ImageView thirdImage;

  @NonNull
  public final ImageView fourthImage;

  @NonNull
  public final RadioGroup modeGroup;

  @NonNull
  public final RadioButton firstModeRadio;

  @NonNull
  public final RadioButton secondModeRadio;

  @NonNull
  public final SelImageView toolButtonOne;

  @NonNull
  public final SelImageView toolButtonTwo;

  @NonNull
  public final SelImageView toolButtonThree;

  @NonNull
  public final SelImageView toolButtonFour;

  @NonNull
  public final SelImageView toolButtonFive;

  @NonNull
  public final SelImageView toolButtonSix;

  @NonNull
  public final TextView labelOne;

  @NonNull
  public final TextView labelTwo;

  @NonNull
  public final TextView labelThree;

  @NonNull
  public final TextView labelFour;

  @Bindable
  public LassoController mController;

  /**
   * Stores the eighteen views in the order given. Callers must keep this parameter order, because
   * several parameters share a type and a swapped pair would still compile.
   */
  public CtlLassoBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View backgroundView, ImageView firstImage, ImageView secondImage, ImageView thirdImage,
      ImageView fourthImage, RadioGroup modeGroup, RadioButton firstModeRadio,
      RadioButton secondModeRadio, SelImageView toolButtonOne, SelImageView toolButtonTwo,
      SelImageView toolButtonThree, SelImageView toolButtonFour, SelImageView toolButtonFive,
      SelImageView toolButtonSix, TextView labelOne, TextView labelTwo, TextView labelThree,
      TextView labelFour) {
    super(_bindingComponent, _root, _localFieldCount);
    this.backgroundView = backgroundView;
    this.firstImage = firstImage;
    this.secondImage = secondImage;
    this.thirdImage = thirdImage;
    this.fourthImage = fourthImage;
    this.modeGroup = modeGroup;
    this.firstModeRadio = firstModeRadio;
    this.secondModeRadio = secondModeRadio;
    this.toolButtonOne = toolButtonOne;
    this.toolButtonTwo = toolButtonTwo;
    this.toolButtonThree = toolButtonThree;
    this.toolButtonFour = toolButtonFour;
    this.toolButtonFive = toolButtonFive;
    this.toolButtonSix = toolButtonSix;
    this.labelOne = labelOne;
    this.labelTwo = labelTwo;
    this.labelThree = labelThree;
    this.labelFour = labelFour;
  }

  public abstract void setController(@Nullable LassoController controller);

  @Nullable
  public LassoController getController() {
    return mController;
  }

  @NonNull
  public static CtlLassoBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates to the component overload with DataBindingUtil's default component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static CtlLassoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CtlLassoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root only supplies layout params; with true, the inflated view is
    // also added to root.
    return ViewDataBinding.<CtlLassoBinding>inflateInternal(inflater, R.layout.ctl_lasso, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static CtlLassoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent, so the inflated root gets no layout params from a parent.
    return ViewDataBinding.<CtlLassoBinding>inflateInternal(inflater, R.layout.ctl_lasso, null, false, component);
  }

  public static CtlLassoBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static CtlLassoBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds an existing view; the cast assumes it was inflated from ctl_lasso.
    return (CtlLassoBinding)bind(component, view, R.layout.ctl_lasso);
  }
}
