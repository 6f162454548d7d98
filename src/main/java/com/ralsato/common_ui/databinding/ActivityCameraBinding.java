/*
 * Exposes the activity_camera layout as a binding object with one view reference, cameraFrame,
 * plus static factories to inflate or bind it. Each overload without a bindingComponent fills in
 * DataBindingUtil.getDefaultComponent() and delegates. As a result, every inflate path ends in the
 * four-argument inflate and every bind path ends in the two-argument bind.
 */
package com.ralsato.common_ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.ralsato.common_ui.R;

public abstract class ActivityCameraBinding extends ViewDataBinding {
    /**
     * Assigned once in the constructor from the view the subclass takes out of its bindings array.
     */
    @NonNull
    public final FrameLayout cameraFrame;

    public ActivityCameraBinding(Object _bindingComponent, View _root, int _localFieldCount,
            FrameLayout cameraFrame) {
        super(_bindingComponent, _root, _localFieldCount);
        this.cameraFrame = cameraFrame;
    }

    @NonNull
    public static ActivityCameraBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivityCameraBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object bindingComponent) {
        // Passes a null root and attachToRoot false, so the inflated view comes back detached from
        // any parent.
        return inflate(inflater, null, false, bindingComponent);
    }

    @NonNull
    public static ActivityCameraBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivityCameraBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot,
            @Nullable Object bindingComponent) {
        // inflateInternal inflates R.layout.activity_camera and returns its binding, typed by the
        // explicit generic argument.
        return ViewDataBinding.<ActivityCameraBinding>inflateInternal(inflater, R.layout.activity_camera, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ActivityCameraBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivityCameraBinding bind(@NonNull View view,
            @Nullable Object bindingComponent) {
        // The cast holds only when the view was inflated from R.layout.activity_camera.
        return (ActivityCameraBinding)bind(bindingComponent, view, R.layout.activity_camera);
    }
}
