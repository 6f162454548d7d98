/*
 * Binds a MediaFolder to a folder list row. Setting the folder marks a dirty bit and requests a
 * rebind, and a later executeBindings copies the folder's checked state and two strings into the
 * row's views. The dirty-flag word is the state they share: setters set bits under the object
 * lock, and executeBindings snapshots and clears it under the same lock before touching views. The
 * constructor maps six view slots from the inflated root, hands five of them to the base class,
 * and calls invalidateAll so a first pass runs even with no folder set.
 */
package com.ralsato.album.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ralsato.album.BR;
import com.ralsato.album.R;

public class ItemAlbumFolderBindingImpl extends ItemAlbumFolderBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps the IDs of views that carry no binding expression to their slot in the bindings
        // array. Slots 0 to 3 are the tagged, expression-bound views.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.fl_folder, 4);
        sViewsWithIds.put(R.id.iv_image, 5);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;

    public ItemAlbumFolderBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The slot count of 6 must be one more than the highest slot used (5), or mapBindings
        // would have no room for iv_image.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private ItemAlbumFolderBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The casts must follow the base constructor's parameter order: frame, image, check icon,
        // name text, count text. The local field count of 0 means no observable fields are
        // tracked, which is why onFieldChange always returns false.
        super(bindingComponent, root, 0
            , (android.widget.FrameLayout) bindings[4]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            );
        // Clears the tag each bound view carried for mapping, so that view's tag is free for other
        // use.
        this.checkIcon.setTag(null);
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.nameText.setTag(null);
        this.countText.setTag(null);
        // Links this binding to the root view, so a later bind or getBinding on that root finds
        // this instance.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the invalidate-all bit. Any bit inside the 0x3 mask makes executeBindings
                // rewrite every bound view.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // This is true before the first pass because the flag word starts as all ones.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns false for any variable id other than folder, so callers can tell the variable
        // was not accepted.
        boolean variableSet = true;
        if (BR.folder == variableId) {
            setFolder((com.ralsato.common_utils.album.entity.MediaFolder) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setFolder(@Nullable com.ralsato.common_utils.album.entity.MediaFolder Folder) {
        this.mFolder = Folder;
        synchronized(this) {
            // Uses OR rather than assignment so a pending invalidate-all bit is kept.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.folder);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Copying and zeroing under the lock means a setter that runs during this pass sets bits
        // for the next pass instead of losing them.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String folderConfigName = null;
        boolean folderChecked = false;
        java.lang.String folderName = null;
        // Reads the field once, so the whole pass uses one folder reference.
        com.ralsato.common_utils.album.entity.MediaFolder folder = mFolder;

        int folderCheckVisible = 0;

        if ((dirtyFlags & 0x3L) != 0) {



                // With a null folder, both strings stay null and checked stays false. The texts
                // are then set to null and the icon is made invisible.
                if (folder != null) {
                    // read folder.configName
                    folderConfigName = folder.getConfigName();
                    // read folder.checked
                    folderChecked = folder.isChecked();
                    // read folder.name
                    folderName = folder.getName();
                }
            if((dirtyFlags & 0x3L) != 0) {
                if(folderChecked) {
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x4L;
                }
            }


                // read folder.checked ? View.VISIBLE : View.INVISIBLE
                folderCheckVisible = folderChecked ? android.view.View.VISIBLE : android.view.View.INVISIBLE;
        }
        // Views are touched only when the folder bit or the invalidate bit is set.
        if ((dirtyFlags & 0x3L) != 0) {

            this.checkIcon.setVisibility(folderCheckVisible);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.nameText, folderConfigName);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.countText, folderName);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): folder
        flag 1 (0x2L): null
        flag 2 (0x4L): folder.checked ? View.VISIBLE : View.INVISIBLE
        flag 3 (0x8L): folder.checked ? View.VISIBLE : View.INVISIBLE
    flag mapping end*/
}
