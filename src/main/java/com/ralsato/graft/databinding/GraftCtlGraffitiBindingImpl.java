/*
 * Keeps two image buttons of the graffiti controls in step with a GraffitiManager's redo and undo
 * stacks: imageFirst is clickable only while the redo stack is non-empty, and imageSecond only
 * while the undo stack is. Setting the delegate, a change to either observable stack field, or
 * invalidateAll each set a bit in mDirtyFlags and request a rebind. executeBindings later takes
 * and clears those bits under the lock, re-registers on the delegate's current stack fields, and
 * updates only the buttons whose bits are set. The constructor resolves the layout's views once
 * and hands them to the base class.
 */
package com.ralsato.graft.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ralsato.graft.BR;
import com.ralsato.graft.R;

public class GraftCtlGraffitiBindingImpl extends GraftCtlGraffitiBinding {

    /**
     * No included layouts, so mapBindings has no nested bindings to create.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each view id to its slot in the bindings array. Slots 3 to 11 are filled by id, while
     * slots 0 to 2 (the root and the two image views) are found by mapBindings through their
     * binding tags.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.stack_btn_Group, 3);
        sViewsWithIds.put(R.id.siv_btn_refresh, 4);
        sViewsWithIds.put(R.id.ll_stub_ctl, 5);
        sViewsWithIds.put(R.id.rv_colors, 6);
        sViewsWithIds.put(R.id.v_bg, 7);
        sViewsWithIds.put(R.id.tsb_isb_paint_width, 8);
        sViewsWithIds.put(R.id.siv_erase, 9);
        sViewsWithIds.put(R.id.paint_style_list_view, 10);
        sViewsWithIds.put(R.id.paint_mode_list_view, 11);
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public GraftCtlGraffitiBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the view tree under root and returns a 12-slot array, one entry for
        // each slot index the private constructor reads.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private GraftCtlGraffitiBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 is the number of observable fields this binding can watch: id 0 for the redo stack
        // and id 1 for the undo stack, the same ids used by updateRegistration and onFieldChange.
        super(bindingComponent, root, 2
            , (android.widget.LinearLayout) bindings[5]
            , (androidx.recyclerview.widget.RecyclerView) bindings[11]
            , (androidx.recyclerview.widget.RecyclerView) bindings[10]
            , (androidx.recyclerview.widget.RecyclerView) bindings[6]
            , (com.ralsato.common_ui.selection.SelImageView) bindings[2]
            , (com.ralsato.common_ui.selection.SelImageView) bindings[1]
            , (com.ralsato.common_ui.selection.SelImageView) bindings[4]
            , (com.ralsato.common_ui.selection.SelImageView) bindings[9]
            , (androidx.constraintlayout.widget.Group) bindings[3]
            , (com.ralsato.common_ui.TextSeekBar) bindings[8]
            , (android.view.View) bindings[7]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // The tags that marked views for mapBindings are cleared once the views are captured.
        this.mboundView0.setTag(null);
        this.imageFirst.setTag(null);
        this.imageSecond.setTag(null);
        setRootTag(root);
        // Marks everything dirty so the first executeBindings reads both stacks even before a
        // delegate is set; with no delegate, both buttons end up not clickable.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only bit 3 is set, but it is part of both the 0xd and 0xe masks, so this one
                // flag forces both buttons to refresh.
                mDirtyFlags = 0x8L;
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
        // Returns true only for BR.blendDelegate; any other id is left untouched and reported as
        // not handled.
        boolean variableSet = true;
        if (BR.blendDelegate == variableId) {
            setBlendDelegate((com.ralsato.graft.blend.delegate.GraffitiManager) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setBlendDelegate(@Nullable com.ralsato.graft.blend.delegate.GraffitiManager BlendDelegate) {
        this.mBlendDelegate = BlendDelegate;
        synchronized(this) {
            // Bit 2 is in both masks, so a new delegate makes the next pass fetch both of its
            // stack fields and move the registrations onto them.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.blendDelegate);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the id given to updateRegistration: 0 for the redo field, 1 for the undo
        // field. Returning true asks the base class to schedule a rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeBlendDelegateRedoStack((androidx.databinding.ObservableField<java.util.LinkedList<graphics.brush.BaseBrush>>) object, fieldId);
            case 1 :
                return onChangeBlendDelegateUndoStack((androidx.databinding.ObservableField<java.util.LinkedList<graphics.brush.BaseBrush>>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeBlendDelegateRedoStack(androidx.databinding.ObservableField<java.util.LinkedList<graphics.brush.BaseBrush>> BlendDelegateRedoStack, int fieldId) {
        // Only whole-value notifications count. ObservableField.set raises BR._all, and only when
        // the new value is a different object, so changing a list in place leaves the button state
        // as it was until the field is set to another list.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
                    return true;
            }
        }
        return false;
    }
    private boolean onChangeBlendDelegateUndoStack(androidx.databinding.ObservableField<java.util.LinkedList<graphics.brush.BaseBrush>> BlendDelegateUndoStack, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
                    return true;
            }
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Flags are copied and cleared under the lock, so a change that arrives while the
            // views are being updated sets fresh bits and gets its own pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.ralsato.graft.blend.delegate.GraffitiManager blendDelegate = mBlendDelegate;
        boolean blendDelegateRedoStackSize0 = false;
        androidx.databinding.ObservableField<java.util.LinkedList<graphics.brush.BaseBrush>> blendDelegateRedoStack = null;
        androidx.databinding.ObservableField<java.util.LinkedList<graphics.brush.BaseBrush>> blendDelegateUndoStack = null;
        java.util.LinkedList<graphics.brush.BaseBrush> blendDelegateRedoStackGet = null;
        java.util.LinkedList<graphics.brush.BaseBrush> blendDelegateUndoStackGet = null;
        boolean blendDelegateUndoStackSize0 = false;

        // 0xf covers all four bits; 0xd (bits 0, 2, 3) selects the redo work and 0xe (bits 1, 2,
        // 3) selects the undo work.
        if ((dirtyFlags & 0xfL) != 0) {
            if ((dirtyFlags & 0xdL) != 0) {
                    if (blendDelegate != null) {
                        blendDelegateRedoStack = blendDelegate.getRedoStackObservable();
                    }
                    // Registering null, as happens when the delegate is null, drops any listener
                    // left on a previous delegate's field.
                    updateRegistration(0, blendDelegateRedoStack);
                    if (blendDelegateRedoStack != null) {
                        blendDelegateRedoStackGet = blendDelegateRedoStack.get();
                    }
                    // clickable only while the redo stack holds entries
                    blendDelegateRedoStackSize0 = ((blendDelegateRedoStackGet != null) ? blendDelegateRedoStackGet.size() : 0) > 0;
            }
            if ((dirtyFlags & 0xeL) != 0) {
                    if (blendDelegate != null) {
                        blendDelegateUndoStack = blendDelegate.getUndoStackObservable();
                    }
                    updateRegistration(1, blendDelegateUndoStack);
                    if (blendDelegateUndoStack != null) {
                        blendDelegateUndoStackGet = blendDelegateUndoStack.get();
                    }
                    // clickable only while the undo stack holds entries
                    blendDelegateUndoStackSize0 = ((blendDelegateUndoStackGet != null) ? blendDelegateUndoStackGet.size() : 0) > 0;
            }
        }
        if ((dirtyFlags & 0xdL) != 0) {
            // Example: a redo stack of 2 entries gives 2 > 0, so imageFirst is clickable; a null
            // delegate, field or list counts as size 0 and leaves it not clickable.
            this.imageFirst.setClickable(blendDelegateRedoStackSize0);
        }
        if ((dirtyFlags & 0xeL) != 0) {
            // The same rule applies to imageSecond with the undo stack. Each button is touched
            // only when its own mask matched, so an undo-only change leaves imageFirst alone.
            this.imageSecond.setClickable(blendDelegateUndoStackSize0);
        }
    }

    // bit 0: redo stack, bit 1: undo stack, bit 2: blend delegate, bit 3: full rebind
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
