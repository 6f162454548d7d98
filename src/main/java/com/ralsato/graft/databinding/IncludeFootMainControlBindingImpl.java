/*
 * Concrete main foot control binding that has no expressions of its own and mostly passes work to
 * the included tool list binding. invalidateAll, hasPendingBindings, setLifecycleOwner and
 * executeBindings each act on both this binding and toolList. The tool list is handled as local
 * field 0, so a whole-binding change on it sets a bit here.
 */
package com.ralsato.graft.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.ralsato.graft.BR;
import com.ralsato.graft.R;

public class IncludeFootMainControlBindingImpl extends IncludeFootMainControlBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Seven slots and one include: the tool_list layout sits inside slot 0, the root, and its
        // binding is placed in slot 1.
        sIncludes = new ViewDataBinding.IncludedLayouts(7);
        sIncludes.setIncludes(0, 
            new String[] {"tool_list"},
            new int[] {1},
            new int[] {com.ralsato.graft.R.layout.tool_list});
        sViewsWithIds = new SparseIntArray();
        // The camera, album, template, tool and save views take slots 2 to 6 by id.
        sViewsWithIds.put(R.id.ctv_camera, 2);
        sViewsWithIds.put(R.id.ctv_album, 3);
        sViewsWithIds.put(R.id.ctv_template, 4);
        sViewsWithIds.put(R.id.tv_tool, 5);
        sViewsWithIds.put(R.id.tv_save, 6);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    public IncludeFootMainControlBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private IncludeFootMainControlBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local field, the included toolList, which onFieldChange handles as id 0.
        super(bindingComponent, root, 1
            , (com.ralsato.common_ui.CustomTextView) bindings[3]
            , (com.ralsato.common_ui.CustomTextView) bindings[2]
            , (com.ralsato.common_ui.CustomTextView) bindings[4]
            , (com.ralsato.graft.databinding.ToolListBinding) bindings[1]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[5]
            );
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        // Links toolList to this binding as its container, so the child's rebinds run through this
        // one.
        setContainedBinding(this.toolList);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Full rebind bit; the child is invalidated too, so both refresh on the next pass.
                mDirtyFlags = 0x2L;
        }
        toolList.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // A pending child counts as pending here even when this binding's own flags are clear.
        if (toolList.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Passed on so the included layout uses the same owner as this one.
        toolList.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeToolList((com.ralsato.graft.databinding.ToolListBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeToolList(com.ralsato.graft.databinding.ToolListBinding ToolList, int fieldId) {
        // Only a whole-binding change (BR._all) marks this dirty. Other field ids return false
        // and are ignored.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            // Nothing is stored; true comes back for any id or value.
            return variableSet;
    }

    @Override
    public void executeBindings() {
        // The own flags are cleared, but nothing local is bound; the pass then runs the child's
        // pending bindings.
        synchronized(this) {
            mDirtyFlags = 0;
        }
        executeBindingsOn(toolList);
    }
    // dirty flag: 0x1L = toolList changed, 0x2L = full rebind
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
