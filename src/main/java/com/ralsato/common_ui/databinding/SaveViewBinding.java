/*
 * Declares the typed view holder for the save_view layout, with one public final field per view
 * that has an id and a bindable SaveViewController that receives click and check events. A
 * concrete subclass such as SaveViewBindingImpl finds the views, casts them and passes them to the
 * long constructor, which stores each one once. Every static inflate and bind overload ends in
 * ViewDataBinding's inflateInternal or bind with the save_view layout id. The controller is read
 * through getController, and setting it is left to the subclass, which also schedules the rebind
 * that rewires the listeners.
 */
package com.ralsato.common_ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.ralsato.common_ui.MMKVCheckBox;
import com.ralsato.common_ui.R;
import com.ralsato.common_ui.autofit.AutoFitTextView;
import com.ralsato.common_ui.save.SaveImageView;
import com.ralsato.common_ui.save.SaveViewController;

/**
 * The view fields are final, so each keeps the same view instance for the life of the binding, and
 * the constructor below assigns each one exactly once.
 */
public abstract class SaveViewBinding extends ViewDataBinding {
  @NonNull
  public final ImageView adBackground;

  @NonNull
  public final TextView adButton;

  @NonNull
  public final TextView adContent;

  @NonNull
  public final ConstraintLayout adLayout;

  @NonNull
  public final TextView adTitle;

  @NonNull
  public final Barrier barrier;

  @NonNull
  public final MMKVCheckBox cb;

  @NonNull
  public final CheckBox cbCutNo;

  @NonNull
  public final CheckBox cbCutYes;

  @NonNull
  public final CheckBox cbHighDefinition;

  @NonNull
  public final CheckBox cbJpg;

  @NonNull
  public final CheckBox cbNo;

  @NonNull
  public final CheckBox cbOrdinary;

  @NonNull
  public final CheckBox cbOriginalImage;

  @NonNull
  public final CheckBox cbPng;

  @NonNull
  public final CheckBox cbYes;

  @NonNull
  public final ConstraintLayout constraintLayout;

  @NonNull
  public final EditText edFileName;

  @NonNull
  public final Guideline guideline;

  @NonNull
  public final ImageView ivCutYes;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivCutNo;

  @NonNull
  public final ImageView ivHdCrown;

  @NonNull
  public final ImageView ivHelp;

  @NonNull
  public final ImageView ivOriginalCrown;

  @NonNull
  public final ImageView ivClarity;

  @NonNull
  public final ImageView ivClip;

  /**
   * This is the binding of the included layout, not a plain View. The subclass registers it as a
   * contained binding, so a change to its saveController is reported back to this binding.
   */
  @NonNull
  public final IncludeShareUpgradeBinding shareUpgradeLayout;

  @NonNull
  public final View mask;

  @NonNull
  public final RecyclerView rvRouting;

  @NonNull
  public final SaveImageView saveImg;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final TextView tvClipAction;

  @NonNull
  public final AutoFitTextView tvClarity;

  @NonNull
  public final AutoFitTextView tvClip;

  @NonNull
  public final TextView tvCutAction;

  @NonNull
  public final TextView tvContinueEditing;

  @NonNull
  public final AutoFitTextView tvUpgradeAction;

  @NonNull
  public final AutoFitTextView tvCutExplain;

  @NonNull
  public final AutoFitTextView tvDraftBox;

  @NonNull
  public final TextView tvDraftBoxPrompt;

  @NonNull
  public final AutoFitTextView tvFormat;

  @NonNull
  public final TextView tvHdSize;

  @NonNull
  public final TextView tvHdAction;

  @NonNull
  public final TextView tvOrdinarySize;

  @NonNull
  public final TextView tvOriginalSize;

  @NonNull
  public final AutoFitTextView tvSaveName;

  @NonNull
  public final TextView tvOrdinaryAction;

  @NonNull
  public final TextView tvOriginalAction;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final AutoFitTextView tvTransparentBackground;

  @Bindable
  public SaveViewController mController;

