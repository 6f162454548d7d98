/*
 * Base type for the filter seek bar layout binding, exposing a transform button and four
 * TextSeekBar controls as public fields. The static methods inflate include_filter_seek_bar or
 * bind a view inflated from it. When no binding component is given, they fall back to the default
 * one.
 */
package com.ralsato.graft.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.ralsato.common_ui.TextSeekBar;
import com.ralsato.common_ui.selection.SelImageView;
import com.ralsato.graft.R;

public abstract class IncludeFilterSeekBarBinding extends ViewDataBinding {
    @NonNull
    public final SelImageView transformButton;
    @NonNull
    public final TextSeekBar seekBar1;
    @NonNull
    public final TextSeekBar seekBar2;
    @NonNull
    public final TextSeekBar seekBar3;
    @NonNull
    public final TextSeekBar seekBar4;
    /**
     * The views arrive already looked up by the concrete binding, in this parameter order: the
     * button first, then the four seek bars.
     */
    public IncludeFilterSeekBarBinding(Object _bindingComponent, View _root,
        int _localFieldCount, SelImageView transformButton, TextSeekBar seekBar1,
        TextSeekBar seekBar2, TextSeekBar seekBar3, TextSeekBar seekBar4) {
        super(_bindingComponent, _root, _localFieldCount);
        this.transformButton = transformButton;
        this.seekBar1 = seekBar1;
        this.seekBar2 = seekBar2;
        this.seekBar3 = seekBar3;
        this.seekBar4 = seekBar4;
    }
    @NonNull
    public static IncludeFilterSeekBarBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates without a parent, so the root comes back detached.
        return IncludeFilterSeekBarBinding.inflateWithComponent(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static IncludeFilterSeekBarBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent, boolean attachToParent) {
        // With a parent, its layout params are applied to the root; attachToParent decides whether
        // the root is also added to it.
        return IncludeFilterSeekBarBinding.inflateWithParentAndComponent(inflater, parent, attachToParent, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static IncludeFilterSeekBarBinding inflateWithParentAndComponent(
        @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent,
        @Nullable Object component) {
        // Builds the binding through ViewDataBinding for include_filter_seek_bar with the given
        // component.
        return androidx.databinding.ViewDataBinding.<IncludeFilterSeekBarBinding>inflateInternal(inflater, R.layout.include_filter_seek_bar, parent, attachToParent, component);
    }
    @NonNull
    @Deprecated
    public static IncludeFilterSeekBarBinding inflateWithComponent(@NonNull LayoutInflater inflater,
        @Nullable Object component) {
        return androidx.databinding.ViewDataBinding.<IncludeFilterSeekBarBinding>inflateInternal(inflater, R.layout.include_filter_seek_bar, null, false, component);
    }
    public static IncludeFilterSeekBarBinding bind(@NonNull View view) {
        // Binds a view already inflated from include_filter_seek_bar rather than inflating a new
        // one.
        return IncludeFilterSeekBarBinding.bindWithComponent(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static IncludeFilterSeekBarBinding bindWithComponent(@NonNull View view,
        @Nullable Object component) {
        // The layout id tells bind which binding to build, and the cast assumes the result is this
        // type.
        return (IncludeFilterSeekBarBinding)bind(component, view, R.layout.include_filter_seek_bar);
    }
}
