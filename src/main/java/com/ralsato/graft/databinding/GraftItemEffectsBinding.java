/*
 * Exposes the three views of the graft_item_effects layout as fields: an AutoFitTextView title, a
 * RadiusImageView image and a SelImageView collectButton. Static inflate and bind calls create the
 * binding. The overloads without a component argument look up DataBindingUtil's default component
 * and delegate. The deprecated overloads pass R.layout.graft_item_effects to inflateInternal or
 * bind, which create the concrete binding class that fills these fields.
 */
package com.ralsato.graft.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.ralsato.common_ui.RadiusImageView;
import com.ralsato.common_ui.autofit.AutoFitTextView;
import com.ralsato.common_ui.selection.SelImageView;
import com.ralsato.graft.R;

public abstract class GraftItemEffectsBinding extends ViewDataBinding {
  @NonNull
  public final AutoFitTextView title;

  @NonNull
  public final RadiusImageView image;

  @NonNull
  public final SelImageView collectButton;

  /**
   * Receives the views that the concrete subclass found, in the order title, image, collectButton;
   * each is stored once in a final field.
   */
  public GraftItemEffectsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AutoFitTextView title, RadiusImageView image, SelImageView collectButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.title = title;
    this.image = image;
    this.collectButton = collectButton;
  }

  @NonNull
  public static GraftItemEffectsBinding inflate(@NonNull LayoutInflater inflater) {
    // Takes the path with no parent and no attachment, so the returned root still has to be added
    // to a view hierarchy.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static GraftItemEffectsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static GraftItemEffectsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // root may be null, in which case attachToRoot has no parent to attach to and the view is
    // returned on its own.
    return ViewDataBinding.<GraftItemEffectsBinding>inflateInternal(inflater, R.layout.graft_item_effects, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static GraftItemEffectsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<GraftItemEffectsBinding>inflateInternal(inflater, R.layout.graft_item_effects, null, false, component);
  }

  public static GraftItemEffectsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static GraftItemEffectsBinding bind(@NonNull View view, @Nullable Object component) {
    // Wraps a view already inflated from this layout, and the cast gives the result its specific
    // type.
    return (GraftItemEffectsBinding)bind(component, view, R.layout.graft_item_effects);
  }
}
