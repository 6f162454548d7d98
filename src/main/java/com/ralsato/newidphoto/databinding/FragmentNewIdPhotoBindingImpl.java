/*
 * Concrete binding for the new-ID-photo layout. It declares no variables of its own and mainly
 * hosts two included controller layouts (top and bottom) as child bindings. Invalidation, pending
 * checks, lifecycle owner and execution are all forwarded to both children, so the parent is dirty
 * while either child is. The children's change notifications are observed through slots 0 and 1,
 * and each sets its own bit in mDirtyFlags.
 */
package com.ralsato.newidphoto.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.ralsato.newidphoto.BR;
import com.ralsato.newidphoto.R;

public class FragmentNewIdPhotoBindingImpl extends FragmentNewIdPhotoBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Of the 12 binding slots, the root (slot 0) includes layout_controller_top as slot 1 and
        // layout_controller_bottom as slot 2.
        sIncludes = new ViewDataBinding.IncludedLayouts(12);
        sIncludes.setIncludes(0, 
            new String[] {"layout_controller_top", "layout_controller_bottom"},
            new int[] {1, 2},
            new int[] {R.layout.layout_controller_top,
                R.layout.layout_controller_bottom});
        // Slots 3–11 are plain views located by id.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.iv_back, 3);
        sViewsWithIds.put(R.id.siv_reset, 4);
        sViewsWithIds.put(R.id.tv_save, 5);
        sViewsWithIds.put(R.id.relativeLayout, 6);
        sViewsWithIds.put(R.id.id_photo_view, 7);
        sViewsWithIds.put(R.id.left_progress, 8);
        sViewsWithIds.put(R.id.right_progress, 9);
        sViewsWithIds.put(R.id.rv_controller, 10);
        sViewsWithIds.put(R.id.ad_banner, 11);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    /**
     * 12 is one more than the highest slot used, 11 (ad_banner).
     */
    public FragmentNewIdPhotoBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private FragmentNewIdPhotoBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 is the number of observable slots: 0 for the bottom controller and 1 for the top,
        // matching onFieldChange.
        super(bindingComponent, root, 2
            , (com.belroro.ads.AdBannerView) bindings[11]
            , (com.ralsato.newidphoto.databinding.LayoutControllerBottomBinding) bindings[2]
            , (com.ralsato.newidphoto.widget.idphoto.IDPhotoView) bindings[7]
            , (android.widget.ImageView) bindings[3]
            , (com.ralsato.newidphoto.widget.ProgressWheelView) bindings[8]
            , (android.widget.RelativeLayout) bindings[6]
            , (com.ralsato.newidphoto.widget.ProgressWheelView) bindings[9]
            , (androidx.recyclerview.widget.RecyclerView) bindings[10]
            , (com.ralsato.common_ui.selection.SelImageView) bindings[4]
            , (com.ralsato.newidphoto.databinding.LayoutControllerTopBinding) bindings[1]
            , (android.widget.TextView) bindings[5]
            );
        // Registers each child binding with this parent so the two are linked; both children are
        // registered before the first rebind.
        setContainedBinding(this.bottomController);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setContainedBinding(this.topController);
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Sets only bit 0x4 in this binding and fully invalidates both children. Their own passes do
     * all the view updates.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x4L;
        }
        topController.invalidateAll();
        bottomController.invalidateAll();
        requestRebind();
    }

    /**
     * Reports pending work while this binding or either child still has set flags.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (topController.hasPendingBindings()) {
            return true;
        }
        if (bottomController.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    /**
     * No variables are declared, so nothing is stored; any id returns true.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    /**
     * Slot 0 is the bottom controller and slot 1 the top; any other slot is ignored.
     */
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeBottomController((com.ralsato.newidphoto.databinding.LayoutControllerBottomBinding) object, fieldId);
            case 1 :
                return onChangeTopController((com.ralsato.newidphoto.databinding.LayoutControllerTopBinding) object, fieldId);
        }
        return false;
    }
    /**
     * Only a whole-object change (BR._all) counts; it sets bit 0x1 and returns true so a rebind
     * gets scheduled.
     */
    private boolean onChangeBottomController(com.ralsato.newidphoto.databinding.LayoutControllerBottomBinding BottomController, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Same as the bottom controller, but it sets bit 0x2.
     */
    private boolean onChangeTopController(com.ralsato.newidphoto.databinding.LayoutControllerTopBinding TopController, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    /**
     * Passes the owner to both children so their observers follow the same lifecycle as this
     * binding.
     */
    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        this.topController.setLifecycleOwner(lifecycleOwner);
        this.bottomController.setLifecycleOwner(lifecycleOwner);
    }

    /**
     * Binds no views of its own, so it only clears its flags. It then runs each child's pending
     * bindings directly, with the top controller first.
     */
    @Override
    public void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
        ViewDataBinding.executeBindingsOn(topController);
        ViewDataBinding.executeBindingsOn(bottomController);
    }
    // dirty flag
    private  long mDirtyFlags = -1;
}
