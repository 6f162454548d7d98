/*
 * Binds dialog_share_or_vip: it looks up the title, two content text views and two buttons by id
 * and passes them to DialogShareOrVipBinding. It keeps the root ConstraintLayout in a private
 * field. No variables are bound, so executeBindings only clears the dirty flag that invalidateAll
 * sets.
 */
package com.ralsato.common_ui.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class DialogShareOrVipBindingImpl extends DialogShareOrVipBinding {

  @Nullable
  private static final androidx.databinding.ViewDataBinding
      .IncludedLayouts sIncludes = null;
  @Nullable
  private static final android.util.SparseIntArray sViewsWithIds;

  static {
    // Slots 1 to 5 follow the table order while slot 0 holds the root, so mapBindings is asked for
    // 6 slots to fit both.
    sViewsWithIds = new android.util.SparseIntArray();
    sViewsWithIds.put(com.ralsato.common_ui.R.id.title, 1);
    sViewsWithIds.put(com.ralsato.common_ui.R.id.tv_content, 2);
    sViewsWithIds.put(com.ralsato.common_ui.R.id.tv_content_high_light, 3);
    sViewsWithIds.put(com.ralsato.common_ui.R.id.btn_vip, 4);
    sViewsWithIds.put(com.ralsato.common_ui.R.id.btn_share, 5);
  }


  // views
  @NonNull
  private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

  public DialogShareOrVipBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
  }
  private DialogShareOrVipBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Buttons come first in the superclass signature, so slots 5 and 4 (btn_share, btn_vip)
    // precede the text views at slots 1 to 3.
    super(bindingComponent, root, 0
        , (android.widget.Button) bindings[5]
        , (android.widget.Button) bindings[4]
        , (android.widget.TextView) bindings[1]
        , (android.widget.TextView) bindings[2]
        , (android.widget.TextView) bindings[3]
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
    // Returns true from construction until the first executeBindings run, because the
    // constructor's invalidateAll leaves the flag at 1.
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
