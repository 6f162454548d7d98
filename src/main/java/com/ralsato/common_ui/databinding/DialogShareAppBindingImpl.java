/*
 * Binds dialog_share_app: it maps eight child ids plus the root into nine slots and hands the
 * views to DialogShareAppBinding. The root is itself the public field rootLayout, so no separate
 * private root reference is kept. No variables are bound, so the dirty flag alone records pending
 * work.
 */
package com.ralsato.common_ui.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class DialogShareAppBindingImpl extends DialogShareAppBinding {

  @Nullable
  private static final androidx.databinding.ViewDataBinding
      .IncludedLayouts sIncludes = null;
  @Nullable
  private static final android.util.SparseIntArray sViewsWithIds;

  static {
    // Slot numbers do not follow the superclass parameter order. For example, share_wx takes slot
    // 4 yet is the last constructor argument.
    sViewsWithIds = new android.util.SparseIntArray();
    sViewsWithIds.put(com.ralsato.common_ui.R.id.back, 1);
    sViewsWithIds.put(com.ralsato.common_ui.R.id.chinaShareLayout, 2);
    sViewsWithIds.put(com.ralsato.common_ui.R.id.share_pyq, 3);
    sViewsWithIds.put(com.ralsato.common_ui.R.id.share_wx, 4);
    sViewsWithIds.put(com.ralsato.common_ui.R.id.share_qq, 5);
    sViewsWithIds.put(com.ralsato.common_ui.R.id.share_qqzone, 6);
    sViewsWithIds.put(com.ralsato.common_ui.R.id.googleShareLayout, 7);
    sViewsWithIds.put(com.ralsato.common_ui.R.id.share_facebook, 8);
  }


  public DialogShareAppBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
  }
  private DialogShareAppBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // bindings[0] is the root and becomes rootLayout, the fourth argument. Every other argument
    // picks its slot from the table above, so editing either list means editing this one too.
    super(bindingComponent, root, 0
        , (android.widget.ImageView) bindings[1]
        , (android.widget.LinearLayout) bindings[2]
        , (android.widget.LinearLayout) bindings[7]
        , (android.widget.LinearLayout) bindings[0]
        , (com.ralsato.common_ui.CustomTextView) bindings[8]
        , (com.ralsato.common_ui.CustomTextView) bindings[3]
        , (com.ralsato.common_ui.CustomTextView) bindings[5]
        , (com.ralsato.common_ui.CustomTextView) bindings[6]
        , (com.ralsato.common_ui.CustomTextView) bindings[4]
        );
    // Clears the root's plain tag after mapping; setRootTag then records the binding itself on the
    // root.
    this.rootLayout.setTag(null);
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
