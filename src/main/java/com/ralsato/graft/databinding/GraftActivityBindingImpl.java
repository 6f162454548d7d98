/*
 * Connects the graft screen's views to a DraftUndoRedoTask. Two selection views show whether the
 * lists behind its redo and undo observables hold entries, and their clicks call saveHistory or
 * loadHistory. The constructor maps the 26-slot view array, wires in the included controller
 * binding and the bottom view stub, builds two click listeners and calls invalidateAll. Setters
 * and observable callbacks set bits in mDirtyFlags under the instance lock and request a rebind.
 * executeBindings then snapshots and clears those bits, updates only the views whose bits are set,
 * and finally re-runs the included and stub bindings.
 */
package com.ralsato.graft.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import callback.BindingClickListener;

import com.ralsato.graft.BR;
import com.ralsato.graft.R;

/**
 * Binds the graft screen. The two bound selection views show whether the blend config's selected
 * and target lists are non-empty, and their clicks go through BindingClickListener back into
 * _internalCallbackOnClick.
 */
public class GraftActivityBindingImpl extends GraftActivityBinding implements BindingClickListener.ClickCallback {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Twenty-six slots: index 0 is the root, 1 and 2 are the expression-bound views found by
        // their binding tags, 3 is the included controller, and 4 to 25 come from sViewsWithIds
        // below.
        sIncludes = new ViewDataBinding.IncludedLayouts(26);
        // The root (index 0) holds one include of include_graft_controller, and that include's
        // binding fills slot 3.
        sIncludes.setIncludes(0,
                new String[]{"include_graft_controller"},
                new int[]{3},
                new int[]{R.layout.include_graft_controller});
        // These views only need a field on the binding, so each resource id maps to its slot in
        // the bindings array; every slot must be unique and below 26.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.gl_container, 4);
        sViewsWithIds.put(R.id.blendView, 5);
        sViewsWithIds.put(R.id.blendView1, 6);
        sViewsWithIds.put(R.id.v_top_view, 7);
        sViewsWithIds.put(R.id.cl_head, 8);
        sViewsWithIds.put(R.id.iv_btn_back, 9);
        sViewsWithIds.put(R.id.siv_show_auxiliary_line, 10);
        sViewsWithIds.put(R.id.siv_show_layer, 11);
        sViewsWithIds.put(R.id.tv_save, 12);
        sViewsWithIds.put(R.id.global_switch_indicator, 13);
        sViewsWithIds.put(R.id.cv_toast_click_tip, 14);
        sViewsWithIds.put(R.id.v_graft_bottom_ctl_bg, 15);
        sViewsWithIds.put(R.id.siv_add, 16);
        sViewsWithIds.put(R.id.v_hd, 17);
        sViewsWithIds.put(R.id.bottoms, 18);
        sViewsWithIds.put(R.id.ccl_shortcut, 19);
        sViewsWithIds.put(R.id.rv_blend_shortcut, 20);
        sViewsWithIds.put(R.id.iv_shortcut_expand, 21);
        sViewsWithIds.put(R.id.blendBtnRecyclerView, 22);
        sViewsWithIds.put(R.id.ad_banner, 23);
        sViewsWithIds.put(R.id.v_stub_ad_placeholder, 24);
        sViewsWithIds.put(R.id.content_id, 25);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout3;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback2;
    @Nullable
    private final android.view.View.OnClickListener mCallback1;

