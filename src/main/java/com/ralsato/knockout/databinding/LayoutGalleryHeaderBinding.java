/*
 * Holds typed references to the six views of the layout_gallery_header layout: a back ImageView,
 * the RelativeLayout root, a title, a SearchView and two SelImageView actions. Instances come from
 * inflating the layout or from binding an already inflated view. Each factory goes through
 * ViewDataBinding, which creates the concrete subclass, and the result is cast back to this type.
 * No bindable variable is declared, so callers only read the fields.
 */
package com.ralsato.knockout.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.ralsato.common_ui.selection.SelImageView;
import com.ralsato.knockout.R;

@SuppressWarnings("unused")
public abstract class LayoutGalleryHeaderBinding extends ViewDataBinding {

    @NonNull
    public final ImageView btnBack;

    /**
     * Refers to the same view as getRoot(), because the shown subclass fills it from slot 0 of its
     * binding array.
     */
    @NonNull
    public final RelativeLayout rootLayout;

    @NonNull
    public final TextView pageTitle;

    @NonNull
    public final SearchView searchView;

    @NonNull
    public final SelImageView sivAdd;

    @NonNull
    public final SelImageView sivEdit;

    /**
     * sivAdd comes before sivEdit here, while the subclass's id map numbers them the other way
     * round. The subclass passes slot 5 then slot 4 to match, so keep both in step when editing.
     */
    @SuppressWarnings("unused")
    public LayoutGalleryHeaderBinding(Object _bindingComponent, View _root, int _localFieldCount,
        ImageView btnBack, RelativeLayout rootLayout, TextView pageTitle, SearchView searchView,
        SelImageView sivAdd, SelImageView sivEdit) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnBack = btnBack;
        this.rootLayout = rootLayout;
        this.pageTitle = pageTitle;
        this.searchView = searchView;
        this.sivAdd = sivAdd;
        this.sivEdit = sivEdit;
    }

    public static LayoutGalleryHeaderBinding bindView(@NonNull View view) {
        // Uses DataBindingUtil's default component, which is null unless one has been set.
        return bindViewWithComponent(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static LayoutGalleryHeaderBinding bindViewWithComponent(@NonNull View view, @Nullable Object component) {
        // The layout id tells ViewDataBinding which binding class to build. The cast relies on the
        // view having been inflated from layout_gallery_header.
        return (LayoutGalleryHeaderBinding) bind(component, view, R.layout.layout_gallery_header);
    }

    @NonNull
    public static LayoutGalleryHeaderBinding inflate(@NonNull LayoutInflater inflater) {
        return inflateWithComponent(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static LayoutGalleryHeaderBinding inflateWithParent(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToParent decides whether the root is added to parent. When it is false, parent
        // still provides the root's layout params.
        return inflateWithParentAndComponent(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static LayoutGalleryHeaderBinding inflateWithParentAndComponent(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
        return (LayoutGalleryHeaderBinding) ViewDataBinding.inflateInternal(inflater, R.layout.layout_gallery_header, parent, attachToParent, component);
    }

    @Deprecated
    @NonNull
    public static LayoutGalleryHeaderBinding inflateWithComponent(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // With a null parent and false, the caller must attach getRoot() to a container itself.
        return (LayoutGalleryHeaderBinding) ViewDataBinding.inflateInternal(inflater, R.layout.layout_gallery_header, null, false, component);
    }
}
