/*
 * Holds the views of the filter control layout and creates or attaches that layout through the
 * data binding library. Each inflate overload resolves to ViewDataBinding.inflateInternal with
 * R.layout.graft_ctl_filter, and each bind overload resolves to the base bind with the same
 * layout. The overloads that take no component pass DataBindingUtil.getDefaultComponent(). The
 * concrete subclass supplies the view references through the constructor.
 */
package com.ralsato.graft.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.ralsato.common_ui.magicindicator.MagicIndicator;
import com.ralsato.common_ui.rangeseekbar.TextRangeSeekbar;
import com.ralsato.graft.R;

public abstract class GraftCtlFilterBinding extends ViewDataBinding {
    @NonNull
    public final LinearLayout filterRangeLayout;
    @NonNull
    public final MagicIndicator magicIndicator;
    @NonNull
    public final TextRangeSeekbar sbVal1;
    @NonNull
    public final TextRangeSeekbar sbVal2;
    @NonNull
    public final TextRangeSeekbar sbVal3;
    @NonNull
    public final TextRangeSeekbar sbVal4;
    @NonNull
    public final ViewPager vpFilter;
    /**
     * _localFieldCount is the number of observable slots the subclass registers with the base
     * class; the view arguments are stored exactly as given.
     */
    public GraftCtlFilterBinding(Object _bindingComponent, View _root, int _localFieldCount
        , LinearLayout filterRangeLayout
        , MagicIndicator magicIndicator
        , TextRangeSeekbar sbVal1
        , TextRangeSeekbar sbVal2
        , TextRangeSeekbar sbVal3
        , TextRangeSeekbar sbVal4
        , ViewPager vpFilter
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.filterRangeLayout = filterRangeLayout;
        this.magicIndicator = magicIndicator;
        this.sbVal1 = sbVal1;
        this.sbVal2 = sbVal2;
        this.sbVal3 = sbVal3;
        this.sbVal4 = sbVal4;
        this.vpFilter = vpFilter;
    }

    @NonNull
    public static GraftCtlFilterBinding inflate(@NonNull LayoutInflater inflater) {
        // Fills in the default component and resolves to the overload below.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static GraftCtlFilterBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object bindingComponent) {
        // A null parent and false mean the layout is inflated with no parent and is not attached
        // to any view group.
        return (GraftCtlFilterBinding)ViewDataBinding.inflateInternal(inflater, R.layout.graft_ctl_filter, null, false, bindingComponent);
    }

    @NonNull
    public static GraftCtlFilterBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static GraftCtlFilterBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // root is used as the parent, and attachToRoot decides whether the inflated layout is
        // added to it.
        return (GraftCtlFilterBinding)ViewDataBinding.inflateInternal(inflater, R.layout.graft_ctl_filter, root, attachToRoot, bindingComponent);
    }

    public static GraftCtlFilterBinding bind(@NonNull View view) {
        // Uses the default component set through DataBindingUtil.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static GraftCtlFilterBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
        // Binds a view already inflated from graft_ctl_filter and casts the base result to this
        // type.
        return (GraftCtlFilterBinding)bind(bindingComponent, view, R.layout.graft_ctl_filter);
    }

}
