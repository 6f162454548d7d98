/*
 * Binds one BlendCtlBean to a bottom-control item: a clickable ConstraintLayout, a SelImageView
 * that shows the bean's drawable and overlay drawable, and an AutoFitTextView that shows its
 * title. setItem and invalidateAll set bits in mDirtyFlags and request a rebind. executeBindings
 * later takes and clears those bits under the lock, reads the bean and pushes the values to the
 * views. When the bean has a controller and reports not enabled, the item is locked: both
 * clickable views become unclickable, and the title uses getTintEnabled instead of the observable
 * tint.
 */
package com.ralsato.graft.databinding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.ralsato.graft.BR;
import com.ralsato.graft.R;
import com.ralsato.graft.adapter.BlendCtlBean;
import com.ralsato.graft.controller.base.BaseBlendController;

import app.binding.DataBindingAdapters;

public class GraftItemGraftBottomCtlBindingImpl extends GraftItemGraftBottomCtlBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // This view has an id but no expression, so it still needs a slot: it lands at index 3 of
        // the bindings array and reaches the super constructor as a plain View.
        sViewsWithIds.put(R.id.graft_new_function_inform, 3);
    }

    public GraftItemGraftBottomCtlBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the layout under root and fills a 4-slot array; the private
        // constructor below casts each index to its field type.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private GraftItemGraftBottomCtlBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (View) bindings[3]
            , (com.ralsato.common_ui.selection.SelImageView) bindings[1]
            , (com.ralsato.common_ui.autofit.AutoFitTextView) bindings[2]
            );
        // Clears the tags used to locate these views in the layout, so the views carry no binding
        // tag after setup.
        this.constraintLayout.setTag(null);
        this.selImage.setTag(null);
        this.autoFitText.setTag(null);
        setRootTag(root);
        // Marks everything dirty so the first pass sets clickability, drawables and text even
        // before setItem is called.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning 0x2 replaces any pending 0x1; a full rebind already covers a changed
                // item.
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
        if (BR.item == variableId) {
            setItem((com.ralsato.graft.adapter.BlendCtlBean) variable);
        }
        else {
            variableSet = false;
        }
            // Returns false for any id other than BR.item, so the caller knows the variable was
            // not taken.
            return variableSet;
    }

    @Override
    public void setItem(@Nullable com.ralsato.graft.adapter.BlendCtlBean Item) {
        this.mItem = Item;
        synchronized(this) {
            // 0x1 marks the item as changed. executeBindings treats either 0x1 or 0x2 (mask 0x3)
            // as a reason to refresh every view.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.item);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The super constructor was given a local field count of 0, so no observable is watched
        // here; only setItem and invalidateAll lead to a rebind.
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and then clearing under the lock means a setItem that arrives during this
            // pass sets fresh bits and gets its own pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        BlendCtlBean item = mItem;
        BaseBlendController itemController = null;
        int itemTitle = 0;
        Drawable itemActiveDrawable = null;
        Drawable itemNoneActiveDrawable = null;
        boolean controllerLocked = false;
        boolean clickable = false;
        int autoFitTextColor = 0;

        if ((dirtyFlags & 0x3L) != 0) {
                if (item != null) {
                    itemActiveDrawable = item.getDrawable();
                    itemController = item.getBlendCtl();
                    itemTitle = item.getTitleRes();
                    itemNoneActiveDrawable = item.getOverlayDrawable();
                }

                if (itemController != null) {
                    // Locked only when a controller exists and the bean reports not enabled. A
                    // null item leaves controllerLocked false, so clickable ends true and both
                    // drawables stay null.
                    controllerLocked = !item.getEnabled();
                }

                if((dirtyFlags & 0x3L) != 0) {
                    if(controllerLocked) {
                            // 0x8 and 0x4 are local bits that choose which color getter runs
                            // below, and only one is set. For example, a bean with a controller
                            // and enabled false sets 0x8, so only getTintEnabled is read.
                            dirtyFlags |= 0x8L;
                    }
                    else {
                            dirtyFlags |= 0x4L;
                    }
                }

                // a locked controller makes the item unclickable
                clickable = !controllerLocked;
        }
        int lockedTextColor = (dirtyFlags & 0x8L) != 0 && item != null ? item.getTintEnabled() : 0;
        int textColor = (dirtyFlags & 0x4L) != 0 && item != null ? item.getObservableTint().get() : 0;
        if ((dirtyFlags & 0x3L) != 0) {
            // Picks between the two colors; the one not chosen stayed 0 because its getter was
            // skipped.
            autoFitTextColor = controllerLocked ? lockedTextColor : textColor;
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // Both the container and the image get the same clickable value, so a locked item
            // ignores taps on either view.
            this.constraintLayout.setClickable(clickable);
            this.selImage.setClickable(clickable);
            com.ralsato.common_ui.selection.SelectionBindings.setNotEnabledDrawable(selImage, itemNoneActiveDrawable);
            com.ralsato.common_ui.selection.SelectionBindings.setSrcDrawable(selImage, itemActiveDrawable);
            DataBindingAdapters.setText(autoFitText, itemTitle);
            DataBindingAdapters.setTextColor(autoFitText, autoFitTextColor);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
