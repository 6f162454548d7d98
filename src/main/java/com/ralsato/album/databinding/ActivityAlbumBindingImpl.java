/*
 * Concrete binding for the album activity layout. It resolves the layout's views into an array,
 * passes them to the abstract parent by slot, and runs a rebind cycle with nothing to push because
 * the layout declares no variables. The dirty-flag long is read and written only under
 * synchronized(this). invalidateAll sets bit 0 and schedules a rebind, hasPendingBindings reports
 * whether any bit is set, and executeBindings clears the flags.
 */
package com.ralsato.album.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.ralsato.album.R;

public class ActivityAlbumBindingImpl extends ActivityAlbumBinding {
	@Nullable
	private static final ViewDataBinding.IncludedLayouts sIncludes = null;
	@Nullable
	private static final SparseIntArray sViewsWithIds = new SparseIntArray();
	static {
		// Maps each view id to its slot in the bindings array. Slot 0 is the root, so slots 1 to 5
		// fill the parent's view fields in the order the constructor reads them.
		sViewsWithIds.put(R.id.iv_back, 1);
		sViewsWithIds.put(R.id.tv_title, 2);
		sViewsWithIds.put(R.id.rv_image_list_view, 3);
		sViewsWithIds.put(R.id.album_fragment_id, 4);
		sViewsWithIds.put(R.id.ad_banner, 5);
	}
	// views
	@NonNull
	private final ConstraintLayout mboundView0;

	public ActivityAlbumBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
		// The array size of 6 covers the root plus the five id-mapped views.
		this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
	}
	private ActivityAlbumBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
		super(bindingComponent, root, 0
				, (com.belroro.ads.AdBannerView) bindings[5]
				, (android.widget.FrameLayout) bindings[4]
				, (android.widget.ImageView) bindings[1]
				, (androidx.recyclerview.widget.RecyclerView) bindings[3]
				, (android.widget.TextView) bindings[2]
				);
		this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
		// Clears the root's layout tag so it is not picked up again as an unbound view. setRootTag
		// then records this binding on the root.
		this.mboundView0.setTag(null);
		setRootTag(root);
		invalidateAll();
	}

	@Override
	public void invalidateAll() {
		synchronized(this) {
				mDirtyFlags = 0x1L;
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

	public boolean setVariable(int variableId, @Nullable Object variable) {
		// Because there are no variables, any id is reported as set and nothing is stored.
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
			// There is nothing to write into views, so a rebind only marks the binding clean, and
			// hasPendingBindings returns false until the next invalidateAll.
			mDirtyFlags = 0;
		}
	}
	// dirty flag
	private  long mDirtyFlags = 0xffffffffffffffffL;
	/* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
