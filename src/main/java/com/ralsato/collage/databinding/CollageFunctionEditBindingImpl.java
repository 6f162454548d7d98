/*
 * Wires the collage edit layout and its included bottom bar into view fields and keeps the two
 * bindings in step. mapBindings fills a six-slot array in which the included layout becomes its
 * own binding in slot 1. That binding is registered as contained, and invalidateAll,
 * hasPendingBindings, executeBindings and setLifecycleOwner each forward to it. No variables are
 * bound, so a pass only clears this binding's dirty flags and runs the included binding's pass.
 */
package com.ralsato.collage.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ralsato.collage.R;
import com.ralsato.collage.BR;

public class CollageFunctionEditBindingImpl extends CollageFunctionEditBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(6);
        // The include tag sits inside the view at slot 0, the root, and becomes slot 1, inflated
        // from collage_function_bottom. The IncludedLayouts size of 6 matches the slot count given
        // to mapBindings.
        sIncludes.setIncludes(0, 
            new String[] {"collage_function_bottom"},
            new int[] {1},
            new int[] {R.layout.collage_function_bottom});
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.relativeLayout2, 2);
        sViewsWithIds.put(R.id.stv_collage_add, 3);
        sViewsWithIds.put(R.id.stv_collage_delete, 4);
        sViewsWithIds.put(R.id.stv_collage_replace, 5);
    }

    // pending rebind flags, all bits set until the first binding pass
    private long mDirtyFlags = 0xffffffffffffffffL;

    public CollageFunctionEditBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private CollageFunctionEditBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local field, id 0, stands for the included binding; onFieldChange routes it.
        super(bindingComponent, root, 1
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (com.ralsato.collage.databinding.CollageFunctionBottomBinding) bindings[1]
            , (android.widget.RelativeLayout) bindings[2]
            , (com.ralsato.common_ui.selection.SelTextView) bindings[3]
            , (com.ralsato.common_ui.selection.SelTextView) bindings[4]
            , (com.ralsato.common_ui.selection.SelTextView) bindings[5]
            );
        // mapBindings needs the tag only to find views, so clearing it leaves the tag free.
        // setRootTag then stores this binding on the root so it can be looked up from that view.
        this.cl.setTag(null);
        setContainedBinding(this.include);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x2 marks a full invalidation, and bit 0x1 is set by onChangeInclude.
                // Because the constructor ends with this call, the all-bits initial value is
                // replaced here.
                mDirtyFlags = 0x2L;
        }
        include.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Work pending in the included binding counts as pending here, even when this binding's
        // own flags are zero.
        if (include.hasPendingBindings()) {
            return true;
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
        switch (localFieldId) {
            case 0 :
                return onChangeInclude((com.ralsato.collage.databinding.CollageFunctionBottomBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeInclude(com.ralsato.collage.databinding.CollageFunctionBottomBinding Include, int fieldId) {
        // Only BR._all marks this binding dirty. For example, fieldId _all sets flags |= 0x1 and
        // returns true, so the base class requests a rebind. Any other field id returns false and
        // changes nothing.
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
            // The flags are cleared before the nested pass, so a change marked while that pass
            // runs sets a fresh bit and is not lost.
            mDirtyFlags = 0;
        }
        executeBindingsOn(include);
    }

    /**
     * Sets the LifecycleOwner on this binding and on the included bottom binding.
     */
    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        include.setLifecycleOwner(lifecycleOwner);
    }
}
