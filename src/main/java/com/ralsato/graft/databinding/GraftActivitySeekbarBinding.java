/*
 * Declares the binding for the graft_activity_seekbar layout, exposing its IndicatorSeekBar as a
 * field. Static factories either inflate that layout or bind a view already inflated from it. The
 * shorter overloads supply DataBindingUtil's default component and forward to the deprecated ones,
 * which call inflateInternal or bind with the layout id and cast the result.
 */
package com.ralsato.graft.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.ralsato.common_ui.seekbar.IndicatorSeekBar;
import com.ralsato.graft.R;

public abstract class GraftActivitySeekbarBinding extends ViewDataBinding {
    @NonNull
    public final IndicatorSeekBar seekBar;

    public GraftActivitySeekbarBinding(Object _bindingComponent, View _root, int _localFieldCount
        , IndicatorSeekBar seekBar
        ) {
        // _localFieldCount sets how many observer slots the subclass may register.
        super(_bindingComponent, _root, _localFieldCount);
        this.seekBar = seekBar;
    }
    /**
     * Inflates with no parent, so the root's layout attributes are not resolved against any
     * container.
     */
    @NonNull
    public static GraftActivitySeekbarBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    /**
     * With attachToRoot true the new view is added to root; with false, root only supplies layout
     * parameters.
     */
    @NonNull
    public static GraftActivitySeekbarBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static GraftActivitySeekbarBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        return (GraftActivitySeekbarBinding) androidx.databinding.ViewDataBinding.inflateInternal(inflater, R.layout.graft_activity_seekbar, root, attachToRoot, bindingComponent);
    }
    @Deprecated
    @NonNull
    public static GraftActivitySeekbarBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable Object bindingComponent) {
        return (GraftActivitySeekbarBinding)androidx.databinding.ViewDataBinding.inflateInternal(inflater, R.layout.graft_activity_seekbar, null, false, bindingComponent);
    }
    /**
     * The view is expected to be the root of an inflated graft_activity_seekbar layout.
     */
    public static GraftActivitySeekbarBinding bind(@NonNull android.view.View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static GraftActivitySeekbarBinding bind(@NonNull android.view.View view, @Nullable Object bindingComponent) {
        return (GraftActivitySeekbarBinding)bind(bindingComponent, view, R.layout.graft_activity_seekbar);
    }
}
