/*
 * Declares the header row of the image list. It holds typed references to its title, subtitle,
 * action, count and bubble texts and to a center guideline, plus one bindable ImageCateBean that
 * drives them. The factory overloads either inflate layout_image_list_item_head or bind an
 * existing view, and use the default component when none is given. Callers set the bean through
 * the abstract setImageBean, which the concrete subclass implements to record the value and
 * schedule a rebind. getImageBean returns the last value set.
 */
package com.ralsato.album.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.ralsato.album.R;
import com.ralsato.common_ui.autofit.AutoFitTextView;

import app.album.ui.ImageCateBean;

@SuppressWarnings("unchecked")
public abstract class LayoutImageListItemHeadBinding extends ViewDataBinding {
  @NonNull
  public final TextView bubbleText;

  @NonNull
  public final Guideline guideLineCenter;

  @NonNull
  public final AutoFitTextView textAction;

  @NonNull
  public final AutoFitTextView textCount;

  @NonNull
  public final AutoFitTextView textSubtitle;

  @NonNull
  public final AutoFitTextView textTitle;

  /**
   * The subclass reads this during executeBindings; assigning it directly skips the dirty flag, so
   * set it through setImageBean.
   */
  @Bindable
  public ImageCateBean mImageBean;

  /**
   * Views are taken in the order title, bubble, subtitle, action, count, guideline, so a subclass
   * must match this parameter order rather than the field order.
   */
  public LayoutImageListItemHeadBinding(Object _bindingComponent, View _root,
      int _localFieldCount, AutoFitTextView textTitle, TextView bubbleText,
      AutoFitTextView textSubtitle, AutoFitTextView textAction, AutoFitTextView textCount,
      Guideline guideLineCenter) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bubbleText = bubbleText;
    this.guideLineCenter = guideLineCenter;
    this.textAction = textAction;
    this.textCount = textCount;
    this.textSubtitle = textSubtitle;
    this.textTitle = textTitle;
  }

  @NonNull
  public static LayoutImageListItemHeadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LayoutImageListItemHeadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The layout id is fixed to the header layout, while the parent and the attach flag come from
    // the caller.
    return ViewDataBinding.<LayoutImageListItemHeadBinding>inflateInternal(inflater, R.layout.layout_image_list_item_head, root, attachToRoot, component);
  }

  @NonNull
  public static LayoutImageListItemHeadBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LayoutImageListItemHeadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent and no attaching, so the caller must add the returned root to a container.
    return ViewDataBinding.<LayoutImageListItemHeadBinding>inflateInternal(inflater, R.layout.layout_image_list_item_head, null, false, component);
  }

  public static LayoutImageListItemHeadBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutImageListItemHeadBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds a view inflated from the header layout and casts the result to this type.
    return (LayoutImageListItemHeadBinding)bind(component, view, R.layout.layout_image_list_item_head);
  }

  @Nullable
  public ImageCateBean getImageBean() {
    return mImageBean;
  }

  /**
   * Implementations must store the bean and request a rebind so that the header views refresh.
   */
  public abstract void setImageBean(@Nullable ImageCateBean bean);
}
