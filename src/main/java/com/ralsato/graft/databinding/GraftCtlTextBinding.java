/*
 * Declares the binding for the graft_ctl_text layout. It exposes public final references to the
 * layout's edit text, color list, image views, SelTextView tabs, separator and divider, plus two
 * view stubs whose layouts are inflated on demand. It holds the bindable delegateObserver and
 * textController values, whose setters are left to a subclass, while the getters return whatever
 * that subclass stored. Static inflate and bind factories hand the layout id to ViewDataBinding.
 */
package com.ralsato.graft.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ViewStubProxy;
import androidx.recyclerview.widget.RecyclerView;

import com.ralsato.common_ui.selection.SelTextView;
import com.ralsato.graft.controller.text.TextController;

public abstract class GraftCtlTextBinding extends ViewDataBinding {
    @NonNull
    public final EditText inputEditText;
    
    @NonNull
    public final View separatorView;
    
    @NonNull
    public final FrameLayout fontControllerLayout;
    
    @NonNull
    public final RecyclerView colorList;
    /**
     * Set only through the abstract setter; the subclass stores it here and getDelegateObserver
     * returns it.
     */
    @Bindable
    protected TextController.DelegateObserver delegateObserver;
    @Bindable
    protected TextController textController;

    /**
     * Wraps a ViewStub; the layout behind it exists only after inflation, so its nested binding is
     * null until then.
     */
    @NonNull
    public final ViewStubProxy textStyleLayoutStub;

    @NonNull
    public final ViewStubProxy textFontLayoutStub;
    
    @NonNull
    public final ImageView firstImageView;
    
    @NonNull
    public final ImageView secondImageView;
    
    @NonNull
    public final SelTextView firstTextView;
    
    @NonNull
    public final SelTextView secondTextView;
    
    @NonNull
    public final SelTextView thirdTextView;
    

    @NonNull
    public final View dividerView;
    
    /**
     * Only stores the view references passed in; _localFieldCount goes to ViewDataBinding to size
     * the set of observable fields it can watch.
     */
    public GraftCtlTextBinding(Object _bindingComponent, View _root, int _localFieldCount
        , EditText inputEditText
        , View separatorView
        , FrameLayout fontControllerLayout
        , RecyclerView colorList
        , ViewStubProxy textStyleLayoutStub
        , ViewStubProxy textFontLayoutStub
        , ImageView firstImageView
        , ImageView secondImageView
        , SelTextView firstTextView
        , SelTextView secondTextView
        , SelTextView thirdTextView
        , View dividerView
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.inputEditText = inputEditText;
        this.separatorView = separatorView;
        this.fontControllerLayout = fontControllerLayout;
        this.colorList = colorList;
        this.textStyleLayoutStub = textStyleLayoutStub;
        this.textFontLayoutStub = textFontLayoutStub;
        this.firstImageView = firstImageView;
        this.secondImageView = secondImageView;
        this.firstTextView = firstTextView;
        this.secondTextView = secondTextView;
        this.thirdTextView = thirdTextView;
        this.dividerView = dividerView;
    }
    /**
     * Implemented by the subclass, which decides whether setting it marks bindings dirty.
     */
    public abstract void setDelegateObserver(@Nullable com.ralsato.graft.controller.text.TextController.DelegateObserver delegateObserver);
    @Nullable
    public com.ralsato.graft.controller.text.TextController.DelegateObserver getDelegateObserver() {
        return delegateObserver;
    }



    public abstract void setTextController(@Nullable com.ralsato.graft.controller.text.TextController textController);
    @Nullable
    public com.ralsato.graft.controller.text.TextController getTextController() {
        return textController;
    }


    @NonNull
    public static GraftCtlTextBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        // Uses DataBindingUtil's default component, so callers need not pass one.
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static GraftCtlTextBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // inflateInternal inflates graft_ctl_text under root and attaches it only when
        // attachToRoot is true; the result is cast to this type.
        return (GraftCtlTextBinding)ViewDataBinding.inflateInternal(inflater, com.ralsato.graft.R.layout.graft_ctl_text, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static GraftCtlTextBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static GraftCtlTextBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable Object bindingComponent) {
        // Passes a null parent and false, so the inflated view comes back unattached.
        return (GraftCtlTextBinding)ViewDataBinding.inflateInternal(inflater, com.ralsato.graft.R.layout.graft_ctl_text, null, false, bindingComponent);
    }
    public static GraftCtlTextBinding bind(@NonNull android.view.View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static GraftCtlTextBinding bind(@NonNull android.view.View view, @Nullable Object bindingComponent) {
        // Binds a view already inflated from graft_ctl_text rather than inflating a new one.
        return (GraftCtlTextBinding)ViewDataBinding.bind(bindingComponent, view, com.ralsato.graft.R.layout.graft_ctl_text);
    }
}
