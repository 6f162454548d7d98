/*
 * Holds direct references to the four widgets of the include_privacy_policy layout: a welcome
 * title, the policy text, and agree and disagree buttons. Callers get an instance in one of two
 * ways: by inflating the layout through an inflate method, or by wrapping an already inflated view
 * with bindView. Both routes go through ViewDataBinding, which builds the concrete subclass, and
 * the result is cast back to this type. The fields are final and are set once in the constructor.
 */
package com.ralsato.knockout.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.ralsato.knockout.R;

@SuppressWarnings("unused")
public abstract class IncludePrivacyPolicyBinding extends ViewDataBinding {

    @NonNull
    public final Button btnAgreePrivacyPolicy;

    @NonNull
    public final Button btnDisagreePrivacyPolicy;

    @NonNull
    public final TextView tvPrivacyPolicyContent;

    @NonNull
    public final TextView tvWelcomeTitle;

    @SuppressWarnings("unused")
    public IncludePrivacyPolicyBinding(Object _bindingComponent, View _root, int _localFieldCount,
        Button btnAgreePrivacyPolicy, Button btnDisagreePrivacyPolicy, TextView tvPrivacyPolicyContent,
        TextView tvWelcomeTitle) {
        // The superclass keeps the root view and the binding component. The widget fields below
        // come only from the arguments, so the subclass decides which inflated view goes into each
        // field.
        super(_bindingComponent, _root, _localFieldCount);
        this.btnAgreePrivacyPolicy = btnAgreePrivacyPolicy;
        this.btnDisagreePrivacyPolicy = btnDisagreePrivacyPolicy;
        this.tvPrivacyPolicyContent = tvPrivacyPolicyContent;
        this.tvWelcomeTitle = tvWelcomeTitle;
    }

    public static IncludePrivacyPolicyBinding bindView(@NonNull View view) {
        // Uses the app-wide default component from DataBindingUtil, which is null unless one has
        // been set.
        return bindViewWithComponent(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static IncludePrivacyPolicyBinding bindViewWithComponent(@NonNull View view, @Nullable Object component) {
        // The layout id tells ViewDataBinding which binding class to create for the view. The cast
        // relies on that class being this type, so the view must come from include_privacy_policy.
        return (IncludePrivacyPolicyBinding) bind(component, view, R.layout.include_privacy_policy);
    }

    @NonNull
    public static IncludePrivacyPolicyBinding inflate(@NonNull LayoutInflater inflater) {
        return inflateWithComponent(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static IncludePrivacyPolicyBinding inflateWithParent(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToParent decides whether the new root is added to parent. When it is false, parent
        // still supplies the layout params for the root.
        return inflateWithParentAndComponent(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static IncludePrivacyPolicyBinding inflateWithParentAndComponent(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
        return (IncludePrivacyPolicyBinding) ViewDataBinding.inflateInternal(inflater, R.layout.include_privacy_policy, parent, attachToParent, component);
    }

    @Deprecated
    @NonNull
    public static IncludePrivacyPolicyBinding inflateWithComponent(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Passes a null parent and false, so the root is neither attached nor given parent layout
        // params. The caller must add getRoot() to a container itself.
        return (IncludePrivacyPolicyBinding) ViewDataBinding.inflateInternal(inflater, R.layout.include_privacy_policy, null, false, component);
    }
}
