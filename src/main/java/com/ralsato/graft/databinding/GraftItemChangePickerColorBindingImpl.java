/*
 * Finds the views of the picker color item and wires them into GraftItemChangePickerColorBinding.
 * Slot 1 holds the image, slot 2 holds the AutoFitTextView found by R.id.name, and slot 0 holds
 * the CardConstraintLayout root, which this class keeps privately as cardLayout. Construction goes
 * through mapBindings with three slots and then calls invalidateAll. The only state is
 * mDirtyFlags, guarded by this object's monitor: it is set when a rebind is requested and cleared
 * by executeBindings, and since there are no variables, a rebind changes no view.
 */
package com.ralsato.graft.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.ralsato.common_ui.autofit.AutoFitTextView;
import com.ralsato.common_ui.card.CardConstraintLayout;
import com.ralsato.graft.R;

public class GraftItemChangePickerColorBindingImpl extends GraftItemChangePickerColorBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.image, 1);
        sViewsWithIds.put(R.id.name, 2);
    }
    /**
     * A value of -1 marks everything dirty from the start, and invalidateAll in the constructor
     * then narrows it to bit 0x1; either value makes hasPendingBindings return true.
     */
    private long mDirtyFlags = -1L;
    // views
    @NonNull
    private final CardConstraintLayout cardLayout;

    public GraftItemChangePickerColorBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private GraftItemChangePickerColorBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (ImageView) bindings[1]
            , (AutoFitTextView) bindings[2]
            );
        // The root at slot 0 is kept here because the superclass constructor takes only the image
        // and the title.
        this.cardLayout = (CardConstraintLayout) bindings[0];
        this.cardLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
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
        // Accepts any variable id and stores nothing, because this binding has no variables, so
        // callers get true in every case.
        boolean variableSet = true;
        return variableSet;
    }


    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, since the local field count is 0, so no field
        // change can mark the binding dirty.
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }

}
