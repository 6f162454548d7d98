/*
 * Maps this module's layout resources to their binding classes, so a ViewDataBinding can be built
 * for an inflated root view. A layout resource id is first turned into a small local code through
 * LAYOUT_ID_TO_CODE. The code picks a switch case, and that case checks the root view's string tag
 * before constructing the matching BindingImpl. Two nested tables work in the other directions:
 * InnerLayoutIdLookup turns a tag string back into a layout id, and InnerBrLookup turns a BR field
 * id into its property name. collectDependencies lists the mappers of other modules so their
 * layouts can be resolved too. For each layout, the constant, the map entry, the switch case and
 * the tag string must all agree.
 */
package com.ralsato.newidphoto;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.ralsato.newidphoto.databinding.ActivityIdPhotoMainBindingImpl;
import com.ralsato.newidphoto.databinding.ActivityIdPhotoNewMainBindingImpl;
import com.ralsato.newidphoto.databinding.ActivityProIdPhotoBindingImpl;
import com.ralsato.newidphoto.databinding.ControllerBackgroundColorBindingImpl;
import com.ralsato.newidphoto.databinding.ControllerBeautyBindingImpl;
import com.ralsato.newidphoto.databinding.ControllerClothingBindingImpl;
import com.ralsato.newidphoto.databinding.ControllerDermabrasionBindingImpl;
import com.ralsato.newidphoto.databinding.ControllerEraserBindingImpl;
import com.ralsato.newidphoto.databinding.ControllerSpecificationsBindingImpl;
import com.ralsato.newidphoto.databinding.ControllerWhiteningBindingImpl;
import com.ralsato.newidphoto.databinding.DialogBottomSheetBindingImpl;
import com.ralsato.newidphoto.databinding.DialogCameraRaidersBindingImpl;
import com.ralsato.newidphoto.databinding.DialogCustomBindingImpl;
import com.ralsato.newidphoto.databinding.DialogCustomSizeBindingImpl;
import com.ralsato.newidphoto.databinding.DialogIdPhotoSaveProgressBindingImpl;
import com.ralsato.newidphoto.databinding.FragmentIdPhotoSaveBindingImpl;
import com.ralsato.newidphoto.databinding.FragmentNewIdPhotoBindingImpl;
import com.ralsato.newidphoto.databinding.FragmentNewIdPhotoCamearBindingImpl;
import com.ralsato.newidphoto.databinding.FragmentNewIdPhotoSaveBindingImpl;
import com.ralsato.newidphoto.databinding.FragmentSecondaryClassificationBindingImpl;
import com.ralsato.newidphoto.databinding.IdPhotoHeaderBindingImpl;
import com.ralsato.newidphoto.databinding.ItemBackgroundColorBindingImpl;
import com.ralsato.newidphoto.databinding.ItemClothingBindingImpl;
import com.ralsato.newidphoto.databinding.ItemIdPhotoBgColorBindingImpl;
import com.ralsato.newidphoto.databinding.ItemIdPhotoBottomBindingImpl;
import com.ralsato.newidphoto.databinding.ItemIdPhotoBottomContentBindingImpl;
import com.ralsato.newidphoto.databinding.ItemIdPhotoBottomHeadBindingImpl;
import com.ralsato.newidphoto.databinding.ItemIdPhotoControllerBindingImpl;
import com.ralsato.newidphoto.databinding.ItemIdPhotoTopBindingImpl;
import com.ralsato.newidphoto.databinding.ItemNewAlertSheetBindingImpl;
import com.ralsato.newidphoto.databinding.ItemSpecificationsBindingImpl;
import com.ralsato.newidphoto.databinding.LayoutControllerBottomBindingImpl;
import com.ralsato.newidphoto.databinding.LayoutControllerTopBindingImpl;
import com.ralsato.newidphoto.databinding.NewDialogCustomSizeBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Databinding 自定义的数据绑定
 */
public class DataBinderMapperImpl extends DataBinderMapper {

  /**
   * Local codes run from 1 to 34 with no gaps and none is 0, because SparseIntArray.get returns 0
   * for an absent key and getDataBinder reads 0 as a layout this mapper does not handle.
   */
  private static final int LAYOUT_ACTIVITYIDPHOTOMAIN = 1;

