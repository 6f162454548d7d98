/*
 * Concrete binding for the purchase agreement layout that owns one nested binding for the included
 * card. The static tables tell mapBindings where each view goes in a 15-slot array: slot 0 is the
 * root FrameLayout, slots 1 to 13 are views found by ID and slot 14 is the binding of the included
 * layout. The constructor casts those slots into the superclass fields and links the nested
 * binding. Every dirty check, invalidation and binding pass here is forwarded to wxGzhBinding
 * after this binding's own flag is handled.
 */
package com.ralsato.account.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.ralsato.account.R;

/**
 * No expressions or variables. Binding passes only clear the dirty flag.
 */
public class FragmentUserPurchaseAgreementBindingImpl extends FragmentUserPurchaseAgreementBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(15);
        // Slot 0, the root, contains the include tagged include_wx_gzh; its binding goes to slot
        // 14 and is inflated from R.layout.include_wx_gzh.
        sIncludes.setIncludes(0,
            new String[] {"include_wx_gzh"},
            new int[] {14},
            new int[] {R.layout.include_wx_gzh});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.back_image, 1);
        sViewsWithIds.put(R.id.vip_mode_text, 2);
        sViewsWithIds.put(R.id.vip_resume_text, 3);
        sViewsWithIds.put(R.id.subscription1_text, 4);
        sViewsWithIds.put(R.id.subscription2_text, 5);
        sViewsWithIds.put(R.id.subscription3_text, 6);
        sViewsWithIds.put(R.id.subscription4_text, 7);
        sViewsWithIds.put(R.id.policy_a_text, 8);
        sViewsWithIds.put(R.id.phone_text, 9);
        sViewsWithIds.put(R.id.qq_text, 10);
        sViewsWithIds.put(R.id.email_text, 11);
        sViewsWithIds.put(R.id.activation_code_text, 12);
        sViewsWithIds.put(R.id.wx_text, 13);
    }
    // views
    @NonNull
    private final android.widget.FrameLayout mboundView0;

    public FragmentUserPurchaseAgreementBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The size 15 must cover the highest slot used, 14. For example, the view with ID
        // phone_text lands at index 9 and is passed as phoneText.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }
    private FragmentUserPurchaseAgreementBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[13]
            , (com.ralsato.account.databinding.IncludeWxGzhBinding) bindings[14]
            );
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Registering this binding as the container routes the nested binding's rebind requests
        // through this binding, so both are bound in one pass.
        setContainedBinding(this.wxGzhBinding);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        // Marks the nested binding dirty too, so the pass that requestRebind schedules also runs
        // it.
        wxGzhBinding.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Checked after this binding's own flag, so a pending pass in the included layout alone
        // still counts as pending.
        if (wxGzhBinding.hasPendingBindings()) {
            return true;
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
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
        // Runs the nested pass right after clearing this binding's own flag, in the same call.
        executeBindingsOn(wxGzhBinding);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
