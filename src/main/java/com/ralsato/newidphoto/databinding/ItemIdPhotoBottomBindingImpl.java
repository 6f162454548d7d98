/*
 * Binds an IDType to the icon and the two texts of item_id_photo_bottom. The public constructor
 * collects a 4-element array through mapBindings, with the root LinearLayout at 0 and the three
 * views that have ids at 1 to 3. Setting the variable, either through setIdType or through
 * setVariable with BR.idType, stores it, raises dirty bit 0x1 and requests a rebind.
 * executeBindings later clears the flags and copies the icon resource, the title resource and the
 * size string from the stored IDType into the views.
 */
package com.ralsato.newidphoto.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.ralsato.newidphoto.R;

/**
 * Maps item_id_photo_bottom into its 4 slots; the layout has no variables or expressions.
 */
public class ItemIdPhotoBottomBindingImpl extends ItemIdPhotoBottomBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.iv_id_type_icon, 1);
        sViewsWithIds.put(R.id.tv_id_type_title, 2);
        sViewsWithIds.put(R.id.tv_id_type_size, 3);
    }
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public ItemIdPhotoBottomBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ItemIdPhotoBottomBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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
        // Any other id returns false. A value of the wrong type for idType throws
        // ClassCastException at the cast.
        if (com.ralsato.newidphoto.BR.idType == variableId) {
            setIdType((com.ralsato.newidphoto.utils.IDType) variable);
            return true;
        }
        return false;
    }

    public void setIdType(@Nullable com.ralsato.newidphoto.utils.IDType idType) {
        this.mIdType = idType;
        synchronized(this) {
            // Bit 0x1 is the only flag, so it covers both invalidateAll and a new idType.
            mDirtyFlags |= 0x1L;
        }
        // Notifies observers of this binding that idType changed, then schedules executeBindings.
        notifyPropertyChanged(com.ralsato.newidphoto.BR.idType);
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
            mDirtyFlags = 0;
        }
        // The flags are cleared before the field is read, so a setIdType that arrives during this
        // pass marks the binding dirty again instead of being lost.
        com.ralsato.newidphoto.utils.IDType idType = mIdType;
        // With a null IDType nothing is written, so the views keep their previous contents; for
        // example, an icon from an earlier value stays visible.
        if (idType != null) {
            icon.setImageResource(idType.getIconResId());
            titleText.setText(idType.getTitleResId());
            sizeText.setText(idType.getPixelMillimeterAndFileSizeStr());
        }
    }

    private  long mDirtyFlags = 0xffffffffffffffffL;
}
