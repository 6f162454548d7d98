/*
 * Declares the binding for the graft_ctl_text_format layout. It exposes seven SelTextView
 * references and four TextSeekBar references, plus the bindable delegateObserver and
 * textFormatController values. Setters are abstract and left to a subclass, while the getters
 * return what that subclass stored. Static inflate and bind factories pass the layout id to
 * ViewDataBinding and fill in the default DataBindingUtil component when none is given.
 */
package com.ralsato.graft.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.ralsato.common_ui.selection.SelTextView;
import com.ralsato.graft.controller.text.TextController;
import com.ralsato.graft.controller.text.TextFormatController;

public abstract class GraftCtlTextFormatBinding extends ViewDataBinding {
    @NonNull
    public final SelTextView firstTextView;
    
    @NonNull
    public final SelTextView secondTextView;
    
    @NonNull
    public final SelTextView thirdTextView;
    
    @NonNull
    public final SelTextView fourthTextView;
    
    @NonNull
    public final SelTextView fifthTextView;
    
    @NonNull
    public final SelTextView sixthTextView;
    
    @NonNull
    public final SelTextView seventhTextView;
    
    @NonNull
    public final com.ralsato.common_ui.TextSeekBar firstSeekBar;
    
    @NonNull
    public final com.ralsato.common_ui.TextSeekBar secondSeekBar;
    
    @NonNull
    public final com.ralsato.common_ui.TextSeekBar thirdSeekBar;
    
    @NonNull
    public final com.ralsato.common_ui.TextSeekBar fourthSeekBar;
    /**
     * Stored by the subclass setter; null until one is set.
     */
    @Bindable
    protected TextController.DelegateObserver delegateObserver;
    /**
     * Like delegateObserver, written only by the subclass setter and read back through
     * getTextFormatController.
     */
    @Bindable
    protected TextFormatController textFormatController;
    
    /**
     * Only stores the eleven view references; _localFieldCount goes to ViewDataBinding to size its
     * set of watched observable fields.
     */
    public GraftCtlTextFormatBinding(Object _bindingComponent, View _root, int _localFieldCount
        , SelTextView firstTextView
        , SelTextView secondTextView
        , SelTextView thirdTextView
        , SelTextView fourthTextView
        , SelTextView fifthTextView
        , SelTextView sixthTextView
        , SelTextView seventhTextView
        , com.ralsato.common_ui.TextSeekBar firstSeekBar
        , com.ralsato.common_ui.TextSeekBar secondSeekBar
        , com.ralsato.common_ui.TextSeekBar thirdSeekBar
        , com.ralsato.common_ui.TextSeekBar fourthSeekBar
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.firstTextView = firstTextView;
        this.secondTextView = secondTextView;
        this.thirdTextView = thirdTextView;
        this.fourthTextView = fourthTextView;
        this.fifthTextView = fifthTextView;
        this.sixthTextView = sixthTextView;
        this.seventhTextView = seventhTextView;
        this.firstSeekBar = firstSeekBar;
        this.secondSeekBar = secondSeekBar;
        this.thirdSeekBar = thirdSeekBar;
        this.fourthSeekBar = fourthSeekBar;
    }
    /**
     * Subclasses decide whether setting this marks bindings dirty and requests a rebind.
     */
    public abstract void setDelegateObserver(@Nullable com.ralsato.graft.controller.text.TextController.DelegateObserver delegateObserver);
    @Nullable
    public com.ralsato.graft.controller.text.TextController.DelegateObserver getDelegateObserver() {
        return delegateObserver;
    }



    public abstract void setTextFormatController(@Nullable com.ralsato.graft.controller.text.TextFormatController textFormatController);
    @Nullable
    public com.ralsato.graft.controller.text.TextFormatController getTextFormatController() {
        return textFormatController;
    }


    @NonNull
    public static GraftCtlTextFormatBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        // Uses DataBindingUtil's default component, so callers need not supply one.
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static GraftCtlTextFormatBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // inflateInternal inflates graft_ctl_text_format and attaches it to root only when
        // attachToRoot is true; the result is cast to this type.
        return (GraftCtlTextFormatBinding)ViewDataBinding.inflateInternal(inflater, com.ralsato.graft.R.layout.graft_ctl_text_format, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static GraftCtlTextFormatBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static GraftCtlTextFormatBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable Object bindingComponent) {
        // Passes a null parent and false, so the view comes back detached.
        return (GraftCtlTextFormatBinding)ViewDataBinding.inflateInternal(inflater, com.ralsato.graft.R.layout.graft_ctl_text_format, null, false, bindingComponent);
    }
    public static GraftCtlTextFormatBinding bind(@NonNull android.view.View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static GraftCtlTextFormatBinding bind(@NonNull android.view.View view, @Nullable Object bindingComponent) {
        // Binds a view already inflated from graft_ctl_text_format instead of inflating a new one.
        return (GraftCtlTextFormatBinding)ViewDataBinding.bind(bindingComponent, view, com.ralsato.graft.R.layout.graft_ctl_text_format);
    }
}
