/*
 * Typed access to the views of the paged album activity layout, plus static factories that inflate
 * activity_album_view_pager or attach to a view already inflated from it. It follows the same
 * pattern as the plain album activity binding, but it holds a ViewPager2 and a MagicIndicator
 * where that one holds a list and a title. The overloads without a component parameter substitute
 * DataBindingUtil's default component, and the overloads without a parent inflate detached. The
 * concrete subclass fills the final fields once at construction.
 */
package com.ralsato.album.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.belroro.ads.AdBannerView;
import com.ralsato.album.R;
import com.ralsato.common_ui.magicindicator.MagicIndicator;

public abstract class ActivityAlbumViewPagerBinding extends ViewDataBinding {
	@NonNull
	public final AdBannerView adBanner;
	@NonNull
	public final FrameLayout albumFragment;
	/**
	 * Declared as MagicIndicator, so whatever view the subclass places in this slot must be of
	 * that type or its cast fails when the binding is built.
	 */
	@NonNull
	public final MagicIndicator magicIndicator;
	@NonNull
	public final ImageView ivBack;
	@NonNull
	public final ViewPager2 viewPager;

	/**
	 * The views arrive already located by the subclass. The integer count is handed to
	 * ViewDataBinding unchanged.
	 */
	public ActivityAlbumViewPagerBinding(Object _bindingComponent, View _root, int _localFieldCount,
																					AdBannerView adBanner, FrameLayout albumFragment, MagicIndicator magicIndicator,
																					ImageView ivBack, ViewPager2 viewPager) {
		super(_bindingComponent, _root, _localFieldCount);
		this.adBanner = adBanner;
		this.albumFragment = albumFragment;
		this.magicIndicator = magicIndicator;
		this.ivBack = ivBack;
		this.viewPager = viewPager;
	}

	@NonNull
	public static ActivityAlbumViewPagerBinding inflateView(@NonNull LayoutInflater inflater) {
		// Delegates with no parent and attachToRoot false, through the overload that takes a
		// component.
		return inflateView(inflater, DataBindingUtil.getDefaultComponent());
	}

	@NonNull
	public static ActivityAlbumViewPagerBinding inflateView(@NonNull LayoutInflater inflater,
																													@Nullable ViewGroup root, boolean attachToRoot) {
		return inflateView(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
	}

	@Deprecated
	@NonNull
	public static ActivityAlbumViewPagerBinding inflateView(@NonNull LayoutInflater inflater,
																													@Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
		// If attachToRoot is true, the inflated root is added to the given parent before the
		// binding is returned.
		return (ActivityAlbumViewPagerBinding)ViewDataBinding.inflateInternal(inflater, R.layout.activity_album_view_pager, root, attachToRoot, component);
	}

	@Deprecated
	@NonNull
	public static ActivityAlbumViewPagerBinding inflateView(@NonNull LayoutInflater inflater,
																													@Nullable Object component) {
		return (ActivityAlbumViewPagerBinding)ViewDataBinding.inflateInternal(inflater, R.layout.activity_album_view_pager, null, false, component);
	}

	public static ActivityAlbumViewPagerBinding bindView(@NonNull View view) {
		return bindView(view, DataBindingUtil.getDefaultComponent());
	}

	@Deprecated
	public static ActivityAlbumViewPagerBinding bindView(@NonNull View view, @Nullable Object component) {
		// The cast relies on the library returning the binding registered for
		// activity_album_view_pager, so the view should be that layout's root.
		return (ActivityAlbumViewPagerBinding)bind(component, view, R.layout.activity_album_view_pager);
	}
}
