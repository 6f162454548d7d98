/*
 * Exposes the single RecyclerView of the album fragment layout, plus static factories that inflate
 * fragment_album or bind to a view already inflated from it. The shorter overloads fill in
 * DataBindingUtil's default component and, when no parent is given, inflate detached. Every path
 * ends in the data binding library's inflateInternal or bind for R.layout.fragment_album.
 */
package com.ralsato.album.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.ralsato.album.R;

public abstract class FragmentAlbumBinding extends ViewDataBinding {
	@NonNull
	public final RecyclerView rvAlbum;

	/**
	 * The list view is passed in by a subclass once it has been located. The parameter is stored
	 * as rvAlbum.
	 */
	public FragmentAlbumBinding(Object _bindingComponent, View _root, int _localFieldCount,
																 RecyclerView recyclerView) {
		super(_bindingComponent, _root, _localFieldCount);
		// Final and non-null, so the fragment can reach the list as soon as the binding exists.
		this.rvAlbum = recyclerView;
	}

	@NonNull
	public static FragmentAlbumBinding inflateView(@NonNull LayoutInflater inflater) {
		// Goes through the component overload, so the root comes back unattached to any parent.
		return inflateView(inflater, DataBindingUtil.getDefaultComponent());
	}

	@NonNull
	public static FragmentAlbumBinding inflateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
																								 boolean attachToRoot) {
		return inflateView(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
	}

	@Deprecated
	@NonNull
	public static FragmentAlbumBinding inflateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
																								 boolean attachToRoot, @Nullable Object component) {
		// With attachToRoot false, the parent only shapes the inflated root's layout params.
		return (FragmentAlbumBinding)ViewDataBinding.inflateInternal(inflater, R.layout.fragment_album, root,
				attachToRoot, component);
	}

	@Deprecated
	@NonNull
	public static FragmentAlbumBinding inflateView(@NonNull LayoutInflater inflater,
																								 @Nullable Object component) {
		return (FragmentAlbumBinding)ViewDataBinding.inflateInternal(inflater, R.layout.fragment_album, null, false,
				component);
	}

	public static FragmentAlbumBinding bindView(@NonNull View view) {
		return bindView(view, DataBindingUtil.getDefaultComponent());
	}

	@Deprecated
	public static FragmentAlbumBinding bindView(@NonNull View view, @Nullable Object component) {
		// The cast holds only when the view is the root of fragment_album, so the library returns
		// a binding of this type.
		return (FragmentAlbumBinding)bind(component, view, R.layout.fragment_album);
	}
}
