/*
 * Exposes the dialog_item layout's three views through final fields: a divider and two
 * AutoFitTextView instances. Static factories inflate or bind the layout. Overloads without a
 * component pass DataBindingUtil.getDefaultComponent() and delegate to the four-argument inflate
 * or the two-argument bind.
 */
package com.ralsato.common_ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.ralsato.common_ui.R;
import com.ralsato.common_ui.autofit.AutoFitTextView;

public abstract class DialogItemBinding extends ViewDataBinding {
    /**
     * Typed as a plain View, so only base View methods apply.
     */
    @NonNull
    public final View splitLine;
    @NonNull
    public final AutoFitTextView tvItemText;
    @NonNull
    public final AutoFitTextView tvRight;

    /**
     * The constructor order is splitLine, tvItemText, tvRight. The implementation must
     * pass its bindings[] entries in the same order.
     */
    public DialogItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
            View splitLine, AutoFitTextView tvItemText, AutoFitTextView tvRight) {
        super(_bindingComponent, _root, _localFieldCount);
        this.splitLine = splitLine;
        this.tvItemText = tvItemText;
        this.tvRight = tvRight;
    }

    @NonNull
    public static DialogItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static DialogItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object bindingComponent) {
        // A null root and attachToRoot false give back a detached view.
        return inflate(inflater, null, false, bindingComponent);
    }

    @NonNull
    public static DialogItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static DialogItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot,
            @Nullable Object bindingComponent) {
        // inflateInternal inflates R.layout.dialog_item and returns its binding, typed by the
        // explicit generic argument.
        return ViewDataBinding.<DialogItemBinding>inflateInternal(inflater, R.layout.dialog_item, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static DialogItemBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static DialogItemBinding bind(@NonNull View view,
            @Nullable Object bindingComponent) {
        // The cast holds only when the view was inflated from R.layout.dialog_item.
        return (DialogItemBinding)bind(bindingComponent, view, R.layout.dialog_item);
    }
}
