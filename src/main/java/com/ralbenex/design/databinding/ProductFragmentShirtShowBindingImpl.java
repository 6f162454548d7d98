/*
 * Wires the shirt-show layout to its two variables using a dirty bitmask: 0x1 marks a new shirt
 * handler, 0x2 marks a new fragment, and 0x4 forces a full pass. The constructor maps the view
 * tree into a 26-slot array, hands the slots to the parent fields, clears the lookup tags and
 * marks everything dirty. Each setter sets its bit and asks for a rebind. executeBindings takes
 * and clears the flags under a lock, then acts on them: the fragment flag sets one shared click
 * listener on six views, and the handler flag gives three RecyclerViews the item touch listeners
 * held in the handler's fields.
 */
package com.ralbenex.design.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.ralbenex.design.BR;
import com.ralbenex.design.R;

public class ProductFragmentShirtShowBindingImpl extends ProductFragmentShirtShowBinding {

    /**
     * Null because this layout binds no included layouts.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps view ids to array slots 11–25 for views found by id; slots 0–10 hold the views that
     * mapBindings locates by their layout tags.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.textLayout, 11);
        sViewsWithIds.put(R.id.layout_input_box, 12);
        sViewsWithIds.put(R.id.layout_shirt_size, 13);
        sViewsWithIds.put(R.id.rl_card_root, 14);
        sViewsWithIds.put(R.id.editView, 15);
        sViewsWithIds.put(R.id.backView, 16);
        sViewsWithIds.put(R.id.header, 17);
        sViewsWithIds.put(R.id.productShowBack, 18);
        sViewsWithIds.put(R.id.toolBar, 19);
        sViewsWithIds.put(R.id.bottomHR, 20);
        sViewsWithIds.put(R.id.priceLayout, 21);
        sViewsWithIds.put(R.id.product_price, 22);
        sViewsWithIds.put(R.id.mRatingBar, 23);
        sViewsWithIds.put(R.id.bottomPhone, 24);
        sViewsWithIds.put(R.id.toolLayout, 25);
    }
    // views
    @NonNull
    private final android.widget.FrameLayout mboundView0;
    /**
     * Root RelativeLayout in slot 1; it has no public field and is kept so its lookup tag can be
     * cleared.
     */
    @NonNull
    private final android.widget.RelativeLayout mboundView1;
    // listeners
    private OnClickListenerImpl mSelfOnViewClickAndroidViewViewOnClickListener;

