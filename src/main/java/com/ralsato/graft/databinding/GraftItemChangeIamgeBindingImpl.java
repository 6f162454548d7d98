/*
 * Finds the views of the change-image item and passes them to GraftItemChangeIamgeBinding: a
 * CardImageView, a SpinKitView loading spinner and the root ConstraintLayout. The public
 * constructor runs mapBindings over the root with three slots, and the private constructor casts
 * slots 0, 1 and 2 to their view types. The layout has no variables and no observed fields, so the
 * only state is mDirtyFlags. Construction and invalidateAll set it, hasPendingBindings reads it,
 * and executeBindings clears it without touching any view.
 */
package com.ralsato.graft.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.github.ybq.android.spinkit.SpinKitView;
import com.ralsato.common_ui.card.CardImageView;
import com.ralsato.graft.R;

public class GraftItemChangeIamgeBindingImpl extends GraftItemChangeIamgeBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // Slot numbers start at 1, which leaves slot 0 for the root layout that the constructor
        // reads from bindings[0].
        sViewsWithIds.put(R.id.card_image_view, 1);
        sViewsWithIds.put(R.id.loading, 2);
    }
    /**
     * Starts with every bit set, so the binding counts as pending even before invalidateAll runs;
     * hasPendingBindings sees -1, not 0, and returns true.
     */
    private long mDirtyFlags = -1L;

    public GraftItemChangeIamgeBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private GraftItemChangeIamgeBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (CardImageView) bindings[1]
            , (ConstraintLayout) bindings[0]
            , (SpinKitView) bindings[2]
            );
        // Clears the root layout's tag before setRootTag stores this binding on the root view.
        this.rootLayout.setTag(null);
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
        boolean variableSet = true;
        return variableSet;
    }


    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // Only resets the flag, because there are no variables to write into views; after
            // this, hasPendingBindings returns false until invalidateAll runs again.
            mDirtyFlags = 0;
        }
    }

}
