/*
 * Unpacks the inflated thin layout into a seven-slot array and passes the typed views to the base
 * class. Slot 0 is the root ConstraintLayout, slots 1 to 4 and 6 are located by view id, and slot
 * 5 holds the included bottom-bar binding. The layout has no variables or observed fields. A
 * rebind pass therefore only clears the dirty flag and runs the bottom bar's pass. Invalidation,
 * pending checks and the lifecycle owner all reach that child.
 */
package com.ralsato.beautify.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.ralsato.beautify.R;

/**
 * Maps layout_ctl_beautify_thin into its 6 slots; the layout has no variables or expressions.
 */
public class LayoutCtlBeautifyThinBindingImpl extends LayoutCtlBeautifyThinBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Seven entries: root, five id-located views and one include; slot 0 contains the include
        // whose binding goes into slot 5.
        sIncludes = new ViewDataBinding.IncludedLayouts(7);
        sIncludes.setIncludes(0,
            new String[] {"layout_ctl_beautify_common_bottom"},
            new int[] {5},
            new int[] {R.layout.layout_ctl_beautify_common_bottom});
        // Ids map to slots, for example iv_thin_compare to 6, which becomes compareButton; slot 5
        // is skipped because it is filled by the include.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.sb_thin_strength, 1);
        sViewsWithIds.put(R.id.tv_thin_value, 2);
        sViewsWithIds.put(R.id.iv_thin_undo, 3);
        sViewsWithIds.put(R.id.iv_thin_redo, 4);
        sViewsWithIds.put(R.id.iv_thin_compare, 6);
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public LayoutCtlBeautifyThinBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills the array from the root; its size of 7 covers slots 0 to 6.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private LayoutCtlBeautifyThinBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The casts follow superclass parameter order, so a view whose type differs in the layout
        // makes this throw ClassCastException.
        super(bindingComponent, root, 1
            , (android.widget.SeekBar) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.ImageView) bindings[4]
            , (com.ralsato.beautify.databinding.LayoutCtlBeautifyCommonBottomBinding) bindings[5]
            , (android.widget.ImageView) bindings[6]
            );
        // Registers commonBottom as a child so it runs within this binding's passes.
        setContainedBinding(this.commonBottom);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clears the tag read during mapping; setRootTag then stores this binding on the root
        // view.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Marks the binding dirty so the first pass runs.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Any nonzero value means a pass is due; executeBindings resets it to 0.
                mDirtyFlags = 0x2L;
        }
        commonBottom.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // A dirty bottom bar also makes this return true.
        if (commonBottom.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // There are no variables, so any id is rejected with false.
        return false;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        this.commonBottom.setLifecycleOwner(lifecycleOwner);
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
            // the pass is kept for the next one.
            mDirtyFlags = 0;
        }
        executeBindingsOn(commonBottom);
    }

    /**
     * Holds all bits set after field initialization until the constructor's invalidateAll writes
     * 0x2.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
