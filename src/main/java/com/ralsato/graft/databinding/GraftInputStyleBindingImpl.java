/*
 * Binds the text style layout, including five sub-layouts that are inflated later. mapBindings
 * fills eight slots, and the constructor wraps slots 3 to 7 in ViewStubProxy objects and links
 * each proxy back to this binding. One observable local field holds the delegate observer. Dirty
 * bit 0x1 tracks the observer and 0x2 a full invalidation. executeBindings clears the bits, then
 * runs pending bindings on whichever stubs are already inflated, so a rebind of this layout also
 * refreshes those sub-layouts.
 */
package com.ralsato.graft.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.ralsato.graft.BR;
import com.ralsato.graft.R;

public class GraftInputStyleBindingImpl extends GraftInputStyleBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        // Slots 3 to 7 are ViewStubs; the constructor wraps them instead of casting them to view
        // types, and in the superclass parameter order they read 4, 7, 3, 6, 5.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.style_indicator, 1);
        sViewsWithIds.put(R.id.childToolLayout, 2);
        sViewsWithIds.put(R.id.graft_text_format_sub, 3);
        sViewsWithIds.put(R.id.graft_text_3d_sub, 4);
        sViewsWithIds.put(R.id.graft_text_stroke_sub, 5);
        sViewsWithIds.put(R.id.graft_text_shadow_sub, 6);
        sViewsWithIds.put(R.id.graft_text_background_sub, 7);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public GraftInputStyleBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private GraftInputStyleBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , (android.widget.FrameLayout) bindings[2]
            , new androidx.databinding.ViewStubProxy((android.view.ViewStub) bindings[4])
            , new androidx.databinding.ViewStubProxy((android.view.ViewStub) bindings[7])
            , new androidx.databinding.ViewStubProxy((android.view.ViewStub) bindings[3])
            , new androidx.databinding.ViewStubProxy((android.view.ViewStub) bindings[6])
            , new androidx.databinding.ViewStubProxy((android.view.ViewStub) bindings[5])
            , (com.ralsato.common_ui.magicindicator.MagicIndicator) bindings[1]
            );
        // Each proxy needs its containing binding before its stub inflates, so that the inflated
        // sub-layout can be bound with this binding's component; all five are linked here, before
        // any inflation can happen.
        this.text3dStub.setContainingBinding(this);
        this.textBackgroundStub.setContainingBinding(this);
        this.textFormatStub.setContainingBinding(this);
        this.textShadowStub.setContainingBinding(this);
        this.textStrokeStub.setContainingBinding(this);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Runs after the proxies are linked and the root is tagged; it resets the all-ones start
        // value to 0x2 and queues the first rebind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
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
        // Ids other than BR.delegateObserver return false and leave this binding unchanged.
        if (BR.delegateObserver == variableId) {
            setDelegateObserver((com.ralsato.graft.controller.text.TextController.DelegateObserver) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setDelegateObserver(@Nullable com.ralsato.graft.controller.text.TextController.DelegateObserver DelegateObserver) {
        // Stores the reference without setting a dirty bit or requesting a rebind.
        this.mDelegateObserver = DelegateObserver;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the only local field, matching the count of 1 passed to the superclass.
        switch (localFieldId) {
            case 0 :
                return onObserverChanged((com.ralsato.graft.controller.text.TextController.DelegateObserver) object, fieldId);
        }
        return false;
    }
    private boolean onObserverChanged(com.ralsato.graft.controller.text.TextController.DelegateObserver Observer, int fieldId) {
        // Only a whole-object change (BR._all) sets bit 0. Changes to single properties return
        // false.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // Flags are cleared before the sub-layouts run, so a change raised while they bind
            // sets fresh bits for the next pass.
            mDirtyFlags = 0;
        }
        // getBinding returns null while a stub is uninflated, so only inflated sub-layouts are
        // refreshed; with two of the five inflated, exactly two executeBindingsOn calls run.
        if (text3dStub.getBinding() != null) {
            executeBindingsOn(text3dStub.getBinding());
        }
        if (textBackgroundStub.getBinding() != null) {
            executeBindingsOn(textBackgroundStub.getBinding());
        }
        if (textFormatStub.getBinding() != null) {
            executeBindingsOn(textFormatStub.getBinding());
        }
        if (textShadowStub.getBinding() != null) {
            executeBindingsOn(textShadowStub.getBinding());
        }
        if (textStrokeStub.getBinding() != null) {
            executeBindingsOn(textStrokeStub.getBinding());
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): delegateObserver
    flag mapping end*/
}
