/*
 * Concrete ctl_erase binding that routes clicks to the current EraseController. The constructor
 * maps the root and twenty views into a 21-slot array, hands them to the parent, creates three
 * ClickCallbackListener callbacks and marks everything dirty. executeBindings reads two bits. Bit
 * 0x2, set by invalidateAll, attaches the fixed callbacks to overlay, undo and redo; these come
 * back through _internalCallbackOnClick and look up the controller at click time. Either bit,
 * including 0x1 set by setEraseController, refreshes the four cached listeners on the brush,
 * eraser, preview and zoom views, or clears them when the controller is null.
 */
package com.ralsato.cutout.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import callback.ClickCallbackListener;

import com.ralsato.cutout.BR;
import com.ralsato.cutout.R;

public class CtlEraseBindingImpl extends CtlEraseBinding implements ClickCallbackListener.ClickCallback {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  @Nullable
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();


  static {

    // Slots 8 to 20 are for views found by id. Slots 1 to 7 go to the views whose tags are cleared
    // in the constructor, and slot 0 is the root.
    sViewsWithIds.put(R.id.cl_seek_bar_layout, 8);

    sViewsWithIds.put(R.id.tv_size, 9);

    sViewsWithIds.put(R.id.isb_size, 10);

    sViewsWithIds.put(R.id.tv_transparent, 11);

    sViewsWithIds.put(R.id.isb_transparent, 12);

    sViewsWithIds.put(R.id.tv_offset, 13);

    sViewsWithIds.put(R.id.isb_offset, 14);

    sViewsWithIds.put(R.id.tv_show_transparency, 15);

    sViewsWithIds.put(R.id.switch_show_transparency, 16);

    sViewsWithIds.put(R.id.adjustment_group, 17);

    sViewsWithIds.put(R.id.iv_adjustment, 18);

    sViewsWithIds.put(R.id.tv_adjustment, 19);

    sViewsWithIds.put(R.id.background, 20);

  }

  /**
   * Bit 0x1 means the controller changed and bit 0x2 means a full rebind. The field starts with
   * all bits set, and the constructor's invalidateAll replaces that with 0x2.
   */
  private long mDirtyFlags = -1;

  @NonNull

  private final ConstraintLayout mboundView0;

  /**
   * These are fixed callbacks whose ids pick the branch in _internalCallbackOnClick: mCallback3 is
   * id 1, mCallback4 is id 2 and mCallback5 is id 3.
   */
  @Nullable

  private final android.view.View.OnClickListener mCallback5;

  @Nullable

  private final android.view.View.OnClickListener mCallback3;

  @Nullable

  private final android.view.View.OnClickListener mCallback4;
  /**
   * Each listener instance is created on first use and then reused, so a new controller only
   * updates its value instead of allocating a new listener.
   */
  private EraseActionListenerA mEraseControllerOnEraseSelectedViewA;
  private EraseActionListenerB mEraseControllerOnSelectNormalViewAndroidViewViewB;
  private EraseActionListenerC mEraseControllerOnRecoverSelectedViewAndroidViewViewC;
  private EraseActionListenerD mEraseControllerOnRotateClickViewAndroidViewViewD;

