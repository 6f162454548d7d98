/*
 * Binds an image-category bean to a list item made of a ConstraintLayout root, a RecyclerView and
 * an included head layout. Setting the bean sets a dirty bit and requests a rebind.
 * executeBindings later reads the bean's height and layout-manager factory, applies both to the
 * RecyclerView, and passes the bean on to the included head binding. All dirty bits live in one
 * long guarded by this object's lock. The head binding is invalidated, re-executed and given the
 * lifecycle owner together with this one.
 */
package com.ralsato.album.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.ralsato.album.BR;
import com.ralsato.album.R;

import app.binding.DataBindingAdapters;

import app.album.ui.ImageCateBean;

public class ItemImageListBindingImpl extends ItemImageListBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Three binding slots are used. The root (slot 0) includes the head layout, whose binding
        // lands in slot 2, which leaves slot 1 for the RecyclerView.
        sIncludes = new ViewDataBinding.IncludedLayouts(3);
        sIncludes.setIncludes(0, 
            new String[] {"layout_image_list_item_head"},
            new int[] {2},
            new int[] {R.layout.layout_image_list_item_head});
        sViewsWithIds = null;
    }
    
    
    // dirty flags: 0x1 itemHead, 0x2 imageBean, 0x4 invalidate all
    private long mDirtyFlags = -1L;
    
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public ItemImageListBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private ItemImageListBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // There is one local observed field: the included head binding, handled as field 0 in
        // onFieldChange.
        super(bindingComponent, root, 1
            , (LayoutImageListItemHeadBinding) bindings[2]
            , (androidx.recyclerview.widget.RecyclerView) bindings[1]
            );
        // Makes the head binding report to this one as its containing binding.
        setContainedBinding(this.itemHead);
        this.itemImageList.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x4L;
        }
        // The head is invalidated as well, since it keeps its own dirty flags.
        itemHead.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the included head also counts as pending here.
        if (itemHead.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.imageBean == variableId) {
            setImageBean((ImageCateBean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setImageBean(@Nullable ImageCateBean ImageBean) {
        this.mImageBean = ImageBean;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.imageBean);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Forwards the lifecycle owner so the included head observes with the same owner.
        this.itemHead.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onItemHeadChanged((LayoutImageListItemHeadBinding) object, fieldId);
        }
        return false;
    }
    private boolean onItemHeadChanged(LayoutImageListItemHeadBinding ItemHead, int fieldId) {
        // Only a whole-binding change of the head sets bit 0x1; any single field id returns false.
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
        synchronized(this) {
            // Takes a snapshot of the flags and clears them under the lock, so flags set during
            // this update carry over to the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int imageBeanHeightUnboxed = 0;
        Integer imageBeanHeight = null;
        ImageCateBean imageBean = mImageBean;
        androidx.recyclerview.widget.RecyclerView.LayoutManager imageBeanLayoutManager = null;
        kotlin.jvm.functions.Function0<androidx.recyclerview.widget.RecyclerView.LayoutManager> imageBeanLayoutManagerInvoke = null;

        // Mask 0x6 covers the bean bit and the invalidate-all bit. After invalidateAll, 0x4 & 0x6
        // = 0x4 and this block runs; a head-only change gives 0x1 & 0x6 = 0 and skips it.
        if ((dirtyFlags & 0x6L) != 0) {



                // With a null bean, height stays null and safeUnbox turns it into 0, while the
                // layout manager stays null.
                if (imageBean != null) {
                    // read imageBean.height
                    imageBeanHeight = imageBean.getHeight();
                    // read imageBean.layoutManager
                    imageBeanLayoutManagerInvoke = imageBean.getLayoutManager();
                }
                // read (safeUnbox(imageBean.height))
                imageBeanHeightUnboxed = androidx.databinding.ViewDataBinding.safeUnbox(imageBeanHeight);
            
            // The bean supplies a factory rather than a manager, so each pass through this block
            // creates a new manager from it.
            if (imageBeanLayoutManagerInvoke != null) {
                    // read imageBean.layoutManager.invoke
                    imageBeanLayoutManager = imageBeanLayoutManagerInvoke.invoke();
            }
        }
        if ((dirtyFlags & 0x6L) != 0) {

            this.itemHead.setImageBean(imageBean);
            // Height is applied through the project's binding adapter. A null bean therefore gives
            // height 0 and a null layout manager on the RecyclerView.
            DataBindingAdapters.setLayoutHeight(this.itemImageList, imageBeanHeightUnboxed);
            this.itemImageList.setLayoutManager(imageBeanLayoutManager);
        }
        // Runs the head's pending bindings after its bean is set, whatever the snapshot flags
        // were.
        executeBindingsOn(itemHead);
    }
}
