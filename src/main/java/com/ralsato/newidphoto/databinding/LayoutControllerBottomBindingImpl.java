/*
 * Concrete binding for layout_controller_bottom. It collects nine views by slot, wraps the four
 * ViewStubs in ViewStubProxy objects linked back to this binding, and keeps one dirty bit. Its own
 * layout binds nothing, so executeBindings clears the flag and then runs pending bindings on
 * whichever stub layouts have already been inflated, which keeps those child bindings in step with
 * this one.
 */
package com.ralsato.newidphoto.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.ralsato.newidphoto.R;

public class LayoutControllerBottomBindingImpl extends LayoutControllerBottomBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    // Slot table: root 0, eraser 1, whitening 2, dermabrasion 3, specifications 4, bottom_layout
    // 5, iv_close 6, tv_title 7, iv_confirm 8.
    sViewsWithIds.put(R.id.eraser_stub, 1);
    sViewsWithIds.put(R.id.whitening_stub, 2);
    sViewsWithIds.put(R.id.dermabrasion_stub, 3);
    sViewsWithIds.put(R.id.specifications_stub, 4);
    sViewsWithIds.put(R.id.bottom_layout, 5);
    sViewsWithIds.put(R.id.iv_close, 6);
    sViewsWithIds.put(R.id.tv_title, 7);
    sViewsWithIds.put(R.id.iv_confirm, 8);
  }
  // views
  @NonNull
  private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

  public LayoutControllerBottomBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // 9 slots: the root plus the eight mapped IDs.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
  }
  private LayoutControllerBottomBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Arguments follow the parent's parameter order, not slot order. For example, dermabrasionStub
    // comes second but wraps bindings[3], while eraserStub comes third and wraps bindings[1].
    super(bindingComponent, root, 0
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[5]
        , new androidx.databinding.ViewStubProxy((android.view.ViewStub) bindings[3])
        , new androidx.databinding.ViewStubProxy((android.view.ViewStub) bindings[1])
        , (android.widget.ImageView) bindings[6]
        , (android.widget.ImageView) bindings[8]
        , new androidx.databinding.ViewStubProxy((android.view.ViewStub) bindings[4])
        , (android.widget.TextView) bindings[7]
        , new androidx.databinding.ViewStubProxy((android.view.ViewStub) bindings[2])
        );
    // Links each proxy to this binding so that, when its stub inflates, the proxy creates the
    // child binding with this binding's component.
    this.dermabrasionStub.setContainingBinding(this);
    this.eraserStub.setContainingBinding(this);
    this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.specificationsStub.setContainingBinding(this);
    this.whiteningStub.setContainingBinding(this);
    // Stores this binding on the root view after its tag has been cleared.
    setRootTag(root);
    // Marks the binding dirty and schedules the first rebind.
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
    // The flag is cleared before the children run, so an invalidateAll raised meanwhile sets the
    // bit again and schedules a new rebind.
    synchronized(this) {
      mDirtyFlags = 0;
    }
    // A stub's binding stays null until the stub has been inflated, so each check skips panels not
    // yet shown; executeBindingsOn then runs that child's pending bindings immediately.
    if (dermabrasionStub.getBinding() != null) {
      executeBindingsOn(dermabrasionStub.getBinding());
    }
    if (eraserStub.getBinding() != null) {
      executeBindingsOn(eraserStub.getBinding());
    }
    if (specificationsStub.getBinding() != null) {
      executeBindingsOn(specificationsStub.getBinding());
    }
    if (whiteningStub.getBinding() != null) {
      executeBindingsOn(whiteningStub.getBinding());
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
