/*
 * Declares the binding for the graft_ctl_more layout: four SelImageView option buttons plus a
 * bindable MoreController that drives them. Static factories inflate or bind the layout through
 * ViewDataBinding, using the default DataBindingComponent unless one is given. A subclass
 * implements setMoreController to store the controller and schedule a rebind, and
 * getMoreController just reads the field back.
 */
package com.ralsato.graft.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.ralsato.common_ui.selection.SelImageView;
import com.ralsato.graft.R;
import com.ralsato.graft.controller.more.MoreController;

public abstract class GraftCtlMoreBinding extends ViewDataBinding {

  // variables
  @Bindable
  public MoreController mMoreController;
  /**
   * The four option views are fixed at construction; which controller action each one triggers is
   * decided by the implementing subclass, not here.
   */
  @NonNull
  public final SelImageView firstOption;
  @NonNull
  public final SelImageView secondOption;
  @NonNull
  public final SelImageView thirdOption;
  @NonNull
  public final SelImageView fourthOption;

  @NonNull
  public static GraftCtlMoreBinding inflateView(@NonNull final LayoutInflater inflater) {
    return inflateViewWithComponent(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static GraftCtlMoreBinding inflateViewWithGroup(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup viewGroup, final boolean attachToRoot) {
    return inflateViewWithGroupAndComponent(inflater, viewGroup, attachToRoot, DataBindingUtil
        .getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static GraftCtlMoreBinding inflateViewWithComponent(
      @NonNull final LayoutInflater inflater, @Nullable final Object component) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.graft_ctl_more, null, false, component);
  }

  @Deprecated
  @NonNull
  public static GraftCtlMoreBinding inflateViewWithGroupAndComponent(
      @NonNull final LayoutInflater inflater, @Nullable final ViewGroup viewGroup,
      final boolean attachToRoot, @Nullable final Object component) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.graft_ctl_more, viewGroup,
        attachToRoot, component);
  }

  public static GraftCtlMoreBinding bindView(@NonNull final View view) {
    return bindViewWithComponent(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static GraftCtlMoreBinding bindViewWithComponent(@NonNull final View view,
      @Nullable final Object component) {
    // Looks up the binding for graft_ctl_more on an existing view; the cast requires that view to
    // come from that layout.
    return (GraftCtlMoreBinding) bind(component, view, R.layout.graft_ctl_more);
  }

  /**
   * localFieldCount tells ViewDataBinding how many observable registrations the subclass will use.
   */
  public GraftCtlMoreBinding(Object bindingComponent, View root, int localFieldCount,
      SelImageView firstOption, SelImageView secondOption, SelImageView thirdOption, SelImageView fourthOption) {
    super(bindingComponent, root, localFieldCount);
    this.firstOption = firstOption;
    this.secondOption = secondOption;
    this.thirdOption = thirdOption;
    this.fourthOption = fourthOption;
  }

  /**
   * Returns whatever is currently in mMoreController, or null before any controller is stored.
   */
  @Nullable
  public MoreController getMoreController() {
    return mMoreController;
  }

  public abstract void setMoreController(@Nullable MoreController moreController);
}
