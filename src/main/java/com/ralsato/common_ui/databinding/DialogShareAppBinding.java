/*
 * Declares the binding for the dialog_share_app layout. It exposes a back image, a root
 * LinearLayout, two LinearLayout groups and five CustomTextView share entries as final fields. The
 * static inflate and bind overloads resolve to ViewDataBinding calls with the dialog_share_app
 * layout id. The forms without a component supply DataBindingUtil's default one.
 */
package com.ralsato.common_ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.ralsato.common_ui.CustomTextView;
import com.ralsato.common_ui.R;

public abstract class DialogShareAppBinding extends ViewDataBinding {
  @NonNull
  public final ImageView back;

  @NonNull
  public final LinearLayout chinaShareLayout;

  @NonNull
  public final LinearLayout googleShareLayout;

  @NonNull
  public final LinearLayout rootLayout;

  @NonNull
  public final CustomTextView shareFacebook;

  @NonNull
  public final CustomTextView sharePyq;

  @NonNull
  public final CustomTextView shareQq;

  @NonNull
  public final CustomTextView shareQqzone;

  @NonNull
  public final CustomTextView shareWx;

  /**
   * The subclass finds all nine views and passes them in alphabetical field order. A subclass must
   * pass them in exactly this order: several share the CustomTextView or LinearLayout type, so a
   * swap would still compile.
   */
  public DialogShareAppBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView back, LinearLayout chinaShareLayout, LinearLayout googleShareLayout,
      LinearLayout rootLayout, CustomTextView shareFacebook, CustomTextView sharePyq,
      CustomTextView shareQq, CustomTextView shareQqzone, CustomTextView shareWx) {
    super(_bindingComponent, _root, _localFieldCount);
    this.back = back;
    this.chinaShareLayout = chinaShareLayout;
    this.googleShareLayout = googleShareLayout;
    this.rootLayout = rootLayout;
    this.shareFacebook = shareFacebook;
    this.sharePyq = sharePyq;
    this.shareQq = shareQq;
    this.shareQqzone = shareQqzone;
    this.shareWx = shareWx;
  }

  @NonNull
  public static DialogShareAppBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogShareAppBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates dialog_share_app into root when attachToRoot is true. Otherwise root, if given,
    // only supplies layout parameters, and the caller attaches the view.
    return ViewDataBinding.<DialogShareAppBinding>inflateInternal(inflater, R.layout.dialog_share_app, root, attachToRoot, component);
  }

  @NonNull
  public static DialogShareAppBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogShareAppBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<DialogShareAppBinding>inflateInternal(inflater, R.layout.dialog_share_app, null, false, component);
  }

  public static DialogShareAppBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogShareAppBinding bind(@NonNull View view, @Nullable Object component) {
    // The view passed in must be the root of a dialog_share_app layout, since the layout id given
    // here decides how its children are mapped.
    return (DialogShareAppBinding)bind(component, view, R.layout.dialog_share_app);
  }
}