  /**
   * Codes follow the alphabetical order of the layout file names, and the static block, the switch
   * cases and InnerLayoutIdLookup all list the layouts in that same order.
   */
  private static final int LAYOUT_ACTIVITYIDPHOTONEWMAIN = 2;

  private static final int LAYOUT_ACTIVITYPROIDPHOTO = 3;

  private static final int LAYOUT_CONTROLLERBACKGROUNDCOLOR = 4;

  private static final int LAYOUT_CONTROLLERBEAUTY = 5;

  private static final int LAYOUT_CONTROLLERCLOTHING = 6;

  private static final int LAYOUT_CONTROLLERDERMABRASION = 7;

  private static final int LAYOUT_CONTROLLERERASER = 8;

  private static final int LAYOUT_CONTROLLERSPECIFICATIONS = 9;

  private static final int LAYOUT_CONTROLLERWHITENING = 10;

  private static final int LAYOUT_DIALOGBOTTOMSHEET = 11;

  private static final int LAYOUT_DIALOGCAMERARAIDERS = 12;

  private static final int LAYOUT_DIALOGCUSTOM = 13;

  private static final int LAYOUT_DIALOGCUSTOMSIZE = 14;

  private static final int LAYOUT_DIALOGIDPHOTOSAVEPROGRESS = 15;

  private static final int LAYOUT_FRAGMENTIDPHOTOSAVE = 16;

  private static final int LAYOUT_FRAGMENTNEWIDPHOTO = 17;

  private static final int LAYOUT_FRAGMENTNEWIDPHOTOCAMEAR = 18;

  private static final int LAYOUT_FRAGMENTNEWIDPHOTOSAVE = 19;

  private static final int LAYOUT_FRAGMENTSECONDARYCLASSIFICATION = 20;

  private static final int LAYOUT_IDPHOTOHEADER = 21;

  private static final int LAYOUT_ITEMBACKGROUNDCOLOR = 22;

  private static final int LAYOUT_ITEMCLOTHING = 23;

  private static final int LAYOUT_ITEMIDPHOTOBGCOLOR = 24;

  private static final int LAYOUT_ITEMIDPHOTOBOTTOM = 25;

  private static final int LAYOUT_ITEMIDPHOTOBOTTOMCONTENT = 26;

  private static final int LAYOUT_ITEMIDPHOTOBOTTOMHEAD = 27;

  private static final int LAYOUT_ITEMIDPHOTOCONTROLLER = 28;

  private static final int LAYOUT_ITEMIDPHOTOTOP = 29;

  private static final int LAYOUT_ITEMNEWALERTSHEET = 30;

  private static final int LAYOUT_ITEMSPECIFICATIONS = 31;

  private static final int LAYOUT_LAYOUTCONTROLLERBOTTOM = 32;

  private static final int LAYOUT_LAYOUTCONTROLLERTOP = 33;

  /**
   * Highest code, equal to the number of layouts handled here, which is also the size hint passed
   * to LAYOUT_ID_TO_CODE and to InnerLayoutIdLookup.sKeys.
   */
  private static final int LAYOUT_NEWDIALOGCUSTOMSIZE = 34;

  /**
   * Keyed by R.layout resource id and valued by the local codes above; the 34 is only an initial
   * capacity, so the array still grows if layouts are added.
   */
  private static final SparseIntArray LAYOUT_ID_TO_CODE = new SparseIntArray(34);

