/*
 * Declares typed view handles and a controller variable for the ctl_manual_cutout layout, which
 * CtlManualCutoutBindingImpl extends and fills in. Callers get an instance through the static
 * inflate or bind helpers. Each helper resolves the layout through ViewDataBinding and casts the
 * result to this type, and setController then hands over the ManualCutoutController.
 */
package com.ralsato.cutout.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.ralsato.common_ui.autofit.AutoFitTextView;
import com.ralsato.common_ui.seekbar.IndicatorSeekBar;
import com.ralsato.cutout.R;
import com.ralsato.cutout.controller.ManualCutoutController;

public abstract class CtlManualCutoutBinding extends androidx.databinding.ViewDataBinding {

    /**
     * Assigned by the implementation's setController, which then notifies BR.controller. It stays
     * null until set, so readers must allow for null.
     */
    @Bindable
    public ManualCutoutController mController;

    /**
     * _localFieldCount is the number of observables the implementation can watch. The views are
     * stored as given, in the order the implementation pulls them from its bindings array.
     */
    public CtlManualCutoutBinding(Object _bindingComponent, View _root, int _localFieldCount
        , View background
        , ImageView btnUndo
        , IndicatorSeekBar isbOptimizeEdge
        , IndicatorSeekBar isbRemoveWhiteEdge
        , IndicatorSeekBar isbStrength
        , ImageView btnRedo
        , AutoFitTextView tvOptimizeEdge
        , TextView tvRwe
        , AutoFitTextView tvStrength
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.background = background;
        this.btnUndo = btnUndo;
        this.isbOptimizeEdge = isbOptimizeEdge;
        this.isbRemoveWhiteEdge = isbRemoveWhiteEdge;
        this.isbStrength = isbStrength;
        this.btnRedo = btnRedo;
        this.tvOptimizeEdge = tvOptimizeEdge;
        this.tvRwe = tvRwe;
        this.tvStrength = tvStrength;
    }


    /**
     * The implementation stores the controller, marks it dirty and schedules a rebind.
     */
    public abstract void setController(@Nullable ManualCutoutController Controller);
    @Nullable
    public ManualCutoutController getController() {
        return mController;
    }

    @NonNull
    public final View background;

    @NonNull
    public final ImageView btnUndo;

    @NonNull
    public final IndicatorSeekBar isbOptimizeEdge;

    @NonNull
    public final IndicatorSeekBar isbRemoveWhiteEdge;

    @NonNull
    public final IndicatorSeekBar isbStrength;

    @NonNull
    public final ImageView btnRedo;

    @NonNull
    public final AutoFitTextView tvOptimizeEdge;

    @NonNull
    public final TextView tvRwe;

    @NonNull
    public final AutoFitTextView tvStrength;

    @NonNull
    public static CtlManualCutoutBinding inflate(@NonNull LayoutInflater inflater) {
        // Uses whatever default component DataBindingUtil holds, which may be null.
        return inflateWithComponent(inflater, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static CtlManualCutoutBinding inflateWithComponent(@NonNull LayoutInflater inflater, @Nullable Object databindingComponent) {
        // Inflates detached, with a null parent and attachToRoot false, so the caller must add the
        // root view to a hierarchy itself.
        return (CtlManualCutoutBinding)ViewDataBinding.inflateInternal(inflater, com.ralsato.cutout.R.layout.ctl_manual_cutout, null, false, databindingComponent);
    }
    @NonNull
    public static CtlManualCutoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflateWithComponent(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static CtlManualCutoutBinding inflateWithComponent(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object databindingComponent) {
        // With attachToRoot true the inflated layout is added to root. With false, root only
        // supplies layout parameters.
        return (CtlManualCutoutBinding)ViewDataBinding.inflateInternal(inflater, R.layout.ctl_manual_cutout, root, attachToRoot, databindingComponent);
    }
    public static CtlManualCutoutBinding bind(@NonNull View view) {
        // Attaches a binding to a view already inflated from ctl_manual_cutout instead of
        // inflating a new one.
        return bindWithComponent(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static CtlManualCutoutBinding bindWithComponent(@NonNull View view, @Nullable Object databindingComponent) {
        return (CtlManualCutoutBinding)bind(databindingComponent, view, com.ralsato.cutout.R.layout.ctl_manual_cutout);
    }
}
