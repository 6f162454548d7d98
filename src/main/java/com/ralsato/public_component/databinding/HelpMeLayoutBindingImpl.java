/*
 * Fills the HelpMeLayoutBinding fields from an inflated help_me_layout tree. mapBindings visits
 * the tree once and stores each view whose id is in sViewsWithIds at that id's slot, with the root
 * ConstraintLayout at slot 0. The private constructor casts the slots and passes them up. The
 * layout has no variables, so a binding pass only clears mDirtyFlags after the rebind that
 * invalidateAll requests during construction.
 */
package com.ralsato.public_component.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.ralsato.public_component.R;

public class HelpMeLayoutBindingImpl extends HelpMeLayoutBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts INCLUDES = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    sViewsWithIds.put(R.id.iv_back, 1);
    sViewsWithIds.put(R.id.iv_bg, 2);
    sViewsWithIds.put(R.id.banner, 3);
    sViewsWithIds.put(R.id.indicator, 4);
    sViewsWithIds.put(R.id.stv_tag1, 5);
    sViewsWithIds.put(R.id.stv_tag2, 6);
    sViewsWithIds.put(R.id.stv_tag3, 7);
    sViewsWithIds.put(R.id.stv_btn_help_me, 8);
    sViewsWithIds.put(R.id.stv_tag4, 9);
  }
  @NonNull
  private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

  public HelpMeLayoutBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent,
      @NonNull View root) {
    // 10 slots: the root plus the nine ids registered above.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 10, INCLUDES, sViewsWithIds));
  }
  private HelpMeLayoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent,
      View root, Object[] bindings) {
    // Arguments follow the parent's field order, not slot order: stvBtnHelpMe is slot 8 yet comes
    // fifth after the 0, and stvTag4 is slot 9 and comes last.
    super(bindingComponent, root, 0
        , (com.youth.banner.Banner) bindings[3]
        , (com.youth.banner.indicator.RoundLinesIndicator) bindings[4]
        , (android.widget.ImageView) bindings[1]
        , (android.widget.ImageView) bindings[2]
        , (com.ralsato.common_ui.selection.SelTextView) bindings[8]
        , (com.ralsato.common_ui.selection.SelTextView) bindings[5]
        , (com.ralsato.common_ui.selection.SelTextView) bindings[6]
        , (com.ralsato.common_ui.selection.SelTextView) bindings[7]
        , (com.ralsato.common_ui.selection.SelTextView) bindings[9]
        );
    this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    // Clearing the root's tag and then calling setRootTag records this binding on the root view,
    // so it can later be looked up from that view.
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
