/*
 * Concrete binding for dialog_questionnaire with no variables or expressions. The constructor
 * walks the inflated tree once, collecting the root and seven id-bearing views into an array,
 * hands the views to the superclass fields and then marks the binding dirty. Its only state is
 * mDirtyFlags, set by invalidateAll, cleared by executeBindings and read by hasPendingBindings
 * under the object's lock.
 */
package com.ralsato.public_component.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.ralsato.common_ui.selection.SelTextView;
import com.ralsato.public_component.R;

public class DialogQuestionnaireBindingImpl extends DialogQuestionnaireBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
      sViewsWithIds.put(R.id.v_bg, 1);
      sViewsWithIds.put(R.id.iv_bg, 2);
      sViewsWithIds.put(R.id.iv_bg1, 3);
      sViewsWithIds.put(R.id.stv_content2, 4);
      sViewsWithIds.put(R.id.stv_content3, 5);
      sViewsWithIds.put(R.id.stv_questionnaire_start_up, 6);
      sViewsWithIds.put(R.id.stv_questionnaire_give_up, 7);
  }

  @NonNull
  private final ConstraintLayout rootLayout;

  public DialogQuestionnaireBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
  }
  private DialogQuestionnaireBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (ImageView) bindings[2]
        , (ImageView) bindings[3]
        , (SelTextView) bindings[4]
        , (SelTextView) bindings[5]
        , (SelTextView) bindings[7]
        , (SelTextView) bindings[6]
        , (View) bindings[1]
        );
    // The root is kept in a private field and its layout tag is cleared once mapping is done.
    // setRootTag then ties this binding to the root view.
    this.rootLayout = (ConstraintLayout) bindings[0];
    this.rootLayout.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Called from the constructor after the all-ones field initializer, so the flags settle at
        // 1 and the rebind requested here later clears them.
        mDirtyFlags = 0x1L;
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
      return variableSet;
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

    @Override
    public void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
