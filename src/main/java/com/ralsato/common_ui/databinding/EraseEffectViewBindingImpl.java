/*
 * Connects an EraseEffectPanel to six clickable views of the erase effect layout. The constructor
 * maps an 11-slot view array, passes ten views to the superclass, keeps the ConstraintLayout root
 * privately and marks the binding dirty. setController stores the controller and schedules a
 * rebind. executeBindings snapshots and clears the dirty bits under the lock; when bit 0x1 or 0x2
 * is set, it points six cached forwarding listeners at the controller and installs them, or
 * installs null on every clickable view when no controller is set. bg, tvSize, isbSize and
 * effectList get no listener.
 */
package com.ralsato.common_ui.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.ralsato.common_ui.BR;
import com.ralsato.common_ui.R;
import com.ralsato.common_ui.erase.EraseEffectPanel;
import com.ralsato.common_ui.seekbar.IndicatorSeekBar;
import com.ralsato.common_ui.selection.SelImageView;
import com.ralsato.common_ui.selection.SelTextView;

public class EraseEffectViewBindingImpl extends EraseEffectViewBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Slots 7 to 10 are found by ID. Slot 0 is the root ConstraintLayout. Slots 1 to 6 are
        // spot, restore, nature, strengthHigh, strengthMiddle and strengthLow, matching the casts
        // in the private constructor.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.bg, 7);
        sViewsWithIds.put(R.id.tv_size, 8);
        sViewsWithIds.put(R.id.isb_size, 9);
        sViewsWithIds.put(R.id.effect_list, 10);
    }
    /**
     * All bits start set, so the binding reports pending work until the first pass clears them.
     */
    private long mDirtyFlags = -1L;

    public EraseEffectViewBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 11 slots cover indices 0 to 10, the highest being effect_list.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }

    @Override
    public void executeBindings() {
        // Snapshotting and zeroing under the lock keeps a concurrent setController from losing its
        // dirty bit; it will schedule another pass instead.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        EraseEffectPanel controller = mController;
        EraseEffectViewBindingImpl.OnSizeChanged2ListenerImpl controllerOnSizeChanged2AndroidViewViewOnClick = null;
        EraseEffectViewBindingImpl.ShowEffectListListenerImpl controllerShowEffectListAndroidViewViewOnClick = null;
        EraseEffectViewBindingImpl.OnEffectClickedListenerImpl controllerOnEffectClickedAndroidViewViewOnClick = null;
        EraseEffectViewBindingImpl.OnEffectOptionClickListenerImpl controllerOnEffectOptionClickAndroidViewViewOnClick = null;
        EraseEffectViewBindingImpl.OnSizeOptionClickListenerImpl controllerOnSizeOptionClickAndroidViewViewOnClick = null;
        EraseEffectViewBindingImpl.OnStrengthOptionClickListenerImpl controllerOnStrengthOptionClickAndroidViewViewOnClick = null;
        // Bit 0x1 comes from setController and bit 0x2 from invalidateAll. After construction the
        // flags are 0x2, so 0x2 & 0x3 is non-zero and listeners are installed (as nulls) even
        // before any controller arrives.
        if ((dirtyFlags & 0x3L) != 0) {

            // Listeners are reused between rebinds and only created once a controller is set
            if (controller != null) {
                // If the controller later becomes null this block is skipped, and the cached
                // listeners keep their previous controller while the views receive null instead.
                controllerOnSizeChanged2AndroidViewViewOnClick = (((mControllerOnSizeChanged2AndroidViewViewOnClick == null) ? (mControllerOnSizeChanged2AndroidViewViewOnClick = new EraseEffectViewBindingImpl.OnSizeChanged2ListenerImpl()) : mControllerOnSizeChanged2AndroidViewViewOnClick).setValue(controller));
                controllerShowEffectListAndroidViewViewOnClick = (((mControllerShowEffectListAndroidViewViewOnClick == null) ? (mControllerShowEffectListAndroidViewViewOnClick = new EraseEffectViewBindingImpl.ShowEffectListListenerImpl()) : mControllerShowEffectListAndroidViewViewOnClick).setValue(controller));
                controllerOnEffectClickedAndroidViewViewOnClick = (((mControllerOnEffectClickedAndroidViewViewOnClick == null) ? (mControllerOnEffectClickedAndroidViewViewOnClick = new EraseEffectViewBindingImpl.OnEffectClickedListenerImpl()) : mControllerOnEffectClickedAndroidViewViewOnClick).setValue(controller));
                controllerOnEffectOptionClickAndroidViewViewOnClick = (((mControllerOnEffectOptionClickAndroidViewViewOnClick == null) ? (mControllerOnEffectOptionClickAndroidViewViewOnClick = new EraseEffectViewBindingImpl.OnEffectOptionClickListenerImpl()) : mControllerOnEffectOptionClickAndroidViewViewOnClick).setValue(controller));
                controllerOnSizeOptionClickAndroidViewViewOnClick = (((mControllerOnSizeOptionClickAndroidViewViewOnClick == null) ? (mControllerOnSizeOptionClickAndroidViewViewOnClick = new EraseEffectViewBindingImpl.OnSizeOptionClickListenerImpl()) : mControllerOnSizeOptionClickAndroidViewViewOnClick).setValue(controller));
                controllerOnStrengthOptionClickAndroidViewViewOnClick = (((mControllerOnStrengthOptionClickAndroidViewViewOnClick == null) ? (mControllerOnStrengthOptionClickAndroidViewViewOnClick = new EraseEffectViewBindingImpl.OnStrengthOptionClickListenerImpl()) : mControllerOnStrengthOptionClickAndroidViewViewOnClick).setValue(controller));
            }

            // Routing is nature to showEffectList, restore to onSizeChanged2, spot to
            // onEffectClicked, strengthHigh to onEffectOptionClick, strengthLow to
            // onSizeOptionClick and strengthMiddle to onStrengthOptionClick.
            this.nature.setOnClickListener(controllerShowEffectListAndroidViewViewOnClick);
            this.restore.setOnClickListener(controllerOnSizeChanged2AndroidViewViewOnClick);
            this.spot.setOnClickListener(controllerOnEffectClickedAndroidViewViewOnClick);
            this.strengthHigh.setOnClickListener(controllerOnEffectOptionClickAndroidViewViewOnClick);
            this.strengthLow.setOnClickListener(controllerOnSizeOptionClickAndroidViewViewOnClick);
            this.strengthMiddle.setOnClickListener(controllerOnStrengthOptionClickAndroidViewViewOnClick);
        }
    }
    // Listener Stub Implementations
    public static class OnStrengthOptionClickListenerImpl implements android.view.View.OnClickListener{
        private EraseEffectPanel value;
        /**
         * Returns null for a null controller so no listener is installed whose onClick would
         * dereference a null value.
         */
        public EraseEffectViewBindingImpl.OnStrengthOptionClickListenerImpl setValue(EraseEffectPanel value) {
            this.value = value;
            return ((value == null) ? null : this);
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Each of the six listener types forwards the clicked view unchanged to one controller
            // method.
            this.value.onStrengthOptionClick(arg0); 
        }
    }
    public static class OnSizeOptionClickListenerImpl implements android.view.View.OnClickListener{
        private EraseEffectPanel value;
        public EraseEffectViewBindingImpl.OnSizeOptionClickListenerImpl setValue(EraseEffectPanel value) {
            this.value = value;
            return ((value == null) ? null : this);
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.onSizeOptionClick(arg0); 
        }
    }
    public static class OnEffectOptionClickListenerImpl implements android.view.View.OnClickListener{
        private EraseEffectPanel value;
        public EraseEffectViewBindingImpl.OnEffectOptionClickListenerImpl setValue(EraseEffectPanel value) {
            this.value = value;
            return ((value == null) ? null : this);
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.onEffectOptionClick(arg0); 
        }
    }
    public static class OnSizeChanged2ListenerImpl implements android.view.View.OnClickListener{
        private EraseEffectPanel value;
        public EraseEffectViewBindingImpl.OnSizeChanged2ListenerImpl setValue(EraseEffectPanel value) {
            this.value = value;
            return ((value == null) ? null : this);
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.onSizeChanged2(arg0); 
        }
    }
    public static class ShowEffectListListenerImpl implements android.view.View.OnClickListener{
        private EraseEffectPanel value;
        public EraseEffectViewBindingImpl.ShowEffectListListenerImpl setValue(EraseEffectPanel value) {
            this.value = value;
            return ((value == null) ? null : this);
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.showEffectList(arg0); 
        }
    }
    public static class OnEffectClickedListenerImpl implements android.view.View.OnClickListener{
        private EraseEffectPanel value;
        public EraseEffectViewBindingImpl.OnEffectClickedListenerImpl setValue(EraseEffectPanel value) {
            this.value = value;
            return ((value == null) ? null : this);
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.onEffectClicked(arg0); 
        }
    }
    // Listeners
    private EraseEffectViewBindingImpl.OnEffectOptionClickListenerImpl mControllerOnEffectOptionClickAndroidViewViewOnClick;
    /**
     * These instances are created lazily in executeBindings and reused for the binding's lifetime;
     * only their target controller changes.
     */
    private EraseEffectViewBindingImpl.OnSizeChanged2ListenerImpl mControllerOnSizeChanged2AndroidViewViewOnClick;
    private EraseEffectViewBindingImpl.ShowEffectListListenerImpl mControllerShowEffectListAndroidViewViewOnClick;
    private EraseEffectViewBindingImpl.OnEffectClickedListenerImpl mControllerOnEffectClickedAndroidViewViewOnClick;
    private EraseEffectViewBindingImpl.OnStrengthOptionClickListenerImpl mControllerOnStrengthOptionClickAndroidViewViewOnClick;
    private EraseEffectViewBindingImpl.OnSizeOptionClickListenerImpl mControllerOnSizeOptionClickAndroidViewViewOnClick;
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any non-zero flag, including the starting all-ones value, means a pass is still due.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The flags are overwritten with 0x2, discarding a pending 0x1. This is harmless,
                // since the pass reads mController directly and both bits trigger the same block.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only BR.controller is handled and any other id returns false. A non-null value of
        // another type fails the cast with ClassCastException.
        if (BR.controller == variableId) {
            setController((EraseEffectPanel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setController(@Nullable EraseEffectPanel controller) {
        // The controller is stored before the dirty bit is set, so the scheduled pass sees it.
        this.mController = controller;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.controller);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered (local field count 0), so field changes never mark
        // the binding dirty.
        return false;
    }
    /**
     * The root is held here because the abstract binding exposes no field for it; the constructor
     * only needs it to clear its tag.
     */
    @NonNull
    private final ConstraintLayout mboundView0;

    private EraseEffectViewBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Argument order follows the abstract constructor: bg, effectList, isbSize, nature,
        // restore, spot, strengthHigh, strengthLow, strengthMiddle, tvSize, which maps to slots 7,
        // 10, 9, 3, 2, 1, 4, 6, 5, 8.
        super(bindingComponent, root, 0
            , (View) bindings[7]
            , (RecyclerView) bindings[10]
            , (IndicatorSeekBar) bindings[9]
            , (TextView) bindings[3]
            , (SelImageView) bindings[2]
            , (SelImageView) bindings[1]
            , (SelTextView) bindings[4]
            , (SelTextView) bindings[6]
            , (SelTextView) bindings[5]
            , (TextView) bindings[8]
            );
        this.mboundView0 = (ConstraintLayout) bindings[0];
        // Tags are cleared on the root and the six clickable views; setRootTag then records this
        // binding on the root.
        this.mboundView0.setTag(null);
        this.nature.setTag(null);
        this.restore.setTag(null);
        this.spot.setTag(null);
        this.strengthHigh.setTag(null);
        this.strengthLow.setTag(null);
        this.strengthMiddle.setTag(null);
        setRootTag(root);
        // Sets flag 0x2 and requests the first pass, which installs null listeners until a
        // controller is set.
        invalidateAll();
    }

}
