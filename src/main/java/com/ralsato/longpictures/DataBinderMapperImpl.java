/*
 * Maps this module's layout resources to their data binding classes for the androidx data binding
 * runtime. A layout resource id is first turned into a small local id through a lookup table. The
 * view's tag is then checked against the expected layout tag string, and only a match builds the
 * binding object. Two static tables give the reverse lookups: from a layout tag to a resource id,
 * and from a binding variable id to its name. collectDependencies lists the mappers of the other
 * modules, so their layouts can be resolved too.
 */
package com.ralsato.longpictures;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.ralsato.longpictures.R;
import com.ralsato.longpictures.databinding.ActivityLongPictureStitchingBindingImpl;
import com.ralsato.longpictures.databinding.DialogMaximumPixelSelectBindingImpl;
import com.ralsato.longpictures.databinding.DialogSaveProgressBindingImpl;
import com.ralsato.longpictures.databinding.FragmentAddImageBindingImpl;
import com.ralsato.longpictures.databinding.FragmentLongPictureStitchingBindingImpl;
import com.ralsato.longpictures.databinding.FragmentLongPicturesSaveBindingImpl;
import com.ralsato.longpictures.databinding.IncludeAlbumBottomBindingImpl;
import com.ralsato.longpictures.databinding.ItemLongPictureAddImageBindingImpl;
import com.ralsato.longpictures.databinding.ItemLongPictureAddImageFooterBindingImpl;
import com.ralsato.longpictures.databinding.ItemMaximumPixelBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {

  /**
   * Local ids start at 1 because SparseIntArray.get returns 0 for a key it does not hold, so 0 can
   * only mean a layout that does not belong to this module.
   */
  private static final int LAYOUT_ID_ACTIVITY_LONG_PICTURE_STITCHING = 1;

  private static final int LAYOUT_ID_DIALOG_MAXIMUM_PIXEL_SELECT = 2;

  private static final int LAYOUT_ID_DIALOG_SAVE_PROGRESS = 3;

  private static final int LAYOUT_ID_FRAGMENT_ADD_IMAGE = 4;

  private static final int LAYOUT_ID_FRAGMENT_LONG_PICTURE_STITCHING = 5;

  private static final int LAYOUT_ID_FRAGMENT_LONG_PICTURES_SAVE = 6;

  private static final int LAYOUT_ID_INCLUDE_ALBUM_BOTTOM = 7;

  private static final int LAYOUT_ID_ITEM_LONG_PICTURE_ADD_IMAGE = 8;

  private static final int LAYOUT_ID_ITEM_LONG_PICTURE_ADD_IMAGE_FOOTER = 9;

  private static final int LAYOUT_ID_ITEM_MAXIMUM_PIXEL = 10;

  /**
   * Filled once, in the static block below, with one entry for each of the ten layouts and their
   * local ids.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(10);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_long_picture_stitching, LAYOUT_ID_ACTIVITY_LONG_PICTURE_STITCHING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_maximum_pixel_select, LAYOUT_ID_DIALOG_MAXIMUM_PIXEL_SELECT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_save_progress, LAYOUT_ID_DIALOG_SAVE_PROGRESS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_add_image, LAYOUT_ID_FRAGMENT_ADD_IMAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_long_picture_stitching, LAYOUT_ID_FRAGMENT_LONG_PICTURE_STITCHING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_long_pictures_save, LAYOUT_ID_FRAGMENT_LONG_PICTURES_SAVE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.include_album_bottom, LAYOUT_ID_INCLUDE_ALBUM_BOTTOM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_long_picture_add_image, LAYOUT_ID_ITEM_LONG_PICTURE_ADD_IMAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_long_picture_add_image_footer, LAYOUT_ID_ITEM_LONG_PICTURE_ADD_IMAGE_FOOTER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_maximum_pixel, LAYOUT_ID_ITEM_MAXIMUM_PIXEL);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // Returns 0 for a layout id outside this module, which skips the switch and reaches the null
    // return at the end.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag names the layout file the view was inflated from; a view with no tag can't be
      // checked, so this fails at once instead of binding the wrong class.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_ID_ACTIVITY_LONG_PICTURE_STITCHING: {
          // The tag must match exactly, including the "_0" suffix; any other tag on a known layout
          // raises IllegalArgumentException rather than returning null.
          if("layout/activity_long_picture_stitching_0".equals(tag)) {
            return new ActivityLongPictureStitchingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_long_picture_stitching is invalid. Received: " + tag);
        }
        case  LAYOUT_ID_DIALOG_MAXIMUM_PIXEL_SELECT: {
          if("layout/dialog_maximum_pixel_select_0".equals(tag)) {
            return new DialogMaximumPixelSelectBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_maximum_pixel_select is invalid. Received: " + tag);
        }
        case  LAYOUT_ID_DIALOG_SAVE_PROGRESS: {
          if("layout/dialog_save_progress_0".equals(tag)) {
            return new DialogSaveProgressBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_save_progress is invalid. Received: " + tag);
        }
        case  LAYOUT_ID_FRAGMENT_ADD_IMAGE: {
          if("layout/fragment_add_image_0".equals(tag)) {
            return new FragmentAddImageBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_add_image is invalid. Received: " + tag);
        }
        case  LAYOUT_ID_FRAGMENT_LONG_PICTURE_STITCHING: {
          if("layout/fragment_long_picture_stitching_0".equals(tag)) {
            return new FragmentLongPictureStitchingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_long_picture_stitching is invalid. Received: " + tag);
        }
        case  LAYOUT_ID_FRAGMENT_LONG_PICTURES_SAVE: {
          if("layout/fragment_long_pictures_save_0".equals(tag)) {
            return new FragmentLongPicturesSaveBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_long_pictures_save is invalid. Received: " + tag);
        }
        case  LAYOUT_ID_INCLUDE_ALBUM_BOTTOM: {
          if("layout/include_album_bottom_0".equals(tag)) {
            return new IncludeAlbumBottomBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for include_album_bottom is invalid. Received: " + tag);
        }
        case  LAYOUT_ID_ITEM_LONG_PICTURE_ADD_IMAGE: {
          if("layout/item_long_picture_add_image_0".equals(tag)) {
            return new ItemLongPictureAddImageBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_long_picture_add_image is invalid. Received: " + tag);
        }
        case  LAYOUT_ID_ITEM_LONG_PICTURE_ADD_IMAGE_FOOTER: {
          if("layout/item_long_picture_add_image_footer_0".equals(tag)) {
            return new ItemLongPictureAddImageFooterBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_long_picture_add_image_footer is invalid. Received: " + tag);
        }
        case  LAYOUT_ID_ITEM_MAXIMUM_PIXEL: {
          if("layout/item_maximum_pixel_0".equals(tag)) {
            return new ItemMaximumPixelBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_maximum_pixel is invalid. Received: " + tag);
        }
      }
    }
    // Reached only for layout ids missing from the lookup table, because every known case either
    // returns a binding or throws.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // Handles layouts whose binding spans several root views; a null or empty array gives null
    // before any lookup.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first root's tag is read, and a null tag still throws for a known layout.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // No case is listed, so for a known layout with a tag this method still ends at the null
      // return below.
      switch(localizedLayoutId) {
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null or unknown tag both yield 0, matching the "not found" value used by the layout
    // lookup.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // SparseArray.get returns null for an id it does not hold, so an unknown id gives null, not an
    // exception.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Only six mappers are added; the 7 is just the list's starting capacity.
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
   * Maps each binding variable id to its name; id 0 is the "_all" entry, followed by the nine
   * named variables.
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

    /**
     * The private constructor stops the class from being instantiated, so the table is reached
     * only through the static field.
     */
    private InnerBrLookup() {}
  }

  /**
   * The inverse of the tag checks in getDataBinder: each tag string maps back to the layout
   * resource it names.
   */
  public static class InnerLayoutIdLookup {
    public static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(10);
    static {
      sKeys.put("layout/activity_long_picture_stitching_0", R.layout.activity_long_picture_stitching);
      sKeys.put("layout/dialog_maximum_pixel_select_0", R.layout.dialog_maximum_pixel_select);
      sKeys.put("layout/dialog_save_progress_0", R.layout.dialog_save_progress);
      sKeys.put("layout/fragment_add_image_0", R.layout.fragment_add_image);
      sKeys.put("layout/fragment_long_picture_stitching_0", R.layout.fragment_long_picture_stitching);
      sKeys.put("layout/fragment_long_pictures_save_0", R.layout.fragment_long_pictures_save);
      sKeys.put("layout/include_album_bottom_0", R.layout.include_album_bottom);
      sKeys.put("layout/item_long_picture_add_image_0", R.layout.item_long_picture_add_image);
      sKeys.put("layout/item_long_picture_add_image_footer_0", R.layout.item_long_picture_add_image_footer);
      sKeys.put("layout/item_maximum_pixel_0", R.layout.item_maximum_pixel);
    }

    private InnerLayoutIdLookup() {}
  }
}
