/*
 * Declares the field set of the outline control layout: a seek bar, a color list, a soft-effect
 * toggle image and a size label. It also offers static factories that inflate graft_ctl_outline or
 * attach to an existing view of it. Every overload without a component argument fills in
 * DataBindingUtil.getDefaultComponent() and delegates to its counterpart with an explicit
 * component.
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

import com.ralsato.common_ui.autofit.AutoFitTextView;
import com.ralsato.common_ui.seekbar.IndicatorSeekBar;
import com.ralsato.common_ui.selection.SelImageView;
import com.ralsato.graft.R;

public abstract class GraftCtlOutlineBinding extends ViewDataBinding {
    @NonNull
    public final IndicatorSeekBar seekBar;
    @NonNull
    public final RecyclerView colorList;
    @NonNull
    public final SelImageView softButton;
    @NonNull
    public final AutoFitTextView sizeText;
    /**
     * The count is the number of observable fields the concrete subclass watches. The views arrive
     * already cast from the subclass's bindings array.
     */
    public GraftCtlOutlineBinding(Object _bindingComponent, View _root, int _localFieldCount
        , IndicatorSeekBar seekBar
        , RecyclerView colorList
        , SelImageView softButton
        , AutoFitTextView sizeText
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.seekBar = seekBar;
        this.colorList = colorList;
        this.softButton = softButton;
        this.sizeText = sizeText;
    }
    @Deprecated
    public static GraftCtlOutlineBinding bind(@NonNull View view, @Nullable Object component) {
        // Looks up or creates the binding for a view already inflated from graft_ctl_outline. The
        // cast fails if the view came from another layout.
        return (GraftCtlOutlineBinding)bind(component, view, R.layout.graft_ctl_outline);
    }

    @Deprecated
    @NonNull
    public static GraftCtlOutlineBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Passing a null parent with false means the inflated root is not attached anywhere, and
        // the caller must add it to a container.
        return (GraftCtlOutlineBinding)inflateInternal(inflater, R.layout.graft_ctl_outline, null, false, component);
    }

    @NonNull
    public static GraftCtlOutlineBinding inflate(@NonNull LayoutInflater inflater) {
        // Default-component shortcut that ends in the inflateInternal call above.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static GraftCtlOutlineBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static GraftCtlOutlineBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // With attachToRoot true the new view is added to root. With false, root only supplies
        // layout parameters.
        return (GraftCtlOutlineBinding)inflateInternal(inflater, R.layout.graft_ctl_outline, root, attachToRoot, component);
    }
    @NonNull
    public static GraftCtlOutlineBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Default-component shortcut for the parent-aware inflate.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
}
