/*
 * Exposes the cancel icon and message text of the multiple-choice bubble layout, plus static
 * factories that inflate bubble_multiple_choice or bind to an existing view of it. The factories
 * with fewer parameters delegate to the fuller ones, substituting the default binding component
 * and, where no parent is given, inflating detached.
 */
package com.ralsato.album.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.ralsato.album.R;

public abstract class BubbleMultipleChoiceBinding extends ViewDataBinding {
	@NonNull
	public final ImageView cancelIcon;
	@NonNull
	public final TextView messageText;

	/**
	 * The subclass supplies the two views already located in the inflated layout. The count is
	 * handed straight to ViewDataBinding.
	 */
	public BubbleMultipleChoiceBinding(Object _bindingComponent, View _root, int _localFieldCount,
																				ImageView cancelIcon, TextView messageText) {
		super(_bindingComponent, _root, _localFieldCount);
		this.cancelIcon = cancelIcon;
		this.messageText = messageText;
	}

	@NonNull
	public static BubbleMultipleChoiceBinding inflateView(@NonNull LayoutInflater inflater) {
		// Inflates without a parent, so the caller is responsible for adding the root to a view
		// hierarchy.
		return inflateView(inflater, DataBindingUtil.getDefaultComponent());
	}

	@NonNull
	public static BubbleMultipleChoiceBinding inflateView(@NonNull LayoutInflater inflater,
																												@Nullable ViewGroup root, boolean attachToRoot) {
		return inflateView(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
	}

	@Deprecated
	@NonNull
	public static BubbleMultipleChoiceBinding inflateView(@NonNull LayoutInflater inflater,
																												@Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
		// Whether the root joins the given parent depends on attachToRoot. When the parent is
		// null, nothing is attached.
		return (BubbleMultipleChoiceBinding)ViewDataBinding.inflateInternal(inflater, R.layout.bubble_multiple_choice, root, attachToRoot, component);
	}

	@Deprecated
	@NonNull
	public static BubbleMultipleChoiceBinding inflateView(@NonNull LayoutInflater inflater,
																												@Nullable Object component) {
		return (BubbleMultipleChoiceBinding)ViewDataBinding.inflateInternal(inflater, R.layout.bubble_multiple_choice, null, false, component);
	}

	public static BubbleMultipleChoiceBinding bindView(@NonNull View view) {
		return bindView(view, DataBindingUtil.getDefaultComponent());
	}

	@Deprecated
	public static BubbleMultipleChoiceBinding bindView(@NonNull View view, @Nullable Object component) {
		// The view must come from bubble_multiple_choice for the returned binding to be of this
		// type and for the cast to hold.
		return (BubbleMultipleChoiceBinding)bind(component, view, R.layout.bubble_multiple_choice);
	}
}
