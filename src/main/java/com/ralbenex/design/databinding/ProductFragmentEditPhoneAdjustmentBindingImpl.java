/*
 * Implements the photo adjustment binding for a layout that has views but no variables. One
 * mapBindings pass over six slots finds the seek bar, the tool row and three tool icons by id,
 * with the root in slot 0. Dirty-flag handling follows the ViewDataBinding contract, but
 * executeBindings only clears the flag.
 */
package com.ralbenex.design.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.ralbenex.design.R;

public class ProductFragmentEditPhoneAdjustmentBindingImpl extends ProductFragmentEditPhoneAdjustmentBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slot 1 is the seek bar and slot 2 the tool row; slots 3 to 5 hold the brightness,
        // saturation and contrast icons, in that order.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.sb, 1);
        sViewsWithIds.put(R.id.beautifyTool, 2);
        sViewsWithIds.put(R.id.tool_brightness, 3);
        sViewsWithIds.put(R.id.tool_saturation, 4);
        sViewsWithIds.put(R.id.tool_contrast, 5);
    }
    // views
    @NonNull
    private final RelativeLayout mboundView0;

    public ProductFragmentEditPhoneAdjustmentBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private ProductFragmentEditPhoneAdjustmentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Contrast comes from slot 5 and saturation from slot 4 because the base constructor takes
        // them in its own order; swapping these two casts would swap the two fields.
        super(bindingComponent, root, 0
            , (LinearLayout) bindings[2]
            , (SeekBar) bindings[1]
            , (ImageView) bindings[3]
            , (ImageView) bindings[5]
            , (ImageView) bindings[4]
            );
        this.mboundView0 = (RelativeLayout) bindings[0];
        // The root's tag is cleared after lookup, and setRootTag records this binding on the root.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Flag 0x1 keeps hasPendingBindings true until executeBindings clears it.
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
            // Accepts any id, though no variable is stored.
            return true;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // Nothing depends on a binding, so only the flags are reset.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
