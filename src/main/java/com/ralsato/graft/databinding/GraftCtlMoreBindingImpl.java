/*
 * Connects a MoreController to the four option buttons of the graft_ctl_more layout. Each button's
 * click is forwarded to one controller method, and the first two buttons are hidden when the
 * controller's selected layer is the background layer. setMoreController and changes to the
 * controller's selected-content field set bits in mDirtyFlags and request a rebind.
 * executeBindings then snapshots those bits, re-reads the selected layer, re-registers its
 * observer and updates listeners and visibility. Listener objects are kept in fields and reused,
 * with the current controller swapped in on each pass.
 */
package com.ralsato.graft.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;

import com.ralsato.common_ui.selection.SelImageView;
import com.ralsato.graft.BR;
import com.ralsato.graft.blend.RenderLayer;
import com.ralsato.graft.controller.more.MoreController;

public class GraftCtlMoreBindingImpl extends GraftCtlMoreBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    // With no id table, mapBindings finds all five views through their binding tags alone.
    sViewsWithIds = null;
  }

  // views
  @NonNull
  private final ConstraintLayout mboundView0;

  // listeners
  private RemoveClickListener mControllerRemoveClickAndroidxDatabindingViewDataBindingOnClickViewAndroidViewViewOnClickListener;
  private BringFrontClickListener mControllerBringFrontClickAndroidxDatabindingViewDataBindingOnClickViewAndroidViewViewOnClickListener1;
  private SendBackClickListener mControllerSendBackClickAndroidxDatabindingViewDataBindingOnClickViewAndroidViewViewOnClickListener2;
  private MoveToForegroundClickListener mControllerMoveToForegroundClickAndroidxDatabindingViewDataBindingOnClickViewAndroidViewViewOnClickListener3;

  public GraftCtlMoreBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
  }

  private GraftCtlMoreBindingImpl(DataBindingComponent bindingComponent,
      View root, Object[] bindings) {
    // The 1 reserves one observable slot, used for the controller's selected-content field. Slots
    // are not in button order: firstOption is bindings[3], secondOption bindings[4], thirdOption
    // bindings[1], fourthOption bindings[2].
    super(bindingComponent, root, 1
        , (SelImageView) bindings[3]
        , (SelImageView) bindings[4]
        , (SelImageView) bindings[1]
        , (SelImageView) bindings[2]
    );
    this.mboundView0 = (ConstraintLayout) bindings[0];
    this.mboundView0.setTag(null);
    // Removes the binding tags mapBindings used to find each view.
    this.firstOption.setTag(null);
    this.secondOption.setTag(null);
    this.thirdOption.setTag(null);
    this.fourthOption.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  /**
   * Bits: 0x1 selected content changed, 0x2 controller replaced, 0x4 full invalidate. The initial
   * -1 keeps hasPendingBindings true until the first pass.
   */
  private long mDirtyFlags = -1L;

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    boolean variableSet = true;
    // Only the moreController variable is accepted; any other id returns false so the caller knows
    // it was not applied.
    if (BR.moreController == variableId) {
      setMoreController((MoreController) variable);
    } else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setMoreController(@Nullable MoreController MoreController) {
    this.mMoreController = MoreController;
    synchronized (this) {
      // Bit 0x2 makes the next pass rebuild click listeners as well as visibility.
      mDirtyFlags |= 0x2L;
    }
    // Notifies observers of this binding's moreController property, then schedules
    // executeBindings.
    notifyPropertyChanged(BR.moreController);
    super.requestRebind();
  }

  public boolean hasPendingBindings() {
    synchronized (this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  public void invalidateAll() {
    synchronized (this) {
      // 0x4 falls inside both the 0x7 and 0x6 masks, so the next pass redoes every binding.
      mDirtyFlags = 0x4L;
    }
    requestRebind();
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0:
        return onChangeControllerSelectedContent((ObservableField<RenderLayer>) object, fieldId);
    }
    return false;
  }

  private boolean onChangeControllerSelectedContent(
      ObservableField<RenderLayer> ControllerSelectedContent,
      int fieldId) {
    // Only a whole-field notification, as ObservableField.set sends, marks bit 0x1; returning true
    // asks the library to rebind.
    if (fieldId == BR._all) {
      synchronized (this) {
        mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }

  @Override
  public void executeBindings() {
    long dirtyFlags = 0;
    synchronized (this) {
      // Snapshot and clear under the lock, so a change arriving during this pass sets fresh bits
      // and triggers another pass instead of being lost.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    ObservableField<RenderLayer> controllerSelectedContent = null;
    MoreController controller = mMoreController;
    boolean isBackgroundLayerFlag = false;
    int optionVisibility = View.VISIBLE;
    RemoveClickListener controllerRemoveClickAndroidxDatabindingViewDataBindingOnClickViewAndroidViewViewOnClickListener = null;
    BringFrontClickListener controllerBringFrontClickAndroidxDatabindingViewDataBindingOnClickViewAndroidViewViewOnClickListener1 = null;
    SendBackClickListener controllerSendBackClickAndroidxDatabindingViewDataBindingOnClickViewAndroidViewViewOnClickListener2 = null;
    MoveToForegroundClickListener controllerMoveToForegroundClickAndroidxDatabindingViewDataBindingOnClickViewAndroidViewViewOnClickListener3 = null;
    RenderLayer controllerSelectedContentGet = null;

    if ((dirtyFlags & 0x7L) != 0) {

        if (controller != null) {
          controllerSelectedContent = controller.getSelectedContent();
        }
        // Re-registers slot 0 on every pass so it tracks the current controller's field; passing
        // null, as when no controller is set, drops the earlier observer.
        updateRegistration(0, controllerSelectedContent);

        if (controllerSelectedContent != null) {
          controllerSelectedContentGet = controllerSelectedContent.get();
        }

        if (controllerSelectedContentGet != null) {
          isBackgroundLayerFlag = controllerSelectedContentGet.isBackgroundLayer();
        }

        // A null controller, field or layer counts as not background, so both options stay
        // visible. Example: selecting the background layer sets 0x1, this reads true, and
        // firstOption and secondOption are hidden.
        dirtyFlags |= isBackgroundLayerFlag ? 0x10L : 0x8L;
        // the first two options are hidden for the background layer
        if (isBackgroundLayerFlag) {
          optionVisibility = View.GONE;
        }

        // Listeners are rebuilt only when the controller changed or everything was invalidated; a
        // selected-content change alone (0x1) skips this and leaves the views' listeners
        // untouched.
        if ((dirtyFlags & 0x6L) != 0 && controller != null) {
          if (mControllerSendBackClickAndroidxDatabindingViewDataBindingOnClickViewAndroidViewViewOnClickListener2 == null) {
            mControllerSendBackClickAndroidxDatabindingViewDataBindingOnClickViewAndroidViewViewOnClickListener2 = new SendBackClickListener();
          }
          controllerSendBackClickAndroidxDatabindingViewDataBindingOnClickViewAndroidViewViewOnClickListener2 =
              mControllerSendBackClickAndroidxDatabindingViewDataBindingOnClickViewAndroidViewViewOnClickListener2.setValue(controller);
          if (mControllerBringFrontClickAndroidxDatabindingViewDataBindingOnClickViewAndroidViewViewOnClickListener1 == null) {
            mControllerBringFrontClickAndroidxDatabindingViewDataBindingOnClickViewAndroidViewViewOnClickListener1 = new BringFrontClickListener();
          }
          controllerBringFrontClickAndroidxDatabindingViewDataBindingOnClickViewAndroidViewViewOnClickListener1 =
              mControllerBringFrontClickAndroidxDatabindingViewDataBindingOnClickViewAndroidViewViewOnClickListener1.setValue(controller);
          if (mControllerRemoveClickAndroidxDatabindingViewDataBindingOnClickViewAndroidViewViewOnClickListener == null) {
            mControllerRemoveClickAndroidxDatabindingViewDataBindingOnClickViewAndroidViewViewOnClickListener = new RemoveClickListener();
          }
          controllerRemoveClickAndroidxDatabindingViewDataBindingOnClickViewAndroidViewViewOnClickListener =
              mControllerRemoveClickAndroidxDatabindingViewDataBindingOnClickViewAndroidViewViewOnClickListener.setValue(controller);
          if (mControllerMoveToForegroundClickAndroidxDatabindingViewDataBindingOnClickViewAndroidViewViewOnClickListener3 == null) {
            mControllerMoveToForegroundClickAndroidxDatabindingViewDataBindingOnClickViewAndroidViewViewOnClickListener3 = new MoveToForegroundClickListener();
          }
          controllerMoveToForegroundClickAndroidxDatabindingViewDataBindingOnClickViewAndroidViewViewOnClickListener3 =
              mControllerMoveToForegroundClickAndroidxDatabindingViewDataBindingOnClickViewAndroidViewViewOnClickListener3.setValue(controller);
        }
    }

    // With no controller the locals stay null, so each button's click listener is cleared.
    if ((dirtyFlags & 0x6L) != 0) {
      this.firstOption.setOnClickListener(controllerRemoveClickAndroidxDatabindingViewDataBindingOnClickViewAndroidViewViewOnClickListener);
      // Button order differs from field order: secondOption moves to the foreground, thirdOption
      // brings to front, fourthOption sends back.
      this.secondOption.setOnClickListener(controllerMoveToForegroundClickAndroidxDatabindingViewDataBindingOnClickViewAndroidViewViewOnClickListener3);
      this.thirdOption.setOnClickListener(controllerBringFrontClickAndroidxDatabindingViewDataBindingOnClickViewAndroidViewViewOnClickListener1);
      this.fourthOption.setOnClickListener(controllerSendBackClickAndroidxDatabindingViewDataBindingOnClickViewAndroidViewViewOnClickListener2);
    }
    if ((dirtyFlags & 0x7L) != 0) {
      // Only the first two options (remove and move to foreground) depend on the layer; the other
      // two stay visible in every case.
      this.firstOption.setVisibility(optionVisibility);
      this.secondOption.setVisibility(optionVisibility);
    }
  }
  // Listener Stub Implementations
  public static class RemoveClickListener implements View.OnClickListener{
    private MoreController value;
    /**
     * Stores the controller and returns this listener, or null when the controller is null, so the
     * result can be assigned straight to a view.
     */
    public RemoveClickListener setValue(MoreController value) {
      this.value = value;
      return value == null ? null : this;
    }
    @Override
    public void onClick(View arg0) {
        // Forwards the click and its view to the controller held from the last setValue.
        this.value.onRemoveClick(arg0);
    }
  }
  public static class BringFrontClickListener implements View.OnClickListener{
    private MoreController value;
    public BringFrontClickListener setValue(MoreController value) {
      this.value = value;
      return value == null ? null : this;
    }
    @Override
    public void onClick(View arg0) {
        this.value.onBringFrontClick(arg0);
    }
  }
  public static class SendBackClickListener implements View.OnClickListener{
    private MoreController value;
    public SendBackClickListener setValue(MoreController value) {
      this.value = value;
      return value == null ? null : this;
    }
    @Override
    public void onClick(View arg0) {
        this.value.onSendBackClick(arg0);
    }
  }
  public static class MoveToForegroundClickListener implements View.OnClickListener{
    private MoreController value;
    public MoveToForegroundClickListener setValue(MoreController value) {
      this.value = value;
      return value == null ? null : this;
    }
    @Override
    public void onClick(View arg0) {
        this.value.onMoveToForegroundClick(arg0);
    }
  }
}
