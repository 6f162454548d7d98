/*
 * Concrete binding for controller_whitening. mapBindings fills a two-slot array, the root
 * ConstraintLayout at 0 and the seek bar at 1, and the constructor hands the seek bar to the
 * parent. The viewModel variable arrives through setViewModel directly or by id through
 * setVariable. Either path stores it, raises dirty bit 0, notifies observers of BR.viewModel and
 * schedules a rebind. executeBindings then clears the bits without writing to any view, so the
 * controller is only stored.
 */
package com.ralsato.newidphoto.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.ralsato.newidphoto.R;

/**
 * Maps controller_whitening into its 2 slots; the layout has no variables or expressions.
 */
public class ControllerWhiteningBindingImpl extends ControllerWhiteningBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // isb_whitening goes to slot 1, the index the constructor casts to IndicatorSeekBar.
        sViewsWithIds.put(R.id.isb_whitening, 1);
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public ControllerWhiteningBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 2 slots: the root plus the seek bar.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private ControllerWhiteningBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.ralsato.common_ui.seekbar.IndicatorSeekBar) bindings[1]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clears the root's tag before setRootTag stores this binding on the view.
        this.mboundView0.setTag(null);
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
        // Only viewModel (23) is accepted; any other id returns false. A value of another type
        // fails the cast.
        if (com.ralsato.newidphoto.BR.viewModel == variableId) {
            setViewModel((com.ralsato.newidphoto.controller.beauty.WhiteningController) variable);
            return true;
        }
        return false;
    }

    public void setViewModel(@Nullable com.ralsato.newidphoto.controller.beauty.WhiteningController viewModel) {
        this.mViewModel = viewModel;
        synchronized(this) {
            // OR keeps any bits already pending; bit 0 is the only one defined.
            mDirtyFlags |= 0x1L;
        }
        // Tells callbacks registered on this binding that viewModel changed.
        notifyPropertyChanged(com.ralsato.newidphoto.BR.viewModel);
        // Schedules executeBindings rather than running it at once.
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Resets the flags under the lock; no view receives a value.
            mDirtyFlags = 0;
        }
    }

    /**
     * All bits set at first, so hasPendingBindings is true before the first executeBindings.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
