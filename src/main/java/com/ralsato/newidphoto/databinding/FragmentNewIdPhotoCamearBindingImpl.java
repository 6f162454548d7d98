/*
 * Locates the camera layout's views in one pass, then wires three image buttons to methods on the
 * bound fragment. Setting the fragment sets a dirty bit and requests a rebind. executeBindings
 * later takes and clears the dirty bits under the object's lock and reattaches the listeners. Each
 * button has a small reusable listener object that stores the fragment and forwards onClick to one
 * fragment method. Because those objects are reused, rebinding to a new fragment only changes
 * their target and allocates nothing new.
 */
package com.ralsato.newidphoto.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.ralsato.newidphoto.BR;
import com.ralsato.newidphoto.R;
import com.ralsato.newidphoto.ui.NewIDPhotoCameraFragment;

public class FragmentNewIdPhotoCamearBindingImpl extends FragmentNewIdPhotoCamearBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Gives slots 4 to 7 to the views that have ids but no binding expressions. Slot 0 is the
        // root and slots 1 to 3 are the three expression-bound image views.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.preview_view, 4);
        sViewsWithIds.put(R.id.overlay_view, 5);
        sViewsWithIds.put(R.id.tv_toast, 6);
        sViewsWithIds.put(R.id.swAuto, 7);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    // variables
    private FragmentNewIdPhotoCamearBindingImpl.AlbumClickListener mFragmentShowRuleDialogAndroidViewViewOnClickListener;
    /**
     * Created on the first rebind that sees a non-null fragment and reused after that, like the
     * other two listener fields; it forwards to takePhoto.
     */
    private FragmentNewIdPhotoCamearBindingImpl.TakePhotoClickListener mFragmentTakePhotoAndroidViewViewOnClickListener;
    /**
     * Attached to ivBack; its onClick calls onSwitchCameraClick on the fragment.
     */
    private FragmentNewIdPhotoCamearBindingImpl.ReturnClickListener mFragmentOnSwitchCameraClickAndroidViewViewOnClickListener;
    // dirty flags: bit 0 = fragment, bit 1 = invalidate all
    private long mDirtyFlags = 0xffffffffffffffffL;

    public FragmentNewIdPhotoCamearBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Eight slots: the root plus seven child views. mapBindings fills the array before the
        // private constructor casts each slot.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    /**
     * Casts must follow the base constructor's parameter order: ivShutter is slot 2, ivAlbum slot
     * 3 and ivBack slot 1. Swapping slots would attach a listener to the wrong button or throw
     * ClassCastException.
     */
    private FragmentNewIdPhotoCamearBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[2]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.ImageView) bindings[1]
            , (com.ralsato.newidphoto.widget.OverlayView) bindings[5]
            , (androidx.camera.view.PreviewView) bindings[4]
            , (android.widget.Switch) bindings[7]
            , (android.widget.TextView) bindings[6]
            );
        // Clears the tags of the expression-bound views and the root once they are mapped.
        // setRootTag then stores this binding on the root view.
        this.ivShutter.setTag(null);
        this.ivAlbum.setTag(null);
        this.ivBack.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Makes the first executeBindings run with the invalidate-all bit, so listeners are
        // applied even if no fragment is ever set; in that case all three views get null
        // listeners.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, which also replaces the initial all-ones value. A
                // pending fragment bit is not needed because every 0x3 mask in executeBindings
                // matches bit 1 alone.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero bit means executeBindings still has work. The check holds the same lock
            // that executeBindings uses to clear the flags.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only the fragment variable is recognised here. Any other id returns false and changes
        // nothing.
        if (BR.fragment == variableId) {
            setFragment((com.ralsato.newidphoto.ui.NewIDPhotoCameraFragment) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setFragment(@Nullable com.ralsato.newidphoto.ui.NewIDPhotoCameraFragment Fragment) {
        // The field is written before the dirty bit is set under the lock. executeBindings clears
        // the bits under that lock and reads mFragment afterwards, so it sees the new value.
        this.mFragment = Fragment;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.fragment);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        // Takes and resets the flags together under the lock. A setFragment that races with this
        // pass sets a fresh bit and causes another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.ralsato.newidphoto.ui.NewIDPhotoCameraFragment fragment = mFragment;
        FragmentNewIdPhotoCamearBindingImpl.AlbumClickListener fragmentShowRuleDialogAndroidViewViewOnClickListener = null;
        FragmentNewIdPhotoCamearBindingImpl.TakePhotoClickListener fragmentTakePhotoAndroidViewViewOnClickListener = null;
        FragmentNewIdPhotoCamearBindingImpl.ReturnClickListener fragmentOnSwitchCameraClickAndroidViewViewOnClickListener = null;

        // Bit 0 (fragment set) or bit 1 (invalidate all) rebuilds the listeners. For example,
        // after setFragment(f) the flags are 0x1, and 0x1 & 0x3 = 1, so each cached listener is
        // pointed at f.
        if ((dirtyFlags & 0x3L) != 0) {
                // With a null fragment the three locals stay null and the block below removes all
                // three click listeners. The cached objects keep their old target but are no
                // longer attached.
                if (fragment != null) {
                    // read fragment::showRuleDialog
                    fragmentShowRuleDialogAndroidViewViewOnClickListener = (((mFragmentShowRuleDialogAndroidViewViewOnClickListener == null) ? (mFragmentShowRuleDialogAndroidViewViewOnClickListener = new FragmentNewIdPhotoCamearBindingImpl.AlbumClickListener()) : mFragmentShowRuleDialogAndroidViewViewOnClickListener).setValue(fragment));
                    // read fragment::takePhoto
                    fragmentTakePhotoAndroidViewViewOnClickListener = (((mFragmentTakePhotoAndroidViewViewOnClickListener == null) ? (mFragmentTakePhotoAndroidViewViewOnClickListener = new FragmentNewIdPhotoCamearBindingImpl.TakePhotoClickListener()) : mFragmentTakePhotoAndroidViewViewOnClickListener).setValue(fragment));
                    // read fragment::onSwitchCameraClick
                    fragmentOnSwitchCameraClickAndroidViewViewOnClickListener = (((mFragmentOnSwitchCameraClickAndroidViewViewOnClickListener == null) ? (mFragmentOnSwitchCameraClickAndroidViewViewOnClickListener = new FragmentNewIdPhotoCamearBindingImpl.ReturnClickListener()) : mFragmentOnSwitchCameraClickAndroidViewViewOnClickListener).setValue(fragment));
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // Shutter goes to takePhoto, album to showRuleDialog and back to onSwitchCameraClick,
            // each receiving the clicked view.
            this.ivShutter.setOnClickListener(fragmentTakePhotoAndroidViewViewOnClickListener);
            this.ivAlbum.setOnClickListener(fragmentShowRuleDialogAndroidViewViewOnClickListener);
            this.ivBack.setOnClickListener(fragmentOnSwitchCameraClickAndroidViewViewOnClickListener);
        }
    }
    /**
     * Forwards clicks to showRuleDialog. setValue returns null for a null fragment, so
     * executeBindings never attaches an instance whose value is null, and onClick relies on that.
     */
    public static class AlbumClickListener implements android.view.View.OnClickListener{
        private NewIDPhotoCameraFragment value;
        public AlbumClickListener setValue(NewIDPhotoCameraFragment value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.showRuleDialog(arg0); 
        }
    }
    /**
     * Same pattern as AlbumClickListener but forwards to onSwitchCameraClick; executeBindings
     * attaches it to ivBack.
     */
    public static class ReturnClickListener implements android.view.View.OnClickListener{
        private NewIDPhotoCameraFragment value;
        public ReturnClickListener setValue(NewIDPhotoCameraFragment value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.onSwitchCameraClick(arg0); 
        }
    }
    /**
     * Same pattern again, forwarding to takePhoto; executeBindings attaches it to ivShutter.
     */
    public static class TakePhotoClickListener implements android.view.View.OnClickListener{
        private NewIDPhotoCameraFragment value;
        public TakePhotoClickListener setValue(NewIDPhotoCameraFragment value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.takePhoto(arg0); 
        }
    }

}
