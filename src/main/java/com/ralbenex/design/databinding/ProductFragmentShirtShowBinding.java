/*
 * Exposes typed references to the views of the product_fragment_shirt_show layout, plus two
 * bindable variables: a shirt handler and the fragment that owns the screen. Callers get an
 * instance through inflate or bind, and each of these passes the layout id to ViewDataBinding,
 * which creates the concrete subclass. The subclass supplies the two setters; they record the
 * value and schedule a rebind. The getters return whatever was last stored. The view fields are
 * final and are assigned once, in the constructor, so they keep pointing at the same views for the
 * life of the binding.
 */
package com.ralbenex.design.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.ralbenex.design.R;
import com.ralbenex.design.shirt.TShirtEditFragment;
import com.ralbenex.design.widgets.custom_view.TShirtEditView;

/**
 * Abstract only in the two variable setters, so every instance comes from a subclass that decides
 * how a new value is turned into view state.
 */
public abstract class ProductFragmentShirtShowBinding extends ViewDataBinding {
  @NonNull
  public final TShirtEditView backView;

  @NonNull
  public final View bottomHR;

  @NonNull
  public final RelativeLayout bottomPhone;

  @NonNull
  public final TShirtEditView editView;

  @NonNull
  public final RelativeLayout header;

  @NonNull
  public final View layoutInputBox;

  @NonNull
  public final View layoutShirtSize;

  @NonNull
  public final RatingBar mRatingBar;

  @NonNull
  public final TextView payProduct;

  @NonNull
  public final LinearLayout priceLayout;

  @NonNull
  public final TextView productPrice;

  @NonNull
  public final ImageView productShowBack;

  @NonNull
  public final RecyclerView puzzleTypeList;

  @NonNull
  public final FrameLayout rlCardRoot;

  @NonNull
  public final RecyclerView shirtColorList;

  @NonNull
  public final RecyclerView stickerList;

  @NonNull
  public final View textLayout;

  @NonNull
  public final ProgressBar toolBar;

  @NonNull
  public final LinearLayout toolLayout;

  @NonNull
  public final ImageView toolPuzzle;

  @NonNull
  public final ImageView toolSave;

  @NonNull
  public final ImageView toolShare;

  @NonNull
  public final ImageView toolSticker;

  @NonNull
  public final ImageView toolText;

  /**
   * Read by getShirtHandler; assigning it directly rather than through setShirtHandler sets no
   * dirty flag, so the views are not rewired.
   */
  @Bindable
  public TShirtEditFragment.TShirtHandler mShirtHandler;

  @Bindable
  public TShirtEditFragment mSelf;

  /**
   * Views arrive in the same order as the parameter list and are stored unchanged, so a subclass
   * must pass them in exactly this order; _localFieldCount tells the base class how many
   * observable fields to track.
   */
  public ProductFragmentShirtShowBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TShirtEditView backView, View bottomHR, RelativeLayout bottomPhone, TShirtEditView editView,
      RelativeLayout header, View layoutInputBox, View layoutShirtSize, RatingBar mRatingBar,
      TextView payProduct, LinearLayout priceLayout, TextView productPrice, ImageView productShowBack,
      RecyclerView puzzleTypeList, FrameLayout rlCardRoot, RecyclerView shirtColorList,
      RecyclerView stickerList, View textLayout, ProgressBar toolBar, LinearLayout toolLayout,
      ImageView toolPuzzle, ImageView toolSave, ImageView toolShare, ImageView toolSticker,
      ImageView toolText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.backView = backView;
    this.bottomHR = bottomHR;
    this.bottomPhone = bottomPhone;
    this.editView = editView;
    this.header = header;
    this.layoutInputBox = layoutInputBox;
    this.layoutShirtSize = layoutShirtSize;
    this.mRatingBar = mRatingBar;
    this.payProduct = payProduct;
    this.priceLayout = priceLayout;
    this.productPrice = productPrice;
    this.productShowBack = productShowBack;
    this.puzzleTypeList = puzzleTypeList;
    this.rlCardRoot = rlCardRoot;
    this.shirtColorList = shirtColorList;
    this.stickerList = stickerList;
    this.textLayout = textLayout;
    this.toolBar = toolBar;
    this.toolLayout = toolLayout;
    this.toolPuzzle = toolPuzzle;
    this.toolSave = toolSave;
    this.toolShare = toolShare;
    this.toolSticker = toolSticker;
    this.toolText = toolText;
  }

  /**
   * An implementation must store the argument in mShirtHandler, or getShirtHandler will not return
   * it.
   */
  public abstract void setShirtHandler(@Nullable TShirtEditFragment.TShirtHandler shirtHandler);

  @Nullable
  public TShirtEditFragment.TShirtHandler getShirtHandler() {
    return mShirtHandler;
  }

  public abstract void setSelf(@Nullable TShirtEditFragment self);

  @Nullable
  public TShirtEditFragment getSelf() {
    return mSelf;
  }

  /**
   * Uses the default binding component; with attachToRoot true the inflated view is added to root,
   * otherwise root only supplies layout parameters.
   */
  @NonNull
  public static ProductFragmentShirtShowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Same as the three-argument form but with an explicit component, which may be null.
   */
  @NonNull
  @Deprecated
  public static ProductFragmentShirtShowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ProductFragmentShirtShowBinding>inflateInternal(inflater, R.layout.product_fragment_shirt_show, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and without attaching, so the layout's root layout parameters are not
   * resolved against any container.
   */
  @NonNull
  public static ProductFragmentShirtShowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ProductFragmentShirtShowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ProductFragmentShirtShowBinding>inflateInternal(inflater, R.layout.product_fragment_shirt_show, null, false, component);
  }

  /**
   * The view must be the root of an inflated product_fragment_shirt_show layout, because the
   * result is cast to this binding type.
   */
  public static ProductFragmentShirtShowBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ProductFragmentShirtShowBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (ProductFragmentShirtShowBinding)bind(component, view, R.layout.product_fragment_shirt_show);
  }
}