    /**
     * mapBindings walks the view tree once and fills an array of 26 entries, one for each slot
     * 0–25.
     */
    public ProductFragmentShirtShowBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 26, sIncludes, sViewsWithIds));
    }
    /**
     * Zero local fields because the binding observes no fields; each slot is cast to the matching
     * parent parameter, e.g. slot 16 becomes backView and slot 3 becomes payProduct.
     */
    private ProductFragmentShirtShowBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.ralbenex.design.widgets.custom_view.TShirtEditView) bindings[16]
            , (android.view.View) bindings[20]
            , (android.widget.RelativeLayout) bindings[24]
            , (com.ralbenex.design.widgets.custom_view.TShirtEditView) bindings[15]
            , (android.widget.RelativeLayout) bindings[17]
            , (android.view.View) bindings[12]
            , (android.view.View) bindings[13]
            , (android.widget.RatingBar) bindings[23]
            , (android.widget.TextView) bindings[3]
            , (android.widget.LinearLayout) bindings[21]
            , (android.widget.TextView) bindings[22]
            , (android.widget.ImageView) bindings[18]
            , (androidx.recyclerview.widget.RecyclerView) bindings[5]
            , (android.widget.FrameLayout) bindings[14]
            , (androidx.recyclerview.widget.RecyclerView) bindings[2]
            , (androidx.recyclerview.widget.RecyclerView) bindings[4]
            , (android.view.View) bindings[11]
            , (android.widget.ProgressBar) bindings[19]
            , (android.widget.LinearLayout) bindings[25]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.ImageView) bindings[9]
            , (android.widget.ImageView) bindings[10]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.ImageView) bindings[8]
            );
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        // Clears the tag that mapBindings used to find this view, so the tag does not stay
        // attached to the view.
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.RelativeLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.payProduct.setTag(null);
        this.puzzleTypeList.setTag(null);
        this.shirtColorList.setTag(null);
        this.stickerList.setTag(null);
        this.toolPuzzle.setTag(null);
        this.toolSave.setTag(null);
        this.toolShare.setTag(null);
        this.toolSticker.setTag(null);
        this.toolText.setTag(null);
        // Stores this binding on the root view so that a later bind on the same view can find it.
        setRootTag(root);
        // Marks everything dirty so the first executeBindings wires every listener.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only the 0x4 bit is set, yet it matches both masks used in executeBindings: 0x4
                // & 0x5 = 0x4 and 0x4 & 0x6 = 0x4, so both the handler block and the click block
                // run.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True from the moment a setter or invalidateAll sets a bit until executeBindings
            // clears the flags.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.shirtHandler == variableId) {
            setShirtHandler((com.ralbenex.design.shirt.TShirtEditFragment.TShirtHandler) variable);
        }
        else if (BR.self == variableId) {
            setSelf((com.ralbenex.design.shirt.TShirtEditFragment) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setShirtHandler(@Nullable com.ralbenex.design.shirt.TShirtEditFragment.TShirtHandler ShirtHandler) {
        this.mShirtHandler = ShirtHandler;
        synchronized(this) {
            // Bit 0x1 is matched only by the 0x5 mask, so a new handler reruns the touch-listener
            // block but not the click block.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.shirtHandler);
        super.requestRebind();
    }
    @Override
    public void setSelf(@Nullable com.ralbenex.design.shirt.TShirtEditFragment Self) {
        this.mSelf = Self;
        synchronized(this) {
            // Bit 0x2 is matched only by the 0x6 mask, so a new fragment rewires the click
            // listeners only.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.self);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Always false, because no observable fields were registered (local field count 0).
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Takes a snapshot and resets the flags under the same lock the setters use, so a
            // setter call during this pass sets fresh bits and schedules another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Each variable is read once, so the whole pass works with one consistent pair of values.
        com.ralbenex.design.shirt.TShirtEditFragment.TShirtHandler shirtHandler = mShirtHandler;
        com.ralbenex.design.shirt.TShirtEditFragment self = mSelf;
        androidx.recyclerview.widget.RecyclerView.OnItemTouchListener stickerItemTouchHandlerShirtHandler = null;
        androidx.recyclerview.widget.RecyclerView.OnItemTouchListener puzzleItemTouchHandlerShirtHandler = null;
        androidx.recyclerview.widget.RecyclerView.OnItemTouchListener shirtItemTouchHandlerShirtHandler = null;
        com.ralbenex.design.databinding.ProductFragmentShirtShowBindingImpl.OnClickListenerImpl selfOnViewClickAndroidViewViewOnClickListener = null;

        // Runs when the handler bit or the full-rebind bit is set; with a null handler the three
        // listener locals stay null.
        if ((dirtyFlags & 0x5L) != 0) {
                if (shirtHandler != null) {
                    // read shirtHandler.stickerItemTouchHandler
                    stickerItemTouchHandlerShirtHandler = shirtHandler.stickerItemTouchHandler;
                    // read shirtHandler.puzzleItemTouchHandler
                    puzzleItemTouchHandlerShirtHandler = shirtHandler.puzzleItemTouchHandler;
                    // read shirtHandler.shirtItemTouchHandler
                    shirtItemTouchHandlerShirtHandler = shirtHandler.shirtItemTouchHandler;
                }
        }
        if ((dirtyFlags & 0x6L) != 0) {
                if (self != null) {
                    // read self::onViewClick
                    selfOnViewClickAndroidViewViewOnClickListener = (((mSelfOnViewClickAndroidViewViewOnClickListener == null) ? (mSelfOnViewClickAndroidViewViewOnClickListener = new OnClickListenerImpl()) : mSelfOnViewClickAndroidViewViewOnClickListener).setValue(self));
                }
        }
        if ((dirtyFlags & 0x6L) != 0) {
            // All six views share one listener, so the fragment's onViewClick must tell the views
            // apart by the view it receives; a null listener removes any earlier one.
            this.payProduct.setOnClickListener(selfOnViewClickAndroidViewViewOnClickListener);
            this.toolPuzzle.setOnClickListener(selfOnViewClickAndroidViewViewOnClickListener);
            this.toolSave.setOnClickListener(selfOnViewClickAndroidViewViewOnClickListener);
            this.toolShare.setOnClickListener(selfOnViewClickAndroidViewViewOnClickListener);
            this.toolSticker.setOnClickListener(selfOnViewClickAndroidViewViewOnClickListener);
            this.toolText.setOnClickListener(selfOnViewClickAndroidViewViewOnClickListener);
        }
        if ((dirtyFlags & 0x5L) != 0) {
            // Each list gets the touch listener from the matching handler field: puzzle, shirt
            // colour, sticker.
            this.puzzleTypeList.addOnItemTouchListener(puzzleItemTouchHandlerShirtHandler);
            this.shirtColorList.addOnItemTouchListener(shirtItemTouchHandlerShirtHandler);
            this.stickerList.addOnItemTouchListener(stickerItemTouchHandlerShirtHandler);
        }
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        /**
         * The fragment that receives the clicks; replaced on each rebind through setValue.
         */
        private com.ralbenex.design.shirt.TShirtEditFragment value;
        /**
         * Returns this so the result can be attached directly, or null when value is null, so no
         * listener forwards to a missing fragment.
         */
        public OnClickListenerImpl setValue(com.ralbenex.design.shirt.TShirtEditFragment value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Passes the clicked view to the fragment; value is set before the listener is
            // attached, so it is not null here.
            this.value.onViewClick(arg0);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): shirtHandler
        flag 1 (0x2L): self
        flag 2 (0x4L): null
    flag mapping end*/
}
