/*
 * Wires a tool_gradient root into a ToolGradientBinding. mapBindings fills five slots: the root at
 * 0, the three seek bars at 1 to 3, and the included bottom bar's ToolBottomControlBinding at 4.
 * The bar is linked with setContainedBinding. invalidateAll, hasPendingBindings, setLifecycleOwner
 * and executeBindings each pass through to it, so the panel and the bar rebind as one unit. In
 * mDirtyFlags, bit 0x1 records a change reported by the bar and 0x2 records a full invalidation.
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
public class ToolGradientBindingImpl extends ToolGradientBinding {

    @Nullable
    private static final IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Five slots; the include inside the root (slot 0) gets slot 4, after the three seek bars.
        sIncludes = new IncludedLayouts(5);
        sIncludes.setIncludes(0,
            new String[] {"tool_bottom_control"},
            new int[] {4},
            new int[] {R.layout.tool_bottom_control});
        sViewsWithIds = new SparseIntArray();
        // Slots 1 to 3 map to seekbarOne, seekbarTwo and seekbarThree in the constructor below, so
        // ids and field names differ.
        sViewsWithIds.put(R.id.tsb_gradient_alpha, 1);
        sViewsWithIds.put(R.id.tsb_gradient_hsv, 2);
        sViewsWithIds.put(R.id.seekbar_three, 3);
    }
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public ToolGradientBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 5 slots: the root, three seek bars and the include.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ToolGradientBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local field: slot 0 tracks bottomControl.
        super(bindingComponent, root, 1
            , (com.ralsato.common_ui.rangeseekbar.TextRangeSeekbar) bindings[1]
            , (com.ralsato.common_ui.rangeseekbar.TextRangeSeekbar) bindings[2]
            , (com.ralsato.common_ui.rangeseekbar.TextRangeSeekbar) bindings[3]
            , (com.ralsato.graft.databinding.ToolBottomControlBinding) bindings[4]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Links the bar before invalidateAll below calls into it.
        setContainedBinding(this.bottomControl);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the full-invalidation bit; 0x1 is reserved for the bar's field.
                mDirtyFlags = 0x2L;
        }
        // Marks the bar dirty as well, so executeBindingsOn below has a pass to run.
        bottomControl.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the bar counts as pending here even when this binding's own flags are
        // zero.
        if (bottomControl.hasPendingBindings()) {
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
        // Passes the owner to the bar so both follow the same lifecycle.
        bottomControl.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // A change from the bar comes as local field 0 with BR._all. Example: flags 0x2 become
        // 0x3, and returning true has the base class request a rebind. Any other field returns
        // false and is ignored.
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
            // Both bits are cleared together, since the seek bars have no bound expressions.
            mDirtyFlags = 0;
        }
        // Runs the bar's pending pass as part of this one.
        executeBindingsOn(bottomControl);
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
}
