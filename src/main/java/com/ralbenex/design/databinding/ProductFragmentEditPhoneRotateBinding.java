/*
 * Holds typed references to the SeekBar and four ImageViews of the
 * product_fragment_edit_phone_rotate layout, and builds the binding either by inflating that
 * layout or by binding a view already inflated from it. Each factory goes through ViewDataBinding
 * with DataBindingUtil's default component and casts the result to this type. The constructor is
 * protected, so instances come from a subclass such as ProductFragmentEditPhoneRotateBindingImpl,
 * and the five fields are final and set once there.
 */
package com.ralbenex.design.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.ralbenex.design.R;

/**
 * Holds the views of product_fragment_edit_phone_rotate that the code uses.
 */
public abstract class ProductFragmentEditPhoneRotateBinding extends ViewDataBinding {
  @NonNull
  public final SeekBar sbRotate;

  @NonNull
  public final ImageView toolFlip1;

  @NonNull
  public final ImageView toolFlip2;

  @NonNull
  public final ImageView toolRotateLeft;

  @NonNull
  public final ImageView toolRotateRight;

  /**
   * _localFieldCount is the number of observable fields the subclass watches; the views arrive
   * already looked up, in the slot order the subclass maps them.
   */
  protected ProductFragmentEditPhoneRotateBinding(Object _bindingComponent, View _root, int _localFieldCount, SeekBar sbRotate, ImageView toolFlip1, ImageView toolFlip2, ImageView toolRotateLeft, ImageView toolRotateRight) {
    super(_bindingComponent, _root, _localFieldCount);
    this.sbRotate = sbRotate;
    this.toolFlip1 = toolFlip1;
    this.toolFlip2 = toolFlip2;
    this.toolRotateLeft = toolRotateLeft;
    this.toolRotateRight = toolRotateRight;
  }

  @NonNull
  public static ProductFragmentEditPhoneRotateBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true the new view is added to root; with false root only supplies layout
    // parameters.
    return (ProductFragmentEditPhoneRotateBinding) inflateInternal(inflater, R.layout.product_fragment_edit_phone_rotate, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ProductFragmentEditPhoneRotateBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent and no attach, so the view comes back without a parent's layout parameters.
    return (ProductFragmentEditPhoneRotateBinding) inflateInternal(inflater, R.layout.product_fragment_edit_phone_rotate, null, false, DataBindingUtil.getDefaultComponent());
  }

  public static ProductFragmentEditPhoneRotateBinding bind(@NonNull View view) {
    // view must be the root of a tree inflated from this layout, or the cast does not hold.
    return (ProductFragmentEditPhoneRotateBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.product_fragment_edit_phone_rotate);
  }
}
