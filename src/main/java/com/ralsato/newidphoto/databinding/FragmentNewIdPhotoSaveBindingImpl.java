/*
 * Maps 27 view slots once, then drives two kinds of updates: text taken from the SaveIDType and
 * click wiring to the save fragment. setFragment and setIdType each set their own dirty bit and
 * request a rebind. executeBindings takes and clears the bits under the lock and uses masks to
 * refresh only the parts that depend on what changed. Seven views get listener objects that
 * capture the fragment at rebind time. The back button instead gets one fixed callback that reads
 * the current fragment at click time and calls pop.
 */
package com.ralsato.newidphoto.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.ralsato.newidphoto.BR;
import com.ralsato.newidphoto.R;
import com.ralsato.newidphoto.ui.NewIDPhotoSaveFragment;

import callback.ClickCallbackListener;

public class FragmentNewIdPhotoSaveBindingImpl extends FragmentNewIdPhotoSaveBinding implements ClickCallbackListener.ClickCallback {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Gives slots 13 to 26 to the views that have ids but no binding expressions. Slots 1 to
        // 12 are the expression-bound views, and slot 0 is the root ConstraintLayout.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tv_title, 13);
        sViewsWithIds.put(R.id.iv_single_format, 14);
        sViewsWithIds.put(R.id.iv_print_format, 15);
        sViewsWithIds.put(R.id.tv_gift, 16);
        sViewsWithIds.put(R.id.tv_specification, 17);
        sViewsWithIds.put(R.id.tv_clarity, 18);
        sViewsWithIds.put(R.id.tv_specification_values, 19);
        sViewsWithIds.put(R.id.cb_official_standard, 20);
        sViewsWithIds.put(R.id.group_ordinary, 21);
        sViewsWithIds.put(R.id.cb_ordinary, 22);
        sViewsWithIds.put(R.id.cb_hd, 23);
        sViewsWithIds.put(R.id.group_hd, 24);
        sViewsWithIds.put(R.id.iv_hd_crown, 25);
        sViewsWithIds.put(R.id.tv_file_size, 26);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    /**
     * Back-button listener, created once in the constructor. Only a full rebind attaches it,
     * because its target is read from mFragment when the click happens.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback2;
    // variables
    private FragmentNewIdPhotoSaveBindingImpl.EditClickListener mFragmentShareSaveBeanAndroidViewViewOnClickListener;
    /**
     * Forwards to save. One instance serves both ivSave and tvSave, so the two always share a
     * target.
     */
    private FragmentNewIdPhotoSaveBindingImpl.SaveClickListener mFragmentSaveAndroidViewViewOnClickListener;
    /**
     * Forwards to onOfficialClick and is attached to tvSelectOrdinary.
     */
    private FragmentNewIdPhotoSaveBindingImpl.OrdinarySelectClickListener mFragmentOnOfficialClickAndroidViewViewOnClickListener;
    /**
     * Forwards to onOrdinaryClick and is attached to tvSelectPrint.
     */
    private FragmentNewIdPhotoSaveBindingImpl.PrintSelectClickListener mFragmentOnOrdinaryClickAndroidViewViewOnClickListener;
    /**
     * Forwards to checkHdSize and is attached to tvSelectHd.
     */
    private FragmentNewIdPhotoSaveBindingImpl.HdSelectClickListener mFragmentCheckHdSizeAndroidViewViewOnClickListener;
    // dirty flags: bit 0 = fragment, bit 1 = idType, bit 2 = invalidate all
    private long mDirtyFlags = 0xffffffffffffffffL;

    public FragmentNewIdPhotoSaveBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 27 slots: the root, 12 expression-bound views and 14 id-only views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 27, sIncludes, sViewsWithIds));
    }
    /**
     * Each cast takes a slot in the base constructor's parameter order; for example cbHd comes
     * from slot 23, ivBack from slot 1 and tvTitle from slot 13. Reordering either side would give
     * a field the wrong view or throw ClassCastException.
     */
    private FragmentNewIdPhotoSaveBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.CheckBox) bindings[23]
            , (android.widget.CheckBox) bindings[20]
            , (android.widget.CheckBox) bindings[22]
            , (androidx.constraintlayout.widget.Group) bindings[24]
            , (androidx.constraintlayout.widget.Group) bindings[21]
            , (android.widget.ImageView) bindings[9]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.ImageView) bindings[25]
            , (com.ralsato.common_ui.card.CardImageView) bindings[15]
            , (android.widget.ImageView) bindings[11]
            , (com.ralsato.newidphoto.widget.MeasureCardImageView) bindings[14]
            , (android.widget.TextView) bindings[10]
            , (com.ralsato.common_ui.autofit.AutoFitTextView) bindings[18]
            , (com.ralsato.common_ui.autofit.AutoFitTextView) bindings[26]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[12]
            , (com.ralsato.common_ui.autofit.AutoFitTextView) bindings[17]
            , (android.widget.TextView) bindings[19]
            , (android.widget.TextView) bindings[13]
            );
        // Clears the tags of the twelve expression-bound views and the root once they are mapped.
        // setRootTag then stores this binding on the root.
        this.ivSave.setTag(null);
        this.ivBack.setTag(null);
        this.ivEditPhoto.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.tvSave.setTag(null);
        this.tvFileSizeValue.setTag(null);
        this.tvSelectHd.setTag(null);
        this.tvHdPxValue.setTag(null);
        this.tvSelectOrdinary.setTag(null);
        this.tvPixelMmValue.setTag(null);
        this.tvSelectPrint.setTag(null);
        this.tvOrdinaryPxValue.setTag(null);
        this.tvEditAction.setTag(null);
        setRootTag(root);
        // Built with this binding and the id 1. It is created before invalidateAll so that it
        // exists when the first full rebind attaches it to ivBack.
        mCallback2 = new ClickCallbackListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets only the invalidate-all bit. Every mask in executeBindings (0x6, 0x5 and
                // 0x4) contains bit 2, so a full pass refreshes the texts, the listeners and the
                // back callback.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero bit means work is pending. The check uses the lock that executeBindings
            // uses to clear the bits.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Recognises the fragment and idType ids. Any other id returns false and has no side
        // effects.
        if (BR.fragment == variableId) {
            setFragment((com.ralsato.newidphoto.ui.NewIDPhotoSaveFragment) variable);
        }
        else if (BR.idType == variableId) {
            setIdType((com.ralsato.newidphoto.ui.save.SaveIDType) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setFragment(@Nullable com.ralsato.newidphoto.ui.NewIDPhotoSaveFragment Fragment) {
        // The field is written before the dirty bit is set under the lock, so the next
        // executeBindings reads the new fragment. Setting the fragment refreshes the seven
        // captured listeners, not the back callback.
        this.mFragment = Fragment;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.fragment);
        super.requestRebind();
    }
    @Override
    public void setIdType(@Nullable com.ralsato.newidphoto.ui.save.SaveIDType IdType) {
        // Sets bit 1 only, so the next pass refreshes the four text views and leaves the click
        // listeners as they are.
        this.mIdType = IdType;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.idType);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        // Takes and resets the flags together under the lock. A setter racing with this pass sets
        // a fresh bit and causes another pass.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.ralsato.newidphoto.ui.NewIDPhotoSaveFragment fragment = mFragment;
        com.ralsato.newidphoto.ui.save.SaveIDType idType = mIdType;
        java.lang.String idTypePixelAndMillimeterStr = null;
        java.lang.String idTypeOrdinaryPxStr = null;
        java.lang.String idTypeHDPxStr = null;
        java.lang.String idTypeFileSizeStr = null;
        FragmentNewIdPhotoSaveBindingImpl.EditClickListener fragmentShareSaveBeanAndroidViewViewOnClickListener = null;
        FragmentNewIdPhotoSaveBindingImpl.SaveClickListener fragmentSaveAndroidViewViewOnClickListener = null;
        FragmentNewIdPhotoSaveBindingImpl.OrdinarySelectClickListener fragmentOnOfficialClickAndroidViewViewOnClickListener = null;
        FragmentNewIdPhotoSaveBindingImpl.PrintSelectClickListener fragmentOnOrdinaryClickAndroidViewViewOnClickListener = null;
        FragmentNewIdPhotoSaveBindingImpl.HdSelectClickListener fragmentCheckHdSizeAndroidViewViewOnClickListener = null;

        // For example, after setIdType(t) alone the flags are 0x2. Then 0x2 & 0x6 = 2 runs this
        // block and the text block, while 0x2 & 0x5 = 0 and 0x2 & 0x4 = 0 skip the listener and
        // back-button work.
        if ((dirtyFlags & 0x6L) != 0) {
                // With a null idType all four strings stay null and are written as null below.
                if (idType != null) {
                    // read idType.pixelAndMillimeterStr
                    idTypePixelAndMillimeterStr = idType.getPixelAndMillimeterStr();
                    // read idType.ordinaryPxStr
                    idTypeOrdinaryPxStr = idType.getOrdinaryPxStr();
                    // read idType.hDPxStr
                    idTypeHDPxStr = idType.getHDPxStr();
                    // read idType.fileSizeStr
                    idTypeFileSizeStr = idType.getFileSizeStr();
                }
        }
        // Bit 0 (fragment) or bit 2 (all) rebuilds the five listener objects. A null fragment
        // leaves the locals null, so the block below removes the listeners from all seven views.
        if ((dirtyFlags & 0x5L) != 0) {
                if (fragment != null) {
                    // read fragment::shareSaveBean
                    fragmentShareSaveBeanAndroidViewViewOnClickListener = (((mFragmentShareSaveBeanAndroidViewViewOnClickListener == null) ? (mFragmentShareSaveBeanAndroidViewViewOnClickListener = new FragmentNewIdPhotoSaveBindingImpl.EditClickListener()) : mFragmentShareSaveBeanAndroidViewViewOnClickListener).setValue(fragment));
                    // read fragment::save
                    fragmentSaveAndroidViewViewOnClickListener = (((mFragmentSaveAndroidViewViewOnClickListener == null) ? (mFragmentSaveAndroidViewViewOnClickListener = new FragmentNewIdPhotoSaveBindingImpl.SaveClickListener()) : mFragmentSaveAndroidViewViewOnClickListener).setValue(fragment));
                    // read fragment::onOfficialClick
                    fragmentOnOfficialClickAndroidViewViewOnClickListener = (((mFragmentOnOfficialClickAndroidViewViewOnClickListener == null) ? (mFragmentOnOfficialClickAndroidViewViewOnClickListener = new FragmentNewIdPhotoSaveBindingImpl.OrdinarySelectClickListener()) : mFragmentOnOfficialClickAndroidViewViewOnClickListener).setValue(fragment));
                    // read fragment::onOrdinaryClick
                    fragmentOnOrdinaryClickAndroidViewViewOnClickListener = (((mFragmentOnOrdinaryClickAndroidViewViewOnClickListener == null) ? (mFragmentOnOrdinaryClickAndroidViewViewOnClickListener = new FragmentNewIdPhotoSaveBindingImpl.PrintSelectClickListener()) : mFragmentOnOrdinaryClickAndroidViewViewOnClickListener).setValue(fragment));
                    // read fragment::checkHdSize
                    fragmentCheckHdSizeAndroidViewViewOnClickListener = (((mFragmentCheckHdSizeAndroidViewViewOnClickListener == null) ? (mFragmentCheckHdSizeAndroidViewViewOnClickListener = new FragmentNewIdPhotoSaveBindingImpl.HdSelectClickListener()) : mFragmentCheckHdSizeAndroidViewViewOnClickListener).setValue(fragment));
                }
        }
        if ((dirtyFlags & 0x5L) != 0) {
            // ivEditPhoto and tvEditAction share the shareSaveBean listener, and ivSave and tvSave
            // share the save listener.
            this.ivEditPhoto.setOnClickListener(fragmentShareSaveBeanAndroidViewViewOnClickListener);
            this.ivSave.setOnClickListener(fragmentSaveAndroidViewViewOnClickListener);
            this.tvEditAction.setOnClickListener(fragmentShareSaveBeanAndroidViewViewOnClickListener);
            this.tvSave.setOnClickListener(fragmentSaveAndroidViewViewOnClickListener);
            this.tvSelectHd.setOnClickListener(fragmentCheckHdSizeAndroidViewViewOnClickListener);
            this.tvSelectOrdinary.setOnClickListener(fragmentOnOfficialClickAndroidViewViewOnClickListener);
            this.tvSelectPrint.setOnClickListener(fragmentOnOrdinaryClickAndroidViewViewOnClickListener);
        }
        // Only a full invalidate attaches the back callback. A later fragment change needs no
        // reattach because the callback reads mFragment when clicked.
        if ((dirtyFlags & 0x4L) != 0) {
            this.ivBack.setOnClickListener(mCallback2);
        }
        if ((dirtyFlags & 0x6L) != 0) {
            // TextViewBindingAdapter.setText skips the view update when the new text matches the
            // current one, so unchanged strings cause no redraw.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvFileSizeValue, idTypeFileSizeStr);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvHdPxValue, idTypeHDPxStr);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvOrdinaryPxValue, idTypeOrdinaryPxStr);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvPixelMmValue, idTypePixelAndMillimeterStr);
        }
    }
    /**
     * Forwards clicks to shareSaveBean. As with the other four listener classes, setValue(null)
     * returns null, so executeBindings attaches no instance whose target is null.
     */
    public static class EditClickListener implements android.view.View.OnClickListener{
        private NewIDPhotoSaveFragment value;
        public EditClickListener setValue(NewIDPhotoSaveFragment value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.shareSaveBean(arg0); 
        }
    }
    /**
     * Forwards clicks to checkHdSize.
     */
    public static class HdSelectClickListener implements android.view.View.OnClickListener{
        private NewIDPhotoSaveFragment value;
        public HdSelectClickListener setValue(NewIDPhotoSaveFragment value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.checkHdSize(arg0); 
        }
    }
    /**
     * Forwards clicks to onOfficialClick.
     */
    public static class OrdinarySelectClickListener implements android.view.View.OnClickListener{
        private NewIDPhotoSaveFragment value;
        public OrdinarySelectClickListener setValue(NewIDPhotoSaveFragment value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.onOfficialClick(arg0); 
        }
    }
    /**
     * Forwards clicks to onOrdinaryClick.
     */
    public static class PrintSelectClickListener implements android.view.View.OnClickListener{
        private NewIDPhotoSaveFragment value;
        public PrintSelectClickListener setValue(NewIDPhotoSaveFragment value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.onOrdinaryClick(arg0); 
        }
    }
    /**
     * Forwards clicks to save.
     */
    public static class SaveClickListener implements android.view.View.OnClickListener{
        private NewIDPhotoSaveFragment value;
        public SaveClickListener setValue(NewIDPhotoSaveFragment value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.save(arg0); 
        }
    }
    /**
     * Handles clicks routed through mCallback2. sourceId is not checked, so any id arriving here
     * leads to pop; with no fragment set the click is ignored.
     */
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        com.ralsato.newidphoto.ui.NewIDPhotoSaveFragment fragment = mFragment;
        // fragment != null
        boolean fragmentJavaLangObjectNull = false;

        fragmentJavaLangObjectNull = (fragment) != (null);
        if (fragmentJavaLangObjectNull) {
            // Uses the fragment current at click time, unlike the listener objects above, which
            // keep the fragment they received at the last rebind.
            fragment.pop();
        }
    }

}
