/*
 * Exposes the views of photograph__picture_view as final public fields. These are a camera
 * PreviewView, a photo ImageView, the shutter, a result LinearLayout, retake and confirm, plus the
 * header binding for the included layout. Static inflate and bind methods reach ViewDataBinding
 * with that layout id, using DataBindingUtil's default component unless one is given, and cast the
 * result to this type.
 */
package com.ralsato.common_ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.camera.view.PreviewView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.ralsato.common_ui.R;

/** Binding of photograph__picture_view.xml. */
public abstract class PhotographPictureViewBinding extends ViewDataBinding {
    /**
     * A CameraX view; only the reference is kept here.
     */
    @NonNull
    public final PreviewView previewView;
    @NonNull
    public final ImageView photo;
    @NonNull
    public final ImageView shutter;
    /**
     * Typed as a LinearLayout rather than an ImageView, unlike its neighbours.
     */
    @NonNull
    public final LinearLayout result;
    @NonNull
    public final ImageView retake;
    @NonNull
    public final ImageView confirm;
    /**
     * A nested binding rather than a view. It owns the header's own views and dirty state, and the
     * subclass keeps it in step with this binding.
     */
    @NonNull
    public final PhotographHeadViewBinding head;

    protected PhotographPictureViewBinding(Object _bindingComponent, View _root, int _localFieldCount
        , PreviewView previewView
        , ImageView photo
        , ImageView shutter
        , LinearLayout result
        , ImageView retake
        , ImageView confirm
        , PhotographHeadViewBinding head
    ) {
        // The subclass passes 1 here, reserving one local field.
        super(_bindingComponent, _root, _localFieldCount);
        this.previewView = previewView;
        this.photo = photo;
        this.shutter = shutter;
        this.result = result;
        this.retake = retake;
        this.confirm = confirm;
        this.head = head;
    }

    /**
     * When attachToRoot is false, root only supplies layout params.
     */
    @NonNull
    public static PhotographPictureViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static PhotographPictureViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        return (PhotographPictureViewBinding) ViewDataBinding.inflateInternal(inflater, R.layout.photograph__picture_view, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static PhotographPictureViewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static PhotographPictureViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        // Inflates without a parent, so the caller attaches the returned root.
        return (PhotographPictureViewBinding) ViewDataBinding.inflateInternal(inflater, R.layout.photograph__picture_view, null, false, bindingComponent);
    }
    public static PhotographPictureViewBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static PhotographPictureViewBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
        // The view should be the root of an inflated photograph__picture_view for the cast to
        // hold.
        return (PhotographPictureViewBinding) ViewDataBinding.bind(bindingComponent, view, R.layout.photograph__picture_view);
    }
}
