/*
 * Declares the binding for the include_share_upgrade layout. It exposes one Button as button7 and
 * a bindable SaveViewController field. Subclasses implement setSaveController, while
 * getSaveController returns the stored field. Static factories inflate or bind the layout, with
 * the short overloads delegating to deprecated ones that take an explicit component.
 */
package com.ralsato.common_ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.ralsato.common_ui.R;
import com.ralsato.common_ui.save.SaveViewController;

public abstract class IncludeShareUpgradeBinding extends ViewDataBinding {
  @NonNull
  public final Button button7;

  @Bindable
  public SaveViewController mSaveController;

  public IncludeShareUpgradeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button button7) {
    // The local field count is passed straight to the superclass constructor.
    super(_bindingComponent, _root, _localFieldCount);
    this.button7 = button7;
  }

  public abstract void setSaveController(@Nullable SaveViewController saveController);

  @Nullable
  public SaveViewController getSaveController() {
    return mSaveController;
  }

  @NonNull
  public static IncludeShareUpgradeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component and attaches to root only when attachToRoot is true.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static IncludeShareUpgradeBinding inflate(@NonNull LayoutInflater inflater) {
    // The target overload inflates with no parent and attachToRoot false, so the caller adds the
    // root view itself.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static IncludeShareUpgradeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<IncludeShareUpgradeBinding>inflateInternal(inflater, R.layout.include_share_upgrade, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static IncludeShareUpgradeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<IncludeShareUpgradeBinding>inflateInternal(inflater, R.layout.include_share_upgrade, null, false, component);
  }

  public static IncludeShareUpgradeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static IncludeShareUpgradeBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds an existing view inflated elsewhere; the base result for the layout id is cast to this
    // type.
    return (IncludeShareUpgradeBinding)bind(component, view, R.layout.include_share_upgrade);
  }
}
