/*
 * Concrete binding for activity_beautify: it finds the views once, hands them to the abstract
 * parent, and keeps the layout's stub panels in step with its own rebinds. The static table
 * sViewsWithIds gives each view id a slot index. mapBindings fills a 21-slot array, with slot 0
 * for the root and slots 1 to 20 for the ids in the table. The private constructor then passes
 * those slots to the parent, and executeBindings forwards each rebind to any stub panel whose
 * binding already exists.
 */
package com.ralsato.beautify.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.ralsato.beautify.R;

public class ActivityBeautifyBindingImpl extends ActivityBeautifyBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // No included layouts need binding here, so the include table is null.
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Each slot number here is read back by index in the private constructor. For example,
        // btn_see is slot 19 and bindings[19] becomes btnSee, so renumbering an entry means
        // changing both places.
        sViewsWithIds.put(R.id.dv_main, 1);
        sViewsWithIds.put(R.id.ll_head_layout, 2);
        sViewsWithIds.put(R.id.btn_home, 3);
        sViewsWithIds.put(R.id.btn_last, 4);
        sViewsWithIds.put(R.id.btn_next, 5);
        sViewsWithIds.put(R.id.btn_refresh, 6);
        sViewsWithIds.put(R.id.btn_share, 7);
        sViewsWithIds.put(R.id.rv_beautify_controllers, 8);
        sViewsWithIds.put(R.id.ad_banner, 9);
        sViewsWithIds.put(R.id.layout_tool, 10);
        sViewsWithIds.put(R.id.ctl_beautify_one_key_stub, 11);
        sViewsWithIds.put(R.id.ctl_beautify_face_stub, 12);
        sViewsWithIds.put(R.id.ctl_beautify_skin_stub, 13);
        sViewsWithIds.put(R.id.ctl_beautify_eliminate_acne_stub, 14);
        sViewsWithIds.put(R.id.ctl_beautify_wrinkle_killer_stub, 15);
        sViewsWithIds.put(R.id.ctl_beautify_thin_stub, 16);
        sViewsWithIds.put(R.id.ctl_beautify_whiten_stub, 17);
        sViewsWithIds.put(R.id.ctl_beautify_filter_stub, 18);
        sViewsWithIds.put(R.id.btn_see, 19);
        sViewsWithIds.put(R.id.fl_wrapper, 20);
    }

    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public ActivityBeautifyBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 21 is one more than the highest slot in sViewsWithIds, leaving room for the root at slot
        // 0.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 21, sIncludes, sViewsWithIds));
    }

    private ActivityBeautifyBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are passed in the parent's parameter order, not slot order: adBanner is slot 9,
        // and the first stub argument, eliminateAcneStub, wraps slot 14. Each ViewStub is wrapped
        // in a new ViewStubProxy.
        super(bindingComponent, root, 0
                , (com.belroro.ads.AdBannerView) bindings[9]
                , (android.widget.ImageView) bindings[3]
                , (android.widget.ImageView) bindings[4]
                , (android.widget.ImageView) bindings[5]
                , (android.widget.ImageView) bindings[6]
                , (android.widget.ImageView) bindings[19]
                , (android.widget.TextView) bindings[7]
                , new androidx.databinding.ViewStubProxy((android.view.ViewStub) bindings[14])
                , new androidx.databinding.ViewStubProxy((android.view.ViewStub) bindings[12])
                , new androidx.databinding.ViewStubProxy((android.view.ViewStub) bindings[18])
                , new androidx.databinding.ViewStubProxy((android.view.ViewStub) bindings[11])
                , new androidx.databinding.ViewStubProxy((android.view.ViewStub) bindings[13])
                , new androidx.databinding.ViewStubProxy((android.view.ViewStub) bindings[16])
                , new androidx.databinding.ViewStubProxy((android.view.ViewStub) bindings[17])
                , new androidx.databinding.ViewStubProxy((android.view.ViewStub) bindings[15])
                , (com.ralsato.beautify.widget.DrawingView) bindings[1]
                , (android.widget.FrameLayout) bindings[20]
                , (android.widget.FrameLayout) bindings[10]
                , (android.widget.LinearLayout) bindings[2]
                , (androidx.recyclerview.widget.RecyclerView) bindings[8]
        );

        // Links each proxy to this binding, so a panel inflated from the stub later is tied back
        // to it.
        this.eliminateAcneStub.setContainingBinding(this);

        this.faceStub.setContainingBinding(this);

        this.filterStub.setContainingBinding(this);

        this.oneKeyStub.setContainingBinding(this);

        this.skinStub.setContainingBinding(this);

        this.thinStub.setContainingBinding(this);

        this.whitenStub.setContainingBinding(this);

        this.wrinkleKillerStub.setContainingBinding(this);

        // Slot 0 is the root view. Its tag is cleared and the root is then tagged with this
        // binding, so later lookups from that view can find it.
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);

        setRootTag(root);
        // Marks the binding dirty so that the first rebind runs.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // A single dirty bit is enough because no variable or field here sets a bit of its
            // own.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    /**
     * Stores nothing and reports success for any id.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {

        // Flags are cleared under the same lock that invalidateAll uses to set them, so a call
        // that lands after this point marks the binding dirty again.
        synchronized (this) {
            mDirtyFlags = 0x0L;
        }

        // getBinding stays null until the stub is inflated, so panels that were never opened are
        // skipped.
        if (eliminateAcneStub.getBinding() != null) {
            executeBindingsOn(eliminateAcneStub.getBinding());
        }
        if (faceStub.getBinding() != null) {
            executeBindingsOn(faceStub.getBinding());
        }
        if (filterStub.getBinding() != null) {
            executeBindingsOn(filterStub.getBinding());
        }
        if (oneKeyStub.getBinding() != null) {
            executeBindingsOn(oneKeyStub.getBinding());
        }
        if (skinStub.getBinding() != null) {
            executeBindingsOn(skinStub.getBinding());
        }
        if (thinStub.getBinding() != null) {
            executeBindingsOn(thinStub.getBinding());
        }
        if (whitenStub.getBinding() != null) {
            executeBindingsOn(whitenStub.getBinding());
        }
        if (wrinkleKillerStub.getBinding() != null) {
            executeBindingsOn(wrinkleKillerStub.getBinding());
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
