/*
 * Copies fields of an ImageCateBean onto four auto-fit text views: click listeners, text resources
 * and visibility. setVariable or setImageBean stores the bean, raises dirty bit 0x1 and requests a
 * rebind. executeBindings later takes and clears the flags under the object lock, reads the bean
 * once and pushes every derived value to the views. The constructor's invalidateAll sets bit 0x2,
 * so the first pass runs even before a bean is set. A null bean gives no listeners, zero resource
 * ids, and GONE for title, action and count.
 */
package com.ralsato.album.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.ralsato.album.BR;
import com.ralsato.album.R;

import app.album.ui.ImageCateBean;

import app.binding.DataBindingAdapters;

public class LayoutImageListItemHeadBindingImpl extends LayoutImageListItemHeadBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Only the guideline and the bubble need id lookups; the four bound text views take slots
        // 1 to 4 through the layout's binding tags.
        sViewsWithIds.put(R.id.guide_line_center, 5);
        sViewsWithIds.put(R.id.album_item_bubble, 6);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public LayoutImageListItemHeadBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Seven slots: the root at 0, the four bound text views at 1 to 4, the guideline at 5 and
        // the bubble at 6.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private LayoutImageListItemHeadBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots map as title 3, bubble 6, subtitle 1, action 4, count 2, guideline 5, in the
        // parent's parameter order.
        super(bindingComponent, root, 0
            , (com.ralsato.common_ui.autofit.AutoFitTextView) bindings[3]
            , (android.widget.TextView) bindings[6]
            , (com.ralsato.common_ui.autofit.AutoFitTextView) bindings[1]
            , (com.ralsato.common_ui.autofit.AutoFitTextView) bindings[4]
            , (com.ralsato.common_ui.autofit.AutoFitTextView) bindings[2]
            , (androidx.constraintlayout.widget.Guideline) bindings[5]
            );
        // Clears the marker tags on the bound views after mapping, so the tags no longer hold
        // those markers.
        this.textTitle.setTag(null);
        this.textSubtitle.setTag(null);
        this.textAction.setTag(null);
        this.textCount.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs; executeBindings tests the mask 0x3, so this bit and the
                // bean bit both trigger the same full update.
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
        // Only the imageBean id is accepted; any other id returns false, telling the caller this
        // binding has no such variable.
        if (BR.imageBean == variableId) {
            // A non-null value that is not an ImageCateBean throws ClassCastException here.
            setImageBean((ImageCateBean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setImageBean(@Nullable ImageCateBean Bean) {
        this.mImageBean = Bean;
        synchronized(this) {
            // ORs in bit 0x1, so a full refresh still pending from invalidateAll is kept.
            mDirtyFlags |= 0x1L;
        }
        // Tells observers of this binding that imageBean changed, then schedules the rebind.
        notifyPropertyChanged(BR.imageBean);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            // Flags are copied and reset under the lock, so a bean set during this pass raises a
            // fresh flag for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The field is read once here; a later setImageBean takes effect in the next pass, not
        // this one.
        ImageCateBean imageBean = mImageBean;
        View.OnClickListener allPhotoClickListener = null;
        View.OnClickListener moreClickListener = null;
        View.OnClickListener multipleChoiceClickListener = null;
        int titleRes = 0;
        int albumRes = 0;
        int titleVisibility = 0;
        int actionVisibility = 0;
        int countVisibility = 0;

        // Mask 0x3 joins the bean-changed and full-refresh bits; when neither is set, nothing is
        // recomputed or applied.
        if ((dirtyFlags & 0x3L) != 0) {
            boolean hasMoreClick = false;
            boolean albumValue = false;
            boolean canMultiple = false;
            if (imageBean != null) {
                multipleChoiceClickListener = imageBean.getMultipleChoiceClickListener();
                allPhotoClickListener = imageBean.getAllPhotoClickListener();
                titleRes = imageBean.getTitleResId();
                hasMoreClick = imageBean.getHasMoreClick();
                albumValue = imageBean.isAlbum();
                albumRes = imageBean.getAlbumRes();
                moreClickListener = imageBean.getMoreClickListener();
                canMultiple = imageBean.getCanMultiple();
            }
            if((dirtyFlags & 0x3L) != 0) {
                if(hasMoreClick) {
                        dirtyFlags |= 0x80L;
                }
                else {
                        dirtyFlags |= 0x40L;
                }
            }
            // Example: a bean whose getHasMoreClick returns true shows the action text, while
            // false gives GONE and removes it from the layout.
            actionVisibility = hasMoreClick ? View.VISIBLE : View.GONE;
            boolean noAlbumValue = !albumValue;
            boolean notCanMultiple = !canMultiple;
            if((dirtyFlags & 0x3L) != 0) {
                if(noAlbumValue) {
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x4L;
                }
            }
            if((dirtyFlags & 0x3L) != 0) {
                if(notCanMultiple) {
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x10L;
                }
            }
            // The title shows only for album beans and the count only when multiple choice is
            // allowed; isAlbum true with getCanMultiple false gives title VISIBLE and count GONE.
            titleVisibility = noAlbumValue ? View.GONE : View.VISIBLE;
            countVisibility = notCanMultiple ? View.GONE : View.VISIBLE;
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // Passing a null listener clears any listener set by an earlier bean.
            this.textTitle.setOnClickListener(allPhotoClickListener);
            // Text comes from resource ids through the project's adapter, which receives 0 when
            // the bean is null.
            DataBindingAdapters.setTextIfNullToGone(this.textTitle, titleRes);
            this.textTitle.setVisibility(titleVisibility);
            // The subtitle gets only text here; its visibility is never set in this method.
            DataBindingAdapters.setTextIfNullToGone(this.textSubtitle, albumRes);
            this.textAction.setOnClickListener(moreClickListener);
            this.textAction.setVisibility(actionVisibility);
            this.textCount.setOnClickListener(multipleChoiceClickListener);
            this.textCount.setVisibility(countVisibility);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
