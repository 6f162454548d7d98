/*
 * Binds the photo-editing controller layout: a root ConstraintLayout, an included graft-controller
 * binding and nine tool-panel stubs. It takes no variables. Its only observed field is the
 * included controller binding, and a change there raises one dirty bit. Lifecycle owner,
 * invalidation and binding execution are passed down to the included binding, and execution also
 * reaches each stub that has been inflated.
 */
package com.ralsato.graft.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.view.ViewStub;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ViewStubProxy;

import com.ralsato.graft.BR;
import com.ralsato.graft.R;

public class IncludePhotoEditingController1BindingImpl extends IncludePhotoEditingController1Binding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // 11 slots: 0 is the root, 1 the included controller binding, and 2 to 10 the tool stubs.
        sIncludes = new ViewDataBinding.IncludedLayouts(11);
        // The include sits directly in the root view (slot 0) and its binding goes into slot 1.
        sIncludes.setIncludes(0,
            new String[] {"include_graft_controller"},
            new int[] {1},
            new int[] {R.layout.include_graft_controller});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tool_text_stub, 2);
        sViewsWithIds.put(R.id.tool_tailoring_stub, 3);
        sViewsWithIds.put(R.id.tool_color_brush_stub, 4);
        sViewsWithIds.put(R.id.tool_color_stub, 5);
        sViewsWithIds.put(R.id.tool_filter_stub, 6);
        sViewsWithIds.put(R.id.tool_image_inversion_stub, 7);
        sViewsWithIds.put(R.id.tool_gradient_stub, 8);
        sViewsWithIds.put(R.id.tool_stickers_stub, 9);
        sViewsWithIds.put(R.id.tool_tone_curve_stub, 10);
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public IncludePhotoEditingController1BindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private IncludePhotoEditingController1BindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The argument order follows the superclass parameters, not the slots. For example,
        // toolColorBrushStub comes from slot 4 while toolTextStub comes from slot 2, and a
        // mismatch would attach a proxy to the wrong stub. The 1 is the single observed field,
        // controllerRoot, as id 0.
        super(bindingComponent, root, 1
            , (com.ralsato.graft.databinding.IncludeGraftControllerBinding) bindings[1]
            , new ViewStubProxy((ViewStub) bindings[4])
            , new ViewStubProxy((ViewStub) bindings[5])
            , new ViewStubProxy((ViewStub) bindings[6])
            , new ViewStubProxy((ViewStub) bindings[8])
            , new ViewStubProxy((ViewStub) bindings[7])
            , new ViewStubProxy((ViewStub) bindings[9])
            , new ViewStubProxy((ViewStub) bindings[3])
            , new ViewStubProxy((ViewStub) bindings[2])
            , new ViewStubProxy((ViewStub) bindings[10])
            );
        // Makes the included controller binding a child of this binding.
        setContainedBinding(this.controllerRoot);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Links each tool stub's proxy to this binding so the binding made on inflation belongs to
        // it.
        this.toolColorBrushStub.setContainingBinding(this);
        this.toolColorStub.setContainingBinding(this);
        this.toolFilterStub.setContainingBinding(this);
        this.toolGradientStub.setContainingBinding(this);
        this.toolImageInversionStub.setContainingBinding(this);
        this.toolStickersStub.setContainingBinding(this);
        this.toolTailoringStub.setContainingBinding(this);
        this.toolTextStub.setContainingBinding(this);
        this.toolToneCurveStub.setContainingBinding(this);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the invalidate-all bit; the value is assigned, so an earlier 0x1 is
                // replaced.
                mDirtyFlags = 0x2L;
        }
        // The included binding is invalidated as well, so a full rebind reaches its views.
        controllerRoot.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // With no bits of its own set, pending work depends only on the included binding.
        if (controllerRoot.hasPendingBindings()) {
            return true;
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
        switch (localFieldId) {
            // Id 0 is controllerRoot, the only observed field; other ids return false.
            case 0 :
                return onChangeControllerRoot((com.ralsato.graft.databinding.IncludeGraftControllerBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeControllerRoot(com.ralsato.graft.databinding.IncludeGraftControllerBinding ControllerRoot, int fieldId) {
        // Only BR.binding marks bit 0x1; any other field id is ignored.
        if (fieldId == BR.binding) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Gives the included binding the same lifecycle owner.
        controllerRoot.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // The flags are cleared without a snapshot because no bit changes what is executed:
            // every pass runs the included binding and each inflated stub.
            mDirtyFlags = 0;
        }
        executeBindingsOn(controllerRoot);
        // A stub's binding is null until it has been inflated, so stubs not yet shown are skipped.
        if (this.toolColorBrushStub.getBinding() != null) {
            executeBindingsOn(this.toolColorBrushStub.getBinding());
        }
        if (this.toolColorStub.getBinding() != null) {
            executeBindingsOn(this.toolColorStub.getBinding());
        }
        if (this.toolFilterStub.getBinding() != null) {
            executeBindingsOn(this.toolFilterStub.getBinding());
        }
        if (this.toolGradientStub.getBinding() != null) {
            executeBindingsOn(this.toolGradientStub.getBinding());
        }
        if (this.toolImageInversionStub.getBinding() != null) {
            executeBindingsOn(this.toolImageInversionStub.getBinding());
        }
        if (this.toolStickersStub.getBinding() != null) {
            executeBindingsOn(this.toolStickersStub.getBinding());
        }
        if (this.toolTailoringStub.getBinding() != null) {
            executeBindingsOn(this.toolTailoringStub.getBinding());
        }
        if (this.toolTextStub.getBinding() != null) {
            executeBindingsOn(this.toolTextStub.getBinding());
        }
        if (this.toolToneCurveStub.getBinding() != null) {
            executeBindingsOn(this.toolToneCurveStub.getBinding());
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): controllerRoot
        flag 1 (0x2L): invalidate all
    flag mapping end*/
}
