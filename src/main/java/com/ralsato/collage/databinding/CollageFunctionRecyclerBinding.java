/*
 * Exposes the included bottom-bar binding and the RecyclerView of the collage_function_recycler
 * layout as fields, with static factories that inflate or bind that layout. Overloads without a
 * component fill in DataBindingUtil's default component and delegate, so every path reaches
 * inflateInternal or the base bind with this layout id.
 */
package com.ralsato.collage.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.ralsato.collage.R;

public abstract class CollageFunctionRecyclerBinding extends ViewDataBinding {

    @NonNull
    public final CollageFunctionBottomBinding include;

    @NonNull
    public final RecyclerView rvCollageResultLayouts;

    public CollageFunctionRecyclerBinding(Object _bindingComponent, View _root,
        int _localFieldCount, CollageFunctionBottomBinding include,
        RecyclerView rvCollageResultLayouts) {
        super(_bindingComponent, _root, _localFieldCount);
        this.include = include;
        this.rvCollageResultLayouts = rvCollageResultLayouts;
    }

    @NonNull
    public static CollageFunctionRecyclerBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static CollageFunctionRecyclerBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable Object bindingComponent) {
        // Inflates with no parent and attachToRoot false, so the returned root is detached and has
        // no parent layout params.
        return ViewDataBinding.<CollageFunctionRecyclerBinding>inflateInternal(inflater, R.layout.collage_function_recycler, null, false, bindingComponent);
    }

    @NonNull
    public static CollageFunctionRecyclerBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static CollageFunctionRecyclerBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        return ViewDataBinding.<CollageFunctionRecyclerBinding>inflateInternal(inflater, R.layout.collage_function_recycler, root, attachToRoot, bindingComponent);
    }

    public static CollageFunctionRecyclerBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static CollageFunctionRecyclerBinding bind(@NonNull View view,
        @Nullable Object bindingComponent) {
        // This call resolves to ViewDataBinding's static bind(Object, View, int) because of its
        // argument types. The view must be the root of a tree inflated from
        // collage_function_recycler.
        return (CollageFunctionRecyclerBinding)bind(bindingComponent, view, R.layout.collage_function_recycler);
    }
}
