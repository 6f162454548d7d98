/*
 * Connects the AI cutout screen's views to a fragment variable. The view tree is mapped into a
 * nine-slot array, the included control-bar binding is adopted as an observed child, and each
 * clickable view's listener is pointed at one fragment method. State is a bit set guarded by the
 * instance lock: 0x1 marks a change in the included binding, 0x2 a new fragment and 0x4 a full
 * invalidation. Setters and change callbacks only set bits and request a rebind. executeBindings
 * later takes and clears the bits, reapplies only the listeners those bits require, and then lets
 * the included binding rebind itself.
 */
package com.ralsato.cutout.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LifecycleOwner;

import com.ralsato.cutout.BR;

/**
 * The superclass holds the view fields and mFragment; this class fills them from the inflated tree
 * and keeps them current.
 */
public class FragmentAiCutoutBindingImpl extends FragmentAiCutoutBinding {

    /**
     * Slot 0, the root, contains the ctl_ai_cutout layout, and that layout's binding lands in slot
     * 7 of the bindings array.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Nine matches the slot count passed to mapBindings, so both must grow together if a bound
        // view is added.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(9);
        sIncludes.setIncludes(0,
            new String[] {"ctl_ai_cutout"},
            new int[] {7},
            new int[] {com.ralsato.common_ui.R.layout.ctl_ai_cutout});
        // These views are found by id rather than by binding tag; portrait_view goes to slot 8,
        // the last slot.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.ralsato.cutout.R.id.portrait_view, 8);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    // variables
    private HelpClickListener mFragmentHelpMeAndroidViewViewOnClickListener;
    /**
     * These listener objects, and the help listener above, are created once and cached here. Each
     * rebind re-points them at the current fragment instead of allocating new ones.
     */
    private ShareClickListener mFragmentToggleExternalAndroidViewViewOnClickListener;
    private BackClickListener mFragmentBackAndroidViewViewOnClickListener;
    private SaveClickListener mFragmentSaveAndroidViewViewOnClickListener;
    private ResetClickListener mFragmentOnResetClickAndroidViewViewOnClickListener;
    private ExportClickListener mFragmentOnExportClickAndroidViewViewOnClickListener;

