/*
 * Exposes the 26 views of help_me_next_layout as final typed fields and provides the static entry
 * points that create or attach the binding. The inflate overloads reach inflateInternal with
 * R.layout.help_me_next_layout, and the bind overloads reach ViewDataBinding.bind. Overloads
 * without a component argument substitute DataBindingUtil.getDefaultComponent(). A concrete
 * subclass resolves the views and passes them through the constructor by position, so callers read
 * views straight from the fields instead of searching by id.
 */
package com.ralsato.public_component.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.ralsato.common_ui.selection.SelTextView;
import com.ralsato.public_component.R;
import com.youth.banner.Banner;

public abstract class HelpMeNextLayoutBinding extends ViewDataBinding {
  @NonNull
  public final Banner banner;

  /**
   * A ConstraintLayout Group: setting its visibility applies to every view it references, so
   * showing or hiding that set goes through this field rather than through each member.
   */
  @NonNull
  public final Group bottomGroup;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final SelTextView stvBtnCustomService;

  @NonNull
  public final SelTextView stvBtnCustomService1;

  @NonNull
  public final SelTextView stvBtnCustomService1En;

  @NonNull
  public final SelTextView stvBtnPay;

  @NonNull
  public final SelTextView stvEmailCopy;

  @NonNull
  public final SelTextView stvEmailTag;

  @NonNull
  public final SelTextView stvEmailValue;

  @NonNull
  public final SelTextView stvPayTag;

  @NonNull
  public final SelTextView stvPayTag1;

  @NonNull
  public final SelTextView stvPublicCopy;

  @NonNull
  public final SelTextView stvPublicTag;

  @NonNull
  public final SelTextView stvPublicValue;

  @NonNull
  public final SelTextView stvTag1;

  @NonNull
  public final SelTextView stvTag2;

  @NonNull
  public final SelTextView stvTag3;

  @NonNull
  public final SelTextView stvTaobaoCopy;

  @NonNull
  public final SelTextView stvTaobaoGo;

  @NonNull
  public final SelTextView stvTaobaoTag;

  @NonNull
  public final SelTextView stvTaobaoValue;

  /**
   * Typed only as View; anything beyond View methods needs a cast matching the class declared in
   * the layout.
   */
  @NonNull
  public final View v1;

  @NonNull
  public final View v2;

  @NonNull
  public final View v3;

  @NonNull
  public final View v4;

  public HelpMeNextLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Banner banner, Group bottomGroup, ImageView ivBack, SelTextView stvBtnCustomService,
      SelTextView stvBtnCustomService1, SelTextView stvBtnCustomService1En,
      SelTextView stvBtnPay, SelTextView stvEmailCopy, SelTextView stvEmailTag,
      SelTextView stvEmailValue, SelTextView stvPayTag, SelTextView stvPayTag1,
      SelTextView stvPublicCopy, SelTextView stvPublicTag, SelTextView stvPublicValue,
      SelTextView stvTag1, SelTextView stvTag2, SelTextView stvTag3, SelTextView stvTaobaoCopy,
      SelTextView stvTaobaoGo, SelTextView stvTaobaoTag, SelTextView stvTaobaoValue, View v1,
      View v2, View v3, View v4) {
    // These assignments must stay matched to the parameter list. HelpMeNextLayoutBindingImpl
    // passes views by position, so reordering parameters of the same type would silently put views
    // in the wrong fields, and reordering across types would make its casts fail.
    super(_bindingComponent, _root, _localFieldCount);
    this.banner = banner;
    this.bottomGroup = bottomGroup;
    this.ivBack = ivBack;
    this.stvBtnCustomService = stvBtnCustomService;
    this.stvBtnCustomService1 = stvBtnCustomService1;
    this.stvBtnCustomService1En = stvBtnCustomService1En;
    this.stvBtnPay = stvBtnPay;
    this.stvEmailCopy = stvEmailCopy;
    this.stvEmailTag = stvEmailTag;
    this.stvEmailValue = stvEmailValue;
    this.stvPayTag = stvPayTag;
    this.stvPayTag1 = stvPayTag1;
    this.stvPublicCopy = stvPublicCopy;
    this.stvPublicTag = stvPublicTag;
    this.stvPublicValue = stvPublicValue;
    this.stvTag1 = stvTag1;
    this.stvTag2 = stvTag2;
    this.stvTag3 = stvTag3;
    this.stvTaobaoCopy = stvTaobaoCopy;
    this.stvTaobaoGo = stvTaobaoGo;
    this.stvTaobaoTag = stvTaobaoTag;
    this.stvTaobaoValue = stvTaobaoValue;
    this.v1 = v1;
    this.v2 = v2;
    this.v3 = v3;
    this.v4 = v4;
  }

  @NonNull
  public static HelpMeNextLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static HelpMeNextLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // attachToRoot decides whether the inflated tree is added to root; with false, root only
    // provides layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static HelpMeNextLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object bindingComponent) {
    return ViewDataBinding.<HelpMeNextLayoutBinding>inflateInternal(inflater, R.layout.help_me_next_layout, root, attachToRoot, bindingComponent);
  }

  @NonNull
  @Deprecated
  public static HelpMeNextLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    // No parent and no attachment, so the caller places the returned root view itself.
    return ViewDataBinding.<HelpMeNextLayoutBinding>inflateInternal(inflater, R.layout.help_me_next_layout, null, false, bindingComponent);
  }

  public static HelpMeNextLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static HelpMeNextLayoutBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
    // The cast relies on view being the root of a help_me_next_layout inflation.
    return (HelpMeNextLayoutBinding)bind(bindingComponent, view, R.layout.help_me_next_layout);
  }
}
