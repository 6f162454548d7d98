/*
 * Binds a RenderLayer to the layer item. Two ImageViews are shown or hidden according to the
 * layer's pinned and locked states, and the thumbnail's selected state follows whether the layer
 * is hidden. setLayer and invalidateAll set bits in mDirtyFlags and request a rebind;
 * executeBindings swaps the flags out under the lock, derives the visibilities and applies them.
 * The title and text-layer views are only located here and receive no values from this class.
 */
package com.ralsato.graft.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.ralsato.graft.BR;
import com.ralsato.graft.R;

public class GraftItemLayerBindingImpl extends GraftItemLayerBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // These two views have ids but no expressions. They take slots 4 and 5 of the 6-slot
        // bindings array, after the tagged views at indexes 0 to 3.
        sViewsWithIds.put(R.id.tv_text_layer, 4);
        sViewsWithIds.put(R.id.aftv_layer_title, 5);
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    @NonNull
    private final android.widget.ImageView mboundView1;
    @NonNull
    private final android.widget.ImageView mboundView2;

    public GraftItemLayerBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private GraftItemLayerBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.ralsato.common_ui.autofit.AutoFitTextView) bindings[5]
            , (com.ralsato.common_ui.RadiusImageView) bindings[1]
            , (android.widget.TextView) bindings[4]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Index 2 goes to mboundView1 and index 3 to mboundView2; index 1 is the thumbnail passed
        // to the super constructor.
        this.mboundView1 = (android.widget.ImageView) bindings[2];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.ImageView) bindings[3];
        this.mboundView2.setTag(null);
        this.rivItemImg.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 requests a full rebind and 0x1 is the bit setLayer sets; executeBindings
                // acts on either through mask 0x3.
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
        // Any id other than BR.layer returns false, so the caller knows the variable was not
        // taken.
        if (BR.layer == variableId) {
            setLayer((com.ralsato.graft.blend.RenderLayer) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setLayer(@Nullable com.ralsato.graft.blend.RenderLayer Layer) {
        this.mLayer = Layer;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.layer);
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
            // Copying and then clearing under the lock means a setLayer made during this pass
            // schedules a new pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.ralsato.graft.blend.RenderLayer layer = mLayer;
        boolean rivSelected = false;
        boolean layerIsNull = false;
        int layerLockedViewVISIBLEViewGONE = 0;
        int layerPinnedViewVISIBLEViewGONE = 0;

        if ((dirtyFlags & 0x3L) != 0) {
                boolean layerIsLocked = false;
                boolean layerIsPinned = false;

                // A null layer counts as neither locked nor pinned.
                if (layer != null) {
                    layerIsLocked = layer.isLocked();
                    layerIsPinned = layer.isPinned();
                }

                if((dirtyFlags & 0x3L) != 0) {
                    if(layerIsLocked) {
                            // Bits 0x4 to 0x80 are local to this pass. Of these, only 0x10 (layer
                            // present) is read later, to decide whether isHidden is called.
                            dirtyFlags |= 0x8L;
                    }
                    else {
                            dirtyFlags |= 0x4L;
                    }
                }
                if((dirtyFlags & 0x3L) != 0) {
                    if(layerIsPinned) {
                            dirtyFlags |= 0x80L;
                    }
                    else {
                            dirtyFlags |= 0x40L;
                    }
                }

                layerIsNull = (layer) == (null);

                if((dirtyFlags & 0x3L) != 0) {
                    if(layerIsNull) {
                            dirtyFlags |= 0x20L;
                    }
                    else {
                            dirtyFlags |= 0x10L;
                    }
                }

                // Worked case: a locked, unpinned layer leaves both mboundView2 and mboundView1
                // VISIBLE, and a pinned layer turns mboundView1 GONE. Pinned maps the opposite way
                // from locked.
                layerLockedViewVISIBLEViewGONE = layerIsLocked ? View.VISIBLE : View.GONE;
                layerPinnedViewVISIBLEViewGONE = layerIsPinned ? View.GONE : View.VISIBLE;
        }

        // isHidden is only asked of a non-null layer; with a null layer, rivSelected stays false.
        boolean layerIsHidden = (dirtyFlags & 0x10L) != 0 && layer != null ? layer.isHidden() : false;
        if ((dirtyFlags & 0x3L) != 0 && !layerIsNull) {
            rivSelected = layerIsHidden;
        }

        if ((dirtyFlags & 0x3L) != 0) {
            this.mboundView1.setVisibility(layerPinnedViewVISIBLEViewGONE);
            this.mboundView2.setVisibility(layerLockedViewVISIBLEViewGONE);
            // The selected state of the thumbnail mirrors isHidden, so a hidden layer shows as
            // selected.
            com.ralsato.common_ui.selection.SelectionBindings.setRivSelected(this.rivItemImg, rivSelected);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
