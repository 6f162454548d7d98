/*
 * Binds the ID-photo save screen's views to three layout variables: a fragment that supplies click
 * handlers, a price manager that supplies texts and one visibility, and a save type that supplies
 * three size/name texts. Setters and property-change callbacks only set bits in mDirtyFlags and
 * request a rebind. executeBindings then snapshots and clears those bits and refreshes just the
 * views whose masks overlap them. Bit 0x1 is a new or fully changed price manager, 0x2 the
 * fragment, 0x4 the save type, 0x8–0x200 single price-manager properties, and 0x20000 a full
 * rebind. A separate click callback on the bottom image pops the fragment.
 */
package com.ralsato.newidphoto.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import callback.ClickCallbackListener;
import com.ralsato.common_base.BaseFragment;
import com.ralsato.newidphoto.BR;
import com.ralsato.newidphoto.R;
import com.ralsato.newidphoto.ui.save.IDPhotoPriceManager;
import com.ralsato.newidphoto.ui.save.IDPhotoSaveFragment;
import com.ralsato.newidphoto.ui.save.SaveIDType;

/**
 * Implementing ClickCallback lets the single ClickCallbackListener created in the constructor
 * route its clicks back into _internalCallbackOnClick with source id 1.
 */
public class FragmentIdPhotoSaveBindingImpl extends FragmentIdPhotoSaveBinding implements ClickCallbackListener.ClickCallback  {

