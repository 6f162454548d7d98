/*
 * Holds typed references to the views of the graft_ctl_combination layout, along with the static
 * entry points that inflate or attach that layout. Each inflate and bind overload without a
 * component argument fills in DataBindingUtil.getDefaultComponent() and forwards to a deprecated
 * overload. That overload calls ViewDataBinding.inflateInternal or ViewDataBinding.bind with
 * R.layout.graft_ctl_combination and casts the result. A subclass supplies the views through the
 * constructor, which only stores them. The fields are final, so a binding keeps the same view
 * objects for its whole lifetime.
 */
package com.ralsato.graft.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.ralsato.common_ui.selection.SelImageView;
import com.ralsato.common_ui.selection.SelTextView;
import com.ralsato.graft.R;

public abstract class GraftCtlCombinationBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout clAlignment;

  @NonNull
  public final ConstraintLayout clDistribution;

  @NonNull
  public final ConstraintLayout clGroup;

  @NonNull
  public final ConstraintLayout clLayer;

  @NonNull
  public final Guideline glAlignmentCenter;

  @NonNull
  public final Guideline glCenter;

  @NonNull
  public final Guideline glDistributionCenter;

  @NonNull
  public final SelImageView sivBtnIncludeSelection;

  @NonNull
  public final SelImageView sivBtnTouchEdgeSelection;

  @NonNull
  public final SelImageView sivBtnUncheck;

  @NonNull
  public final SelTextView stvAlignmentTag;

  @NonNull
  public final SelTextView stvBtnAlign;

  @NonNull
  public final SelImageView stvBtnAlignBottom;

  @NonNull
  public final SelImageView stvBtnAlignLeft;

  @NonNull
  public final SelImageView stvBtnAlignLrCenter;

  @NonNull
  public final SelImageView stvBtnAlignRight;

  @NonNull
  public final SelImageView stvBtnAlignTbCenter;

  @NonNull
  public final SelImageView stvBtnAlignTop;

  @NonNull
  public final SelTextView stvBtnCombination;

  @NonNull
  public final SelImageView stvBtnDistributionHorizontal;

  @NonNull
  public final SelTextView stvBtnDistributionPitch;

  @NonNull
  public final SelImageView stvBtnDistributionVertical;

  @NonNull
  public final SelTextView stvBtnGroup;

  @NonNull
  public final SelTextView stvBtnUngroup;

  @NonNull
  public final SelTextView stvDistributionTag;

  @NonNull
  public final SelTextView stvGroupTag;

  /**
   * vHd is typed as a plain View, so only View methods are available on it without a cast.
   */
  @NonNull
  public final View vHd;

  /**
   * Arguments arrive in this exact order and are assigned to the field of the same name. A
   * subclass that swaps two arguments of the same type, such as two SelImageView buttons, still
   * compiles but changes which view each field refers to.
   */
  public GraftCtlCombinationBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout clAlignment, ConstraintLayout clDistribution, ConstraintLayout clGroup,
      ConstraintLayout clLayer, Guideline glAlignmentCenter, Guideline glCenter,
      Guideline glDistributionCenter, SelImageView sivBtnIncludeSelection,
      SelImageView sivBtnTouchEdgeSelection, SelImageView sivBtnUncheck,
      SelTextView stvAlignmentTag, SelTextView stvBtnAlign, SelImageView stvBtnAlignBottom,
      SelImageView stvBtnAlignLeft, SelImageView stvBtnAlignLrCenter,
      SelImageView stvBtnAlignRight, SelImageView stvBtnAlignTbCenter,
      SelImageView stvBtnAlignTop, SelTextView stvBtnCombination,
      SelImageView stvBtnDistributionHorizontal, SelTextView stvBtnDistributionPitch,
      SelImageView stvBtnDistributionVertical, SelTextView stvBtnGroup,
      SelTextView stvBtnUngroup, SelTextView stvDistributionTag, SelTextView stvGroupTag, View vHd) {
    // _localFieldCount tells ViewDataBinding how many observable local fields it tracks;
    // GraftCtlCombinationBindingImpl passes 0.
    super(_bindingComponent, _root, _localFieldCount);
    this.clAlignment = clAlignment;
    this.clDistribution = clDistribution;
    this.clGroup = clGroup;
    this.clLayer = clLayer;
    this.glAlignmentCenter = glAlignmentCenter;
    this.glCenter = glCenter;
    this.glDistributionCenter = glDistributionCenter;
    this.sivBtnIncludeSelection = sivBtnIncludeSelection;
    this.sivBtnTouchEdgeSelection = sivBtnTouchEdgeSelection;
    this.sivBtnUncheck = sivBtnUncheck;
    this.stvAlignmentTag = stvAlignmentTag;
    this.stvBtnAlign = stvBtnAlign;
    this.stvBtnAlignBottom = stvBtnAlignBottom;
    this.stvBtnAlignLeft = stvBtnAlignLeft;
    this.stvBtnAlignLrCenter = stvBtnAlignLrCenter;
    this.stvBtnAlignRight = stvBtnAlignRight;
    this.stvBtnAlignTbCenter = stvBtnAlignTbCenter;
    this.stvBtnAlignTop = stvBtnAlignTop;
    this.stvBtnCombination = stvBtnCombination;
    this.stvBtnDistributionHorizontal = stvBtnDistributionHorizontal;
    this.stvBtnDistributionPitch = stvBtnDistributionPitch;
    this.stvBtnDistributionVertical = stvBtnDistributionVertical;
    this.stvBtnGroup = stvBtnGroup;
    this.stvBtnUngroup = stvBtnUngroup;
    this.stvDistributionTag = stvDistributionTag;
    this.stvGroupTag = stvGroupTag;
    this.vHd = vHd;
  }

  @NonNull
  public static GraftCtlCombinationBinding inflate(@NonNull LayoutInflater inflater) {
    // Chains through the two-argument overload so the default component is resolved once. The view
    // comes back detached, with a null parent and attachToRoot false.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static GraftCtlCombinationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    // inflateInternal inflates R.layout.graft_ctl_combination and returns its binding. When
    // attachToRoot is true and root is non-null, the new view is added to root; otherwise root
    // only supplies layout parameters.
    return (GraftCtlCombinationBinding) ViewDataBinding.inflateInternal(inflater, R.layout.graft_ctl_combination, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static GraftCtlCombinationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Non-deprecated form with an explicit parent; it only adds the default component before
    // delegating.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static GraftCtlCombinationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    // Same as the four-argument form with no parent and attachToRoot false, so the layout
    // parameters declared on the layout's root are not applied.
    return (GraftCtlCombinationBinding) ViewDataBinding.inflateInternal(inflater, R.layout.graft_ctl_combination, null, false, bindingComponent);
  }

  @Deprecated
  public static GraftCtlCombinationBinding bind(@NonNull View view,
      @Nullable Object bindingComponent) {
    // Binds to an already inflated view instead of inflating a new one. The view is expected to be
    // the root of an inflated graft_ctl_combination layout.
    return (GraftCtlCombinationBinding)ViewDataBinding.bind(bindingComponent, view, R.layout.graft_ctl_combination);
  }

  public static GraftCtlCombinationBinding bind(@NonNull View view) {
    // Shortcut that supplies the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }
}
