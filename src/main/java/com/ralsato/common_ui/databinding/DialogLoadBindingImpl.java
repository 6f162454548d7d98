/*
 * Binds dialog_load: it locates the spinner, tag text and cancel text by id and passes them to
 * DialogLoadBinding. It keeps the root ConstraintLayout in a private field. With no bound
 * variables, the dirty flag is its only state, and executeBindings merely clears it.
 */
package com.ralsato.common_ui.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class DialogLoadBindingImpl extends DialogLoadBinding {

  @Nullable
  private static final androidx.databinding.ViewDataBinding
      .IncludedLayouts sIncludes = null;
  @Nullable
  private static final android.util.SparseIntArray sViewsWithIds;

  static {
    // Slot numbers are positions in the array that mapBindings returns. Slot 0 is the root, so
    // four slots are requested for three ids.
    sViewsWithIds = new android.util.SparseIntArray();
    sViewsWithIds.put(com.ralsato.common_ui.R.id.spin_kit, 1);
    sViewsWithIds.put(com.ralsato.common_ui.R.id.load_tag, 2);
    sViewsWithIds.put(com.ralsato.common_ui.R.id.load_cancel, 3);
  }


  // views
  @NonNull
  private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

  public DialogLoadBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
  }
  private DialogLoadBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Arguments are taken from the array in reverse of their slot order, because the superclass
    // expects cancel, tag, spinner. For example, load_cancel sits at slot 3 but goes first.
    super(bindingComponent, root, 0
        , (android.widget.TextView) bindings[3]
        , (android.widget.TextView) bindings[2]
        , (com.github.ybq.android.spinkit.SpinKitView) bindings[1]
        );
    this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    // Marks bindings pending right after construction, so requestRebind schedules one
    // executeBindings pass.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        mDirtyFlags = 0x1L;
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
    boolean variableSet = true;
      return variableSet;
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  public void executeBindings() {
    synchronized(this) {
      mDirtyFlags = 0;
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
