/*
 * Resolves the views of help_me_next_layout into the HelpMeNextLayoutBinding fields. mapBindings
 * walks the inflated tree once, placing each view whose id is in sViewsWithIds at that slot and
 * the root ConstraintLayout at slot 0. The private constructor casts each slot to the parent's
 * field type and passes the views by position. With no layout variables or observed fields, the
 * only state is mDirtyFlags: invalidateAll sets it to 1 and executeBindings resets it to 0, so
 * hasPendingBindings reports true from the first call until the second.
 */
package com.ralsato.public_component.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.ralsato.public_component.R;

public class HelpMeNextLayoutBindingImpl extends HelpMeNextLayoutBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts INCLUDES = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    // Slots run from 1 to 26 and the private constructor reads each one once. Adding a view means
    // a new slot here, a larger count in mapBindings and a matching cast.
    sViewsWithIds.put(R.id.iv_back, 1);
    sViewsWithIds.put(R.id.banner, 2);
    sViewsWithIds.put(R.id.v1, 3);
    sViewsWithIds.put(R.id.stv_tag1, 4);
    sViewsWithIds.put(R.id.stv_tag2, 5);
    sViewsWithIds.put(R.id.stv_tag3, 6);
    sViewsWithIds.put(R.id.v2, 7);
    sViewsWithIds.put(R.id.stv_public_tag, 8);
    sViewsWithIds.put(R.id.stv_public_value, 9);
    sViewsWithIds.put(R.id.stv_public_copy, 10);
    sViewsWithIds.put(R.id.stv_email_tag, 11);
    sViewsWithIds.put(R.id.stv_email_value, 12);
    sViewsWithIds.put(R.id.stv_email_copy, 13);
    sViewsWithIds.put(R.id.stv_taobao_tag, 14);
    sViewsWithIds.put(R.id.stv_taobao_value, 15);
    sViewsWithIds.put(R.id.stv_taobao_copy, 16);
    sViewsWithIds.put(R.id.stv_taobao_go, 17);
    sViewsWithIds.put(R.id.stv_btn_custom_service1, 18);
    sViewsWithIds.put(R.id.stv_btn_custom_service1_en, 19);
    sViewsWithIds.put(R.id.bottom_group, 20);
    sViewsWithIds.put(R.id.v3, 21);
    sViewsWithIds.put(R.id.stv_btn_pay, 22);
    sViewsWithIds.put(R.id.stv_btn_custom_service, 23);
    sViewsWithIds.put(R.id.v4, 24);
    sViewsWithIds.put(R.id.stv_pay_tag, 25);
    sViewsWithIds.put(R.id.stv_pay_tag1, 26);
  }
  @NonNull
  private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

  public HelpMeNextLayoutBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent,
      @NonNull View root) {
    // 27 is the root at slot 0 plus the 26 ids above; the count must cover the highest slot, 26.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 27, INCLUDES, sViewsWithIds));
  }
  private HelpMeNextLayoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent,
      View root, Object[] bindings) {
    // Order follows the parent's parameters, not slot numbers: bottom_group sits at slot 20 but is
    // the second view passed, and stv_btn_custom_service at slot 23 comes before slot 18. Since
    // most arguments are SelTextView, a swapped index still compiles and casts, but puts the wrong
    // view in a field.
    super(bindingComponent, root, 0
        , (com.youth.banner.Banner) bindings[2]
        , (androidx.constraintlayout.widget.Group) bindings[20]
        , (android.widget.ImageView) bindings[1]
        , (com.ralsato.common_ui.selection.SelTextView) bindings[23]
        , (com.ralsato.common_ui.selection.SelTextView) bindings[18]
        , (com.ralsato.common_ui.selection.SelTextView) bindings[19]
        , (com.ralsato.common_ui.selection.SelTextView) bindings[22]
        , (com.ralsato.common_ui.selection.SelTextView) bindings[13]
        , (com.ralsato.common_ui.selection.SelTextView) bindings[11]
        , (com.ralsato.common_ui.selection.SelTextView) bindings[12]
        , (com.ralsato.common_ui.selection.SelTextView) bindings[25]
        , (com.ralsato.common_ui.selection.SelTextView) bindings[26]
        , (com.ralsato.common_ui.selection.SelTextView) bindings[10]
        , (com.ralsato.common_ui.selection.SelTextView) bindings[8]
        , (com.ralsato.common_ui.selection.SelTextView) bindings[9]
        , (com.ralsato.common_ui.selection.SelTextView) bindings[4]
        , (com.ralsato.common_ui.selection.SelTextView) bindings[5]
        , (com.ralsato.common_ui.selection.SelTextView) bindings[6]
        , (com.ralsato.common_ui.selection.SelTextView) bindings[16]
        , (com.ralsato.common_ui.selection.SelTextView) bindings[17]
        , (com.ralsato.common_ui.selection.SelTextView) bindings[14]
        , (com.ralsato.common_ui.selection.SelTextView) bindings[15]
        , (android.view.View) bindings[3]
        , (android.view.View) bindings[7]
        , (android.view.View) bindings[21]
        , (android.view.View) bindings[24]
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
    // requestRebind schedules executeBindings rather than running it, so the flag stays set until
    // that pass runs.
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
      // No expressions depend on the flag, so clearing it is all a pass does, and the views keep
      // the state the layout file gave them.
      mDirtyFlags = 0;
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
