/*
 * Binds a SaveViewController to a layout made of a LinearLayout root, a TextView, a SelTextView
 * and a Button. The controller's upgrade title resource, upgrade title string and button text
 * resource fill the three text views, and its onOpenAlbumClick handles button clicks. Setting the
 * controller or calling invalidateAll sets a bit in mDirtyFlags and requests a rebind.
 * executeBindings later takes and clears those bits under the instance lock, then pushes the
 * values to the views. A single ShareClickListener is kept and pointed at whichever controller is
 * current.
 */
package com.ralsato.common_ui.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import app.binding.DataBindingAdapters;

import com.ralsato.common_ui.BR;
import com.ralsato.common_ui.save.SaveViewController;

public class IncludeShareUpgradeBindingImpl extends IncludeShareUpgradeBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.TextView mboundView1;
    @NonNull
    private final com.ralsato.common_ui.selection.SelTextView mboundView2;
    /**
     * Created on the first bind with a non-null controller and reused afterwards; each bind points
     * it at the current controller.
     */
    private ShareClickListener mClickListener;

    /**
     * Pending-change bits: setSaveController sets 0x1 and invalidateAll sets 0x2, and
     * executeBindings acts when either is present (mask 0x3). The starting value -1 counts as
     * dirty until the constructor's invalidateAll replaces it with 0x2.
     */
    private long mDirtyFlags = -1L;

    public IncludeShareUpgradeBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the root and fills four slots: 0 is the root LinearLayout, 1 the
        // TextView, 2 the SelTextView and 3 the Button. With no id map and no includes, the views
        // are located only through their layout tags.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private IncludeShareUpgradeBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[3]
            );
        // Each located view's tag is reset to null once the view is held in a field.
        this.button7.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (com.ralsato.common_ui.selection.SelTextView) bindings[2];
        this.mboundView2.setTag(null);
        setRootTag(root);
        // Schedules the first full bind, so the views are filled with the null and zero defaults
        // even if no controller is ever set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This assigns rather than ORs, so a pending 0x1 is dropped; 0x2 alone still
                // passes the 0x3 test, so everything is rebound anyway.
                mDirtyFlags = 0x2L;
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
        // Only the saveController variable is accepted; any other id returns false so the caller
        // can tell that it was not taken.
        if (BR.saveController == variableId) {
            setSaveController((SaveViewController) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setSaveController(@Nullable SaveViewController SaveController) {
        this.mSaveController = SaveController;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Observers of this binding hear about the change, and requestRebind defers the actual
        // view update to executeBindings.
        notifyPropertyChanged(BR.saveController);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // The flags are copied and zeroed under the lock, so a change that arrives during this
        // pass sets fresh bits and leads to another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Defaults that reach the views when the controller is null: resource ids of 0, a null
        // title and no click listener.
        int saveControllerButtonTextRes = 0;
        com.ralsato.common_ui.save.SaveViewController saveController = mSaveController;
        java.lang.String saveControllerUpgradeTitle = null;
        int saveControllerUpgradeTitleRes = 0;
        com.ralsato.common_ui.databinding.IncludeShareUpgradeBindingImpl.ShareClickListener javaLangObjectNullControllerOnOpenAlbumClick = null;

        if ((dirtyFlags & 0x3L) != 0) {



                // All three values and the listener come from the same controller reference, which
                // was captured once above.
                if (saveController != null) {
                    // read saveController.buttonTextRes
                    saveControllerButtonTextRes = saveController.getButtonTextRes();
                    // read saveController.upgradeTitle
                    saveControllerUpgradeTitle = saveController.getUpgradeTitle();
                    // read saveController.upgradeTitleRes
                    saveControllerUpgradeTitleRes = saveController.getUpgradeTitleRes();


                    // read (saveController != null) ? saveController::onOpenAlbumClick : null
                    javaLangObjectNullControllerOnOpenAlbumClick = ((mClickListener == null) ? (mClickListener = new com.ralsato.common_ui.databinding.IncludeShareUpgradeBindingImpl.ShareClickListener()) : mClickListener).setController(saveController);
                }
        }
        // The listener and all three texts are always applied together. With a null controller the
        // button's click listener is set to null.
        if ((dirtyFlags & 0x3L) != 0) {

            this.button7.setOnClickListener(javaLangObjectNullControllerOnOpenAlbumClick);
            DataBindingAdapters.setText(this.button7, saveControllerButtonTextRes);
            DataBindingAdapters.setText(this.mboundView1, saveControllerUpgradeTitleRes);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, saveControllerUpgradeTitle);
        }
    }
    /**
     * Forwards button clicks to the controller's onOpenAlbumClick, passing along the clicked view.
     */
    public static class ShareClickListener implements android.view.View.OnClickListener{
        private SaveViewController value;
        public ShareClickListener setController(SaveViewController value) {
            this.value = value;
            // Returns null for a null controller, so the button gets no listener instead of one
            // whose onClick would call through a null reference.
            return (value == null) ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.onOpenAlbumClick(arg0); 
        }
    }
}
