/*
 * Declares the binding for the erase_effect_view layout. It exposes ten views as final fields and
 * holds a bindable EraseEffectPanel controller. Static inflate and bind factories all resolve to
 * that layout id. The non-deprecated factories pass DataBindingUtil's default component to the
 * deprecated overloads, which do the work through inflateInternal or the base bind. Subclasses
 * must implement setController so that setting a controller refreshes the bound views.
 */
package com.ralsato.common_ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.ralsato.common_ui.R;
import com.ralsato.common_ui.erase.EraseEffectPanel;
import com.ralsato.common_ui.seekbar.IndicatorSeekBar;
import com.ralsato.common_ui.selection.SelImageView;
import com.ralsato.common_ui.selection.SelTextView;

public abstract class EraseEffectViewBinding extends ViewDataBinding {
  @NonNull
  public final View bg;

  @NonNull
  public final RecyclerView effectList;

  @NonNull
  public final IndicatorSeekBar isbSize;

  @NonNull
  public final TextView nature;

  @NonNull
  public final SelImageView restore;

  @NonNull
  public final SelImageView spot;

  @NonNull
  public final SelTextView strengthHigh;

  @NonNull
  public final SelTextView strengthLow;

  @NonNull
  public final SelTextView strengthMiddle;

  @NonNull
  public final TextView tvSize;

  @Bindable
  public EraseEffectPanel mController;

  public EraseEffectViewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View bg, RecyclerView effectList, IndicatorSeekBar isbSize, TextView nature,
      SelImageView restore, SelImageView spot, SelTextView strengthHigh, SelTextView strengthLow,
      SelTextView strengthMiddle, TextView tvSize) {
    // _localFieldCount is the number of observable fields the subclass tracks; the implementation
    // passes 0.
    super(_bindingComponent, _root, _localFieldCount);
    this.bg = bg;
    this.effectList = effectList;
    this.isbSize = isbSize;
    this.nature = nature;
    this.restore = restore;
    this.spot = spot;
    this.strengthHigh = strengthHigh;
    this.strengthLow = strengthLow;
    this.strengthMiddle = strengthMiddle;
    this.tvSize = tvSize;
  }

  public abstract void setController(@Nullable EraseEffectPanel controller);

  @Nullable
  public EraseEffectPanel getController() {
    return mController;
  }

  @NonNull
  public static EraseEffectViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Routes to the four-argument overload with the default component, which inflates into root
    // and attaches only when attachToRoot is true.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static EraseEffectViewBinding inflate(@NonNull LayoutInflater inflater) {
    // The resulting inflate has no parent and passes attachToRoot as false, so the caller must add
    // the returned root view to a hierarchy itself.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static EraseEffectViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<EraseEffectViewBinding>inflateInternal(inflater, R.layout.erase_effect_view, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static EraseEffectViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<EraseEffectViewBinding>inflateInternal(inflater, R.layout.erase_effect_view, null, false, component);
  }

  public static EraseEffectViewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static EraseEffectViewBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds an already inflated view instead of inflating a new one; the base bind returns a
    // ViewDataBinding for the layout id, which is narrowed to this type.
    return (EraseEffectViewBinding)bind(component, view, R.layout.erase_effect_view);
  }
}
