/*
 * Holds typed references to the views of the album activity layout, plus static factories that
 * either inflate that layout or attach a binding to a view already inflated from it. Every factory
 * ends in the data binding library's inflateInternal or bind, using R.layout.activity_album and
 * the default binding component when none is passed. The concrete subclass supplies the five view
 * fields through the constructor, and because they are final they stay fixed for the life of the
 * binding.
 */
package com.ralsato.album.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.belroro.ads.AdBannerView;
import com.ralsato.album.R;

public abstract class ActivityAlbumBinding extends ViewDataBinding {
	@NonNull
	public final AdBannerView adBanner;
	@NonNull
	public final FrameLayout albumFragment;
	@NonNull
	public final ImageView ivBack;
	@NonNull
	public final RecyclerView imageList;
	@NonNull
	public final TextView title;

	/**
	 * Subclasses pass in views they have already located. _localFieldCount goes to ViewDataBinding
	 * as the number of observable fields this binding tracks.
	 */
	public ActivityAlbumBinding(Object _bindingComponent, View _root, int _localFieldCount, AdBannerView adBanner,
																 FrameLayout albumFragment, ImageView ivBack, RecyclerView imageList, TextView title) {
		super(_bindingComponent, _root, _localFieldCount);
		this.adBanner = adBanner;
		this.albumFragment = albumFragment;
		this.ivBack = ivBack;
		this.imageList = imageList;
		this.title = title;
	}

	@NonNull
	public static ActivityAlbumBinding inflateView(@NonNull LayoutInflater inflater) {
		// Goes through the component-taking overload, so the layout is inflated with no parent and
		// is not attached to one.
		return inflateView(inflater, DataBindingUtil.getDefaultComponent());
	}

	@NonNull
	public static ActivityAlbumBinding inflateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
																								 boolean attachToRoot) {
		return inflateView(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
	}

	@Deprecated
	@NonNull
	public static ActivityAlbumBinding inflateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
																								 boolean attachToRoot, @Nullable Object component) {
		// When a root is given without attaching, the library uses it only to build layout params
		// for the inflated root.
		return (ActivityAlbumBinding)ViewDataBinding.inflateInternal(inflater, R.layout.activity_album, root,
				attachToRoot, component);
	}

	@Deprecated
	@NonNull
	public static ActivityAlbumBinding inflateView(@NonNull LayoutInflater inflater,
																								 @Nullable Object component) {
		return (ActivityAlbumBinding)ViewDataBinding.inflateInternal(inflater, R.layout.activity_album, null, false,
				component);
	}

	public static ActivityAlbumBinding bindView(@NonNull View view) {
		return bindView(view, DataBindingUtil.getDefaultComponent());
	}

	@Deprecated
	public static ActivityAlbumBinding bindView(@NonNull View view, @Nullable Object component) {
		// The cast relies on the library handing back the binding registered for activity_album,
		// so the view passed in must be the root of that layout.
		return (ActivityAlbumBinding)bind(component, view, R.layout.activity_album);
	}
}
