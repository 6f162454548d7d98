/*
 * Wires the open-VIP fragment layout: it maps 22 views, embeds the banner include as a child
 * binding, and puts one click listener on seven views. mDirtyFlags holds three bits for banner
 * changed, listener changed and invalidate all. setClickListener, onChangeBannerInclude and
 * invalidateAll set them under the instance lock, and executeBindings takes and clears them. Each
 * executeBindings pass assigns the listener when the listener bit or the invalidate-all bit is
 * set, then runs the banner binding's pending work. invalidateAll, hasPendingBindings and
 * setLifecycleOwner each also forward to the banner binding, so the two bindings stay in step.
 */
package com.ralsato.account.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ralsato.account.BR;
import com.ralsato.account.R;

public class FragmentOpenVipBindingImpl extends FragmentOpenVipBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // The 22 matches the slot count given to mapBindings. setIncludes records that the view in
        // slot 1 contains one include_banner_vip layout, whose binding goes into slot 9.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(22);
        sIncludes.setIncludes(1, 
            new String[] {"include_banner_vip"},
            new int[] {9},
            new int[] {com.ralsato.common_ui.R.layout.include_banner_vip});
        // Ids mapped here fill slots 10 to 21; slots 0 to 8 hold the root, the content layout, the
        // clickable views and the banner include.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.tv_title1, 10);
        sViewsWithIds.put(R.id.tv_title2, 11);
        sViewsWithIds.put(R.id.rl_vip_item_recycler, 12);
        sViewsWithIds.put(R.id.vip_item_recycler, 13);
        sViewsWithIds.put(R.id.ll_pay_way, 14);
        sViewsWithIds.put(R.id.rb_ali, 15);
        sViewsWithIds.put(R.id.rb_wx, 16);
        sViewsWithIds.put(R.id.ll_xm_pay, 17);
        sViewsWithIds.put(R.id.tv_pay_note, 18);
        sViewsWithIds.put(R.id.tv_pay_tag, 19);
        sViewsWithIds.put(R.id.tv_pay_price, 20);
        sViewsWithIds.put(R.id.id_content, 21);
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout contentLayout;

    public FragmentOpenVipBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 22, sIncludes, sViewsWithIds));
    }
    private FragmentOpenVipBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 declares one observable local field, index 0, which is the banner include and is
        // the value onFieldChange switches on.
        super(bindingComponent, root, 1
            , (com.allen.library.SuperButton) bindings[5]
            , (android.widget.ImageView) bindings[2]
            , (com.ralsato.common_ui.selection.SelTextView) bindings[6]
            , (android.widget.FrameLayout) bindings[21]
            , (com.ralsato.common_ui.databinding.IncludeBannerVipBinding) bindings[9]
            , (android.widget.LinearLayout) bindings[3]
            , (android.widget.LinearLayout) bindings[8]
            , (android.widget.LinearLayout) bindings[14]
            , (android.widget.LinearLayout) bindings[7]
            , (android.widget.LinearLayout) bindings[4]
            , (android.widget.LinearLayout) bindings[17]
            , (android.widget.CheckBox) bindings[15]
            , (android.widget.CheckBox) bindings[16]
            , (android.widget.LinearLayout) bindings[12]
            , (com.ralsato.common_ui.selection.SelTextView) bindings[18]
            , (com.ralsato.common_ui.selection.SelTextView) bindings[20]
            , (com.ralsato.common_ui.selection.SelTextView) bindings[19]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[11]
            , (androidx.recyclerview.widget.RecyclerView) bindings[13]
            );
        this.payButton.setTag(null);
        this.iconImage.setTag(null);
        this.vipTitle.setTag(null);
        // Registers the include as a child of this binding, so the banner's rebind requests are
        // tied to this binding instead of running on their own.
        setContainedBinding(this.bannerInclude);
        this.optionLayout1.setTag(null);
        this.optionLayout2.setTag(null);
        this.optionLayout4.setTag(null);
        this.optionLayout5.setTag(null);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.contentLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[1];
        this.contentLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 is the invalidate-all bit. Assigning it clears the other two bits, which
                // does no harm because 0x4 alone passes the 0x6 test.
                mDirtyFlags = 0x4L;
        }
        // The include keeps its own flags, so it must be invalidated separately; without this the
        // banner would keep stale values after a full rebind.
        bannerInclude.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // The banner's flags are separate from this binding's, so work waiting only in the banner
        // still counts as pending.
        if (bannerInclude.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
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
        this.mClickListener = ClickListener;
        synchronized(this) {
            // 0x2 is the listener bit. Example: 0x2 & 0x6 is nonzero, so the next pass assigns the
            // listener again.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.clickListener);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Passes the owner on so that lifecycle-aware values used inside the banner layout follow
        // the same lifecycle.
        bannerInclude.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only field 0, the banner include, is observed; any other id returns false, meaning no
        // rebind is needed.
        switch (localFieldId) {
            case 0 :
                return onChangeBannerInclude((com.ralsato.common_ui.databinding.IncludeBannerVipBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeBannerInclude(com.ralsato.common_ui.databinding.IncludeBannerVipBinding BannerInclude, int fieldId) {
        // Only a change to BR.bannerVip sets the banner bit 0x1, and returning true asks for a
        // rebind. Any other property id is ignored.
        if (fieldId == BR.bannerVip) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Read once into a local so that all seven views in this pass get the same reference.
        android.view.View.OnClickListener clickListener = mClickListener;

        // The banner bit is outside the 0x6 mask. If only 0x1 is set, 0x1 & 0x6 is 0 and the
        // listeners are left as they are, while the banner still rebinds below.
        if ((dirtyFlags & 0x6L) != 0) {
            this.payButton.setOnClickListener(clickListener);
            this.iconImage.setOnClickListener(clickListener);
            this.vipTitle.setOnClickListener(clickListener);
            this.optionLayout1.setOnClickListener(clickListener);
            this.optionLayout2.setOnClickListener(clickListener);
            this.optionLayout4.setOnClickListener(clickListener);
            this.optionLayout5.setOnClickListener(clickListener);
        }
        // Runs the banner binding's pending work after this binding's own, on every pass, whatever
        // bits were set here.
        executeBindingsOn(bannerInclude);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): bannerInclude
        flag 1 (0x2L): clickListener
    flag mapping end*/
}
