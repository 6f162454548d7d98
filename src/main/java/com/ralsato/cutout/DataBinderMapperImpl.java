/*
 * Resolves data-binding objects for the cutout module's layouts. A layout resource id becomes a
 * small local id through INTERNAL_LAYOUT_ID_LOOKUP, and the switch in getDataBinder then checks
 * the root view's tag and builds the matching binding class. getLayoutId runs the other way, from
 * tag to resource id. Unknown ids give null or 0, meaning the layout is not one of this module's.
 * The local constants, the lookup entries, the switch cases and the tag map must all list the same
 * 28 layouts with the same tag strings, so adding a layout means changing all four.
 */
package com.ralsato.cutout;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.ralsato.cutout.databinding.ActivityBatchMattingBindingImpl;
import com.ralsato.cutout.databinding.ActivityContainerBindingImpl;
import com.ralsato.cutout.databinding.ActivityCutoutBindingImpl;
import com.ralsato.cutout.databinding.BubbleClipReminderBindingImpl;
import com.ralsato.cutout.databinding.BubbleResetReminderBindingImpl;
import com.ralsato.cutout.databinding.CtlBackgroundBindingImpl;
import com.ralsato.cutout.databinding.CtlCropBindingImpl;
import com.ralsato.cutout.databinding.CtlDenoisingBindingImpl;
import com.ralsato.cutout.databinding.CtlEmergenceBindingImpl;
import com.ralsato.cutout.databinding.CtlEraseBindingImpl;
import com.ralsato.cutout.databinding.CtlEraseRecoveryBindingImpl;
import com.ralsato.cutout.databinding.CtlHairOptimizationBindingImpl;
import com.ralsato.cutout.databinding.CtlLassoBindingImpl;
import com.ralsato.cutout.databinding.CtlManualCutoutBindingImpl;
import com.ralsato.cutout.databinding.CtlMoveScaleBindingImpl;
import com.ralsato.cutout.databinding.CtlRangEraseBindingImpl;
import com.ralsato.cutout.databinding.CtlRmWhiteEdgeBindingImpl;
import com.ralsato.cutout.databinding.FragmentAiCutoutBindingImpl;
import com.ralsato.cutout.databinding.FragmentPhotoRestorationBindingImpl;
import com.ralsato.cutout.databinding.FragmentReplaceSkyBindingImpl;
import com.ralsato.cutout.databinding.FragmentShapeBindingImpl;
import com.ralsato.cutout.databinding.FragmentVideoPortraitBindingImpl;
import com.ralsato.cutout.databinding.IncludeBottomTitleBindingImpl;
import com.ralsato.cutout.databinding.IncludeVideoPortraitHeadBindingImpl;
import com.ralsato.cutout.databinding.ItemBatchMattingBindingImpl;
import com.ralsato.cutout.databinding.ItemCropBindingImpl;
import com.ralsato.cutout.databinding.ItemCutoutCtlBindingImpl;
import com.ralsato.cutout.databinding.ItemSkyBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Maps the cutout module's layout ids to their binding classes and view tags back to layout ids;
 * the app-level mapper adds it.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local ids start at 1, not 0, because SparseIntArray.get returns 0 for a key it lacks, and
   * getDataBinder treats 0 as not one of these layouts.
   */
  private static final int LAYOUT_ACTIVITYBATCHMATTING = 1;

  private static final int LAYOUT_ACTIVITYCONTAINER = 2;

  private static final int LAYOUT_ACTIVITYCUTOUT = 3;

  private static final int LAYOUT_BUBBLECLIPREMINDER = 4;

  private static final int LAYOUT_BUBBLERESETREMINDER = 5;

  private static final int LAYOUT_CTLBACKGROUND = 6;

  private static final int LAYOUT_CTLCROP = 7;

  private static final int LAYOUT_CTLDENOISING = 8;

  private static final int LAYOUT_CTLEMERGENCE = 9;

  private static final int LAYOUT_CTLERASE = 10;

  private static final int LAYOUT_CTLERASERECOVERY = 11;

  private static final int LAYOUT_CTLHAIROPTIMIZATION = 12;

  private static final int LAYOUT_CTLLASSO = 13;

  private static final int LAYOUT_CTLMANUALCUTOUT = 14;

  private static final int LAYOUT_CTLMOVESCALE = 15;

  private static final int LAYOUT_CTLRANGERASE = 16;

  private static final int LAYOUT_CTLRMWHITEEDGE = 17;

  private static final int LAYOUT_FRAGMENTAICUTOUT = 18;

  private static final int LAYOUT_FRAGMENTPHOTORESTORATION = 19;

  private static final int LAYOUT_FRAGMENTREPLACESKY = 20;

  private static final int LAYOUT_FRAGMENTSHAPE = 21;

  private static final int LAYOUT_FRAGMENTVIDEOPORTRAIT = 22;

  private static final int LAYOUT_INCLUDEBOTTOMTITLE = 23;

  private static final int LAYOUT_INCLUDEVIDEOPORTRAITHEAD = 24;

  private static final int LAYOUT_ITEMBATCHMATTING = 25;

  private static final int LAYOUT_ITEMCROP = 26;

  private static final int LAYOUT_ITEMCUTOUTCTL = 27;

  /**
   * The highest local id equals the number of layouts, 28, which is also the size given to both
   * lookup tables.
   */
  private static final int LAYOUT_ITEMSKY = 28;

  /**
   * Keyed by R.layout resource id and valued by the local constants above, with an initial
   * capacity of 28, one slot per layout.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(28);

  static {
    // Example: R.layout.activity_batch_matting maps to 1, so getDataBinder takes the
    // LAYOUT_ACTIVITYBATCHMATTING case for it.
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.ralsato.cutout.R.layout.activity_batch_matting, LAYOUT_ACTIVITYBATCHMATTING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.ralsato.cutout.R.layout.activity_container, LAYOUT_ACTIVITYCONTAINER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.ralsato.cutout.R.layout.activity_cutout, LAYOUT_ACTIVITYCUTOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.ralsato.cutout.R.layout.bubble_clip_reminder, LAYOUT_BUBBLECLIPREMINDER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.ralsato.cutout.R.layout.bubble_reset_reminder, LAYOUT_BUBBLERESETREMINDER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.ralsato.cutout.R.layout.ctl_background, LAYOUT_CTLBACKGROUND);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.ralsato.cutout.R.layout.ctl_crop, LAYOUT_CTLCROP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.ralsato.cutout.R.layout.ctl_denoising, LAYOUT_CTLDENOISING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.ralsato.cutout.R.layout.ctl_emergence, LAYOUT_CTLEMERGENCE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.ralsato.cutout.R.layout.ctl_erase, LAYOUT_CTLERASE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.ralsato.cutout.R.layout.ctl_erase_recovery, LAYOUT_CTLERASERECOVERY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.ralsato.cutout.R.layout.ctl_hair_optimization, LAYOUT_CTLHAIROPTIMIZATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.ralsato.cutout.R.layout.ctl_lasso, LAYOUT_CTLLASSO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.ralsato.cutout.R.layout.ctl_manual_cutout, LAYOUT_CTLMANUALCUTOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.ralsato.cutout.R.layout.ctl_move_scale, LAYOUT_CTLMOVESCALE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.ralsato.cutout.R.layout.ctl_rang_erase, LAYOUT_CTLRANGERASE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.ralsato.cutout.R.layout.ctl_rm_white_edge, LAYOUT_CTLRMWHITEEDGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.ralsato.cutout.R.layout.fragment_ai_cutout, LAYOUT_FRAGMENTAICUTOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.ralsato.cutout.R.layout.fragment_photo_restoration, LAYOUT_FRAGMENTPHOTORESTORATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.ralsato.cutout.R.layout.fragment_replace_sky, LAYOUT_FRAGMENTREPLACESKY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.ralsato.cutout.R.layout.fragment_shape, LAYOUT_FRAGMENTSHAPE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.ralsato.cutout.R.layout.fragment_video_portrait, LAYOUT_FRAGMENTVIDEOPORTRAIT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.ralsato.cutout.R.layout.include_bottom_title, LAYOUT_INCLUDEBOTTOMTITLE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.ralsato.cutout.R.layout.include_video_portrait_head, LAYOUT_INCLUDEVIDEOPORTRAITHEAD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.ralsato.cutout.R.layout.item_batch_matting, LAYOUT_ITEMBATCHMATTING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.ralsato.cutout.R.layout.item_crop, LAYOUT_ITEMCROP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.ralsato.cutout.R.layout.item_cutout_ctl, LAYOUT_ITEMCUTOUTCTL);
    // Every layout in the switch needs its entry here. A layout left out reads back 0, and
    // getDataBinder returns null for it without looking at its tag.
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.ralsato.cutout.R.layout.item_sky, LAYOUT_ITEMSKY);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // Turns the resource id into a local id; an id not put in the static block yields 0.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // Zero skips straight to the null return, so a layout from another module never reaches the
    // tag check.
    if(localizedLayoutId > 0) {
      // Only the tag of the single root view is read; tags on child views play no part in choosing
      // the binding.
      final Object tag = view.getTag();
      // With no tag the view cannot be matched to a layout, and the call fails instead of
      // returning null, since the layout id already belongs to this module.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Each case accepts only the one tag string listed for its layout in InnerLayoutIdLookup, so
      // both must be kept equal.
      switch(localizedLayoutId) {
        // Trace: a view from activity_batch_matting whose tag is "layout/activity_batch_matting_0"
        // gets an ActivityBatchMattingBindingImpl. The same layout id with any other tag reaches
        // the throw below.
        case  LAYOUT_ACTIVITYBATCHMATTING: {
          if ("layout/activity_batch_matting_0".equals(tag)) {
            return new ActivityBatchMattingBindingImpl(component, view);
          }
          // A tag that names a different layout is rejected here rather than passed on, and the
          // message carries the tag actually received.
          throw new IllegalArgumentException("The tag for activity_batch_matting is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYCONTAINER: {
          if ("layout/activity_container_0".equals(tag)) {
            return new ActivityContainerBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_container is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYCUTOUT: {
          if ("layout/activity_cutout_0".equals(tag)) {
            return new ActivityCutoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_cutout is invalid. Received: " + tag);
        }
        case  LAYOUT_BUBBLECLIPREMINDER: {
          if ("layout/bubble_clip_reminder_0".equals(tag)) {
            return new BubbleClipReminderBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for bubble_clip_reminder is invalid. Received: " + tag);
        }
        case  LAYOUT_BUBBLERESETREMINDER: {
          if ("layout/bubble_reset_reminder_0".equals(tag)) {
            return new BubbleResetReminderBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for bubble_reset_reminder is invalid. Received: " + tag);
        }
        case  LAYOUT_CTLBACKGROUND: {
          if ("layout/ctl_background_0".equals(tag)) {
            return new CtlBackgroundBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for ctl_background is invalid. Received: " + tag);
        }
        // Trace: layoutId R.layout.ctl_crop looks up to 7 and lands here, and with tag
        // "layout/ctl_crop_0" it builds a CtlCropBindingImpl.
        case  LAYOUT_CTLCROP: {
          if ("layout/ctl_crop_0".equals(tag)) {
            return new CtlCropBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for ctl_crop is invalid. Received: " + tag);
        }
        case  LAYOUT_CTLDENOISING: {
          if ("layout/ctl_denoising_0".equals(tag)) {
            return new CtlDenoisingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for ctl_denoising is invalid. Received: " + tag);
        }
        case  LAYOUT_CTLEMERGENCE: {
          if ("layout/ctl_emergence_0".equals(tag)) {
            return new CtlEmergenceBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for ctl_emergence is invalid. Received: " + tag);
        }
        case  LAYOUT_CTLERASE: {
          if ("layout/ctl_erase_0".equals(tag)) {
            return new CtlEraseBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for ctl_erase is invalid. Received: " + tag);
        }
        case  LAYOUT_CTLERASERECOVERY: {
          if ("layout/ctl_erase_recovery_0".equals(tag)) {
            return new CtlEraseRecoveryBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for ctl_erase_recovery is invalid. Received: " + tag);
        }
        case  LAYOUT_CTLHAIROPTIMIZATION: {
          if ("layout/ctl_hair_optimization_0".equals(tag)) {
            return new CtlHairOptimizationBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for ctl_hair_optimization is invalid. Received: " + tag);
        }
        case  LAYOUT_CTLLASSO: {
          if ("layout/ctl_lasso_0".equals(tag)) {
            return new CtlLassoBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for ctl_lasso is invalid. Received: " + tag);
        }
        case  LAYOUT_CTLMANUALCUTOUT: {
          if ("layout/ctl_manual_cutout_0".equals(tag)) {
            return new CtlManualCutoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for ctl_manual_cutout is invalid. Received: " + tag);
        }
        case  LAYOUT_CTLMOVESCALE: {
          if ("layout/ctl_move_scale_0".equals(tag)) {
            return new CtlMoveScaleBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for ctl_move_scale is invalid. Received: " + tag);
        }
        case  LAYOUT_CTLRANGERASE: {
          if ("layout/ctl_rang_erase_0".equals(tag)) {
            return new CtlRangEraseBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for ctl_rang_erase is invalid. Received: " + tag);
        }
        case  LAYOUT_CTLRMWHITEEDGE: {
          if ("layout/ctl_rm_white_edge_0".equals(tag)) {
            return new CtlRmWhiteEdgeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for ctl_rm_white_edge is invalid. Received: " + tag);
        }
        // Fragment layouts follow the same check as the activity and control layouts; only the tag
        // text and the binding class change per case.
        case  LAYOUT_FRAGMENTAICUTOUT: {
          if ("layout/fragment_ai_cutout_0".equals(tag)) {
            return new FragmentAiCutoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_ai_cutout is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTPHOTORESTORATION: {
          if ("layout/fragment_photo_restoration_0".equals(tag)) {
            return new FragmentPhotoRestorationBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_photo_restoration is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTREPLACESKY: {
          if ("layout/fragment_replace_sky_0".equals(tag)) {
            return new FragmentReplaceSkyBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_replace_sky is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSHAPE: {
          if ("layout/fragment_shape_0".equals(tag)) {
            return new FragmentShapeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_shape is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTVIDEOPORTRAIT: {
          if ("layout/fragment_video_portrait_0".equals(tag)) {
            return new FragmentVideoPortraitBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_video_portrait is invalid. Received: " + tag);
        }
        case  LAYOUT_INCLUDEBOTTOMTITLE: {
          if ("layout/include_bottom_title_0".equals(tag)) {
            return new IncludeBottomTitleBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for include_bottom_title is invalid. Received: " + tag);
        }
        case  LAYOUT_INCLUDEVIDEOPORTRAITHEAD: {
          if ("layout/include_video_portrait_head_0".equals(tag)) {
            return new IncludeVideoPortraitHeadBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for include_video_portrait_head is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMBATCHMATTING: {
          if ("layout/item_batch_matting_0".equals(tag)) {
            return new ItemBatchMattingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_batch_matting is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMCROP: {
          if ("layout/item_crop_0".equals(tag)) {
            return new ItemCropBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_crop is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMCUTOUTCTL: {
          if ("layout/item_cutout_ctl_0".equals(tag)) {
            return new ItemCutoutCtlBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_cutout_ctl is invalid. Received: " + tag);
        }
        // Last case, local id 28. The lookup holds only ids 1 to 28, so every value that passes
        // the zero check has a case.
        case  LAYOUT_ITEMSKY: {
          if ("layout/item_sky_0".equals(tag)) {
            return new ItemSkyBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_sky is invalid. Received: " + tag);
        }
      }
    }
    // Reached only for ids missing from INTERNAL_LAYOUT_ID_LOOKUP, since every matched case either
    // returns or throws.
    return null;
  }

  /**
   * The overload for a binding built over an array of root views instead of one root.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array gives null before any lookup is made.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // For a known layout it only checks that the first view has a tag, throwing when it has none.
    // No binding is built here, so the result is null for known and unknown layouts alike.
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
    // A null tag gives 0, the same value as an unknown tag, so callers test a single result.
    if (tag == null) {
      return 0;
    }
    // Example: "layout/item_sky_0" returns R.layout.item_sky. A tag with any other layout name or
    // suffix is absent from the map and gives 0.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Ids 0 to 7 give the names matching the BR constants. Any other id gives null, because
    // SparseArray.get returns null for a missing key.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Sized for the two mappers added below.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(2);
    // Returning the library's base adapters mapper and the common_ui module's mapper lets layouts
    // and BR ids from those modules be resolved alongside this module's own.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.ralsato.common_ui.DataBinderMapperImpl());
    return result;
  }

  /**
   * Kept in a nested class so the table is built when convertBrIdToString first touches it, not
   * when the mapper class is loaded.
   */
  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(8);

    static {
      // Keys and names must mirror this module's BR class one for one; a variable added there
      // needs its entry here too.
      sKeys.put(0, "_all");
      sKeys.put(1, "activity");
      sKeys.put(2, "controller");
      sKeys.put(3, "crop");
      sKeys.put(4, "denoising");
      sKeys.put(5, "eraseController");
      sKeys.put(6, "fragment");
      sKeys.put(7, "item");
    }
  }

  /**
   * Built on the first call to getLayoutId, by the same nested-class rule as InnerBrLookup.
   */
  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(28);

    static {
      // Each key is the exact tag that the matching switch case accepts, and each value is the
      // resource id that INTERNAL_LAYOUT_ID_LOOKUP starts from. Through the local ids, the two
      // tables are inverses of each other.
      sKeys.put("layout/activity_batch_matting_0", com.ralsato.cutout.R.layout.activity_batch_matting);
      sKeys.put("layout/activity_container_0", com.ralsato.cutout.R.layout.activity_container);
      sKeys.put("layout/activity_cutout_0", com.ralsato.cutout.R.layout.activity_cutout);
      sKeys.put("layout/bubble_clip_reminder_0", com.ralsato.cutout.R.layout.bubble_clip_reminder);
      sKeys.put("layout/bubble_reset_reminder_0", com.ralsato.cutout.R.layout.bubble_reset_reminder);
      sKeys.put("layout/ctl_background_0", com.ralsato.cutout.R.layout.ctl_background);
      sKeys.put("layout/ctl_crop_0", com.ralsato.cutout.R.layout.ctl_crop);
      sKeys.put("layout/ctl_denoising_0", com.ralsato.cutout.R.layout.ctl_denoising);
      sKeys.put("layout/ctl_emergence_0", com.ralsato.cutout.R.layout.ctl_emergence);
      sKeys.put("layout/ctl_erase_0", com.ralsato.cutout.R.layout.ctl_erase);
      sKeys.put("layout/ctl_erase_recovery_0", com.ralsato.cutout.R.layout.ctl_erase_recovery);
      sKeys.put("layout/ctl_hair_optimization_0", com.ralsato.cutout.R.layout.ctl_hair_optimization);
      sKeys.put("layout/ctl_lasso_0", com.ralsato.cutout.R.layout.ctl_lasso);
      sKeys.put("layout/ctl_manual_cutout_0", com.ralsato.cutout.R.layout.ctl_manual_cutout);
      sKeys.put("layout/ctl_move_scale_0", com.ralsato.cutout.R.layout.ctl_move_scale);
      sKeys.put("layout/ctl_rang_erase_0", com.ralsato.cutout.R.layout.ctl_rang_erase);
      sKeys.put("layout/ctl_rm_white_edge_0", com.ralsato.cutout.R.layout.ctl_rm_white_edge);
      sKeys.put("layout/fragment_ai_cutout_0", com.ralsato.cutout.R.layout.fragment_ai_cutout);
      sKeys.put("layout/fragment_photo_restoration_0", com.ralsato.cutout.R.layout.fragment_photo_restoration);
      sKeys.put("layout/fragment_replace_sky_0", com.ralsato.cutout.R.layout.fragment_replace_sky);
      sKeys.put("layout/fragment_shape_0", com.ralsato.cutout.R.layout.fragment_shape);
      sKeys.put("layout/fragment_video_portrait_0", com.ralsato.cutout.R.layout.fragment_video_portrait);
      sKeys.put("layout/include_bottom_title_0", com.ralsato.cutout.R.layout.include_bottom_title);
      sKeys.put("layout/include_video_portrait_head_0", com.ralsato.cutout.R.layout.include_video_portrait_head);
      sKeys.put("layout/item_batch_matting_0", com.ralsato.cutout.R.layout.item_batch_matting);
      sKeys.put("layout/item_crop_0", com.ralsato.cutout.R.layout.item_crop);
      sKeys.put("layout/item_cutout_ctl_0", com.ralsato.cutout.R.layout.item_cutout_ctl);
      // There are 28 entries, one per layout. A layout added elsewhere but not here makes
      // getLayoutId return 0 for its tag.
      sKeys.put("layout/item_sky_0", com.ralsato.cutout.R.layout.item_sky);
    }
  }
}
