/*
 * Exposes eleven views of the mine_page layout as final public fields, so screen code reaches them
 * directly instead of searching the tree. It offers the same inflate and bind entry points as the
 * other bindings, each keyed to R.layout.mine_page. The short overloads supply the default
 * component and delegate to the overloads that take it as an Object. MinePageBindingImpl fills the
 * fields once, in its constructor, from the mapped view slots.
 */
package com.ralsato.account.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.ralsato.account.R;

/**
 * Binding for the mine_page layout (the Mine tab). It only exposes views and declares no variables.
 */
public abstract class MinePageBinding extends ViewDataBinding {
  /**
   * The view fields are final and assigned once by the constructor, in declaration order.
   * MinePageBindingImpl supplies them from slots 1 to 11: for example, llToLogin comes from slot 1
   * and adContainer from slot 11.
   */
  @NonNull
  public final android.widget.LinearLayout llToLogin;

  @NonNull
  public final android.widget.ImageView ivHead;

  @NonNull
  public final android.widget.TextView tvName;

  @NonNull
  public final android.widget.TextView tvNameDetail;

  @NonNull
  public final android.widget.ImageView ivVipUser;

  /**
   * ivCode is the third ImageView field, after ivHead and ivVipUser; all three share a type, so
   * only argument position tells them apart.
   */
  @NonNull
  public final android.widget.ImageView ivCode;

  @NonNull
  public final android.widget.TextView tvVipName;

  @NonNull
  public final android.widget.TextView tvVipDetail;

  @NonNull
  public final android.widget.TextView tvOpen;

  /**
   * The only RecyclerView here; nothing in this binding sets its adapter or layout manager.
   */
  @NonNull
  public final androidx.recyclerview.widget.RecyclerView rvMine;

  /**
   * Nothing in this binding adds children to this FrameLayout.
   */
  @NonNull
  public final android.widget.FrameLayout adContainer;

  /**
   * Arguments must arrive in field order. Swapping two of the same type, such as tvName and
   * tvNameDetail, would still compile but would wire the wrong views.
   */
  public MinePageBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.LinearLayout llToLogin, android.widget.ImageView ivHead, android.widget.TextView tvName, android.widget.TextView tvNameDetail, android.widget.ImageView ivVipUser, android.widget.ImageView ivCode, android.widget.TextView tvVipName, android.widget.TextView tvVipDetail, android.widget.TextView tvOpen, androidx.recyclerview.widget.RecyclerView rvMine, android.widget.FrameLayout adContainer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.llToLogin = llToLogin;
    this.ivHead = ivHead;
    this.tvName = tvName;
    this.tvNameDetail = tvNameDetail;
    this.ivVipUser = ivVipUser;
    this.ivCode = ivCode;
    this.tvVipName = tvVipName;
    this.tvVipDetail = tvVipDetail;
    this.tvOpen = tvOpen;
    this.rvMine = rvMine;
    this.adContainer = adContainer;
  }

  @NonNull
  public static MinePageBinding inflate(@NonNull LayoutInflater inflater) {
    // Chains to the overload that inflates with no parent and does not attach.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static MinePageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // A null root means no parent layout params are used, and attachToRoot is ignored.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static MinePageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // inflateInternal creates the concrete binding for R.layout.mine_page, which fills all eleven
    // fields before this returns.
    return ViewDataBinding.<MinePageBinding>inflateInternal(inflater, R.layout.mine_page, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static MinePageBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Same as the four-argument form with a null root and no attaching.
    return ViewDataBinding.<MinePageBinding>inflateInternal(inflater, R.layout.mine_page, null, false, component);
  }

  public static MinePageBinding bind(@NonNull View view) {
    // Uses the default component; the view should be the root of a mine_page tree.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static MinePageBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on the library returning a MinePageBinding for this layout id.
    return (MinePageBinding)bind(component, view, R.layout.mine_page);
  }
}
