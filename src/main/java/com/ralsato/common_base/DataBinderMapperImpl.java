/*
 * A data-binding mapper for a module that has no binding layouts of its own. It hands lookups on
 * to the mappers of four other modules and gives empty answers for its own layouts. BINDING_FLAGS
 * and LAYOUT_IDS are created empty, so both getDataBinder overloads return null and getLayoutId
 * returns 0.
 */
package com.ralsato.common_base;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  private static final SparseIntArray BINDING_FLAGS = new SparseIntArray(0);

  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(5);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.ralsato.common_ui.DataBinderMapperImpl());
    result.add(new com.ralsato.common_utils.DataBinderMapperImpl());
    result.add(new com.ralsato.material.DataBinderMapperImpl());
    return result;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // An empty SparseIntArray returns its default of 0 for every key, so this test is false and no
    // exception is thrown.
    if(BINDING_FLAGS.get(layoutId) > 0 && view.getTag() == null) {
      throw new RuntimeException("view must have a tag");
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    final Integer result = LayoutIds.LAYOUT_IDS.get(tag);
    return result == null ? 0 : result;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array returns null before views[0] is read.
    if(views == null || views.length == 0) {
      return null;
    }
    if(BINDING_FLAGS.get(layoutId) > 0 && views[0].getTag() == null) {
      throw new RuntimeException("view must have a tag");
    }
    return null;
  }

  @Override
  public String convertBrIdToString(int id) {
    // Ids 0 to 3 map to the names below, and SparseArray.get returns null for any other id.
    return BrIds.BR_NAMES.get(id);
  }

  public static class BrIds {
    private BrIds() {
    }

    public static final SparseArray<String> BR_NAMES = new SparseArray<String>(4);
    static {
      BR_NAMES.put(0, "_all");
      BR_NAMES.put(1, "controller");
      BR_NAMES.put(2, "ctl");
      BR_NAMES.put(3, "saveCtl");
    }
  }

  public static class LayoutIds {
    private LayoutIds() {
    }

    public static final HashMap<String, Integer> LAYOUT_IDS = new HashMap<String, Integer>(0);
  }
}
