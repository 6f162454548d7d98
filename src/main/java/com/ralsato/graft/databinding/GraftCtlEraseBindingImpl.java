/*
 * Binds the erase control panel's views to an EraseHistory mode object so that two image buttons
 * act as undo and redo controls. The constructor maps the inflated views, sets up two
 * OnClickCallback listeners and schedules a full rebind. setMode and changes to the mode's undo
 * and redo observables set bits in mDirtyFlags. executeBindings then reads each list's size and
 * makes a button clickable only while its list has entries. Clicks come back through
 * _internalCallbackOnClick, which calls saveHistory or loadHistory on the current mode.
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
import androidx.databinding.adapters.ViewBindingAdapter;

import com.ralsato.common_ui.autofit.AutoFitTextView;
import com.ralsato.common_ui.seekbar.IndicatorSeekBar;
import com.ralsato.common_ui.selection.SelImageView;
import com.ralsato.common_ui.selection.SelTextView;
import com.ralsato.graft.BR;
import com.ralsato.graft.R;
import com.ralsato.graft.UndoRedoHistory;
import com.ralsato.graft.controller.erase.EraseController;

import java.util.LinkedList;

import callback.OnClickCallback;

public class GraftCtlEraseBindingImpl extends GraftCtlEraseBinding implements OnClickCallback.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.scale_Target_view, 3);
        sViewsWithIds.put(R.id.tv_brush_size, 4);
        sViewsWithIds.put(R.id.isb_brush_size, 5);
        sViewsWithIds.put(R.id.tv_soft, 6);
        sViewsWithIds.put(R.id.isb_soft, 7);
        sViewsWithIds.put(R.id.tv_offset, 8);
        sViewsWithIds.put(R.id.isb_offset, 9);
        sViewsWithIds.put(R.id.cl_s, 10);
        sViewsWithIds.put(R.id.stv_erase, 11);
        sViewsWithIds.put(R.id.stv_restore, 12);
        sViewsWithIds.put(R.id.stv_move, 13);
    }
    @NonNull
    private final ConstraintLayout mboundView0;
    @Nullable
    private final View.OnClickListener mCallback2;
    @Nullable
    private final View.OnClickListener mCallback1;

    public GraftCtlEraseBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The bindings array has 14 slots: index 0 is the root and 1 to 13 are the views that the
        // constructors below cast and store.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }
    private GraftCtlEraseBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The count of 2 reserves the observable slots that executeBindings registers: slot 0 for
        // the undo list and slot 1 for the redo list.
        super(bindingComponent, root, 2
            , (ConstraintLayout) bindings[10]
            , (IndicatorSeekBar) bindings[5]
            , (IndicatorSeekBar) bindings[9]
            , (IndicatorSeekBar) bindings[7]
            , (View) bindings[3]
            , (SelImageView) bindings[2]
            , (SelImageView) bindings[1]
            , (SelTextView) bindings[11]
            , (SelTextView) bindings[13]
            , (SelTextView) bindings[12]
            , (AutoFitTextView) bindings[4]
            , (AutoFitTextView) bindings[8]
            , (AutoFitTextView) bindings[6]
            );
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.selImageOne.setTag(null);
        this.selImageTwo.setTag(null);
        setRootTag(root);
        // listeners
        mCallback2 = new OnClickCallback(this, 2);
        mCallback1 = new OnClickCallback(this, 1);
        // This runs after the field initializer has set every dirty bit, and it replaces them with
        // the full-rebind bit 0x10 alone.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x10 falls inside both masks that executeBindings tests (0x15 and 0x16), so both
                // buttons are refreshed.
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Any set bit counts as pending, including one left by a change notification that has not
        // yet been executed.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns true only for the mode and eraseController ids, so the caller can tell whether
        // this layout took the variable.
        boolean variableSet = true;
        if (BR.mode == variableId) {
            setMode((com.ralsato.graft.controller.erase.EraseController.EraseHistory) variable);
        }
        else if (BR.eraseController == variableId) {
            setEraseController((com.ralsato.graft.controller.erase.EraseController) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setEraseController(@Nullable com.ralsato.graft.controller.erase.EraseController EraseController) {
        // Only stores the controller: unlike setMode it sets no dirty bit and requests no rebind,
        // and executeBindings does not read it.
        this.eraseController = EraseController;
    }

    @Override
    public void setMode(@Nullable com.ralsato.graft.controller.erase.EraseController.EraseHistory Mode) {
        this.mode = Mode;
        synchronized(this) {
            // Bit 0x4 is part of both masks, so a new mode makes executeBindings re-read and
            // re-register both lists.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.mode);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId matches the slot given to updateRegistration, 0 for the undo observable and
        // 1 for the redo one; any other slot returns false and causes no rebind.
        switch (localFieldId) {
            case 0 :
                return onFirstListChanged((ObservableField<LinkedList<String>>) object, fieldId);
            case 1 :
                return onSecondListChanged((ObservableField<LinkedList<String>>) object, fieldId);
        }
        return false;
    }
    private boolean onFirstListChanged(ObservableField<LinkedList<String>> ObjFirstList, int fieldId) {
        // Only a notification under BR.all marks bit 0x1; returning true tells the base class that
        // the binding must be executed again.
        if (fieldId == BR.all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onSecondListChanged(ObservableField<LinkedList<String>> ObjSecondList, int fieldId) {
        // Same rule as for the undo list, but it marks bit 0x2 instead.
        if (fieldId == BR.all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // The bits are copied and cleared under the lock, so a change that arrives while this
        // method runs sets fresh bits for a later pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        LinkedList<String> objFirstListGet = null;
        LinkedList<String> objSecondListGet = null;
        boolean firstListNotEmpty = false;
        UndoRedoHistory mode = this.mode;
        boolean secondListNotEmpty = false;
        int ObjFirstListgetSize = 0;
        int ObjSecondListgetSize = 0;
        ObservableField<LinkedList<String>> objFirstList = null;
        ObservableField<LinkedList<String>> objSecondList = null;

        // 0x15 is 0x10 | 0x4 | 0x1: a full rebind, a new mode or an undo-list change.
        if ((dirtyFlags & 0x15L) != 0) {

                if (mode != null) {
                    // read mode.firstList
                    objFirstList = mode.getUndoObservable();
                }
                // This is called even with null, so slot 0 follows the current mode's undo
                // observable rather than one from a former mode.
                updateRegistration(0, objFirstList);

                if (objFirstList != null) {
                    // read mode.firstList.get()
                    objFirstListGet = objFirstList.get();
                }

                if (objFirstListGet != null) {
                    ObjFirstListgetSize = objFirstListGet.size();
                }

            // A null mode, field or list leaves the size at 0. For example, a list of 3 entries
            // gives true and an empty list gives false.
            firstListNotEmpty = ObjFirstListgetSize > 0;
        }
        // 0x16 is 0x10 | 0x4 | 0x2: a full rebind, a new mode or a redo-list change.
        if ((dirtyFlags & 0x16L) != 0) {

                if (mode != null) {
                    // read mode.secondList
                    objSecondList = mode.getRedoObservable();
                }
                updateRegistration(1, objSecondList);

                if (objSecondList != null) {
                    // read mode.secondList.get()
                    objSecondListGet = objSecondList.get();
                }

                if (objSecondListGet != null) {
                    ObjSecondListgetSize = objSecondListGet.size();
                }

            secondListNotEmpty = ObjSecondListgetSize > 0;
        }
        // buttons are clickable only while their list has entries
        if ((dirtyFlags & 0x15L) != 0) {
            // setOnClick installs the listener and sets clickable from the flag, so an empty undo
            // list leaves selImageOne unclickable.
            ViewBindingAdapter.setOnClick(this.selImageOne, mCallback2, firstListNotEmpty);
        }
        if ((dirtyFlags & 0x16L) != 0) {
            // selImageTwo gets mCallback1, and a click on it calls saveHistory.
            ViewBindingAdapter.setOnClick(this.selImageTwo, mCallback1, secondListNotEmpty);
        }
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId , View callbackArg_0) {
        switch(sourceId) {
            case 1: {
                // The mode is read into a local once, so the null check and the call use the same
                // object even if setMode runs in between.
                com.ralsato.graft.controller.erase.EraseController.EraseHistory mode = this.mode;

                if (mode != null) {
                    // Source id 1 comes from selImageTwo, the button that the redo list enables.
                    mode.saveHistory();
                }
                break;
            }
            case 2: {
                com.ralsato.graft.controller.erase.EraseController.EraseHistory mode = this.mode;

                if (mode != null) {
                    // Source id 2 comes from selImageOne, the button that the undo list enables.
                    mode.loadHistory();
                }
                break;
            }
        }
    }
    // dirty flags: 0x1 first list, 0x2 second list, 0x4 mode, 0x10 full rebind
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
