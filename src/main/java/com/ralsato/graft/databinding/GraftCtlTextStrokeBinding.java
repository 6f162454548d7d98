/*
 * Declares the stroke panel's recycler view, switch and seek bar, plus two bindable variables: the
 * delegate observer and a stroke controller, whose setters a subclass supplies. Static helpers
 * inflate R.layout.graft_ctl_text_stroke or bind an existing view of it. Each non-deprecated
 * overload fills in the default binding component and delegates to a deprecated one.
 */
package com.ralsato.graft.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.ralsato.common_ui.TextSeekBar;
import com.ralsato.graft.R;

public abstract class GraftCtlTextStrokeBinding extends ViewDataBinding {
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final SwitchCompat switchView;
    @NonNull
    public final TextSeekBar strokeSeekBar;
    // variables
    @Bindable
    public com.ralsato.graft.controller.text.TextController.DelegateObserver mDelegateObserver;
    @Bindable
    public com.ralsato.graft.controller.text.TextStrokeController mStrokeController;

    /**
     * The views arrive already mapped and cast; the constructor only stores them.
     */
    public GraftCtlTextStrokeBinding(Object _bindingComponent, View _root, int _localFieldCount
        , androidx.recyclerview.widget.RecyclerView recyclerView
        , androidx.appcompat.widget.SwitchCompat switchView
        , com.ralsato.common_ui.TextSeekBar strokeSeekBar
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.recyclerView = recyclerView;
        this.switchView = switchView;
        this.strokeSeekBar = strokeSeekBar;
    }
    //getters and abstract setters
    public abstract void setStrokeController(@Nullable com.ralsato.graft.controller.text.TextStrokeController StrokeController);
    @Nullable
    public com.ralsato.graft.controller.text.TextController.DelegateObserver getDelegateObserver() {
        return mDelegateObserver;
    }
    @Nullable
    public com.ralsato.graft.controller.text.TextStrokeController getStrokeController() {
        return mStrokeController;
    }
    @NonNull
    public static GraftCtlTextStrokeBinding inflateLayout(@NonNull LayoutInflater inflater) {
        // Delegates to the two-argument overload, which inflates with no parent and attachToRoot
        // set to false.
        return inflateLayout(inflater, DataBindingUtil.getDefaultComponent());
    }
    //util binding functions
    @NonNull
    public static GraftCtlTextStrokeBinding inflateLayout(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflateLayout(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static GraftCtlTextStrokeBinding inflateLayout(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // attachToRoot only matters with a non-null root; with null, the layout comes back
        // unattached.
        return ViewDataBinding.<GraftCtlTextStrokeBinding>inflateInternal(inflater, R.layout.graft_ctl_text_stroke, root, attachToRoot, bindingComponent);
    }
    @Deprecated
    @NonNull
    public static GraftCtlTextStrokeBinding inflateLayout(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        return ViewDataBinding.<GraftCtlTextStrokeBinding>inflateInternal(inflater, R.layout.graft_ctl_text_stroke, null, false, bindingComponent);
    }
    public static GraftCtlTextStrokeBinding bindView(@NonNull View view) {
        return bindView(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static GraftCtlTextStrokeBinding bindView(@NonNull View view, @Nullable Object bindingComponent) {
        // bind resolves the binding against the stroke layout id, and the cast expects the view to
        // belong to that layout.
        return (GraftCtlTextStrokeBinding)bind(bindingComponent, view, R.layout.graft_ctl_text_stroke);
    }
    public abstract void setDelegateObserver(@Nullable com.ralsato.graft.controller.text.TextController.DelegateObserver DelegateObserver);
}