  static {
    // Filled once when the class loads, before any lookup can run. Every layout handled by the
    // switch in getDataBinder needs its entry here; without it the id reads back as 0 and the
    // binder returns null.
    LAYOUT_ID_TO_CODE.put(R.layout.activity_id_photo_main, LAYOUT_ACTIVITYIDPHOTOMAIN);
    LAYOUT_ID_TO_CODE.put(R.layout.activity_id_photo_new_main, LAYOUT_ACTIVITYIDPHOTONEWMAIN);
    LAYOUT_ID_TO_CODE.put(R.layout.activity_pro_id_photo, LAYOUT_ACTIVITYPROIDPHOTO);
    LAYOUT_ID_TO_CODE.put(R.layout.controller_background_color, LAYOUT_CONTROLLERBACKGROUNDCOLOR);
    LAYOUT_ID_TO_CODE.put(R.layout.controller_beauty, LAYOUT_CONTROLLERBEAUTY);
    LAYOUT_ID_TO_CODE.put(R.layout.controller_clothing, LAYOUT_CONTROLLERCLOTHING);
    LAYOUT_ID_TO_CODE.put(R.layout.controller_dermabrasion, LAYOUT_CONTROLLERDERMABRASION);
    LAYOUT_ID_TO_CODE.put(R.layout.controller_eraser, LAYOUT_CONTROLLERERASER);
    LAYOUT_ID_TO_CODE.put(R.layout.controller_specifications, LAYOUT_CONTROLLERSPECIFICATIONS);
    LAYOUT_ID_TO_CODE.put(R.layout.controller_whitening, LAYOUT_CONTROLLERWHITENING);
    LAYOUT_ID_TO_CODE.put(R.layout.dialog_bottom_sheet, LAYOUT_DIALOGBOTTOMSHEET);
    LAYOUT_ID_TO_CODE.put(R.layout.dialog_camera_raiders, LAYOUT_DIALOGCAMERARAIDERS);
    LAYOUT_ID_TO_CODE.put(R.layout.dialog_custom, LAYOUT_DIALOGCUSTOM);
    LAYOUT_ID_TO_CODE.put(R.layout.dialog_custom_size, LAYOUT_DIALOGCUSTOMSIZE);
    LAYOUT_ID_TO_CODE.put(R.layout.dialog_id_photo_save_progress, LAYOUT_DIALOGIDPHOTOSAVEPROGRESS);
    LAYOUT_ID_TO_CODE.put(R.layout.fragment_id_photo_save, LAYOUT_FRAGMENTIDPHOTOSAVE);
    LAYOUT_ID_TO_CODE.put(R.layout.fragment_new_id_photo, LAYOUT_FRAGMENTNEWIDPHOTO);
    LAYOUT_ID_TO_CODE.put(R.layout.fragment_new_id_photo_camear, LAYOUT_FRAGMENTNEWIDPHOTOCAMEAR);
    LAYOUT_ID_TO_CODE.put(R.layout.fragment_new_id_photo_save, LAYOUT_FRAGMENTNEWIDPHOTOSAVE);
    LAYOUT_ID_TO_CODE.put(R.layout.fragment_secondary_classification, LAYOUT_FRAGMENTSECONDARYCLASSIFICATION);
    LAYOUT_ID_TO_CODE.put(R.layout.id_photo_header, LAYOUT_IDPHOTOHEADER);
    LAYOUT_ID_TO_CODE.put(R.layout.item_background_color, LAYOUT_ITEMBACKGROUNDCOLOR);
    LAYOUT_ID_TO_CODE.put(R.layout.item_clothing, LAYOUT_ITEMCLOTHING);
    LAYOUT_ID_TO_CODE.put(R.layout.item_id_photo_bg_color, LAYOUT_ITEMIDPHOTOBGCOLOR);
    LAYOUT_ID_TO_CODE.put(R.layout.item_id_photo_bottom, LAYOUT_ITEMIDPHOTOBOTTOM);
    LAYOUT_ID_TO_CODE.put(R.layout.item_id_photo_bottom_content, LAYOUT_ITEMIDPHOTOBOTTOMCONTENT);
    LAYOUT_ID_TO_CODE.put(R.layout.item_id_photo_bottom_head, LAYOUT_ITEMIDPHOTOBOTTOMHEAD);
    LAYOUT_ID_TO_CODE.put(R.layout.item_id_photo_controller, LAYOUT_ITEMIDPHOTOCONTROLLER);
    LAYOUT_ID_TO_CODE.put(R.layout.item_id_photo_top, LAYOUT_ITEMIDPHOTOTOP);
    LAYOUT_ID_TO_CODE.put(R.layout.item_new_alert_sheet, LAYOUT_ITEMNEWALERTSHEET);
    LAYOUT_ID_TO_CODE.put(R.layout.item_specifications, LAYOUT_ITEMSPECIFICATIONS);
    LAYOUT_ID_TO_CODE.put(R.layout.layout_controller_bottom, LAYOUT_LAYOUTCONTROLLERBOTTOM);
    LAYOUT_ID_TO_CODE.put(R.layout.layout_controller_top, LAYOUT_LAYOUTCONTROLLERTOP);
    LAYOUT_ID_TO_CODE.put(R.layout.new_dialog_custom_size, LAYOUT_NEWDIALOGCUSTOMSIZE);
  }

