/*
 * Concrete filter seek bar binding with no variables or expressions. The constructor maps the
 * root, the transform button and the four seek bars into six slots, and executeBindings only
 * clears the dirty flag.
 */
package com.ralsato.graft.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.ralsato.graft.R;

public class IncludeFilterSeekBarBindingImpl extends IncludeFilterSeekBarBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // The button takes slot 1 and the seek bars take slots 2 to 5, in the id order sb_val1 to
        // sb_val4; slot 0 is the root.
        sViewsWithIds.put(R.id.btn_transform, 1);
        sViewsWithIds.put(R.id.sb_val1, 2);
        sViewsWithIds.put(R.id.sb_val2, 3);
        sViewsWithIds.put(R.id.sb_val3, 4);
        sViewsWithIds.put(R.id.sb_val4, 5);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    public IncludeFilterSeekBarBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private IncludeFilterSeekBarBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot order matches the base constructor order, so seekBar1 is sb_val1, and so on up to
        // seekBar4.
        super(bindingComponent, root, 0
            , (com.ralsato.common_ui.selection.SelImageView) bindings[1]
            , (com.ralsato.common_ui.TextSeekBar) bindings[2]
            , (com.ralsato.common_ui.TextSeekBar) bindings[3]
            , (com.ralsato.common_ui.TextSeekBar) bindings[4]
            , (com.ralsato.common_ui.TextSeekBar) bindings[5]
            );
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This is the only flag the binding uses, and it just marks a pass as pending.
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
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Nothing is stored; true comes back for any id or value.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public void executeBindings() {
        // Clearing the flag is all a pass does, since no view here takes data.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
