/*
 * Binds the dialog item layout: it finds the root ConstraintLayout, a split line view and two
 * AutoFitTextView children by id, then hands them to DialogItemBinding. The layout binds no
 * variables, so the dirty flag is the only state. invalidateAll sets the flag, hasPendingBindings
 * reads it and executeBindings clears it without touching any view.
 */
package com.ralsato.common_ui.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class DialogItemBindingImpl extends DialogItemBinding {

  @Nullable
  private static final androidx.databinding.ViewDataBinding
      .IncludedLayouts sIncludes = null;
  @Nullable
  private static final android.util.SparseIntArray sViewsWithIds;

  static {
    // Maps each child view id to its slot in the bindings array. Slot 0 holds the root, which is
    // why the count passed to mapBindings is 4.
    sViewsWithIds = new android.util.SparseIntArray();
    sViewsWithIds.put(com.ralsato.common_ui.R.id.split_line, 1);
    sViewsWithIds.put(com.ralsato.common_ui.R.id.tv_item_text, 2);
    sViewsWithIds.put(com.ralsato.common_ui.R.id.tv_right, 3);
  }


  // views
  @NonNull
  private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

  public DialogItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
  }
  private DialogItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Slot order matters here: bindings[1] is the split line, and bindings[2] and bindings[3] are
    // the tv_item_text and tv_right views, matching the superclass parameter order.
    super(bindingComponent, root, 0
        , (android.view.View) bindings[1]
        , (com.ralsato.common_ui.autofit.AutoFitTextView) bindings[2]
        , (com.ralsato.common_ui.autofit.AutoFitTextView) bindings[3]
        );
    this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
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
