/*
 * Implements the T-shirt chooser binding for a layout that has views but no variables or
 * expressions. The constructor resolves twelve slots in one mapBindings pass, hands slots 1 to 11
 * to the base class, and keeps slot 0, the root, for itself. The dirty-flag methods follow the
 * ViewDataBinding contract, but executeBindings only clears the flag, so a rebind changes no view.
 */
package com.ralbenex.design.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.ralbenex.design.R;
import com.ralbenex.design.widgets.custom_view.ClipViewPager;

public class ProductFragmentChooseTShirtBindingImpl extends ProductFragmentChooseTShirtBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Each layout id maps to a slot in the 12-slot array; slot 0 is the root and is not
        // listed.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.header, 1);
        sViewsWithIds.put(R.id.tShirtChooseBack, 2);
        sViewsWithIds.put(R.id.btn_short, 3);
        sViewsWithIds.put(R.id.btn_long, 4);
        sViewsWithIds.put(R.id.ll_Shirt_man, 5);
        sViewsWithIds.put(R.id.vp_Tshirt_man, 6);
        sViewsWithIds.put(R.id.tv_man_type, 7);
        sViewsWithIds.put(R.id.ll_Shirt_Woman, 8);
        sViewsWithIds.put(R.id.vp_Tshirt_woman, 9);
        sViewsWithIds.put(R.id.tv_woman_type, 10);
        sViewsWithIds.put(R.id.pdLoad, 11);
    }
    // views
    @NonNull
    private final RelativeLayout mboundView0;

    public ProductFragmentChooseTShirtBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private ProductFragmentChooseTShirtBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the base constructor's order, not slot order: btnLong is slot 4 and
        // btnShort is slot 3, matching R.id.btn_long and R.id.btn_short above.
        super(bindingComponent, root, 0
            , (TextView) bindings[4]
            , (TextView) bindings[3]
            , (RelativeLayout) bindings[1]
            , (LinearLayout) bindings[5]
            , (LinearLayout) bindings[8]
            , (TextView) bindings[11]
            , (ImageView) bindings[2]
            , (TextView) bindings[7]
            , (TextView) bindings[10]
            , (ClipViewPager) bindings[6]
            , (ClipViewPager) bindings[9]
            );
        this.mboundView0 = (RelativeLayout) bindings[0];
        // Clears the root's tag, which only served to find it; setRootTag then records this
        // binding on the root.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1 is the only flag; it keeps hasPendingBindings true until the next
                // executeBindings.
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
            // There are no variables, yet every id is reported as accepted.
            return true;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked, so this is always false.
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // Resetting the flags is all a pass does, since no view value depends on a binding.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
