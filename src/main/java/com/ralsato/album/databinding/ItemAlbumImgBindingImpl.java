/*
 * Sizes the album image item's root and card from the ImageBean's adaptType. setImageBean marks
 * the bean dirty, and executeBindings reads adaptType and passes it to two DataBindingAdapters
 * calls. Nine views are found by ID into slots 2 to 10. Slots 0 and 1 hold the root
 * ConstraintLayout and its CardView, which carry the bound attributes. The dirty-flag word,
 * guarded by the object lock, tells executeBindings whether to apply anything, and the
 * constructor's invalidateAll ensures a first pass with a null bean.
 */
package com.ralsato.album.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ralsato.album.BR;
import com.ralsato.album.R;

import app.binding.DataBindingAdapters;

public class ItemAlbumImgBindingImpl extends ItemAlbumImgBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Slot numbers here must line up with the casts in the private constructor. For example,
        // slot 7 becomes downGuideEnd.
        sViewsWithIds.put(R.id.iv_item_img, 2);
        sViewsWithIds.put(R.id.v_select_bg, 3);
        sViewsWithIds.put(R.id.iv_mine_select, 4);
        sViewsWithIds.put(R.id.vipGuide, 5);
        sViewsWithIds.put(R.id.downGuideStart, 6);
        sViewsWithIds.put(R.id.downGuideEnd, 7);
        sViewsWithIds.put(R.id.iv_vip, 8);
        sViewsWithIds.put(R.id.iv_download, 9);
        sViewsWithIds.put(R.id.pb_download_bar, 10);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    @NonNull
    private final androidx.cardview.widget.CardView mboundView1;

    public ItemAlbumImgBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 11 slots cover indices 0 to 10.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private ItemAlbumImgBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The argument order must match the base constructor's parameters, not the slot order.
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.Guideline) bindings[7]
            , (androidx.constraintlayout.widget.Guideline) bindings[6]
            , (android.widget.ImageView) bindings[9]
            , (com.ralsato.album.widget.TransparentImageView) bindings[2]
            , (com.ralsato.album.widget.NumView) bindings[4]
            , (android.widget.ImageView) bindings[8]
            , (android.widget.ProgressBar) bindings[10]
            , (android.view.View) bindings[3]
            , (androidx.constraintlayout.widget.Guideline) bindings[5]
            );
        // The root and card are private because only the adapters in executeBindings use them.
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (androidx.cardview.widget.CardView) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets only the invalidate-all bit, which still lies in the 0x3 mask that
                // executeBindings checks.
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
        if (BR.imageBean == variableId) {
            setImageBean((com.ralsato.material.bean.ImageBean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setImageBean(@Nullable com.ralsato.material.bean.ImageBean ImageBean) {
        this.mImageBean = ImageBean;
        synchronized(this) {
            // OR keeps any pending invalidate-all bit.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.imageBean);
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
            // Snapshot and clear under the lock, so bits set during the pass are left for the next
            // one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int rootAdaptWidth = 0;
        com.ralsato.material.bean.ImageBean imageBean = mImageBean;
        boolean highRootAdaptType = false;

        if ((dirtyFlags & 0x3L) != 0) {



                // A null bean leaves adaptType at 0. The root then gets 0 and the card gets false.
                if (imageBean != null) {
                    // read imageBean.adaptType
                    rootAdaptWidth = imageBean.getAdaptType();
                }


                // read (imageBean.adaptType == 1)
                highRootAdaptType = (rootAdaptWidth == 1);
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // Both adapters run on every dirty pass, including one caused only by invalidateAll.
            DataBindingAdapters.setAdaptRoot(this.mboundView0, rootAdaptWidth);
            DataBindingAdapters.setAdaptHighChild(this.mboundView1, highRootAdaptType);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): imageBean
        flag 1 (0x2L): null
    flag mapping end*/
}
