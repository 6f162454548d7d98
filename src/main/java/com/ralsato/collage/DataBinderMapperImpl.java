/*
 * Maps this module's nine layout resources and their root-view tags to the generated binding
 * classes. getDataBinder first translates a layout id through layoutIdMap into a small local
 * constant. It then checks that the view's tag names that same layout before constructing the
 * binding. getLayoutId goes the other way, from tag string to resource id, and convertBrIdToString
 * turns binding variable ids into names through the inner lookup tables. Layouts from other
 * modules are not handled here; the mappers returned by collectDependencies cover them.
 */
package com.ralsato.collage;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.ralsato.collage.databinding.CollageEnterBindingImpl;
import com.ralsato.collage.databinding.CollageFunctionBorderBindingImpl;
import com.ralsato.collage.databinding.CollageFunctionBottomBindingImpl;
import com.ralsato.collage.databinding.CollageFunctionEditBindingImpl;
import com.ralsato.collage.databinding.CollageFunctionRecyclerBindingImpl;
import com.ralsato.collage.databinding.CollageFunctionStubsBindingImpl;
import com.ralsato.collage.databinding.CollageHeaderBindingImpl;
import com.ralsato.collage.databinding.CollageImageSelectorBindingImpl;
import com.ralsato.collage.databinding.CollageMainBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {

  /**
   * Local layout constants start at 1 because SparseIntArray.get returns 0 for an absent key, so 0
   * means the layout is not from this module.
   */
  private static final int LAYOUT_COLLAGEENTER = 1;

  private static final int LAYOUT_COLLAGEFUNCTIONBORDER = 2;

  private static final int LAYOUT_COLLAGEFUNCTIONBOTTOM = 3;

  private static final int LAYOUT_COLLAGEFUNCTIONEDIT = 4;

  private static final int LAYOUT_COLLAGEFUNCTIONRECYCLER = 5;

  private static final int LAYOUT_COLLAGEFUNCTIONSTUBS = 6;

  private static final int LAYOUT_COLLAGEHEADER = 7;

  private static final int LAYOUT_COLLAGEIMAGESELECTOR = 8;

  private static final int LAYOUT_COLLAGEMAIN = 9;

  /**
   * Maps resource id to local constant; it is filled once in the static block below and sized for
   * the nine entries.
   */
  private static final SparseIntArray layoutIdMap = new SparseIntArray(9);

  static {
    layoutIdMap.put(R.layout.collage_enter, LAYOUT_COLLAGEENTER);
    layoutIdMap.put(R.layout.collage_function_border, LAYOUT_COLLAGEFUNCTIONBORDER);
    layoutIdMap.put(R.layout.collage_function_bottom, LAYOUT_COLLAGEFUNCTIONBOTTOM);
    layoutIdMap.put(R.layout.collage_function_edit, LAYOUT_COLLAGEFUNCTIONEDIT);
    layoutIdMap.put(R.layout.collage_function_recycler, LAYOUT_COLLAGEFUNCTIONRECYCLER);
    layoutIdMap.put(R.layout.collage_function_stubs, LAYOUT_COLLAGEFUNCTIONSTUBS);
    layoutIdMap.put(R.layout.collage_header, LAYOUT_COLLAGEHEADER);
    layoutIdMap.put(R.layout.collage_image_selector, LAYOUT_COLLAGEIMAGESELECTOR);
    layoutIdMap.put(R.layout.collage_main, LAYOUT_COLLAGEMAIN);
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // These mappers, from the base adapters library and the sibling modules, are returned so that
    // bindings belonging to those modules can also be resolved.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(7);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.ralsato.album.DataBinderMapperImpl());
    result.add(new com.ralsato.common_base.DataBinderMapperImpl());
    result.add(new com.ralsato.common_ui.DataBinderMapperImpl());
    result.add(new com.ralsato.common_utils.DataBinderMapperImpl());
    result.add(new com.ralsato.material.DataBinderMapperImpl());
    return result;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Unknown ids give null, since SparseArray.get returns null for a missing key.
    return InnerBrLookup.sKeys.get(localId);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view,
      int layoutId) {
    // Example: R.layout.collage_header maps to 7, while a layout from another module maps to 0 and
    // falls through to the null return.
    int localizedLayoutId = layoutIdMap.get(layoutId);
    if(localizedLayoutId > 0) {
      // The root view's tag must equal "layout/<name>_0" for the matching layout; a missing tag
      // throws instead of returning null.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_COLLAGEENTER: {
          // A tag naming a different layout than layoutId means the view and the id disagree, so
          // it throws rather than build the wrong binding.
          if ("layout/collage_enter_0".equals(tag)) {
            return new CollageEnterBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for collage_enter is invalid. Received: " + tag);
        }
        case  LAYOUT_COLLAGEFUNCTIONBORDER: {
          if ("layout/collage_function_border_0".equals(tag)) {
            return new CollageFunctionBorderBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for collage_function_border is invalid. Received: " + tag);
        }
        case  LAYOUT_COLLAGEFUNCTIONBOTTOM: {
          if ("layout/collage_function_bottom_0".equals(tag)) {
            return new CollageFunctionBottomBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for collage_function_bottom is invalid. Received: " + tag);
        }
        case  LAYOUT_COLLAGEFUNCTIONEDIT: {
          if ("layout/collage_function_edit_0".equals(tag)) {
            return new CollageFunctionEditBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for collage_function_edit is invalid. Received: " + tag);
        }
        case  LAYOUT_COLLAGEFUNCTIONRECYCLER: {
          if ("layout/collage_function_recycler_0".equals(tag)) {
            return new CollageFunctionRecyclerBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for collage_function_recycler is invalid. Received: " + tag);
        }
        case  LAYOUT_COLLAGEFUNCTIONSTUBS: {
          if ("layout/collage_function_stubs_0".equals(tag)) {
            return new CollageFunctionStubsBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for collage_function_stubs is invalid. Received: " + tag);
        }
        case  LAYOUT_COLLAGEHEADER: {
          if ("layout/collage_header_0".equals(tag)) {
            return new CollageHeaderBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for collage_header is invalid. Received: " + tag);
        }
        case  LAYOUT_COLLAGEIMAGESELECTOR: {
          if ("layout/collage_image_selector_0".equals(tag)) {
            return new CollageImageSelectorBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for collage_image_selector is invalid. Received: " + tag);
        }
        case  LAYOUT_COLLAGEMAIN: {
          if ("layout/collage_main_0".equals(tag)) {
            return new CollageMainBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for collage_main is invalid. Received: " + tag);
        }
      }
    }
    // Reached only for layouts this module does not own; null lets the caller try another mapper.
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null or unknown tag yields 0 instead of a resource id.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views,
      int layoutId) {
    // Multi-root variant: empty input yields null at once. For this module's layouts it still
    // requires a tag on the first view, but it builds no binding and returns null in every case.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = layoutIdMap.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  public static class InnerBrLookup {
    /**
     * Binding variable id to name; ids run densely from 0 to 9, with 0 taken by "_all".
     */
    public static final SparseArray<String> sKeys = new SparseArray<String>(10);

    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "bean");
      sKeys.put(2, "controller");
      sKeys.put(3, "ctl");
      sKeys.put(4, "dialog");
      sKeys.put(5, "folder");
      sKeys.put(6, "fragment");
      sKeys.put(7, "image");
      sKeys.put(8, "imageBean");
      sKeys.put(9, "saveCtl");
    }

    private InnerBrLookup() {}
  }

  public static class InnerLayoutIdLookup {
    /**
     * Root tag to layout resource id, the inverse of the tag checks in getDataBinder; each key
     * must match the string compared there, or getLayoutId and getDataBinder disagree.
     */
    public static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(9);

    static {
      sKeys.put("layout/collage_enter_0", R.layout.collage_enter);
      sKeys.put("layout/collage_function_border_0", R.layout.collage_function_border);
      sKeys.put("layout/collage_function_bottom_0", R.layout.collage_function_bottom);
      sKeys.put("layout/collage_function_edit_0", R.layout.collage_function_edit);
      sKeys.put("layout/collage_function_recycler_0", R.layout.collage_function_recycler);
      sKeys.put("layout/collage_function_stubs_0", R.layout.collage_function_stubs);
      sKeys.put("layout/collage_header_0", R.layout.collage_header);
      sKeys.put("layout/collage_image_selector_0", R.layout.collage_image_selector);
      sKeys.put("layout/collage_main_0", R.layout.collage_main);
    }

    private InnerLayoutIdLookup() {}
  }
}
