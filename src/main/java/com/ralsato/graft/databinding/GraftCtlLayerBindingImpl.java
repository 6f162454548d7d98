/*
 * Drives the layer control panel from a LayerController and the render layer it exposes through an
 * observable field. Setting the controller, a change to that field, or invalidateAll each mark
 * bits in mDirtyFlags and request a rebind. executeBindings then snapshots the bits, fetches
 * listeners and can-do flags from the controller, and reads the current layer's visibility, lock,
 * type and opacity to decide which buttons are clickable and selected. Clicks reach the controller
 * through small reused listener classes, each forwarding to one controller method. Flag bits above
 * bit 2 exist only within one pass, on its local copy, and steer which branches run.
 */
package com.ralsato.graft.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ObservableField;
import androidx.databinding.adapters.ViewBindingAdapter;

import com.ralsato.common_ui.seekbar.IndicatorSeekBar;
import com.ralsato.graft.BR;
import com.ralsato.graft.R;
import com.ralsato.graft.blend.RenderLayer;
import com.ralsato.graft.controller.layer.LayerController;

public class GraftCtlLayerBindingImpl extends GraftCtlLayerBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Slots 10 to 12 are filled by view id. Slots 0 to 9 (the root, the seek bar and eight image
     * views) are found by mapBindings from their binding tags.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.ll_alpha, 10);
        sViewsWithIds.put(R.id.ll_layer_btn, 11);
        sViewsWithIds.put(R.id.layer_recyclerView, 12);
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    /**
     * Holds one listener instance per controller action. Each is made on first use in
     * executeBindings and reused afterwards, and its setValue points it at the current controller.
     */
    private MoveLayerClickListener mboundView1MlayerControllerOnDeleteClickAndroidViewViewOnClickListener;
    private RenameLayerClickListener mboundView10MlayerControllerOnToggleLockClickAndroidViewViewOnClickListener;
    private LockLayerClickListener mboundView2MlayerControllerOnMoveToBottomClickAndroidViewViewOnClickListener;
    private HideLayerClickListener mboundView3MlayerControllerOnToggleVisibleClickAndroidViewViewOnClickListener;
    private MergeLayerClickListener mboundView4MlayerControllerOnMoveUpClickAndroidViewViewOnClickListener;
    private DuplicateLayerClickListener mboundView5MlayerControllerOnAddImageClickAndroidViewViewOnClickListener;
    private FlipLayerClickListener mboundView6MlayerControllerOnAlphaToggleClickAndroidViewViewOnClickListener;
    private GroupLayerClickListener mboundView7MlayerControllerOnMoveDownClickAndroidViewViewOnClickListener;

    public GraftCtlLayerBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 13 slots, matching the highest index, 12, read by the private constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private GraftCtlLayerBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One observable field may be registered: id 0, the controller's render layer field.
        super(bindingComponent, root, 1
            , (androidx.recyclerview.widget.RecyclerView) bindings[12]
            , (android.widget.LinearLayout) bindings[10]
            , (android.widget.LinearLayout) bindings[11]
            , (com.ralsato.common_ui.TextSeekBar) bindings[1]
            , (com.ralsato.common_ui.selection.SelImageView) bindings[2]
            , (com.ralsato.common_ui.selection.SelImageView) bindings[9]
            , (com.ralsato.common_ui.selection.SelImageView) bindings[3]
            , (com.ralsato.common_ui.selection.SelImageView) bindings[5]
            , (com.ralsato.common_ui.selection.SelImageView) bindings[7]
            , (com.ralsato.common_ui.selection.SelImageView) bindings[8]
            , (com.ralsato.common_ui.selection.SelImageView) bindings[6]
            , (com.ralsato.common_ui.selection.SelImageView) bindings[4]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.opacitySeekBar.setTag(null);
        this.siContentCopy.setTag(null);
        this.siFlipToBack.setTag(null);
        this.siLayerMove.setTag(null);
        this.siLayers.setTag(null);
        this.siToggleVisibility.setTag(null);
        this.siTune.setTag(null);
        this.siUndo.setTag(null);
        this.siVerticalAlignMerge.setTag(null);
        // setRootTag links root to this binding; invalidateAll then forces the first full pass.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 2 alone is enough because it falls under both the 0x7 and 0x6 masks, so both
                // the controller-derived listeners and the layer state are reread.
                mDirtyFlags = 0x4L;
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
        // Only BR.layerController is handled; any other id returns false.
        if (BR.layerController == variableId) {
            setLayerController((com.ralsato.graft.controller.layer.LayerController) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setLayerController(@Nullable com.ralsato.graft.controller.layer.LayerController LayerController) {
        this.mLayerController = LayerController;
        synchronized(this) {
            // Bit 1 makes the next pass refetch every listener and flag from the new controller
            // and move the registration to its render layer field.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.layerController);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Case 0 is the registration made with updateRegistration(0, ...); a true result asks the
        // base class to schedule a rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeLayerControllerRenderLayerObservable((com.ralsato.graft.controller.layer.RenderLayerObservable) object, fieldId);
        }
        return false;
    }
    private boolean onChangeLayerControllerRenderLayerObservable(com.ralsato.graft.controller.layer.RenderLayerObservable LayerControllerRenderLayerObservable, int fieldId) {
        // Only BR._all notifications set bit 0; a notification for a single property id returns
        // false and causes no rebind.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
                    return true;
            }
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and clearing under the lock lets changes that arrive during the pass set new
            // bits and trigger another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        LayerController layerController = mLayerController;
        String layerType = null;
        long layerFlags = dirtyFlags & 0x7L;
        boolean renderLayerIsNull;
        boolean layerHidden;
        boolean canToggleLock;
        RenderLayer renderLayer;
        LockLayerClickListener onMoveToBottomClickListener;
        MoveLayerClickListener onDeleteClickListener;
        boolean layerLocked;
        FlipLayerClickListener onAlphaToggleClickListener;
        DuplicateLayerClickListener onAddImageClickListener;
        RenameLayerClickListener onToggleLockClickListener;
        HideLayerClickListener onToggleVisibleClickListener;
        boolean deletable;
        MergeLayerClickListener onMoveUpClickListener;
        ObservableField renderLayerObservable;
        boolean canMoveUp;
        boolean canMoveDown;
        GroupLayerClickListener onMoveDownClickListener;
        if (layerFlags != 0L) {
            // Runs for bit 1 or 2 when a controller is present. With bit 0 alone, the nulls from
            // the else branch are never applied, since the views that use them are updated only
            // under mask 0x6. With bit 1 or 2 and a null controller, those views get no listener,
            // and all but siContentCopy are made not clickable.
            if ((dirtyFlags & 0x6L) != 0L && layerController != null) {
                MoveLayerClickListener moveLayerClickListener = mboundView1MlayerControllerOnDeleteClickAndroidViewViewOnClickListener;
                if (moveLayerClickListener == null) {
                    moveLayerClickListener = new MoveLayerClickListener();
                    mboundView1MlayerControllerOnDeleteClickAndroidViewViewOnClickListener = moveLayerClickListener;
                }
                // setValue returns null when given null, so a view is not handed a listener
                // without a controller; here the controller is non-null, so the reused instance
                // itself comes back.
                onDeleteClickListener = moveLayerClickListener.setValue(layerController);
                deletable = layerController.isDeletable();
                MergeLayerClickListener mergeLayerClickListener = mboundView4MlayerControllerOnMoveUpClickAndroidViewViewOnClickListener;
                if (mergeLayerClickListener == null) {
                    mergeLayerClickListener = new MergeLayerClickListener();
                    mboundView4MlayerControllerOnMoveUpClickAndroidViewViewOnClickListener = mergeLayerClickListener;
                }
                onMoveUpClickListener = mergeLayerClickListener.setValue(layerController);
                RenameLayerClickListener renameLayerClickListener = mboundView10MlayerControllerOnToggleLockClickAndroidViewViewOnClickListener;
                if (renameLayerClickListener == null) {
                    renameLayerClickListener = new RenameLayerClickListener();
                    mboundView10MlayerControllerOnToggleLockClickAndroidViewViewOnClickListener = renameLayerClickListener;
                }
                onToggleLockClickListener = renameLayerClickListener.setValue(layerController);
                canToggleLock = layerController.canToggleLock();
                canMoveUp = layerController.canMoveUp();
                DuplicateLayerClickListener duplicateLayerClickListener = mboundView5MlayerControllerOnAddImageClickAndroidViewViewOnClickListener;
                if (duplicateLayerClickListener == null) {
                    duplicateLayerClickListener = new DuplicateLayerClickListener();
                    mboundView5MlayerControllerOnAddImageClickAndroidViewViewOnClickListener = duplicateLayerClickListener;
                }
                onAddImageClickListener = duplicateLayerClickListener.setValue(layerController);
                canMoveDown = layerController.canMoveDown();
                GroupLayerClickListener groupLayerClickListener = mboundView7MlayerControllerOnMoveDownClickAndroidViewViewOnClickListener;
                if (groupLayerClickListener == null) {
                    groupLayerClickListener = new GroupLayerClickListener();
                    mboundView7MlayerControllerOnMoveDownClickAndroidViewViewOnClickListener = groupLayerClickListener;
                }
                onMoveDownClickListener = groupLayerClickListener.setValue(layerController);
            } else {
                onAddImageClickListener = null;
                onDeleteClickListener = null;
                onMoveDownClickListener = null;
                onMoveUpClickListener = null;
                onToggleLockClickListener = null;
                canMoveDown = false;
                deletable = false;
                canToggleLock = false;
                canMoveUp = false;
            }
            // These three listeners and the render layer field are refetched on every pass with
            // any of bits 0 to 2, including render-layer-only changes.
            if (layerController != null) {
                renderLayerObservable = layerController.getRenderLayerObservable();
                LockLayerClickListener lockLayerClickListener = mboundView2MlayerControllerOnMoveToBottomClickAndroidViewViewOnClickListener;
                if (lockLayerClickListener == null) {
                    lockLayerClickListener = new LockLayerClickListener();
                    mboundView2MlayerControllerOnMoveToBottomClickAndroidViewViewOnClickListener = lockLayerClickListener;
                }
                onMoveToBottomClickListener = lockLayerClickListener.setValue(layerController);
                HideLayerClickListener hideLayerClickListener = mboundView3MlayerControllerOnToggleVisibleClickAndroidViewViewOnClickListener;
                if (hideLayerClickListener == null) {
                    hideLayerClickListener = new HideLayerClickListener();
                    mboundView3MlayerControllerOnToggleVisibleClickAndroidViewViewOnClickListener = hideLayerClickListener;
                }
                onToggleVisibleClickListener = hideLayerClickListener.setValue(layerController);
                FlipLayerClickListener flipLayerClickListener = mboundView6MlayerControllerOnAlphaToggleClickAndroidViewViewOnClickListener;
                if (flipLayerClickListener == null) {
                    flipLayerClickListener = new FlipLayerClickListener();
                    mboundView6MlayerControllerOnAlphaToggleClickAndroidViewViewOnClickListener = flipLayerClickListener;
                }
                onAlphaToggleClickListener = flipLayerClickListener.setValue(layerController);
            } else {
                onAlphaToggleClickListener = null;
                renderLayerObservable = null;
                onMoveToBottomClickListener = null;
                onToggleVisibleClickListener = null;
            }
            // Registration id 0 follows whatever field the controller returns now; a null field
            // unregisters the previous one.
            updateRegistration(0, renderLayerObservable);
            if (renderLayerObservable != null) {
                renderLayer = (RenderLayer) renderLayerObservable.get();
            } else {
                renderLayer = null;
            }
            boolean layerVisible;
            if (renderLayer != null) {
                layerVisible = renderLayer.isVisible();
                layerLocked = renderLayer.isLocked();
            } else {
                // With no layer, visible and locked both default to false, so layerHidden below
                // becomes true and siToggleVisibility is shown selected.
                layerVisible = false;
                layerLocked = false;
            }
            renderLayerIsNull = renderLayer == null;
            if (layerFlags != 0L) {
                if (renderLayerIsNull) {
                    dirtyFlags = dirtyFlags | 0x10L | 0x400L | 0x1000L;
                } else {
                    // A non-null layer sets the internal bits 0x8, 0x200 and 0x800, which enable
                    // the type and opacity reads below. A null layer sets other bits instead, so
                    // those reads are skipped.
                    dirtyFlags = dirtyFlags | 0x8L | 0x200L | 0x800L;
                }
            }
            layerHidden = !layerVisible;
        } else {
            onMoveToBottomClickListener = null;
            onAddImageClickListener = null;
            onAlphaToggleClickListener = null;
            onDeleteClickListener = null;
            onMoveDownClickListener = null;
            onToggleVisibleClickListener = null;
            onMoveUpClickListener = null;
            renderLayer = null;
            renderLayerObservable = null;
            onToggleLockClickListener = null;
            layerLocked = false;
            layerHidden = false;
            canMoveDown = false;
            deletable = false;
            canMoveUp = false;
            canToggleLock = false;
            renderLayerIsNull = false;
        }
        boolean isDefaultBgLayer;
        int layerOpacity;
        // 0xa08 is 0x800 | 0x200 | 0x8. Those bits are set together, and only for a non-null
        // layer, so the sub-branches below run together.
        if ((dirtyFlags & 0xa08L) != 0L) {
            if (layerController != null) {
                renderLayerObservable = layerController.getRenderLayerObservable();
            }
            updateRegistration(0, renderLayerObservable);
            if (renderLayerObservable != null) {
                renderLayer = (RenderLayer) renderLayerObservable.get();
            }
            if ((dirtyFlags & 0x208L) != 0L) {
                if (renderLayer != null) {
                    layerType = renderLayer.getLayerType();
                }
                // Calling equals on the literal keeps a null layer type from throwing; a null type
                // matches no known type.
                isDefaultBgLayer = "DEFAULT_BG_LAYER".equals(layerType);
                if ((dirtyFlags & 0x8L) != 0L) {
                    if (isDefaultBgLayer) {
                        dirtyFlags |= 0x100L;
                    } else {
                        // 0x80, set for any type other than DEFAULT_BG_LAYER, enables the
                        // DEFAULT_FG_LAYER test below.
                        dirtyFlags |= 0x80L;
                    }
                }
                if ((dirtyFlags & 0x200L) != 0L) {
                    if (isDefaultBgLayer) {
                        dirtyFlags |= 0x4000L;
                    } else {
                        // 0x2000, set for any type other than DEFAULT_BG_LAYER, enables the
                        // BG_IMAGE_LAYER test below.
                        dirtyFlags |= 0x2000L;
                    }
                }
            } else {
                isDefaultBgLayer = false;
            }
            // Opacity is read only for a non-null layer; otherwise it stays 0.
            if ((dirtyFlags & 0x800L) != 0L && renderLayer != null) {
                layerOpacity = renderLayer.getOpacity();
            } else {
                layerOpacity = 0;
            }
        } else {
            layerType = null;
            isDefaultBgLayer = false;
            layerOpacity = 0;
        }
        int opacity;
        if ((dirtyFlags & 0x7L) != 0L) {
            // A missing layer shows opacity 0 on the seek bar.
            opacity = renderLayerIsNull ? 0 : layerOpacity;
        } else {
            opacity = 0;
        }
        boolean isBgImageLayer;
        // True only for a non-null layer whose type is BG_IMAGE_LAYER.
        if ((dirtyFlags & 0x2000L) != 0L && "BG_IMAGE_LAYER".equals(layerType)) {
            isBgImageLayer = true;
        } else {
            isBgImageLayer = false;
        }
        boolean isDefaultFgLayer;
        if ((dirtyFlags & 0x80L) != 0L && "DEFAULT_FG_LAYER".equals(layerType)) {
            isDefaultFgLayer = true;
        } else {
            isDefaultFgLayer = false;
        }
        // A content layer is a non-null layer that is neither DEFAULT_BG_LAYER nor
        // DEFAULT_FG_LAYER, so BG_IMAGE_LAYER and unknown or null types count. Example:
        // BG_IMAGE_LAYER gives !(false || false) = true, so the flip button is enabled;
        // DEFAULT_BG_LAYER gives !(true) = false.
        boolean isContentLayer = (dirtyFlags & 0x8L) != 0L ? !(isDefaultBgLayer ? true : isDefaultFgLayer) : false;
        long backgroundFlags = dirtyFlags & 0x200L;
        if (backgroundFlags != 0L) {
            // from here on: default background or background image layer
            if (isDefaultBgLayer) {
                // Folding DEFAULT_BG_LAYER in lets one flag exclude both background kinds from
                // isEditableLayer below.
                isBgImageLayer = true;
            }
            if (backgroundFlags != 0L) {
                if (isBgImageLayer) {
                    dirtyFlags |= 0x40L;
                } else {
                    dirtyFlags |= 0x20L;
                }
            }
        } else {
            isBgImageLayer = false;
        }
        long bindFlags = dirtyFlags & 0x7L;
        boolean flipEnabled;
        if (bindFlags != 0L) {
            // Flipping is allowed only when a layer exists and it is a content layer.
            flipEnabled = renderLayerIsNull ? false : isContentLayer;
        } else {
            flipEnabled = false;
        }
        if ((dirtyFlags & 0x20L) != 0L) {
            isDefaultFgLayer = "DEFAULT_FG_LAYER".equals(layerType);
        }
        // Editable means a non-null layer that is none of DEFAULT_BG_LAYER, BG_IMAGE_LAYER or
        // DEFAULT_FG_LAYER. Example: BG_IMAGE_LAYER gives !(true || false) = false, so the
        // visibility and lock buttons are not clickable even though flipping is allowed; an
        // unrecognized type gives true.
        boolean isEditableLayer = (dirtyFlags & 0x200L) != 0L ? !(isBgImageLayer ? true : isDefaultFgLayer) : false;
        boolean layerEditable;
        if (bindFlags != 0L) {
            layerEditable = renderLayerIsNull ? false : isEditableLayer;
        } else {
            layerEditable = false;
        }
        if (bindFlags != 0L) {
            // Bits 0 to 2 cover every value read from the layer and the three listeners fetched on
            // each pass, so these views are refreshed on any of them.
            IndicatorSeekBar.bindTextSeekBarProgressAlpha(this.opacitySeekBar, opacity);
            // ViewBindingAdapter.setOnClick sets both the listener and the clickable state, so
            // flipEnabled false makes siFlipToBack not clickable while it keeps its listener.
            ViewBindingAdapter.setOnClick(this.siFlipToBack, onAlphaToggleClickListener, flipEnabled);
            // Selected state mirrors the layer: siToggleVisibility is selected when the layer is
            // hidden, and siTune when it is locked.
            com.ralsato.common_ui.selection.SelectionBindings.setSivSelected(this.siToggleVisibility, layerHidden);
            ViewBindingAdapter.setOnClick(this.siToggleVisibility, onToggleVisibleClickListener, layerEditable);
            com.ralsato.common_ui.selection.SelectionBindings.setSivSelected(this.siTune, layerLocked);
            // siTune's click goes through LockLayerClickListener, which calls the controller's
            // onMoveToBottomClick. siTune shares the layerEditable rule with siToggleVisibility.
            ViewBindingAdapter.setOnClick(this.siTune, onMoveToBottomClickListener, layerEditable);
        }
        if ((dirtyFlags & 0x6L) != 0L) {
            // siContentCopy gets only a listener, with no clickable flag from the controller; it
            // calls onAddImageClick through DuplicateLayerClickListener.
            this.siContentCopy.setOnClickListener(onAddImageClickListener);
            // Each remaining button pairs a listener with a controller flag: siLayerMove uses
            // onDeleteClick and isDeletable, siLayers onMoveDownClick and canMoveDown, siUndo
            // onMoveUpClick and canMoveUp, and siVerticalAlignMerge onToggleLockClick and
            // canToggleLock.
            ViewBindingAdapter.setOnClick(this.siLayerMove, onDeleteClickListener, deletable);
            ViewBindingAdapter.setOnClick(this.siLayers, onMoveDownClickListener, canMoveDown);
            ViewBindingAdapter.setOnClick(this.siUndo, onMoveUpClickListener, canMoveUp);
            ViewBindingAdapter.setOnClick(this.siVerticalAlignMerge, onToggleLockClickListener, canToggleLock);
        }
    }
    /**
     * Forwards clicks to the controller's onDeleteClick. setValue returns this for a controller
     * and null for null, so the binding attaches it only when there is a controller.
     */
    public static class MoveLayerClickListener implements android.view.View.OnClickListener{
        private com.ralsato.graft.controller.layer.LayerController value;
        public MoveLayerClickListener setValue(com.ralsato.graft.controller.layer.LayerController value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.onDeleteClick(arg0);
        }
    }
    /**
     * Forwards clicks to the controller's onToggleLockClick; the same setValue rule applies.
     */
    public static class RenameLayerClickListener implements android.view.View.OnClickListener{
        private com.ralsato.graft.controller.layer.LayerController value;
        public RenameLayerClickListener setValue(com.ralsato.graft.controller.layer.LayerController value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.onToggleLockClick(arg0);
        }
    }
    /**
     * Forwards clicks to the controller's onMoveToBottomClick.
     */
    public static class LockLayerClickListener implements android.view.View.OnClickListener{
        private com.ralsato.graft.controller.layer.LayerController value;
        public LockLayerClickListener setValue(com.ralsato.graft.controller.layer.LayerController value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.onMoveToBottomClick(arg0);
        }
    }
    /**
     * Forwards clicks to the controller's onToggleVisibleClick.
     */
    public static class HideLayerClickListener implements android.view.View.OnClickListener{
        private com.ralsato.graft.controller.layer.LayerController value;
        public HideLayerClickListener setValue(com.ralsato.graft.controller.layer.LayerController value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.onToggleVisibleClick(arg0);
        }
    }
    /**
     * Forwards clicks to the controller's onMoveUpClick.
     */
    public static class MergeLayerClickListener implements android.view.View.OnClickListener{
        private com.ralsato.graft.controller.layer.LayerController value;
        public MergeLayerClickListener setValue(com.ralsato.graft.controller.layer.LayerController value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.onMoveUpClick(arg0);
        }
    }
    /**
     * Forwards clicks to the controller's onAddImageClick.
     */
    public static class DuplicateLayerClickListener implements android.view.View.OnClickListener{
        private com.ralsato.graft.controller.layer.LayerController value;
        public DuplicateLayerClickListener setValue(com.ralsato.graft.controller.layer.LayerController value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.onAddImageClick(arg0);
        }
    }
    /**
     * Forwards clicks to the controller's onAlphaToggleClick.
     */
    public static class FlipLayerClickListener implements android.view.View.OnClickListener{
        private com.ralsato.graft.controller.layer.LayerController value;
        public FlipLayerClickListener setValue(com.ralsato.graft.controller.layer.LayerController value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.onAlphaToggleClick(arg0);
        }
    }
    /**
     * Forwards clicks to the controller's onMoveDownClick.
     */
    public static class GroupLayerClickListener implements android.view.View.OnClickListener{
        private com.ralsato.graft.controller.layer.LayerController value;
        public GroupLayerClickListener setValue(com.ralsato.graft.controller.layer.LayerController value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.onMoveDownClick(arg0);
        }
    }

    // bit 0: render layer observable, bit 1: layer controller, bit 2: full rebind;
    // higher bits select branches inside executeBindings
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
