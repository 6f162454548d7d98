/*
 * Exposes the views of the collage_header layout as public final fields: two ConstraintLayouts,
 * three ImageViews, two LinearLayouts, two SelImageViews and three TextViews. It also provides
 * static factories that inflate or bind that layout. Overloads without a component fill in
 * DataBindingUtil's default component and delegate, so every path ends in inflateInternal or the
 * base bind with the collage_header id.
 */
package com.ralsato.collage.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.ralsato.collage.R;
import com.ralsato.common_ui.selection.SelImageView;

public abstract class CollageHeaderBinding extends ViewDataBinding {

    @NonNull
    public final ConstraintLayout headerLayout;

    @NonNull
    public final ConstraintLayout parentContainer;

    @NonNull
    public final ImageView restoreButton;

    @NonNull
    public final ImageView saveInfoButton;

    @NonNull
    public final ImageView saveButton;

    @NonNull
    public final LinearLayout saveInfoLeftButton;

    @NonNull
    public final LinearLayout restoreSelector;

    @NonNull
    public final SelImageView saveSelector;

    @NonNull
    public final SelImageView editSelector;

    @NonNull
    public final TextView btnText;

    @NonNull
    public final TextView editText;

    @NonNull
    public final TextView saveText;

    public CollageHeaderBinding(Object _bindingComponent, View _root, int _localFieldCount,
        ConstraintLayout headerLayout, ConstraintLayout parentContainer, ImageView restoreButton,
        ImageView saveInfoButton, ImageView saveButton, LinearLayout saveInfoLeftButton,
        LinearLayout restoreSelector, SelImageView saveSelector, SelImageView editSelector,
        TextView btnText, TextView editText, TextView saveText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.headerLayout = headerLayout;
        this.parentContainer = parentContainer;
        this.restoreButton = restoreButton;
        this.saveInfoButton = saveInfoButton;
        this.saveButton = saveButton;
        this.saveInfoLeftButton = saveInfoLeftButton;
        this.restoreSelector = restoreSelector;
        this.saveSelector = saveSelector;
        this.editSelector = editSelector;
        this.btnText = btnText;
        this.editText = editText;
        this.saveText = saveText;
    }

    @NonNull
    public static CollageHeaderBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static CollageHeaderBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable Object bindingComponent) {
        // Inflates with no parent and attachToRoot false, so the returned header root is detached
        // and gets no layout params from a parent.
        return ViewDataBinding.<CollageHeaderBinding>inflateInternal(inflater, R.layout.collage_header, null, false, bindingComponent);
    }

    @NonNull
    public static CollageHeaderBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static CollageHeaderBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // The LayoutInflater uses root for layout params even when attachToRoot is false; when it
        // is true, the header is also added to root.
        return ViewDataBinding.<CollageHeaderBinding>inflateInternal(inflater, R.layout.collage_header, root, attachToRoot, bindingComponent);
    }

    public static CollageHeaderBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static CollageHeaderBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
        // With arguments (component, view, layout id), this call resolves to ViewDataBinding's
        // static bind(Object, View, int), not to this class's overload. The view must be the root
        // of a tree inflated from collage_header.
        return (CollageHeaderBinding)bind(bindingComponent, view, R.layout.collage_header);
    }
}
