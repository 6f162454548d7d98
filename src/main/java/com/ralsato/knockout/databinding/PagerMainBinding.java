/*
 * Gives typed access to twenty views of the pager_main layout. These include a banner, a
 * MagicIndicator, three icons, four tab labels, four auto-fitting titles, two RecyclerViews and a
 * NestedScrollView. Callers get an instance by inflating the layout or by binding a view already
 * inflated from it. Each route goes through ViewDataBinding, which supplies the concrete subclass,
 * and the result is cast back to this type. Every view field is final and set once in the
 * constructor, and no bindable variable is declared.
 */
package com.ralsato.knockout.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.ralsato.common_ui.autofit.AutoFitTextView;
import com.ralsato.common_ui.magicindicator.MagicIndicator;
import com.ralsato.common_ui.selection.SelTextView;
import com.ralsato.knockout.R;
import com.ralsato.knockout.pager.home.widget.MyRecyclerView;
import com.youth.banner.Banner;

@SuppressWarnings("unused")
public abstract class PagerMainBinding extends ViewDataBinding {

    @NonNull
    public final Banner banner;

    @NonNull
    public final MagicIndicator indicator;

    @NonNull
    public final ImageView ivIconOne;

    @NonNull
    public final ImageView ivIconTwo;

    @NonNull
    public final ImageView ivIconThree;

    @NonNull
    public final ConstraintLayout layoutHeader;

    @NonNull
    public final RelativeLayout layoutSearch;

    @NonNull
    public final RecyclerView rvTopics;

    /**
     * Typed as MyRecyclerView rather than RecyclerView, so callers can use that class's own
     * members without a cast.
     */
    @NonNull
    public final MyRecyclerView rvContent;

    @NonNull
    public final NestedScrollView scrollView;

    @NonNull
    public final ConstraintLayout layoutBanner;

    @NonNull
    public final SelTextView tvTabOne;

    @NonNull
    public final ConstraintLayout layoutTabs;

    @NonNull
    public final SelTextView tvTabTwo;

    @NonNull
    public final SelTextView tvTabThree;

    @NonNull
    public final SelTextView tvTabFour;

    @NonNull
    public final AutoFitTextView tvTitleOne;

    @NonNull
    public final AutoFitTextView tvTitleTwo;

    @NonNull
    public final AutoFitTextView tvTitleThree;

    @NonNull
    public final AutoFitTextView tvTitleFour;

    /**
     * Parameters are matched by position only, and many share a type: four SelTextView, four
     * AutoFitTextView, three ConstraintLayout and three ImageView. A swapped argument therefore
     * compiles but binds the wrong view. Note that tvTabOne sits before layoutTabs, apart from the
     * other three tabs.
     */
    @SuppressWarnings("unused")
    public PagerMainBinding(Object _bindingComponent, View _root, int _localFieldCount,
        Banner banner, MagicIndicator indicator, ImageView ivIconOne, ImageView ivIconTwo,
        ImageView ivIconThree, ConstraintLayout layoutHeader, RelativeLayout layoutSearch,
        RecyclerView rvTopics, MyRecyclerView rvContent, NestedScrollView scrollView,
        ConstraintLayout layoutBanner, SelTextView tvTabOne, ConstraintLayout layoutTabs,
        SelTextView tvTabTwo, SelTextView tvTabThree, SelTextView tvTabFour,
        AutoFitTextView tvTitleOne, AutoFitTextView tvTitleTwo, AutoFitTextView tvTitleThree,
        AutoFitTextView tvTitleFour) {
        // ViewDataBinding sizes its table of observed local fields from _localFieldCount; the
        // views themselves are kept only in the fields below.
        super(_bindingComponent, _root, _localFieldCount);
        this.banner = banner;
        this.indicator = indicator;
        this.ivIconOne = ivIconOne;
        this.ivIconTwo = ivIconTwo;
        this.ivIconThree = ivIconThree;
        this.layoutHeader = layoutHeader;
        this.layoutSearch = layoutSearch;
        this.rvTopics = rvTopics;
        this.rvContent = rvContent;
        this.scrollView = scrollView;
        this.layoutBanner = layoutBanner;
        this.tvTabOne = tvTabOne;
        this.layoutTabs = layoutTabs;
        this.tvTabTwo = tvTabTwo;
        this.tvTabThree = tvTabThree;
        this.tvTabFour = tvTabFour;
        this.tvTitleOne = tvTitleOne;
        this.tvTitleTwo = tvTitleTwo;
        this.tvTitleThree = tvTitleThree;
        this.tvTitleFour = tvTitleFour;
    }

    public static PagerMainBinding bindView(@NonNull View view) {
        // Uses DataBindingUtil's default component, which is null unless one has been set.
        return bindViewWithComponent(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static PagerMainBinding bindViewWithComponent(@NonNull View view, @Nullable Object component) {
        // The layout id tells ViewDataBinding which binding class to create. The cast relies on
        // the view having been inflated from pager_main.
        return (PagerMainBinding) bind(component, view, R.layout.pager_main);
    }

    @NonNull
    public static PagerMainBinding inflate(@NonNull LayoutInflater inflater) {
        return inflateWithComponent(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static PagerMainBinding inflateWithParent(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToParent decides whether the root is added to parent. When it is false, parent
        // still supplies the root's layout params.
        return inflateWithParentAndComponent(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static PagerMainBinding inflateWithParentAndComponent(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
        return (PagerMainBinding) ViewDataBinding.inflateInternal(inflater, R.layout.pager_main, parent, attachToParent, component);
    }

    @Deprecated
    @NonNull
    public static PagerMainBinding inflateWithComponent(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // With a null parent and false, the root comes back detached, and the caller must add
        // getRoot() to a container itself.
        return (PagerMainBinding) ViewDataBinding.inflateInternal(inflater, R.layout.pager_main, null, false, component);
    }
}
