/*
 * Declares the field set of the shadow control layout: two recycler lists, a constraint Group for
 * the offset controls, three indicator seek bars and two labels. Its static bind and inflate
 * factories resolve graft_ctl_shadow. Every overload without a component argument passes
 * DataBindingUtil.getDefaultComponent() to the matching overload that takes one.
 */
package com.ralsato.graft.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.ralsato.common_ui.seekbar.IndicatorSeekBar;
import com.ralsato.graft.R;

public abstract class GraftCtlShadowBinding extends ViewDataBinding {
    @NonNull
    public final RecyclerView controllerList;
    @NonNull
    public final Group offsetGroup;
    @NonNull
    public final IndicatorSeekBar distanceBar;
    @NonNull
    public final IndicatorSeekBar directionBar;
    @NonNull
    public final IndicatorSeekBar commonBar;
    @NonNull
    public final RecyclerView colorList;
    @NonNull
    public final TextView firstLabel;
    @NonNull
    public final TextView secondLabel;
    /**
     * Each view parameter is assigned to the final field of the same name. The subclass decides
     * which bindings slot feeds which parameter.
     */
    public GraftCtlShadowBinding(Object _bindingComponent, View _root, int _localFieldCount
        , RecyclerView controllerList
        , Group offsetGroup
        , IndicatorSeekBar distanceBar
        , IndicatorSeekBar directionBar
        , IndicatorSeekBar commonBar
        , RecyclerView colorList
        , TextView firstLabel
        , TextView secondLabel
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.controllerList = controllerList;
        this.offsetGroup = offsetGroup;
        this.distanceBar = distanceBar;
        this.directionBar = directionBar;
        this.commonBar = commonBar;
        this.colorList = colorList;
        this.firstLabel = firstLabel;
        this.secondLabel = secondLabel;
    }
    @Deprecated
    public static GraftCtlShadowBinding bind(@NonNull View view, @Nullable Object component) {
        // Looks up or creates the binding for a view already inflated from graft_ctl_shadow. The
        // cast fails for a view of another layout.
        return (GraftCtlShadowBinding)bind(component, view, R.layout.graft_ctl_shadow);
    }

    @Deprecated
    @NonNull
    public static GraftCtlShadowBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Inflates with no parent and no attachment. The caller adds the root to a container.
        return (GraftCtlShadowBinding)inflateInternal(inflater, R.layout.graft_ctl_shadow, null, false, component);
    }

    @NonNull
    public static GraftCtlShadowBinding inflate(@NonNull LayoutInflater inflater) {
        // Default-component shortcut for the detached inflate.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static GraftCtlShadowBinding bind(@NonNull View view) {
        // Default-component shortcut for bind.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static GraftCtlShadowBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // With attachToRoot true the view joins root. Otherwise root only provides layout
        // parameters.
        return (GraftCtlShadowBinding)inflateInternal(inflater, R.layout.graft_ctl_shadow, root, attachToRoot, component);
    }
    @NonNull
    public static GraftCtlShadowBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Default-component shortcut for the parent-aware inflate.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
}
