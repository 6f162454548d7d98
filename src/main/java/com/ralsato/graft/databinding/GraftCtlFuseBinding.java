/*
 * Holds the views of the fuse control layout: three seek bars, four text labels and a text switch.
 * The inflate overloads go through ViewDataBinding.inflateInternal with R.layout.graft_ctl_fuse.
 * The bind overloads go through the base bind with the same layout and use
 * DataBindingUtil.getDefaultComponent() when no component is given. Results are cast to this
 * abstract type, whose concrete subclass passes the views in through the constructor.
 */
package com.ralsato.graft.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.ralsato.common_ui.seekbar.IndicatorSeekBar;
import com.ralsato.common_ui.switchbtn.TextSwitch;
import com.ralsato.graft.R;

public abstract class GraftCtlFuseBinding extends ViewDataBinding {
    @NonNull
    public final IndicatorSeekBar isbGraftFuseEdge;
    @NonNull
    public final IndicatorSeekBar isbGraftFuseExposure;
    @NonNull
    public final IndicatorSeekBar isbGraftFuseTone;
    @NonNull
    public final TextView label2;
    @NonNull
    public final TextView label3;
    @NonNull
    public final TextView label4;
    @NonNull
    public final TextView fuseLabel;
    @NonNull
    public final TextSwitch twFuseIfApply;
    /**
     * Stores each view as given; _localFieldCount goes to the base class as the number of
     * observable slots.
     */
    public GraftCtlFuseBinding(Object _bindingComponent, View _root, int _localFieldCount
            , IndicatorSeekBar isbGraftFuseEdge, IndicatorSeekBar isbGraftFuseExposure
            , IndicatorSeekBar isbGraftFuseTone, TextView label2, TextView label3, TextView label4
            , TextView fuseLabel, TextSwitch twFuseIfApply
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.isbGraftFuseEdge = isbGraftFuseEdge;
        this.isbGraftFuseExposure = isbGraftFuseExposure;
        this.isbGraftFuseTone = isbGraftFuseTone;
        this.label2 = label2;
        this.label3 = label3;
        this.label4 = label4;
        this.fuseLabel = fuseLabel;
        this.twFuseIfApply = twFuseIfApply;
    }

    @NonNull
    public static GraftCtlFuseBinding inflate(@NonNull LayoutInflater inflater) {
        // Uses the default component and resolves to the overload below.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static GraftCtlFuseBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object bindingComponent) {
        // A null parent and false inflate the layout detached from any view group.
        return (GraftCtlFuseBinding)ViewDataBinding.inflateInternal(inflater, R.layout.graft_ctl_fuse, null, false, bindingComponent);
    }

    @NonNull
    public static GraftCtlFuseBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static GraftCtlFuseBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // root serves as the parent, and attachToRoot decides whether the layout is added to it.
        return (GraftCtlFuseBinding)ViewDataBinding.inflateInternal(inflater, R.layout.graft_ctl_fuse, root, attachToRoot, bindingComponent);
    }

    public static GraftCtlFuseBinding bind(@NonNull View view) {
        // Binds an already inflated graft_ctl_fuse view using the default component.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static GraftCtlFuseBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
        // The base bind result is cast to this type.
        return (GraftCtlFuseBinding)bind(bindingComponent, view, R.layout.graft_ctl_fuse);
    }

}
