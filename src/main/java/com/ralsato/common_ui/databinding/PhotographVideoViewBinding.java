/*
 * Exposes the views of photograph__video_view as final public fields: an AutoFitTextureView, two
 * TextViews, three ImageViews and the header binding of its include. Static methods inflate that
 * layout or bind a root that is already inflated. Overloads without a component use
 * DataBindingUtil's default component, and every method casts the ViewDataBinding result to this
 * type.
 */
package com.ralsato.common_ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.ralsato.common_ui.R;
import com.ralsato.common_ui.camera.utils.AutoFitTextureView;

/** Binding of photograph__video_view.xml. */
public abstract class PhotographVideoViewBinding extends ViewDataBinding {
    /**
     * A view from this project's camera utils package; only the reference is kept.
     */
    @NonNull
    public final AutoFitTextureView textureView;
    /**
     * timerText and pauseHint are plain TextViews, and nothing here writes text to them.
     */
    @NonNull
    public final TextView timerText;
    @NonNull
    public final TextView pauseHint;
    @NonNull
    public final ImageView photograph;
    @NonNull
    public final ImageView remake;
    @NonNull
    public final ImageView determine;
    /**
     * Nested binding of the header include, kept in step by the subclass.
     */
    @NonNull
    public final PhotographHeadViewBinding head;

    protected PhotographVideoViewBinding(Object _bindingComponent, View _root, int _localFieldCount
        , AutoFitTextureView textureView
        , TextView timerText
        , TextView pauseHint
        , ImageView photograph
        , ImageView remake
        , ImageView determine
        , PhotographHeadViewBinding head
    ) {
        // The subclass passes 1 here, reserving one local field.
        super(_bindingComponent, _root, _localFieldCount);
        this.textureView = textureView;
        this.timerText = timerText;
        this.pauseHint = pauseHint;
        this.photograph = photograph;
        this.remake = remake;
        this.determine = determine;
        this.head = head;
    }

    @NonNull
    public static PhotographVideoViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // root supplies layout params and becomes the parent only if attachToRoot is true.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static PhotographVideoViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        return (PhotographVideoViewBinding) ViewDataBinding.inflateInternal(inflater, R.layout.photograph__video_view, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static PhotographVideoViewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static PhotographVideoViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        // Detached inflation with no parent.
        return (PhotographVideoViewBinding) ViewDataBinding.inflateInternal(inflater, R.layout.photograph__video_view, null, false, bindingComponent);
    }
    public static PhotographVideoViewBinding bind(@NonNull View view) {
        // Same as the two-argument form with the default component; the view should be the root of
        // this layout.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static PhotographVideoViewBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
        return (PhotographVideoViewBinding) ViewDataBinding.bind(bindingComponent, view, R.layout.photograph__video_view);
    }
}
