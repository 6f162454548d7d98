/*
 * Concrete binding for layout_controller_top. It maps the root and three ViewStubs into slots,
 * wraps each stub in a ViewStubProxy tied to this binding, and keeps a single dirty bit. The
 * layout itself has no expressions, so executeBindings clears the flag and passes execution down
 * to any stub layout already inflated.
 */
package com.ralsato.newidphoto.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.ralsato.newidphoto.R;

public class LayoutControllerTopBindingImpl extends LayoutControllerTopBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    // Slots: root 0, background_color_stub 1, clothing_stub 2, beauty_stub 3.
    sViewsWithIds.put(R.id.background_color_stub, 1);
    sViewsWithIds.put(R.id.clothing_stub, 2);
    sViewsWithIds.put(R.id.beauty_stub, 3);
  }

  public LayoutControllerTopBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // 4 slots: the root plus three stubs.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
  }
  private LayoutControllerTopBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The parent's order is background, beauty, clothing, so the proxies wrap bindings[1],
    // bindings[3], bindings[2]; using slot order would swap beautyStub and clothingStub.
    super(bindingComponent, root, 0
        , new androidx.databinding.ViewStubProxy((android.view.ViewStub) bindings[1])
        , new androidx.databinding.ViewStubProxy((android.view.ViewStub) bindings[3])
        , new androidx.databinding.ViewStubProxy((android.view.ViewStub) bindings[2])
        );
    // Linking the proxies to this binding lets each one build its inflated layout's binding with
    // this binding's component.
    this.backgroundColorStub.setContainingBinding(this);
    this.beautyStub.setContainingBinding(this);
    this.clothingStub.setContainingBinding(this);
    // mboundView0 is declared at the end of the class, but as a final field it must still be
    // assigned here in the constructor.
    this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    // Sets the dirty bit and requests the first rebind.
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
    // Each binding is null until its stub has been inflated; otherwise executeBindingsOn runs that
    // child's pending work now, in the order background, beauty, clothing.
    if (backgroundColorStub.getBinding() != null) {
      executeBindingsOn(backgroundColorStub.getBinding());
    }
    if (beautyStub.getBinding() != null) {
      executeBindingsOn(beautyStub.getBinding());
    }
    if (clothingStub.getBinding() != null) {
      executeBindingsOn(clothingStub.getBinding());
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
  // views
  @NonNull
  private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
}
