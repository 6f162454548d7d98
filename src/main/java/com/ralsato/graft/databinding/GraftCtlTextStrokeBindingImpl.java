/*
 * Mirrors the stroke span's enabled state and width into the stroke panel's switch and seek bar.
 * Setting the delegate observer, or a whole-object change on it, sets bit 0x1, and invalidateAll
 * sets 0x4. executeBindings acts when either bit passes mask 0x5. It reads the observer's value,
 * then the delegate's background-and-stroke span, then that span's two stroke fields. The stroke
 * controller is stored without marking anything dirty, and no binding here reads it.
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

public class GraftCtlTextStrokeBindingImpl extends GraftCtlTextStrokeBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // The rv_stroke_color view is found by id into slot 3 and becomes recyclerView, so its tag
        // is left alone below.
        sViewsWithIds.put(R.id.rv_stroke_color, 3);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public GraftCtlTextStrokeBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Four slots: the root is 0, the switch 1, the seek bar 2 and the recycler view 3.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private GraftCtlTextStrokeBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , (androidx.recyclerview.widget.RecyclerView) bindings[3]
            , (androidx.appcompat.widget.SwitchCompat) bindings[1]
            , (com.ralsato.common_ui.TextSeekBar) bindings[2]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.switchView.setTag(null);
        this.strokeSeekBar.setTag(null);
        setRootTag(root);
        // Starting dirty with 0x4 makes the first pass set the switch off and the bar to 0, even
        // with no observer.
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
            // Any nonzero bits mean a pass is due.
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
        else if (BR.strokeController == variableId) {
            setStrokeController((com.ralsato.graft.controller.text.TextStrokeController) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setDelegateObserver(@Nullable com.ralsato.graft.controller.text.TextController.DelegateObserver DelegateObserver) {
        // Registers the observer in slot 0, so its change notifications arrive at onFieldChange
        // with localFieldId 0.
        updateRegistration(0, DelegateObserver);
        this.mDelegateObserver = DelegateObserver;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.delegateObserver);
        super.requestRebind();
    }
    @Override
    public void setStrokeController(@Nullable com.ralsato.graft.controller.text.TextStrokeController StrokeController) {
        // No dirty bit and no rebind request are set, since nothing in executeBindings reads the
        // controller.
        this.mStrokeController = StrokeController;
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
        // Only whole-object notifications mark the stroke bindings dirty.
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
        synchronized(this) {
            // Flags are snapshotted and cleared under the lock, so a change during the pass
            // triggers another one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        androidx.databinding.ObservableField delegateObserver = mDelegateObserver;
        TextDelegate delegateObserverGet = null;
        // The stroke values come from getTextBgColorAndStrokeSpan rather than from getTextSpan.
        TextSpan delegateObserverGetGetTextBgColorAndStrokeSpan = null;
        boolean delegateObserverGetGetTextBgColorAndStrokeSpanIsStrokeEnabled = false;
        float delegateObserverGetGetTextBgColorAndStrokeSpanStrokeWidth = 0f;

        if ((dirtyFlags & 0x5L) != 0) {

                if (delegateObserver != null) {
                    // read delegateObserver.get()
                    delegateObserverGet = (TextDelegate) delegateObserver.get();
                }

                if (delegateObserverGet != null) {
                    // read delegateObserver.get().getTextBgColorAndStrokeSpan()
                    delegateObserverGetGetTextBgColorAndStrokeSpan = delegateObserverGet.getTextBgColorAndStrokeSpan();
                }

                // If any link in the chain is null, the defaults false and 0f are applied instead.
                if (delegateObserverGetGetTextBgColorAndStrokeSpan != null) {
                    delegateObserverGetGetTextBgColorAndStrokeSpanIsStrokeEnabled = delegateObserverGetGetTextBgColorAndStrokeSpan.isStrokeEnabled();
                    delegateObserverGetGetTextBgColorAndStrokeSpanStrokeWidth = delegateObserverGetGetTextBgColorAndStrokeSpan.getStrokeWidth();
                }
        }
        // Example: a change notification on the observer sets 0x1, 0x1 & 0x5 = 1, and both views
        // are refreshed.
        if ((dirtyFlags & 0x5L) != 0) {
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.switchView, delegateObserverGetGetTextBgColorAndStrokeSpanIsStrokeEnabled);
            com.ralsato.common_ui.TextSeekBarBindings.setIsbProgress(this.strokeSeekBar, delegateObserverGetGetTextBgColorAndStrokeSpanStrokeWidth);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
