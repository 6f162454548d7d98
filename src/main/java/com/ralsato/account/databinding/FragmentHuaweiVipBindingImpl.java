/*
 * Binds the Huawei VIP fragment layout's views and puts a single click listener on seven of them.
 * The constructor maps the inflated view tree into a 22-slot array and hands each view to the
 * parent by slot. It then clears the views' lookup tags and calls invalidateAll so that the first
 * executeBindings pass runs. setClickListener and invalidateAll each set a bit in mDirtyFlags and
 * request a rebind, and executeBindings later takes and clears those bits under the same lock.
 * When either bit is set, executeBindings assigns the listener again, and onFieldChange returns
 * false because no observable fields are watched.
 */
package com.ralsato.account.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ralsato.account.BR;
import com.ralsato.account.R;

public class FragmentHuaweiVipBindingImpl extends FragmentHuaweiVipBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each view id to its slot in the bindings array. Slots 8 to 21 are found by id,
        // while slots 0 to 7 hold the root and the views that receive the click listener.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.relativeLayout, 8);
        sViewsWithIds.put(R.id.vip_icon, 9);
        sViewsWithIds.put(R.id.vip_note, 10);
        sViewsWithIds.put(R.id.hd, 11);
        sViewsWithIds.put(R.id.guideline_vertical, 12);
        sViewsWithIds.put(R.id.tv_sub_state, 13);
        sViewsWithIds.put(R.id.vip_banner, 14);
        sViewsWithIds.put(R.id.hd1, 15);
        sViewsWithIds.put(R.id.title_vip, 16);
        sViewsWithIds.put(R.id.vipBuyListView, 17);
        sViewsWithIds.put(R.id.action_tag, 18);
        sViewsWithIds.put(R.id.tv_sub_note, 19);
        sViewsWithIds.put(R.id.group, 20);
        sViewsWithIds.put(R.id.btn_purchase_notes_unbind, 21);
    }
    @NonNull
    private final android.widget.LinearLayout rootLayout;

    public FragmentHuaweiVipBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 22 is the slot count: the highest index used, 21, plus one. A view missing from the
        // layout leaves its slot null, and the cast then passes null on to the parent.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 22, sIncludes, sViewsWithIds));
    }
    private FragmentHuaweiVipBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 is the count of observable local fields; this layout watches none, so
        // onFieldChange has nothing to dispatch.
        super(bindingComponent, root, 0
            , (com.ralsato.common_ui.selection.SelTextView) bindings[18]
            , (android.widget.ImageView) bindings[1]
            , (com.allen.library.SuperButton) bindings[6]
            , (com.ralsato.common_ui.selection.SelTextView) bindings[7]
            , (com.ralsato.common_ui.selection.SelTextView) bindings[21]
            , (androidx.constraintlayout.widget.Group) bindings[20]
            , (androidx.constraintlayout.widget.Guideline) bindings[12]
            , (android.view.View) bindings[11]
            , (android.view.View) bindings[15]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.RelativeLayout) bindings[8]
            , (com.ralsato.common_ui.selection.SelTextView) bindings[16]
            , (com.ralsato.common_ui.selection.SelTextView) bindings[19]
            , (com.ralsato.common_ui.selection.SelTextView) bindings[13]
            , (com.makeramen.roundedimageview.RoundedImageView) bindings[3]
            , (com.ralsato.common_ui.selection.SelTextView) bindings[4]
            , (com.ralsato.common_ui.banner.Banner) bindings[14]
            , (androidx.recyclerview.widget.RecyclerView) bindings[17]
            , (android.widget.ImageView) bindings[9]
            , (com.ralsato.common_ui.selection.SelTextView) bindings[10]
            );
        // Clears the tags that mapBindings used to find these views, since they are no longer
        // needed once the views are mapped.
        this.firstImage.setTag(null);
        this.isPurchase.setTag(null);
        this.bottomText.setTag(null);
        this.secondImage.setTag(null);
        this.thirdImage.setTag(null);
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.roundedImage.setTag(null);
        this.roundedImageLabel.setTag(null);
        // Stores this binding on the root view so that a binding lookup on the root returns this
        // instance.
        setRootTag(root);
        // Marks the binding dirty and schedules the first pass; without it the listeners would not
        // be applied until setClickListener is called.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the invalidate-all bit, one above the clickListener bit. Assigning rather
                // than ORing drops a pending 0x1, which does no harm because 0x2 alone passes the
                // 0x3 test in executeBindings.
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
        // Only BR.clickListener is accepted; any other id returns false, so the caller can tell
        // this layout has no such variable.
        if (BR.clickListener == variableId) {
            setClickListener((android.view.View.OnClickListener) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setClickListener(@Nullable android.view.View.OnClickListener ClickListener) {
        // The field is written before the dirty bit is set, so the pass that the rebind request
        // triggers reads the new listener.
        this.mClickListener = ClickListener;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Tells observers of this binding that the @Bindable clickListener property changed; this
        // is separate from scheduling the rebind.
        notifyPropertyChanged(BR.clickListener);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Flags are copied and reset inside the lock, so a setter that runs during the pass
            // sets a fresh bit that the next pass will see.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Read once into a local so that every view in this pass gets the same reference.
        android.view.View.OnClickListener clickListener = mClickListener;

        // Example: after setClickListener the flags are 0x1, and 0x1 & 0x3 is nonzero, so all
        // seven views get the listener. A null listener is passed through as well, which removes
        // their click handlers.
        if ((dirtyFlags & 0x3L) != 0) {
            this.firstImage.setOnClickListener(clickListener);
            this.isPurchase.setOnClickListener(clickListener);
            this.bottomText.setOnClickListener(clickListener);
            this.secondImage.setOnClickListener(clickListener);
            this.thirdImage.setOnClickListener(clickListener);
            this.roundedImage.setOnClickListener(clickListener);
            this.roundedImageLabel.setOnClickListener(clickListener);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): clickListener
    flag mapping end*/
}
