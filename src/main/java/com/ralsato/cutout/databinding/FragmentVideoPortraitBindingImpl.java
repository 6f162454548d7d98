/*
 * Binds fragment_video_portrait and nests the head layout's binding, keeping the two in step. The
 * 9-slot bindings array holds the root at 0, the included head binding at 1 (declared through
 * includedLayouts), and id-mapped views at 2–8. The layout has no variables, and its one watched
 * field is the head binding. Invalidation, pending checks, the lifecycle owner and execution are
 * each applied here and forwarded to headBinding.
 */
package com.ralsato.cutout.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ralsato.cutout.BR;
import com.ralsato.cutout.R;

public class FragmentVideoPortraitBindingImpl extends FragmentVideoPortraitBinding  {

    @Nullable
    private static final IncludedLayouts includedLayouts;


    @Nullable
    private static final SparseIntArray viewIndexMap;
    static {
        // The IncludedLayouts size of 9 matches the bindings array. The include under slot 0 (the
        // root) is stored at slot 1 and inflated from include_video_portrait_head.
        includedLayouts = new IncludedLayouts(9);
        includedLayouts.setIncludes(0,
            new String[] {"include_video_portrait_head"},
            new int[] {1},
            new int[] {R.layout.include_video_portrait_head});
        viewIndexMap = new SparseIntArray();
        viewIndexMap.put(R.id.GPUVideoView, 2);
        viewIndexMap.put(R.id.video_list, 3);
        viewIndexMap.put(R.id.tv_record_time, 4);
        viewIndexMap.put(R.id.iv_record, 5);
        viewIndexMap.put(R.id.iv_delete, 6);
        viewIndexMap.put(R.id.iv_share, 7);
        viewIndexMap.put(R.id.ad_banner, 8);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    public FragmentVideoPortraitBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Uses 9 slots: the root at 0, the head include at 1, and the views mapped by viewIndexMap
        // at 2–8.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, includedLayouts, viewIndexMap));
    }
    private FragmentVideoPortraitBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 1 makes the head binding local field 0, the id onFieldChange
        // switches on.
        super(bindingComponent, root, 1
            , (com.ralsato.videoportrait.GPUVideoView) bindings[2]
            , (com.belroro.ads.AdBannerView) bindings[8]
            , (com.ralsato.cutout.databinding.IncludeVideoPortraitHeadBinding) bindings[1]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.TextView) bindings[4]
            , (androidx.recyclerview.widget.RecyclerView) bindings[3]
            );
        // Registers headBinding as a child binding, so changes in it can reach onFieldChange.
        setContainedBinding(this.headBinding);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        // Invalidates the child too, so a full rebind refreshes both bindings.
        headBinding.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Reports pending work while the child has any, even when this binding's own flags are
        // clear.
        if (headBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            // Returns true for every id and stores nothing.
            return variableSet;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Hands the same owner to the head binding so both follow one lifecycle.
        headBinding.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeHead((com.ralsato.cutout.databinding.IncludeVideoPortraitHeadBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeHead(IncludeVideoPortraitHeadBinding Head, int fieldId) {
        // Only a whole-object change (BR._all) sets bit 0x1 and returns true; any other field id
        // is ignored and returns false.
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
        synchronized(this) {
            // There are no expressions to evaluate, so this only clears the flags and runs the
            // child's pending bindings through executeBindingsOn.
            mDirtyFlags = 0;
        }
        executeBindingsOn(headBinding);
    }

    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
