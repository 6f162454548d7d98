/*
 * Routes the data binding library's lookups for this module's eight layouts. A layout resource id
 * is first mapped to a small local key. The inflated root view's tag is then checked against the
 * expected "layout/<name>_0" string, and the matching generated binding class is constructed.
 * getLayoutId runs the reverse lookup from tag to layout id, convertBrIdToString turns binding
 * variable ids into names, and collectDependencies names the mappers of the other modules. All
 * lookup tables are static and filled once in static initializers, so they are shared and do not
 * change after class loading.
 */
package com.ralsato.public_component;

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
  /**
   * Local switch keys run from 1 to 8. 0 is left unused because SparseIntArray.get returns 0 for a
   * layout id that was never put, and getDataBinder reads 0 as "not this module's layout".
   */
  private static final int LAYOUT_ACTIVITYGALLERY = 1;

  private static final int LAYOUT_DIALOGQUESTIONNAIRE = 2;

  private static final int LAYOUT_FRAGMENTGALLERY = 3;

  private static final int LAYOUT_FRAGMENTGALLERYCATE = 4;

  private static final int LAYOUT_HELPMELAYOUT = 5;

  private static final int LAYOUT_HELPMENEXTLAYOUT = 6;

  private static final int LAYOUT_HOMEACTIVITYQUEASTIONNAIRE = 7;

  private static final int LAYOUT_ITEMGALLERY = 8;

  /**
   * Maps R.layout ids to the local keys above. A layout added to the module needs both an entry
   * here and a case in the switch of getDataBinder, or getDataBinder returns null for it.
   */
  private static final SparseIntArray layoutIdToKey = new SparseIntArray(8);

  static {
    layoutIdToKey.put(com.ralsato.public_component.R.layout.activity_gallery, LAYOUT_ACTIVITYGALLERY);
    layoutIdToKey.put(com.ralsato.public_component.R.layout.dialog_questionnaire, LAYOUT_DIALOGQUESTIONNAIRE);
    layoutIdToKey.put(com.ralsato.public_component.R.layout.fragment_gallery, LAYOUT_FRAGMENTGALLERY);
    layoutIdToKey.put(com.ralsato.public_component.R.layout.fragment_gallery_cate, LAYOUT_FRAGMENTGALLERYCATE);
    layoutIdToKey.put(com.ralsato.public_component.R.layout.help_me_layout, LAYOUT_HELPMELAYOUT);
    layoutIdToKey.put(com.ralsato.public_component.R.layout.help_me_next_layout, LAYOUT_HELPMENEXTLAYOUT);
    layoutIdToKey.put(com.ralsato.public_component.R.layout.home_activity_queastionnaire, LAYOUT_HOMEACTIVITYQUEASTIONNAIRE);
    layoutIdToKey.put(com.ralsato.public_component.R.layout.item_gallery, LAYOUT_ITEMGALLERY);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // For example, R.layout.item_gallery gives key 8, while a layout id from another module gives
    // 0 and the method returns null without touching the view.
    int localizedLayoutId = layoutIdToKey.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag is read only after the layout is known to belong here, so views of other modules'
      // layouts are never required to carry one.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYGALLERY: {
          // Each case accepts only the tag written for that layout's root view. A view from a
          // different layout passed with this layout id is rejected with IllegalArgumentException
          // before any binding constructor runs.
          if ("layout/activity_gallery_0".equals(tag)) {
            return new com.ralsato.public_component.databinding.ActivityGalleryBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_gallery is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGQUESTIONNAIRE: {
          if ("layout/dialog_questionnaire_0".equals(tag)) {
            return new com.ralsato.public_component.databinding.DialogQuestionnaireBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_questionnaire is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTGALLERY: {
          if ("layout/fragment_gallery_0".equals(tag)) {
            return new com.ralsato.public_component.databinding.FragmentGalleryBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_gallery is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTGALLERYCATE: {
          if ("layout/fragment_gallery_cate_0".equals(tag)) {
            return new com.ralsato.public_component.databinding.FragmentGalleryCateBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_gallery_cate is invalid. Received: " + tag);
        }
        case  LAYOUT_HELPMELAYOUT: {
          if ("layout/help_me_layout_0".equals(tag)) {
            return new com.ralsato.public_component.databinding.HelpMeLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for help_me_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_HELPMENEXTLAYOUT: {
          if ("layout/help_me_next_layout_0".equals(tag)) {
            return new com.ralsato.public_component.databinding.HelpMeNextLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for help_me_next_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_HOMEACTIVITYQUEASTIONNAIRE: {
          if ("layout/home_activity_queastionnaire_0".equals(tag)) {
            return new com.ralsato.public_component.databinding.HomeActivityQueastionnaireBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for home_activity_queastionnaire is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMGALLERY: {
          if ("layout/item_gallery_0".equals(tag)) {
            return new com.ralsato.public_component.databinding.ItemGalleryBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_gallery is invalid. Received: " + tag);
        }
        default:
          break;
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // Variant for bindings that span several root views. A null or empty array yields null at
    // once.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = layoutIdToKey.get(layoutId);
    // For a layout of this module the first view must still carry a tag, otherwise
    // RuntimeException. Every path that does not throw returns null, since no case here builds a
    // multi-view binding.
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // Null and unknown tags both give 0. For example, "layout/item_gallery_0" gives
    // R.layout.item_gallery while "layout/item_gallery_1" gives 0.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // SparseArray.get returns null for an id without an entry, so any id outside 0 to 9 yields
    // null.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Each call creates fresh instances of the six mappers below; the list is not cached.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(7);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.ralsato.album.DataBinderMapperImpl());
    result.add(new com.ralsato.common_base.DataBinderMapperImpl());
    result.add(new com.ralsato.common_ui.DataBinderMapperImpl());
    result.add(new com.ralsato.common_utils.DataBinderMapperImpl());
    result.add(new com.ralsato.material.DataBinderMapperImpl());
    return result;
  }

  /**
   * Binding variable ids used by this module, mapped to their names. Id 0 is the library's "_all"
   * entry.
   */
  public static class InnerBrLookup {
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

  /**
   * Each root tag string maps to its layout resource id, so the same eight tags accepted by
   * getDataBinder are the ones getLayoutId can resolve.
   */
  public static class InnerLayoutIdLookup {
    public static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(8);

    static {
      sKeys.put("layout/activity_gallery_0", com.ralsato.public_component.R.layout.activity_gallery);
      sKeys.put("layout/dialog_questionnaire_0", com.ralsato.public_component.R.layout.dialog_questionnaire);
      sKeys.put("layout/fragment_gallery_0", com.ralsato.public_component.R.layout.fragment_gallery);
      sKeys.put("layout/fragment_gallery_cate_0", com.ralsato.public_component.R.layout.fragment_gallery_cate);
      sKeys.put("layout/help_me_layout_0", com.ralsato.public_component.R.layout.help_me_layout);
      sKeys.put("layout/help_me_next_layout_0", com.ralsato.public_component.R.layout.help_me_next_layout);
      sKeys.put("layout/home_activity_queastionnaire_0", com.ralsato.public_component.R.layout.home_activity_queastionnaire);
      sKeys.put("layout/item_gallery_0", com.ralsato.public_component.R.layout.item_gallery);
    }

    private InnerLayoutIdLookup() {}
  }
}
