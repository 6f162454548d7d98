/*
 * Unpacks the inflated skin layout into a seven-slot array and passes the typed views to the base
 * class. Slot 0 is the root ConstraintLayout, slots 1, 2, 3, 5 and 6 are located by view id, and
 * slot 4 holds the included bottom-bar binding. The layout has no variables or observed fields. A
 * rebind pass therefore only clears the dirty flag and runs the bottom bar's pass. Invalidation,
 * pending checks and the lifecycle owner are forwarded to the child.
 */
package com.ralsato.beautify.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.ralsato.beautify.R;

/**
 * Maps layout_ctl_beautify_skin into its 5 slots; the layout has no variables or expressions.
 */
public class LayoutCtlBeautifySkinBindingImpl extends LayoutCtlBeautifySkinBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Seven entries: root, five id-located views and one include; slot 0 contains the include
        // whose binding goes into slot 4.
        sIncludes = new ViewDataBinding.IncludedLayouts(7);
        sIncludes.setIncludes(0,
            new String[] {"layout_ctl_beautify_common_bottom"},
            new int[] {4},
            new int[] {R.layout.layout_ctl_beautify_common_bottom});
        // Ids map to slots, for example iv_skin_reset to 5, which the constructor passes on as
        // btnAction, and iv_skin_compare to 6, which becomes btnCompare.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.sb_skin, 1);
        sViewsWithIds.put(R.id.tv_skin_progress, 2);
        sViewsWithIds.put(R.id.rv_skin_functions, 3);
        sViewsWithIds.put(R.id.iv_skin_reset, 5);
        sViewsWithIds.put(R.id.iv_skin_compare, 6);
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public LayoutCtlBeautifySkinBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills the array from the root view; its size of 7 must match the highest
        // slot, 6, plus one.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private LayoutCtlBeautifySkinBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot order here must match the superclass parameter order, which places slot 4, the
        // include, between recyclerView and btnAction.
        super(bindingComponent, root, 1
            , (android.widget.SeekBar) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (androidx.recyclerview.widget.RecyclerView) bindings[3]
            , (com.ralsato.beautify.databinding.LayoutCtlBeautifyCommonBottomBinding) bindings[4]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.ImageView) bindings[6]
            );
        // Registers bottomBar as a child so it runs within this binding's passes.
        setContainedBinding(this.bottomBar);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clears the tag read during mapping before setRootTag records this binding on the root
        // view.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Marks the binding dirty so the first pass runs.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only nonzero versus zero matters here: hasPendingBindings tests for nonzero and
                // executeBindings writes 0.
                mDirtyFlags = 0x2L;
        }
        bottomBar.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the bottom bar also counts, so this returns true while the child is
        // dirty.
        if (bottomBar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // No variables exist in this layout; any id returns false.
        return false;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        this.bottomBar.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed, so no change ever triggers a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // The flag is cleared under the lock before the child runs, so an invalidation during
            // the pass stays recorded.
            mDirtyFlags = 0;
        }
        executeBindingsOn(bottomBar);
    }

    /**
     * Holds all bits set after field initialization until the constructor's invalidateAll writes
     * 0x2.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
