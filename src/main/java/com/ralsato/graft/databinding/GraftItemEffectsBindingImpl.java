/*
 * Locates the four views of the effects item and hands three of them to GraftItemEffectsBinding:
 * the image at slot 1, the text at slot 2 and the collect button at slot 3. The root
 * ConstraintLayout at slot 0 is kept privately as rootLayout. The constructor maps the view tree,
 * clears the root tag, stores this binding on the root and requests a first rebind. mDirtyFlags
 * records whether a rebind is pending and is read and written only under this object's lock.
 */
package com.ralsato.graft.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.ralsato.common_ui.RadiusImageView;
import com.ralsato.common_ui.autofit.AutoFitTextView;
import com.ralsato.common_ui.selection.SelImageView;
import com.ralsato.graft.R;

public class GraftItemEffectsBindingImpl extends GraftItemEffectsBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.riv_item_img, 1);
        sViewsWithIds.put(R.id.aft_item_text, 2);
        sViewsWithIds.put(R.id.siv_collect, 3);
    }
    private long mDirtyFlags = -1L;
    // views
    @NonNull
    private final ConstraintLayout rootLayout;

    public GraftItemEffectsBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Four slots are needed, the root at 0 plus the three ids mapped above, so the count is
        // one more than the highest slot used, which is 3.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private GraftItemEffectsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The arguments follow the superclass order title, image, collectButton, which means slots
        // 2, 1 and 3 rather than slot order.
        super(bindingComponent, root, 0
            , (AutoFitTextView) bindings[2]
            , (RadiusImageView) bindings[1]
            , (SelImageView) bindings[3]
            );
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x1 is the only flag, because no variable or observed field has a bit of its
                // own.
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
        // Returns true for any id without storing the value, because this layout declares nothing
        // to bind.
        boolean variableSet = true;
        return variableSet;
    }


    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        // Clearing the flag under the lock keeps hasPendingBindings consistent with invalidateAll,
        // which may run on another thread.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }

}