  /**
   * Takes every view already looked up and cast by the subclass. The argument order must match the
   * order in which the subclass passes its bindings[] entries, because a swap between two views of
   * the same type still compiles but stores the wrong view. _localFieldCount is the number of
   * observed fields, for example 1 in SaveViewBindingImpl for the included layout.
   */
  public SaveViewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView adBackground, TextView adButton, TextView adContent, ConstraintLayout adLayout,
      TextView adTitle, Barrier barrier, MMKVCheckBox cb, CheckBox cbCutNo, CheckBox cbCutYes,
      CheckBox cbHighDefinition, CheckBox cbJpg, CheckBox cbNo, CheckBox cbOrdinary,
      CheckBox cbOriginalImage, CheckBox cbPng, CheckBox cbYes, ConstraintLayout constraintLayout,
      EditText edFileName, Guideline guideline, ImageView ivCutYes, ImageView ivBack,
      ImageView ivCutNo, ImageView ivHdCrown, ImageView ivHelp, ImageView ivOriginalCrown,
      ImageView ivClarity, ImageView ivClip, IncludeShareUpgradeBinding shareUpgradeLayout,
      View mask, RecyclerView rvRouting, SaveImageView saveImg, ScrollView scrollView,
      TextView tvClipAction, AutoFitTextView tvClarity, AutoFitTextView tvClip,
      TextView tvCutAction, TextView tvContinueEditing, AutoFitTextView tvUpgradeAction,
      AutoFitTextView tvCutExplain, AutoFitTextView tvDraftBox, TextView tvDraftBoxPrompt,
      AutoFitTextView tvFormat, TextView tvHdSize, TextView tvHdAction, TextView tvOrdinarySize,
      TextView tvOriginalSize, AutoFitTextView tvSaveName, TextView tvOrdinaryAction,
      TextView tvOriginalAction, TextView tvTitle, AutoFitTextView tvTransparentBackground) {
    // Hands the component, root and observed-field count to ViewDataBinding; the view fields are
    // then copied one to one without any checks.
    super(_bindingComponent, _root, _localFieldCount);
    this.adBackground = adBackground;
    this.adButton = adButton;
    this.adContent = adContent;
    this.adLayout = adLayout;
    this.adTitle = adTitle;
    this.barrier = barrier;
    this.cb = cb;
    this.cbCutNo = cbCutNo;
    this.cbCutYes = cbCutYes;
    this.cbHighDefinition = cbHighDefinition;
    this.cbJpg = cbJpg;
    this.cbNo = cbNo;
    this.cbOrdinary = cbOrdinary;
    this.cbOriginalImage = cbOriginalImage;
    this.cbPng = cbPng;
    this.cbYes = cbYes;
    this.constraintLayout = constraintLayout;
    this.edFileName = edFileName;
    this.guideline = guideline;
    this.ivCutYes = ivCutYes;
    this.ivBack = ivBack;
    this.ivCutNo = ivCutNo;
    this.ivHdCrown = ivHdCrown;
    this.ivHelp = ivHelp;
    this.ivOriginalCrown = ivOriginalCrown;
    this.ivClarity = ivClarity;
    this.ivClip = ivClip;
    this.shareUpgradeLayout = shareUpgradeLayout;
    this.mask = mask;
    this.rvRouting = rvRouting;
    this.saveImg = saveImg;
    this.scrollView = scrollView;
    this.tvClipAction = tvClipAction;
    this.tvClarity = tvClarity;
    this.tvClip = tvClip;
    this.tvCutAction = tvCutAction;
    this.tvContinueEditing = tvContinueEditing;
    this.tvUpgradeAction = tvUpgradeAction;
    this.tvCutExplain = tvCutExplain;
    this.tvDraftBox = tvDraftBox;
    this.tvDraftBoxPrompt = tvDraftBoxPrompt;
    this.tvFormat = tvFormat;
    this.tvHdSize = tvHdSize;
    this.tvHdAction = tvHdAction;
    this.tvOrdinarySize = tvOrdinarySize;
    this.tvOriginalSize = tvOriginalSize;
    this.tvSaveName = tvSaveName;
    this.tvOrdinaryAction = tvOrdinaryAction;
    this.tvOriginalAction = tvOriginalAction;
    this.tvTitle = tvTitle;
    this.tvTransparentBackground = tvTransparentBackground;
  }

  /**
   * The subclass implements this by storing the controller, setting a dirty bit and requesting a
   * rebind. Passing null removes every click and check listener on the next binding pass.
   */
  public abstract void setController(@Nullable SaveViewController controller);

  /**
   * Returns the stored field without starting any binding work.
   */
  @Nullable
  public SaveViewController getController() {
    return mController;
  }

  /**
   * Inflates save_view with the default component and no parent, so the returned root is detached
   * and gets no layout params from a parent.
   */
  @NonNull
  public static SaveViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Use this form when a parent is available, so the root gets that parent's layout params;
   * attachToRoot decides whether the root is also added to the parent.
   */
  @NonNull
  public static SaveViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * inflateInternal inflates the save_view layout and returns the binding created for it, typed as
   * SaveViewBinding.
   */
  @Deprecated
  @NonNull
  public static SaveViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<SaveViewBinding>inflateInternal(inflater, R.layout.save_view, root, attachToRoot, component);
  }

  /**
   * Behaves like the four-argument form with a null parent and attachToRoot set to false.
   */
  @Deprecated
  @NonNull
  public static SaveViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<SaveViewBinding>inflateInternal(inflater, R.layout.save_view, null, false, component);
  }

  /**
   * Wraps a view tree that was already inflated from save_view, using the default component.
   */
  public static SaveViewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The cast assumes the view came from save_view, and the layout id is passed so that the
   * matching binding class is used.
   */
  @Deprecated
  public static SaveViewBinding bind(@NonNull View view, @Nullable Object component) {
    return (SaveViewBinding)bind(component, view, R.layout.save_view);
  }
}
