/*
 * Unpacks the inflated whiten layout into a nine-slot array and passes the typed views to the base
 * class. Slot 0 is the root ConstraintLayout, slots 1 to 7 are located by view id in field order,
 * and slot 8 holds the included bottom-bar binding. The layout has no variables or observed
 * fields. A rebind pass therefore only clears the dirty flag and runs the bottom bar's pass. The
 * child also receives invalidation, pending checks and the lifecycle owner.
 */
package com.ralsato.beautify.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.ralsato.beautify.R;

/**
 * Maps layout_ctl_beautify_whiten into its 9 slots; the layout has no variables or expressions.
 */
public class LayoutCtlBeautifyWhitenBindingImpl extends LayoutCtlBeautifyWhitenBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Nine entries: root, seven id-located views and one include; slot 0 contains the include
        // whose binding goes into slot 8.
        sIncludes = new ViewDataBinding.IncludedLayouts(9);
        sIncludes.setIncludes(0,
            new String[] {"layout_ctl_beautify_common_bottom"},
            new int[] {8},
            new int[] {R.layout.layout_ctl_beautify_common_bottom});
        // Ids map to slots in pairs, for example sb_whiten_strength to 3 and tv_whiten_strength to
        // 4, which become strengthSeekBar and strengthValue.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.sb_whiten_size, 1);
        sViewsWithIds.put(R.id.tv_whiten_size, 2);
        sViewsWithIds.put(R.id.sb_whiten_strength, 3);
        sViewsWithIds.put(R.id.tv_whiten_strength, 4);
        sViewsWithIds.put(R.id.iv_whiten_undo, 5);
        sViewsWithIds.put(R.id.iv_whiten_redo, 6);
        sViewsWithIds.put(R.id.iv_whiten_compare, 7);
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public LayoutCtlBeautifyWhitenBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills the array from the root view; its size of 9 covers slots 0 to 8.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private LayoutCtlBeautifyWhitenBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Two SeekBar and two TextView casts alternate, so swapping the id slots above would
        // mismatch fields or throw ClassCastException.
        super(bindingComponent, root, 1
            , (android.widget.SeekBar) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.widget.SeekBar) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.ImageView) bindings[7]
            , (com.ralsato.beautify.databinding.LayoutCtlBeautifyCommonBottomBinding) bindings[8]
            );
        // Registers bottomBinding as a child so it runs within this binding's passes.
        setContainedBinding(this.bottomBinding);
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
                // Any nonzero value marks a pass as pending; the exact bits are never tested.
                mDirtyFlags = 0x2L;
        }
        bottomBinding.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // A dirty bottom binding also makes this return true.
        if (bottomBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // There are no variables, so any id returns false.
        return false;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        this.bottomBinding.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed, so no change ever triggers a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // The flag is cleared under the lock before the child runs, so an invalidation
            // arriving during the pass is not lost.
            mDirtyFlags = 0;
        }
        executeBindingsOn(bottomBinding);
    }

    /**
     * Holds all bits set after field initialization until the constructor's invalidateAll writes
     * 0x2.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
