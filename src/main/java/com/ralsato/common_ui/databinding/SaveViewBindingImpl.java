/*
 * Implements the save_view binding by routing click events from eleven views, checked changes from
 * cb, and the controller itself into the included share-upgrade binding, all through one
 * SaveViewController. mapBindings finds the views once and puts them into a 52-slot array, either
 * through binding tags or through the id table in the static block; they are then cast and passed
 * to the parent constructor. mDirtyFlags is a bit mask that setController, invalidateAll and the
 * included binding each set, and executeBindings swaps it to zero under the lock before rewiring.
 * Each handler is a small reusable stub that forwards to one controller method.
 */
package com.ralsato.common_ui.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.CompoundButtonBindingAdapter;
import androidx.lifecycle.LifecycleOwner;

import com.ralsato.common_ui.BR;
import com.ralsato.common_ui.R;

public class SaveViewBindingImpl extends SaveViewBinding {

    /**
     * Describes the single include: the view at slot 1 holds include_share_upgrade, whose root
     * goes to slot 14, so mapBindings builds a nested binding there instead of a plain view.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps resource ids to array slots for views that are found by id rather than by binding tag;
     * these are slots 15 to 51.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    // variables
    private com.ralsato.common_ui.databinding.SaveViewBindingImpl.SaveWithoutCutClickListener mControllerOnSaveWithoutCutClickKotlinxBindingAdapterOnClickListener;
    /**
     * Each cached stub is created on the first pass that sees a non-null controller and is reused
     * afterwards, with only its controller reference replaced, so later rebinds do not allocate
     * new listeners.
     */
    private com.ralsato.common_ui.databinding.SaveViewBindingImpl.SaveAgainClickListener mControllerOnSaveAgainClickKotlinxBindingAdapterOnClickListener;
    private com.ralsato.common_ui.databinding.SaveViewBindingImpl.SaveButtonClickListener mControllerOnSaveButtonClickKotlinxBindingAdapterOnClickListener;
    private com.ralsato.common_ui.databinding.SaveViewBindingImpl.SaveClickListener mControllerOnSaveClickKotlinxBindingAdapterOnClickListener;
    private com.ralsato.common_ui.databinding.SaveViewBindingImpl.PlaceholderClickListener mControllerOnPlaceholderClickKotlinxBindingAdapterOnClickListener;
    private com.ralsato.common_ui.databinding.SaveViewBindingImpl.HelpClickListener mControllerHelpMeKotlinxBindingAdapterOnClickListener;
    private com.ralsato.common_ui.databinding.SaveViewBindingImpl.CheckedChangeListener mControllerOnCutChangedKotlinxBindingAdaptersOnCheckedChangedListener;
    private com.ralsato.common_ui.databinding.SaveViewBindingImpl.UpgradeClickListener mControllerOnUpgradeClickKotlinxBindingAdapterOnClickListener;
    /**
     * Starts with all bits set, and the constructor's invalidateAll narrows it to 0x4. Bit 0x1
     * marks a saveController change in the included binding, 0x2 a new controller and 0x4 a full
     * invalidation.
     */
    private long mDirtyFlags = -1L;

