/*
 * Connects ctl_ai_cutout to an AiCutoutPresenter. It observes the presenter's progress
 * ObservableInt and feeds that int into previewImage through DataBindingAdapters.setImageRes. It
 * also attaches a click listener that calls the presenter's toggleInvert. Three dirty bits drive
 * each rebind: 0x1 for the observed int, 0x2 for the model and 0x4 for a full invalidation.
 * onFieldChange, setModel and invalidateAll set bits and request a rebind; executeBindings takes
 * and clears them under the object lock.
 */
package com.ralsato.common_ui.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableInt;
import androidx.databinding.ViewDataBinding;

import com.ralsato.common_ui.BR;
import com.ralsato.common_ui.R;
import com.ralsato.common_ui.imageSeparation.AiCutoutPresenter;

import app.binding.DataBindingAdapters;
import callback.OnClickCallback;

public class CtlAiCutoutBindingImpl extends CtlAiCutoutBinding implements OnClickCallback.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // Each entry maps a view id to its slot in bindings[]. Slots 0 and 1, the root and
        // previewImage, are not in this map; they are the two views whose tags the constructor
        // clears.
        sViewsWithIds.put(R.id.group_effect, 2);
        sViewsWithIds.put(R.id.tv_manual, 3);
        sViewsWithIds.put(R.id.tv_general_effect, 4);
        sViewsWithIds.put(R.id.tv_classification_effect, 5);
        sViewsWithIds.put(R.id.portrait_tv_strength, 6);
        sViewsWithIds.put(R.id.portrait_rsb_refine_edge, 7);
        sViewsWithIds.put(R.id.portrait_tv_white_edge, 8);
        sViewsWithIds.put(R.id.portrait_rsb_remove_white_edge, 9);
        sViewsWithIds.put(R.id.rv_split, 10);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback2;

    /**
     * Starts as -1L, so a binding is pending even before invalidateAll runs.
     */
    private long mDirtyFlags = -1L;

    public CtlAiCutoutBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // There are 11 slots: the root at 0, previewImage at 1, and the mapped ids at 2 through
        // 10.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private CtlAiCutoutBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The count of 1 reserves one observable slot, index 0, which executeBindings registers
        // for strength. The views arrive in the parent's parameter order, for example effectGroup
        // from bindings[2] (R.id.group_effect) and manualText from bindings[3] (R.id.tv_manual).
        super(bindingComponent, root, 1
            , (androidx.constraintlayout.widget.Group) bindings[2]
            , (android.widget.ImageView) bindings[1]
            , (com.ralsato.common_ui.seekbar.IndicatorSeekBar) bindings[7]
            , (com.ralsato.common_ui.seekbar.IndicatorSeekBar) bindings[9]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[8]
            , (androidx.recyclerview.widget.RecyclerView) bindings[10]
            , (com.ralsato.common_ui.selection.SelTextView) bindings[5]
            , (com.ralsato.common_ui.selection.SelTextView) bindings[4]
            , (com.ralsato.common_ui.selection.SelTextView) bindings[3]
            );
        this.previewImage.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // listeners
        mCallback2 = new OnClickCallback(this, 1);
        // Runs after mCallback2 exists, because the 0x4 bit it sets makes executeBindings attach
        // that listener.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets only 0x4, yet 0x4 also falls inside the 0x7 masks, so a full invalidation
                // also re-reads strength and refreshes the image.
                mDirtyFlags = 4L;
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
        if (BR.model == variableId) {
            // A null variable is accepted; any other type than AiCutoutPresenter throws
            // ClassCastException at the cast.
            setModel((AiCutoutPresenter) variable);
        }
        else {
            // Unknown ids return false and leave the model untouched.
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setModel(@Nullable AiCutoutPresenter Model) {
        // The field is assigned before the dirty bit is set, so the next executeBindings reads the
        // new model.
        this.mModel = Model;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.model);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Slot 0 is the one registered by updateRegistration(0, strength) in
                // executeBindings.
                return onStrengthChanged((ObservableInt) object, fieldId);
        }
        return false;
    }
    private boolean onStrengthChanged(ObservableInt Strength, int fieldId) {
        // Only a change reported as BR._all marks strength dirty. Other field ids are
        // ignored.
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
        // The flags are copied and cleared under the lock. Bits set while the views are updating
        // start a fresh pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int strengthGetValue = 0;
        com.ralsato.common_ui.imageSeparation.AiCutoutPresenter model = mModel;
        androidx.databinding.ObservableInt strength = null;

        // Any of the three bits leads to re-reading strength. For example, if only 0x1 is set
        // because the int changed, strength is read again, the listener step is skipped and the
        // image is refreshed.
        if ((dirtyFlags & 0x7L) != 0) {



                if (model != null) {
                    // read model.strength
                    strength = model.getProgressObservable();
                }
                // When the model or its observable is null, strength is null here, so slot 0 drops
                // its previous observable. A new observable takes over the slot.
                updateRegistration(0, strength);


                // If there is no observable, strengthGetValue stays 0 and 0 is what reaches
                // setImageRes.
                if (strength != null) {
                    // read model.strength.get()
                    strengthGetValue = strength.get();
                }
        }
        if ((dirtyFlags & 0x4L) != 0) {

            // Attached only on the 0x4 pass, that is after construction and after each
            // invalidateAll.
            this.previewImage.setOnClickListener(mCallback2);
        }
        if ((dirtyFlags & 0x7L) != 0) {

            DataBindingAdapters.setImageRes(this.previewImage, strengthGetValue);
        }
    }
    // Listener Stub Implementations
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // mModel is read at click time, so the current model receives the call; with no model the
        // click does nothing.
        com.ralsato.common_ui.imageSeparation.AiCutoutPresenter model = mModel;
        // model != null
        boolean modelJavaLangObjectNull = false;



        modelJavaLangObjectNull = (model) != (null);
        if (modelJavaLangObjectNull) {



            model.toggleInvert();
        }
    }
}
