/*
 * Concrete binding for the phone show layout: mapBindings resolves the 36 tagged views plus the
 * root into a 37-slot array, and the private constructor casts each slot into the parent's typed
 * fields. Slot 20 holds a ViewStub, which is wrapped in a ViewStubProxy and linked back to this
 * binding so that a layout inflated from the stub can be bound with it. Construction and
 * invalidateAll set the dirty flag and request a rebind. executeBindings clears the flag and
 * forwards to the stub's binding when there is one.
 */
package com.ralbenex.design.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.ralbenex.design.R;

public class ProductFragmentPhoneShowBindingImpl extends ProductFragmentPhoneShowBinding {

    /**
     * No included layouts are declared, so mapBindings gets null.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slots 1 to 36 are unique and 0 is left for the root, which gives the count of 37 passed
        // to mapBindings. A new view must take the next free slot, raise that count and get a cast
        // in the constructor.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.layout_input_box, 1);
        sViewsWithIds.put(R.id.editView, 2);
        sViewsWithIds.put(R.id.phoneColorLayout, 3);
        sViewsWithIds.put(R.id.btn_Phone_color1, 4);
        sViewsWithIds.put(R.id.btn_Phone_color2, 5);
        sViewsWithIds.put(R.id.btn_Phone_color3, 6);
        sViewsWithIds.put(R.id.phoneBrandList, 7);
        sViewsWithIds.put(R.id.phoneTypeList, 8);
        sViewsWithIds.put(R.id.header, 9);
        sViewsWithIds.put(R.id.productShowBack, 10);
        sViewsWithIds.put(R.id.share, 11);
        sViewsWithIds.put(R.id.choose_product_layout, 12);
        sViewsWithIds.put(R.id.product_name, 13);
        sViewsWithIds.put(R.id.iv_tag, 14);
        sViewsWithIds.put(R.id.pay_product, 15);
        sViewsWithIds.put(R.id.toolBar, 16);
        sViewsWithIds.put(R.id.bottomHR, 17);
        sViewsWithIds.put(R.id.product_price, 18);
        sViewsWithIds.put(R.id.mRatingBar, 19);
        sViewsWithIds.put(R.id.textLayout, 20);
        sViewsWithIds.put(R.id.stickerList, 21);
        sViewsWithIds.put(R.id.puzzleList, 22);
        sViewsWithIds.put(R.id.puzzleTypeList, 23);
        sViewsWithIds.put(R.id.bottomPhone, 24);
        sViewsWithIds.put(R.id.toolLayout1, 25);
        sViewsWithIds.put(R.id.tool_backHome, 26);
        sViewsWithIds.put(R.id.tool_edit, 27);
        sViewsWithIds.put(R.id.tool_addSticker, 28);
        sViewsWithIds.put(R.id.tool_text, 29);
        sViewsWithIds.put(R.id.tool_save, 30);
        sViewsWithIds.put(R.id.toolLayout2, 31);
        sViewsWithIds.put(R.id.tool_gallery, 32);
        sViewsWithIds.put(R.id.tool_puzzle, 33);
        sViewsWithIds.put(R.id.tool_sticker, 34);
        sViewsWithIds.put(R.id.tool_text1, 35);
        sViewsWithIds.put(R.id.tool_save2, 36);
    }
    // views
    @NonNull
    private final android.widget.FrameLayout rootView;

    public ProductFragmentPhoneShowBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The views are mapped inside the argument to this(...) because nothing may run before a
        // delegating constructor call.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 37, sIncludes, sViewsWithIds));
    }
    private ProductFragmentPhoneShowBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The argument order follows the parent's alphabetical parameters while the slot numbers
        // come from sViewsWithIds; for example, bottomHR reads slot 17 and editView reads slot 2.
        // Slot 20 is the only one wrapped in a new ViewStubProxy rather than cast directly. A slot
        // whose view type differs from its cast throws ClassCastException here.
        super(bindingComponent, root, 0
            , (android.view.View) bindings[17]
            , (android.widget.RelativeLayout) bindings[24]
            , (android.widget.ImageButton) bindings[4]
            , (android.widget.ImageButton) bindings[5]
            , (android.widget.ImageButton) bindings[6]
            , (android.widget.RelativeLayout) bindings[12]
            , (com.ralbenex.design.widgets.custom_view.PhoneModelView) bindings[2]
            , (android.widget.RelativeLayout) bindings[9]
            , (android.widget.ImageView) bindings[14]
            , (android.view.View) bindings[1]
            , (android.widget.RatingBar) bindings[19]
            , (android.widget.TextView) bindings[15]
            , (androidx.recyclerview.widget.RecyclerView) bindings[7]
            , (android.widget.LinearLayout) bindings[3]
            , (androidx.recyclerview.widget.RecyclerView) bindings[8]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[18]
            , (android.widget.ImageView) bindings[10]
            , (androidx.recyclerview.widget.RecyclerView) bindings[22]
            , (androidx.recyclerview.widget.RecyclerView) bindings[23]
            , (android.widget.ImageView) bindings[11]
            , (androidx.recyclerview.widget.RecyclerView) bindings[21]
            , new androidx.databinding.ViewStubProxy((android.view.ViewStub) bindings[20])
            , (android.widget.ImageView) bindings[28]
            , (android.widget.ImageView) bindings[26]
            , (android.widget.ProgressBar) bindings[16]
            , (android.widget.ImageView) bindings[27]
            , (android.widget.ImageView) bindings[32]
            , (android.widget.LinearLayout) bindings[25]
            , (android.widget.LinearLayout) bindings[31]
            , (android.widget.ImageView) bindings[33]
            , (android.widget.ImageView) bindings[30]
            , (android.widget.ImageView) bindings[36]
            , (android.widget.ImageView) bindings[34]
            , (android.widget.ImageView) bindings[29]
            , (android.widget.ImageView) bindings[35]
            );
        // Slot 0 is the root, a FrameLayout in this layout, so the cast fails if the layout's root
        // type changes.
        this.rootView = (android.widget.FrameLayout) bindings[0];
        this.rootView.setTag(null);
        // Runs only after super() has stored textLayout; once the stub inflates, the proxy can
        // bind the stub's layout with this binding's component.
        this.textLayout.setContainingBinding(this);
        // Together with the cleared tag above, this leaves the root tagged with this binding, so
        // DataBindingUtil.getBinding on that view returns it.
        setRootTag(root);
        // Leaves a pending rebind, so executeBindings runs once after creation.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Replaces all flag bits with 1 under the lock; requestRebind then asks the base class to
        // schedule executeBindings.
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Read under the same lock as every write to mDirtyFlags, and any nonzero value means a
        // rebind is pending.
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
            return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing observable is registered, so this never asks for a rebind.
        return false;
    }

    @Override
    public void executeBindings() {
        // The flag is cleared first because this layout has no expressions of its own to apply.
        synchronized(this) {
            mDirtyFlags = 0;
        }
        // getBinding is null until the stub is inflated or when its layout has no binding, and the
        // check skips that case. Otherwise executeBindingsOn runs the nested binding's pending
        // work in this same pass.
        if (textLayout.getBinding() != null) {
            executeBindingsOn(textLayout.getBinding());
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
