/*
 * Concrete binding for collage_function_border. mapBindings fills a 7-slot array, with sIncludes
 * naming the collage_function_bottom include and sViewsWithIds the views found by id, and the
 * private constructor casts the slots into the superclass fields. The layout has no variables, so
 * its binding pass only manages dirty flags and passes invalidation, the lifecycle owner and
 * execution on to the bottom binding. Bit 0x1 records a bottom-binding change and 0x2 a full
 * invalidation.
 */
package com.ralsato.collage.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.ralsato.collage.BR;
import com.ralsato.collage.R;
import com.ralsato.common_ui.seekbar.IndicatorSeekBar;
import com.ralsato.common_ui.selection.SelTextView;

public class CollageFunctionBorderBindingImpl extends CollageFunctionBorderBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Seven slots: the root at 0, the bottom include at 1 and id-mapped views at 2 to 6;
        // mapBindings must receive the same count.
        sIncludes = new ViewDataBinding.IncludedLayouts(7);
        sIncludes.setIncludes(
                0, new String[]{"collage_function_bottom"}, new int[]{1}, new int[]{R.layout.collage_function_bottom});
        // For example, stv_collage_corner maps to slot 6, which the constructor passes as
        // cornerView, and relativeLayout2 maps to slot 3, passed as borderContainer.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.isb_collage_border_tense, 2);
        sViewsWithIds.put(R.id.relativeLayout2, 3);
        sViewsWithIds.put(R.id.stv_collage_inner_border, 4);
        sViewsWithIds.put(R.id.stv_collage_outer_border, 5);
        sViewsWithIds.put(R.id.stv_collage_corner, 6);
    }

    // views
    @NonNull
    private final ConstraintLayout mboundView0;
    // dirty flag
    private long mDirtyFlags = -1L;

    public CollageFunctionBorderBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }

    private CollageFunctionBorderBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The single local field is the bottom binding, handled as field 0 in onFieldChange.
        super(bindingComponent, root, 1
                , (CollageFunctionBottomBinding) bindings[1]
                , (IndicatorSeekBar) bindings[2]
                , (RelativeLayout) bindings[3]
                , (SelTextView) bindings[6]
                , (SelTextView) bindings[4]
                , (SelTextView) bindings[5]
        );
        setContainedBinding(this.bottomBinding);
        // The root ConstraintLayout in slot 0 is kept only here; its tag is cleared before
        // setRootTag records this binding on root.
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs, so an earlier 0x1 is replaced; the bottom binding then
            // invalidates itself.
            mDirtyFlags = 0x2L;
        }
        bottomBinding.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Bindings also count as pending while the bottom binding has work.
        if (bottomBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // This layout has no variables; nothing is stored and true is returned for any id.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        bottomBinding.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only local field 0, the bottom binding, is observed; other ids return false.
        switch (localFieldId) {
            case 0:
                return onChangeBottomBinding((CollageFunctionBottomBinding) object, fieldId);
        }
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
        // The only work in the pass is rebinding the bottom binding.
        executeBindingsOn(bottomBinding);
    }
    private boolean onChangeBottomBinding(CollageFunctionBottomBinding BottomBinding, int fieldId) {
        // Only BR._all marks the bottom binding dirty; any other field id returns false.
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
}
