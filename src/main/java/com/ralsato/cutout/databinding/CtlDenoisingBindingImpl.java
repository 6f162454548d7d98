/*
 * Builds the concrete binding for ctl_denoising. It maps seven slots and wires the two option
 * views to click listeners that call the DenoisingController. Both listeners report to this
 * object's _internalCallbackOnClick with their own id, and that method switches on the id to
 * choose the controller call. Listeners are attached only when the full-rebind bit (0x2) is set,
 * which construction does. Setting a new controller raises bit 0, which executeBindings does not
 * act on. That is enough, because the click handler reads the current controller on each click.
 */
package com.ralsato.cutout.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.ralsato.common_ui.seekbar.IndicatorSeekBar;
import com.ralsato.common_ui.selection.SelImageView;
import com.ralsato.cutout.BR;
import com.ralsato.cutout.R;
import com.ralsato.cutout.controller.DenoisingController;

import callback.ClickCallbackListener;

public class CtlDenoisingBindingImpl extends CtlDenoisingBinding implements ClickCallbackListener.ClickCallback {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        // Slots 3 to 6 come from ids. The option views take slots 1 and 2, and the private
        // constructor casts them as optionTwoView and optionOneView, while slot 0 is the root. A
        // count of 7 covers slots 0 to 6.
        sViewsWithIds.put(R.id.background, 3);
        sViewsWithIds.put(R.id.Guideline, 4);
        sViewsWithIds.put(R.id.tv_tolerance, 5);
        sViewsWithIds.put(R.id.isb_tolerance, 6);
    }

    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener callbackOne;
    /**
     * Each listener carries the id (1 or 2) that _internalCallbackOnClick switches on, and each is
     * made once in the constructor.
     */
    @Nullable
    private final android.view.View.OnClickListener callbackTwo;

    public CtlDenoisingBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private CtlDenoisingBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 2 becomes optionOneView and slot 1 becomes optionTwoView. The parent's parameter
        // order decides which cast feeds which field.
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.Guideline) bindings[4]
            , (android.view.View) bindings[3]
            , (com.ralsato.common_ui.seekbar.IndicatorSeekBar) bindings[6]
            , (com.ralsato.common_ui.selection.SelImageView) bindings[2]
            , (com.ralsato.common_ui.selection.SelImageView) bindings[1]
            , (android.widget.TextView) bindings[5]
            );
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        // Clears the tags of the root and both option views after mapping, then stores this
        // binding on the root for later lookup.
        this.optionOneView.setTag(null);
        this.optionTwoView.setTag(null);
        setRootTag(root);
        // listeners
        callbackOne = new ClickCallbackListener(this, 1);
        callbackTwo = new ClickCallbackListener(this, 2);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 1 (0x2) requests the full rebind that attaches the listeners. It replaces
                // the all-ones initial value.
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
        // Only BR.denoising is handled. Any other id returns false and leaves mDenoising
        // unchanged.
        if (BR.denoising == variableId) {
            setDenoising((com.ralsato.cutout.controller.DenoisingController) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setDenoising(@Nullable com.ralsato.cutout.controller.DenoisingController Denoising) {
        this.mDenoising = Denoising;
        synchronized(this) {
            // Bit 0 marks that the controller changed. executeBindings checks only bit 1, so this
            // pass clears the flags without reattaching listeners.
            mDirtyFlags |= 0x1L;
        }
        // Tells property observers of the binding that denoising changed, then schedules
        // executeBindings.
        notifyPropertyChanged(BR.denoising);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copies and clears the flags under the lock, so a bit set by another thread after
            // this point triggers its own rebind.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        if ((dirtyFlags & 0x2L) != 0) {
            // optionOneView gets callbackTwo (id 2), so a click on it runs refreshRedoState.
            // optionTwoView gets callbackOne (id 1), so a click on it runs refreshUndoState.
            this.optionOneView.setOnClickListener(callbackTwo);
            this.optionTwoView.setOnClickListener(callbackOne);
        }
    }
    // Listener Stub Implementations
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        com.ralsato.cutout.controller.DenoisingController denoising = mDenoising;
        // denoising != null
        boolean denoisingJavaLangObjectNull = false;

        // With a null controller, both cases skip the call and the click does nothing. An id other
        // than 1 or 2 matches no case.
        switch(sourceId) {
            case 1: {
                denoisingJavaLangObjectNull = (denoising) != (null);
                if (denoisingJavaLangObjectNull) {
                    denoising.refreshUndoState();
                }
                break;
            }
            case 2: {
                denoisingJavaLangObjectNull = (denoising) != (null);
                if (denoisingJavaLangObjectNull) {
                    denoising.refreshRedoState();
                }
                break;
            }
        }
    }
    // dirty flag; bit 0: denoising changed, bit 1: full rebind
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
