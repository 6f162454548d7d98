/*
 * Maps layout resource ids and their tag strings to binding classes for the ten beautify layouts,
 * and lists the mappers of other modules. getDataBinder first turns the global layout id into a
 * local index through LAYOUT_LOOKUP. It then checks that the root view's tag names the same layout
 * before constructing the matching binding. getLayoutId goes the other way through LayoutKeys, and
 * convertBrIdToString reads BrKeys. Ids this mapper does not know produce null or 0.
 */
package com.ralsato.beautify;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.ralsato.beautify.databinding.ActivityBeautifyBindingImpl;
import com.ralsato.beautify.databinding.LayoutCtlBeautifyCommonBottomBindingImpl;
import com.ralsato.beautify.databinding.LayoutCtlBeautifyEliminateAcneBindingImpl;
import com.ralsato.beautify.databinding.LayoutCtlBeautifyFaceBindingImpl;
import com.ralsato.beautify.databinding.LayoutCtlBeautifyFilterBindingImpl;
import com.ralsato.beautify.databinding.LayoutCtlBeautifyOneKeyBindingImpl;
import com.ralsato.beautify.databinding.LayoutCtlBeautifySkinBindingImpl;
import com.ralsato.beautify.databinding.LayoutCtlBeautifyThinBindingImpl;
import com.ralsato.beautify.databinding.LayoutCtlBeautifyWhitenBindingImpl;
import com.ralsato.beautify.databinding.LayoutCtlBeautifyWrinkleKillerBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local indexes run from 1 to 10 because SparseIntArray.get returns 0 for an absent key, so 0
   * must mean not found.
   */
  private static final int LAYOUT_ACTIVITY_BEAUTIFY = 1;
  private static final int LAYOUT_CTL_BEAUTIFY_COMMON_BOTTOM = 2;
  private static final int LAYOUT_CTL_BEAUTIFY_ELIMINATE_ACNE = 3;
  private static final int LAYOUT_CTL_BEAUTIFY_FACE = 4;
  private static final int LAYOUT_CTL_BEAUTIFY_FILTER = 5;
  private static final int LAYOUT_CTL_BEAUTIFY_ONE_KEY = 6;
  private static final int LAYOUT_CTL_BEAUTIFY_SKIN = 7;
  private static final int LAYOUT_CTL_BEAUTIFY_THIN = 8;
  private static final int LAYOUT_CTL_BEAUTIFY_WHITEN = 9;
  private static final int LAYOUT_CTL_BEAUTIFY_WRINKLE_KILLER = 10;
  private static final SparseIntArray LAYOUT_LOOKUP = new SparseIntArray(10);

  static {
    LAYOUT_LOOKUP.put(R.layout.activity_beautify, 1);
    LAYOUT_LOOKUP.put(R.layout.layout_ctl_beautify_common_bottom, 2);
    LAYOUT_LOOKUP.put(R.layout.layout_ctl_beautify_eliminate_acne, 3);
    LAYOUT_LOOKUP.put(R.layout.layout_ctl_beautify_face, 4);
    LAYOUT_LOOKUP.put(R.layout.layout_ctl_beautify_filter, 5);
    LAYOUT_LOOKUP.put(R.layout.layout_ctl_beautify_one_key, 6);
    LAYOUT_LOOKUP.put(R.layout.layout_ctl_beautify_skin, 7);
    LAYOUT_LOOKUP.put(R.layout.layout_ctl_beautify_thin, 8);
    LAYOUT_LOOKUP.put(R.layout.layout_ctl_beautify_whiten, 9);
    LAYOUT_LOOKUP.put(R.layout.layout_ctl_beautify_wrinkle_killer, 10);
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Lists the base adapters mapper and the album, common and material module mappers, each of
    // which covers its own layouts.
    ArrayList<DataBinderMapper> result = new ArrayList<>(7);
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
    // Ids outside 0 to 9 return null, since SparseArray.get yields null for missing keys.
    return BrKeys.KEYS.get(localId);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // Example: R.layout.layout_ctl_beautify_face yields 4, while an id from another module yields
    // 0 and falls through to the null return.
    int localizedLayoutId = LAYOUT_LOOKUP.get(layoutId);
    if (localizedLayoutId > 0) {
      Object tag = view.getTag();
      // A known layout id with an untagged view cannot be checked, so this fails at once instead
      // of returning null.
      if (tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch (localizedLayoutId) {
        case 1:
          // The tag must equal this layout's exact string; a mismatch means the view and the
          // layout id disagree, and it raises IllegalArgumentException.
          if (!"layout/activity_beautify_0".equals(tag)) {
            throw new IllegalArgumentException("The tag for activity_beautify is invalid. Received: " + tag);
          }
          return new ActivityBeautifyBindingImpl(component, view);
        case 2:
          if (!"layout/layout_ctl_beautify_common_bottom_0".equals(tag)) {
            throw new IllegalArgumentException("The tag for layout_ctl_beautify_common_bottom is invalid. Received: " + tag);
          }
          return new LayoutCtlBeautifyCommonBottomBindingImpl(component, view);
        case 3:
          if (!"layout/layout_ctl_beautify_eliminate_acne_0".equals(tag)) {
            throw new IllegalArgumentException("The tag for layout_ctl_beautify_eliminate_acne is invalid. Received: " + tag);
          }
          return new LayoutCtlBeautifyEliminateAcneBindingImpl(component, view);
        case 4:
          if (!"layout/layout_ctl_beautify_face_0".equals(tag)) {
            throw new IllegalArgumentException("The tag for layout_ctl_beautify_face is invalid. Received: " + tag);
          }
          return new LayoutCtlBeautifyFaceBindingImpl(component, view);
        case 5:
          if (!"layout/layout_ctl_beautify_filter_0".equals(tag)) {
            throw new IllegalArgumentException("The tag for layout_ctl_beautify_filter is invalid. Received: " + tag);
          }
          return new LayoutCtlBeautifyFilterBindingImpl(component, view);
        case 6:
          if (!"layout/layout_ctl_beautify_one_key_0".equals(tag)) {
            throw new IllegalArgumentException("The tag for layout_ctl_beautify_one_key is invalid. Received: " + tag);
          }
          return new LayoutCtlBeautifyOneKeyBindingImpl(component, view);
        case 7:
          if (!"layout/layout_ctl_beautify_skin_0".equals(tag)) {
            throw new IllegalArgumentException("The tag for layout_ctl_beautify_skin is invalid. Received: " + tag);
          }
          return new LayoutCtlBeautifySkinBindingImpl(component, view);
        case 8:
          if (!"layout/layout_ctl_beautify_thin_0".equals(tag)) {
            throw new IllegalArgumentException("The tag for layout_ctl_beautify_thin is invalid. Received: " + tag);
          }
          return new LayoutCtlBeautifyThinBindingImpl(component, view);
        case 9:
          if (!"layout/layout_ctl_beautify_whiten_0".equals(tag)) {
            throw new IllegalArgumentException("The tag for layout_ctl_beautify_whiten is invalid. Received: " + tag);
          }
          return new LayoutCtlBeautifyWhitenBindingImpl(component, view);
        case 10:
          if (!"layout/layout_ctl_beautify_wrinkle_killer_0".equals(tag)) {
            throw new IllegalArgumentException("The tag for layout_ctl_beautify_wrinkle_killer is invalid. Received: " + tag);
          }
          return new LayoutCtlBeautifyWrinkleKillerBindingImpl(component, view);
        // Any other local index falls through to the null return.
        default:
          break;
      }
    }
    // Null means this mapper does not handle the layout id.
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag gives 0 without touching the map.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = LayoutKeys.KEYS.get(tag);
    // Unknown tags also give 0, the same not-found value used by LAYOUT_LOOKUP.
    return tmpVal != null ? tmpVal.intValue() : 0;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // None of these layouts has several root views, so this overload either throws for an untagged
    // first view of a known layout or returns null.
    if (views != null && views.length != 0 && LAYOUT_LOOKUP.get(layoutId) > 0 && views[0].getTag() == null) {
      throw new RuntimeException("view must have a tag");
    }
    return null;
  }

  /**
   * Maps tag strings to layout resource ids for getLayoutId; the keys are the same strings
   * getDataBinder compares against.
   */
  public static class LayoutKeys {
    public static final HashMap<String, Integer> KEYS = new HashMap<>(10);

    static {
      KEYS.put("layout/activity_beautify_0", R.layout.activity_beautify);
      KEYS.put("layout/layout_ctl_beautify_common_bottom_0", R.layout.layout_ctl_beautify_common_bottom);
      KEYS.put("layout/layout_ctl_beautify_eliminate_acne_0", R.layout.layout_ctl_beautify_eliminate_acne);
      KEYS.put("layout/layout_ctl_beautify_face_0", R.layout.layout_ctl_beautify_face);
      KEYS.put("layout/layout_ctl_beautify_filter_0", R.layout.layout_ctl_beautify_filter);
      KEYS.put("layout/layout_ctl_beautify_one_key_0", R.layout.layout_ctl_beautify_one_key);
      KEYS.put("layout/layout_ctl_beautify_skin_0", R.layout.layout_ctl_beautify_skin);
      KEYS.put("layout/layout_ctl_beautify_thin_0", R.layout.layout_ctl_beautify_thin);
      KEYS.put("layout/layout_ctl_beautify_whiten_0", R.layout.layout_ctl_beautify_whiten);
      KEYS.put("layout/layout_ctl_beautify_wrinkle_killer_0", R.layout.layout_ctl_beautify_wrinkle_killer);
    }

    /**
     * The private constructor prevents instances; the class only holds the static map.
     */
    private LayoutKeys() {}
  }

  /**
   * Maps binding variable ids 0 to 9 to their names, with _all first and the rest in alphabetical
   * order.
   */
  public static class BrKeys {
    public static final SparseArray<String> KEYS = new SparseArray<>(10);

    static {
      KEYS.put(0, "_all");
      KEYS.put(1, "bean");
      KEYS.put(2, "controller");
      KEYS.put(3, "ctl");
      KEYS.put(4, "dialog");
      KEYS.put(5, "folder");
      KEYS.put(6, "fragment");
      KEYS.put(7, "image");
      KEYS.put(8, "imageBean");
      KEYS.put(9, "saveCtl");
    }

    private BrKeys() {}
  }
}
