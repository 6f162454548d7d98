/*
 * Implements FragmentGoogleUpgradeVipBinding. The constructor maps the inflated tree into 16
 * slots, passes them to the base class and schedules the first bind. Pending work is tracked in
 * mDirtyFlags with one bit per source: banner 0x1, fragment 0x2 and full refresh 0x4. setFragment,
 * invalidateAll and banner field changes set bits, and executeBindings later reads and clears
 * them, putting one shared click listener on five views that forwards to the fragment's
 * onViewClicked. The included banner binding is kept in step through invalidation, pending checks,
 * lifecycle owner and execution.
 */
package com.ralsato.knockout.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.ralsato.knockout.R;
import com.ralsato.knockout.google.UpgradeVipFragment;

public class FragmentGoogleUpgradeVipBindingImpl extends FragmentGoogleUpgradeVipBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Slot layout: 0 is the root, 1 the inner ConstraintLayout that holds the include, 2–6 the
        // views found by binding tags, 7 the banner include and 8–15 the views found by id.
        sIncludes = new ViewDataBinding.IncludedLayouts(16);
        // The include lives inside the view in slot 1, and its binding is stored in slot 7.
        sIncludes.setIncludes(1, 
            new String[] {"include_banner_vip"},
            new int[] {7},
            new int[] {R.layout.include_banner_vip});
        // Only the views with no binding expression are listed by id; the clickable views in slots
        // 2–6 are found by their binding tags instead.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tv_title1, 8);
        sViewsWithIds.put(R.id.tv_title2, 9);
        sViewsWithIds.put(R.id.rl_vip_item_recycler, 10);
        sViewsWithIds.put(R.id.vip_item_recycler, 11);
        sViewsWithIds.put(R.id.btn_pay_permanent, 12);
        sViewsWithIds.put(R.id.tv_sub_tag, 13);
        sViewsWithIds.put(R.id.v_parting, 14);
        sViewsWithIds.put(R.id.v_parting1, 15);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView1;
    /**
     * A single listener instance is created lazily in executeBindings and reused on every later
     * bind.
     */
    private UpgradeVipClickListener mFragmentOnViewClickedAndroidViewViewOnClickListener;

    public FragmentGoogleUpgradeVipBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 16 must match the slot count above, or mapBindings would index past the array.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
    }
    private FragmentGoogleUpgradeVipBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The cast order must match the base constructor's parameters. For example, slot 12
        // becomes payPermanentButton, which never gets a listener in executeBindings.
        super(bindingComponent, root, 1
            , (android.widget.ImageView) bindings[2]
            , (android.widget.Button) bindings[12]
            , (android.widget.Button) bindings[3]
            , (com.ralsato.common_ui.databinding.IncludeBannerVipBinding) bindings[7]
            , (android.widget.RelativeLayout) bindings[10]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[9]
            , (android.view.View) bindings[14]
            , (android.view.View) bindings[15]
            , (androidx.recyclerview.widget.RecyclerView) bindings[11]
            );
        // The binding tags were only needed while mapping; clearing them makes getTag return null
        // for the app code on these views.
        this.backImage.setTag(null);
        this.payButton.setTag(null);
        // Makes this binding the banner's container, so a rebind the banner requests goes through
        // this binding.
        setContainedBinding(this.bannerVip);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.priceOneText.setTag(null);
        this.priceTwoText.setTag(null);
        this.priceThreeText.setTag(null);
        // Stores this binding on the root, so a later bindView on the same root returns this
        // instance.
        setRootTag(root);
        // Schedules the first bind; until it runs, the clickable views have no listeners.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning 0x4 replaces any pending bits. That bit alone passes the 0x6 test in
                // executeBindings, so the listeners are rebuilt even if setFragment was never
                // called.
                mDirtyFlags = 0x4L;
        }
        // The banner is invalidated too, so a full refresh reaches its views as well.
        bannerVip.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Reports pending work even when this binding's flags are 0 but the banner still has work
        // to do.
        if (bannerVip.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 19 is the id that setFragment passes to notifyPropertyChanged; any other id leaves the
        // state untouched and returns false.
        if (19 == variableId) {
            setFragment((com.ralsato.knockout.google.UpgradeVipFragment) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setFragment(@Nullable com.ralsato.knockout.google.UpgradeVipFragment Fragment) {
        // The field is written first, then bit 0x2 is set under the lock; notifyPropertyChanged
        // informs this binding's observers, and requestRebind schedules executeBindings.
        this.mFragment = Fragment;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(19);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Passed on so the included banner uses the same lifecycle owner as this binding.
        bannerVip.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only local field 0, the banner, is observed; any other id returns false and causes no
        // rebind.
        switch (localFieldId) {
            case 0 :
                return onBannerChanged((com.ralsato.common_ui.databinding.IncludeBannerVipBinding) object, fieldId);
        }
        return false;
    }
    private boolean onBannerChanged(com.ralsato.common_ui.databinding.IncludeBannerVipBinding Banner, int fieldId) {
        // Only field id 0 marks the banner dirty (0x1) and returns true, which makes the library
        // request a rebind; other field ids are ignored.
        if (fieldId == 0) {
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
        // The flags are copied and cleared under the lock, so any bit set by setFragment while
        // this bind runs survives for the next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.ralsato.knockout.google.UpgradeVipFragment fragment = mFragment;
        UpgradeVipClickListener fragmentOnViewClickedAndroidViewViewOnClickListener = null;

        // 0x6 means the fragment changed or a full refresh is due. If only the banner changed,
        // flags are 0x1 and 0x1 & 0x6 = 0, so the views keep their listeners. After setFragment,
        // 0x2 & 0x6 = 0x2 and the listener is reset.
        if ((dirtyFlags & 0x6L) != 0) {



                // With a null fragment the local stays null, so the views below get a null
                // listener and stop handling clicks.
                if (fragment != null) {
                    // read fragment::onViewClicked
                    fragmentOnViewClickedAndroidViewViewOnClickListener = (((mFragmentOnViewClickedAndroidViewViewOnClickListener == null) ? (mFragmentOnViewClickedAndroidViewViewOnClickListener = new UpgradeVipClickListener()) : mFragmentOnViewClickedAndroidViewViewOnClickListener).setValue(fragment));
                }
        }
        // batch finished
        if ((dirtyFlags & 0x6L) != 0) {

            // The same listener goes on all five views; the fragment's onViewClicked receives the
            // clicked view and can tell them apart.
            this.backImage.setOnClickListener(fragmentOnViewClickedAndroidViewViewOnClickListener);
            this.payButton.setOnClickListener(fragmentOnViewClickedAndroidViewViewOnClickListener);
            this.priceOneText.setOnClickListener(fragmentOnViewClickedAndroidViewViewOnClickListener);
            this.priceTwoText.setOnClickListener(fragmentOnViewClickedAndroidViewViewOnClickListener);
            this.priceThreeText.setOnClickListener(fragmentOnViewClickedAndroidViewViewOnClickListener);
        }
        // The banner's own bindings run on every pass, whatever the local flags say.
        executeBindingsOn(bannerVip);
    }
    // Listener Stub Implementations
    public static class UpgradeVipClickListener implements View.OnClickListener {
        private UpgradeVipFragment value;

        /**
         * Returning null for a null value lets the caller pass the result straight to
         * setOnClickListener.
         */
        public UpgradeVipClickListener setValue(UpgradeVipFragment value) {
            this.value = value;
            return value == null ? null : this;
        }

        @Override
        public void onClick(View view) {
            // value is the last fragment passed to setValue; executeBindings installs this
            // listener only after setValue with a non-null fragment.
            this.value.onViewClicked(view);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): banner
        flag 1 (0x2L): fragment
        flag 2 (0x4L): null
    flag mapping end*/
}
