/*
 * Declares the toning panel's recycler view and seek bar, along with static helpers that inflate
 * R.layout.graft_ctl_toning or bind an existing view of it. It declares no bindable variables and
 * no setters, so the views are reached only through its two public final fields. Each
 * non-deprecated helper adds the default binding component and delegates to a deprecated overload.
 */
package com.ralsato.graft.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.ralsato.common_ui.simple.SimpleSeekBar;
import com.ralsato.graft.R;

public abstract class GraftCtlToningBinding extends ViewDataBinding {
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final SimpleSeekBar seekBar;

    public GraftCtlToningBinding(Object _bindingComponent, View _root, int _localFieldCount
        , androidx.recyclerview.widget.RecyclerView recyclerView
        , com.ralsato.common_ui.simple.SimpleSeekBar seekBar
        ) {
        // Only stores the two views; the local field count goes unchanged to the superclass.
        super(_bindingComponent, _root, _localFieldCount);
        this.recyclerView = recyclerView;
        this.seekBar = seekBar;
    }
    @NonNull
    public static GraftCtlToningBinding inflateLayout(@NonNull LayoutInflater inflater) {
        // Adds the default component; the deprecated two-argument overload then inflates with no
        // parent and attachToRoot set to false.
        return inflateLayout(inflater, DataBindingUtil.getDefaultComponent());
    }
    //util binding functions
    @NonNull
    public static GraftCtlToningBinding inflateLayout(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflateLayout(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static GraftCtlToningBinding inflateLayout(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // inflateInternal inflates the toning layout, adds it to root only when attachToRoot is
        // true, and returns its binding.
        return ViewDataBinding.<GraftCtlToningBinding>inflateInternal(inflater, R.layout.graft_ctl_toning, root, attachToRoot, bindingComponent);
    }
    @Deprecated
    @NonNull
    public static GraftCtlToningBinding inflateLayout(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        return ViewDataBinding.<GraftCtlToningBinding>inflateInternal(inflater, R.layout.graft_ctl_toning, null, false, bindingComponent);
    }
    public static GraftCtlToningBinding bindView(@NonNull View view) {
        return bindView(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static GraftCtlToningBinding bindView(@NonNull View view, @Nullable Object bindingComponent) {
        // The cast assumes the view is the root of the toning layout.
        return (GraftCtlToningBinding)bind(bindingComponent, view, R.layout.graft_ctl_toning);
    }
}
