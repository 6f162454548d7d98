/*
 * Binds the cup design toolbar layout to a CupDesignToolbarFragment and turns taps on four image
 * buttons into calls on that fragment. The constructor resolves the views once, creates one
 * OnClickListener per button keyed by an id from 1 to 4, and marks the binding dirty.
 * executeBindings then attaches those listeners. Each tap goes through _internalCallbackOnClick,
 * which reads the current fragment at tap time, so swapping it with setSelf needs no rewiring.
 * mDirtyFlags, guarded by the instance lock, is the state the setters and the binding pass share.
 */
package com.ralbenex.design.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.ralbenex.design.BR;
import com.ralbenex.design.R;
import com.ralbenex.design.cup.CupDesignToolbarFragment;
import com.ralbenex.design.generated.callback.OnClickListener;

public class CupDesignToolbarFragmentBindingImpl extends CupDesignToolbarFragmentBinding implements OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Views found by id go to slots 5 to 7 of the 8-slot array. Slot 0 (the root) and slots 1
        // to 4 (the clickable image views) are not listed here and are filled by mapBindings
        // without this table.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.mBottomToolBarParent, 5);
        sViewsWithIds.put(R.id.mOptionsToolBarParent, 6);
        sViewsWithIds.put(R.id.mTitle, 7);
    }
    // views
    @NonNull
    private final RelativeLayout mboundView0;
    @Nullable
    private final View.OnClickListener mCallback3;
    @Nullable
    private final View.OnClickListener mCallback4;
    @Nullable
    private final View.OnClickListener mCallback1;
    @Nullable
    private final View.OnClickListener mCallback2;

    public CupDesignToolbarFragmentBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private CupDesignToolbarFragmentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The local field count is 0 because nothing observable is tracked. Views are passed in
        // the base constructor's order, not slot order: mBack comes from slot 1 but mCancel from
        // slot 3.
        super(bindingComponent, root, 0
            , (ImageView) bindings[1]
            , (FrameLayout) bindings[5]
            , (ImageView) bindings[3]
            , (ImageView) bindings[2]
            , (ImageView) bindings[4]
            , (FrameLayout) bindings[6]
            , (TextView) bindings[7]
            );
        // These tags only served to locate the views during mapBindings, so clearing them leaves
        // each view's tag free.
        this.mBack.setTag(null);
        this.mCancel.setTag(null);
        this.mDone.setTag(null);
        this.mMakeDone.setTag(null);
        this.mboundView0 = (RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Records this binding on the root view so it can be found again from that view.
        setRootTag(root);
        // listeners
        mCallback3 = new OnClickListener(this, 3);
        mCallback4 = new OnClickListener(this, 4);
        mCallback1 = new OnClickListener(this, 1);
        mCallback2 = new OnClickListener(this, 2);
        // Sets the 0x2 flag so the first executeBindings attaches the four listeners.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces the starting all-ones value with 0x2, the bit executeBindings checks
                // before attaching listeners; requestRebind then schedules that pass.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts as pending, including 0x1 from setSelf alone.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only the self variable is handled; any other id returns false so the caller knows
        // nothing was applied, and a value that is not a CupDesignToolbarFragment fails the cast.
        if (BR.self == variableId) {
            setSelf((CupDesignToolbarFragment) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setSelf(@Nullable CupDesignToolbarFragment Self) {
        // Clicks read this field directly, so a new fragment receives taps at once and a null one
        // makes all four buttons do nothing.
        this.mSelf = Self;
        synchronized(this) {
            // Example: after invalidateAll the flags are 0x2, setSelf makes them 0x3, and
            // executeBindings finds 0x3 & 0x2 non-zero and attaches listeners; after that pass,
            // setSelf alone leaves 0x1, which attaches nothing.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.self);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so a field change never triggers a rebind.
        return false;
    }

    @Override
    public void _internalCallbackOnClick(int sourceId , View view) {
        // sourceId comes from the listeners built in the constructor; an id outside 1 to 4 matches
        // no case and does nothing.
        switch(sourceId) {
            case 1: {
                // Copying mSelf to a local makes the null check and the call use the same
                // reference even if setSelf runs in between.
                CupDesignToolbarFragment Self = mSelf;
                // self.onMBackClicked()
                boolean selfJavaLangObjectNull = false;

                selfJavaLangObjectNull = (Self) != (null);
                if (selfJavaLangObjectNull) {


                    Self.onMBackClicked();
                }
                break;
            }
            case 2: {
                CupDesignToolbarFragment Self = mSelf;
                // self.onMDoneClicked()
                boolean selfJavaLangObjectNull = false;

                selfJavaLangObjectNull = (Self) != (null);
                if (selfJavaLangObjectNull) {


                    Self.onMDoneClicked();
                }
                break;
            }
            case 3: {
                CupDesignToolbarFragment Self = mSelf;
                // self.onMCancelClicked()
                boolean selfJavaLangObjectNull = false;

                selfJavaLangObjectNull = (Self) != (null);
                if (selfJavaLangObjectNull) {


                    Self.onMCancelClicked();
                }
                break;
            }
            case 4: {
                CupDesignToolbarFragment Self = mSelf;
                // self.onMMakeDoneClicked()
                boolean selfJavaLangObjectNull = false;

                selfJavaLangObjectNull = (Self) != (null);
                if (selfJavaLangObjectNull) {


                    Self.onMMakeDoneClicked();
                }
                break;
            }
        }
    }

    @Override
    public void executeBindings() {
        // Copying and clearing the flags under the lock keeps a change that arrives during this
        // pass for the next pass instead of losing it.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Only the 0x2 bit does view work; a pass caused by setSelf alone (0x1) changes nothing.
        if ((dirtyFlags & 0x2L) != 0) {

            this.mBack.setOnClickListener(mCallback1);
            this.mCancel.setOnClickListener(mCallback3);
            this.mDone.setOnClickListener(mCallback2);
            this.mMakeDone.setOnClickListener(mCallback4);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): self
        flag 1 (0x2L): null
    flag mapping end*/
}
