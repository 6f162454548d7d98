/*
 * Holds typed references to the views of the product_fragment_phone_edit layout and offers static
 * entry points that either inflate that layout or attach to a view already inflated from it. The
 * overloads without a component fetch DataBindingUtil's default component and pass it to their
 * counterparts, so each inflate ends in ViewDataBinding.inflateInternal and each bind ends in the
 * inherited bind, both with R.layout.product_fragment_phone_edit. The concrete subclass supplies
 * the view references through the constructor, which stores each one once in a final field.
 */
package com.ralbenex.design.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.ralbenex.design.R;
import com.ralbenex.design.phone.custom_view.EditCreativeHardShellView;
import com.ralbenex.design.phone.custom_view.VerticalSeekBar;

/**
 * Abstract so that callers see only the view fields and factory methods; a subclass maps the
 * inflated hierarchy onto these fields and runs the binding lifecycle.
 */
public abstract class ProductFragmentPhoneEditBinding extends ViewDataBinding {
  /**
   * Every view field is final and assigned only in the constructor, so a binding never swaps its
   * views after creation.
   */
  @NonNull
  public final EditCreativeHardShellView editView;

  @NonNull
  public final FrameLayout flTool;

  @NonNull
  public final RelativeLayout header;

  @NonNull
  public final ImageView ivEditProductBack;

  @NonNull
  public final ImageView ivEditProductConfirm;

  @NonNull
  public final LinearLayout llTools;

  @NonNull
  public final RecyclerView phoneBrandList;

  @NonNull
  public final RecyclerView phoneTypeList;

  @NonNull
  public final RelativeLayout rlEditProductHeader;

  @NonNull
  public final VerticalSeekBar scaleSB;

  @NonNull
  public final ImageView toolAdjustment;

  @NonNull
  public final ImageView toolClose;

  @NonNull
  public final ImageView toolConfirm;

  @NonNull
  public final ImageView toolCrop;

  @NonNull
  public final ImageView toolFilter;

  @NonNull
  public final RelativeLayout toolHeader;

  @NonNull
  public final ImageView toolRotate;

  @NonNull
  public final TextView toolTitle;

  @NonNull
  public final ImageView toolType;

  /**
   * Parameters follow the alphabetical order of the field names (editView first, toolType last),
   * not the view slots; nine of them are ImageView, so two swapped ImageViews still compile and
   * must be matched by name. _localFieldCount is the number of observable fields tracked, and the
   * shown subclass passes 0.
   */
  public ProductFragmentPhoneEditBinding(Object _bindingComponent, View _root, int _localFieldCount,
      EditCreativeHardShellView editView, FrameLayout flTool, RelativeLayout header,
      ImageView ivEditProductBack, ImageView ivEditProductConfirm, LinearLayout llTools,
      RecyclerView phoneBrandList, RecyclerView phoneTypeList, RelativeLayout rlEditProductHeader,
      VerticalSeekBar scaleSB, ImageView toolAdjustment, ImageView toolClose, ImageView toolConfirm,
      ImageView toolCrop, ImageView toolFilter, RelativeLayout toolHeader, ImageView toolRotate,
      TextView toolTitle, ImageView toolType) {
    super(_bindingComponent, _root, _localFieldCount);
    this.editView = editView;
    this.flTool = flTool;
    this.header = header;
    this.ivEditProductBack = ivEditProductBack;
    this.ivEditProductConfirm = ivEditProductConfirm;
    this.llTools = llTools;
    this.phoneBrandList = phoneBrandList;
    this.phoneTypeList = phoneTypeList;
    this.rlEditProductHeader = rlEditProductHeader;
    this.scaleSB = scaleSB;
    this.toolAdjustment = toolAdjustment;
    this.toolClose = toolClose;
    this.toolConfirm = toolConfirm;
    this.toolCrop = toolCrop;
    this.toolFilter = toolFilter;
    this.toolHeader = toolHeader;
    this.toolRotate = toolRotate;
    this.toolTitle = toolTitle;
    this.toolType = toolType;
  }

  /**
   * Inflates with no parent and the default component, so the new root is not attached anywhere
   * and gets no layout parameters from a parent.
   */
  @NonNull
  public static ProductFragmentPhoneEditBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ProductFragmentPhoneEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent and attachToRoot false together with this layout id; the generic call
    // returns the binding already typed as this class.
    return ViewDataBinding.<ProductFragmentPhoneEditBinding>inflateInternal(inflater, R.layout.product_fragment_phone_edit, null, false, component);
  }

  /**
   * Use this form when the parent is known: with attachToRoot false the parent only supplies
   * layout parameters, and with true the inflated root is also added to it.
   */
  @NonNull
  public static ProductFragmentPhoneEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ProductFragmentPhoneEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ProductFragmentPhoneEditBinding>inflateInternal(inflater, R.layout.product_fragment_phone_edit, root, attachToRoot, component);
  }

  /**
   * Wraps a view that was inflated from this layout instead of inflating a new one, using the
   * default component.
   */
  public static ProductFragmentPhoneEditBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ProductFragmentPhoneEditBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The inherited bind looks up the binding for this layout id and returns a general
    // ViewDataBinding, hence the cast.
    return (ProductFragmentPhoneEditBinding)bind(component, view, R.layout.product_fragment_phone_edit);
  }
}
