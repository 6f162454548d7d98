/*
 * Data binding mapper for a module with no binding layouts. requiredTagIds and layoutIdsByName are
 * empty, so both getDataBinder overloads always return null and getLayoutId returns 0 for every
 * key. The only binding ID known here is 0, mapped to "_all", and collectDependencies hands every
 * other lookup to the base-adapters mapper.
 */
package com.ralsato.common_utils;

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
  private static final SparseIntArray requiredTagIds = new SparseIntArray(0);
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // SparseIntArray.get returns 0 for an absent key, so with the empty table this tag check never
    // throws.
    if (requiredTagIds.get(layoutId) > 0) {
      if (view.getTag() == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] view, int layoutId) {
    // A null or empty array returns null before view[0] would be indexed.
    if (view == null || view.length == 0) {
      return null;
    }
    if (requiredTagIds.get(layoutId) > 0) {
      if (view[0].getTag() == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String key) {
    if (key == null) {
      return 0;
    }
    Integer tmpVal = LayoutIdMapper.layoutIdsByName.get(key);
    return tmpVal == null ? 0 : tmpVal.intValue();
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Returns "_all" for 0 and null for any other ID.
    String tmpVal = BrIdMapper.brNamesById.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // The capacity of 2 is only a size hint; one dependency mapper is added.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(2);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  public static class BrIdMapper {
    public static final SparseArray<String> brNamesById = new SparseArray<String>(1);
    static {
      brNamesById.put(0, "_all");
    }
    private BrIdMapper() {
    }
  }

  public static class LayoutIdMapper {
    public static final HashMap<String, Integer> layoutIdsByName = new HashMap<String, Integer>(0);
    private LayoutIdMapper() {
    }
  }
}