  public CtlEraseBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // 21 slots: the root plus twenty child views.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 21, sIncludes, sViewsWithIds));
  }

  private CtlEraseBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // Slot order for the parent: overlay 2, group 17, background 20, seek bar layout 8, undo 7,
    // offset 14, size 10, transparency 12, adjustment icon 18, redo 1, brush 3, eraser 4, preview
    // 6, zoom 5, then the switch and the texts.
    super(bindingComponent, root, 0, (android.view.View) bindings[2]

        , (androidx.constraintlayout.widget.Group) bindings[17]

        , (android.view.View) bindings[20]

        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[8]

        , (android.widget.ImageView) bindings[7]

        , (com.ralsato.common_ui.seekbar.IndicatorSeekBar) bindings[14]

        , (com.ralsato.common_ui.seekbar.IndicatorSeekBar) bindings[10]

        , (com.ralsato.common_ui.seekbar.IndicatorSeekBar) bindings[12]

        , (android.widget.ImageView) bindings[18]

        , (android.widget.ImageView) bindings[1]

        , (com.ralsato.common_ui.selection.SelImageView) bindings[3]

        , (com.ralsato.common_ui.selection.SelImageView) bindings[4]

        , (com.ralsato.common_ui.selection.SelImageView) bindings[6]

        , (com.ralsato.common_ui.selection.SelImageView) bindings[5]

        , (androidx.appcompat.widget.SwitchCompat) bindings[16]

        , (android.widget.TextView) bindings[19]

        , (com.ralsato.common_ui.autofit.AutoFitTextView) bindings[13]

        , (android.widget.TextView) bindings[15]

        , (com.ralsato.common_ui.autofit.AutoFitTextView) bindings[9]

        , (com.ralsato.common_ui.autofit.AutoFitTextView) bindings[11]

        );

    // These seven views carried mapping tags and get click listeners below; their tags are cleared
    // before setRootTag stores this binding on the root.
    this.overlay.setTag(null);

    this.undoButton.setTag(null);

    this.redoButton.setTag(null);

    this.mboundView0 = (ConstraintLayout) bindings[0];

    this.mboundView0.setTag(null);

    this.brushImage.setTag(null);

    this.eraserImage.setTag(null);

    this.previewImage.setTag(null);

    this.zoomImage.setTag(null);

    setRootTag(root);
    // listeners
    mCallback5 = new ClickCallbackListener(this, 3);

    // The ids passed here select the branch in _internalCallbackOnClick, so changing one changes
    // which action that view triggers.
    mCallback3 = new ClickCallbackListener(this, 1);

    mCallback4 = new ClickCallbackListener(this, 2);

    // Requests the first executeBindings, which sets all seven click listeners.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // The flag is assigned rather than ORed, so any pending 0x1 is dropped. The 0x3 mask in
      // executeBindings still rebuilds the controller listeners, so nothing is missed.
      mDirtyFlags = 2L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    // Any other id returns false, telling the caller this binding has no such variable.
    if (BR.eraseController == variableId) {
      setEraseController((com.ralsato.cutout.controller.EraseController) variable);
    }
    else {
      variableSet = false;
    }
      return variableSet;
  }

  @Override
  public void setEraseController(@Nullable com.ralsato.cutout.controller.EraseController EraseController) {
    // The field is written before the flag is set, so the rebind the flag triggers sees the new
    // controller.
    this.mEraseController = EraseController;
    synchronized(this) {
      mDirtyFlags |= 1L;
    }
    // Property observers are notified first; the rebind is then scheduled, which moves the four
    // controller listeners to the new controller.
    notifyPropertyChanged(BR.eraseController);
    super.requestRebind();
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  public void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      // Flags are copied and cleared under the lock, so a setter call arriving during this pass
      // sets a fresh bit and schedules another pass.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    // The controller is read once into a local, so all four listeners bind to the same controller
    // even if the field changes mid-pass.
    com.ralsato.cutout.controller.EraseController eraseController = mEraseController;
    EraseActionListenerB eraseControllerOnSelectNormalViewAndroidViewViewB = null;
    EraseActionListenerC eraseControllerOnRecoverSelectedViewAndroidViewViewC = null;
    EraseActionListenerD eraseControllerOnRotateClickViewAndroidViewViewD = null;
    EraseActionListenerA eraseControllerOnEraseSelectedViewA = null;

    // After setEraseController alone, dirtyFlags is 0x1, so this block and the listener block
    // below run but the 0x2 block does not. After invalidateAll it is 0x2, and all three blocks
    // run.
    if ((dirtyFlags & 0x3L) != 0) {



            // With a null controller the four locals stay null, so the views below get a null
            // listener and their clicks are removed.
            if (eraseController != null) {
              // read eraseController::onRotateClick(View)
              eraseControllerOnRotateClickViewAndroidViewViewD = (((mEraseControllerOnRotateClickViewAndroidViewViewD == null) ? (mEraseControllerOnRotateClickViewAndroidViewViewD = new EraseActionListenerD()) : mEraseControllerOnRotateClickViewAndroidViewViewD).setValue(eraseController));
              // read eraseController::onEraseSelected(View)
              eraseControllerOnEraseSelectedViewA = (((mEraseControllerOnEraseSelectedViewA == null) ? (mEraseControllerOnEraseSelectedViewA = new EraseActionListenerA()) : mEraseControllerOnEraseSelectedViewA).setValue(eraseController));
              // read eraseController::onSelectNormal(View)
              eraseControllerOnSelectNormalViewAndroidViewViewB = (((mEraseControllerOnSelectNormalViewAndroidViewViewB == null) ? (mEraseControllerOnSelectNormalViewAndroidViewViewB = new EraseActionListenerB()) : mEraseControllerOnSelectNormalViewAndroidViewViewB).setValue(eraseController));
              // read eraseController::onRecoverSelected(View)
              eraseControllerOnRecoverSelectedViewAndroidViewViewC = (((mEraseControllerOnRecoverSelectedViewAndroidViewViewC == null) ? (mEraseControllerOnRecoverSelectedViewAndroidViewViewC = new EraseActionListenerC()) : mEraseControllerOnRecoverSelectedViewAndroidViewViewC).setValue(eraseController));
            }
    }
    // Runs only on a full rebind; these callbacks never need replacing because they look up the
    // controller when clicked.
    if ((dirtyFlags & 0x2L) != 0) {

        this.overlay.setOnClickListener(mCallback4);
        this.undoButton.setOnClickListener(mCallback5);
        this.redoButton.setOnClickListener(mCallback3);
    }
    // Wires the brush to onSelectNormal, the eraser to onRecoverSelected, the preview to
    // onRotateClick and the zoom view to onEraseSelected.
    if ((dirtyFlags & 0x3L) != 0) {

        this.brushImage.setOnClickListener(eraseControllerOnSelectNormalViewAndroidViewViewB);
        this.eraserImage.setOnClickListener(eraseControllerOnRecoverSelectedViewAndroidViewViewC);
        this.previewImage.setOnClickListener(eraseControllerOnRotateClickViewAndroidViewViewD);
        this.zoomImage.setOnClickListener(eraseControllerOnEraseSelectedViewA);
    }
  }
  @Override
  public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
    // sourceId is the id given to each ClickCallbackListener: 1 for redo, 2 for overlay, 3 for
    // undo.
    switch(sourceId) {
      // Redo button: toggles the seek bar panel when a controller is set; otherwise the click does
      // nothing.
      case 1: {
        // localize variables for thread safety
        // eraseController != null
        boolean eraseControllerJavaLangObjectNull = false;
        // eraseController
        com.ralsato.cutout.controller.EraseController eraseController = mEraseController;



        eraseControllerJavaLangObjectNull = (eraseController) != (null);
        if (eraseControllerJavaLangObjectNull) {




          eraseController.toggleSeekBarPanel();
        }
        break;
      }
      // Overlay: performs the same toggle as id 1.
      case 2: {
        // localize variables for thread safety
        // eraseController != null
        boolean eraseControllerJavaLangObjectNull = false;
        // eraseController
        com.ralsato.cutout.controller.EraseController eraseController = mEraseController;



        eraseControllerJavaLangObjectNull = (eraseController) != (null);
        if (eraseControllerJavaLangObjectNull) {




          eraseController.toggleSeekBarPanel();
        }
        break;
      }
      // Undo button: calls trackUsage on the controller, if there is one.
      case 3: {
        // localize variables for thread safety
        // eraseController != null
        boolean eraseControllerJavaLangObjectNull = false;
        // eraseController
        com.ralsato.cutout.controller.EraseController eraseController = mEraseController;



        eraseControllerJavaLangObjectNull = (eraseController) != (null);
        if (eraseControllerJavaLangObjectNull) {




          eraseController.trackUsage();
        }
        break;
      }
    }
  }
    /**
     * Each of the four listener classes wraps one controller method. setValue returns null for a
     * null controller, so executeBindings can pass the result straight to setOnClickListener.
     */
    public static class EraseActionListenerA implements android.view.View.OnClickListener{
        private com.ralsato.cutout.controller.EraseController value;
        public EraseActionListenerA setValue(com.ralsato.cutout.controller.EraseController value){
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // value is not null-checked here. It is non-null whenever the listener is attached,
            // because executeBindings only calls setValue with a non-null controller.
            this.value.onEraseSelected(arg0); 
        }
    }
    public static class EraseActionListenerB implements android.view.View.OnClickListener{
        private com.ralsato.cutout.controller.EraseController value;
        public EraseActionListenerB setValue(com.ralsato.cutout.controller.EraseController value){
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.onSelectNormal(arg0); 
        }
    }
    public static class EraseActionListenerC implements android.view.View.OnClickListener{
        private com.ralsato.cutout.controller.EraseController value;
        public EraseActionListenerC setValue(com.ralsato.cutout.controller.EraseController value){
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.onRecoverSelected(arg0); 
        }
    }
    public static class EraseActionListenerD implements android.view.View.OnClickListener{
        private com.ralsato.cutout.controller.EraseController value;
        public EraseActionListenerD setValue(com.ralsato.cutout.controller.EraseController value){
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.onRotateClick(arg0); 
        }
    }
}
