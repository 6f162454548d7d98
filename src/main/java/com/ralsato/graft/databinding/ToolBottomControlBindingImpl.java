/*
 * Wires a tool_bottom_control root into a ToolBottomControlBinding and keeps its dirty state.
 * mapBindings fills seven slots: the root LinearLayout in slot 0 and the six views with ids in
 * slots 1 to 6. The private constructor passes those six to the superclass in the order its fields
 * are declared. Nothing is observed, so 0x1 in mDirtyFlags is the only bit. invalidateAll sets it,
 * executeBindings clears it, and a containing binding reads it through hasPendingBindings.
 */
package com.ralsato.graft.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ralsato.graft.R;
import com.ralsato.graft.BR;

/**
 * Nothing is bound by expression; the views are reached through the fields.
 */
public class ToolBottomControlBindingImpl extends ToolBottomControlBinding {

    @Nullable
    private static final IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slots 1 to 6 follow the order of the superclass constructor's parameters; changing a
        // number here means changing the matching cast below.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.iv_close, 1);
        sViewsWithIds.put(R.id.iv_left_tool, 2);
        sViewsWithIds.put(R.id.iv_center_tool, 3);
        sViewsWithIds.put(R.id.iv_right_tool, 4);
        sViewsWithIds.put(R.id.tv_tool_title, 5);
        sViewsWithIds.put(R.id.iv_confirm, 6);
    }
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public ToolBottomControlBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 7 slots: the root plus six views with ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private ToolBottomControlBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 0 local fields, because this bar observes nothing.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.TextView) bindings[5]
            , (android.widget.ImageView) bindings[6]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the tag mapBindings used to locate the root; setRootTag then stores this binding
        // on the root view.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The constructor calls this, so a new bar starts with one pending pass.
                mDirtyFlags = 0x1L;
        }
        // Schedules executeBindings; when this bar is contained in a panel's binding, that panel's
        // pass runs it.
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
        // No variables are declared, so every id returns false.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No local fields exist, so no change is ever handled.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clearing the flag is all that happens; no view is touched.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
}
