/*
 * Exposes the views of the product_fragment_phone_show layout as final fields and provides the
 * static inflate and bind entry points for that layout. The overloads without a component pass
 * DataBindingUtil's default component to their deprecated counterparts, which call
 * ViewDataBinding.inflateInternal or the inherited bind with R.layout.product_fragment_phone_show.
 * The view references come from the subclass through the constructor. One field, textLayout, is a
 * ViewStubProxy rather than a view, so its content exists only once the stub has been inflated.
 */
package com.ralbenex.design.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ViewStubProxy;
import androidx.recyclerview.widget.RecyclerView;

import com.ralbenex.design.R;
import com.ralbenex.design.widgets.custom_view.PhoneModelView;

/**
 * Holds only wiring: each field is set exactly once in the constructor, and the static methods
 * differ only in the parent, the attach flag and the component they pass.
 */
public abstract class ProductFragmentPhoneShowBinding extends ViewDataBinding {
  /**
   * Declared as a plain View, so only View methods are reachable without a cast; layoutInputBox
   * below is the same.
   */
  @NonNull
  public final View bottomHR;

  @NonNull
  public final RelativeLayout bottomPhone;

  @NonNull
  public final ImageButton btnPhoneColor1;

  @NonNull
  public final ImageButton btnPhoneColor2;

  @NonNull
  public final ImageButton btnPhoneColor3;

  @NonNull
  public final RelativeLayout chooseProductLayout;

  @NonNull
  public final PhoneModelView editView;

  @NonNull
  public final RelativeLayout header;

  @NonNull
  public final ImageView ivTag;

  @NonNull
  public final View layoutInputBox;

  @NonNull
  public final RatingBar mRatingBar;

  @NonNull
  public final TextView payProduct;

  @NonNull
  public final RecyclerView phoneBrandList;

  @NonNull
  public final LinearLayout phoneColorLayout;

  @NonNull
  public final RecyclerView phoneTypeList;

  @NonNull
  public final TextView productName;

  @NonNull
  public final TextView productPrice;

  @NonNull
  public final ImageView productShowBack;

  @NonNull
  public final RecyclerView puzzleList;

  @NonNull
  public final RecyclerView puzzleTypeList;

  @NonNull
  public final ImageView share;

  @NonNull
  public final RecyclerView stickerList;

  /**
   * Wraps a ViewStub whose layout is not in the tree until inflated, so check isInflated or
   * getBinding before touching its content; getBinding is null before inflation or when the
   * stubbed layout has no binding.
   */
  @NonNull
  public final ViewStubProxy textLayout;

  @NonNull
  public final ImageView toolAddSticker;

  @NonNull
  public final ImageView toolBackHome;

  /**
   * Holds a ProgressBar, so progress and visibility calls apply to it.
   */
  @NonNull
  public final ProgressBar toolBar;

  @NonNull
  public final ImageView toolEdit;

  @NonNull
  public final ImageView toolGallery;

  @NonNull
  public final LinearLayout toolLayout1;

  @NonNull
  public final LinearLayout toolLayout2;

  @NonNull
  public final ImageView toolPuzzle;

  @NonNull
  public final ImageView toolSave;

  @NonNull
  public final ImageView toolSave2;

  @NonNull
  public final ImageView toolSticker;

  @NonNull
  public final ImageView toolText;

  @NonNull
  public final ImageView toolText1;

