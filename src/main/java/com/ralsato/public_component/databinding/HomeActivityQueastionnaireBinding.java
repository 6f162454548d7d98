/*
 * Holds the three views of home_activity_queastionnaire as final fields (an ImageView, a
 * LinearLayout and a WebView) and provides the inflate and bind entry points for that layout. The
 * inflate overloads end in inflateInternal with R.layout.home_activity_queastionnaire, and the
 * bind overloads end in ViewDataBinding.bind. Overloads without a component use
 * DataBindingUtil.getDefaultComponent().
 */
package com.ralsato.public_component.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.ralsato.public_component.R;

public abstract class HomeActivityQueastionnaireBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final LinearLayout llTop;

  @NonNull
  public final WebView webView;

  public HomeActivityQueastionnaireBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView ivBack, LinearLayout llTop, WebView webView) {
    // The subclass passes 0 here, since it observes nothing.
    super(_bindingComponent, _root, _localFieldCount);
    this.ivBack = ivBack;
    this.llTop = llTop;
    this.webView = webView;
  }

  @NonNull
  public static HomeActivityQueastionnaireBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static HomeActivityQueastionnaireBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot false, root only lends layout parameters and the caller adds the returned
    // view.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static HomeActivityQueastionnaireBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    return ViewDataBinding.<HomeActivityQueastionnaireBinding>inflateInternal(inflater, R.layout.home_activity_queastionnaire, root, attachToRoot, bindingComponent);
  }

  @NonNull
  @Deprecated
  public static HomeActivityQueastionnaireBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    // Inflates with no parent and no attachment.
    return ViewDataBinding.<HomeActivityQueastionnaireBinding>inflateInternal(inflater, R.layout.home_activity_queastionnaire, null, false, bindingComponent);
  }

  public static HomeActivityQueastionnaireBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static HomeActivityQueastionnaireBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
    // The cast holds only when view is the root of a home_activity_queastionnaire inflation.
    return (HomeActivityQueastionnaireBinding)bind(bindingComponent, view, R.layout.home_activity_queastionnaire);
  }
}
