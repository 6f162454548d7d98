/*
 * Concrete binding that locates the layout's views and hands them to the parent's fields. The
 * static sViewsWithIds table pairs each view id with a slot in the array that mapBindings fills
 * while walking the view tree, and slot 0 holds the root ConstraintLayout. The private constructor
 * casts each slot to the field's type, so the table and the casts must stay in step. Because no
 * variables or observed fields exist, the dirty flags track a single bit and executeBindings only
 * clears it.
 */
package com.ralbenex.editvideo.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.ralbenex.editvideo.R;

public class ActivityEditVideoGreenBindingImpl extends ActivityEditVideoGreenBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Slots 1 to 20 must be unique and below the 21 passed to mapBindings, because slot 0 is
        // reserved for the root.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.header_layout, 1);
        sViewsWithIds.put(R.id.back, 2);
        sViewsWithIds.put(R.id.save, 3);
        sViewsWithIds.put(R.id.playComponent, 4);
        sViewsWithIds.put(R.id.videoView, 5);
        sViewsWithIds.put(R.id.transformImageView, 6);
        sViewsWithIds.put(R.id.ib_play, 7);
        sViewsWithIds.put(R.id.tsb_play_progress_bar, 8);
        sViewsWithIds.put(R.id.label_change_color, 9);
        sViewsWithIds.put(R.id.sw_change_result, 10);
        sViewsWithIds.put(R.id.colorChangeListView, 11);
        sViewsWithIds.put(R.id.tsb_sensitivity, 12);
        sViewsWithIds.put(R.id.tsb_smoothness, 13);
        sViewsWithIds.put(R.id.hd1, 14);
        sViewsWithIds.put(R.id.label_replace_bg, 15);
        sViewsWithIds.put(R.id.btn_choose_img_replace_bg, 16);
        sViewsWithIds.put(R.id.bgReplaceListView, 17);
        sViewsWithIds.put(R.id.gl_left, 18);
        sViewsWithIds.put(R.id.gl_right, 19);
        sViewsWithIds.put(R.id.btn_change_video, 20);
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public ActivityEditVideoGreenBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 21 is the root plus the 20 id'd views; adding a view with an id means raising this count
        // and adding a table entry.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 21, sIncludes, sViewsWithIds));
    }
    private ActivityEditVideoGreenBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each cast reads the slot given by the table, for example back comes from bindings[2]
        // because R.id.back maps to 2.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[2]
            , (androidx.recyclerview.widget.RecyclerView) bindings[17]
            , (com.ralsato.common_ui.selection.SelTextView) bindings[20]
            , (android.widget.ImageView) bindings[16]
            , (androidx.recyclerview.widget.RecyclerView) bindings[11]
            , (androidx.constraintlayout.widget.Guideline) bindings[18]
            , (androidx.constraintlayout.widget.Guideline) bindings[19]
            , (android.view.View) bindings[14]
            , (android.widget.RelativeLayout) bindings[1]
            , (com.ralsato.common_ui.selection.SelImageView) bindings[7]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[15]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[4]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.Switch) bindings[10]
            , (com.ralbenex.editvideo.widget.BlendImageView) bindings[6]
            , (com.ralsato.common_ui.rangeseekbar.TextRangeSeekbar) bindings[8]
            , (com.ralsato.common_ui.rangeseekbar.TextRangeSeekbar) bindings[12]
            , (com.ralsato.common_ui.rangeseekbar.TextRangeSeekbar) bindings[13]
            , (com.ralbenex.editvideo.widget.VideoView) bindings[5]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clears the root's tag before setRootTag attaches this binding to the root view.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Schedules a rebind and sets the flags to 0x1, so hasPendingBindings reports true until
        // executeBindings runs.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Reads and writes of mDirtyFlags are all synchronized on this, so a rebind request and an
        // execute on different threads see a consistent value.
        synchronized(this) {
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
        // Returns true for every variableId and ignores the variable, since nothing here stores
        // one.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed, so no field change ever triggers a rebind.
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // No expressions are bound, so executing bindings amounts to clearing the flags.
            mDirtyFlags = 0;
        }
    }
    /**
     * Starts with all bits set so a binding counts as pending before the constructor's
     * invalidateAll narrows the flags to 0x1.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
