/*
 * Concrete binding for item_cutout_ctl: it fills the ImageView and TextView from a CutoutCtlBean
 * and keeps the text colour in step with the bean's observable colour. Setting the item,
 * invalidating, or a change in that observable each sets a bit in mDirtyFlags and asks for a
 * rebind. executeBindings then takes and clears the bits under the lock. When any bit is set and
 * the item is non-null, it registers the observable again and writes the icon, title and colour.
 * It watches one local field, the colour, so it passes a count of 1 up to the superclass.
 */
package com.ralsato.cutout.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.ralsato.cutout.BR;
import com.ralsato.cutout.R;

public class ItemCutoutCtlBindingImpl extends ItemCutoutCtlBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        // Slot numbers for mapBindings; slot 0 is the root, so there are 3 slots in all.
        sViewsWithIds.put(R.id.item_image, 1);
        sViewsWithIds.put(R.id.item_text, 2);
    }

    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public ItemCutoutCtlBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private ItemCutoutCtlBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[2]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 marks everything stale, 0x1 means the item was set and 0x4 means the colour
                // changed; executeBindings reacts to any of the three.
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
        // Any other id returns false and changes nothing.
        if (BR.item == variableId) {
            setItem((com.ralsato.cutout.adapter.CutoutCtlBean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setItem(@Nullable com.ralsato.cutout.adapter.CutoutCtlBean Item) {
        this.mItem = Item;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Listeners of the item property hear of the new value before the views are rebound.
        notifyPropertyChanged(BR.item);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Field 0 is the bound item's observable colour, which changes as the tool is selected or disabled.
        if (localFieldId == 0 && fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            // The flags are copied and cleared together under the lock, so a change that arrives
            // during the rebind sets fresh bits and is not lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.ralsato.cutout.adapter.CutoutCtlBean item = mItem;
        // The tool's icon, its name and the name's colour (normal, selected or disabled).
        if ((dirtyFlags & 0x7L) != 0 && item != null) {
            updateRegistration(0, item.getObservableColor());
            this.itemImage.setImageResource(item.getImgResId());
            this.itemText.setText(item.getTitleResId());
            this.itemText.setTextColor(androidx.core.content.ContextCompat.getColor(getRoot().getContext(), item.getObservableColor().get()));
        }
    }
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
