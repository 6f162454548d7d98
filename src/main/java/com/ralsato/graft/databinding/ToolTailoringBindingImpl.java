/*
 * Wires the crop panel's views into this binding and nests the bottom bar's binding so both
 * refresh together. The public constructor maps four slots (root, ratio list, switch image and the
 * include), and the private one casts them, links the child and invalidates both. Invalidate,
 * pending checks, lifecycle changes and binding passes are all passed on to the child after the
 * parent's own step.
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
public class ToolTailoringBindingImpl extends ToolTailoringBinding {

    @Nullable
    private static final IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // There are four slots: slot 0 is the root that contains the include, slots 1 and 2 are
        // the ids below, and the include tagged tool_bottom_control fills slot 3 with a binding
        // for layout tool_bottom_control.
        sIncludes = new IncludedLayouts(4);
        sIncludes.setIncludes(0,
            new String[] {"tool_bottom_control"},
            new int[] {3},
            new int[] {R.layout.tool_bottom_control});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.cutting_ratio_list, 1);
        sViewsWithIds.put(R.id.switch_image, 2);
    }
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public ToolTailoringBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ToolTailoringBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One observable local field, numbered 0, which onFieldChange checks.
        super(bindingComponent, root, 1
            , (androidx.recyclerview.widget.RecyclerView) bindings[1]
            , (android.widget.ImageView) bindings[2]
            , (com.ralsato.graft.databinding.ToolBottomControlBinding) bindings[3]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Links the child so its rebind requests run through this binding's pass.
        setContainedBinding(this.toolBottomControl);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x2 marks a full invalidate and bit 0x1 marks a field change; either one
                // keeps hasPendingBindings true.
                mDirtyFlags = 0x2L;
        }
        // Dirties the child too, so its views refresh in the same pass.
        toolBottomControl.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending while the child still has work, even when this binding's flag is 0.
        if (toolBottomControl.hasPendingBindings()) {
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
        // Gives the child the same owner, so any lifecycle-aware data it observes follows this
        // screen.
        toolBottomControl.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only a BR._all change on field 0 sets bit 0x1 and returns true to request a rebind;
        // every other combination returns false.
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
            mDirtyFlags = 0;
        }
        // Runs the child's pending bindings synchronously, after this binding's own flag is
        // cleared.
        executeBindingsOn(toolBottomControl);
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
}
