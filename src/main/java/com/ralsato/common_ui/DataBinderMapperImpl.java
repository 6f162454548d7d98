/*
 * Resolves this module's data-binding layouts to their generated binding classes for the androidx
 * data binding runtime. getDataBinder first translates a layout resource id through
 * INTERNAL_LAYOUT_ID_LOOKUP into a local code from 1 to 21. It then checks the root view's tag
 * against the expected "layout/<name>_0" string and only then constructs the matching binding.
 * getLayoutId goes the other way, from tag string to resource id, through InnerLayoutIdLookup, and
 * convertBrIdToString turns bindable-property ids into names through InnerBrLookup.
 * collectDependencies returns the mappers of other modules so their layouts can be resolved as
 * well.
 */
package com.ralsato.common_ui;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.ralsato.common_ui.databinding.ActivityCameraBindingImpl;
import com.ralsato.common_ui.databinding.CtlAiCutoutBindingImpl;
import com.ralsato.common_ui.databinding.DialogColorPickerBindingImpl;
import com.ralsato.common_ui.databinding.DialogItemBindingImpl;
import com.ralsato.common_ui.databinding.DialogLoadBindingImpl;
import com.ralsato.common_ui.databinding.DialogShareAppBindingImpl;
import com.ralsato.common_ui.databinding.DialogShareOrVipBindingImpl;
import com.ralsato.common_ui.databinding.DialogSuperBindingImpl;
import com.ralsato.common_ui.databinding.EraseEffectViewBindingImpl;
import com.ralsato.common_ui.databinding.IncludeBannerVipBindingImpl;
import com.ralsato.common_ui.databinding.IncludeShareUpgradeBindingImpl;
import com.ralsato.common_ui.databinding.ItemCropUiBindingImpl;
import com.ralsato.common_ui.databinding.ItemPickerColorBindingImpl;
import com.ralsato.common_ui.databinding.ItemRoutingBindingImpl;
import com.ralsato.common_ui.databinding.ItemSplitTypeBindingImpl;
import com.ralsato.common_ui.databinding.PaletteViewBindingImpl;
import com.ralsato.common_ui.databinding.PhotographHeadViewBindingImpl;
import com.ralsato.common_ui.databinding.PhotographPictureViewBindingImpl;
import com.ralsato.common_ui.databinding.PhotographVideoViewBindingImpl;
import com.ralsato.common_ui.databinding.SaveViewBindingImpl;
import com.ralsato.common_ui.databinding.ViewLayoutTextSeekbarBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local codes start at 1 because SparseIntArray.get returns 0 for an absent key, so 0 means the
   * layout is not one of this module's; each code must stay distinct and match a case in
   * getDataBinder.
   */
  private static final int LAYOUT_ACTIVITY_CAMERA = 1;

  private static final int LAYOUT_CTLAICUTOUT = 2;

  private static final int LAYOUT_DIALOGCOLORPICKER = 3;

  private static final int LAYOUT_DIALOGITEM = 4;

  private static final int LAYOUT_DIALOGLOAD = 5;

  private static final int LAYOUT_DIALOGSHAREAPP = 6;

  private static final int LAYOUT_DIALOGSHAREORVIP = 7;

  private static final int LAYOUT_DIALOGSUPER = 8;

  private static final int LAYOUT_ERASEEFFECTVIEW = 9;

  private static final int LAYOUT_INCLUDEBANNERVIP = 10;

  private static final int LAYOUT_INCLUDESHAREUPGRADE = 11;

  private static final int LAYOUT_ITEMCROPUI = 12;

  private static final int LAYOUT_ITEMPICKERCOLOR = 13;

  private static final int LAYOUT_ITEMROUTING = 14;

  private static final int LAYOUT_ITEMSPLITTYPE = 15;

  private static final int LAYOUT_PALETTEVIEW = 16;

  private static final int LAYOUT_PHOTOGRAPHPICTUREVIEW = 17;

  private static final int LAYOUT_PHOTOGRAPHVIDEOVIEW = 18;

  private static final int LAYOUT_PHOTOGRAPHHEADVIEW = 19;

  private static final int LAYOUT_SAVEVIEW = 20;

  private static final int LAYOUT_VIEWLAYOUTTEXTSEEKBAR = 21;

  /**
   * Keyed by R.layout resource id and valued by local code; the initial capacity of 21 equals the
   * number of layouts registered below.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(21);

  static {
    // Adding a layout needs an entry here, a local code, a case in getDataBinder and a tag entry
    // in InnerLayoutIdLookup; without the entry here, getDataBinder returns null for that layout.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_camera, LAYOUT_ACTIVITY_CAMERA);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.ctl_ai_cutout, LAYOUT_CTLAICUTOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_color_picker, LAYOUT_DIALOGCOLORPICKER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_item, LAYOUT_DIALOGITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_load, LAYOUT_DIALOGLOAD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_share_app, LAYOUT_DIALOGSHAREAPP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_share_or_vip, LAYOUT_DIALOGSHAREORVIP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_super, LAYOUT_DIALOGSUPER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.erase_effect_view, LAYOUT_ERASEEFFECTVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.include_banner_vip, LAYOUT_INCLUDEBANNERVIP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.include_share_upgrade, LAYOUT_INCLUDESHAREUPGRADE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_crop_ui, LAYOUT_ITEMCROPUI);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_picker_color, LAYOUT_ITEMPICKERCOLOR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_routing, LAYOUT_ITEMROUTING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_split_type, LAYOUT_ITEMSPLITTYPE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.palette_view, LAYOUT_PALETTEVIEW);
    // The double underscore is part of the layout name and must match the tag strings exactly.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.photograph__picture_view, LAYOUT_PHOTOGRAPHPICTUREVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.photograph__video_view, LAYOUT_PHOTOGRAPHVIDEOVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.photograph_head_view, LAYOUT_PHOTOGRAPHHEADVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.save_view, LAYOUT_SAVEVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_layout_text_seekbar, LAYOUT_VIEWLAYOUTTEXTSEEKBAR);
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Capacity 4 exceeds the three mappers added, so the list never grows.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(4);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.ralsato.common_utils.DataBinderMapperImpl());
    result.add(new com.ralsato.material.DataBinderMapperImpl());
    return result;
  }

  /**
   * Returns the binding for a single-root layout, or null when layoutId is not one of this
   * module's; an id absent from the lookup yields code 0 and falls through to the null return.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag is read from the root view and identifies which layout the view was inflated from.
      final Object tag = view.getTag();
      if(tag == null) {
        // A null tag on a recognized layout is an error rather than a miss, so it throws instead
        // of returning null.
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITY_CAMERA: {
          // Each case compares the tag with equals against its own literal, so any other string,
          // including the tag of a different layout, reaches the throw below.
          if("layout/activity_camera_0".equals(tag)) {
            return new ActivityCameraBindingImpl(component, view);
          }
          // The message includes the received tag so the mismatching layout can be identified.
          throw new IllegalArgumentException("The tag for activity_camera is invalid. Received: " + tag);
        }
        case  LAYOUT_CTLAICUTOUT: {
          if("layout/ctl_ai_cutout_0".equals(tag)) {
            return new CtlAiCutoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for ctl_ai_cutout is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGCOLORPICKER: {
          if("layout/dialog_color_picker_0".equals(tag)) {
            return new DialogColorPickerBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_color_picker is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGITEM: {
          if("layout/dialog_item_0".equals(tag)) {
            return new DialogItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_item is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGLOAD: {
          if("layout/dialog_load_0".equals(tag)) {
            return new DialogLoadBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_load is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGSHAREAPP: {
          if("layout/dialog_share_app_0".equals(tag)) {
            return new DialogShareAppBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_share_app is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGSHAREORVIP: {
          if("layout/dialog_share_or_vip_0".equals(tag)) {
            return new DialogShareOrVipBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_share_or_vip is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGSUPER: {
          if("layout/dialog_super_0".equals(tag)) {
            return new DialogSuperBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_super is invalid. Received: " + tag);
        }
        case  LAYOUT_ERASEEFFECTVIEW: {
          if("layout/erase_effect_view_0".equals(tag)) {
            return new EraseEffectViewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for erase_effect_view is invalid. Received: " + tag);
        }
        case  LAYOUT_INCLUDEBANNERVIP: {
          if("layout/include_banner_vip_0".equals(tag)) {
            return new IncludeBannerVipBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for include_banner_vip is invalid. Received: " + tag);
        }
        case  LAYOUT_INCLUDESHAREUPGRADE: {
          if("layout/include_share_upgrade_0".equals(tag)) {
            return new IncludeShareUpgradeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for include_share_upgrade is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMCROPUI: {
          if("layout/item_crop_ui_0".equals(tag)) {
            return new ItemCropUiBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_crop_ui is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMPICKERCOLOR: {
          if("layout/item_picker_color_0".equals(tag)) {
            return new ItemPickerColorBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_picker_color is invalid. Received: " + tag);
        }
        // Example: item_routing's resource id maps to code 14, and a root tagged
        // "layout/item_routing_0" produces an ItemRoutingBindingImpl here.
        case  LAYOUT_ITEMROUTING: {
          if("layout/item_routing_0".equals(tag)) {
            return new ItemRoutingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_routing is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMSPLITTYPE: {
          if("layout/item_split_type_0".equals(tag)) {
            return new ItemSplitTypeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_split_type is invalid. Received: " + tag);
        }
        case  LAYOUT_PALETTEVIEW: {
          if("layout/palette_view_0".equals(tag)) {
            return new PaletteViewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for palette_view is invalid. Received: " + tag);
        }
        case  LAYOUT_PHOTOGRAPHPICTUREVIEW: {
          if("layout/photograph__picture_view_0".equals(tag)) {
            return new PhotographPictureViewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for photograph__picture_view is invalid. Received: " + tag);
        }
        case  LAYOUT_PHOTOGRAPHVIDEOVIEW: {
          if("layout/photograph__video_view_0".equals(tag)) {
            return new PhotographVideoViewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for photograph__video_view is invalid. Received: " + tag);
        }
        // Codes 17 to 19 do not follow the alphabetical order of the layout names, but cases are
        // matched by value, so their order does not matter.
        case  LAYOUT_PHOTOGRAPHHEADVIEW: {
          if("layout/photograph_head_view_0".equals(tag)) {
            return new PhotographHeadViewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for photograph_head_view is invalid. Received: " + tag);
        }
        case  LAYOUT_SAVEVIEW: {
          if("layout/save_view_0".equals(tag)) {
            return new SaveViewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for save_view is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWLAYOUTTEXTSEEKBAR: {
          if("layout/view_layout_text_seekbar_0".equals(tag)) {
            return new ViewLayoutTextSeekbarBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for view_layout_text_seekbar is invalid. Received: " + tag);
        }
      }
    }
    // Reached only when the id was not in this module's table, because the lookup yields only
    // codes 1 to 21 and every one of those cases returns or throws.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is checked.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    // HashMap.get returns null for a missing key, and unboxing that would throw, hence the null
    // test.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * Bindable-property names by id; id 0, "_all", is the data binding id that stands for every
   * property.
   */
  public static class InnerBrLookup {
    public static final SparseArray<String> sKeys = new SparseArray<String>(4);

    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "controller");
      sKeys.put(2, "ctl");
      sKeys.put(3, "saveCtl");
    }

    /**
     * Private constructor; the class only holds the static table.
     */
    private InnerBrLookup() {}
  }

  public static class InnerLayoutIdLookup {
    /**
     * Tag to resource id, one entry per layout in INTERNAL_LAYOUT_ID_LOOKUP.
     */
    public static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(21);

    static {
      // Keys must equal the literals checked in getDataBinder's cases, so renaming a layout means
      // updating both places.
      sKeys.put("layout/activity_camera_0", R.layout.activity_camera);
      sKeys.put("layout/ctl_ai_cutout_0", R.layout.ctl_ai_cutout);
      sKeys.put("layout/dialog_color_picker_0", R.layout.dialog_color_picker);
      sKeys.put("layout/dialog_item_0", R.layout.dialog_item);
      sKeys.put("layout/dialog_load_0", R.layout.dialog_load);
      sKeys.put("layout/dialog_share_app_0", R.layout.dialog_share_app);
      sKeys.put("layout/dialog_share_or_vip_0", R.layout.dialog_share_or_vip);
      sKeys.put("layout/dialog_super_0", R.layout.dialog_super);
      sKeys.put("layout/erase_effect_view_0", R.layout.erase_effect_view);
      sKeys.put("layout/include_banner_vip_0", R.layout.include_banner_vip);
      sKeys.put("layout/include_share_upgrade_0", R.layout.include_share_upgrade);
      sKeys.put("layout/item_crop_ui_0", R.layout.item_crop_ui);
      sKeys.put("layout/item_picker_color_0", R.layout.item_picker_color);
      sKeys.put("layout/item_routing_0", R.layout.item_routing);
      sKeys.put("layout/item_split_type_0", R.layout.item_split_type);
      sKeys.put("layout/palette_view_0", R.layout.palette_view);
      sKeys.put("layout/photograph__picture_view_0", R.layout.photograph__picture_view);
      sKeys.put("layout/photograph__video_view_0", R.layout.photograph__video_view);
      sKeys.put("layout/photograph_head_view_0", R.layout.photograph_head_view);
      sKeys.put("layout/save_view_0", R.layout.save_view);
      // Last of the 21 entries; the count must stay equal to that of INTERNAL_LAYOUT_ID_LOOKUP so
      // every layout resolves in both directions.
      sKeys.put("layout/view_layout_text_seekbar_0", R.layout.view_layout_text_seekbar);
    }

    private InnerLayoutIdLookup() {}
  }
}
