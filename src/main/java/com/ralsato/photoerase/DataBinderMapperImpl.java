/*
 * Maps layout resource ids and view tags to the generated ViewDataBinding classes of two layouts,
 * and lists the mappers of dependent modules. getDataBinder turns a layout id into a local
 * constant through INTERNAL_LAYOUT_ID_LOOKUP, then checks the root view's tag against the expected
 * tag string before building the binding. getLayoutId does the reverse from tag to layout id, and
 * convertBrIdToString turns binding variable ids into names.
 */
package com.ralsato.photoerase;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.ralsato.photoerase.databinding.ActivityEraseBindingImpl;
import com.ralsato.photoerase.databinding.ItemImgTextBarBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {

  private static final int LAYOUT_ACTIVITYERASE = 1;

  private static final int LAYOUT_ITEMIMGTEXTBAR = 2;

  /**
   * SparseIntArray.get gives 0 for ids not put here, so local constants start at 1 and the check
   * for a value above 0 tells this module's layouts from all others.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(2);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_erase, LAYOUT_ACTIVITYERASE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_img_text_bar, LAYOUT_ITEMIMGTEXTBAR);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // Layout ids not in the lookup return null from this method.
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // A missing tag throws RuntimeException, and a tag that does not match its layout throws
      // IllegalArgumentException naming the received tag.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYERASE: {
          if ("layout/activity_erase_0".equals(tag)) {
            return new ActivityEraseBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_erase is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMIMGTEXTBAR: {
          if ("layout/item_img_text_bar_0".equals(tag)) {
            return new ItemImgTextBarBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_img_text_bar is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array gives null; for a known layout a tag is still required on the first
    // view, but no case matches, so the result is null.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag or one not in InnerLayoutIdLookup both give 0.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Ids not in InnerBrLookup give null; e.g. 3 gives "controller".
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // One mapper for the androidx base adapters plus one per library module this app uses.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(7);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.ralsato.album.DataBinderMapperImpl());
    result.add(new com.ralsato.common_base.DataBinderMapperImpl());
    result.add(new com.ralsato.common_ui.DataBinderMapperImpl());
    result.add(new com.ralsato.common_utils.DataBinderMapperImpl());
    result.add(new com.ralsato.material.DataBinderMapperImpl());
    return result;
  }

  public static class InnerBrLookup {
    /**
     * Binding variable ids 0 to 10 and their names, where 0 is "_all".
     */
    public static final SparseArray<String> sKeys = new SparseArray<String>(11);

    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "activity");
      sKeys.put(2, "bean");
      sKeys.put(3, "controller");
      sKeys.put(4, "ctl");
      sKeys.put(5, "dialog");
      sKeys.put(6, "folder");
      sKeys.put(7, "fragment");
      sKeys.put(8, "image");
      sKeys.put(9, "imageBean");
      sKeys.put(10, "saveCtl");
    }

    private InnerBrLookup() {}
  }

  public static class InnerLayoutIdLookup {
    /**
     * Tag to layout id, the reverse of INTERNAL_LAYOUT_ID_LOOKUP, used by getLayoutId.
     */
    public static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(2);

    static {
      sKeys.put("layout/activity_erase_0", R.layout.activity_erase);
      sKeys.put("layout/item_img_text_bar_0", R.layout.item_img_text_bar);
    }

    private InnerLayoutIdLookup() {}
  }
}
