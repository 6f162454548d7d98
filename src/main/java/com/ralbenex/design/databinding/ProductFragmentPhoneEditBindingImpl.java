/*
 * Concrete binding for the phone edit layout: it resolves the tagged views once, hands them to the
 * parent constructor and keeps a dirty flag that the binding lifecycle reads. The static table
 * pairs each view id with a slot index, and mapBindings fills a 20-slot array from the inflated
 * tree, with slot 0 holding the root. The layout has no variables or observable fields, so a
 * rebind only clears the flag.
 */
package com.ralbenex.design.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.ralbenex.design.R;

public class ProductFragmentPhoneEditBindingImpl extends ProductFragmentPhoneEditBinding {

    /**
     * No included layouts are declared, so null goes to mapBindings.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each view id to its slot; slots 1 to 19 are taken and 0 is left for the root, which
        // is why mapBindings is asked for 20. A new view needs the next free slot, a larger count
        // and a matching cast in the constructor.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.header, 1);
        sViewsWithIds.put(R.id.rlEditProductHeader, 2);
        sViewsWithIds.put(R.id.ivEditProductBack, 3);
        sViewsWithIds.put(R.id.ivEditProductConfirm, 4);
        sViewsWithIds.put(R.id.toolHeader, 5);
        sViewsWithIds.put(R.id.tool_close, 6);
        sViewsWithIds.put(R.id.tool_title, 7);
        sViewsWithIds.put(R.id.tool_confirm, 8);
        sViewsWithIds.put(R.id.editView, 9);
        sViewsWithIds.put(R.id.phoneTypeList, 10);
        sViewsWithIds.put(R.id.phoneBrandList, 11);
        sViewsWithIds.put(R.id.llTools, 12);
        sViewsWithIds.put(R.id.tool_Filter, 13);
        sViewsWithIds.put(R.id.tool_adjustment, 14);
        sViewsWithIds.put(R.id.tool_crop, 15);
        sViewsWithIds.put(R.id.tool_rotate, 16);
        sViewsWithIds.put(R.id.tool_type, 17);
        sViewsWithIds.put(R.id.scaleSB, 18);
        sViewsWithIds.put(R.id.flTool, 19);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout rootView;

    public ProductFragmentPhoneEditBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The views are mapped inside the argument to this(...) because no statement may run
        // before a delegating constructor call.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 20, sIncludes, sViewsWithIds));
    }
    private ProductFragmentPhoneEditBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each slot is cast to the type of the field it feeds, in the parent's parameter order;
        // for example editView reads slot 9 and flTool reads slot 19. If a slot and its cast
        // disagree, the wrong view lands in a field or a ClassCastException is thrown. The 0 means
        // no observable fields.
        super(bindingComponent, root, 0
            , (com.ralbenex.design.phone.custom_view.EditCreativeHardShellView) bindings[9]
            , (android.widget.FrameLayout) bindings[19]
            , (android.widget.RelativeLayout) bindings[1]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.LinearLayout) bindings[12]
            , (androidx.recyclerview.widget.RecyclerView) bindings[11]
            , (androidx.recyclerview.widget.RecyclerView) bindings[10]
            , (android.widget.RelativeLayout) bindings[2]
            , (com.ralbenex.design.phone.custom_view.VerticalSeekBar) bindings[18]
            , (android.widget.ImageView) bindings[14]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.ImageView) bindings[8]
            , (android.widget.ImageView) bindings[15]
            , (android.widget.ImageView) bindings[13]
            , (android.widget.RelativeLayout) bindings[5]
            , (android.widget.ImageView) bindings[16]
            , (android.widget.TextView) bindings[7]
            , (android.widget.ImageView) bindings[17]
            );
        // Slot 0 is the root, a RelativeLayout in this layout; the cast fails if the layout's root
        // type changes.
        this.rootView = (android.widget.RelativeLayout) bindings[0];
        // Clearing the tag and then calling setRootTag leaves the root tagged with this binding,
        // so DataBindingUtil.getBinding on that view can find it.
        this.rootView.setTag(null);
        setRootTag(root);
        // Leaves a pending rebind, so executeBindings runs once after creation.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Replaces all flag bits with 1 under the lock; requestRebind then asks the base class to
        // schedule executeBindings instead of running it here.
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Read under the same lock as the writers, and any nonzero value counts as pending.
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
        // Nothing observable is registered, so a change here never triggers a rebind.
        return false;
    }

    @Override
    public void executeBindings() {
        // Only resets the flag, because the layout has no expressions to write into its views.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
