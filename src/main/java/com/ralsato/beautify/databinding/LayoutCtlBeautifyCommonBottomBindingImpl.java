/*
 * Concrete binding for the common bottom bar. mapBindings fills a 9-slot array, with slot 0 for
 * the root ConstraintLayout and slots 1 to 8 from the sViewsWithIds table, and the private
 * constructor passes those slots to the parent. Nothing is bound to variables or watched, and
 * there are no stubs, so a rebind only clears the dirty flag.
 */
package com.ralsato.beautify.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.ralsato.beautify.R;

public class LayoutCtlBeautifyCommonBottomBindingImpl extends LayoutCtlBeautifyCommonBottomBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.iv_beautify_bottom_close, 1);
        sViewsWithIds.put(R.id.tv_beautify_bottom_function_title, 2);
        sViewsWithIds.put(R.id.ll_sub_control_category, 3);
        // Slot order is not the parent's argument order: face is slot 4 and eye is slot 5, but the
        // constructor passes slot 5 as eyeTab before slot 4 as faceTab.
        sViewsWithIds.put(R.id.tv_beautify_face, 4);
        sViewsWithIds.put(R.id.tv_beautify_eye, 5);
        sViewsWithIds.put(R.id.tv_beautify_nose, 6);
        sViewsWithIds.put(R.id.tv_beautify_mouth, 7);
        sViewsWithIds.put(R.id.iv_beautify_bottom_confirm, 8);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public LayoutCtlBeautifyCommonBottomBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 9 is the highest slot, 8, plus one for the root.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private LayoutCtlBeautifyCommonBottomBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            , (android.widget.ImageView) bindings[8]
            , (android.widget.LinearLayout) bindings[3]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[6]
            );
        // The root's tag is cleared here and then replaced with this binding by setRootTag.
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // One dirty bit is enough, since no variable or field sets a bit of its own.
                mDirtyFlags = 0x1L;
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
        return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // Clearing the flag is the whole rebind, because no expressions are bound.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