  /**
   * Parameters follow the alphabetical order of the field names (bottomHR first, toolText1 last),
   * not the view slots. Thirteen of them are ImageView and three are TextView, so a swapped pair
   * of the same type still compiles and must be checked by name. _localFieldCount is the number of
   * observable fields tracked.
   */
  public ProductFragmentPhoneShowBinding(Object _bindingComponent, View _root,
      int _localFieldCount, View bottomHR, RelativeLayout bottomPhone, ImageButton btnPhoneColor1,
      ImageButton btnPhoneColor2, ImageButton btnPhoneColor3, RelativeLayout chooseProductLayout,
      PhoneModelView editView, RelativeLayout header, ImageView ivTag, View layoutInputBox,
      RatingBar mRatingBar, TextView payProduct, RecyclerView phoneBrandList,
      LinearLayout phoneColorLayout, RecyclerView phoneTypeList, TextView productName,
      TextView productPrice, ImageView productShowBack, RecyclerView puzzleList,
      RecyclerView puzzleTypeList, ImageView share, RecyclerView stickerList,
      ViewStubProxy textLayout, ImageView toolAddSticker, ImageView toolBackHome,
      ProgressBar toolBar, ImageView toolEdit, ImageView toolGallery, LinearLayout toolLayout1,
      LinearLayout toolLayout2, ImageView toolPuzzle, ImageView toolSave, ImageView toolSave2,
      ImageView toolSticker, ImageView toolText, ImageView toolText1) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bottomHR = bottomHR;
    this.bottomPhone = bottomPhone;
    this.btnPhoneColor1 = btnPhoneColor1;
    this.btnPhoneColor2 = btnPhoneColor2;
    this.btnPhoneColor3 = btnPhoneColor3;
    this.chooseProductLayout = chooseProductLayout;
    this.editView = editView;
    this.header = header;
    this.ivTag = ivTag;
    this.layoutInputBox = layoutInputBox;
    this.mRatingBar = mRatingBar;
    this.payProduct = payProduct;
    this.phoneBrandList = phoneBrandList;
    this.phoneColorLayout = phoneColorLayout;
    this.phoneTypeList = phoneTypeList;
    this.productName = productName;
    this.productPrice = productPrice;
    this.productShowBack = productShowBack;
    this.puzzleList = puzzleList;
    this.puzzleTypeList = puzzleTypeList;
    this.share = share;
    this.stickerList = stickerList;
    this.textLayout = textLayout;
    this.toolAddSticker = toolAddSticker;
    this.toolBackHome = toolBackHome;
    this.toolBar = toolBar;
    this.toolEdit = toolEdit;
    this.toolGallery = toolGallery;
    this.toolLayout1 = toolLayout1;
    this.toolLayout2 = toolLayout2;
    this.toolPuzzle = toolPuzzle;
    this.toolSave = toolSave;
    this.toolSave2 = toolSave2;
    this.toolSticker = toolSticker;
    this.toolText = toolText;
    this.toolText1 = toolText1;
  }

  /**
   * Inflates with no parent and the default component, so the root is detached and gets no layout
   * parameters from a parent.
   */
  @NonNull
  public static ProductFragmentPhoneShowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ProductFragmentPhoneShowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Sends a null parent and attachToRoot false with this layout id; the generic call returns the
    // result typed as this class.
    return ViewDataBinding.<ProductFragmentPhoneShowBinding>inflateInternal(inflater, R.layout.product_fragment_phone_show, null, false, component);
  }

  /**
   * Use this form when the parent is known: with attachToRoot false the parent only supplies
   * layout parameters, and with true the inflated root is also added to it.
   */
  @NonNull
  public static ProductFragmentPhoneShowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ProductFragmentPhoneShowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Every inflate path ends here or in the parentless variant above, both with
    // R.layout.product_fragment_phone_show.
    return ViewDataBinding.<ProductFragmentPhoneShowBinding>inflateInternal(inflater, R.layout.product_fragment_phone_show, root, attachToRoot, component);
  }

  /**
   * Wraps a view already inflated from this layout, using the default component, instead of
   * inflating a new one.
   */
  public static ProductFragmentPhoneShowBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ProductFragmentPhoneShowBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The inherited bind looks up the binding for this layout id and returns a general
    // ViewDataBinding, hence the cast.
    return (ProductFragmentPhoneShowBinding)bind(component, view, R.layout.product_fragment_phone_show);
  }
}
