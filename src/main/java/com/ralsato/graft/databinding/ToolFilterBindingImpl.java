/*
 * Wires a tool_filter root into a ToolFilterBinding whose only field is the included bottom bar's
 * binding. mapBindings fills two slots: the root LinearLayout at 0 and the
 * ToolBottomControlBinding at 1. No view ids are mapped. The bar is linked with
 * setContainedBinding. Invalidation, pending checks, the lifecycle owner and execution are all
 * passed through to it. In mDirtyFlags, bit 0x1 marks a change reported by the bar and 0x2 marks a
 * full invalidation.
 */
package com.ralsato.graft.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ralsato.graft.R;
import com.ralsato.graft.BR;

/**
 * Nothing is bound by expression; the included bottom bar is bound with it.
 */
public class ToolFilterBindingImpl extends ToolFilterBinding {

    @Nullable
    private static final IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Two slots; the include inside the root (slot 0) gets slot 1.
        sIncludes = new IncludedLayouts(2);
        sIncludes.setIncludes(0,
            new String[] {"tool_bottom_control"},
            new int[] {1},
            new int[] {R.layout.tool_bottom_control});
        // Left empty: apart from the root, the include is the only thing this layout maps.
        sViewsWithIds = new SparseIntArray();
    }
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public ToolFilterBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private ToolFilterBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local field: slot 0 tracks filterBottom.
        super(bindingComponent, root, 1
            , (com.ralsato.graft.databinding.ToolBottomControlBinding) bindings[1]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Links the bar before invalidateAll below calls into it.
        setContainedBinding(this.filterBottom);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the full-invalidation bit; 0x1 belongs to the bar's field.
                mDirtyFlags = 0x2L;
        }
        // Marks the bar dirty as well, so executeBindingsOn below has a pass to run.
        filterBottom.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the bar counts as pending here even when this binding's flags are zero.
        if (filterBottom.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        return false;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Passes the owner to the bar so it follows the same lifecycle.
        filterBottom.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Example: the bar reports local field 0 with BR._all, flags 0x2 become 0x3, and true has
        // the base class schedule a rebind.
        if (localFieldId == 0 && fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Both bits are cleared together, since no view here depends on them.
            mDirtyFlags = 0;
        }
        // Runs the bar's pending pass within this one.
        executeBindingsOn(filterBottom);
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
}
