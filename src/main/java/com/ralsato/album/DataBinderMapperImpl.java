/*
 * Maps this module's layouts to their generated binding classes for the data binding runtime. A
 * layout id is first turned into a small local constant through INTERNAL_LAYOUT_ID_LOOKUP. The
 * switch in getDataBinder then checks that the root view's tag names that same layout and builds
 * the matching binding. getLayoutId goes the other way, from tag to layout id, through
 * InnerLayoutIdLookup, and convertBrIdToString names variable ids through BrIdNames.
 * collectDependencies lists the mappers of the other modules and libraries.
 */
package com.ralsato.album;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.ralsato.album.databinding.ActivityAlbumBindingImpl;
import com.ralsato.album.databinding.ActivityAlbumViewPagerBindingImpl;
import com.ralsato.album.databinding.BubbleMultipleChoiceBindingImpl;
import com.ralsato.album.databinding.DialogAlbumSizeRatioBindingImpl;
import com.ralsato.album.databinding.FragmentAlbumBindingImpl;
import com.ralsato.album.databinding.FragmentColorBindingImpl;
import com.ralsato.album.databinding.FragmentPagingAlbumBindingImpl;
import com.ralsato.album.databinding.ItemAlbumClassificationBindingImpl;
import com.ralsato.album.databinding.ItemAlbumFolderBindingImpl;
import com.ralsato.album.databinding.ItemAlbumImgBindingImpl;
import com.ralsato.album.databinding.ItemAlbumImgTestBindingImpl;
import com.ralsato.album.databinding.ItemCameraBindingImpl;
import com.ralsato.album.databinding.ItemImageListBindingImpl;
import com.ralsato.album.databinding.ItemImageTitleBindingImpl;
import com.ralsato.album.databinding.ItemPagingAlbumBindingImpl;
import com.ralsato.album.databinding.ItemPagingCameraBindingImpl;
import com.ralsato.album.databinding.ItemSizeRatioBindingImpl;
import com.ralsato.album.databinding.ItemSquareImageviewBindingImpl;
import com.ralsato.album.databinding.ItemStickerBindingImpl;
import com.ralsato.album.databinding.LayoutImageListItemHeadBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local ids start at 1 because SparseIntArray.get returns 0 for a key it lacks, and
   * getDataBinder reads 0 as a layout of another module.
   */
  private static final int LAYOUT_ACTIVITYALBUM = 1;

  private static final int LAYOUT_ACTIVITYALBUMVIEWPAGER = 2;

  private static final int LAYOUT_BUBBLEMULTIPLECHOICE = 3;

  private static final int LAYOUT_DIALOGALBUMSIZERATIO = 4;

  private static final int LAYOUT_FRAGMENTALBUM = 5;

  private static final int LAYOUT_FRAGMENTCOLOR = 6;

  private static final int LAYOUT_FRAGMENTPAGINGALBUM = 7;

  private static final int LAYOUT_ITEMALBUMCLASSIFICATION = 8;

  private static final int LAYOUT_ITEMALBUMFOLDER = 9;

  private static final int LAYOUT_ITEMALBUMIMG = 10;

  private static final int LAYOUT_ITEMALBUMIMGTEST = 11;

  private static final int LAYOUT_ITEMCAMERA = 12;

  private static final int LAYOUT_ITEMIMAGELIST = 13;

  private static final int LAYOUT_ITEMIMAGETITLE = 14;

  private static final int LAYOUT_ITEMPAGINGALBUM = 15;

  private static final int LAYOUT_ITEMPAGINGCAMERA = 16;

  private static final int LAYOUT_ITEMSIZERATIO = 17;

  private static final int LAYOUT_ITEMSQUAREIMAGEVIEW = 18;

  private static final int LAYOUT_ITEMSTICKER = 19;

  private static final int LAYOUT_LAYOUTIMAGELISTITEMHEAD = 20;

  /**
   * Twenty entries, one per constant above, keyed by R.layout id.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(20);

  static {
    // Filled once when the class loads. Each R.layout id gets the local constant that the switch
    // in getDataBinder keys on.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_album, LAYOUT_ACTIVITYALBUM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_album_view_pager, LAYOUT_ACTIVITYALBUMVIEWPAGER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.bubble_multiple_choice, LAYOUT_BUBBLEMULTIPLECHOICE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_album_size_ratio, LAYOUT_DIALOGALBUMSIZERATIO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_album, LAYOUT_FRAGMENTALBUM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_color, LAYOUT_FRAGMENTCOLOR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_paging_album, LAYOUT_FRAGMENTPAGINGALBUM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_album_classification, LAYOUT_ITEMALBUMCLASSIFICATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_album_folder, LAYOUT_ITEMALBUMFOLDER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_album_img, LAYOUT_ITEMALBUMIMG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_album_img_test, LAYOUT_ITEMALBUMIMGTEST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_camera, LAYOUT_ITEMCAMERA);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_image_list, LAYOUT_ITEMIMAGELIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_image_title, LAYOUT_ITEMIMAGETITLE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_paging_album, LAYOUT_ITEMPAGINGALBUM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_paging_camera, LAYOUT_ITEMPAGINGCAMERA);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_size_ratio, LAYOUT_ITEMSIZERATIO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_square_imageview, LAYOUT_ITEMSQUAREIMAGEVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_sticker, LAYOUT_ITEMSTICKER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_image_list_item_head, LAYOUT_LAYOUTIMAGELISTITEMHEAD);
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // These mappers cover their own modules' layouts and ids, so the runtime can consult them for
    // anything this class does not know.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(6);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.ralsato.common_base.DataBinderMapperImpl());
    result.add(new com.ralsato.common_ui.DataBinderMapperImpl());
    result.add(new com.ralsato.common_utils.DataBinderMapperImpl());
    result.add(new com.ralsato.material.DataBinderMapperImpl());
    return result;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // An id missing from BR_ID_NAMES yields null.
    String tmpVal = BrIdNames.BR_ID_NAMES.get(localId);
    return tmpVal;
  }

  /**
   * Turns the root view of one of this module's layouts into its binding; component is passed to
   * the binding constructor unchanged.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // A result of 0 means the layout is not from this module, and the method skips to the final
    // return null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // The tag is what confirms which layout the view came from. An untagged root cannot be
      // checked, so it throws rather than returning null.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Cases follow the constant order. A layout added to the lookup without a case here would
      // get null back after the tag check.
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYALBUM: {
          // Each case accepts only its own layout's exact tag. Layout id activity_album with tag
          // layout/activity_album_0 yields ActivityAlbumBindingImpl; the same id with tag
          // layout/fragment_album_0 throws IllegalArgumentException naming the received tag.
          if ("layout/activity_album_0".equals(tag)) {
            return new ActivityAlbumBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_album is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYALBUMVIEWPAGER: {
          if ("layout/activity_album_view_pager_0".equals(tag)) {
            return new ActivityAlbumViewPagerBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_album_view_pager is invalid. Received: " + tag);
        }
        case  LAYOUT_BUBBLEMULTIPLECHOICE: {
          if ("layout/bubble_multiple_choice_0".equals(tag)) {
            return new BubbleMultipleChoiceBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for bubble_multiple_choice is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGALBUMSIZERATIO: {
          if ("layout/dialog_album_size_ratio_0".equals(tag)) {
            return new DialogAlbumSizeRatioBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_album_size_ratio is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTALBUM: {
          if ("layout/fragment_album_0".equals(tag)) {
            return new FragmentAlbumBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_album is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTCOLOR: {
          if ("layout/fragment_color_0".equals(tag)) {
            return new FragmentColorBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_color is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTPAGINGALBUM: {
          if ("layout/fragment_paging_album_0".equals(tag)) {
            return new FragmentPagingAlbumBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_paging_album is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMALBUMCLASSIFICATION: {
          if ("layout/item_album_classification_0".equals(tag)) {
            return new ItemAlbumClassificationBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_album_classification is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMALBUMFOLDER: {
          if ("layout/item_album_folder_0".equals(tag)) {
            return new ItemAlbumFolderBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_album_folder is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMALBUMIMG: {
          if ("layout/item_album_img_0".equals(tag)) {
            return new ItemAlbumImgBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_album_img is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMALBUMIMGTEST: {
          if ("layout/item_album_img_test_0".equals(tag)) {
            return new ItemAlbumImgTestBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_album_img_test is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMCAMERA: {
          if ("layout/item_camera_0".equals(tag)) {
            return new ItemCameraBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_camera is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMIMAGELIST: {
          if ("layout/item_image_list_0".equals(tag)) {
            return new ItemImageListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_image_list is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMIMAGETITLE: {
          if ("layout/item_image_title_0".equals(tag)) {
            return new ItemImageTitleBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_image_title is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMPAGINGALBUM: {
          if ("layout/item_paging_album_0".equals(tag)) {
            return new ItemPagingAlbumBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_paging_album is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMPAGINGCAMERA: {
          if ("layout/item_paging_camera_0".equals(tag)) {
            return new ItemPagingCameraBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_paging_camera is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMSIZERATIO: {
          if ("layout/item_size_ratio_0".equals(tag)) {
            return new ItemSizeRatioBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_size_ratio is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMSQUAREIMAGEVIEW: {
          if ("layout/item_square_imageview_0".equals(tag)) {
            return new ItemSquareImageviewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_square_imageview is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMSTICKER: {
          if ("layout/item_sticker_0".equals(tag)) {
            return new ItemStickerBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_sticker is invalid. Received: " + tag);
        }
        // Last case. Every case either returns a binding or throws, so control reaches the end of
        // the switch only for a local id with no case.
        case  LAYOUT_LAYOUTIMAGELISTITEMHEAD: {
          if ("layout/layout_image_list_item_head_0".equals(tag)) {
            return new LayoutImageListItemHeadBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_image_list_item_head is invalid. Received: " + tag);
        }
      }
    }
    // Reached only for layout ids absent from INTERNAL_LAYOUT_ID_LOOKUP, since every local
    // constant has a case.
    return null;
  }

  /**
   * Used when only a tag is known; tags of other modules give 0.
   */
  @Override
  public int getLayoutId(String tag) {
    // A null tag maps to 0, the same as an unknown tag.
    if (tag == null) {
      return 0;
    }
    // Keys take the form layout/<name>_0, the same strings getDataBinder compares against.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views,
      int layoutId) {
    // This overload serves bindings built from several root views. None of this module's layouts
    // are handled that way, so every path that does not throw returns null.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is checked, and only for this module's layouts. A missing tag
      // throws, as in the single-view overload.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  /**
   * Holder for the names of this module's binding variable ids. Its table is built once, when the
   * class is first used.
   */
  public static class BrIdNames {
    /**
     * Sized for the ten ids put below. SparseArray keeps keys sorted and finds them by binary
     * search.
     */
    public static final SparseArray<String> BR_ID_NAMES = new SparseArray<String>(10);

    static {
      // Entry 0 is _all; the remaining names follow in alphabetical order.
      BR_ID_NAMES.put(0, "_all");
      BR_ID_NAMES.put(1, "bean");
      BR_ID_NAMES.put(2, "controller");
      BR_ID_NAMES.put(3, "ctl");
      BR_ID_NAMES.put(4, "dialog");
      BR_ID_NAMES.put(5, "folder");
      BR_ID_NAMES.put(6, "fragment");
      BR_ID_NAMES.put(7, "image");
      BR_ID_NAMES.put(8, "imageBean");
      BR_ID_NAMES.put(9, "saveCtl");
    }

    /**
     * Private so the class serves only as a namespace for the static table.
     */
    private BrIdNames() {}
  }

  /**
   * Inverse of the tag checks in getDataBinder: each tag string maps to its R.layout id. The map
   * is built when getLayoutId first touches this class.
   */
  public static class InnerLayoutIdLookup {
    /**
     * Twenty entries, matching INTERNAL_LAYOUT_ID_LOOKUP one to one.
     */
    public static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(20);

    static {
      // Keys must match the switch's tag literals exactly, so that getLayoutId and getDataBinder
      // agree on every layout.
      sKeys.put("layout/activity_album_0", R.layout.activity_album);
      sKeys.put("layout/activity_album_view_pager_0", R.layout.activity_album_view_pager);
      sKeys.put("layout/bubble_multiple_choice_0", R.layout.bubble_multiple_choice);
      sKeys.put("layout/dialog_album_size_ratio_0", R.layout.dialog_album_size_ratio);
      sKeys.put("layout/fragment_album_0", R.layout.fragment_album);
      sKeys.put("layout/fragment_color_0", R.layout.fragment_color);
      sKeys.put("layout/fragment_paging_album_0", R.layout.fragment_paging_album);
      sKeys.put("layout/item_album_classification_0", R.layout.item_album_classification);
      sKeys.put("layout/item_album_folder_0", R.layout.item_album_folder);
      sKeys.put("layout/item_album_img_0", R.layout.item_album_img);
      sKeys.put("layout/item_album_img_test_0", R.layout.item_album_img_test);
      sKeys.put("layout/item_camera_0", R.layout.item_camera);
      sKeys.put("layout/item_image_list_0", R.layout.item_image_list);
      sKeys.put("layout/item_image_title_0", R.layout.item_image_title);
      sKeys.put("layout/item_paging_album_0", R.layout.item_paging_album);
      sKeys.put("layout/item_paging_camera_0", R.layout.item_paging_camera);
      sKeys.put("layout/item_size_ratio_0", R.layout.item_size_ratio);
      sKeys.put("layout/item_square_imageview_0", R.layout.item_square_imageview);
      sKeys.put("layout/item_sticker_0", R.layout.item_sticker);
      sKeys.put("layout/layout_image_list_item_head_0", R.layout.layout_image_list_item_head);
    }

    /**
     * Not instantiable; only the static sKeys map is used.
     */
    private InnerLayoutIdLookup() {}
  }
}
