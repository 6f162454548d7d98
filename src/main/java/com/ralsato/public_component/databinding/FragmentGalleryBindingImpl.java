/*
 * Concrete binding for fragment_gallery with no variables. Its constructor collects the root
 * ConstraintLayout and four id-bearing views into a five-slot array, passes the four views up to
 * the superclass fields and keeps the root privately. Only mDirtyFlags changes afterwards:
 * invalidateAll sets it to 1, executeBindings clears it and hasPendingBindings checks it, all
 * under the object's lock.
 */
package com.ralsato.public_component.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.ralsato.common_ui.magicindicator.MagicIndicator;
import com.ralsato.public_component.R;

public class FragmentGalleryBindingImpl extends FragmentGalleryBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
      // Slots 1 to 4 are taken by these ids and slot 0 by the root, giving the array size of 5
      // passed to mapBindings.
      sViewsWithIds.put(R.id.iv_back_close, 1);
      sViewsWithIds.put(R.id.tv_title, 2);
      sViewsWithIds.put(R.id.viewPager_indicator, 3);
      sViewsWithIds.put(R.id.viewPager, 4);
  }

  @NonNull
  private final ConstraintLayout rootLayout;

  public FragmentGalleryBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
  }
  private FragmentGalleryBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Array slots are reordered to fit the superclass's alphabetical parameters: viewPager comes
    // from slot 4 and viewPagerIndicator from slot 3, matching the ids put in sViewsWithIds.
    super(bindingComponent, root, 0
        , (ImageView) bindings[1]
        , (TextView) bindings[2]
        , (ViewPager) bindings[4]
        , (MagicIndicator) bindings[3]
        );
    this.rootLayout = (ConstraintLayout) bindings[0];
    this.rootLayout.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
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
