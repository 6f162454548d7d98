/*
 * Holds final references to the views of the ctl_ai_cutout layout, plus a bindable
 * AiCutoutPresenter held in mModel. Static factories inflate or bind that layout. Overloads
 * without a component pass DataBindingUtil.getDefaultComponent() and delegate to the four-argument
 * inflate or the two-argument bind. The abstract setModel leaves storing the model and scheduling
 * a rebind to the subclass, and getModel reads the field back.
 */
package com.ralsato.common_ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.ralsato.common_ui.R;
import com.ralsato.common_ui.imageSeparation.AiCutoutPresenter;
import com.ralsato.common_ui.seekbar.IndicatorSeekBar;
import com.ralsato.common_ui.selection.SelTextView;

public abstract class CtlAiCutoutBinding extends ViewDataBinding {
    @NonNull
    public final Group effectGroup;
    @NonNull
    public final ImageView previewImage;
    @NonNull
    public final IndicatorSeekBar refineEdgeSeekBar;
    @NonNull
    public final IndicatorSeekBar removeWhiteEdgeSeekBar;
    @NonNull
    public final TextView strengthText;
    @NonNull
    public final TextView whiteEdgeText;
    @NonNull
    public final RecyclerView splitList;
    @NonNull
    public final SelTextView classificationEffectText;
    @NonNull
    public final SelTextView generalEffectText;
    @NonNull
    public final SelTextView manualText;
    @Bindable
    public AiCutoutPresenter mModel;

    /**
     * Each view argument is stored once in its final field. The subclass passes the views from its
     * bindings array in exactly this parameter order, so the order here and there must stay in
     * step.
     */
    public CtlAiCutoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
            Group effectGroup, ImageView previewImage, IndicatorSeekBar refineEdgeSeekBar,
            IndicatorSeekBar removeWhiteEdgeSeekBar, TextView strengthText, TextView whiteEdgeText,
            RecyclerView splitList, SelTextView classificationEffectText,
            SelTextView generalEffectText, SelTextView manualText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.effectGroup = effectGroup;
        this.previewImage = previewImage;
        this.refineEdgeSeekBar = refineEdgeSeekBar;
        this.removeWhiteEdgeSeekBar = removeWhiteEdgeSeekBar;
        this.strengthText = strengthText;
        this.whiteEdgeText = whiteEdgeText;
        this.splitList = splitList;
        this.classificationEffectText = classificationEffectText;
        this.generalEffectText = generalEffectText;
        this.manualText = manualText;
    }

    @NonNull
    public static CtlAiCutoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static CtlAiCutoutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object bindingComponent) {
        // A null root and attachToRoot false give back a detached view.
        return inflate(inflater, null, false, bindingComponent);
    }

    @NonNull
    public static CtlAiCutoutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static CtlAiCutoutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot,
            @Nullable Object bindingComponent) {
        // inflateInternal inflates R.layout.ctl_ai_cutout and returns its binding, typed by the
        // explicit generic argument.
        return ViewDataBinding.<CtlAiCutoutBinding>inflateInternal(inflater, R.layout.ctl_ai_cutout, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static CtlAiCutoutBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static CtlAiCutoutBinding bind(@NonNull View view,
            @Nullable Object bindingComponent) {
        // The cast holds only when the view was inflated from R.layout.ctl_ai_cutout.
        return (CtlAiCutoutBinding)bind(bindingComponent, view, R.layout.ctl_ai_cutout);
    }

    /**
     * Implementations store the model and schedule a rebind, so the views update after the model
     * changes.
     */
    public abstract void setModel(@Nullable AiCutoutPresenter model);

    @Nullable
    public AiCutoutPresenter getModel() {
        // Returns the last model passed to setModel, or null if none has been set.
        return mModel;
    }
}
