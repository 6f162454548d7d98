/*
 * Keeps three seek bars in step with the rotation angles of the text delegate held by a
 * DelegateObserver. Setting the observer registers it in listener slot 0, marks bit 0x1 and
 * requests a rebind, and a BR._all change reported by the observer marks the same bit.
 * executeBindings then takes and clears the flags, reads the TextDelegate from the observer and
 * writes its X, Y and Z rotations to seek bars one, two and three. The Text3DController is only
 * stored.
 */
package com.ralsato.graft.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;

import com.ralsato.common_ui.TextSeekBar;
import com.ralsato.common_ui.TextSeekBarBindings;
import com.ralsato.common_ui.selection.SelTextView;
import com.ralsato.graft.BR;
import com.ralsato.graft.R;
import com.ralsato.graft.blend.delegate.BaseRenderLayerDelegate;
import com.ralsato.graft.blend.delegate.TextDelegate;
import com.ralsato.graft.controller.text.Text3DController;
import com.ralsato.graft.controller.text.TextController;

public class GraftCtlText3dBindingImpl extends GraftCtlText3dBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // Only slot 4 is found by id; slots 1 to 3 are the seek bars, matched through their
        // binding tags, which is why those tags are cleared below.
        sViewsWithIds.put(R.id.tool_3d_refresh, 4);
    }
    // views
    @NonNull
    private final ConstraintLayout mboundView0;

    public GraftCtlText3dBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private GraftCtlText3dBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local field slot, used by the DelegateObserver registration at index 0; the
        // SelTextView comes from slot 4, the tool_3d_refresh id.
        super(bindingComponent, root, 1
            , (SelTextView) bindings[4]
            , (TextSeekBar) bindings[1]
            , (TextSeekBar) bindings[2]
            , (TextSeekBar) bindings[3]
            );
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        // These views carry binding expressions, so their tags are cleared once they have been
        // mapped.
        this.seekBarOne.setTag(null);
        this.seekBarTwo.setTag(null);
        this.seekBarThree.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 is one of the two bits executeBindings tests, so the first pass fills all
                // three seek bars.
                mDirtyFlags = 0x4L;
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
        // Ids come from BR; any other id leaves the value unused and makes the method return
        // false.
        if (BR.textController == variableId) {
            setTextController((Text3DController) variable);
        }
        else if (BR.delegateObserver == variableId) {
            setDelegateObserver((TextController.DelegateObserver) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setTextController(@Nullable Text3DController TextController) {
        // Only stores the controller: it sets no dirty bit, requests no rebind, and
        // executeBindings never reads it.
        this.textController = TextController;
    }
    @Override
    public void setDelegateObserver(@Nullable TextController.DelegateObserver DelegateObserver) {
        // Moves listener slot 0 from the previous observer to this one, so later changes reach
        // onFieldChange; null clears the slot.
        updateRegistration(0, DelegateObserver);
        this.delegateObserver = DelegateObserver;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.delegateObserver);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onDelegateObserverChanged((TextController.DelegateObserver) object, fieldId);
        }
        return false;
    }
    private boolean onDelegateObserverChanged(TextController.DelegateObserver DelegateObserver, int fieldId) {
        // Only a whole-object change counts; a change reported for any other field id is ignored
        // and returns false.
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
        float delegateObserverRotateZ = 0.0f;
        ObservableField delegateObserverObservableField = null;
        float delegateObserverRotateX = 0.0f;
        float delegateObserverRotateY = 0.0f;
        BaseRenderLayerDelegate delegateObserverGet = null;
        synchronized(this) {
            // Flags are copied and reset under the lock, so a change that arrives during this pass
            // sets fresh bits for the next rebind.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The observer is read here as an ObservableField; its get() yields the delegate it
        // currently holds.
        delegateObserverObservableField = delegateObserver;
        // bits 0x1 (observer changed) and 0x4 (full rebind) refresh the seek bars
        if ((dirtyFlags & 0x5L) != 0) {
            if (delegateObserverObservableField != null) {
                // The held value must be a TextDelegate, or this cast throws ClassCastException.
                delegateObserverGet = (TextDelegate) delegateObserverObservableField.get();
            }
            // With a null observer or an empty one, all three angles stay 0.0f, so each seek bar
            // is set to 0.
            if (delegateObserverGet != null) {
                delegateObserverRotateZ = delegateObserverGet.getRotateZ();
                delegateObserverRotateX = delegateObserverGet.getRotateX();
                delegateObserverRotateY = delegateObserverGet.getRotateY();
            }
        }
        // For example, a delegate with rotateX 30, rotateY 0 and rotateZ 90 sets seek bar one to
        // 30, seek bar two to 0 and seek bar three to 90.
        if ((dirtyFlags & 0x5L) != 0) {
            TextSeekBarBindings.setIsbProgress(this.seekBarOne, delegateObserverRotateX);
            TextSeekBarBindings.setIsbProgress(this.seekBarTwo, delegateObserverRotateY);
            TextSeekBarBindings.setIsbProgress(this.seekBarThree, delegateObserverRotateZ);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
