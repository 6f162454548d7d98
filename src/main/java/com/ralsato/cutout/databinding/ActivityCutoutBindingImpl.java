/*
 * Concrete binding for activity_cutout that turns the layout's expressions into listener wiring.
 * Construction maps 27 slots, wraps the twelve ViewStubs in proxies, links the include and the
 * stubs to this binding, creates four numbered click callbacks and marks everything dirty. Each
 * setter sets one dirty bit and requests a rebind. executeBindings snapshots and clears the flags,
 * applies only the steps whose masks match, and then runs the bindings of the include and of each
 * inflated panel. Button clicks return through _internalCallbackOnClick.
 */
package com.ralsato.cutout.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.view.ViewStub;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ViewStubProxy;

import com.ralsato.cutout.BR;
import com.ralsato.cutout.R;

import callback.ClickCallbackListener;

public class ActivityCutoutBindingImpl extends ActivityCutoutBinding implements ClickCallbackListener.ClickCallback {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // There are 27 slots: the root at 0, tagged views at 1 to 6, the include's binding at 7
        // and views found by id at 8 to 26. setIncludes says the view in slot 6 contains
        // include_bottom_title, whose binding is stored in slot 7.
        sIncludes = new ViewDataBinding.IncludedLayouts(27);
        sIncludes.setIncludes(6, 
            new String[] {"include_bottom_title"},
            new int[] {7},
            new int[] {R.layout.include_bottom_title});
        // Each id here gets one slot; for example R.id.cutout_view lands in slot 8, which the
        // constructor casts to CutoutView.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.cutout_view, 8);
        sViewsWithIds.put(R.id.head, 9);
        sViewsWithIds.put(R.id.iv_back, 10);
        sViewsWithIds.put(R.id.ll_top_ctl_layout, 11);
        sViewsWithIds.put(R.id.ctl_rang_erase_stub, 12);
        sViewsWithIds.put(R.id.ctl_manual_cutout_stub, 13);
        sViewsWithIds.put(R.id.rv_ctl_list, 14);
        sViewsWithIds.put(R.id.ad_banner, 15);
        sViewsWithIds.put(R.id.ctl_lasso_stub, 16);
        sViewsWithIds.put(R.id.ctl_move_scale_stub, 17);
        sViewsWithIds.put(R.id.ctl_emergence_stub, 18);
        sViewsWithIds.put(R.id.ctl_clip_stub, 19);
        sViewsWithIds.put(R.id.ctl_denoising_stub, 20);
        sViewsWithIds.put(R.id.ctl_background_stub, 21);
        sViewsWithIds.put(R.id.ctl_hair_optimization_stub, 22);
        sViewsWithIds.put(R.id.ctl_ai_cutout_stub, 23);
        sViewsWithIds.put(R.id.ctl_erase_stub, 24);
        sViewsWithIds.put(R.id.ctl_white_stub, 25);
        sViewsWithIds.put(R.id.guide_content, 26);
    }
    /**
     * Created lazily in executeBindings and reused on later rebinds; only the activity it targets
     * changes.
     */
    private com.ralsato.cutout.databinding.ActivityCutoutBindingImpl.ToggleMarkListener mMarkListener;
    @Nullable
    private final android.view.View.OnClickListener mCallback4;
    @Nullable
    private final android.view.View.OnClickListener mCallback2;
    @Nullable
    private final android.view.View.OnClickListener mCallback3;
    @Nullable
    private final android.view.View.OnClickListener mCallback1;

    public ActivityCutoutBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 27, sIncludes, sViewsWithIds));
    }
    private ActivityCutoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field count is 1 because the include binding is observed as local field 0, which
        // onFieldChange handles. Argument order must follow the abstract constructor: btnReset
        // comes from slot 3 and btnRedo from slot 2, so slot order and field names do not line
        // up.
        super(bindingComponent, root, 1
            , (com.belroro.ads.AdBannerView) bindings[15]
            , (com.ralsato.cutout.databinding.IncludeBottomTitleBinding) bindings[7]
            , new ViewStubProxy((ViewStub) bindings[23])
            , new ViewStubProxy((ViewStub) bindings[21])
            , new ViewStubProxy((ViewStub) bindings[19])
            , new ViewStubProxy((ViewStub) bindings[20])
            , new ViewStubProxy((ViewStub) bindings[18])
            , new ViewStubProxy((ViewStub) bindings[24])
            , new ViewStubProxy((ViewStub) bindings[22])
            , new ViewStubProxy((ViewStub) bindings[16])
            , new ViewStubProxy((ViewStub) bindings[13])
            , new ViewStubProxy((ViewStub) bindings[17])
            , new ViewStubProxy((ViewStub) bindings[12])
            , new ViewStubProxy((ViewStub) bindings[25])
            , (com.ralsato.cutout.CutoutView) bindings[8]
            , (android.widget.FrameLayout) bindings[26]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[9]
            , (android.widget.ImageView) bindings[10]
            , (android.widget.LinearLayout) bindings[6]
            , (android.widget.LinearLayout) bindings[11]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (androidx.recyclerview.widget.RecyclerView) bindings[14]
            , (com.ralsato.common_ui.selection.SelImageView) bindings[1]
            , (com.ralsato.common_ui.selection.SelImageView) bindings[3]
            , (com.ralsato.common_ui.selection.SelImageView) bindings[4]
            , (com.ralsato.common_ui.selection.SelImageView) bindings[2]
            , (android.widget.TextView) bindings[5]
            );
        // This must come after super() so that includeBottomTitle is assigned. The stubs also get
        // this binding as their container, so a panel's binding can be run from here once it is
        // inflated.
        this.setContainedBinding(this.includeBottomTitle);
        this.ctlAiCutoutStub.setContainingBinding(this);
        this.ctlBackgroundStub.setContainingBinding(this);
        this.ctlClipStub.setContainingBinding(this);
        this.ctlDenoisingStub.setContainingBinding(this);
        this.ctlEmergenceStub.setContainingBinding(this);
        this.ctlEraseStub.setContainingBinding(this);
        this.ctlHairOptimizationStub.setContainingBinding(this);
        this.ctlLassoStub.setContainingBinding(this);
        this.ctlManualCutoutStub.setContainingBinding(this);
        this.ctlMoveScaleStub.setContainingBinding(this);
        this.ctlRangEraseStub.setContainingBinding(this);
        this.ctlWhiteStub.setContainingBinding(this);
        // Clears the tags on the views found by position, which mapBindings used as markers to
        // locate them.
        this.bottomLayout.setTag(null);
        this.rootLayout.setTag(null);
        this.markImage.setTag(null);
        this.btnReset.setTag(null);
        this.btnUndo.setTag(null);
        this.btnRedo.setTag(null);
        this.confirmText.setTag(null);
        setRootTag(root);
        // listeners
        mCallback4 = new ClickCallbackListener(this, 4);
        mCallback2 = new ClickCallbackListener(this, 2);
        mCallback3 = new ClickCallbackListener(this, 3);
        mCallback1 = new ClickCallbackListener(this, 1);
        // Called last so the first executeBindings finds every view and listener already assigned.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 alone still matches the 0xc and 0xa masks in executeBindings, so a full
                // invalidation rewires the mark listener, the include's controller and the four
                // button listeners.
                mDirtyFlags = 0x8L;
        }
        // The include keeps its own flags, so it must be invalidated separately.
        includeBottomTitle.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // A rebind is still pending when only the include is dirty.
        if (includeBottomTitle.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Unknown ids leave variableSet false, which tells the caller that this layout has no such
        // variable.
        if (BR.controller == variableId) {
            setController((com.ralsato.cutout.controller.BaseCutoutController) variable);
        }
        else if (BR.activity == variableId) {
            setActivity((com.ralsato.cutout.CutoutActivity) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setController(@Nullable com.ralsato.cutout.controller.BaseCutoutController Controller) {
        this.mController = Controller;
        synchronized(this) {
            // Bit 0x2 matches only the include-controller step (mask 0xa), so it does not rewire
            // the mark listener.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.controller);
        super.requestRebind();
    }
    @Override
    public void setActivity(@Nullable com.ralsato.cutout.CutoutActivity Activity) {
        this.mActivity = Activity;
        synchronized(this) {
            // Bit 0x4 matches the mark-listener step (mask 0xc) but not the include-controller
            // step.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.activity);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeIncludeBottomTitle((com.ralsato.cutout.databinding.IncludeBottomTitleBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeIncludeBottomTitle(com.ralsato.cutout.databinding.IncludeBottomTitleBinding IncludeBottomTitle, int fieldId) {
        // Only a whole-binding change (BR._all) sets 0x1. No mask in executeBindings tests that
        // bit; it only keeps hasPendingBindings true until the next pass clears it.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        // Gives the include the same owner, so any lifecycle-aware bindings in it follow this
        // lifecycle too.
        super.setLifecycleOwner(lifecycleOwner);
        includeBottomTitle.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Copying and resetting the flags under the lock means a setter that runs during this pass
        // sets fresh bits for the next pass instead of having them erased.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Reading the fields once into locals means every step in this pass sees the same values.
        com.ralsato.cutout.controller.BaseCutoutController controller = mController;
        com.ralsato.cutout.databinding.ActivityCutoutBindingImpl.ToggleMarkListener markListenerGetActivityJavaLangObjectNull = null;
        com.ralsato.cutout.CutoutActivity activity = mActivity;
        boolean javaLangObjectNullBoolean0 = false;

        if ((dirtyFlags & 0xcL) != 0) {



                if (activity != null) {
                    // read activity != null
                    javaLangObjectNullBoolean0 = (activity) != (null);
                }
            // When activity is null the listener stays null, so markImage gets a null listener and
            // clicks no longer reach toggleMark. For example, setActivity(a) sets 0x4, 0x4 & 0xc
            // is nonzero, and mMarkListener is pointed at a.
            if (javaLangObjectNullBoolean0) {



                    if (mMarkListener == null) {
                        mMarkListener = new com.ralsato.cutout.databinding.ActivityCutoutBindingImpl.ToggleMarkListener();
                    }
                    markListenerGetActivityJavaLangObjectNull = mMarkListener.setValue(activity);
            }
        }
        // Pushes the controller into the include only on a controller change (0x2) or a full
        // rebind (0x8).
        if ((dirtyFlags & 0xaL) != 0) {

            this.includeBottomTitle.setController(controller);
        }
        if ((dirtyFlags & 0xcL) != 0) {

            this.markImage.setOnClickListener(markListenerGetActivityJavaLangObjectNull);
        }
        // The button listeners are fixed objects, so they are set only on a full rebind.
        if ((dirtyFlags & 0x8L) != 0) {

            this.btnReset.setOnClickListener(mCallback2);
            this.btnUndo.setOnClickListener(mCallback3);
            this.btnRedo.setOnClickListener(mCallback1);
            this.confirmText.setOnClickListener(mCallback4);
        }
        // This runs after this binding's own steps, and stubs that were never inflated have a null
        // binding and are skipped.
        executeBindingsOn(includeBottomTitle);
        if (ctlAiCutoutStub.getBinding() != null) {
            executeBindingsOn(ctlAiCutoutStub.getBinding());
        }
        if (ctlBackgroundStub.getBinding() != null) {
            executeBindingsOn(ctlBackgroundStub.getBinding());
        }
        if (ctlClipStub.getBinding() != null) {
            executeBindingsOn(ctlClipStub.getBinding());
        }
        if (ctlDenoisingStub.getBinding() != null) {
            executeBindingsOn(ctlDenoisingStub.getBinding());
        }
        if (ctlEmergenceStub.getBinding() != null) {
            executeBindingsOn(ctlEmergenceStub.getBinding());
        }
        if (ctlEraseStub.getBinding() != null) {
            executeBindingsOn(ctlEraseStub.getBinding());
        }
        if (ctlHairOptimizationStub.getBinding() != null) {
            executeBindingsOn(ctlHairOptimizationStub.getBinding());
        }
        if (ctlLassoStub.getBinding() != null) {
            executeBindingsOn(ctlLassoStub.getBinding());
        }
        if (ctlManualCutoutStub.getBinding() != null) {
            executeBindingsOn(ctlManualCutoutStub.getBinding());
        }
        if (ctlMoveScaleStub.getBinding() != null) {
            executeBindingsOn(ctlMoveScaleStub.getBinding());
        }
        if (ctlRangEraseStub.getBinding() != null) {
            executeBindingsOn(ctlRangEraseStub.getBinding());
        }
        if (ctlWhiteStub.getBinding() != null) {
            executeBindingsOn(ctlWhiteStub.getBinding());
        }
    }
    /**
     * setValue returns null for a null activity, so the caller installs no listener at all;
     * onClick passes the clicked view to toggleMark on the stored activity.
     */
    public static class ToggleMarkListener implements android.view.View.OnClickListener{
        private com.ralsato.cutout.CutoutActivity value;
        public com.ralsato.cutout.databinding.ActivityCutoutBindingImpl.ToggleMarkListener setValue(com.ralsato.cutout.CutoutActivity value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            value.toggleMark(arg0);
        }
    }
    /**
     * The activity is read at click time, and with none set every case does nothing. sourceId 2
     * calls saveAndFinish, 3 calls requestSaveConfirm, 1 calls refreshTransitionPreview and 4
     * calls confirm.
     */
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        com.ralsato.cutout.CutoutActivity activity = mActivity;
        // activity != null
        boolean javaLangObjectNullBoolean0 = false;



        switch(sourceId) {
            case 2: {
                // activity != null
                javaLangObjectNullBoolean0 = (activity) != (null);
                if (javaLangObjectNullBoolean0) {

                    // activity.saveAndFinish()
                    activity.saveAndFinish();
                }
                break;
            }
            case 3: {
                // activity != null
                javaLangObjectNullBoolean0 = (activity) != (null);
                if (javaLangObjectNullBoolean0) {

                    // activity.requestSaveConfirm()
                    activity.requestSaveConfirm();
                }
                break;
            }
            case 1: {
                // activity != null
                javaLangObjectNullBoolean0 = (activity) != (null);
                if (javaLangObjectNullBoolean0) {

                    // activity.refreshTransitionPreview()
                    activity.refreshTransitionPreview();
                }
                break;
            }
            case 4: {
                // activity != null
                javaLangObjectNullBoolean0 = (activity) != (null);
                if (javaLangObjectNullBoolean0) {

                    // activity.confirm()
                    activity.confirm();
                }
                break;
            }
        }
    }
    // Dirty bits: 0x1 includeBottomTitle, 0x2 controller, 0x4 activity, 0x8 full rebind
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
