/*
 * Holds typed references to the home_draft layout's views: three SelTextView controls, the draft
 * RecyclerView, two RelativeLayout containers and a ConstraintLayout Group. Each reference is a
 * public final field, assigned once by the constructor. The binding declares no variables, so
 * callers read the views and drive them directly. The static factories inflate or bind
 * R.layout.home_draft, and the short forms fill in DataBindingUtil.getDefaultComponent().
 */
package com.ralsato.knockout.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.ralsato.common_ui.selection.SelTextView;
import com.ralsato.knockout.R;

public abstract class HomeDraftBinding extends ViewDataBinding {
  @NonNull
  public final SelTextView goVipButton;

  @NonNull
  public final SelTextView vipButton;

  @NonNull
  public final RecyclerView draftRecycler;

  @NonNull
  public final RelativeLayout headLayout;

  @NonNull
  public final SelTextView draftTagText;

  @NonNull
  public final RelativeLayout vipLayout;

  /**
   * A constraint Group: setting its visibility applies to every view it references in the layout,
   * so show or hide those views through the group rather than one by one.
   */
  @NonNull
  public final Group vipShowGroup;

  /**
   * The fields are copied straight from the arguments, so the views must come from the home_draft
   * tree in this parameter order.
   */
  public HomeDraftBinding(Object _bindingComponent, View _root, int _localFieldCount,
      SelTextView goVipButton, SelTextView vipButton, RecyclerView draftRecycler,
      RelativeLayout headLayout, SelTextView draftTagText, RelativeLayout vipLayout,
      Group vipShowGroup) {
    super(_bindingComponent, _root, _localFieldCount);
    this.goVipButton = goVipButton;
    this.vipButton = vipButton;
    this.draftRecycler = draftRecycler;
    this.headLayout = headLayout;
    this.draftTagText = draftTagText;
    this.vipLayout = vipLayout;
    this.vipShowGroup = vipShowGroup;
  }

  /**
   * Inflates with no parent and without attaching; the caller adds getRoot() to a container.
   */
  @NonNull
  public static HomeDraftBinding inflateView(@NonNull LayoutInflater inflater) {
    return inflateRootWithComponent(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * root supplies the layout params; with attachToRoot true the inflated tree is also added under
   * it.
   */
  @NonNull
  public static HomeDraftBinding inflateViewAttached(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflateViewWithComponent(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static HomeDraftBinding inflateViewWithComponent(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<HomeDraftBinding>inflateInternal(inflater, R.layout.home_draft, root, attachToRoot, component);
  }

  /**
   * For a view already inflated from home_draft; the cast assumes the layout matches.
   */
  public static HomeDraftBinding bindView(@NonNull View view) {
    return bindViewWithComponent(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static HomeDraftBinding bindViewWithComponent(@NonNull View view,
      @Nullable Object component) {
    return (HomeDraftBinding)bind(component, view, R.layout.home_draft);
  }

  @Deprecated
  @NonNull
  public static HomeDraftBinding inflateRootWithComponent(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<HomeDraftBinding>inflateInternal(inflater, R.layout.home_draft, null, false, component);
  }
}
