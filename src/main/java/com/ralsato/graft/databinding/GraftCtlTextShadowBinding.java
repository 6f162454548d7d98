/*
 * Declares the shadow panel's views and its two bindable variables, along with the static entry
 * points that inflate or bind the shadow layout. The views arrive at construction and are exposed
 * as final fields. The variables live in public fields, and their setters are left abstract for a
 * subclass. Every non-deprecated inflate and bind overload fills in the default binding component
 * and hands off to a deprecated variant that takes an explicit component.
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

public abstract class GraftCtlTextShadowBinding extends ViewDataBinding {
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final TextSeekBar seekBarFirst;
    @NonNull
    public final TextSeekBar seekBarSecond;
    @NonNull
    public final TextSeekBar seekBarThird;
    @NonNull
    public final SwitchCompat switchView;
    // variables
    @Bindable
    public com.ralsato.graft.controller.text.TextController.DelegateObserver mDelegateObserver;
    @Bindable
    public com.ralsato.graft.controller.text.TextShadowController mShadowController;

    /**
     * _localFieldCount goes unchanged to the superclass and sets how many observable slots a
     * subclass can register.
     */
    public GraftCtlTextShadowBinding(Object _bindingComponent, View _root, int _localFieldCount
        , RecyclerView recyclerView
        , TextSeekBar seekBarFirst
        , TextSeekBar seekBarSecond
        , TextSeekBar seekBarThird
        , SwitchCompat switchView
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.recyclerView = recyclerView;
        this.seekBarFirst = seekBarFirst;
        this.seekBarSecond = seekBarSecond;
        this.seekBarThird = seekBarThird;
        this.switchView = switchView;
    }
    //getters and abstract setters
    public abstract void setShadowController(@Nullable com.ralsato.graft.controller.text.TextShadowController ShadowController);
    @Nullable
    public com.ralsato.graft.controller.text.TextController.DelegateObserver getDelegateObserver() {
        return mDelegateObserver;
    }
    @Nullable
    public com.ralsato.graft.controller.text.TextShadowController getShadowController() {
        return mShadowController;
    }
    @NonNull
    public static GraftCtlTextShadowBinding inflateLayout(@NonNull LayoutInflater inflater) {
        // The two-argument overload it calls inflates with no parent, passing null and false.
        return inflateLayout(inflater, DataBindingUtil.getDefaultComponent());
    }
    //util binding functions
    @NonNull
    public static GraftCtlTextShadowBinding inflateLayout(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
        boolean attachToRoot) {
        return inflateLayout(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static GraftCtlTextShadowBinding inflateLayout(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
        boolean attachToRoot, @Nullable Object bindingComponent) {
        // inflateInternal inflates R.layout.graft_ctl_text_shadow and returns the binding for its
        // root. attachToRoot decides whether that root is added to the given parent.
        return ViewDataBinding.<GraftCtlTextShadowBinding>inflateInternal(inflater, R.layout.graft_ctl_text_shadow, root,
            attachToRoot, bindingComponent);
    }
    @Deprecated
    @NonNull
    public static GraftCtlTextShadowBinding inflateLayout(@NonNull LayoutInflater inflater,
        @Nullable Object bindingComponent) {
        return ViewDataBinding.<GraftCtlTextShadowBinding>inflateInternal(inflater, R.layout.graft_ctl_text_shadow, null, false, bindingComponent);
    }
    public static GraftCtlTextShadowBinding bindView(@NonNull View view) {
        return bindView(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static GraftCtlTextShadowBinding bindView(@NonNull View view,
        @Nullable Object bindingComponent) {
        // The cast expects the view to come from the shadow layout, since bind resolves the
        // binding by that layout id.
        return (GraftCtlTextShadowBinding)bind(bindingComponent, view, R.layout.graft_ctl_text_shadow);
    }
    public abstract void setDelegateObserver(@Nullable com.ralsato.graft.controller.text.TextController.DelegateObserver DelegateObserver);
}
