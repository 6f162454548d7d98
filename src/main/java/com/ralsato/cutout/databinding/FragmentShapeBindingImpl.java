/*
 * Binds the views of the shape fragment layout and attaches the fragment's click handler to the
 * first label. mapBindings fills an 11-slot array: the root ConstraintLayout goes in slot 0, the
 * label in slot 1 (which has no viewIndexMap entry), and the id-mapped views in slots 2–10.
 * setFragment sets dirty bit 0x1 and invalidateAll sets bit 0x2. Both then request a rebind, and
 * the later executeBindings pass reads and clears the bits before wiring a reused
 * ShapeClickListener to the label.
 */
package com.ralsato.cutout.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ralsato.cutout.BR;
import com.ralsato.cutout.R;
import com.ralsato.shapecutout.ShapeFragment;

public class FragmentShapeBindingImpl extends FragmentShapeBinding  {

    @Nullable
    private static final IncludedLayouts includedLayouts = null;

    @Nullable
    private static final SparseIntArray viewIndexMap = new SparseIntArray();

    static {
        // Each entry maps a view id to its slot in the bindings array, and the slot must match the
        // index cast in the private constructor; for example, shape_view at 2 is read back as the
        // ShapeView from bindings[2].
        viewIndexMap.put(R.id.shape_view, 2);
        viewIndexMap.put(R.id.guideline, 3);
        viewIndexMap.put(R.id.iv_back, 4);
        viewIndexMap.put(R.id.tv_title, 5);
        viewIndexMap.put(R.id.tv_confirm, 6);
        viewIndexMap.put(R.id.line, 7);
        viewIndexMap.put(R.id.recycler_view, 8);
        viewIndexMap.put(R.id.shape_recycler_view, 9);
        viewIndexMap.put(R.id.ad_banner, 10);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    // listeners
    private ShapeClickListener clickListener;

    public FragmentShapeBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 11 is the array length, covering indices 0 through 10.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, includedLayouts, viewIndexMap));
    }
    private FragmentShapeBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 0 means no observable fields are watched, which is why
        // onFieldChange always returns false.
        super(bindingComponent, root, 0
            , (com.belroro.ads.AdBannerView) bindings[10]
            , (androidx.constraintlayout.widget.Guideline) bindings[3]
            , (android.widget.ImageView) bindings[4]
            , (android.view.View) bindings[7]
            , (androidx.recyclerview.widget.RecyclerView) bindings[8]
            , (androidx.recyclerview.widget.RecyclerView) bindings[9]
            , (com.ralsato.shapecutout.widget.ShapeView) bindings[2]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[5]
            );
        this.firstLabel.setTag(null);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Sets bit 0x2 so the first pass runs even with no fragment set; in that case the label's
        // click listener is set to null.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, so any pending 0x1 is replaced. That is harmless
                // because executeBindings tests the combined mask 0x3 either way.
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
        // Only BR.fragment is accepted; any other id returns false, telling the caller this layout
        // has no such variable.
        if (BR.fragment == variableId) {
            setFragment((com.ralsato.shapecutout.ShapeFragment) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setFragment(@Nullable com.ralsato.shapecutout.ShapeFragment Fragment) {
        this.mFragment = Fragment;
        synchronized(this) {
            // OR keeps a pending 0x2 while adding the fragment-changed bit.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.fragment);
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
            // Reading and clearing under the lock means a setFragment racing this pass leaves a
            // fresh bit and a new rebind request instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.ralsato.shapecutout.ShapeFragment fragment = mFragment;
        ShapeClickListener fragmentOnClickComRalsatoShapecutoutShapeFragment = null;

        // Mask 0x3 matches either a fragment change (0x1) or a full invalidate (0x2).
        if ((dirtyFlags & 0x3L) != 0) {


            // The listener is created on first use and reused after that; with a null fragment the
            // local stays null and the label's listener is cleared.
            if (fragment != null) {
                // read fragment::onClick(android.view.View)
                fragmentOnClickComRalsatoShapecutoutShapeFragment = (((clickListener == null) ? (clickListener = new ShapeClickListener()) : clickListener).setFragment(fragment));
            }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            this.firstLabel.setOnClickListener((android.view.View.OnClickListener)fragmentOnClickComRalsatoShapecutoutShapeFragment);
        }
    }
    // Listener Stub Implementations
    public static class ShapeClickListener implements android.view.View.OnClickListener{
        private ShapeFragment value;
        /**
         * Returns this for a non-null fragment and null otherwise, so the caller can pass the
         * result straight to setOnClickListener.
         */
        public ShapeClickListener setFragment(ShapeFragment value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Forwards the clicked view to the stored fragment's onClick.
            this.value.onClick(arg0);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
