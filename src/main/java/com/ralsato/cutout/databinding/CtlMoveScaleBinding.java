/*
 * Declares typed handles for the views of the ctl_move_scale layout and a MoveScaleController
 * variable, together with static inflate and bind helpers. Being abstract, it needs a subclass to
 * supply the views through its constructor and to implement setController. The inflate helpers
 * pass a null parent with attachToRoot false unless the caller gives a root. Every helper casts
 * the library's result to this type.
 */
package com.ralsato.cutout.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.ralsato.common_ui.seekbar.IndicatorSeekBar;
import com.ralsato.common_ui.selection.SelImageView;
import com.ralsato.cutout.R;
import com.ralsato.cutout.controller.MoveScaleController;

public abstract class CtlMoveScaleBinding extends androidx.databinding.ViewDataBinding {

    @Bindable
    public MoveScaleController mController;

    /**
     * Stores all eighteen views as given, with no checks, so the order of arguments must match the
     * field each view belongs in.
     */
    public CtlMoveScaleBinding(Object _bindingComponent, View _root, int _localFieldCount
        , IndicatorSeekBar isbIndicate
        , LinearLayout layoutMove
        , LinearLayout layoutScale
        , LinearLayout layoutRotate
        , SelImageView siMoveLeft
        , SelImageView siMoveRight
        , SelImageView siMoveUp
        , SelImageView siMoveDown
        , SelImageView siScaleEnlarge
        , SelImageView siScaleNarrow
        , SelImageView siRotateLeft
        , SelImageView siRotateRight
        , SelImageView siSymmetricalVertical
        , SelImageView siSymmetricalHorizontal
        , SelImageView siRecover
        , TextView tvMove
        , TextView tvScale
        , TextView tvRotate
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.isbIndicate = isbIndicate;
        this.layoutMove = layoutMove;
        this.layoutScale = layoutScale;
        this.layoutRotate = layoutRotate;
        this.siMoveLeft = siMoveLeft;
        this.siMoveRight = siMoveRight;
        this.siMoveUp = siMoveUp;
        this.siMoveDown = siMoveDown;
        this.siScaleEnlarge = siScaleEnlarge;
        this.siScaleNarrow = siScaleNarrow;
        this.siRotateLeft = siRotateLeft;
        this.siRotateRight = siRotateRight;
        this.siSymmetricalVertical = siSymmetricalVertical;
        this.siSymmetricalHorizontal = siSymmetricalHorizontal;
        this.siRecover = siRecover;
        this.tvMove = tvMove;
        this.tvScale = tvScale;
        this.tvRotate = tvRotate;
    }


    /**
     * Left to the subclass, which decides how a new controller reaches the views.
     */
    public abstract void setController(@Nullable MoveScaleController Controller);
    @Nullable
    public MoveScaleController getController() {
        return mController;
    }

    @NonNull
    public final IndicatorSeekBar isbIndicate;

    @NonNull
    public final LinearLayout layoutMove;

    @NonNull
    public final LinearLayout layoutScale;

    @NonNull
    public final LinearLayout layoutRotate;

    /**
     * Eleven SelImageView handles follow, from siMoveLeft through siRecover, then three TextView
     * handles.
     */
    @NonNull
    public final SelImageView siMoveLeft;

    @NonNull
    public final SelImageView siMoveRight;

    @NonNull
    public final SelImageView siMoveUp;

    @NonNull
    public final SelImageView siMoveDown;

    @NonNull
    public final SelImageView siScaleEnlarge;

    @NonNull
    public final SelImageView siScaleNarrow;

    @NonNull
    public final SelImageView siRotateLeft;

    @NonNull
    public final SelImageView siRotateRight;

    @NonNull
    public final SelImageView siSymmetricalVertical;

    @NonNull
    public final SelImageView siSymmetricalHorizontal;

    @NonNull
    public final SelImageView siRecover;

    @NonNull
    public final TextView tvMove;

    @NonNull
    public final TextView tvScale;

    @NonNull
    public final TextView tvRotate;

    @NonNull
    public static CtlMoveScaleBinding inflate(@NonNull LayoutInflater inflater) {
        // Uses the default component held by DataBindingUtil, which may be null.
        return inflateWithComponent(inflater, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static CtlMoveScaleBinding inflateWithComponent(@NonNull LayoutInflater inflater, @Nullable Object databindingComponent) {
        // Inflates detached, with a null parent and attachToRoot false. The caller must then
        // attach the root view itself.
        return (CtlMoveScaleBinding)ViewDataBinding.inflateInternal(inflater, com.ralsato.cutout.R.layout.ctl_move_scale, null, false, databindingComponent);
    }
    @NonNull
    public static CtlMoveScaleBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflateWithComponent(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static CtlMoveScaleBinding inflateWithComponent(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object databindingComponent) {
        // With attachToRoot true the layout is added to root. With false, root only supplies
        // layout parameters.
        return (CtlMoveScaleBinding)ViewDataBinding.inflateInternal(inflater, R.layout.ctl_move_scale, root, attachToRoot, databindingComponent);
    }
    public static CtlMoveScaleBinding bind(@NonNull View view) {
        // Binds a view already inflated from ctl_move_scale instead of inflating a new one.
        return bindWithComponent(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static CtlMoveScaleBinding bindWithComponent(@NonNull View view, @Nullable Object databindingComponent) {
        return (CtlMoveScaleBinding)bind(databindingComponent, view, com.ralsato.cutout.R.layout.ctl_move_scale);
    }
}
