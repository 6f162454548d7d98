/*
 * Fills the font row's binding by mapping six slots: the root, three views found through their
 * binding tags, and downPb and imgDownload found by id. setViewHolder, called directly or through
 * setVariable with BR.viewHolder, stores the holder and sets bit 0. executeBindings then sets one
 * shared listener on download, tvDown and tvFontName that forwards clicks to the holder's
 * onViewClick. When the holder is null, the pass sets a null listener instead. The flags are read
 * and cleared under the instance lock, so a holder set during a pass requests another pass and is
 * not lost.
 */
package com.ralsato.graft.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.ralsato.graft.BR;
import com.ralsato.graft.R;
import com.ralsato.graft.controller.text.TextFontAdapter;

public class GraftItemTextFontBindingImpl extends GraftItemTextFontBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Only down_pb and img_download are looked up by id. Slots 1 to 3 come from binding tags,
        // so they are not listed here.
        sViewsWithIds.put(R.id.down_pb, 4);
        sViewsWithIds.put(R.id.img_download, 5);
    }
    // listeners
    private ViewHolderClickListener mHolderOnClickAndroidViewViewOnClickListener;

    public GraftItemTextFontBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Six slots, following the casts below: 0 root, 1 tvFontName, 2 tvDown, 3 download, 4
        // downPb, 5 imgDownload.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private GraftItemTextFontBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.github.ybq.android.spinkit.SpinKitView) bindings[4]
            , (com.ralsato.common_ui.selection.SelImageView) bindings[3]
            , (com.ralsato.common_ui.selection.SelImageView) bindings[5]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.TextView) bindings[1]
            );
        // Removes the binding tags that mapBindings used to locate these views.
        this.download.setTag(null);
        this.rootLayout.setTag(null);
        this.tvDown.setTag(null);
        this.tvFontName.setTag(null);
        setRootTag(root);
        // Sets the full-rebind flag and schedules the first pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 1 (0x2) is the full-rebind flag here because bit 0 belongs to viewHolder.
                // Either bit passes the 0x3 mask in executeBindings.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // A nonzero value means the holder or a full rebind is still waiting to be applied.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Unknown ids return false, so callers can tell this layout has no such variable. A value
        // of the wrong type throws ClassCastException at the cast.
        if (BR.viewHolder == variableId) {
            setViewHolder((com.ralsato.graft.controller.text.TextFontAdapter.ViewHolder) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewHolder(@Nullable com.ralsato.graft.controller.text.TextFontAdapter.ViewHolder ViewHolder) {
        // The field is written before the flag, so a pass that sees the bit also sees the new
        // holder.
        this.mViewHolder = ViewHolder;
        synchronized(this) {
            // The OR keeps a full-rebind bit that is already pending, for example 0x2 | 0x1 = 0x3.
            mDirtyFlags |= 0x1L;
        }
        // Notifies property listeners for viewHolder, then schedules the binding pass.
        notifyPropertyChanged(BR.viewHolder);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No fields are observed, so every change returns false.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    public void executeBindings() {
        // The flags are copied and zeroed in one locked step, so a setViewHolder that arrives
        // during this pass sets a fresh bit and triggers another pass.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The holder is read once, so the whole pass uses one value.
        com.ralsato.graft.controller.text.TextFontAdapter.ViewHolder viewHolder = mViewHolder;
        android.view.View.OnClickListener viewHolderOnClickAndroidViewViewOnClickListener = null;

        // The mask 0x3 covers the viewHolder bit and the full-rebind bit. After setViewHolder the
        // flags are 0x1, and 0x1 & 0x3 = 0x1, so the listener is recomputed.
        if ((dirtyFlags & 0x3L) != 0) {



                // With a null holder the listener stays null, which removes click handling from
                // the three views below.
                if (viewHolder != null) {
                    // read viewHolder::onViewClick
                    viewHolderOnClickAndroidViewViewOnClickListener = ((mHolderOnClickAndroidViewViewOnClickListener == null) ? (mHolderOnClickAndroidViewViewOnClickListener = new ViewHolderClickListener()) : mHolderOnClickAndroidViewViewOnClickListener).setValue(viewHolder);
                }
        }
        // The same mask applies, so the listeners are reassigned whenever they were recomputed,
        // including being set to null.
        if ((dirtyFlags & 0x3L) != 0) {

            // All three views share one listener instance.
            this.download.setOnClickListener(viewHolderOnClickAndroidViewViewOnClickListener);
            this.tvDown.setOnClickListener(viewHolderOnClickAndroidViewViewOnClickListener);
            this.tvFontName.setOnClickListener(viewHolderOnClickAndroidViewViewOnClickListener);
        }
    }
    // Listener Stub Implementations
    public static class ViewHolderClickListener implements android.view.View.OnClickListener{
        /**
         * The holder that receives clicks; it is replaced on every non-null setValue.
         */
        private TextFontAdapter.ViewHolder value;
        /**
         * Returns null for a null holder, so the caller installs no listener. Otherwise it returns
         * itself, so one instance is reused and only its target changes.
         */
        public ViewHolderClickListener setValue(TextFontAdapter.ViewHolder value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Passes on the clicked view, so onViewClick receives whichever of the three views was
            // tapped.
            this.value.onViewClick(arg0); 
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewHolder
        flag 1 (0x2L): null
        flag mapping end*/
}
