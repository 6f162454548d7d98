/*
 * Binds the collage recycler layout, a root ConstraintLayout holding an included bottom bar and a
 * RecyclerView. mapBindings fills a three-slot array in which the include becomes its own binding
 * in slot 1. This binding registers it as contained and forwards invalidation, pending checks,
 * execution and the lifecycle owner to it. Nothing is bound from variables, so a pass clears this
 * binding's flags and runs the included one.
 */
package com.ralsato.collage.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ralsato.collage.R;
import com.ralsato.collage.BR;

public class CollageFunctionRecyclerBindingImpl extends CollageFunctionRecyclerBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    /**
     * Root view from slot 0, held only here because the base class has no field for it.
     */
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    static {
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(3);
        // The include inside the root at slot 0 becomes slot 1, and the RecyclerView id maps to
        // slot 2. The size of 3 equals the count passed to mapBindings.
        sIncludes.setIncludes(0, 
            new String[] {"collage_function_bottom"},
            new int[] {1},
            new int[] {R.layout.collage_function_bottom});
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.rv_collage_result_layouts, 2);
    }

    // pending rebind flags, all bits set until the first binding pass
    private long mDirtyFlags = 0xffffffffffffffffL;

    public CollageFunctionRecyclerBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private CollageFunctionRecyclerBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , (com.ralsato.collage.databinding.CollageFunctionBottomBinding) bindings[1]
            , (androidx.recyclerview.widget.RecyclerView) bindings[2]
            );
        // The include is registered as contained before invalidateAll runs at the end, and
        // invalidateAll marks the include dirty as well.
        setContainedBinding(this.include);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x2 marks a full invalidation and bit 0x1 comes from onChangeInclude;
                // hasPendingBindings reports any nonzero value.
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
        // For example, BR._all sets bit 0x1 and returns true, so a rebind is requested. Other
        // field ids return false and leave the flags untouched.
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
            // The flags are cleared before the nested pass, so a change marked during that pass is
            // kept for the next one.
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
