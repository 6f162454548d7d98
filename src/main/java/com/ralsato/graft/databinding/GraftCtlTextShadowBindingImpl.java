/*
 * Keeps the shadow panel's switch and three seek bars in step with the shadow fields of the
 * current text span. Only the delegate observer drives the views. Its setter and its whole-object
 * change notifications set bit 0x1, invalidateAll sets 0x4, and executeBindings acts when either
 * bit passes mask 0x5. The shadow controller is only stored, with no dirty bit and no rebind, and
 * no binding here reads it.
 */
package com.ralsato.graft.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import app.span.TextSpan;

import com.ralsato.graft.BR;
import com.ralsato.graft.R;
import com.ralsato.graft.blend.delegate.TextDelegate;

public class GraftCtlTextShadowBindingImpl extends GraftCtlTextShadowBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps the view with id shadow_color to slot 5, which becomes recyclerView. Unlike the
        // tagged views, its tag is not reset below.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.shadow_color, 5);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public GraftCtlTextShadowBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Six slots: 0 is the root, 1 to 4 hold the switch and the seek bars, and 5 holds the
        // recycler view.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private GraftCtlTextShadowBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The slot order differs from the parameter order: the switch is slot 1 and the seek bars
        // are slots 2 to 4.
        super(bindingComponent, root, 1
            , (androidx.recyclerview.widget.RecyclerView) bindings[5]
            , (com.ralsato.common_ui.TextSeekBar) bindings[2]
            , (com.ralsato.common_ui.TextSeekBar) bindings[3]
            , (com.ralsato.common_ui.TextSeekBar) bindings[4]
            , (androidx.appcompat.widget.SwitchCompat) bindings[1]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.seekBarFirst.setTag(null);
        this.seekBarSecond.setTag(null);
        this.seekBarThird.setTag(null);
        this.switchView.setTag(null);
        setRootTag(root);
        // Bit 0x4 set here makes the first pass fill the views even if no observer is ever set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts as a pending pass.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns false for variable ids this layout does not declare.
        boolean variableSet = true;
        if (BR.delegateObserver == variableId) {
            setDelegateObserver((com.ralsato.graft.controller.text.TextController.DelegateObserver) variable);
        }
        else if (BR.shadowController == variableId) {
            setShadowController((com.ralsato.graft.controller.text.TextShadowController) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setDelegateObserver(@Nullable com.ralsato.graft.controller.text.TextController.DelegateObserver DelegateObserver) {
        // Slot 0 is the only observable slot, matching the count of 1 passed to the superclass.
        updateRegistration(0, DelegateObserver);
        this.mDelegateObserver = DelegateObserver;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.delegateObserver);
        super.requestRebind();
    }
    @Override
    public void setShadowController(@Nullable com.ralsato.graft.controller.text.TextShadowController ShadowController) {
        // Because it is stored without a dirty bit, setting a new controller starts no rebind.
        this.mShadowController = ShadowController;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeDelegateObserver((com.ralsato.graft.controller.text.TextController.DelegateObserver) object, fieldId);
        }
        return false;
    }
    private boolean onChangeDelegateObserver(com.ralsato.graft.controller.text.TextController.DelegateObserver DelegateObserver, int fieldId) {
        // Only BR._all notifications set bit 0x1; any other field id is ignored and returns false.
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Flags are taken and cleared under the lock, so changes made during the pass are kept for
        // the next one.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        androidx.databinding.ObservableField delegateObserver = mDelegateObserver;
        TextDelegate delegateObserverGet = null;
        TextSpan delegateObserverGetGetTextSpan = null;
        // These defaults apply whenever the observer, its value or the span is null: the switch is
        // off and all three bars are at 0.
        float delegateObserverGetGetTextSpanShadowRadius = 0f;
        float delegateObserverGetGetTextSpanShadowDx = 0f;
        float delegateObserverGetGetTextSpanShadowDy = 0f;
        boolean delegateObserverGetGetTextSpanIsShadowEnabled = false;

        if ((dirtyFlags & 0x5L) != 0) {

                if (delegateObserver != null) {
                    // read delegateObserver.get()
                    delegateObserverGet = (TextDelegate) delegateObserver.get();
                }

                if (delegateObserverGet != null) {
                    // read delegateObserver.get().getTextSpan()
                    delegateObserverGetGetTextSpan = delegateObserverGet.getTextSpan();
                }

                if (delegateObserverGetGetTextSpan != null) {
                    delegateObserverGetGetTextSpanShadowRadius = delegateObserverGetGetTextSpan.getShadowRadius();
                    delegateObserverGetGetTextSpanIsShadowEnabled = delegateObserverGetGetTextSpan.isShadowEnabled();
                    delegateObserverGetGetTextSpanShadowDx = delegateObserverGetGetTextSpan.getShadowDx();
                    delegateObserverGetGetTextSpanShadowDy = delegateObserverGetGetTextSpan.getShadowDy();
                }
        }
        // Example: after only setShadowController the flags stay 0, so nothing here runs. After
        // setDelegateObserver the flags are 0x1, and 0x1 & 0x5 = 1, so all four views update.
        if ((dirtyFlags & 0x5L) != 0) {
            // The first bar shows the span's Dx, the second its Dy and the third its shadow
            // radius; the switch mirrors isShadowEnabled.
            com.ralsato.common_ui.TextSeekBarBindings.setIsbProgress(this.seekBarFirst, delegateObserverGetGetTextSpanShadowDx);
            com.ralsato.common_ui.TextSeekBarBindings.setIsbProgress(this.seekBarSecond, delegateObserverGetGetTextSpanShadowDy);
            com.ralsato.common_ui.TextSeekBarBindings.setIsbProgress(this.seekBarThird, delegateObserverGetGetTextSpanShadowRadius);
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.switchView, delegateObserverGetGetTextSpanIsShadowEnabled);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
