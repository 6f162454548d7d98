/*
 * Concrete binding for the filter layout, which has no variables and no observables. The
 * constructor maps the root and seven views with ids into an eight-slot array and hands them to
 * the base class. invalidateAll marks bit 0x1 and requests a rebind. executeBindings only clears
 * that bit, because no view here depends on data.
 */
package com.ralsato.graft.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.ralsato.common_ui.magicindicator.MagicIndicator;
import com.ralsato.common_ui.rangeseekbar.TextRangeSeekbar;
import com.ralsato.graft.R;

public class GraftCtlFilterBindingImpl extends GraftCtlFilterBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.ll_filter_range, 1);
        sViewsWithIds.put(R.id.sb_val1, 2);
        sViewsWithIds.put(R.id.sb_val2, 3);
        sViewsWithIds.put(R.id.sb_val3, 4);
        sViewsWithIds.put(R.id.sb_val4, 5);
        sViewsWithIds.put(R.id.magic_indicator, 6);
        sViewsWithIds.put(R.id.vp_filter, 7);
    }
    @NonNull
    private final ConstraintLayout mboundView0;

    public GraftCtlFilterBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private GraftCtlFilterBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local fields, since nothing is observed.
        super(bindingComponent, root, 0
            , (LinearLayout) bindings[1]
            , (MagicIndicator) bindings[6]
            , (TextRangeSeekbar) bindings[2]
            , (TextRangeSeekbar) bindings[3]
            , (TextRangeSeekbar) bindings[4]
            , (TextRangeSeekbar) bindings[5]
            , (ViewPager) bindings[7]
            );
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x1 is the only flag, and it replaces the all-ones start value set by the
                // field initializer.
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
        // Reports every variable id as accepted while storing nothing.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observables are registered, so no change ever asks for a rebind.
        return false;
    }

    @Override
    public void executeBindings() {
        // Clearing the flag is all this method does, and afterwards hasPendingBindings returns
        // false.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
