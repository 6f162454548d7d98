/*
 * Abstract binding for dialog_questionnaire that exposes seven views of the layout as final
 * fields: two image views, four SelTextView instances and one plain view. Callers reach it through
 * the static inflate and bind overloads, which pass R.layout.dialog_questionnaire to the data
 * binding library and cast the result. DialogQuestionnaireBindingImpl supplies the actual object
 * and the view lookups. The root layout itself is not exposed here.
 */
package com.ralsato.public_component.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.ralsato.common_ui.selection.SelTextView;
import com.ralsato.public_component.R;

public abstract class DialogQuestionnaireBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivBg;

  @NonNull
  public final ImageView ivBg1;

  @NonNull
  public final SelTextView stvContent2;

  @NonNull
  public final SelTextView stvContent3;

  @NonNull
  public final SelTextView stvQuestionnaireGiveUp;

  @NonNull
  public final SelTextView stvQuestionnaireStartUp;

  @NonNull
  public final View vBg;

  /**
   * Parameters come in alphabetical order of the field names. This is why the subclass passes the
   * give-up view before the start-up view even though their array indices are 7 and 6.
   */
  public DialogQuestionnaireBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivBg, ImageView ivBg1, SelTextView stvContent2, SelTextView stvContent3,
      SelTextView stvQuestionnaireGiveUp, SelTextView stvQuestionnaireStartUp, View vBg) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivBg = ivBg;
    this.ivBg1 = ivBg1;
    this.stvContent2 = stvContent2;
    this.stvContent3 = stvContent3;
    this.stvQuestionnaireGiveUp = stvQuestionnaireGiveUp;
    this.stvQuestionnaireStartUp = stvQuestionnaireStartUp;
    this.vBg = vBg;
  }

  @NonNull
  public static DialogQuestionnaireBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DialogQuestionnaireBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    // Returns the root detached from any parent. The root's layout_ attributes are ignored because
    // no parent is given.
    return (DialogQuestionnaireBinding) ViewDataBinding.inflateInternal(inflater, R.layout.dialog_questionnaire, null, false, bindingComponent);
  }

  @NonNull
  public static DialogQuestionnaireBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DialogQuestionnaireBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    return (DialogQuestionnaireBinding) ViewDataBinding.inflateInternal(inflater, R.layout.dialog_questionnaire, root, attachToRoot, bindingComponent);
  }

  public static DialogQuestionnaireBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogQuestionnaireBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
    // Fails if view is not the tagged root of this layout, because
    // DataBinderMapperImpl.getDataBinder checks its tag before constructing the binding.
    return (DialogQuestionnaireBinding) ViewDataBinding.bind(bindingComponent, view, R.layout.dialog_questionnaire);
  }
}
