/*
 * Concrete binding for the size-ratio dialog layout. It wires the close icon, cancel text and
 * confirm text to the bound dialog's onLockClick, onCancelClick and onConfirmClick. setDialog
 * stores the dialog, sets dirty bit 0x1 and requests a rebind, while invalidateAll sets 0x2.
 * executeBindings takes and clears the flags under synchronized(this), and when either bit is set
 * it reinstalls all three listeners. Each listener object is created once, cached in a field and
 * reused on later rebinds, and each forwards clicks to the dialog it was last given.
 */
package com.ralsato.album.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.ralsato.album.BR;
import com.ralsato.album.R;
import com.ralsato.album.dialog.AlbumSizeRatioDialog;

public class DialogAlbumSizeRatioBindingImpl extends DialogAlbumSizeRatioBinding {
	@Nullable
	private static final ViewDataBinding.IncludedLayouts sIncludes = null;
	@Nullable
	private static final SparseIntArray sViewsWithIds = new SparseIntArray();
	static {
		// Only the id-mapped views appear here, in slots 4 to 8. Slots 1 to 3 (close icon, cancel
		// and confirm texts) are filled from the layout's binding tags, which is why their tags
		// are cleared in the constructor.
		sViewsWithIds.put(R.id.title, 4);
		sViewsWithIds.put(R.id.tv_width, 5);
		sViewsWithIds.put(R.id.ed_width, 6);
		sViewsWithIds.put(R.id.tv_height, 7);
		sViewsWithIds.put(R.id.ed_height, 8);
	}
	// views
	@NonNull
	private final androidx.cardview.widget.CardView mboundView0;
	// listeners
	private DialogAlbumSizeRatioBindingImpl.CloseClickListener mboundView1AndroidViewViewOnClickListener;
	/**
	 * The cached listener instances start as null. executeBindings creates each one the first time
	 * a non-null dialog is bound and reuses it afterwards.
	 */
	private DialogAlbumSizeRatioBindingImpl.CancelClickListener mboundView2AndroidViewViewOnClickListener;
	private DialogAlbumSizeRatioBindingImpl.ConfirmClickListener mboundView3AndroidViewViewOnClickListener;

	public DialogAlbumSizeRatioBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
		// The array size of 9 covers the root, three tagged views and five id-mapped views.
		this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
	}
	private DialogAlbumSizeRatioBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
		super(bindingComponent, root, 0
				, (android.widget.EditText) bindings[8]
				, (android.widget.EditText) bindings[6]
				, (android.widget.ImageView) bindings[1]
				, (android.widget.TextView) bindings[4]
				, (android.widget.TextView) bindings[2]
				, (android.widget.TextView) bindings[3]
				, (android.widget.TextView) bindings[7]
				, (android.widget.TextView) bindings[5]
				);
		// Removes the binding tag so this view is not matched again as an unbound expression view.
		// The same applies to the root, cancel and confirm tags below.
		this.closeIcon.setTag(null);
		this.mboundView0 = (androidx.cardview.widget.CardView) bindings[0];
		this.mboundView0.setTag(null);
		this.cancelText.setTag(null);
		this.confirmText.setTag(null);
		setRootTag(root);
		invalidateAll();
	}

	@Override
	public void invalidateAll() {
		synchronized(this) {
				// 0x2 is the flag for a full refresh. Because executeBindings tests the mask 0x3,
				// this alone is enough to reapply the listeners even if setDialog has never been
				// called.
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

	public boolean setVariable(int variableId, @Nullable Object variable)  {
		boolean variableSet = true;
		// Only BR.dialog is recognised. Any other id returns false and leaves the binding
		// unchanged.
		if (BR.dialog == variableId) {
			setDialog((AlbumSizeRatioDialog) variable);
		}
		else {
			variableSet = false;
		}
		return variableSet;
	}

	/**
	 * Stores the dialog, sets bit 0x1 and notifies observers of BR.dialog. For example, right
	 * after construction the flags are 0x2, and a call here makes them 0x3.
	 */
	public void setDialog(@Nullable com.ralsato.album.dialog.AlbumSizeRatioDialog Dialog) {
		this.mDialog = Dialog;
		synchronized(this) {
			mDirtyFlags |= 0x1L;
		}
		notifyPropertyChanged(BR.dialog);
		super.requestRebind();
	}

	@Override
	public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
		return false;
	}

	@Override
	public void executeBindings() {
		// Takes a snapshot of the flags and zeroes them under the lock, so changes made during
		// this pass schedule a fresh rebind and are not lost.
		long dirtyFlags = 0;
		synchronized(this) {
			dirtyFlags = mDirtyFlags;
			mDirtyFlags = 0;
		}
		com.ralsato.album.dialog.AlbumSizeRatioDialog dialog = mDialog;
		DialogAlbumSizeRatioBindingImpl.CloseClickListener dialogOnLockClickAndroidViewViewOnClickListener = null;
		DialogAlbumSizeRatioBindingImpl.ConfirmClickListener dialogOnConfirmClickAndroidViewViewOnClickListener = null;
		DialogAlbumSizeRatioBindingImpl.CancelClickListener dialogOnCancelClickAndroidViewViewOnClickListener = null;

		// True for bit 0x1 (dialog changed), bit 0x2 (invalidated) or both. For example, flags of
		// 0x3 pass, while 0 skips all listener work.
		if ((dirtyFlags & 0x3L) != 0) {



				// With a null dialog, the three local listeners stay null and the setters below
				// remove any listeners installed by an earlier pass.
				if (dialog != null) {
					// read dialog::onLockClick
					dialogOnLockClickAndroidViewViewOnClickListener = (((mboundView1AndroidViewViewOnClickListener == null) ? (mboundView1AndroidViewViewOnClickListener = new DialogAlbumSizeRatioBindingImpl.CloseClickListener()) : mboundView1AndroidViewViewOnClickListener).setValue(dialog));
					// read dialog::onConfirmClick
					dialogOnConfirmClickAndroidViewViewOnClickListener = (((mboundView3AndroidViewViewOnClickListener == null) ? (mboundView3AndroidViewViewOnClickListener = new DialogAlbumSizeRatioBindingImpl.ConfirmClickListener()) : mboundView3AndroidViewViewOnClickListener).setValue(dialog));
					// read dialog::onCancelClick
					dialogOnCancelClickAndroidViewViewOnClickListener = (((mboundView2AndroidViewViewOnClickListener == null) ? (mboundView2AndroidViewViewOnClickListener = new DialogAlbumSizeRatioBindingImpl.CancelClickListener()) : mboundView2AndroidViewViewOnClickListener).setValue(dialog));
				}
		}
		if ((dirtyFlags & 0x3L) != 0) {

			// The close icon is routed to the dialog's onLockClick, the cancel text to
			// onCancelClick and the confirm text to onConfirmClick.
			this.closeIcon.setOnClickListener(dialogOnLockClickAndroidViewViewOnClickListener);
			this.cancelText.setOnClickListener(dialogOnCancelClickAndroidViewViewOnClickListener);
			this.confirmText.setOnClickListener(dialogOnConfirmClickAndroidViewViewOnClickListener);
		}
	}
	// Listener Stub Implementations
	public static class CancelClickListener implements android.view.View.OnClickListener{
		/**
		 * The dialog that receives the click. It is replaced on each rebind, so a reused listener
		 * always targets the most recently bound dialog.
		 */
		private com.ralsato.album.dialog.AlbumSizeRatioDialog value;
		@Override
		public void onClick(android.view.View view) {
			// Relies on value being non-null. executeBindings only installs this listener after
			// setting a non-null dialog.
			this.value.onCancelClick(view); 
		}
		public DialogAlbumSizeRatioBindingImpl.CancelClickListener setValue(com.ralsato.album.dialog.AlbumSizeRatioDialog value) {
			this.value = value;
			// Returning null for a null dialog lets the caller install no listener at all, rather
			// than one that would dereference null.
			return value == null ? null : this;
		}
	}
	/**
	 * Forwards clicks to the dialog's onLockClick, following the same value and null rules as the
	 * cancel listener.
	 */
	public static class CloseClickListener implements android.view.View.OnClickListener{
		private com.ralsato.album.dialog.AlbumSizeRatioDialog value;
		@Override
		public void onClick(android.view.View view) {
			this.value.onLockClick(view); 
		}
		public DialogAlbumSizeRatioBindingImpl.CloseClickListener setValue(com.ralsato.album.dialog.AlbumSizeRatioDialog value) {
			this.value = value;
			return value == null ? null : this;
		}
	}
	/**
	 * Forwards clicks to the dialog's onConfirmClick. It is cached and reused in the same way as
	 * the other two listeners.
	 */
	public static class ConfirmClickListener implements android.view.View.OnClickListener{
		private com.ralsato.album.dialog.AlbumSizeRatioDialog value;
		@Override
		public void onClick(android.view.View view) {
			this.value.onConfirmClick(view); 
		}
		public DialogAlbumSizeRatioBindingImpl.ConfirmClickListener setValue(com.ralsato.album.dialog.AlbumSizeRatioDialog value) {
			this.value = value;
			return value == null ? null : this;
		}
	}
	// dirty flag
	private  long mDirtyFlags = 0xffffffffffffffffL;
	/* flag mapping
        flag 0 (0x1L): dialog
        flag 1 (0x2L): null
    flag mapping end*/
}
