/*
 * Concrete binding for ctl_emergence that exposes its views and binds no data. The constructor
 * collects the root and four id-tagged children into a five-slot array. It passes slots 3, 1, 2
 * and 4 to the parent as seek bar, switch, radius text and prompt text, then marks the binding
 * dirty. executeBindings only clears that flag, so hasPendingBindings is true from construction or
 * invalidateAll until the next execution.
 */
package com.ralsato.cutout.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.ralsato.cutout.R;

public class CtlEmergenceBindingImpl extends CtlEmergenceBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  @Nullable
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();


  static {

    // Slot numbers here must match the bindings[] casts in the constructor; slot 0 is the root.
    sViewsWithIds.put(R.id.sw_show_bg, 1);

    sViewsWithIds.put(R.id.tv_radius, 2);

    sViewsWithIds.put(R.id.isb_radius, 3);

    sViewsWithIds.put(R.id.tv_emergence_prompt, 4);

  }

  /**
   * Starts with every bit set; the constructor's invalidateAll narrows it to 1, and
   * executeBindings resets it to 0.
   */
  private long mDirtyFlags = -1;

  @NonNull

  private final ConstraintLayout mboundView0;

  public CtlEmergenceBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // Five slots: the root plus the four children listed in sViewsWithIds.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
  }

  private CtlEmergenceBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    super(bindingComponent, root, 0, (com.ralsato.common_ui.seekbar.IndicatorSeekBar) bindings[3]

        , (com.ralsato.common_ui.switchbtn.TextSwitch) bindings[1]

        , (android.widget.TextView) bindings[2]

        , (android.widget.TextView) bindings[4]

        );

    this.mboundView0 = (ConstraintLayout) bindings[0];

    // Drops the tag that marked the root for mapping; setRootTag then stores this binding on the
    // root view.
    this.mboundView0.setTag(null);

    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    // mDirtyFlags is only touched under this instance's lock, in invalidateAll, hasPendingBindings
    // and executeBindings.
    synchronized(this) {
      mDirtyFlags = 1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    // Returns true for any variableId and stores nothing, since no variable is declared here.
    boolean variableSet = true;

      return variableSet;
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // No observable fields are registered (local field count 0), so no field change ever requests
    // a rebind.
    return false;
  }

  @Override
  public void executeBindings() {
    synchronized(this) {
      mDirtyFlags = 0;
    }
  }
}
