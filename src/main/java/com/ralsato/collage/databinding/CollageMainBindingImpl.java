/*
 * Binds the collage main layout, which includes the header and function-stub layouts as nested
 * bindings. Construction maps eight slots, passes the typed views to the parent, links both nested
 * bindings as contained children and keeps the root privately. Invalidation, the pending check,
 * the lifecycle owner and execution are forwarded to both children, header first, then stubs. Two
 * local fields are watched: id 0 is the header with flag 0x1, and id 1 is the function stubs with
 * flag 0x2; 0x4 marks a full rebind.
 */
package com.ralsato.collage.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;

import com.belroro.ads.AdBannerView;
import com.ralsato.collage.BR;
import com.ralsato.collage.R;
import com.ralsato.collage.puzzle.SquarePuzzleView;

public class CollageMainBindingImpl extends CollageMainBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(8);
        // The root includes collage_header into slot 1 and collage_function_stubs into slot 2. The
        // five id-mapped views take slots 3 to 7, so the array holds 8.
        sIncludes.setIncludes(0, 
            new String[] {"collage_header", "collage_function_stubs"},
            new int[] {1, 2},
            new int[] {R.layout.collage_header,
                R.layout.collage_function_stubs});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.cl_collage_body_view_wrapper, 3);
        sViewsWithIds.put(R.id.collage_body_view, 4);
        sViewsWithIds.put(R.id.relativeLayout3, 5);
        sViewsWithIds.put(R.id.rv_collage_main_functions, 6);
        sViewsWithIds.put(R.id.ad_banner, 7);
    }

    // views
    @NonNull
    private final ConstraintLayout rootLayout;

    public CollageMainBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private CollageMainBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 2 is the number of local fields: the two nested bindings matched by onFieldChange below.
        super(bindingComponent, root, 2
            , (AdBannerView) bindings[7]
            , (ConstraintLayout) bindings[3]
            , (SquarePuzzleView) bindings[4]
            , (CollageFunctionStubsBinding) bindings[2]
            , (CollageHeaderBinding) bindings[1]
            , (RelativeLayout) bindings[5]
            , (RecyclerView) bindings[6]
            );
        setContainedBinding(this.functionStubs);
        setContainedBinding(this.collageHeader);
        // The root is slot 0 and is kept only in this class, since the parent constructor has no
        // parameter for it.
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Setting the word to 0x4 drops any earlier 0x1 or 0x2 bits, since a full rebind
                // covers them.
                mDirtyFlags = 0x4L;
        }
        collageHeader.invalidateAll();
        functionStubs.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Own flags are checked first, then each child in turn. The first pending result ends the
        // check, so the stubs are not asked when the header is pending.
        if (collageHeader.hasPendingBindings()) {
            return true;
        }
        if (functionStubs.hasPendingBindings()) {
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
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        collageHeader.setLifecycleOwner(lifecycleOwner);
        functionStubs.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // An id other than 0 or 1 falls through and returns false without touching the flags.
        switch (localFieldId) {
            case 0 :
                return onChangeCollageHeader((CollageHeaderBinding) object, fieldId);
            case 1 :
                return onChangeFunctionStubs((CollageFunctionStubsBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeCollageHeader(CollageHeaderBinding CollageHeader, int fieldId) {
        // For example, a BR._all change on the header turns flags 0x0 into 0x1 and returns true;
        // any other field id returns false.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeFunctionStubs(CollageFunctionStubsBinding FunctionStubs, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
        // Flags are cleared before the children run; the header is executed before the function
        // stubs.
        executeBindingsOn(collageHeader);
        executeBindingsOn(functionStubs);
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): collageHeader
        flag 1 (0x2L): functionStubs
    flag mapping end*/
}
