/*
 * Abstract data-binding class for the cup_design_toolbar_fragment layout. It holds final
 * references to seven views and a bindable mSelf variable typed as the toolbar fragment. Its
 * static inflate and bind factories reach ViewDataBinding with that layout id, and the default
 * component is used when none is given. setSelf is left to a subclass.
 */
package com.ralbenex.design.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.ralbenex.design.R;
import com.ralbenex.design.cup.CupDesignToolbarFragment;

public abstract class CupDesignToolbarFragmentBinding extends ViewDataBinding {
  @NonNull
  public final ImageView mBack;

  @NonNull
  public final FrameLayout mBottomToolBarParent;

  @NonNull
  public final ImageView mCancel;

  @NonNull
  public final ImageView mDone;

  @NonNull
  public final ImageView mMakeDone;

  @NonNull
  public final FrameLayout mOptionsToolBarParent;

  @NonNull
  public final TextView mTitle;

  @Bindable
  public CupDesignToolbarFragment mSelf;

  /**
   * Stores the views pulled out of the inflated layout by the concrete subclass.
   */
  public CupDesignToolbarFragmentBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView mBack, FrameLayout mBottomToolBarParent, ImageView mCancel,
      ImageView mDone, ImageView mMakeDone, FrameLayout mOptionsToolBarParent, TextView mTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.mBack = mBack;
    this.mBottomToolBarParent = mBottomToolBarParent;
    this.mCancel = mCancel;
    this.mDone = mDone;
    this.mMakeDone = mMakeDone;
    this.mOptionsToolBarParent = mOptionsToolBarParent;
    this.mTitle = mTitle;
  }

  @NonNull
  public static CupDesignToolbarFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Goes through the (inflater, component) overload, which inflates with no parent and no
    // attaching.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static CupDesignToolbarFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static CupDesignToolbarFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The layout id chooses the layout to inflate; with attachToRoot false, root only supplies
    // layout params.
    return ViewDataBinding.<CupDesignToolbarFragmentBinding>inflateInternal(inflater, R.layout.cup_design_toolbar_fragment, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static CupDesignToolbarFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<CupDesignToolbarFragmentBinding>inflateInternal(inflater, R.layout.cup_design_toolbar_fragment, null, false, component);
  }

  /**
   * The view should come from cup_design_toolbar_fragment, whose id is passed on below.
   */
  public static CupDesignToolbarFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static CupDesignToolbarFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    return (CupDesignToolbarFragmentBinding)bind(component, view, R.layout.cup_design_toolbar_fragment);
  }

  @Nullable
  public CupDesignToolbarFragment getSelf() {
    // Null until a fragment is set.
    return mSelf;
  }

  public abstract void setSelf(@Nullable CupDesignToolbarFragment self);
}