    /**
     * Maps the tree once, then hands the filled array to the private constructor.
     */
    public FragmentAiCutoutBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private FragmentAiCutoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the number of observed local fields, and field 0 is the included ctlAiCutout
        // binding, which is why onFieldChange switches on 0. Slot 7 is the included binding, slot
        // 8 the portrait view, and slots 1 to 6 the selectable images and texts.
        super(bindingComponent, root, 1
            , (com.ralsato.common_ui.databinding.CtlAiCutoutBinding) bindings[7]
            , (android.widget.ImageView) bindings[4]
            , (com.ralsato.common_ui.selection.SelImageView) bindings[1]
            , (android.widget.TextView) bindings[5]
            , (com.ralsato.common_ui.selection.SelImageView) bindings[3]
            , (android.widget.TextView) bindings[6]
            , (com.ralsato.common_ui.selection.SelImageView) bindings[2]
            , (com.ralsato.aicutout.witget.PortraitView) bindings[8]
            );
        // Registers the included binding as a child so that its changes and rebinds flow through
        // this binding.
        setContainedBinding(this.ctlAiCutout);
        // Clears the tag each of these views carried so that mapBindings could locate it.
        this.imageView.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.firstSelImage.setTag(null);
        this.thirdSelImage.setTag(null);
        this.secondSelImage.setTag(null);
        this.firstText.setTag(null);
        this.secondText.setTag(null);
        // Stores this binding on the root, so a later bind on the same view finds it.
        setRootTag(root);
        // Sets the full-invalidate bit so the first executeBindings wires every listener.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 replaces all bits rather than being added to them, and on its own it is
                // enough to match the 0x6 mask in executeBindings.
                mDirtyFlags = 0x4L;
        }
        // The included binding is invalidated as well, so its views rebind on the same pass.
        ctlAiCutout.invalidateAll();
        requestRebind();
    }

    /**
     * Reports pending work when this binding has any dirty bit or the included binding has pending
     * work; this binding's own bits are checked first, under the lock.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (ctlAiCutout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    /**
     * Only BR.fragment is recognised; any other id returns false. A variable of the wrong type
     * fails the cast with a ClassCastException.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.fragment == variableId) {
            setFragment((com.ralsato.aicutout.AiCutoutFragment) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setFragment(@Nullable com.ralsato.aicutout.AiCutoutFragment Fragment) {
        // The field is stored outside the lock; only the dirty bit is set inside it.
        this.mFragment = Fragment;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.fragment);
        // Schedules a rebind instead of binding now, so several setter calls before the next pass
        // collapse into one executeBindings.
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Passed on so that lifecycle-aware data inside the included binding follows the same
        // owner.
        ctlAiCutout.setLifecycleOwner(lifecycleOwner);
    }

    /**
     * Called when an observed local field reports a change; the return value says whether this
     * binding took note of it.
     */
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeCtlAiCutout(((com.ralsato.common_ui.databinding.CtlAiCutoutBinding) object), fieldId);
        }
        return false;
    }
    private boolean onChangeCtlAiCutout(com.ralsato.common_ui.databinding.CtlAiCutoutBinding ctlAiCutout, int fieldId) {
        // Only a whole-object change (BR._all) in the included binding is tracked. It sets 0x1,
        // which lies outside the listener mask, so it leads only to the included binding being
        // executed.
        if (fieldId == BR._all) {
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
        // The bits are read and cleared under the lock, so bits set by setters during this pass
        // survive and trigger the next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Read once into a local, so every listener points at the same fragment even if
        // setFragment runs during the pass.
        com.ralsato.aicutout.AiCutoutFragment fragment = mFragment;
        ExportClickListener fragmentOnExportClickAndroidViewViewOnClickListener = null;
        HelpClickListener fragmentHelpMeAndroidViewViewOnClickListener = null;
        ResetClickListener fragmentOnResetClickAndroidViewViewOnClickListener = null;
        BackClickListener fragmentBackAndroidViewViewOnClickListener = null;
        ShareClickListener fragmentToggleExternalAndroidViewViewOnClickListener = null;
        SaveClickListener fragmentSaveAndroidViewViewOnClickListener = null;

        // 0x6 covers a new fragment (0x2) or a full invalidation (0x4). If only 0x1 is set, 0x1 &
        // 0x6 is 0 and the listeners are left as they are.
        if ((dirtyFlags & 0x6L) != 0) {

                // With a null fragment this block is skipped and every local stays null, so the
                // setOnClickListener calls below remove the listeners.
                if (fragment != null) {
                    // read fragment::helpMe
                    fragmentHelpMeAndroidViewViewOnClickListener = (((mFragmentHelpMeAndroidViewViewOnClickListener == null) ? (mFragmentHelpMeAndroidViewViewOnClickListener = new HelpClickListener()) : mFragmentHelpMeAndroidViewViewOnClickListener).setFragment(fragment));
                    // read fragment::toggleExternal
                    fragmentToggleExternalAndroidViewViewOnClickListener = (((mFragmentToggleExternalAndroidViewViewOnClickListener == null) ? (mFragmentToggleExternalAndroidViewViewOnClickListener = new ShareClickListener()) : mFragmentToggleExternalAndroidViewViewOnClickListener).setFragment(fragment));
                    // read fragment::back
                    fragmentBackAndroidViewViewOnClickListener = (((mFragmentBackAndroidViewViewOnClickListener == null) ? (mFragmentBackAndroidViewViewOnClickListener = new BackClickListener()) : mFragmentBackAndroidViewViewOnClickListener).setFragment(fragment));
                    // read fragment::save
                    fragmentSaveAndroidViewViewOnClickListener = (((mFragmentSaveAndroidViewViewOnClickListener == null) ? (mFragmentSaveAndroidViewViewOnClickListener = new SaveClickListener()) : mFragmentSaveAndroidViewViewOnClickListener).setFragment(fragment));
                    // read fragment::onResetClick
                    fragmentOnResetClickAndroidViewViewOnClickListener = (((mFragmentOnResetClickAndroidViewViewOnClickListener == null) ? (mFragmentOnResetClickAndroidViewViewOnClickListener = new ResetClickListener()) : mFragmentOnResetClickAndroidViewViewOnClickListener).setFragment(fragment));
                    // read fragment::onExportClick
                    fragmentOnExportClickAndroidViewViewOnClickListener = (((mFragmentOnExportClickAndroidViewViewOnClickListener == null) ? (mFragmentOnExportClickAndroidViewViewOnClickListener = new ExportClickListener()) : mFragmentOnExportClickAndroidViewViewOnClickListener).setFragment(fragment));
                }
        }
        // Assignment is kept separate from creation so that null listeners are applied too when
        // the fragment is null.
        if ((dirtyFlags & 0x6L) != 0) {

            this.imageView.setOnClickListener(fragmentHelpMeAndroidViewViewOnClickListener);
            this.firstSelImage.setOnClickListener(fragmentBackAndroidViewViewOnClickListener);
            this.thirdSelImage.setOnClickListener(fragmentOnExportClickAndroidViewViewOnClickListener);
            this.secondSelImage.setOnClickListener(fragmentToggleExternalAndroidViewViewOnClickListener);
            // Save is wired to firstText and reset to secondText, not to views named after those
            // actions.
            this.firstText.setOnClickListener(fragmentSaveAndroidViewViewOnClickListener);
            this.secondText.setOnClickListener(fragmentOnResetClickAndroidViewViewOnClickListener);
        }
        // Runs pending work in the included binding even when none of this binding's bits matched
        // the mask.
        executeBindingsOn(ctlAiCutout);
    }
    // Listener Stub Implementations
    public static class HelpClickListener implements android.view.View.OnClickListener{
        /**
         * Holds the fragment the clicks are forwarded to; it is replaced on each rebind.
         */
        private com.ralsato.aicutout.AiCutoutFragment value;
        /**
         * Re-points the cached listener and returns it, or returns null for a null fragment. The
         * caller then sets a null listener instead of one that would call through null.
         */
        public HelpClickListener setFragment(com.ralsato.aicutout.AiCutoutFragment value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View view) {
            // value is non-null here whenever the listener was attached through executeBindings,
            // because setFragment returns null otherwise.
            this.value.helpMe(view); 
        }
    }
    public static class ShareClickListener implements android.view.View.OnClickListener{
        private com.ralsato.aicutout.AiCutoutFragment value;
        /**
         * Follows the same contract as HelpClickListener.setFragment: a null fragment gives a null
         * result.
         */
        public ShareClickListener setFragment(com.ralsato.aicutout.AiCutoutFragment value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View view) {
            // Forwards the click, together with the clicked view, to toggleExternal.
            this.value.toggleExternal(view); 
        }
    }
    public static class BackClickListener implements android.view.View.OnClickListener{
        private com.ralsato.aicutout.AiCutoutFragment value;
        /**
         * Returns this only when the fragment is non-null.
         */
        public BackClickListener setFragment(com.ralsato.aicutout.AiCutoutFragment value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View view) {
            this.value.back(view); 
        }
    }
    /**
     * This follows the same pattern and forwards clicks to save, which is attached to firstText.
     */
    public static class SaveClickListener implements android.view.View.OnClickListener{
        private com.ralsato.aicutout.AiCutoutFragment value;
        public SaveClickListener setFragment(com.ralsato.aicutout.AiCutoutFragment value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View view) {
            this.value.save(view); 
        }
    }
    /**
     * This follows the same pattern and forwards clicks to onResetClick, which is attached to
     * secondText.
     */
    public static class ResetClickListener implements android.view.View.OnClickListener{
        private com.ralsato.aicutout.AiCutoutFragment value;
        public ResetClickListener setFragment(com.ralsato.aicutout.AiCutoutFragment value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View view) {
            this.value.onResetClick(view); 
        }
    }
    public static class ExportClickListener implements android.view.View.OnClickListener{
        private com.ralsato.aicutout.AiCutoutFragment value;
        /**
         * Returns this only when the fragment is non-null, so thirdSelImage loses its listener
         * when the fragment is cleared.
         */
        public ExportClickListener setFragment(com.ralsato.aicutout.AiCutoutFragment value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View view) {
            this.value.onExportClick(view); 
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): ctlAiCutout
        flag 1 (0x2L): fragment
        flag 2 (0x4L): null
    flag mapping end*/
}
