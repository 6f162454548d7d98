/*
 * Exposes the single RecyclerView of the graft_ctl_mix layout and offers static factories that
 * either inflate that layout or bind an already inflated view. Every factory ends in
 * ViewDataBinding.inflateInternal or ViewDataBinding.bind with R.layout.graft_ctl_mix, using the
 * default DataBindingComponent unless one is passed. Subclasses supply the view through the
 * constructor.
 */
package com.ralsato.graft.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.ralsato.graft.R;

public abstract class GraftCtlMixBinding extends ViewDataBinding {

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public static GraftCtlMixBinding inflateView(@NonNull final LayoutInflater inflater) {
    // Inflates with no parent and attachToRoot false, so the caller must add the returned root to
    // a view hierarchy itself.
    return inflateViewWithComponent(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static GraftCtlMixBinding inflateViewWithGroup(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup viewGroup, final boolean attachToRoot) {
    // When attachToRoot is true the inflated root is added to viewGroup; otherwise viewGroup only
    // supplies layout parameters.
    return inflateViewWithGroupAndComponent(inflater, viewGroup, attachToRoot, DataBindingUtil
        .getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static GraftCtlMixBinding inflateViewWithComponent(
      @NonNull final LayoutInflater inflater, @Nullable final Object component) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.graft_ctl_mix, null, false, component);
  }

  @Deprecated
  @NonNull
  public static GraftCtlMixBinding inflateViewWithGroupAndComponent(
      @NonNull final LayoutInflater inflater, @Nullable final ViewGroup viewGroup,
      final boolean attachToRoot, @Nullable final Object component) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.graft_ctl_mix, viewGroup,
        attachToRoot, component);
  }

  public static GraftCtlMixBinding bindView(@NonNull final View view) {
    return bindViewWithComponent(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static GraftCtlMixBinding bindViewWithComponent(@NonNull final View view,
      @Nullable final Object component) {
    // The cast holds only for a view that was inflated from graft_ctl_mix.
    return (GraftCtlMixBinding) ViewDataBinding.bind(component, view, R.layout.graft_ctl_mix);
  }

  public GraftCtlMixBinding(Object bindingComponent, View root, int localFieldCount,
      RecyclerView recyclerView) {
    super(bindingComponent, root, localFieldCount);
    this.recyclerView = recyclerView;
  }
}
