/*
 * Exposes the seventeen widgets of the include_subscribe layout as public final fields. It also
 * carries one bindable variable: the SubscribeFragment that receives clicks. Instances come from
 * the inflate or bindView factories, which route through ViewDataBinding to a concrete subclass.
 * That subclass implements setSubscribeFragment; the shown one stores the fragment in
 * mSubscribeFragment and schedules a rebind so the click listeners are refreshed.
 * getSubscribeFragment returns the stored field directly.
 */
package com.ralsato.knockout.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.ralsato.common_ui.selection.SelTextView;
import com.ralsato.knockout.R;
import com.ralsato.knockout.google.SubscribeFragment;

@SuppressWarnings("unused")
public abstract class IncludeSubscribeBinding extends ViewDataBinding {

    @NonNull
    public final ConstraintLayout bottomView;

    @NonNull
    public final SelTextView buttonText;

    @NonNull
    public final LinearLayout content1;

    @NonNull
    public final LinearLayout content2;

    @NonNull
    public final LinearLayout content4;

    @NonNull
    public final SelTextView optionOne;

    @NonNull
    public final ImageView ivArrow;

    @NonNull
    public final ImageView ivHeaderIcon;

    @NonNull
    public final ImageView ivCrown;

    @NonNull
    public final ConstraintLayout optionContainer;

    @NonNull
    public final SelTextView optionTwo;

    @NonNull
    public final SelTextView optionThree;

    @NonNull
    public final RecyclerView rvSubscribe;

    @NonNull
    public final View separatorTwo;

    @NonNull
    public final View separator;

    @NonNull
    public final SelTextView subPointTag;

    @NonNull
    public final TextView tvTitle;

    @Bindable
    public SubscribeFragment mSubscribeFragment;

    /**
     * The subclass supplies every widget already found in the inflated tree. Arguments are matched
     * by position only, and several share a type (five SelTextView, three ImageView, three
     * LinearLayout). A swapped argument therefore compiles but wires the wrong view.
     */
    @SuppressWarnings("unused")
    public IncludeSubscribeBinding(Object _bindingComponent, View _root, int _localFieldCount,
        ConstraintLayout bottomView, SelTextView buttonText, LinearLayout content1,
        LinearLayout content2, LinearLayout content4, SelTextView optionOne, ImageView ivArrow,
        ImageView ivHeaderIcon, ImageView ivCrown, ConstraintLayout optionContainer,
        SelTextView optionTwo, SelTextView optionThree, RecyclerView rvSubscribe,
        View separatorTwo, View separator, SelTextView subPointTag, TextView tvTitle) {
        super(_bindingComponent, _root, _localFieldCount);
        this.bottomView = bottomView;
        this.buttonText = buttonText;
        this.content1 = content1;
        this.content2 = content2;
        this.content4 = content4;
        this.optionOne = optionOne;
        this.ivArrow = ivArrow;
        this.ivHeaderIcon = ivHeaderIcon;
        this.ivCrown = ivCrown;
        this.optionContainer = optionContainer;
        this.optionTwo = optionTwo;
        this.optionThree = optionThree;
        this.rvSubscribe = rvSubscribe;
        this.separatorTwo = separatorTwo;
        this.separator = separator;
        this.subPointTag = subPointTag;
        this.tvTitle = tvTitle;
    }

    public static IncludeSubscribeBinding bindView(@NonNull View view) {
        // Uses DataBindingUtil's default component, which is null unless one has been set.
        return bindViewWithComponent(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static IncludeSubscribeBinding bindViewWithComponent(@NonNull View view, @Nullable Object component) {
        // The layout id tells ViewDataBinding which binding class to create. The cast relies on
        // the view having been inflated from include_subscribe.
        return (IncludeSubscribeBinding) bind(component, view, R.layout.include_subscribe);
    }

    @NonNull
    public static IncludeSubscribeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflateWithComponent(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static IncludeSubscribeBinding inflateWithParent(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToParent decides whether the root is added to parent. When it is false, parent
        // still supplies the root's layout params.
        return inflateWithParentAndComponent(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static IncludeSubscribeBinding inflateWithParentAndComponent(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
        return (IncludeSubscribeBinding) ViewDataBinding.inflateInternal(inflater, R.layout.include_subscribe, parent, attachToParent, component);
    }

    @Deprecated
    @NonNull
    public static IncludeSubscribeBinding inflateWithComponent(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // With a null parent and false, the root is left detached and has no parent layout params.
        // The caller must add getRoot() to a container itself.
        return (IncludeSubscribeBinding) ViewDataBinding.inflateInternal(inflater, R.layout.include_subscribe, null, false, component);
    }

    /**
     * The shown implementation stores the value, sets a dirty bit and requests a rebind. After the
     * next binding pass, a null fragment leaves the five click targets with no listener.
     */
    public abstract void setSubscribeFragment(@Nullable SubscribeFragment subscribeFragment);

    @Nullable
    public SubscribeFragment getSubscribeFragment() {
        // Returns the last value passed to the setter, or null if none was set. The value is
        // readable before the views have been rebound.
        return mSubscribeFragment;
    }
}
