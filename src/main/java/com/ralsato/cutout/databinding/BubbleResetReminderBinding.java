/*
 * Holds typed references to the two text views, content and notPrompt, of the
 * bubble_reset_reminder layout, and offers static ways to get such a binding. Inflation goes
 * through ViewDataBinding.inflateInternal with R.layout.bubble_reset_reminder. Wrapping an
 * existing view goes through bind with the same layout id. Each method without a component fills
 * in DataBindingUtil.getDefaultComponent() and forwards to the variant that takes a component. A
 * subclass finds the views and passes them to the constructor.
 */
package com.ralsato.cutout.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.ralsato.cutout.R;

public abstract class BubbleResetReminderBinding extends ViewDataBinding {
  @NonNull
  public final TextView content;

  @NonNull
  public final TextView notPrompt;

  /**
   * Only stores the views it is given; the subclass chooses which found view fills content and
   * which fills notPrompt.
   */
  public BubbleResetReminderBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView content, TextView notPrompt) {
    super(_bindingComponent, _root, _localFieldCount);
    this.content = content;
    this.notPrompt = notPrompt;
  }

  @NonNull
  public static BubbleResetReminderBinding inflateView(@NonNull LayoutInflater inflater) {
    return inflateViewWithComponent(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static BubbleResetReminderBinding inflateViewWithGroup(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflateViewWithGroupAndComponent(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static BubbleResetReminderBinding inflateViewWithGroupAndComponent(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object component) {
    return ViewDataBinding.<BubbleResetReminderBinding>inflateInternal(inflater, R.layout.bubble_reset_reminder, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static BubbleResetReminderBinding inflateViewWithComponent(
      @NonNull LayoutInflater inflater, @Nullable Object component) {
    // With a null parent and attachToRoot false, the inflated root is returned unattached.
    return ViewDataBinding.<BubbleResetReminderBinding>inflateInternal(inflater, R.layout.bubble_reset_reminder, null, false, component);
  }

  public static BubbleResetReminderBinding bindView(@NonNull View view) {
    return bindViewWithComponent(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static BubbleResetReminderBinding bindViewWithComponent(@NonNull View view,
      @Nullable Object component) {
    // The cast relies on the view having been inflated from bubble_reset_reminder.
    return (BubbleResetReminderBinding)bind(component, view, R.layout.bubble_reset_reminder);
  }
}