    /**
     * Null because this layout includes no other layouts, so mapBindings creates no nested child
     * bindings here.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Maps each layout view id to its slot in the bindings array; slots 16–44 are found by id,
        // while slots 0–15 are found through layout tags.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.tv_title, 16);
        sViewsWithIds.put(R.id.preview_bg, 17);
        sViewsWithIds.put(R.id.iv_single_format, 18);
        sViewsWithIds.put(R.id.iv_print_format, 19);
        sViewsWithIds.put(R.id.tv_gift, 20);
        sViewsWithIds.put(R.id.horizontal_dividing_line, 21);
        sViewsWithIds.put(R.id.tv_specification, 22);
        sViewsWithIds.put(R.id.tv_clarity, 23);
        sViewsWithIds.put(R.id.tv_official_standard, 24);
        sViewsWithIds.put(R.id.tv_hd, 25);
        sViewsWithIds.put(R.id.tv_background_color, 26);
        sViewsWithIds.put(R.id.rv_color_list, 27);
        sViewsWithIds.put(R.id.optional_service_bg, 28);
        sViewsWithIds.put(R.id.tv_optional_service, 29);
        sViewsWithIds.put(R.id.tv_hd_service, 30);
        sViewsWithIds.put(R.id.tv_clothing_service, 31);
        sViewsWithIds.put(R.id.tv_bg_color_service, 32);
        sViewsWithIds.put(R.id.payment_method_bg, 33);
        sViewsWithIds.put(R.id.tv_payment_method, 34);
        sViewsWithIds.put(R.id.iv_weixin, 35);
        sViewsWithIds.put(R.id.tv_weixin, 36);
        sViewsWithIds.put(R.id.cb_weixin, 37);
        sViewsWithIds.put(R.id.iv_zhifubao, 38);
        sViewsWithIds.put(R.id.tv_zhifubao, 39);
        sViewsWithIds.put(R.id.cb_zhifubao, 40);
        sViewsWithIds.put(R.id.tv_vip_name, 41);
        sViewsWithIds.put(R.id.tv_vip_detail, 42);
        sViewsWithIds.put(R.id.pay_bg, 43);
        sViewsWithIds.put(R.id.tv_total, 44);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout rootLayout;
    private CancelClickListener cancelClickListener;
    private PreviewClickListener previewClickListener;
    private SaveClickListener saveClickListener;
    private PayClickListener payClickListener;
    private ConfirmClickListener confirmClickListener;
    // OnClickListener
    @Nullable
    private final android.view.View.OnClickListener backClickCallback;

    /**
     * mapBindings walks the inflated tree and fills a 45-slot array, since the highest slot used
     * is 44 (tv_total); a smaller count would leave no room for the last mapped views.
     */
    public FragmentIdPhotoSaveBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 45, sIncludes, sViewsWithIds));
    }
    private FragmentIdPhotoSaveBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the number of observable slots: slot 0 holds the price manager registered in
        // setPriceManager. The casts must follow the base constructor's parameter order, which is
        // why the slot indexes jump around.
        super(bindingComponent, root, 1
            , (android.widget.ImageView) bindings[9]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.ImageView) bindings[37]
            , (android.widget.ImageView) bindings[40]
            , (android.view.View) bindings[21]
            , (android.widget.ImageView) bindings[1]
            , (com.ralsato.common_ui.card.CardImageView) bindings[19]
            , (com.ralsato.newidphoto.widget.MeasureCardImageView) bindings[18]
            , (android.widget.ImageView) bindings[35]
            , (android.widget.ImageView) bindings[38]
            , (android.widget.LinearLayout) bindings[11]
            , (android.view.View) bindings[28]
            , (android.view.View) bindings[43]
            , (android.view.View) bindings[33]
            , (android.view.View) bindings[17]
            , (androidx.recyclerview.widget.RecyclerView) bindings[27]
            , (com.ralsato.common_ui.autofit.AutoFitTextView) bindings[26]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[32]
            , (com.ralsato.common_ui.autofit.AutoFitTextView) bindings[23]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[31]
            , (android.widget.TextView) bindings[20]
            , (android.widget.TextView) bindings[25]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[30]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[24]
            , (android.widget.TextView) bindings[3]
            , (com.ralsato.common_ui.autofit.AutoFitTextView) bindings[12]
            , (android.widget.TextView) bindings[29]
            , (android.widget.TextView) bindings[34]
            , (com.ralsato.common_ui.card.CardTextView) bindings[15]
            , (com.ralsato.common_ui.autofit.AutoFitTextView) bindings[22]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[44]
            , (android.widget.TextView) bindings[14]
            , (com.ralsato.common_ui.selection.SelTextView) bindings[42]
            , (android.widget.TextView) bindings[13]
            , (com.ralsato.common_ui.selection.SelTextView) bindings[41]
            , (android.widget.TextView) bindings[36]
            , (android.widget.TextView) bindings[39]
            );
        // Each view located through its layout tag has that tag cleared once the reference is
        // stored.
        this.imageBack.setTag(null);
        this.imageFront.setTag(null);
        this.imageLeft.setTag(null);
        this.imageBottom.setTag(null);
        this.layoutOptions.setTag(null);
        // Slot 0 is always the layout root; it is kept privately because the base class exposes no
        // field for it.
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.textFirst.setTag(null);
        this.textThird.setTag(null);
        this.textSeventh.setTag(null);
        this.textNinth.setTag(null);
        this.textEleventh.setTag(null);
        this.textTwelfth.setTag(null);
        this.cardText.setTag(null);
        this.textSixteenth.setTag(null);
        this.textNineteenth.setTag(null);
        this.textTwentieth.setTag(null);
        // Stores this binding on the root view so a later bind or lookup on the same root finds
        // this instance.
        setRootTag(root);
        // listeners
        backClickCallback = new ClickCallbackListener(this, 1);
        // Runs last, after every view and the back callback are assigned, so the first scheduled
        // pass can touch all of them.
        invalidateAll();
    }

    /**
     * Assigns rather than ORs 0x20000, the full-rebind bit. Every mask in executeBindings contains
     * that bit, so the next pass rereads every variable and rewrites every bound view, including
     * the back callback that is bound only then.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x20000L;
        }
        requestRebind();
    }

    /**
     * Any set bit counts as pending; this layout has no child bindings to ask as well.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Dispatches on the BR id and returns false for any id this layout does not declare, leaving
     * all state unchanged. A value of the wrong type for a known id fails with ClassCastException
     * at the cast.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.fragment == variableId) {
            setFragment((IDPhotoSaveFragment) variable);
        }
        else if (BR.priceManager == variableId) {
            setPriceManager((IDPhotoPriceManager) variable);
        }
        else if (BR.saveType == variableId) {
            setSaveType((SaveIDType) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Bit 0x2 drives only the listener block, so a new fragment rewires the five click listeners
     * without rereading any prices or texts.
     */
    @Override
    public void setFragment(@Nullable IDPhotoSaveFragment Fragment) {
        this.mFragment = Fragment;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.fragment);
        super.requestRebind();
    }
    /**
     * Bit 0x4 refreshes only textNinth, textEleventh and textSixteenth from the save type.
     */
    @Override
    public void setSaveType(@Nullable SaveIDType SaveType) {
        this.mSaveType = SaveType;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.saveType);
        super.requestRebind();
    }
    /**
     * updateRegistration comes first so that slot 0 observes the new manager and later property
     * changes from it reach onFieldChange. Bit 0x1 is part of every price mask, so all price-bound
     * views refresh.
     */
    @Override
    public void setPriceManager(@Nullable IDPhotoPriceManager PriceManager) {
        updateRegistration(0, PriceManager);
        this.mPriceManager = PriceManager;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.priceManager);
        super.requestRebind();
    }

    /**
     * Only slot 0 exists, so any other slot is ignored. Returning true tells the base class that a
     * bit was set and a rebind should be scheduled.
     */
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangePriceManager((IDPhotoPriceManager) object, fieldId);
        }
        return false;
    }
    /**
     * BR._all, a whole-object change, sets 0x1, the same bit as a new manager, so every price view
     * refreshes. Each named property sets one bit: hdPrice 0x8, clothingPrice 0x10, bgColorPrice
     * 0x20, adVisibility 0x40, priceHint 0x80, totalPrice 0x100 and saveBtnString 0x200. An
     * unlisted property id returns false, and nothing is rebound.
     */
    private boolean onChangePriceManager(IDPhotoPriceManager PriceManager, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == BR.hdPrice) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        else if (fieldId == BR.clothingPrice) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        else if (fieldId == BR.bgColorPrice) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        else if (fieldId == BR.adVisibility) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        else if (fieldId == BR.priceHint) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        else if (fieldId == BR.totalPrice) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        else if (fieldId == BR.saveBtnString) {
            synchronized(this) {
                    mDirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }

    /**
     * Reads each variable once into a local, computes values only for the dirty bits, then writes
     * to views under the same masks. The read masks and the write masks pair up one to one.
     */
    @Override
    public void executeBindings() {
        // The flags are copied and zeroed under the same lock the setters use. A bit set while
        // this pass runs is therefore kept for the next pass rather than lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        IDPhotoSaveFragment fragment = this.mFragment;
        IDPhotoPriceManager priceManager = this.mPriceManager;
        SaveIDType saveType = this.mSaveType;
        int priceManagerAdVisibility = 0;
        android.view.View.OnClickListener fragmentCancelClickListener = null;
        android.view.View.OnClickListener fragmentPreviewClickListener = null;
        android.view.View.OnClickListener fragmentSaveClickListener = null;
        android.view.View.OnClickListener fragmentPayClickListener = null;
        android.view.View.OnClickListener fragmentConfirmClickListener = null;
        java.lang.CharSequence priceManagerBgColorPrice = null;
        java.lang.CharSequence priceManagerClothingPrice = null;
        java.lang.CharSequence priceManagerTotalPrice = null;
        java.lang.CharSequence priceManagerPriceHint = null;
        java.lang.CharSequence priceManagerHdPrice = null;
        java.lang.CharSequence priceManagerSaveBtnString = null;
        java.lang.String saveTypeName = null;
        java.lang.String saveTypeHDPxStr = null;
        java.lang.String saveTypePixelAndMillimeterStr = null;

        // The mask 0x20002 covers a fragment change or a full rebind.
        if ((dirtyFlags & 0x20002L) != 0) {
                // Each listener object is created on first use and then reused, with only its
                // target fragment swapped. With a null fragment the locals stay null, and the
                // views below get their listeners cleared.
                if (fragment != null) {
                        // read fragment::onBgColorClick
                        fragmentCancelClickListener = (cancelClickListener == null
                        ? (cancelClickListener = new CancelClickListener()) : cancelClickListener).setValue(fragment);
                        // read fragment::onServiceClick
                        fragmentPreviewClickListener = (previewClickListener == null
                        ? (previewClickListener = new PreviewClickListener()) : previewClickListener).setValue(fragment);
                        // read fragment::save
                        fragmentSaveClickListener = (saveClickListener == null
                        ? (saveClickListener = new SaveClickListener()) : saveClickListener).setValue(fragment);
                        // read fragment::onHdClick
                        fragmentPayClickListener = (payClickListener == null
                        ? (payClickListener = new PayClickListener()) : payClickListener).setValue(fragment);
                        // read fragment::onClothingClick
                        fragmentConfirmClickListener = (confirmClickListener == null
                        ? (confirmClickListener = new ConfirmClickListener()) : confirmClickListener).setValue(fragment);
                }
        }
        // The mask 0x3fff9 covers bit 0 and bits 3 through 17, so a change to the fragment or the
        // save type alone skips all price-manager reads.
        if ((dirtyFlags & 0x3fff9L) != 0) {
                if ((dirtyFlags & 0x22001L) != 0) {
                        // read priceManager.adVisibility
                        if (priceManager != null) {
                                priceManager.getAdVisibility();
                        }
                }
                if ((dirtyFlags & 0x24001L) != 0) {
                        // read priceManager.priceHint
                        if (priceManager != null) {
                                priceManager.getPriceHint();
                        }
                }
                if ((dirtyFlags & 0x20801L) != 0) {
                        // read priceManager.clothingPrice
                        if (priceManager != null) {
                                priceManager.getClothingPrice();
                        }
                }
                if ((dirtyFlags & 0x30001L) != 0) {
                        // read priceManager.saveBtnString
                        if (priceManager != null) {
                                priceManager.getSaveBtnString();
                        }
                }
                if ((dirtyFlags & 0x28001L) != 0) {
                        // read priceManager.totalPrice
                        if (priceManager != null) {
                                priceManager.getTotalPrice();
                        }
                }
            if ((dirtyFlags & 0x20021L) != 0) {
                    // read priceManager.bgColorPrice
                    if (priceManager != null) {
                            priceManagerBgColorPrice = priceManager.getBgColorPrice();
                    }
            }
            if ((dirtyFlags & 0x20401L) != 0) {
                    // read priceManager.hdPrice
                    if (priceManager != null) {
                            priceManager.getHdPrice();
                    }
            }
            if ((dirtyFlags & 0x21001L) != 0) {
                    // read priceManager.bgColorPrice
                    if (priceManager != null) {
                            priceManager.getBgColorPrice();
                    }
            }
            if ((dirtyFlags & 0x20101L) != 0) {
                    // read priceManager.totalPrice
                    if (priceManager != null) {
                            priceManagerTotalPrice = priceManager.getTotalPrice();
                    }
            }
            if ((dirtyFlags & 0x20081L) != 0) {
                    // read priceManager.priceHint
                    if (priceManager != null) {
                            priceManagerPriceHint = priceManager.getPriceHint();
                    }
            }
            // Example: a hdPrice notification sets 0x8. Since 0x8 & 0x20009 is nonzero, the price
            // is read here and written to textSeventh below. Since 0x8 & 0x20002 is zero, the
            // listeners are left alone.
            if ((dirtyFlags & 0x20009L) != 0) {
                    // read priceManager.hdPrice
                    if (priceManager != null) {
                            priceManagerHdPrice = priceManager.getHdPrice();
                    }
            }
            if ((dirtyFlags & 0x20201L) != 0) {
                    // read priceManager.saveBtnString
                    if (priceManager != null) {
                            priceManagerSaveBtnString = priceManager.getSaveBtnString();
                    }
            }
            // If the manager is null this stays 0, which equals View.VISIBLE, so layoutOptions is
            // shown.
            if ((dirtyFlags & 0x20041L) != 0) {
                    // read priceManager.adVisibility
                    if (priceManager != null) {
                            priceManagerAdVisibility = priceManager.getAdVisibility();
                    }
            }
            if ((dirtyFlags & 0x20011L) != 0) {
                    // read priceManager.clothingPrice
                    if (priceManager != null) {
                            priceManagerClothingPrice = priceManager.getClothingPrice();
                    }
            }
        }
        // With a null save type the three strings stay null, and the bound texts are cleared.
        if ((dirtyFlags & 0x20004L) != 0) {
                if (saveType != null) {
                        // read saveType.name
                        saveTypeName = saveType.getName();
                        // read saveType.HDPxStr
                        saveTypeHDPxStr = saveType.getHDPxStr();
                        // read saveType.pixelAndMillimeterStr
                        saveTypePixelAndMillimeterStr = saveType.getPixelAndMillimeterStr();
                }
        }
        // Clicks map as follows: imageBack and textFirst call onBgColorClick; imageFront and
        // textThird call onClothingClick; imageLeft and textSeventh call onHdClick; textTwelfth
        // calls onServiceClick; and cardText calls save.
        if ((dirtyFlags & 0x20002L) != 0) {
            this.imageBack.setOnClickListener(fragmentConfirmClickListener);
            this.imageFront.setOnClickListener(fragmentPayClickListener);
            this.imageLeft.setOnClickListener(fragmentCancelClickListener);
            this.textFirst.setOnClickListener(fragmentConfirmClickListener);
            this.textThird.setOnClickListener(fragmentPayClickListener);
            this.textSeventh.setOnClickListener(fragmentCancelClickListener);
            this.textTwelfth.setOnClickListener(fragmentPreviewClickListener);
            this.cardText.setOnClickListener(fragmentSaveClickListener);
            }
        // The back callback never changes, so it is attached only on the full-rebind bit.
        if ((dirtyFlags & 0x20000L) != 0) {
            this.imageBottom.setOnClickListener(backClickCallback);
            }
        if ((dirtyFlags & 0x20041L) != 0) {
            this.layoutOptions.setVisibility(priceManagerAdVisibility);
            }
        if ((dirtyFlags & 0x20021L) != 0) {
            // textFirst shows the background-color price and shares 0x20021 with that read; the
            // same pairing holds for each text below.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textFirst, priceManagerBgColorPrice);
            }
        if ((dirtyFlags & 0x20011L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textThird, priceManagerClothingPrice);
            }
        if ((dirtyFlags & 0x20009L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textSeventh, priceManagerHdPrice);
            }
        if ((dirtyFlags & 0x20004L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textNinth, saveTypeHDPxStr);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textEleventh, saveTypePixelAndMillimeterStr);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textSixteenth, saveTypeName);
            }
        if ((dirtyFlags & 0x20201L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.cardText, priceManagerSaveBtnString);
            }
        if ((dirtyFlags & 0x20101L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textNineteenth, priceManagerTotalPrice);
            }
        if ((dirtyFlags & 0x20081L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textTwentieth, priceManagerPriceHint);
            }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        BaseFragment currentFragment = mFragment;
        // sourceId is not checked because only one callback, id 1, is ever created. The fragment
        // is read once, so the null check and the pop call see the same reference.
        boolean fragmentNotNull = false;
        fragmentNotNull = (currentFragment) != (null);
        if (fragmentNotNull) {
            currentFragment.pop();
        }
    }
    // Listener Impl Classes
    public static class PayClickListener implements android.view.View.OnClickListener{
        private IDPhotoSaveFragment value;
        /**
         * Returns null for a null fragment, so the view gets no listener instead of one that would
         * dereference null on click. The same holds in each listener class below.
         */
        public PayClickListener setValue(IDPhotoSaveFragment value) {
            this.value = value;
            return value == null ? null : this;
        }

        @Override
        public void onClick(android.view.View arg0) {
            this.value.onClothingClick(arg0); 
        }
    }
    /**
     * Forwards to onHdClick; it is attached to imageLeft and textSeventh.
     */
    public static class CancelClickListener implements android.view.View.OnClickListener{
        private IDPhotoSaveFragment value;
        public CancelClickListener setValue(IDPhotoSaveFragment value) {
            this.value = value;
            return value == null ? null : this;
        }

        @Override
        public void onClick(android.view.View arg0) {
            this.value.onHdClick(arg0); 
        }
    }
    /**
     * Forwards to onServiceClick; it is attached to textTwelfth.
     */
    public static class PreviewClickListener implements android.view.View.OnClickListener{
        private IDPhotoSaveFragment value;
        public PreviewClickListener setValue(IDPhotoSaveFragment value) {
            this.value = value;
            return value == null ? null : this;
        }

        @Override
        public void onClick(android.view.View arg0) {
            this.value.onServiceClick(arg0); 
        }
    }
    /**
     * Forwards to onBgColorClick; it is attached to imageBack and textFirst.
     */
    public static class ConfirmClickListener implements android.view.View.OnClickListener{
        private IDPhotoSaveFragment value;
        public ConfirmClickListener setValue(IDPhotoSaveFragment value) {
            this.value = value;
            return value == null ? null : this;
        }

        @Override
        public void onClick(android.view.View arg0) {
            this.value.onBgColorClick(arg0); 
        }
    }
    /**
     * Forwards to the fragment's save; it is attached to cardText.
     */
    public static class SaveClickListener implements android.view.View.OnClickListener{
        private IDPhotoSaveFragment value;
        public SaveClickListener setValue(IDPhotoSaveFragment value) {
            this.value = value;
            return value == null ? null : this;
        }

        @Override
        public void onClick(android.view.View arg0) {
            this.value.save(arg0); 
        }
    }
    // dirty flag
    private  long mDirtyFlags = -1;
}
