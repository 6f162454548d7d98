/*
 * Typed access to the album size-ratio dialog layout: two inputs, their labels, a title, a close
 * icon and cancel and confirm texts. It also holds a bindable dialog variable that drives the
 * click listeners. Static factories inflate dialog_album_size_ratio or bind to an existing view of
 * it, defaulting the binding component when none is given. The concrete subclass fills the views
 * at construction and implements setDialog, which stores the dialog and schedules a rebind so the
 * listeners reflect it.
 */
package com.ralsato.album.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.ralsato.album.R;
import com.ralsato.album.dialog.AlbumSizeRatioDialog;

public abstract class DialogAlbumSizeRatioBinding extends ViewDataBinding {
	@NonNull
	public final EditText heightInput;
	@NonNull
	public final EditText widthInput;
	@NonNull
	public final ImageView closeIcon;
	@NonNull
	public final TextView titleText;
	@NonNull
	public final TextView cancelText;
	@NonNull
	public final TextView confirmText;
	@NonNull
	public final TextView heightLabel;
	@NonNull
	public final TextView widthLabel;
	/**
	 * The dialog whose click handlers the layout calls. It is written by the subclass's setDialog,
	 * may be null, and when it is null no click listeners are installed.
	 */
	@Bindable
	public AlbumSizeRatioDialog mDialog;

	/**
	 * The subclass passes views in this fixed order. Each argument lands in the field with the
	 * matching role, not necessarily the one with a similar id.
	 */
	public DialogAlbumSizeRatioBinding(Object _bindingComponent, View _root, int _localFieldCount,
																				EditText heightInput, EditText widthInput, ImageView closeIcon, TextView titleText,
																				TextView cancelText, TextView confirmText, TextView heightLabel, TextView widthLabel) {
		super(_bindingComponent, _root, _localFieldCount);
		this.heightInput = heightInput;
		this.widthInput = widthInput;
		this.closeIcon = closeIcon;
		this.titleText = titleText;
		this.cancelText = cancelText;
		this.confirmText = confirmText;
		this.heightLabel = heightLabel;
		this.widthLabel = widthLabel;
	}

	/**
	 * Implementations must update mDialog and request a rebind. Assigning the field directly would
	 * not refresh the click listeners.
	 */
	public abstract void setDialog(@Nullable AlbumSizeRatioDialog dialog);

	@Nullable
	public AlbumSizeRatioDialog getDialog() {
		return mDialog;
	}

	@NonNull
	public static DialogAlbumSizeRatioBinding inflateView(@NonNull LayoutInflater inflater) {
		// Delegates with no parent and attachToRoot false, through the overload that takes a
		// component.
		return inflateView(inflater, DataBindingUtil.getDefaultComponent());
	}

	@NonNull
	public static DialogAlbumSizeRatioBinding inflateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
																												boolean attachToRoot) {
		return inflateView(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
	}

	@Deprecated
	@NonNull
	public static DialogAlbumSizeRatioBinding inflateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
																												boolean attachToRoot, @Nullable Object component) {
		// The cast relies on the library producing the binding registered for
		// dialog_album_size_ratio.
		return (DialogAlbumSizeRatioBinding)ViewDataBinding.inflateInternal(inflater, R.layout.dialog_album_size_ratio, root,
				attachToRoot, component);
	}

	@Deprecated
	@NonNull
	public static DialogAlbumSizeRatioBinding inflateView(@NonNull LayoutInflater inflater,
																												@Nullable Object component) {
		return (DialogAlbumSizeRatioBinding)ViewDataBinding.inflateInternal(inflater, R.layout.dialog_album_size_ratio, null, false,
				component);
	}

	public static DialogAlbumSizeRatioBinding bindView(@NonNull View view) {
		return bindView(view, DataBindingUtil.getDefaultComponent());
	}

	@Deprecated
	public static DialogAlbumSizeRatioBinding bindView(@NonNull View view, @Nullable Object component) {
		// The view has to be the root of dialog_album_size_ratio for the returned binding to match
		// this type.
		return (DialogAlbumSizeRatioBinding)bind(component, view, R.layout.dialog_album_size_ratio);
	}
}
