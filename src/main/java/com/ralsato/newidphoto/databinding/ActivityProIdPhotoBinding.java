/*
 * Gives typed access to activity_pro_id_photo, which holds a WebView and an included header layout
 * exposed as its own IdPhotoHeaderBinding. Static factories inflate the layout through
 * ViewDataBinding.inflateInternal, detached or into a parent, or wrap an existing tree through
 * bind. DataBindingUtil.getDefaultComponent() is used when no component is given. The constructor
 * stores the two references it receives from a concrete subclass.
 */
package com.ralsato.newidphoto.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.ralsato.newidphoto.R;

public abstract class ActivityProIdPhotoBinding extends ViewDataBinding {
  @NonNull
  public final IdPhotoHeaderBinding idPhotoHeader;

  @NonNull
  public final WebView webView;

  /**
   * idPhotoHeader is a child binding, not a view, so the header's views are reached through it,
   * e.g. idPhotoHeader.getRoot(). ActivityProIdPhotoBindingImpl passes 1 for _localFieldCount
   * because it watches that child.
   */
  public ActivityProIdPhotoBinding(Object _bindingComponent, View _root, int _localFieldCount,
      IdPhotoHeaderBinding idPhotoHeader, WebView webView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.idPhotoHeader = idPhotoHeader;
    this.webView = webView;
  }

  @NonNull
  public static ActivityProIdPhotoBinding inflateView(@NonNull LayoutInflater inflater) {
    // No parent and no attachment: the caller must place getRoot() in a hierarchy itself.
    return inflateViewDetached(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityProIdPhotoBinding inflateViewInto(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflateViewWithComponent(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
}
  
  @Deprecated
@NonNull
  public static ActivityProIdPhotoBinding inflateViewWithComponent(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    return (ActivityProIdPhotoBinding)ViewDataBinding.inflateInternal(inflater, R.layout.activity_pro_id_photo, root, attachToRoot, bindingComponent);
  }
  
  @Deprecated
@NonNull
  public static ActivityProIdPhotoBinding inflateViewDetached(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    return (ActivityProIdPhotoBinding)ViewDataBinding.inflateInternal(inflater, R.layout.activity_pro_id_photo, null, false, bindingComponent);
  }
  
  public static ActivityProIdPhotoBinding bindView(@NonNull View view) {
    // Wraps an existing activity_pro_id_photo tree instead of inflating a new one.
    return bindViewWithComponent(view, DataBindingUtil.getDefaultComponent());
  }
  
  @Deprecated
public static ActivityProIdPhotoBinding bindViewWithComponent(@NonNull View view,
      @Nullable Object bindingComponent) {
    return (ActivityProIdPhotoBinding)bind(bindingComponent, view, R.layout.activity_pro_id_photo);
  }
}
