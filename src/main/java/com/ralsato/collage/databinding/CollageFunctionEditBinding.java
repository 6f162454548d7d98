/*
 * Exposes the views of the collage edit panel, including the nested bottom-bar binding, as public
 * final fields, and offers static factories that inflate or bind the collage_function_edit layout.
 * Each factory without a component argument fills in DataBindingUtil's default component and
 * delegates to the overload that takes one. Every path therefore ends in inflateInternal or the
 * base bind with the same layout id.
 */
package com.ralsato.collage.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.ralsato.collage.R;
import com.ralsato.common_ui.selection.SelTextView;

public abstract class CollageFunctionEditBinding extends ViewDataBinding {

    @NonNull
    public final RelativeLayout relativeLayout;

    @NonNull
    public final CollageFunctionBottomBinding include;

    @NonNull
    public final ConstraintLayout cl;

    @NonNull
    public final SelTextView stvCollageReplace;

    @NonNull
    public final SelTextView stvCollageDelete;

    @NonNull
    public final SelTextView stvCollageAdd;

    public CollageFunctionEditBinding(Object _bindingComponent, View _root, int _localFieldCount,
        ConstraintLayout cl, CollageFunctionBottomBinding include, RelativeLayout relativeLayout,
        SelTextView stvCollageAdd, SelTextView stvCollageDelete, SelTextView stvCollageReplace) {
        super(_bindingComponent, _root, _localFieldCount);
        this.relativeLayout = relativeLayout;
        this.include = include;
        this.cl = cl;
        this.stvCollageReplace = stvCollageReplace;
        this.stvCollageDelete = stvCollageDelete;
        this.stvCollageAdd = stvCollageAdd;
    }

    @NonNull
    public static CollageFunctionEditBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static CollageFunctionEditBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable Object bindingComponent) {
        // Inflates with no parent and attachToRoot false, so the returned root is detached and
        // gets no layout params from a parent.
        return ViewDataBinding.<CollageFunctionEditBinding>inflateInternal(inflater, R.layout.collage_function_edit, null, false, bindingComponent);
    }

    @NonNull
    public static CollageFunctionEditBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static CollageFunctionEditBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // The LayoutInflater uses root for layout params even when attachToRoot is false; when it
        // is true, the inflated view is also added to root.
        return ViewDataBinding.<CollageFunctionEditBinding>inflateInternal(inflater, R.layout.collage_function_edit, root, attachToRoot, bindingComponent);
    }

    public static CollageFunctionEditBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static CollageFunctionEditBinding bind(@NonNull View view,
        @Nullable Object bindingComponent) {
        // With arguments (component, view, layout id), this call resolves to ViewDataBinding's
        // static bind(Object, View, int), not to this class's overload. The view must be the root
        // of a tree inflated from collage_function_edit.
        return (CollageFunctionEditBinding)bind(bindingComponent, view, R.layout.collage_function_edit);
    }
}
