/*
 * Concrete binding for activity_photo_editing. It declares no variables, so its only work is to
 * wire up the view tree and pass binding work on to its two included layouts. Two static tables
 * map layout content to slots in a 13-entry array. The constructor collects the views once with
 * mapBindings and casts each slot into a field of the parent class. After that, invalidation,
 * pending checks, lifecycle owners and binding execution are all sent to the two child bindings,
 * and mDirtyFlags keeps one bit for each child plus one bit for a full invalidation.
 */
package com.ralsato.graft.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.ralsato.graft.BR;
import com.ralsato.graft.R;

public class ActivityPhotoEditingBindingImpl extends ActivityPhotoEditingBinding {

  /**
   * Describes the layouts included under the root. Their bindings fill slots 1 and 2 of the
   * bindings array.
   */
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  /**
   * Maps view ids to slot indices. Views with no entry here are not captured.
   */
  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    // 13 is the slot count, and it must match the count passed to mapBindings in the constructor.
    sIncludes = new ViewDataBinding.IncludedLayouts(13);
    // The includes hang off slot 0, the root. The three arrays line up by position, so
    // include_foot_main_control goes into slot 1 and include_photo_editing_controller1 into slot
    // 2.
    sIncludes.setIncludes(0, 
        new String[] {"include_foot_main_control", "include_photo_editing_controller1"},
        new int[] {1, 2},
        new int[] {R.layout.include_foot_main_control, R.layout.include_photo_editing_controller1});
    // Slots 3 to 12 hold the id-bearing views. For example, compared_bar goes into slot 8, which
    // the constructor casts to SelImageView.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.tv_back, 3);
    sViewsWithIds.put(R.id.undo_bar, 4);
    sViewsWithIds.put(R.id.redo_bar, 5);
    sViewsWithIds.put(R.id.reset_bar, 6);
    sViewsWithIds.put(R.id.gl_photo_editing_view, 7);
    sViewsWithIds.put(R.id.compared_bar, 8);
    sViewsWithIds.put(R.id.tsb_bottom, 9);
    sViewsWithIds.put(R.id.rsb_left, 10);
    sViewsWithIds.put(R.id.rsb_right, 11);
    sViewsWithIds.put(R.id.container, 12);
  }

  public ActivityPhotoEditingBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // mapBindings walks the tree once and returns an Object array of length 13 that is indexed by
    // the slots above.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
  }
  private ActivityPhotoEditingBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // 2 is the number of local fields, namely the two included bindings. These correspond to
    // localFieldId 0 and 1 in onFieldChange.
    super(bindingComponent, root, 2
        , (com.ralsato.common_ui.selection.SelImageView) bindings[8]
        , (android.widget.FrameLayout) bindings[12]
        , (com.ralsato.graft.databinding.IncludePhotoEditingController1Binding) bindings[2]
        , (com.ralsato.graft.databinding.IncludeFootMainControlBinding) bindings[1]
        , (com.ralsato.photoedit.widget.GLPhotoEditingView) bindings[7]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
        , (com.ralsato.common_ui.selection.SelImageView) bindings[5]
        , (com.ralsato.common_ui.selection.SelImageView) bindings[6]
        , (com.ralsato.common_ui.palette.verticalseekbar.VerticalSeekBar) bindings[10]
        , (com.ralsato.common_ui.palette.verticalseekbar.VerticalSeekBar) bindings[11]
        , (com.ralsato.common_ui.rangeseekbar.TextRangeSeekbar) bindings[9]
        , (android.widget.TextView) bindings[3]
        , (com.ralsato.common_ui.selection.SelImageView) bindings[4]
        );
    // Registering each child makes this binding its container, so the child's rebind requests go
    // through this binding.
    setContainedBinding(this.photoEditingController);
    setContainedBinding(this.footMainControl);
    // This clears the tag on the root layout before setRootTag stores this binding on the root
    // view.
    this.rootLayout.setTag(null);
    setRootTag(root);
    // This marks everything dirty so that the first pass runs the bindings of both children.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // The value is replaced rather than OR-ed in, leaving only bit 2 (0x4), which the flag
        // mapping names invalidateAll.
        mDirtyFlags = 0x4L;
    }
    // The children keep their own dirty state, so they are invalidated separately before
    // requestRebind schedules the pass.
    footMainControl.invalidateAll();
    photoEditingController.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    // The local flags are checked under the lock. The children are checked after the lock is
    // released, and the first dirty one ends the check.
    synchronized(this) {
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    if (footMainControl.hasPendingBindings()) {
        return true;
    }
    if (photoEditingController.hasPendingBindings()) {
        return true;
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    // Because no variables exist, any variableId is accepted, nothing is stored, and the method
    // reports true.
    boolean variableSet = true;
    return variableSet;
  }

  @Override
  public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
    // The owner is passed to both children so that any observers they hold follow the same
    // lifecycle.
    super.setLifecycleOwner(lifecycleOwner);
    footMainControl.setLifecycleOwner(lifecycleOwner);
    photoEditingController.setLifecycleOwner(lifecycleOwner);
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Id 0 is footMainControl and id 1 is photoEditingController. Any other id reports no change.
    switch (localFieldId) {
      case 0 :
        return onChangeFootMainControl((com.ralsato.graft.databinding.IncludeFootMainControlBinding) object, fieldId);
      case 1 :
        return onChangePhotoEditingController((com.ralsato.graft.databinding.IncludePhotoEditingController1Binding) object, fieldId);
    }
    return false;
  }
  private boolean onChangeFootMainControl(IncludeFootMainControlBinding FootMainControl, int fieldId) {
    // Only a BR._all notification sets bit 0x1 and returns true. Any other fieldId leaves the
    // flags unchanged.
    if (fieldId == BR._all) {
      synchronized(this) {
          mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangePhotoEditingController(IncludePhotoEditingController1Binding PhotoEditingController, int fieldId) {
    // This matches onChangeFootMainControl but sets bit 0x2.
    if (fieldId == BR._all) {
      synchronized(this) {
          mDirtyFlags |= 0x2L;
      }
      return true;
    }
    return false;
  }

  @Override
  public void executeBindings() {
    synchronized(this) {
      // The flags are cleared without being read, because this binding has no expressions of its
      // own to evaluate.
      mDirtyFlags = 0;
    }
    // executeBindingsOn runs the child's pending bindings, first the foot control and then the
    // editing controller.
    executeBindingsOn(footMainControl);
    executeBindingsOn(photoEditingController);
  }
  /**
   * Every bit starts set. The constructor's invalidateAll then replaces the value with 0x4.
   */
  private  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): footMainControl
      flag 1 (0x2L): photoEditingController
      flag 2 (0x4L): invalidateAll
    flag mapping end*/
}
