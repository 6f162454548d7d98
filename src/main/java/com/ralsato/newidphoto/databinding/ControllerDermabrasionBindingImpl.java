/*
 * Concrete binding for the dermabrasion layout, which fills five slots (the root plus two labels
 * and two seek bars) by id and passes the children to the superclass. Only BR.viewModel is
 * accepted as a variable, and setViewModel just stores the controller. No expression reads that
 * controller, so executeBindings has nothing to update and only clears mDirtyFlags.
 */
package com.ralsato.newidphoto.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.ralsato.newidphoto.R;
import com.ralsato.newidphoto.BR;

public class ControllerDermabrasionBindingImpl extends ControllerDermabrasionBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts INCLUDES = null;
    @Nullable
    private static final SparseIntArray VIEWS_WITH_IDS = new SparseIntArray();
    static {
        // The dermabrasion label and bar take slots 1 and 2, the brightness label and bar take
        // slots 3 and 4, and slot 0 is the root.
        VIEWS_WITH_IDS.put(R.id.aft_dermabrasion, 1);
        VIEWS_WITH_IDS.put(R.id.isb_dermabrasion, 2);
        VIEWS_WITH_IDS.put(R.id.aft_brightness, 3);
        VIEWS_WITH_IDS.put(R.id.isb_brightness, 4);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    public ControllerDermabrasionBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, INCLUDES, VIEWS_WITH_IDS));
    }
    private ControllerDermabrasionBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // aftBrightness comes from slot 3, aftDermabrasion from slot 1, isbBrightness from slot 4
        // and isbDermabrasion from slot 2.
        super(bindingComponent, root, 0
            , (com.ralsato.common_ui.autofit.AutoFitTextView) bindings[3]
            , (com.ralsato.common_ui.autofit.AutoFitTextView) bindings[1]
            , (com.ralsato.common_ui.seekbar.IndicatorSeekBar) bindings[4]
            , (com.ralsato.common_ui.seekbar.IndicatorSeekBar) bindings[2]
            );
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 marks a full rebind, and this replaces any earlier flag value instead of
                // adding to it.
                mDirtyFlags = 0x2L;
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
        // Any other id returns false and leaves mViewModel untouched.
        if (BR.viewModel == variableId) {
            setViewModel((com.ralsato.newidphoto.controller.beauty.DermabrasionController) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.ralsato.newidphoto.controller.beauty.DermabrasionController viewModel) {
        // Only the field is written, with no dirty bit, no property notification and no rebind
        // request, unlike setBeauty in the beauty binding.
        this.mViewModel = viewModel;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // Clearing under the lock ends the pending state that invalidateAll set in the
            // constructor.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
