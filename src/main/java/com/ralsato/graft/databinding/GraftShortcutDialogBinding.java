/*
 * Base type for the shortcut dialog layout binding, holding its RecyclerView and title view as
 * public fields. The static methods either inflate graft_shortcut_dialog or bind a view already
 * inflated from it. Both routes end in ViewDataBinding, with the default binding component used
 * when none is given.
 */
package com.ralsato.graft.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.ralsato.common_ui.selection.SelTextView;
import com.ralsato.graft.R;

public abstract class GraftShortcutDialogBinding extends ViewDataBinding {
    @NonNull
    public final RecyclerView functionShortcutList;
    @NonNull
    public final SelTextView expandTitle;
    /**
     * Called by the concrete binding with views it has already looked up; _localFieldCount tells
     * the base how many observed fields it tracks.
     */
    public GraftShortcutDialogBinding(Object _bindingComponent, View _root,
        int _localFieldCount, RecyclerView functionShortcutList, SelTextView expandTitle) {
        super(_bindingComponent, _root, _localFieldCount);
        this.functionShortcutList = functionShortcutList;
        this.expandTitle = expandTitle;
    }
    @NonNull
    public static GraftShortcutDialogBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent and no attach, the root comes back detached and gets no layout params
        // from any parent.
        return GraftShortcutDialogBinding.inflateWithComponent(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static GraftShortcutDialogBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent, boolean attachToParent) {
        // With a parent, its layout params are applied to the root; attachToParent decides whether
        // the root is also added to it.
        return GraftShortcutDialogBinding.inflateWithParentAndComponent(inflater, parent, attachToParent, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static GraftShortcutDialogBinding inflateWithParentAndComponent(
        @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent,
        @Nullable Object component) {
        // Inflates graft_shortcut_dialog and returns the binding ViewDataBinding builds for it,
        // typed by the generic argument.
        return androidx.databinding.ViewDataBinding.<GraftShortcutDialogBinding>inflateInternal(inflater, R.layout.graft_shortcut_dialog, parent, attachToParent, component);
    }
    @NonNull
    @Deprecated
    public static GraftShortcutDialogBinding inflateWithComponent(@NonNull LayoutInflater inflater,
        @Nullable Object component) {
        return androidx.databinding.ViewDataBinding.<GraftShortcutDialogBinding>inflateInternal(inflater, R.layout.graft_shortcut_dialog, null, false, component);
    }
    /**
     * For a view already inflated from graft_shortcut_dialog; the layout id passed on tells bind
     * which binding to build.
     */
    public static GraftShortcutDialogBinding bind(@NonNull View view) {
        return GraftShortcutDialogBinding.bindWithComponent(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static GraftShortcutDialogBinding bindWithComponent(@NonNull View view,
        @Nullable Object component) {
        return (GraftShortcutDialogBinding)bind(component, view, R.layout.graft_shortcut_dialog);
    }
}
