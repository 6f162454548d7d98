/*
 * Concrete binding for the paged album activity layout. The constructor collects the root and five
 * id-mapped views into a six-slot array, casts each slot into the parent's fields, tags the root
 * with this binding and marks it dirty. With no variables declared, the rebind cycle only sets and
 * clears a dirty bit under synchronized(this).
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

public class ActivityAlbumViewPagerBindingImpl extends ActivityAlbumViewPagerBinding {
	@Nullable
	private static final ViewDataBinding.IncludedLayouts sIncludes = null;
	@Nullable
	private static final SparseIntArray sViewsWithIds = new SparseIntArray();
	static {
		sViewsWithIds.put(R.id.iv_back, 1);
		// The view with id foreground_background_selector fills slot 2, which the constructor
		// casts to MagicIndicator.
		sViewsWithIds.put(R.id.foreground_background_selector, 2);
		sViewsWithIds.put(R.id.view_pager, 3);
		sViewsWithIds.put(R.id.album_fragment_id, 4);
		sViewsWithIds.put(R.id.ad_banner, 5);
	}
	// views
	@NonNull
	private final ConstraintLayout mboundView0;

	public ActivityAlbumViewPagerBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
		// The size of 6 is the root in slot 0 plus the five ids listed above.
		this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
	}
	private ActivityAlbumViewPagerBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
		super(bindingComponent, root, 0
				, (com.belroro.ads.AdBannerView) bindings[5]
				, (android.widget.FrameLayout) bindings[4]
				, (com.ralsato.common_ui.magicindicator.MagicIndicator) bindings[2]
				, (android.widget.ImageView) bindings[1]
				, (androidx.viewpager2.widget.ViewPager2) bindings[3]
				);
		this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
		// Removing the root's layout tag stops it being treated as an unbound layout root.
		// setRootTag then links the root to this binding.
		this.mboundView0.setTag(null);
		setRootTag(root);
		invalidateAll();
	}

	@Override
	public void invalidateAll() {
		synchronized(this) {
				// Bit 0 is the only flag. Setting it makes hasPendingBindings true until
				// executeBindings runs.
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
		// No variables are declared, so every id is accepted and ignored.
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
			// A rebind has no values to apply and only resets the flags to zero.
			mDirtyFlags = 0;
		}
	}
	// dirty flag
	private  long mDirtyFlags = 0xffffffffffffffffL;
	/* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
