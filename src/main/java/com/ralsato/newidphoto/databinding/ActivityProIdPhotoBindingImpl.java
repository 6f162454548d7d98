/*
 * Builds the pro ID photo screen binding, including a child binding for the id_photo_header
 * include, and keeps the two in step. The child is reported as local field 0, and a change to all
 * its fields sets dirty bit 0x1. invalidateAll sets bit 0x2 and invalidates the child too, and
 * hasPendingBindings also asks the child. executeBindings clears the flags and then runs the
 * child's pending bindings. setLifecycleOwner is forwarded so the child shares the same owner.
 */
package com.ralsato.newidphoto.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.ralsato.newidphoto.BR;
import com.ralsato.newidphoto.R;

public class ActivityProIdPhotoBindingImpl extends ActivityProIdPhotoBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts;
    @Nullable
    private static final SparseIntArray viewIdMap;

    @NonNull
    private final ConstraintLayout mboundView0;
    private long mDirtyFlags = -1L;

    static {
        // IncludedLayouts(3) matches the bindings array length. setIncludes(0, ...) says the root
        // in slot 0 contains the id_photo_header include, whose binding goes in slot 1; the
        // webView id then takes slot 2.
        includedLayouts = new ViewDataBinding.IncludedLayouts(3);
        includedLayouts.setIncludes(0, new String[] {"id_photo_header"}, new int[] {1}, new int[] {R.layout.id_photo_header});
        viewIdMap = new SparseIntArray();
        viewIdMap.put(R.id.webView, 2);
    }

    public ActivityProIdPhotoBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, includedLayouts, viewIdMap));
    }

    private ActivityProIdPhotoBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1, (IdPhotoHeaderBinding) bindings[1], (WebView) bindings[2]);
        // Links the child to this binding so that a rebind the child requests is scheduled through
        // this parent.
        setContainedBinding(idPhotoHeader);
        mboundView0 = (ConstraintLayout) bindings[0];
        mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 2L is the invalidate-all bit, kept apart from bit 0x1, which marks header changes.
            mDirtyFlags = 2L;
        }
        idPhotoHeader.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0L) {
                return true;
            }
        }
        if (idPhotoHeader.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        idPhotoHeader.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeIdPhotoHeader((IdPhotoHeaderBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeIdPhotoHeader(IdPhotoHeaderBinding IdPhotoHeader, int fieldId) {
        // Only a change to all of the child's fields (BR._all) marks this binding dirty; any other
        // field id is ignored and returns false.
        if (fieldId != BR._all) {
            return false;
        }
        synchronized (this) {
                mDirtyFlags |= 0x1L;
        }
        return true;
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
        // The child's pending bindings run only after this binding's own flags are cleared.
        executeBindingsOn(idPhotoHeader);
    }
}
