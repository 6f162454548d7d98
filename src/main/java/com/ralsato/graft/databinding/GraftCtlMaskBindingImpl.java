/*
 * Binds a layout whose root is a ConstraintLayout holding one IndicatorSeekBar, two RecyclerViews
 * and one SelImageView, and exposes those views without binding any data to them. The public
 * constructor collects the views into a five-slot array. The private one hands them to the parent
 * and schedules a first pass. The dirty-flag methods only track whether that pass has run.
 */
package com.ralsato.graft.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.ralsato.common_ui.seekbar.IndicatorSeekBar;
import com.ralsato.common_ui.selection.SelImageView;
import com.ralsato.graft.R;

public class GraftCtlMaskBindingImpl extends GraftCtlMaskBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each view id to its slot in the bindings array; slot 0 is read back as the root
        // ConstraintLayout.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.isb_graft_fuse_edge, 1);
        sViewsWithIds.put(R.id.rv_mask_title, 2);
        sViewsWithIds.put(R.id.siv_reset, 3);
        sViewsWithIds.put(R.id.rv_mask_content, 4);
    }
    // views
    @NonNull
    private final ConstraintLayout mboundView0;

    public GraftCtlMaskBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private GraftCtlMaskBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Views are passed in parent-constructor order, not slot order: bindings[4] comes before
        // bindings[2]. The 0 means no observable fields are registered.
        super(bindingComponent, root, 0
            , (IndicatorSeekBar) bindings[1]
            , (RecyclerView) bindings[4]
            , (RecyclerView) bindings[2]
            , (SelImageView) bindings[3]
            );
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
    /**
     * Starts at -1 so hasPendingBindings reports true even before the constructor's invalidateAll
     * sets it to 1; executeBindings resets it to 0.
     */
    private long mDirtyFlags = -1L;
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        return true;
    }
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
