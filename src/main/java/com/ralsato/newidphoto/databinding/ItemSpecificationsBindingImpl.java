/*
 * Concrete binding for item_specifications. It maps the layout's views into slots, hands three of
 * them to the parent, keeps the root ConstraintLayout and tracks one dirty bit. No variables are
 * declared, so rebinding evaluates nothing and only clears the flag.
 */
package com.ralsato.newidphoto.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.ralsato.newidphoto.R;

public class ItemSpecificationsBindingImpl extends ItemSpecificationsBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    // Slots follow this table, not field order: the root is 0, item_img is 1, item_title is 2 and
    // item_size is 3.
    sViewsWithIds.put(R.id.item_img, 1);
    sViewsWithIds.put(R.id.item_title, 2);
    sViewsWithIds.put(R.id.item_size, 3);
  }
  // views
  @NonNull
  private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

  public ItemSpecificationsBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // 4 slots: the root plus the three mapped IDs.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
  }
  private ItemSpecificationsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The parent expects image, size, title, so the arguments run bindings[1], bindings[3],
    // bindings[2]; putting them in slot order 1, 2, 3 would swap sizeText and titleText.
    super(bindingComponent, root, 0
        , (com.ralsato.common_ui.card.CardImageView) bindings[1]
        , (com.ralsato.common_ui.selection.SelTextView) bindings[3]
        , (com.ralsato.common_ui.selection.SelTextView) bindings[2]
        );
    this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    this.mboundView0.setTag(null);
    // Stores this binding on the root after its tag is cleared, so DataBindingUtil.getBinding can
    // find it from that view.
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Sets the single dirty bit; requestRebind then schedules the rebind.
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
      // Nothing to evaluate, so execution only clears the pending flag.
      mDirtyFlags = 0;
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
