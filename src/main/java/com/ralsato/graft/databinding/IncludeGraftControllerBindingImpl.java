/*
 * Binds a controller panel layout made of a root ConstraintLayout, a LinearLayout that holds the
 * included bottom-title layout, two FrameLayouts and twenty-three view stubs that are inflated
 * later. The constructor maps tagged views into a 28-slot array, wraps each stub in a
 * ViewStubProxy and links the child bindings back to this one. setController stores the controller
 * and raises a dirty bit. executeBindings later takes a snapshot of the bits, passes the
 * controller to the bottom-title binding when needed, and then runs pending bindings on the bottom
 * title and on every stub that has been inflated. The dirty bits are read and written under the
 * instance lock.
 */
package com.ralsato.graft.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.view.ViewStub;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewStubProxy;

import com.ralsato.graft.BR;
import com.ralsato.graft.R;

public class IncludeGraftControllerBindingImpl extends IncludeGraftControllerBinding {

    /**
     * Records that the view in slot 1 holds one included layout, whose binding is placed in slot
     * 2.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // 28 is the length of the bindings array: slot 0 is the root, 1 the LinearLayout, 2 the
        // included binding, and 3 to 27 the views found by id; it must match the count passed to
        // mapBindings.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(28);
        sIncludes.setIncludes(1, 
            new String[] {"graft_layout_bottom_title"},
            new int[] {2},
            new int[] {com.ralsato.graft.R.layout.graft_layout_bottom_title});
        // Maps view resource ids to slots so mapBindings can place each view found by id; each
        // slot must be unique and below 28.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.fl_controller, 3);
        sViewsWithIds.put(R.id.ctl_layer_stub, 4);
        sViewsWithIds.put(R.id.ctl_template_stub, 5);
        sViewsWithIds.put(R.id.ctl_outline_stub, 6);
        sViewsWithIds.put(R.id.ctl_more_stub, 7);
        sViewsWithIds.put(R.id.ctl_fuse_stub, 8);
        sViewsWithIds.put(R.id.ctl_shadow_stub, 9);
        sViewsWithIds.put(R.id.ctl_shape_stub, 10);
        sViewsWithIds.put(R.id.ctl_mask_stub, 11);
        sViewsWithIds.put(R.id.ctl_move_scale_stub, 12);
        sViewsWithIds.put(R.id.ctl_erase_stub, 13);
        sViewsWithIds.put(R.id.ctl_erase_open_stub, 14);
        sViewsWithIds.put(R.id.ctl_mix_stub, 15);
        sViewsWithIds.put(R.id.ctl_graffiti_stub, 16);
        sViewsWithIds.put(R.id.ctl_sticker_stub, 17);
        sViewsWithIds.put(R.id.ctl_crop_stub, 18);
        sViewsWithIds.put(R.id.ctl_effects_stub, 19);
        sViewsWithIds.put(R.id.ctl_filter_stub, 20);
        sViewsWithIds.put(R.id.ctl_ai_cutout_stub, 21);
        sViewsWithIds.put(R.id.ctl_toning_stub, 22);
        sViewsWithIds.put(R.id.ctl_change_image_stub, 23);
        sViewsWithIds.put(R.id.ctl_text_sub, 24);
        sViewsWithIds.put(R.id.ctl_group_stub, 25);
        // Slot 26 is a FrameLayout, not a stub, and the constructor casts it that way, so changing
        // this view's type needs a matching change to that cast.
        sViewsWithIds.put(R.id.fl_controller1, 26);
        sViewsWithIds.put(R.id.ctl_photo_text_sub, 27);
    }
    /**
     * Root view from slot 0, kept so its layout tag can be cleared in the constructor.
     */
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    /**
     * mapBindings walks the view tree under root once and returns the 28-element array that the
     * private constructor reads by slot.
     */
    public IncludeGraftControllerBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 28, sIncludes, sViewsWithIds));
    }
    private IncludeGraftControllerBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The arguments follow the superclass constructor's parameter order, not slot order: the
        // first stub passed is slot 21 and slot 4 comes eleventh. The 1 is the number of observed
        // local fields, here only the bottom-title binding as field id 0.
        super(bindingComponent, root, 1
            , new ViewStubProxy((ViewStub) bindings[21])
            , new ViewStubProxy((ViewStub) bindings[23])
            , new ViewStubProxy((ViewStub) bindings[18])
            , new ViewStubProxy((ViewStub) bindings[19])
            , new ViewStubProxy((ViewStub) bindings[14])
            , new ViewStubProxy((ViewStub) bindings[13])
            , new ViewStubProxy((ViewStub) bindings[20])
            , new ViewStubProxy((ViewStub) bindings[8])
            , new ViewStubProxy((ViewStub) bindings[16])
            , new ViewStubProxy((ViewStub) bindings[25])
            , new ViewStubProxy((ViewStub) bindings[4])
            , new ViewStubProxy((ViewStub) bindings[11])
            , new ViewStubProxy((ViewStub) bindings[15])
            , new ViewStubProxy((ViewStub) bindings[7])
            , new ViewStubProxy((ViewStub) bindings[12])
            , new ViewStubProxy((ViewStub) bindings[6])
            , new ViewStubProxy((ViewStub) bindings[27])
            , new ViewStubProxy((ViewStub) bindings[9])
            , new ViewStubProxy((ViewStub) bindings[10])
            , new ViewStubProxy((ViewStub) bindings[17])
            , new ViewStubProxy((ViewStub) bindings[5])
            , new ViewStubProxy((ViewStub) bindings[24])
            , new ViewStubProxy((ViewStub) bindings[22])
            , (android.widget.FrameLayout) bindings[3]
            , (android.widget.FrameLayout) bindings[26]
            , (com.ralsato.graft.databinding.GraftLayoutBottomTitleBinding) bindings[2]
            , (LinearLayout) bindings[1]
            );
        // Giving each proxy this binding as its container ties the binding created when that stub
        // inflates to this one; all 23 proxies need the call.
        this.viewStub1.setContainingBinding(this);
        this.viewStub2.setContainingBinding(this);
        this.viewStub3.setContainingBinding(this);
        this.viewStub4.setContainingBinding(this);
        this.viewStub5.setContainingBinding(this);
        this.viewStub6.setContainingBinding(this);
        this.viewStub7.setContainingBinding(this);
        this.viewStub8.setContainingBinding(this);
        this.viewStub9.setContainingBinding(this);
        this.viewStub10.setContainingBinding(this);
        this.viewStub11.setContainingBinding(this);
        this.viewStub12.setContainingBinding(this);
        this.viewStub13.setContainingBinding(this);
        this.viewStub14.setContainingBinding(this);
        this.viewStub15.setContainingBinding(this);
        this.viewStub16.setContainingBinding(this);
        this.viewStub17.setContainingBinding(this);
        this.viewStub18.setContainingBinding(this);
        this.viewStub19.setContainingBinding(this);
        this.viewStub20.setContainingBinding(this);
        this.viewStub21.setContainingBinding(this);
        this.viewStub22.setContainingBinding(this);
        this.viewStub23.setContainingBinding(this);
        // Makes the included bottom-title binding a child of this binding, so it is treated as
        // part of this binding's rebinds.
        setContainedBinding(this.bottomTitleBinding);
        // Clears the layout tags that mapBindings used to find these views.
        controllerRoot.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Stores this binding on the root view so it can be looked up from that view later.
        setRootTag(root);
        // Schedules the first bind and replaces the all-ones starting value of mDirtyFlags with
        // 0x4.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs. 0x4 alone is enough to push the controller, because
                // executeBindings tests 0x6. The bottom-title bit 0x1 is dropped, which is
                // harmless because the child is invalidated on the next line.
                mDirtyFlags = 0x4L;
        }
        // The child is invalidated too, so a full rebind also reaches the bottom-title views.
        bottomTitleBinding.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Reports pending work when any bit of this binding is set; otherwise the answer comes
            // from the child.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (bottomTitleBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only BR.controller is accepted. Any other id returns false so the caller knows it was
        // not handled.
        if (BR.controller == variableId) {
            setController((com.ralsato.graft.controller.base.BaseBlendController) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setController(@Nullable com.ralsato.graft.controller.base.BaseBlendController Controller) {
        // The field is written before the flag is raised, so a pass that sees 0x2 reads the new
        // controller. A null controller is accepted and is passed on to the child as null.
        this.mController = Controller;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        // Tells observers of this binding that BR.controller changed.
        notifyPropertyChanged(BR.controller);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Local field 0 is the bottom-title binding, the only observed field because the
                // constructor passes a count of 1; any other id returns false.
                return onChangeBottomTitle((com.ralsato.graft.databinding.GraftLayoutBottomTitleBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeBottomTitle(com.ralsato.graft.databinding.GraftLayoutBottomTitleBinding BottomTitle, int fieldId) {
        // Only a BR.binding change marks bit 0x1. Returning true tells the caller a rebind is
        // needed.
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
        // Passes the same lifecycle owner down so the bottom-title binding observes under the same
        // owner.
        bottomTitleBinding.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Takes a snapshot of the bits and clears them under the lock, so a bit set by
        // setController during this pass stays set for the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.ralsato.graft.controller.base.BaseBlendController controller = mController;
        // Example: after setController alone, the flags are 0x2 and 0x2 & 0x6 = 0x2, so the
        // controller is pushed. After only a bottom-title change, the flags are 0x1 and 0x1 & 0x6
        // = 0, so the push is skipped.
        if ((dirtyFlags & 0x6L) != 0) {
            this.bottomTitleBinding.setController(controller);
        }
        // The child's pending bindings run on every pass, whatever the bits are.
        executeBindingsOn(bottomTitleBinding);
        // getBinding stays null until the stub has been inflated with a bound layout, so only
        // inflated stubs are executed; all 23 proxies are checked the same way.
        if (this.viewStub1.getBinding() != null) {
            executeBindingsOn(this.viewStub1.getBinding());
        }
        if (this.viewStub2.getBinding() != null) {
            executeBindingsOn(this.viewStub2.getBinding());
        }
        if (this.viewStub3.getBinding() != null) {
            executeBindingsOn(this.viewStub3.getBinding());
        }
        if (this.viewStub4.getBinding() != null) {
            executeBindingsOn(this.viewStub4.getBinding());
        }
        if (this.viewStub5.getBinding() != null) {
            executeBindingsOn(this.viewStub5.getBinding());
        }
        if (this.viewStub6.getBinding() != null) {
            executeBindingsOn(this.viewStub6.getBinding());
        }
        if (this.viewStub7.getBinding() != null) {
            executeBindingsOn(this.viewStub7.getBinding());
        }
        if (this.viewStub8.getBinding() != null) {
            executeBindingsOn(this.viewStub8.getBinding());
        }
        if (this.viewStub9.getBinding() != null) {
            executeBindingsOn(this.viewStub9.getBinding());
        }
        if (this.viewStub10.getBinding() != null) {
            executeBindingsOn(this.viewStub10.getBinding());
        }
        if (this.viewStub11.getBinding() != null) {
            executeBindingsOn(this.viewStub11.getBinding());
        }
        if (this.viewStub12.getBinding() != null) {
            executeBindingsOn(this.viewStub12.getBinding());
        }
        if (this.viewStub13.getBinding() != null) {
            executeBindingsOn(this.viewStub13.getBinding());
        }
        if (this.viewStub14.getBinding() != null) {
            executeBindingsOn(this.viewStub14.getBinding());
        }
        if (this.viewStub15.getBinding() != null) {
            executeBindingsOn(this.viewStub15.getBinding());
        }
        if (this.viewStub16.getBinding() != null) {
            executeBindingsOn(this.viewStub16.getBinding());
        }
        if (this.viewStub17.getBinding() != null) {
            executeBindingsOn(this.viewStub17.getBinding());
        }
        if (this.viewStub18.getBinding() != null) {
            executeBindingsOn(this.viewStub18.getBinding());
        }
        if (this.viewStub19.getBinding() != null) {
            executeBindingsOn(this.viewStub19.getBinding());
        }
        if (this.viewStub20.getBinding() != null) {
            executeBindingsOn(this.viewStub20.getBinding());
        }
        if (this.viewStub21.getBinding() != null) {
            executeBindingsOn(this.viewStub21.getBinding());
        }
        if (this.viewStub22.getBinding() != null) {
            executeBindingsOn(this.viewStub22.getBinding());
        }
        if (this.viewStub23.getBinding() != null) {
            executeBindingsOn(this.viewStub23.getBinding());
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): bottomTitle
        flag 1 (0x2L): controller
        flag 2 (0x4L): invalidate all
    flag mapping end*/
}
