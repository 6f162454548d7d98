/*
 * Concrete binding for tool_tone_curve: a static table tells mapBindings which slot of a
 * 15-element array each view goes into, and the constructor casts the views out of that array. A
 * long of dirty flags tracks pending work under the instance lock. executeBindings evaluates
 * nothing of its own: it clears the flags and runs the included bottom-control binding, and
 * invalidateAll, hasPendingBindings and setLifecycleOwner forward to that binding too.
 */
package com.ralsato.graft.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ralsato.graft.R;
import com.ralsato.graft.BR;

public class ToolToneCurveBindingImpl extends ToolToneCurveBinding {

    @Nullable
    private static final IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Slot 0 is the root, whose include of tool_bottom_control fills slot 1; the views listed
        // below take slots 2 to 14, so the array needs 15 entries.
        sIncludes = new IncludedLayouts(15);
        sIncludes.setIncludes(0, 
            new String[] {"tool_bottom_control"},
            new int[] {1},
            new int[] {R.layout.tool_bottom_control});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.curves_view, 2);
        sViewsWithIds.put(R.id.color_layout, 3);
        sViewsWithIds.put(R.id.iv_rgb, 4);
        sViewsWithIds.put(R.id.iv_red, 5);
        sViewsWithIds.put(R.id.iv_green, 6);
        sViewsWithIds.put(R.id.iv_blue, 7);
        sViewsWithIds.put(R.id.tv_rgb, 8);
        sViewsWithIds.put(R.id.tv_red, 9);
        sViewsWithIds.put(R.id.tv_green, 10);
        sViewsWithIds.put(R.id.tv_blue, 11);
        sViewsWithIds.put(R.id.color_filter, 12);
        sViewsWithIds.put(R.id.curves_reset, 13);
        sViewsWithIds.put(R.id.curve_show, 14);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public ToolToneCurveBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the tree under root and fills the 15 slots using the two tables above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }
    private ToolToneCurveBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The local field count is 1 because only the included binding is watched, as field 0 in
        // onFieldChange.
        super(bindingComponent, root, 1
            , (android.widget.ImageView) bindings[12]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[3]
            , (android.widget.ImageView) bindings[14]
            , (android.widget.ImageView) bindings[13]
            , (com.ralsato.photoedit.widget.curve.CurveView) bindings[2]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.ImageView) bindings[4]
            , (com.ralsato.graft.databinding.ToolBottomControlBinding) bindings[1]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[8]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clears the root's plain tag now that the views are mapped; setRootTag then records this
        // binding on the root.
        this.mboundView0.setTag(null);
        setContainedBinding(this.bottomControl);
        setRootTag(root);
        // This runs last, so the first rebind it requests happens after the included binding has
        // been registered.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Flag 1 (0x2) marks a full invalidation; the assignment also drops the initial
                // all-ones value and any flag 0 bit.
                mDirtyFlags = 0x2L;
        }
        bottomControl.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // The result is true if this binding or the included one still has work.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (bottomControl.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Stores nothing and reports every variable id as set.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        bottomControl.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeBottomControl((com.ralsato.graft.databinding.ToolBottomControlBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeBottomControl(ToolBottomControlBinding BottomControl, int fieldId) {
        // Only a change to the whole object (BR._all) sets flag 0 and asks for a rebind; any other
        // field id returns false.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // The flags are cleared before the included binding runs, so a change that arrives
            // while it runs sets fresh flags for the next pass.
            mDirtyFlags = 0;
        }
        executeBindingsOn(bottomControl);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): bottomControl
        flag 1 (0x2L): null
    flag mapping end*/
}