  /**
   * Returns the androidx base adapters mapper plus one mapper for each other module listed, so
   * bindings and BR ids declared in those modules can be resolved even though this class does not
   * list their layouts. Every call builds a new list holding new mapper instances.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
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
   * Builds the binding for a single root view. Example: layoutId R.layout.controller_beauty maps
   * to code 5, so the view's tag must be "layout/controller_beauty_0" and a
   * ControllerBeautyBindingImpl is returned. The same id with the tag
   * "layout/controller_clothing_0" throws an IllegalArgumentException that names the received tag.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // An id that was never put into LAYOUT_ID_TO_CODE comes back as 0, which skips the tag checks
    // and reaches the final return null.
    int localizedLayoutId = LAYOUT_ID_TO_CODE.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag is read only after the id is known to belong here, so views from layouts not in
      // the table never reach the null-tag RuntimeException.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Each case compares the tag with one exact literal built from the layout file name as
      // layout/<name>_0. The match is case-sensitive, and a tag that does not match throws instead
      // of falling through to null.
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYIDPHOTOMAIN: {
          if("layout/activity_id_photo_main_0".equals(tag)) {
            return new ActivityIdPhotoMainBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_id_photo_main is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYIDPHOTONEWMAIN: {
          if("layout/activity_id_photo_new_main_0".equals(tag)) {
            return new ActivityIdPhotoNewMainBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_id_photo_new_main is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYPROIDPHOTO: {
          if("layout/activity_pro_id_photo_0".equals(tag)) {
            return new ActivityProIdPhotoBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_pro_id_photo is invalid. Received: " + tag);
        }
        case  LAYOUT_CONTROLLERBACKGROUNDCOLOR: {
          if("layout/controller_background_color_0".equals(tag)) {
            return new ControllerBackgroundColorBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for controller_background_color is invalid. Received: " + tag);
        }
        case  LAYOUT_CONTROLLERBEAUTY: {
          if("layout/controller_beauty_0".equals(tag)) {
            return new ControllerBeautyBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for controller_beauty is invalid. Received: " + tag);
        }
        case  LAYOUT_CONTROLLERCLOTHING: {
          if("layout/controller_clothing_0".equals(tag)) {
            return new ControllerClothingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for controller_clothing is invalid. Received: " + tag);
        }
        case  LAYOUT_CONTROLLERDERMABRASION: {
          if("layout/controller_dermabrasion_0".equals(tag)) {
            return new ControllerDermabrasionBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for controller_dermabrasion is invalid. Received: " + tag);
        }
        case  LAYOUT_CONTROLLERERASER: {
          if("layout/controller_eraser_0".equals(tag)) {
            return new ControllerEraserBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for controller_eraser is invalid. Received: " + tag);
        }
        case  LAYOUT_CONTROLLERSPECIFICATIONS: {
          if("layout/controller_specifications_0".equals(tag)) {
            return new ControllerSpecificationsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for controller_specifications is invalid. Received: " + tag);
        }
        case  LAYOUT_CONTROLLERWHITENING: {
          if("layout/controller_whitening_0".equals(tag)) {
            return new ControllerWhiteningBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for controller_whitening is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGBOTTOMSHEET: {
          if("layout/dialog_bottom_sheet_0".equals(tag)) {
            return new DialogBottomSheetBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_bottom_sheet is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGCAMERARAIDERS: {
          if("layout/dialog_camera_raiders_0".equals(tag)) {
            return new DialogCameraRaidersBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_camera_raiders is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGCUSTOM: {
          if("layout/dialog_custom_0".equals(tag)) {
            return new DialogCustomBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_custom is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGCUSTOMSIZE: {
          if("layout/dialog_custom_size_0".equals(tag)) {
            return new DialogCustomSizeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_custom_size is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGIDPHOTOSAVEPROGRESS: {
          if("layout/dialog_id_photo_save_progress_0".equals(tag)) {
            return new DialogIdPhotoSaveProgressBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_id_photo_save_progress is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTIDPHOTOSAVE: {
          if("layout/fragment_id_photo_save_0".equals(tag)) {
            return new FragmentIdPhotoSaveBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_id_photo_save is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTNEWIDPHOTO: {
          if("layout/fragment_new_id_photo_0".equals(tag)) {
            return new FragmentNewIdPhotoBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_new_id_photo is invalid. Received: " + tag);
        }
        // The layout name's spelling is carried unchanged into the tag literal and the binding
        // class name, so all three must change together if the layout file is renamed.
        case  LAYOUT_FRAGMENTNEWIDPHOTOCAMEAR: {
          if("layout/fragment_new_id_photo_camear_0".equals(tag)) {
            return new FragmentNewIdPhotoCamearBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_new_id_photo_camear is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTNEWIDPHOTOSAVE: {
          if("layout/fragment_new_id_photo_save_0".equals(tag)) {
            return new FragmentNewIdPhotoSaveBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_new_id_photo_save is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSECONDARYCLASSIFICATION: {
          if("layout/fragment_secondary_classification_0".equals(tag)) {
            return new FragmentSecondaryClassificationBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_secondary_classification is invalid. Received: " + tag);
        }
        case  LAYOUT_IDPHOTOHEADER: {
          if("layout/id_photo_header_0".equals(tag)) {
            return new IdPhotoHeaderBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for id_photo_header is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMBACKGROUNDCOLOR: {
          if("layout/item_background_color_0".equals(tag)) {
            return new ItemBackgroundColorBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_background_color is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMCLOTHING: {
          if("layout/item_clothing_0".equals(tag)) {
            return new ItemClothingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_clothing is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMIDPHOTOBGCOLOR: {
          if("layout/item_id_photo_bg_color_0".equals(tag)) {
            return new ItemIdPhotoBgColorBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_id_photo_bg_color is invalid. Received: " + tag);
        }
        // The three item_id_photo_bottom layouts share a prefix but have separate codes 25, 26 and
        // 27 and separate tags. Because matching uses equals, a view tagged
        // "layout/item_id_photo_bottom_content_0" that reaches code 25 throws instead of being
        // bound as the wrong type.
        case  LAYOUT_ITEMIDPHOTOBOTTOM: {
          if("layout/item_id_photo_bottom_0".equals(tag)) {
            return new ItemIdPhotoBottomBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_id_photo_bottom is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMIDPHOTOBOTTOMCONTENT: {
          if("layout/item_id_photo_bottom_content_0".equals(tag)) {
            return new ItemIdPhotoBottomContentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_id_photo_bottom_content is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMIDPHOTOBOTTOMHEAD: {
          if("layout/item_id_photo_bottom_head_0".equals(tag)) {
            return new ItemIdPhotoBottomHeadBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_id_photo_bottom_head is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMIDPHOTOCONTROLLER: {
          if("layout/item_id_photo_controller_0".equals(tag)) {
            return new ItemIdPhotoControllerBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_id_photo_controller is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMIDPHOTOTOP: {
          if("layout/item_id_photo_top_0".equals(tag)) {
            return new ItemIdPhotoTopBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_id_photo_top is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMNEWALERTSHEET: {
          if("layout/item_new_alert_sheet_0".equals(tag)) {
            return new ItemNewAlertSheetBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_new_alert_sheet is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMSPECIFICATIONS: {
          if("layout/item_specifications_0".equals(tag)) {
            return new ItemSpecificationsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_specifications is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTCONTROLLERBOTTOM: {
          if("layout/layout_controller_bottom_0".equals(tag)) {
            return new LayoutControllerBottomBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_controller_bottom is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTCONTROLLERTOP: {
          if("layout/layout_controller_top_0".equals(tag)) {
            return new LayoutControllerTopBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_controller_top is invalid. Received: " + tag);
        }
        // Last case. A code placed in LAYOUT_ID_TO_CODE without a matching case here leaves the
        // switch without a binding and returns null.
        case  LAYOUT_NEWDIALOGCUSTOMSIZE: {
          if("layout/new_dialog_custom_size_0".equals(tag)) {
            return new NewDialogCustomSizeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for new_dialog_custom_size is invalid. Received: " + tag);
        }
      }
    }
    // Reached only for layout ids outside this module's table; null tells the caller that this
    // mapper has no binding for the id.
    return null;
  }

  /**
   * Reverse lookup from a root-view tag string to its R.layout id through InnerLayoutIdLookup,
   * where 0 means not found.
   */
  @Override
  public int getLayoutId(String tag) {
    // A null tag yields 0 directly, the same result an unknown tag gets below.
    if (tag == null) {
      return 0;
    }
    // Example: "layout/item_clothing_0" gives R.layout.item_clothing, while
    // "layout/item_clothing_1" is absent, so tmpVal is null and 0 is returned. The null check is
    // needed because unboxing a null Integer throws NullPointerException.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Turns a BR field id into the bound property name: 5 gives "controller" and 0 gives "_all".
   * SparseArray.get returns null for any id outside 0 to 19.
   */
  @Override
  public String convertBrIdToString(int localId) {
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * Variant for a binding that spans several root views, keyed by the same layout id table.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views,
      int layoutId) {
    // A null or empty array returns null before views[0] is read, since that read would otherwise
    // throw.
    if(views == null || views.length == 0) {
      return null;
    }
    // For a layout handled here, the first view must still carry a tag or a RuntimeException is
    // thrown. No case builds a binding from several views, so even a tagged view ends at return
    // null.
    int localizedLayoutId = LAYOUT_ID_TO_CODE.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  /**
   * Table from BR field ids to property names in ascending order from 0 to 19. The 20 passed to
   * SparseArray is its initial capacity and equals the entry count.
   */
  public static class InnerBrLookup {
    public static final SparseArray<String> sKeys = new SparseArray<String>(20);

    static {
      // Id 0, "_all", is the data binding id that stands for all properties of a bound object at
      // once.
      sKeys.put(0, "_all");
      sKeys.put(1, "adVisibility");
      sKeys.put(2, "bean");
      sKeys.put(3, "bgColorPrice");
      sKeys.put(4, "clothingPrice");
      sKeys.put(5, "controller");
      sKeys.put(6, "ctl");
      sKeys.put(7, "dialog");
      sKeys.put(8, "folder");
      sKeys.put(9, "fragment");
      sKeys.put(10, "hdPrice");
      // idType and idtype are separate names with separate ids 11 and 12, because property names
      // are case-sensitive, so lookups must use the exact id.
      sKeys.put(11, "idType");
      sKeys.put(12, "idtype");
      sKeys.put(13, "image");
      sKeys.put(14, "imageBean");
      sKeys.put(15, "priceHint");
      sKeys.put(16, "priceManaget");
      sKeys.put(17, "saveBtnString");
      sKeys.put(18, "saveCtl");
      sKeys.put(19, "totalPrice");
    }

    /**
     * Private, so the class only serves its static sKeys table and is never instantiated.
     */
    private InnerBrLookup() {}
  }

  /**
   * Inverse of the tag literals checked in getDataBinder. Each tag maps to the same R.layout id
   * that LAYOUT_ID_TO_CODE is keyed on, so a layout added anywhere needs the same name in the
   * static block, the switch and this table.
   */
  public static class InnerLayoutIdLookup {
    /**
     * The capacity hint 34 is the number of tags; the HashMap still grows if more are added.
     */
    public static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(34);

    static {
      // Uses the fully qualified R of this package, the same class referenced unqualified in
      // LAYOUT_ID_TO_CODE, so both tables hold the same resource ids.
      sKeys.put("layout/activity_id_photo_main_0", com.ralsato.newidphoto.R.layout.activity_id_photo_main);
      sKeys.put("layout/activity_id_photo_new_main_0", com.ralsato.newidphoto.R.layout.activity_id_photo_new_main);
      sKeys.put("layout/activity_pro_id_photo_0", com.ralsato.newidphoto.R.layout.activity_pro_id_photo);
      sKeys.put("layout/controller_background_color_0", com.ralsato.newidphoto.R.layout.controller_background_color);
      sKeys.put("layout/controller_beauty_0", com.ralsato.newidphoto.R.layout.controller_beauty);
      sKeys.put("layout/controller_clothing_0", com.ralsato.newidphoto.R.layout.controller_clothing);
      sKeys.put("layout/controller_dermabrasion_0", com.ralsato.newidphoto.R.layout.controller_dermabrasion);
      sKeys.put("layout/controller_eraser_0", com.ralsato.newidphoto.R.layout.controller_eraser);
      sKeys.put("layout/controller_specifications_0", com.ralsato.newidphoto.R.layout.controller_specifications);
      sKeys.put("layout/controller_whitening_0", com.ralsato.newidphoto.R.layout.controller_whitening);
      sKeys.put("layout/dialog_bottom_sheet_0", com.ralsato.newidphoto.R.layout.dialog_bottom_sheet);
      sKeys.put("layout/dialog_camera_raiders_0", com.ralsato.newidphoto.R.layout.dialog_camera_raiders);
      sKeys.put("layout/dialog_custom_0", com.ralsato.newidphoto.R.layout.dialog_custom);
      sKeys.put("layout/dialog_custom_size_0", com.ralsato.newidphoto.R.layout.dialog_custom_size);
      sKeys.put("layout/dialog_id_photo_save_progress_0", com.ralsato.newidphoto.R.layout.dialog_id_photo_save_progress);
      sKeys.put("layout/fragment_id_photo_save_0", com.ralsato.newidphoto.R.layout.fragment_id_photo_save);
      sKeys.put("layout/fragment_new_id_photo_0", com.ralsato.newidphoto.R.layout.fragment_new_id_photo);
      sKeys.put("layout/fragment_new_id_photo_camear_0", com.ralsato.newidphoto.R.layout.fragment_new_id_photo_camear);
      sKeys.put("layout/fragment_new_id_photo_save_0", com.ralsato.newidphoto.R.layout.fragment_new_id_photo_save);
      sKeys.put("layout/fragment_secondary_classification_0", com.ralsato.newidphoto.R.layout.fragment_secondary_classification);
      sKeys.put("layout/id_photo_header_0", com.ralsato.newidphoto.R.layout.id_photo_header);
      sKeys.put("layout/item_background_color_0", com.ralsato.newidphoto.R.layout.item_background_color);
      sKeys.put("layout/item_clothing_0", com.ralsato.newidphoto.R.layout.item_clothing);
      sKeys.put("layout/item_id_photo_bg_color_0", com.ralsato.newidphoto.R.layout.item_id_photo_bg_color);
      sKeys.put("layout/item_id_photo_bottom_0", com.ralsato.newidphoto.R.layout.item_id_photo_bottom);
      sKeys.put("layout/item_id_photo_bottom_content_0", com.ralsato.newidphoto.R.layout.item_id_photo_bottom_content);
      sKeys.put("layout/item_id_photo_bottom_head_0", com.ralsato.newidphoto.R.layout.item_id_photo_bottom_head);
      sKeys.put("layout/item_id_photo_controller_0", com.ralsato.newidphoto.R.layout.item_id_photo_controller);
      sKeys.put("layout/item_id_photo_top_0", com.ralsato.newidphoto.R.layout.item_id_photo_top);
      sKeys.put("layout/item_new_alert_sheet_0", com.ralsato.newidphoto.R.layout.item_new_alert_sheet);
      sKeys.put("layout/item_specifications_0", com.ralsato.newidphoto.R.layout.item_specifications);
      sKeys.put("layout/layout_controller_bottom_0", com.ralsato.newidphoto.R.layout.layout_controller_bottom);
      sKeys.put("layout/layout_controller_top_0", com.ralsato.newidphoto.R.layout.layout_controller_top);
      sKeys.put("layout/new_dialog_custom_size_0", com.ralsato.newidphoto.R.layout.new_dialog_custom_size);
    }

    /**
     * Private for the same reason as InnerBrLookup: only the static sKeys map is meant to be used.
     */
    private InnerLayoutIdLookup() {}
  }
}
