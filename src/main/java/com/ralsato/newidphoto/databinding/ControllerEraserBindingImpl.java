/*
 * Concrete binding for the eraser layout, whose seventeen slots (the root at 0 and the sixteen
 * child views at 1 to 16 by id) are filled by mapBindings and handed to the superclass. It has no
 * variables or expressions, so mDirtyFlags only records that a pass is pending and executeBindings
 * clears it. setVariable and onFieldChange do no work.
 */
package com.ralsato.newidphoto.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.ralsato.newidphoto.R;

public class ControllerEraserBindingImpl extends ControllerEraserBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts INCLUDES = null;
    @Nullable
    private static final SparseIntArray VIEWS_WITH_IDS = new SparseIntArray();
    static {
        // Each id gets its own slot from 1 to 16, and adding the root's slot 0 gives the count of
        // 17 passed to mapBindings.
        VIEWS_WITH_IDS.put(R.id.siv_previous, 1);
        VIEWS_WITH_IDS.put(R.id.siv_next, 2);
        VIEWS_WITH_IDS.put(R.id.tv_move_prompt, 3);
        VIEWS_WITH_IDS.put(R.id.color_layout, 4);
        VIEWS_WITH_IDS.put(R.id.aft_size, 5);
        VIEWS_WITH_IDS.put(R.id.isb_size, 6);
        VIEWS_WITH_IDS.put(R.id.aft_soft, 7);
        VIEWS_WITH_IDS.put(R.id.isb_soft, 8);
        VIEWS_WITH_IDS.put(R.id.aft_offset, 9);
        VIEWS_WITH_IDS.put(R.id.isb_offset, 10);
        VIEWS_WITH_IDS.put(R.id.siv_eraser, 11);
        VIEWS_WITH_IDS.put(R.id.stv_eraser, 12);
        VIEWS_WITH_IDS.put(R.id.siv_recovery, 13);
        VIEWS_WITH_IDS.put(R.id.stv_recovery, 14);
        VIEWS_WITH_IDS.put(R.id.siv_move, 15);
        VIEWS_WITH_IDS.put(R.id.stv_move, 16);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    public ControllerEraserBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 17, INCLUDES, VIEWS_WITH_IDS));
    }
    private ControllerEraserBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The casts follow the superclass parameter order, so the slot indices jump around. For
        // example, aftOffset is slot 9 (R.id.aft_offset), siviNext slot 2, siviPrevious slot 1 and
        // tvMovePrompt slot 3. Changing a slot number in the table above means changing its index
        // here too.
        super(bindingComponent, root, 0
            , (com.ralsato.common_ui.autofit.AutoFitTextView) bindings[9]
            , (com.ralsato.common_ui.autofit.AutoFitTextView) bindings[5]
            , (com.ralsato.common_ui.autofit.AutoFitTextView) bindings[7]
            , (com.ralsato.newidphoto.widget.ColorConstraintLayout) bindings[4]
            , (com.ralsato.common_ui.seekbar.IndicatorSeekBar) bindings[10]
            , (com.ralsato.common_ui.seekbar.IndicatorSeekBar) bindings[6]
            , (com.ralsato.common_ui.seekbar.IndicatorSeekBar) bindings[8]
            , (com.ralsato.common_ui.selection.SelImageView) bindings[11]
            , (com.ralsato.common_ui.selection.SelImageView) bindings[15]
            , (com.ralsato.common_ui.selection.SelImageView) bindings[2]
            , (com.ralsato.common_ui.selection.SelImageView) bindings[1]
            , (com.ralsato.common_ui.selection.SelImageView) bindings[13]
            , (com.ralsato.common_ui.selection.SelTextView) bindings[12]
            , (com.ralsato.common_ui.selection.SelTextView) bindings[16]
            , (com.ralsato.common_ui.selection.SelTextView) bindings[14]
            , (com.ralsato.common_ui.autofit.AutoFitTextView) bindings[3]
            );
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1 is the only flag bit this binding uses.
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
        boolean variableSet = true;
            // Returns true for every id even though nothing is stored.
            return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        // Clears all bits under the lock, so hasPendingBindings stays false until the next
        // invalidateAll.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
