/*
 * Binds the item_id_photo_controller layout. The public constructor maps the root and two views
 * with ids into a three-slot array, and the private one passes the icon and title views up to the
 * parent binding and marks everything dirty. setItem stores the bean and requests a rebind. Later,
 * executeBindings clears the dirty flag and copies the bean's image and title resources into the
 * views. mDirtyFlags is shared between the setters and the rebind pass and is guarded by locking
 * on this.
 */
package com.ralsato.newidphoto.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.ralsato.newidphoto.R;

/**
 * Maps item_id_photo_controller into its 3 slots; the layout has no variables or expressions.
 */
public class ItemIdPhotoControllerBindingImpl extends ItemIdPhotoControllerBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // These slot numbers fix the indexes the private constructor reads: 1 is the icon and 2 is
        // the title, while 0 belongs to the root layout.
        sViewsWithIds.put(R.id.iv_controller_icon, 1);
        sViewsWithIds.put(R.id.tv_controller_title, 2);
    }
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public ItemIdPhotoControllerBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The slot count is 3: the root plus the two mapped views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private ItemIdPhotoControllerBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.ralsato.common_ui.selection.SelImageView) bindings[1]
            , (com.ralsato.common_ui.selection.SelTextView) bindings[2]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Records this binding on the root, so a later bind call on the same view can find it.
        setRootTag(root);
        // Sets the item bit and schedules the first pass, so an item set before the first frame is
        // applied.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // One bit is enough because item is the only variable this binding tracks.
                mDirtyFlags = 0x1L;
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
        // Any other id returns false, telling the caller that this binding has no such variable. A
        // value of the wrong type throws ClassCastException at the cast.
        if (com.ralsato.newidphoto.BR.item == variableId) {
            setItem((com.ralsato.newidphoto.adapter.IDPhotoControllerAdapter.IDPhotoControllerBean) variable);
            return true;
        }
        return false;
    }

    public void setItem(@Nullable com.ralsato.newidphoto.adapter.IDPhotoControllerAdapter.IDPhotoControllerBean item) {
        this.mItem = item;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(com.ralsato.newidphoto.BR.item);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // The flags are cleared before mItem is read, so a setItem that arrives during the
            // pass sets the bit again and schedules another pass.
            mDirtyFlags = 0;
        }
        com.ralsato.newidphoto.adapter.IDPhotoControllerAdapter.IDPhotoControllerBean item = mItem;
        // With a null item the views keep whatever they showed before.
        if (item != null) {
            iconImage.setImageResource(item.getImgRes());
            titleText.setText(item.getTitleRes());
        }
    }

    /**
     * Starts with every bit set. The constructor's invalidateAll then narrows it to the one bit in
     * use.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
