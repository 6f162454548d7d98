/*
 * Binds a layout holding a switch, a TextSeekBar and a RecyclerView to an observable text
 * delegate, so the views show the background-color span's visibility and alpha. Setters and
 * field-change callbacks set bits in mDirtyFlags and request a rebind. executeBindings later
 * copies and clears those bits, reads the delegate's TextBgColorSpan, and writes the switch state
 * and the seek-bar progress. Only the switch and seek bar are written; the RecyclerView is looked
 * up by id and handed to the base class untouched.
 */
package com.ralsato.graft.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.ralsato.graft.BR;
import com.ralsato.graft.R;

import span.TextBgColorSpan;

public class GraftCtlTextBackgroundColorBindingImpl extends GraftCtlTextBackgroundColorBinding  {

    /**
     * No included layouts, so mapBindings has no include slots to fill.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Reserves slot 3 of the bindings array for the view with id rv_color, which the
        // constructor casts to RecyclerView.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.rv_color, 3);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public GraftCtlTextBackgroundColorBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Asks mapBindings for four slots, 0 to 3, from the inflated root; the private constructor
        // then casts each slot to its view type.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private GraftCtlTextBackgroundColorBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the count of observable local fields, matching the single slot that
        // setDelegateObserver registers as field 0.
        super(bindingComponent, root, 1
            , (androidx.recyclerview.widget.RecyclerView) bindings[3]
            , (androidx.appcompat.widget.SwitchCompat) bindings[1]
            , (com.ralsato.common_ui.TextSeekBar) bindings[2]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Tags on bound views are cleared once mapBindings has read them.
        this.mboundView0.setTag(null);
        this.toggleSwitch.setTag(null);
        this.seekBar.setTag(null);
        setRootTag(root);
        // Marks everything dirty, so the first executeBindings writes the switch and seek bar even
        // before any observer is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, so earlier bits collapse into the single invalidate-all
                // bit 0x4, which the 0x5 mask in executeBindings includes.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True while any dirty bit is set; only executeBindings resets the flags to zero.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns false for ids this layout does not declare, so a caller can tell the variable
        // was not taken.
        boolean variableSet = true;
            if (BR.delegateObserver == variableId) {
                setDelegateObserver((com.ralsato.graft.controller.text.TextController.DelegateObserver) variable);
            }
            else if (BR.textBackgroundController == variableId) {
                setTextBackgroundController((com.ralsato.graft.controller.text.TextBackgroundController) variable);
            }
            else {
                variableSet = false;
            }
        return variableSet;
    }

    @Override
    public void setDelegateObserver(@Nullable com.ralsato.graft.controller.text.TextController.DelegateObserver DelegateObserver) {
        // Registers the new observer as local field 0, so its later changes reach onFieldChange.
        updateRegistration(0, DelegateObserver);
        this.delegateObserver = DelegateObserver;
        synchronized(this) {
            // Sets bit 0x1 under the same lock that executeBindings uses to read and clear the
            // flags.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.delegateObserver);
        super.requestRebind();
    }
    @Override
    public void setTextBackgroundController(@Nullable com.ralsato.graft.controller.text.TextBackgroundController TextBackgroundController) {
        this.textBackgroundController = TextBackgroundController;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only local field 0, the delegate observer, is registered, so any other id returns false.
        switch (localFieldId) {
            case 0 :
                return onDelegateObserverChanged((com.ralsato.graft.controller.text.TextController.DelegateObserver) object, fieldId);
        }
        return false;
    }
    private boolean onDelegateObserverChanged(com.ralsato.graft.controller.text.TextController.DelegateObserver DelegateObserver, int fieldId) {
        // Only BR._all changes mark the observer dirty; any other field id returns false and
        // requests no rebind.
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
            // Copy and clear happen together under the lock, so a change that arrives during the
            // view writes below sets a fresh bit and another rebind, and is not lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // DelegateObserver is an ObservableField, so its current value is read through get() and
        // cast to TextDelegate.
        androidx.databinding.ObservableField<?> DelegateObserver = delegateObserver;
        com.ralsato.graft.blend.delegate.TextDelegate DelegateObserverJavaLangObjectNull = null;
        boolean toggleSwitchChecked = false;
        int textSeekBarProgress = 0;
        TextBgColorSpan DelegateObserverTextBgColorSpan = null;

        // 0x5 covers delegateObserver (0x1) or invalidate all (0x4). For example, flags of 0x1
        // after setDelegateObserver give 0x1 & 0x5 = 1, so the values are recomputed.
        if ((dirtyFlags & 0x5L) != 0) {



                    if (DelegateObserver != null) {
                        // read DelegateObserver.get()
                        DelegateObserverJavaLangObjectNull = (com.ralsato.graft.blend.delegate.TextDelegate) DelegateObserver.get();
                    }


                    // A null observer, delegate or span leaves the defaults, so the switch ends up
                    // unchecked and the progress is 0.
                    if (DelegateObserverJavaLangObjectNull != null) {
                        // read DelegateObserver.get().getTextBgColorSpan()
                        DelegateObserverTextBgColorSpan = DelegateObserverJavaLangObjectNull.getTextBgColorSpan();
                    }


                    if (DelegateObserverTextBgColorSpan != null) {
                        // read DelegateObserver.get().getTextBgColorSpan().isVisible()
                        toggleSwitchChecked = DelegateObserverTextBgColorSpan.isVisible();
                        // read DelegateObserver.get().getTextBgColorSpan().getAlpha()
                        textSeekBarProgress = DelegateObserverTextBgColorSpan.getAlpha();
                    }
        }
        // Uses the same mask as above, so the views are written exactly when the values were
        // recomputed, including when they are the defaults.
        if ((dirtyFlags & 0x5L) != 0) {

            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.toggleSwitch, toggleSwitchChecked);
            com.ralsato.common_ui.TextSeekBarBindings.setIsbProgress(this.seekBar, textSeekBarProgress);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): delegateObserver
        flag 2 (0x4L): invalidate all
    flag mapping end*/
}
