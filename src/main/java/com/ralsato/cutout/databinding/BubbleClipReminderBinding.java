/*
 * Holds typed references to the check box and text view of the bubble_clip_reminder layout, and
 * offers static ways to get such a binding. The two inflate paths end in inflateViewWithComponent
 * or inflateViewWithGroupAndComponent, which pass R.layout.bubble_clip_reminder to
 * ViewDataBinding.inflateInternal. The bind path wraps a view that already exists. Each method
 * without a component fills in DataBindingUtil.getDefaultComponent(), so every call reaches a
 * method that takes a component. A subclass finds the views and passes them to the constructor.
 */
package com.ralsato.cutout.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.ralsato.cutout.R;

public abstract class BubbleClipReminderBinding extends ViewDataBinding {
  @NonNull
  public final CheckBox cbCrop;

  @NonNull
  public final TextView tvCrop;

  /**
   * The views arrive already found, and this constructor only stores them, so the subclass decides
   * which view fills each field.
   */
  public BubbleClipReminderBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CheckBox cbCrop, TextView tvCrop) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cbCrop = cbCrop;
    this.tvCrop = tvCrop;
  }

  @NonNull
  public static BubbleClipReminderBinding inflateView(@NonNull LayoutInflater inflater) {
    return inflateViewWithComponent(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static BubbleClipReminderBinding inflateViewWithGroup(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflateViewWithGroupAndComponent(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static BubbleClipReminderBinding inflateViewWithGroupAndComponent(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object component) {
    return ViewDataBinding.<BubbleClipReminderBinding>inflateInternal(inflater, R.layout.bubble_clip_reminder, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static BubbleClipReminderBinding inflateViewWithComponent(
      @NonNull LayoutInflater inflater, @Nullable Object component) {
    // Passes a null parent with attachToRoot false, so the inflated root is returned without being
    // added to any group.
    return ViewDataBinding.<BubbleClipReminderBinding>inflateInternal(inflater, R.layout.bubble_clip_reminder, null, false, component);
  }

  public static BubbleClipReminderBinding bindView(@NonNull View view) {
    return bindViewWithComponent(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static BubbleClipReminderBinding bindViewWithComponent(@NonNull View view,
      @Nullable Object component) {
    // The cast relies on the view having been inflated from bubble_clip_reminder.
    return (BubbleClipReminderBinding)bind(component, view, R.layout.bubble_clip_reminder);
  }
}