    /**
     * mapBindings walks the inflated tree once and fills the array by tag, include and id; the
     * private constructor then casts each slot to its field.
     */
    public GraftActivityBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 26, sIncludes, sViewsWithIds));
    }
    private GraftActivityBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 3 is the number of observer slots, matching local field ids 0 to 2 in onFieldChange;
        // the casts must follow the parameter order of GraftActivityBinding's constructor.
        super(bindingComponent, root, 3
            , (com.belroro.ads.AdBannerView) bindings[23]
            , (androidx.recyclerview.widget.RecyclerView) bindings[22]
            , (com.ralsato.graft.BlendView) bindings[5]
            , (com.ralsato.graft.RectView) bindings[6]
            , (androidx.constraintlayout.widget.Group) bindings[18]
            , (com.ralsato.common_ui.card.CardConstraintLayout) bindings[19]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[8]
            , (android.widget.FrameLayout) bindings[25]
            , (androidx.cardview.widget.CardView) bindings[14]
            , (android.widget.FrameLayout) bindings[4]
            , (com.ralsato.common_ui.magicindicator.MagicIndicator) bindings[13]
            , (com.ralsato.graft.databinding.IncludeGraftControllerBinding) bindings[3]
            , (android.widget.ImageView) bindings[9]
            , (android.widget.ImageView) bindings[21]
            , (androidx.recyclerview.widget.RecyclerView) bindings[20]
            , (com.ralsato.common_ui.selection.SelImageView) bindings[16]
            , (com.ralsato.common_ui.selection.SelImageView) bindings[2]
            , (com.ralsato.common_ui.selection.SelImageView) bindings[10]
            , (com.ralsato.common_ui.selection.SelImageView) bindings[11]
            , (com.ralsato.common_ui.selection.SelImageView) bindings[1]
            , (android.widget.TextView) bindings[12]
            , (android.view.View) bindings[15]
            , (android.view.View) bindings[17]
            , new androidx.databinding.ViewStubProxy((android.view.ViewStub) bindings[24]), (android.view.View) bindings[7]
            );
        // Makes this the containing binding of the controller, so a rebind the controller requests
        // is routed through this binding.
        setContainedBinding(this.graftController);
        this.rootLayout3 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // The binding tags were only needed for lookup by mapBindings, so they are cleared from
        // the root and the two expression-bound views.
        this.rootLayout3.setTag(null);
        this.secondSelectionView.setTag(null);
        this.fifthSelectionView.setTag(null);
        // Hands this binding to the stub proxy, so a binding created when the stub inflates is
        // attached to it.
        this.bottomStub.setContainingBinding(this);
        // Tags the root so this binding can be found again from the root view.
        setRootTag(root);
        // listeners
        mCallback2 = new BindingClickListener(this, 2);
        mCallback1 = new BindingClickListener(this, 1);
        // Starts with a full rebind, so the listeners and both selection states are applied on the
        // first pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x20L;
        }
        graftController.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (graftController.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.blendConfig == variableId) {
            setBlendConfig((com.ralsato.graft.DraftUndoRedoTask) variable);
        }
        else if (BR.blendController == variableId) {
            setBlendController((com.ralsato.graft.controller.base.BaseBlendController) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setBlendController(@Nullable com.ralsato.graft.controller.base.BaseBlendController blendController) {
        this.mBlendController = blendController;
    }

    @Override
    public void setBlendConfig(@Nullable com.ralsato.graft.DraftUndoRedoTask blendConfig) {
        this.mBlendConfig = blendConfig;
        synchronized(this) {
                mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.blendConfig);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        graftController.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeSelectedList((androidx.databinding.ObservableField<java.util.LinkedList<java.lang.String>>) object, fieldId);
            case 1 :
                return onChangeTargetList((androidx.databinding.ObservableField<java.util.LinkedList<java.lang.String>>) object, fieldId);
            case 2 :
                return onChangeIncludedController((com.ralsato.graft.databinding.IncludeGraftControllerBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeSelectedList(androidx.databinding.ObservableField<java.util.LinkedList<java.lang.String>> SelectedList, int fieldId) {
        // Only a whole-value change (BR._all, which ObservableField fires when set stores a
        // different object) marks bit 0x1. Adding to the same LinkedList without calling set fires
        // nothing.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeTargetList(androidx.databinding.ObservableField<java.util.LinkedList<java.lang.String>> TargetList, int fieldId) {
        // The same rule applies to the list from getUndoObservable, marking bit 0x2.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeIncludedController(com.ralsato.graft.databinding.IncludeGraftControllerBinding IncludedController, int fieldId) {
        // Marks 0x4 when the whole included controller changes; the controller's own bindings are
        // re-run at the end of every executeBindings anyway.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        // Snapshotting and clearing under the lock means a change that arrives during binding sets
        // fresh bits for the next pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean blendConfigSelectedListGetSize = false;
        boolean blendConfigTargetListGetSize = false;
        // A local copy keeps every read in this pass on one config, even if setBlendConfig runs in
        // the meantime.
        com.ralsato.graft.UndoRedoHistory blendConfig = mBlendConfig;

        // 0x2b is 0x20|0x08|0x02|0x01, which covers any reason to recompute either list state.
        if ((dirtyFlags & 0x2bL) != 0) {

            // 0x29 (full, config, redo list) covers the second selection view. Example: a new
            // config gives 0x08, and 0x08 & 0x29 is nonzero, so this block runs.
            if ((dirtyFlags & 0x29L) != 0) {
                androidx.databinding.ObservableField<java.util.LinkedList<java.lang.String>> blendConfigSelectedList = null;
                java.util.LinkedList<java.lang.String> blendConfigSelectedListGet = null;
                if (blendConfig != null) {
                    // read blendConfig.selectedList()
                    blendConfigSelectedList = blendConfig.getRedoObservable();
                }
                // Moves observer slot 0 onto the current list object, or drops it when null, so
                // later set calls on that list reach onChangeSelectedList.
                updateRegistration(0, blendConfigSelectedList);

                // A missing config, observable or list all count as size 0, so the view ends up
                // unselected; a list with 3 entries gives 3 > 0, which is true.
                if (blendConfigSelectedList != null) {
                    // read blendConfig.selectedList().get()
                    blendConfigSelectedListGet = blendConfigSelectedList.get();
                }
                // read blendConfig.selectedList().get().size() > 0
                blendConfigSelectedListGetSize = (blendConfigSelectedListGet != null ? blendConfigSelectedListGet.size() : 0) > 0;
            }
            // 0x2a (full, config, undo list) covers the fifth selection view, so a lone 0x01
            // change skips this block and leaves the fifth view as it was.
            if ((dirtyFlags & 0x2aL) != 0) {
                androidx.databinding.ObservableField<java.util.LinkedList<java.lang.String>> blendConfigTargetList = null;
                java.util.LinkedList<java.lang.String> blendConfigTargetListGet = null;
                if (blendConfig != null) {
                    // read blendConfig.targetList()
                    blendConfigTargetList = blendConfig.getUndoObservable();
                }
                // Observer slot 1 follows the list from getUndoObservable and feeds
                // onChangeTargetList.
                updateRegistration(1, blendConfigTargetList);

                if (blendConfigTargetList != null) {
                    // read blendConfig.targetList().get()
                    blendConfigTargetListGet = blendConfigTargetList.get();
                }
                // read blendConfig.targetList().get().size() > 0
                blendConfigTargetListGetSize = (blendConfigTargetListGet != null ? blendConfigTargetListGet.size() : 0) > 0;
            }
        }

        // Listeners are attached only on a full rebind, which the constructor ensures through
        // invalidateAll.
        if ((dirtyFlags & 0x20L) != 0) {
            this.secondSelectionView.setOnClickListener(mCallback2);
            this.fifthSelectionView.setOnClickListener(mCallback1);
        }
        // These masks match the blocks above, so each boolean applied here was computed in this
        // pass; when a mask is clear, the view is left untouched.
        if ((dirtyFlags & 0x29L) != 0) {
            com.ralsato.common_ui.selection.SelectionBindings.setSivSelected(this.secondSelectionView, blendConfigSelectedListGetSize);
        }
        if ((dirtyFlags & 0x2aL) != 0) {
            com.ralsato.common_ui.selection.SelectionBindings.setSivSelected(this.fifthSelectionView, blendConfigTargetListGetSize);
        }
        // The included controller, and the stub's binding once the stub exists, are bound after
        // this layout's own views.
        executeBindingsOn(graftController);
        // getBinding stays null until the stub inflates, so nothing runs for the stub before then.
        if (this.bottomStub.getBinding() != null) {
            executeBindingsOn(this.bottomStub.getBinding());
        }
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // blendConfig != null
        boolean blendConfigJavaLangObjectNull = false;
        // blendConfig
        com.ralsato.graft.DraftUndoRedoTask blendConfig = mBlendConfig;

        blendConfigJavaLangObjectNull = (blendConfig) != (null);
        if (blendConfigJavaLangObjectNull) {
            if ((sourceId) == (1)) {
                    blendConfig.saveHistory();
            }
            else if ((sourceId) == (2)) {
                    blendConfig.loadHistory();
            }
        }
    }
    // dirty flag bits: 0x1 selectedList, 0x2 targetList, 0x4 graftController, 0x8 blendConfig, 0x20 full rebind
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
