/*
 * Shows a DrawableTitleBean as a camera tile. The bean's icon resource, title resource and
 * adaptType go to DataBindingAdapters for the image, the title and the root. sViewsWithIds is null
 * because all three mapped views are bound by expressions and found by tag. setCameraBean sets a
 * dirty bit and requests a rebind. executeBindings snapshots and clears the bits under the lock,
 * reads the bean once, and applies all three adapters when either the bean bit or the invalidate
 * bit is set.
 */
package com.ralsato.album.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ralsato.album.BR;

import app.album.ui.DrawableTitleBean;
import app.binding.DataBindingAdapters;

public class ItemCameraBindingImpl extends ItemCameraBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public ItemCameraBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The 3 slots are the root, the image and the title.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private ItemCameraBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            , (com.ralsato.common_ui.autofit.AutoFitTextView) bindings[2]
            );
        // Clears the tag each view carried for mapping, leaving it free for other use.
        this.image.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.title.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The invalidate-all bit alone is enough to pass the 0x3 check in executeBindings.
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
        if (BR.cameraBean == variableId) {
            setCameraBean((DrawableTitleBean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setCameraBean(@Nullable DrawableTitleBean CameraBean) {
        this.mCameraBean = CameraBean;
        synchronized(this) {
            // OR keeps a pending invalidate-all bit.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.cameraBean);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Snapshot and clear under the lock, so concurrent setter bits carry over to the next
        // pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        DrawableTitleBean cameraBean = mCameraBean;
        int boxAdaptType = 0;
        int cameraBeanIconResId = 0;
        // titleResId is a boxed Integer. safeUnbox turns null into 0, so a missing title or a null
        // bean yields 0.
        java.lang.Integer cameraBeanTitleResId = null;
        int cameraBeanTitleResIdUnboxed = 0;

        if ((dirtyFlags & 0x3L) != 0) {



                // A null bean leaves the icon, adaptType and title at 0, and each adapter then
                // receives 0.
                if (cameraBean != null) {
                    // read cameraBean.adaptType
                    boxAdaptType = cameraBean.getAdaptType();
                    // read cameraBean.iconResId
                    cameraBeanIconResId = cameraBean.getIconResId();
                    // read cameraBean.titleResId
                    cameraBeanTitleResId = cameraBean.getTitleResId();
                }
                // read safeUnbox(cameraBean.titleResId)
                cameraBeanTitleResIdUnboxed = androidx.databinding.ViewDataBinding.safeUnbox(cameraBeanTitleResId);
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // All three adapters run together on each dirty pass, whichever bit caused it.
            DataBindingAdapters.setImageSrcIfNotZero(this.image, cameraBeanIconResId);
            DataBindingAdapters.setAdaptRoot(this.mboundView0, boxAdaptType);
            DataBindingAdapters.setTextIfNullToGone(this.title, cameraBeanTitleResIdUnboxed);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): cameraBean
        flag 1 (0x2L): null
    flag mapping end*/
}