    static {
        // 52 is the number of binding slots, with indexes 0 to 51.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(52);
        // The three arrays run in parallel and must stay the same length: one include name, its
        // slot and its layout resource.
        sIncludes.setIncludes(1, 
            new String[] {"include_share_upgrade"},
            new int[] {14},
            new int[] {R.layout.include_share_upgrade});
        // The slot numbers here must agree with the bindings[] indexes that the private
        // constructor casts. For example, ad_btn maps to slot 51, and bindings[51] is passed as
        // adButton.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.constraintLayout, 15);
        sViewsWithIds.put(R.id.iv_back, 16);
        sViewsWithIds.put(R.id.tv_title, 17);
        sViewsWithIds.put(R.id.saveImg, 18);
        sViewsWithIds.put(R.id.mask, 19);
        sViewsWithIds.put(R.id.guideline, 20);
        sViewsWithIds.put(R.id.tv_clip, 21);
        sViewsWithIds.put(R.id.cb_cut_yes, 22);
        sViewsWithIds.put(R.id.tv_cut_explain, 23);
        sViewsWithIds.put(R.id.cb_cut_no, 24);
        sViewsWithIds.put(R.id.tv_format, 25);
        sViewsWithIds.put(R.id.cb_jpg, 26);
        sViewsWithIds.put(R.id.cb_png, 27);
        sViewsWithIds.put(R.id.tv_transparent_background, 28);
        sViewsWithIds.put(R.id.tv_clarity, 29);
        sViewsWithIds.put(R.id.cb_ordinary, 30);
        sViewsWithIds.put(R.id.cb_original_image, 31);
        sViewsWithIds.put(R.id.iv_original_crown, 32);
        sViewsWithIds.put(R.id.cb_high_definition, 33);
        sViewsWithIds.put(R.id.iv_hd_crown, 34);
        sViewsWithIds.put(R.id.barrier, 35);
        sViewsWithIds.put(R.id.tv_original_size, 36);
        sViewsWithIds.put(R.id.tv_ordinary_size, 37);
        sViewsWithIds.put(R.id.tv_hd_size, 38);
        sViewsWithIds.put(R.id.tv_draft_box, 39);
        sViewsWithIds.put(R.id.cb_yes, 40);
        sViewsWithIds.put(R.id.cb_no, 41);
        sViewsWithIds.put(R.id.tv_draft_box_prompt, 42);
        sViewsWithIds.put(R.id.tv_save_name, 43);
        sViewsWithIds.put(R.id.ed_file_name, 44);
        sViewsWithIds.put(R.id.tv_continue_editing, 45);
        sViewsWithIds.put(R.id.rv_routing, 46);
        sViewsWithIds.put(R.id.ad_layout, 47);
        sViewsWithIds.put(R.id.ad_bg, 48);
        sViewsWithIds.put(R.id.ad_title, 49);
        sViewsWithIds.put(R.id.ad_content, 50);
        sViewsWithIds.put(R.id.ad_btn, 51);
    }

