/*
 * Concrete binding for include_subscribe that wires one shared click listener to five views
 * whenever the bound SubscribeFragment changes. setSubscribeFragment and invalidateAll each set a
 * bit in mDirtyFlags and request a rebind. Later, executeBindings takes a snapshot of the flags
 * and clears them under the object lock. If either bit was set, it installs the listener, or null,
 * on optionOne, ivHeaderIcon, optionContainer, optionTwo and optionThree. A single
 * SubscribeClickListener is created and reused with only its target fragment swapped, and it
 * forwards each click to the fragment's onViewClick.
 */
package com.ralsato.knockout.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.ralsato.common_ui.selection.SelTextView;
import com.ralsato.knockout.R;
import com.ralsato.knockout.google.SubscribeFragment;

public class IncludeSubscribeBindingImpl extends IncludeSubscribeBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // Only views found by id are listed here. Slot 0 (the root) and slots 1 to 5 (the five
        // click targets) are filled by mapBindings from their binding tags. separato1 lands in
        // slot 17, which the constructor passes as separatorTwo.
        sViewsWithIds.put(R.id.iv_crown, 6);
        sViewsWithIds.put(R.id.tv_title, 7);
        sViewsWithIds.put(R.id.rv_subscribe, 8);
        sViewsWithIds.put(R.id.content1, 9);
        sViewsWithIds.put(R.id.content2, 10);
        sViewsWithIds.put(R.id.content4, 11);
        sViewsWithIds.put(R.id.button_text, 12);
        sViewsWithIds.put(R.id.iv_arrow, 13);
        sViewsWithIds.put(R.id.bottom_view, 14);
        sViewsWithIds.put(R.id.sub_point_tag, 15);
        sViewsWithIds.put(R.id.separator, 16);
        sViewsWithIds.put(R.id.separato1, 17);
    }
    @NonNull
    private final ConstraintLayout mboundView0;
    // Reused listener that forwards clicks to the bound fragment
    private SubscribeClickListener mSubscribeClickListener;

    public IncludeSubscribeBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The count of 18 must be greater than the highest slot, 17, so that every slot has room
        // in the array.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds));
    }
    private IncludeSubscribeBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // No observable field is tracked, so the local field count is 0; for the same reason
        // onFieldChange returns false.
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[14]
            , (com.ralsato.common_ui.selection.SelTextView) bindings[12]
            , (android.widget.LinearLayout) bindings[9]
            , (android.widget.LinearLayout) bindings[10]
            , (android.widget.LinearLayout) bindings[11]
            , (com.ralsato.common_ui.selection.SelTextView) bindings[4]
            , (android.widget.ImageView) bindings[13]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.ImageView) bindings[6]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[2]
            , (com.ralsato.common_ui.selection.SelTextView) bindings[5]
            , (com.ralsato.common_ui.selection.SelTextView) bindings[3]
            , (androidx.recyclerview.widget.RecyclerView) bindings[8]
            , (android.view.View) bindings[17]
            , (android.view.View) bindings[16]
            , (com.ralsato.common_ui.selection.SelTextView) bindings[15]
            , (android.widget.TextView) bindings[7]
            );
        // These six views were found through their binding tags. Resetting those tags to null
        // after lookup leaves them untagged, and setRootTag then links this binding to root.
        this.optionOne.setTag(null);
        this.ivHeaderIcon.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.optionContainer.setTag(null);
        this.optionTwo.setTag(null);
        this.optionThree.setTag(null);
        setRootTag(root);
        // The flags become 0x2, so the first executeBindings sets the listeners even if no
        // fragment was ever supplied; in that case they are set to null.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This overwrites rather than ORs, so a pending 0x1 is dropped. Nothing is lost,
                // because executeBindings handles both bits the same way through the 0x3 mask.
                mDirtyFlags = 0x2L;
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
        // Any other variable id gets false, telling the caller this binding does not hold that
        // variable.
        if (19 == variableId) {
            setSubscribeFragment((com.ralsato.knockout.google.SubscribeFragment) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setSubscribeFragment(@Nullable com.ralsato.knockout.google.SubscribeFragment SubscribeFragment) {
        this.mSubscribeFragment = SubscribeFragment;
        synchronized(this) {
            // OR-ing keeps a pending 0x2 from invalidateAll, so both bits survive until
            // executeBindings.
            mDirtyFlags |= 0x1L;
        }
        // Notifies property listeners using the same id that setVariable accepts. It then asks the
        // superclass to schedule executeBindings rather than running it here.
        notifyPropertyChanged(19);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The snapshot and clear happen under the lock. A change made while the views are
            // being updated therefore sets a fresh bit and triggers another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.ralsato.knockout.google.SubscribeFragment subscribeFragment = mSubscribeFragment;
        com.ralsato.knockout.databinding.IncludeSubscribeBindingImpl.SubscribeClickListener viewOnClickListenerAndroidViewViewOnClickListenerOnClickAndroidViewViewClickHandler = null;

        // Worked case: after setSubscribeFragment(f) the flags are 0x1, and 0x1 & 0x3 is nonzero.
        // With f non-null, the shared listener is retargeted at f and returned. With a null
        // fragment this block is skipped and the handler stays null.
        if ((dirtyFlags & 0x3L) != 0 && subscribeFragment != null) {
            // The listener is created the first time a non-null fragment arrives and kept
            // afterwards. Later passes only change its target.
            if (mSubscribeClickListener == null) {
                mSubscribeClickListener = new SubscribeClickListener();
            }
            viewOnClickListenerAndroidViewViewOnClickListenerOnClickAndroidViewViewClickHandler = mSubscribeClickListener.setValue(subscribeFragment);
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // This runs even when the handler is null, so clearing the fragment removes the
            // listener from all five views.
            this.optionOne.setOnClickListener(viewOnClickListenerAndroidViewViewOnClickListenerOnClickAndroidViewViewClickHandler);
            this.ivHeaderIcon.setOnClickListener(viewOnClickListenerAndroidViewViewOnClickListenerOnClickAndroidViewViewClickHandler);
            this.optionContainer.setOnClickListener(viewOnClickListenerAndroidViewViewOnClickListenerOnClickAndroidViewViewClickHandler);
            this.optionTwo.setOnClickListener(viewOnClickListenerAndroidViewViewOnClickListenerOnClickAndroidViewViewClickHandler);
            this.optionThree.setOnClickListener(viewOnClickListenerAndroidViewViewOnClickListenerOnClickAndroidViewViewClickHandler);
        }
    }
    /**
     * Holds one fragment target. setValue returns null for a null target, so callers install no
     * listener instead of one with nothing to call.
     */
    public static class SubscribeClickListener implements android.view.View.OnClickListener{
        private SubscribeFragment value;
        public SubscribeClickListener setValue(SubscribeFragment value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(View arg0) {
            // Passes the clicked view through unchanged. value is non-null here, because only
            // setValue's non-null path hands this listener to a view.
            this.value.onViewClick(arg0); 
        }
    }
    // 0x1L: subscribeFragment changed, 0x2L: full invalidation
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
