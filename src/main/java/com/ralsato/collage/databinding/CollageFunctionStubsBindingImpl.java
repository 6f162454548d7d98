/*
 * Builds the stubs binding from a FrameLayout root with five ViewStubs, wrapping each stub in a
 * ViewStubProxy tied back to this binding. No variables or observable fields are bound. A binding
 * pass therefore only clears the dirty flags and then runs the pass of each stub whose inflated
 * layout already has a binding.
 */
package com.ralsato.collage.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ralsato.collage.R;

public class CollageFunctionStubsBindingImpl extends CollageFunctionStubsBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    @NonNull
    private final android.widget.FrameLayout mboundView0;

    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // The slot map follows id order: border 1, edit 2, layout 3, bg color 4, image selector 5.
        // Slot 0 is the root FrameLayout, which is why mapBindings is given 6 slots.
        sViewsWithIds.put(R.id.collage_view_stub_border, 1);
        sViewsWithIds.put(R.id.collage_view_stub_edit, 2);
        sViewsWithIds.put(R.id.collage_view_stub_layout, 3);
        sViewsWithIds.put(R.id.collage_view_stub_bg_color, 4);
        sViewsWithIds.put(R.id.collage_view_stub_image_selector, 5);
    }

    // pending rebind flags, all bits set until the first binding pass
    private long mDirtyFlags = 0xffffffffffffffffL;

    public CollageFunctionStubsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private CollageFunctionStubsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the base constructor's order, not slot order. The bg color stub comes
        // from slot 4 but is passed first, and the image selector stub comes from slot 5 and is
        // passed fourth. Swapping an index would wire the wrong stub to a field.
        super(bindingComponent, root, 0
            , new androidx.databinding.ViewStubProxy((android.view.ViewStub) bindings[4])
            , new androidx.databinding.ViewStubProxy((android.view.ViewStub) bindings[1])
            , new androidx.databinding.ViewStubProxy((android.view.ViewStub) bindings[2])
            , new androidx.databinding.ViewStubProxy((android.view.ViewStub) bindings[5])
            , new androidx.databinding.ViewStubProxy((android.view.ViewStub) bindings[3])
            );
        // Each proxy gets this binding so that, once its stub inflates, the proxy can bind the
        // inflated view with this binding's component.
        this.collageViewStubBgColor.setContainingBinding(this);
        this.collageViewStubBorder.setContainingBinding(this);
        this.collageViewStubEdit.setContainingBinding(this);
        this.collageViewStubImageSelector.setContainingBinding(this);
        this.collageViewStubLayout.setContainingBinding(this);
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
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
        // getBinding is null while a stub has not been inflated, so only inflated panels are
        // rebound. Each stub is checked on its own because any combination of them may be
        // inflated.
        if (this.collageViewStubBgColor.getBinding() != null) {
            executeBindingsOn(collageViewStubBgColor.getBinding());
        }
        if (this.collageViewStubBorder.getBinding() != null) {
            executeBindingsOn(collageViewStubBorder.getBinding());
        }
        if (this.collageViewStubEdit.getBinding() != null) {
            executeBindingsOn(collageViewStubEdit.getBinding());
        }
        if (this.collageViewStubImageSelector.getBinding() != null) {
            executeBindingsOn(collageViewStubImageSelector.getBinding());
        }
        if (this.collageViewStubLayout.getBinding() != null) {
            executeBindingsOn(collageViewStubLayout.getBinding());
        }
    }
}