    /**
     * mapBindings walks the root once and returns the filled array. Delegating to a private
     * constructor lets that array feed the super call, which Java requires to come first.
     */
    public SaveViewBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 52, sIncludes, sViewsWithIds));
    }
    private SaveViewBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the count of observed local fields, used for the included binding, which
        // onFieldChange knows as field 0. If a view in the layout changes class, the matching cast
        // throws ClassCastException when the binding is created.
        super(bindingComponent, root, 1
            , (android.widget.ImageView) bindings[48]
            , (android.widget.TextView) bindings[51]
            , (android.widget.TextView) bindings[50]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[47]
            , (android.widget.TextView) bindings[49]
            , (androidx.constraintlayout.widget.Barrier) bindings[35]
            , (com.ralsato.common_ui.MMKVCheckBox) bindings[4]
            , (android.widget.CheckBox) bindings[24]
            , (android.widget.CheckBox) bindings[22]
            , (android.widget.CheckBox) bindings[33]
            , (android.widget.CheckBox) bindings[26]
            , (android.widget.CheckBox) bindings[41]
            , (android.widget.CheckBox) bindings[30]
            , (android.widget.CheckBox) bindings[31]
            , (android.widget.CheckBox) bindings[27]
            , (android.widget.CheckBox) bindings[40]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[15]
            , (android.widget.EditText) bindings[44]
            , (androidx.constraintlayout.widget.Guideline) bindings[20]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.ImageView) bindings[16]
            , (android.widget.ImageView) bindings[10]
            , (android.widget.ImageView) bindings[34]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.ImageView) bindings[32]
            , (android.widget.ImageView) bindings[12]
            , (android.widget.ImageView) bindings[8]
            , (com.ralsato.common_ui.databinding.IncludeShareUpgradeBinding) bindings[14]
            , (android.view.View) bindings[19]
            , (androidx.recyclerview.widget.RecyclerView) bindings[46]
            , (com.ralsato.common_ui.save.SaveImageView) bindings[18]
            , (android.widget.ScrollView) bindings[0]
            , (android.widget.TextView) bindings[7]
            , (com.ralsato.common_ui.autofit.AutoFitTextView) bindings[29]
            , (com.ralsato.common_ui.autofit.AutoFitTextView) bindings[21]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[45]
            , (com.ralsato.common_ui.autofit.AutoFitTextView) bindings[5]
            , (com.ralsato.common_ui.autofit.AutoFitTextView) bindings[23]
            , (com.ralsato.common_ui.autofit.AutoFitTextView) bindings[39]
            , (android.widget.TextView) bindings[42]
            , (com.ralsato.common_ui.autofit.AutoFitTextView) bindings[25]
            , (android.widget.TextView) bindings[38]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[37]
            , (android.widget.TextView) bindings[36]
            , (com.ralsato.common_ui.autofit.AutoFitTextView) bindings[43]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[17]
            , (com.ralsato.common_ui.autofit.AutoFitTextView) bindings[28]
            );
        // The views in slots 0 to 14 were located through their binding tags, and those tags are
        // cleared once the references are held in fields.
        this.cb.setTag(null);
        this.ivCutYes.setTag(null);
        this.ivCutNo.setTag(null);
        this.ivHelp.setTag(null);
        this.ivClarity.setTag(null);
        this.ivClip.setTag(null);
        // Registers the included binding as local field 0. This is how its saveController change
        // reaches onFieldChange and sets bit 0x1.
        setContainedBinding(this.shareUpgradeLayout);
        // Slot 1 is the layout that holds the include. It has no public field and is kept only so
        // that its tag can be cleared.
        this.mboundView0 = (android.widget.LinearLayout) bindings[1];
        this.mboundView0.setTag(null);
        this.scrollView.setTag(null);
        this.tvClipAction.setTag(null);
        this.tvCutAction.setTag(null);
        this.tvUpgradeAction.setTag(null);
        this.tvHdAction.setTag(null);
        this.tvOrdinaryAction.setTag(null);
        this.tvOriginalAction.setTag(null);
        // Marks the root with this binding, so a later bind call on the same view can recover it.
        setRootTag(root);
        // Queues the first binding pass; until that pass runs, hasPendingBindings returns true.
        invalidateAll();
    }

    /**
     * Forces a full rebind of both this binding and the included one.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning 0x4 discards any other pending bits. Nothing is lost, because 0x4
                // passes the same 0x6 test that 0x2 does, and the included binding is invalidated
                // on the next line.
                mDirtyFlags = 0x4L;
        }
        shareUpgradeLayout.invalidateAll();
        requestRebind();
    }

    /**
     * Returns true while either this binding or the included one has work queued, so a caller
     * waiting for settled views sees both.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (shareUpgradeLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    /**
     * Only the controller id is recognized. Any other id leaves the state untouched and returns
     * false, so the caller can tell the variable was not applied.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.controller == variableId) {
            setController((com.ralsato.common_ui.save.SaveViewController) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * There is no equality check, so setting the same controller again still sets bit 0x2 and
     * rebinds every listener.
     */
    @Override
    public void setController(@Nullable com.ralsato.common_ui.save.SaveViewController Controller) {
        this.mController = Controller;
        synchronized(this) {
            // Bit 0x2 makes the next executeBindings rebuild all listeners and push the controller
            // into the included binding.
            mDirtyFlags |= 0x2L;
        }
        // Notifies any callbacks registered on this binding that the controller property has
        // changed.
        notifyPropertyChanged(BR.controller);
        // Only schedules the pass; the views keep their old listeners until executeBindings runs.
        super.requestRebind();
    }

    /**
     * Forwarded so the included binding uses the same lifecycle owner as this one.
     */
    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        shareUpgradeLayout.setLifecycleOwner(lifecycleOwner);
    }

    /**
     * localFieldId 0 is the included binding registered by setContainedBinding; any other id is
     * not tracked and returns false.
     */
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeShareUpgradeLayout((com.ralsato.common_ui.databinding.IncludeShareUpgradeBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeShareUpgradeLayout(com.ralsato.common_ui.databinding.IncludeShareUpgradeBinding ShareUpgradeLayout, int fieldId) {
        // Only a saveController change is tracked. Example: that change sets 0x1, and 0x1 & 0x6 is
        // 0, so the next pass skips all listener work here and only runs the included binding.
        if (fieldId == BR.saveController) {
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
            // Snapshots and clears the flags under the lock. A setController that arrives after
            // this point sets its bit again and gets its own pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Read once into a local, so the whole pass uses one controller even if setController runs
        // in the meantime.
        com.ralsato.common_ui.save.SaveViewController controller = mController;
        // Every listener starts as null, so when controller is null each view below gets a null
        // listener and its handler is removed.
        com.ralsato.common_ui.databinding.SaveViewBindingImpl.HelpClickListener controllerHelpMeKotlinxBindingAdapterOnClickListener = null;
        com.ralsato.common_ui.databinding.SaveViewBindingImpl.SaveAgainClickListener controllerOnSaveAgainClickKotlinxBindingAdapterOnClickListener = null;
        com.ralsato.common_ui.databinding.SaveViewBindingImpl.SaveWithoutCutClickListener controllerOnSaveWithoutCutClickKotlinxBindingAdapterOnClickListener = null;
        com.ralsato.common_ui.databinding.SaveViewBindingImpl.SaveClickListener controllerOnSaveClickKotlinxBindingAdapterOnClickListener = null;
        com.ralsato.common_ui.databinding.SaveViewBindingImpl.UpgradeClickListener controllerOnUpgradeClickKotlinxBindingAdapterOnClickListener = null;
        android.widget.CompoundButton.OnCheckedChangeListener controllerOnCutChangedKotlinxBindingAdaptersOnCheckedChangedListener = null;
        com.ralsato.common_ui.databinding.SaveViewBindingImpl.PlaceholderClickListener controllerOnPlaceholderClickKotlinxBindingAdapterOnClickListener = null;
        com.ralsato.common_ui.databinding.SaveViewBindingImpl.SaveButtonClickListener controllerOnSaveButtonClickKotlinxBindingAdapterOnClickListener = null;

        // 0x6 covers a new controller (0x2) and a full invalidation (0x4). After the constructor,
        // the flags are 0x4, and 0x4 & 0x6 is 4, so the listeners are built.
        if ((dirtyFlags & 0x6L) != 0) {



            // Each expression reuses the cached stub, or creates and caches it on first use, and
            // then points it at controller. Because controller is non-null here, the stub's
            // setController returns the stub itself.
            if (controller != null) {
                // read controller::helpMe
                controllerHelpMeKotlinxBindingAdapterOnClickListener = (((mControllerHelpMeKotlinxBindingAdapterOnClickListener == null) ? (mControllerHelpMeKotlinxBindingAdapterOnClickListener = new com.ralsato.common_ui.databinding.SaveViewBindingImpl.HelpClickListener()) : mControllerHelpMeKotlinxBindingAdapterOnClickListener).setController(controller));
                // read controller::onSaveAgainClick
                controllerOnSaveAgainClickKotlinxBindingAdapterOnClickListener = (((mControllerOnSaveAgainClickKotlinxBindingAdapterOnClickListener == null) ? (mControllerOnSaveAgainClickKotlinxBindingAdapterOnClickListener = new com.ralsato.common_ui.databinding.SaveViewBindingImpl.SaveAgainClickListener()) : mControllerOnSaveAgainClickKotlinxBindingAdapterOnClickListener).setController(controller));
                // read controller::onSaveWithoutCutClick
                controllerOnSaveWithoutCutClickKotlinxBindingAdapterOnClickListener = (((mControllerOnSaveWithoutCutClickKotlinxBindingAdapterOnClickListener == null) ? (mControllerOnSaveWithoutCutClickKotlinxBindingAdapterOnClickListener = new com.ralsato.common_ui.databinding.SaveViewBindingImpl.SaveWithoutCutClickListener()) : mControllerOnSaveWithoutCutClickKotlinxBindingAdapterOnClickListener).setController(controller));
                // read controller::onSaveClick
                controllerOnSaveClickKotlinxBindingAdapterOnClickListener = (((mControllerOnSaveClickKotlinxBindingAdapterOnClickListener == null) ? (mControllerOnSaveClickKotlinxBindingAdapterOnClickListener = new com.ralsato.common_ui.databinding.SaveViewBindingImpl.SaveClickListener()) : mControllerOnSaveClickKotlinxBindingAdapterOnClickListener).setController(controller));
                // read controller::onUpgradeClick
                controllerOnUpgradeClickKotlinxBindingAdapterOnClickListener = (((mControllerOnUpgradeClickKotlinxBindingAdapterOnClickListener == null) ? (mControllerOnUpgradeClickKotlinxBindingAdapterOnClickListener = new com.ralsato.common_ui.databinding.SaveViewBindingImpl.UpgradeClickListener()) : mControllerOnUpgradeClickKotlinxBindingAdapterOnClickListener).setController(controller));
                // read controller::onCutChanged
                controllerOnCutChangedKotlinxBindingAdaptersOnCheckedChangedListener = (((mControllerOnCutChangedKotlinxBindingAdaptersOnCheckedChangedListener == null) ? (mControllerOnCutChangedKotlinxBindingAdaptersOnCheckedChangedListener = new com.ralsato.common_ui.databinding.SaveViewBindingImpl.CheckedChangeListener()) : mControllerOnCutChangedKotlinxBindingAdaptersOnCheckedChangedListener).setController(controller));
                // read controller::onPlaceholderClick
                controllerOnPlaceholderClickKotlinxBindingAdapterOnClickListener = (((mControllerOnPlaceholderClickKotlinxBindingAdapterOnClickListener == null) ? (mControllerOnPlaceholderClickKotlinxBindingAdapterOnClickListener = new com.ralsato.common_ui.databinding.SaveViewBindingImpl.PlaceholderClickListener()) : mControllerOnPlaceholderClickKotlinxBindingAdapterOnClickListener).setController(controller));
                // read controller::onSaveButtonClick
                controllerOnSaveButtonClickKotlinxBindingAdapterOnClickListener = (((mControllerOnSaveButtonClickKotlinxBindingAdapterOnClickListener == null) ? (mControllerOnSaveButtonClickKotlinxBindingAdapterOnClickListener = new com.ralsato.common_ui.databinding.SaveViewBindingImpl.SaveButtonClickListener()) : mControllerOnSaveButtonClickKotlinxBindingAdapterOnClickListener).setController(controller));
            }
        }
        // Uses the same mask as the block above, so listeners are always computed and attached
        // together.
        if ((dirtyFlags & 0x6L) != 0) {

            // cb gets the stub that forwards to onCutChanged. The null third argument means no
            // two-way binding listener is attached next to it.
            CompoundButtonBindingAdapter.setListeners(this.cb, controllerOnCutChangedKotlinxBindingAdaptersOnCheckedChangedListener, null);
            // Several stubs are shared by two views, so each pair calls the same controller
            // method. The save stub serves ivCutYes and tvClipAction, the placeholder stub serves
            // ivCutNo and tvCutAction, the save-again stub serves ivClarity and tvOrdinaryAction,
            // and the save-without-cut stub serves ivClip and tvOriginalAction.
            this.ivCutYes.setOnClickListener(controllerOnSaveClickKotlinxBindingAdapterOnClickListener);
            this.ivCutNo.setOnClickListener(controllerOnPlaceholderClickKotlinxBindingAdapterOnClickListener);
            this.ivHelp.setOnClickListener(controllerHelpMeKotlinxBindingAdapterOnClickListener);
            this.ivClarity.setOnClickListener(controllerOnSaveAgainClickKotlinxBindingAdapterOnClickListener);
            this.ivClip.setOnClickListener(controllerOnSaveWithoutCutClickKotlinxBindingAdapterOnClickListener);
            // Passes the controller, possibly null, into the included binding's own variable. It
            // takes effect on that binding's pass, which runs at the end of this method.
            this.shareUpgradeLayout.setSaveController(controller);
            this.tvClipAction.setOnClickListener(controllerOnSaveClickKotlinxBindingAdapterOnClickListener);
            this.tvCutAction.setOnClickListener(controllerOnPlaceholderClickKotlinxBindingAdapterOnClickListener);
            this.tvUpgradeAction.setOnClickListener(controllerOnUpgradeClickKotlinxBindingAdapterOnClickListener);
            this.tvHdAction.setOnClickListener(controllerOnSaveButtonClickKotlinxBindingAdapterOnClickListener);
            this.tvOrdinaryAction.setOnClickListener(controllerOnSaveAgainClickKotlinxBindingAdapterOnClickListener);
            this.tvOriginalAction.setOnClickListener(controllerOnSaveWithoutCutClickKotlinxBindingAdapterOnClickListener);
        }
        // Runs outside the mask check, so the included binding clears its own pending work on
        // every pass, including passes started only by its saveController change.
        executeBindingsOn(shareUpgradeLayout);
    }
    // Listener Stub Implementations
    public static class HelpClickListener implements android.view.View.OnClickListener{
        /**
         * Holds the controller this stub forwards to; it is replaced on each binding pass instead
         * of creating a new stub. The stub is attached to ivHelp.
         */
        private com.ralsato.common_ui.save.SaveViewController value;
        /**
         * Returning null for a null controller lets executeBindings clear a view's listener with
         * the same expression that would set it.
         */
        public HelpClickListener setController(com.ralsato.common_ui.save.SaveViewController value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Within this binding, value is non-null here, because executeBindings calls
            // setController only with a non-null controller.
            this.value.helpMe(arg0) ; 
        }
    }
    /**
     * Forwards clicks from ivCutYes and tvClipAction to onSaveClick.
     */
    public static class SaveClickListener implements android.view.View.OnClickListener{
        private com.ralsato.common_ui.save.SaveViewController value;
        public SaveClickListener setController(com.ralsato.common_ui.save.SaveViewController value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.onSaveClick(arg0) ; 
        }
    }
    /**
     * Forwards clicks from tvHdAction to onSaveButtonClick.
     */
    public static class SaveButtonClickListener implements android.view.View.OnClickListener{
        private com.ralsato.common_ui.save.SaveViewController value;
        public SaveButtonClickListener setController(com.ralsato.common_ui.save.SaveViewController value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.onSaveButtonClick(arg0) ; 
        }
    }
    /**
     * The only checked-change stub; it is attached to cb.
     */
    public static class CheckedChangeListener implements android.widget.CompoundButton.OnCheckedChangeListener{
        private com.ralsato.common_ui.save.SaveViewController value;
        public CheckedChangeListener setController(com.ralsato.common_ui.save.SaveViewController value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onCheckedChanged(android.widget.CompoundButton arg0, boolean arg1) {
            // arg1 is the new checked state, passed through unchanged together with the button.
            this.value.onCutChanged(arg0, arg1) ; 
        }
    }
    /**
     * Forwards clicks from tvUpgradeAction to onUpgradeClick.
     */
    public static class UpgradeClickListener implements android.view.View.OnClickListener{
        private com.ralsato.common_ui.save.SaveViewController value;
        public UpgradeClickListener setController(com.ralsato.common_ui.save.SaveViewController value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.onUpgradeClick(arg0) ; 
        }
    }
    /**
     * Forwards clicks from ivCutNo and tvCutAction to onPlaceholderClick.
     */
    public static class PlaceholderClickListener implements android.view.View.OnClickListener{
        private com.ralsato.common_ui.save.SaveViewController value;
        public PlaceholderClickListener setController(com.ralsato.common_ui.save.SaveViewController value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.onPlaceholderClick(arg0) ; 
        }
    }
    /**
     * Forwards clicks from ivClarity and tvOrdinaryAction to onSaveAgainClick.
     */
    public static class SaveAgainClickListener implements android.view.View.OnClickListener{
        private com.ralsato.common_ui.save.SaveViewController value;
        public SaveAgainClickListener setController(com.ralsato.common_ui.save.SaveViewController value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.onSaveAgainClick(arg0) ; 
        }
    }
    /**
     * Forwards clicks from ivClip and tvOriginalAction to onSaveWithoutCutClick.
     */
    public static class SaveWithoutCutClickListener implements android.view.View.OnClickListener{
        private com.ralsato.common_ui.save.SaveViewController value;
        public SaveWithoutCutClickListener setController(com.ralsato.common_ui.save.SaveViewController value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.onSaveWithoutCutClick(arg0) ; 
        }
    }
}
