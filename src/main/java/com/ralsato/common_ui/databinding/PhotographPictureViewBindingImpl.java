/*
 * Maps the picture layout into eight slots: the root FrameLayout, six views found by id and the
 * included header binding. It registers the header as a contained binding. Invalidation, pending
 * checks, the lifecycle owner and each binding pass therefore go through this binding to the
 * header as well. Its own pass only clears its dirty bits before running the header's pass.
 */
package com.ralsato.common_ui.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.ralsato.common_ui.R;

/** Binds photograph__picture_view.xml: views found by id, the head include; no variables. */
public class PhotographPictureViewBindingImpl extends PhotographPictureViewBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Eight entries, one for each slot of the bindings array.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(8);
        // The include sits under slot 0, the root. Its tag name maps it to slot 7, and its layout
        // id selects the binding type created there.
        sIncludes.setIncludes(0, 
            new String[] {"photograph_head_view"},
            new int[] {7},
            new int[] {R.layout.photograph_head_view});
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.preview_view, 1);
        sViewsWithIds.put(R.id.photo, 2);
        sViewsWithIds.put(R.id.shutter, 3);
        sViewsWithIds.put(R.id.result, 4);
        sViewsWithIds.put(R.id.retake, 5);
        sViewsWithIds.put(R.id.confirm, 6);
    }
    @NonNull
    private final android.widget.FrameLayout mboundView0;

    private long mDirtyFlags = -1L;

    public PhotographPictureViewBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Eight slots: the root at 0, ids at 1 to 6, the header at 7.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private PhotographPictureViewBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local field is reserved, so the invalidate-all bit is 0x2, the bit above it.
        super(bindingComponent, root, 1
            , (androidx.camera.view.PreviewView) bindings[1]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.LinearLayout) bindings[4]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.ImageView) bindings[6]
            , (com.ralsato.common_ui.databinding.PhotographHeadViewBinding) bindings[7]
            );
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Makes the header send its rebind requests to this binding instead of scheduling its own.
        setContainedBinding(this.head);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces the initial -1 with the 0x2 bit alone.
                mDirtyFlags = 0x2L;
        }
        // Marks the header dirty too, so its views are rebound in the same pass.
        head.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the header counts as pending here, because the header's pass runs from
        // this binding's pass.
        if (head.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        return true;
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Passes the owner on so that the header shares this binding's lifecycle.
        head.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // There are no values to write here; the header's pass follows.
            mDirtyFlags = 0;
        }
        // Runs the header's pending pass inside this one.
        executeBindingsOn(head);
    }
}
