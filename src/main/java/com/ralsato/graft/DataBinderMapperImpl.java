/*
 * Maps this module's layout resource ids to binding classes so the data binding runtime can build
 * a typed binding for an inflated view. A layout id is first translated through
 * INTERNAL_LAYOUT_ID_LOOKUP into a dense local number from 1 to 65. getDataBinder then checks the
 * root view's tag and hands off to createLayoutBinding for numbers 1 to 50, or to
 * createSecondLayoutBinding for 51 to 65. Each of those compares the tag with the expected string
 * and constructs the matching binding. InnerLayoutIdLookup serves the reverse direction, from tag
 * string to layout id, and InnerBrLookup turns numeric binding variable ids back into names, while
 * collectDependencies lists further mappers for layouts and ids outside this table.
 */
package com.ralsato.graft;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.ralsato.graft.databinding.ActivityPhotoEditingBindingImpl;
import com.ralsato.graft.databinding.GraftActivityBindingImpl;
import com.ralsato.graft.databinding.GraftActivitySeekbarBindingImpl;
import com.ralsato.graft.databinding.GraftAdPlaceholderBindingImpl;
import com.ralsato.graft.databinding.GraftCtlBeautifyBindingImpl;
import com.ralsato.graft.databinding.GraftCtlChangImageBindingImpl;
import com.ralsato.graft.databinding.GraftCtlCombinationBindingImpl;
import com.ralsato.graft.databinding.GraftCtlCropBindingImpl;
import com.ralsato.graft.databinding.GraftCtlEffectsBindingImpl;
import com.ralsato.graft.databinding.GraftCtlEraseBindingImpl;
import com.ralsato.graft.databinding.GraftCtlFilterBindingImpl;
import com.ralsato.graft.databinding.GraftCtlFuseBindingImpl;
import com.ralsato.graft.databinding.GraftCtlGraffitiBindingImpl;
import com.ralsato.graft.databinding.GraftCtlLayerBindingImpl;
import com.ralsato.graft.databinding.GraftCtlMaskBindingImpl;
import com.ralsato.graft.databinding.GraftCtlMixBindingImpl;
import com.ralsato.graft.databinding.GraftCtlMoreBindingImpl;
import com.ralsato.graft.databinding.GraftCtlMoveScaleRotateBindingImpl;
import com.ralsato.graft.databinding.GraftCtlOutlineBindingImpl;
import com.ralsato.graft.databinding.GraftCtlShadowBindingImpl;
import com.ralsato.graft.databinding.GraftCtlShapeBindingImpl;
import com.ralsato.graft.databinding.GraftCtlStickerBindingImpl;
import com.ralsato.graft.databinding.GraftCtlTemplateBindingImpl;
import com.ralsato.graft.databinding.GraftCtlText3dBindingImpl;
import com.ralsato.graft.databinding.GraftCtlTextBackgroundColorBindingImpl;
import com.ralsato.graft.databinding.GraftCtlTextBindingImpl;
import com.ralsato.graft.databinding.GraftCtlTextFormatBindingImpl;
import com.ralsato.graft.databinding.GraftCtlTextShadowBindingImpl;
import com.ralsato.graft.databinding.GraftCtlTextStrokeBindingImpl;
import com.ralsato.graft.databinding.GraftCtlToningBindingImpl;
import com.ralsato.graft.databinding.GraftFragmentToneCurveBindingImpl;
import com.ralsato.graft.databinding.GraftInputFontBindingImpl;
import com.ralsato.graft.databinding.GraftInputStyleBindingImpl;
import com.ralsato.graft.databinding.GraftItemChangeIamgeBindingImpl;
import com.ralsato.graft.databinding.GraftItemChangePickerColorBindingImpl;
import com.ralsato.graft.databinding.GraftItemCropBindingImpl;
import com.ralsato.graft.databinding.GraftItemEffectsBindingImpl;
import com.ralsato.graft.databinding.GraftItemFunctionShortcutBindingImpl;
import com.ralsato.graft.databinding.GraftItemGraftBottomCtlBindingImpl;
import com.ralsato.graft.databinding.GraftItemLayerBindingImpl;
import com.ralsato.graft.databinding.GraftItemMaskBindingImpl;
import com.ralsato.graft.databinding.GraftItemMixBindingImpl;
import com.ralsato.graft.databinding.GraftItemShadowBindingImpl;
import com.ralsato.graft.databinding.GraftItemShapeBindingImpl;
import com.ralsato.graft.databinding.GraftItemShortcutBindingImpl;
import com.ralsato.graft.databinding.GraftItemTextFontBindingImpl;
import com.ralsato.graft.databinding.GraftItemToningBindingImpl;
import com.ralsato.graft.databinding.GraftLayoutBottomTitleBindingImpl;
import com.ralsato.graft.databinding.GraftShortcutDialogBindingImpl;
import com.ralsato.graft.databinding.IncludeFilterSeekBarBindingImpl;
import com.ralsato.graft.databinding.IncludeFootMainControlBindingImpl;
import com.ralsato.graft.databinding.IncludeGraftControllerBindingImpl;
import com.ralsato.graft.databinding.IncludePhotoEditingController1BindingImpl;
import com.ralsato.graft.databinding.ItemInversionModeBindingImpl;
import com.ralsato.graft.databinding.ItemToolBindingImpl;
import com.ralsato.graft.databinding.PhotoEditItemCropBindingImpl;
import com.ralsato.graft.databinding.ToolBottomControlBindingImpl;
import com.ralsato.graft.databinding.ToolColorBrushBindingImpl;
import com.ralsato.graft.databinding.ToolFilterBindingImpl;
import com.ralsato.graft.databinding.ToolGradientBindingImpl;
import com.ralsato.graft.databinding.ToolImageInversionBindingImpl;
import com.ralsato.graft.databinding.ToolListBindingImpl;
import com.ralsato.graft.databinding.ToolStickersBindingImpl;
import com.ralsato.graft.databinding.ToolTailoringBindingImpl;
import com.ralsato.graft.databinding.ToolToneCurveBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Holds no instance state: every table is static and filled once in a static initializer, so all
 * instances share the same lookups and every method here only reads them.
 */
public class DataBinderMapperImpl extends DataBinderMapper {

  /**
   * Local numbers start at 1, not 0, because SparseIntArray.get returns 0 for a missing key and
   * getDataBinder treats 0 as not one of this module's layouts. Each number must be handled by the
   * create method that its range selects, since the split between the two methods is computed from
   * the number itself.
   */
  private static final int LAYOUT_ACTIVITYPHOTOEDITING = 1;

  private static final int LAYOUT_GRAFTACTIVITY = 2;

  private static final int LAYOUT_GRAFTACTIVITYSEEKBAR = 3;

  private static final int LAYOUT_GRAFTADPLACEHOLDER = 4;

  private static final int LAYOUT_GRAFTCTLBEAUTIFY = 5;

  private static final int LAYOUT_GRAFTCTLCHANGIMAGE = 6;

  private static final int LAYOUT_GRAFTCTLCOMBINATION = 7;

  private static final int LAYOUT_GRAFTCTLCROP = 8;

  private static final int LAYOUT_GRAFTCTLEFFECTS = 9;

  private static final int LAYOUT_GRAFTCTLERASE = 10;

  private static final int LAYOUT_GRAFTCTLFILTER = 11;

  private static final int LAYOUT_GRAFTCTLFUSE = 12;

  private static final int LAYOUT_GRAFTCTLGRAFFITI = 13;

  private static final int LAYOUT_GRAFTCTLLAYER = 14;

  private static final int LAYOUT_GRAFTCTLMASK = 15;

  private static final int LAYOUT_GRAFTCTLMIX = 16;

  private static final int LAYOUT_GRAFTCTLMORE = 17;

  private static final int LAYOUT_GRAFTCTLMOVESCALEROTATE = 18;

  private static final int LAYOUT_GRAFTCTLOUTLINE = 19;

  private static final int LAYOUT_GRAFTCTLSHADOW = 20;

  private static final int LAYOUT_GRAFTCTLSHAPE = 21;

  private static final int LAYOUT_GRAFTCTLSTICKER = 22;

  private static final int LAYOUT_GRAFTCTLTEMPLATE = 23;

  private static final int LAYOUT_GRAFTCTLTEXT = 24;

  private static final int LAYOUT_GRAFTCTLTEXT3D = 25;

  private static final int LAYOUT_GRAFTCTLTEXTBACKGROUNDCOLOR = 26;

  private static final int LAYOUT_GRAFTCTLTEXTFORMAT = 27;

  private static final int LAYOUT_GRAFTCTLTEXTSHADOW = 28;

  private static final int LAYOUT_GRAFTCTLTEXTSTROKE = 29;

  private static final int LAYOUT_GRAFTCTLTONING = 30;

  private static final int LAYOUT_GRAFTFRAGMENTTONECURVE = 31;

  private static final int LAYOUT_GRAFTINPUTFONT = 32;

  private static final int LAYOUT_GRAFTINPUTSTYLE = 33;

  private static final int LAYOUT_GRAFTITEMCHANGEIAMGE = 34;

  private static final int LAYOUT_GRAFTITEMCHANGEPICKERCOLOR = 35;

  private static final int LAYOUT_GRAFTITEMCROP = 36;

  private static final int LAYOUT_GRAFTITEMEFFECTS = 37;

  private static final int LAYOUT_GRAFTITEMFUNCTIONSHORTCUT = 38;

  private static final int LAYOUT_GRAFTITEMGRAFTBOTTOMCTL = 39;

  private static final int LAYOUT_GRAFTITEMLAYER = 40;

  private static final int LAYOUT_GRAFTITEMMASK = 41;

  private static final int LAYOUT_GRAFTITEMMIX = 42;

  private static final int LAYOUT_GRAFTITEMSHADOW = 43;

  private static final int LAYOUT_GRAFTITEMSHAPE = 44;

  private static final int LAYOUT_GRAFTITEMSHORTCUT = 45;

  private static final int LAYOUT_GRAFTITEMTEXTFONT = 46;

  private static final int LAYOUT_GRAFTITEMTONING = 47;

  private static final int LAYOUT_GRAFTLAYOUTBOTTOMTITLE = 48;

  private static final int LAYOUT_GRAFTSHORTCUTDIALOG = 49;

  /**
   * 50 is the last number in the first block: (50 - 1) / 50 = 0, so it is built by
   * createLayoutBinding.
   */
  private static final int LAYOUT_INCLUDEFILTERSEEKBAR = 50;

  /**
   * 51 opens the second block: (51 - 1) / 50 = 1 sends it to createSecondLayoutBinding. A constant
   * moved across this boundary without moving its case would reach a switch with no matching case
   * and return null.
   */
  private static final int LAYOUT_INCLUDEFOOTMAINCONTROL = 51;

  private static final int LAYOUT_INCLUDEGRAFTCONTROLLER = 52;

  private static final int LAYOUT_INCLUDEPHOTOEDITINGCONTROLLER1 = 53;

  private static final int LAYOUT_ITEMINVERSIONMODE = 54;

  private static final int LAYOUT_ITEMTOOL = 55;

  private static final int LAYOUT_PHOTOEDITITEMCROP = 56;

  private static final int LAYOUT_TOOLBOTTOMCONTROL = 57;

  private static final int LAYOUT_TOOLCOLORBRUSH = 58;

  private static final int LAYOUT_TOOLFILTER = 59;

  private static final int LAYOUT_TOOLGRADIENT = 60;

  private static final int LAYOUT_TOOLIMAGEINVERSION = 61;

  private static final int LAYOUT_TOOLLIST = 62;

  private static final int LAYOUT_TOOLSTICKERS = 63;

  private static final int LAYOUT_TOOLTAILORING = 64;

  /**
   * Highest local number. (65 - 1) / 50 = 1 keeps it in the second block, and a 101st layout would
   * give sub 2, which no branch of getDataBinder handles.
   */
  private static final int LAYOUT_TOOLTONECURVE = 65;

  /**
   * Translates R.layout ids, whose values come from the resource build, into the dense local
   * numbers above. The 65 is only an initial size hint, so further entries still fit, and keys
   * absent from the table read back as 0.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(65);

  static {
    // Filled once when the class is initialised, before any mapper method can run. Each R.layout
    // id is put once; a repeated put with the same key would overwrite the earlier local number
    // rather than add a second one.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_photo_editing, LAYOUT_ACTIVITYPHOTOEDITING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.graft_activity, LAYOUT_GRAFTACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.graft_activity_seekbar, LAYOUT_GRAFTACTIVITYSEEKBAR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.graft_ad_placeholder, LAYOUT_GRAFTADPLACEHOLDER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.graft_ctl_beautify, LAYOUT_GRAFTCTLBEAUTIFY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.graft_ctl_chang_image, LAYOUT_GRAFTCTLCHANGIMAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.graft_ctl_combination, LAYOUT_GRAFTCTLCOMBINATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.graft_ctl_crop, LAYOUT_GRAFTCTLCROP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.graft_ctl_effects, LAYOUT_GRAFTCTLEFFECTS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.graft_ctl_erase, LAYOUT_GRAFTCTLERASE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.graft_ctl_filter, LAYOUT_GRAFTCTLFILTER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.graft_ctl_fuse, LAYOUT_GRAFTCTLFUSE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.graft_ctl_graffiti, LAYOUT_GRAFTCTLGRAFFITI);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.graft_ctl_layer, LAYOUT_GRAFTCTLLAYER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.graft_ctl_mask, LAYOUT_GRAFTCTLMASK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.graft_ctl_mix, LAYOUT_GRAFTCTLMIX);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.graft_ctl_more, LAYOUT_GRAFTCTLMORE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.graft_ctl_move_scale_rotate, LAYOUT_GRAFTCTLMOVESCALEROTATE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.graft_ctl_outline, LAYOUT_GRAFTCTLOUTLINE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.graft_ctl_shadow, LAYOUT_GRAFTCTLSHADOW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.graft_ctl_shape, LAYOUT_GRAFTCTLSHAPE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.graft_ctl_sticker, LAYOUT_GRAFTCTLSTICKER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.graft_ctl_template, LAYOUT_GRAFTCTLTEMPLATE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.graft_ctl_text, LAYOUT_GRAFTCTLTEXT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.graft_ctl_text_3d, LAYOUT_GRAFTCTLTEXT3D);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.graft_ctl_text_background_color, LAYOUT_GRAFTCTLTEXTBACKGROUNDCOLOR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.graft_ctl_text_format, LAYOUT_GRAFTCTLTEXTFORMAT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.graft_ctl_text_shadow, LAYOUT_GRAFTCTLTEXTSHADOW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.graft_ctl_text_stroke, LAYOUT_GRAFTCTLTEXTSTROKE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.graft_ctl_toning, LAYOUT_GRAFTCTLTONING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.graft_fragment_tone_curve, LAYOUT_GRAFTFRAGMENTTONECURVE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.graft_input_font, LAYOUT_GRAFTINPUTFONT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.graft_input_style, LAYOUT_GRAFTINPUTSTYLE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.graft_item_change_iamge, LAYOUT_GRAFTITEMCHANGEIAMGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.graft_item_change_picker_color, LAYOUT_GRAFTITEMCHANGEPICKERCOLOR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.graft_item_crop, LAYOUT_GRAFTITEMCROP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.graft_item_effects, LAYOUT_GRAFTITEMEFFECTS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.graft_item_function_shortcut, LAYOUT_GRAFTITEMFUNCTIONSHORTCUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.graft_item_graft_bottom_ctl, LAYOUT_GRAFTITEMGRAFTBOTTOMCTL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.graft_item_layer, LAYOUT_GRAFTITEMLAYER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.graft_item_mask, LAYOUT_GRAFTITEMMASK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.graft_item_mix, LAYOUT_GRAFTITEMMIX);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.graft_item_shadow, LAYOUT_GRAFTITEMSHADOW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.graft_item_shape, LAYOUT_GRAFTITEMSHAPE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.graft_item_shortcut, LAYOUT_GRAFTITEMSHORTCUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.graft_item_text_font, LAYOUT_GRAFTITEMTEXTFONT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.graft_item_toning, LAYOUT_GRAFTITEMTONING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.graft_layout_bottom_title, LAYOUT_GRAFTLAYOUTBOTTOMTITLE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.graft_shortcut_dialog, LAYOUT_GRAFTSHORTCUTDIALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.include_filter_seek_bar, LAYOUT_INCLUDEFILTERSEEKBAR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.include_foot_main_control, LAYOUT_INCLUDEFOOTMAINCONTROL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.include_graft_controller, LAYOUT_INCLUDEGRAFTCONTROLLER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.include_photo_editing_controller1, LAYOUT_INCLUDEPHOTOEDITINGCONTROLLER1);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_inversion_mode, LAYOUT_ITEMINVERSIONMODE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_tool, LAYOUT_ITEMTOOL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.photo_edit_item_crop, LAYOUT_PHOTOEDITITEMCROP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.tool_bottom_control, LAYOUT_TOOLBOTTOMCONTROL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.tool_color_brush, LAYOUT_TOOLCOLORBRUSH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.tool_filter, LAYOUT_TOOLFILTER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.tool_gradient, LAYOUT_TOOLGRADIENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.tool_image_inversion, LAYOUT_TOOLIMAGEINVERSION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.tool_list, LAYOUT_TOOLLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.tool_stickers, LAYOUT_TOOLSTICKERS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.tool_tailoring, LAYOUT_TOOLTAILORING);
    // The last entry pairs the final layout with 65. Every constant from 1 to 65 is put exactly
    // once, so each local number can be reached from some layout id.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.tool_tone_curve, LAYOUT_TOOLTONECURVE);
  }

  /**
   * Builds the binding for local numbers 1 to 50. Each case accepts only the exact tag string
   * recorded for its layout; a mismatch throws IllegalArgumentException naming the layout and the
   * received tag instead of constructing a binding over the wrong view tree. A number with no case
   * here returns null.
   */
  private ViewDataBinding createLayoutBinding(DataBindingComponent component, View view,
      int layoutErasequence, Object tag) {
    // Example: for R.layout.graft_ctl_crop, getDataBinder passes local number 8. The switch lands
    // on LAYOUT_GRAFTCTLCROP, and a root view tagged "layout/graft_ctl_crop_0" produces a
    // GraftCtlCropBindingImpl.
    switch(layoutErasequence) {
      // Local number 1, the lowest, is reached for R.layout.activity_photo_editing because the
      // lookup table maps that id to 1 and (1 - 1) / 50 = 0.
      case LAYOUT_ACTIVITYPHOTOEDITING: {
        // The literal is the receiver of equals, so the comparison never dereferences tag. A tag
        // of another type, such as an Integer, is not equal and lands on the throw below.
        if ("layout/activity_photo_editing_0".equals(tag)) {
          // The tag check above is the only validation done before the binding is constructed on
          // the given component and view.
          return new ActivityPhotoEditingBindingImpl(component, view);
        }
        // The message concatenates tag, so its toString value shows what the view actually
        // carried.
        throw new IllegalArgumentException("The tag for activity_photo_editing is invalid. Received: " + tag);
      }
      case LAYOUT_GRAFTACTIVITY: {
        if ("layout/graft_activity_0".equals(tag)) {
          return new GraftActivityBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for graft_activity is invalid. Received: " + tag);
      }
      case LAYOUT_GRAFTACTIVITYSEEKBAR: {
        if ("layout/graft_activity_seekbar_0".equals(tag)) {
          return new GraftActivitySeekbarBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for graft_activity_seekbar is invalid. Received: " + tag);
      }
      case LAYOUT_GRAFTADPLACEHOLDER: {
        if ("layout/graft_ad_placeholder_0".equals(tag)) {
          return new GraftAdPlaceholderBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for graft_ad_placeholder is invalid. Received: " + tag);
      }
      case LAYOUT_GRAFTCTLBEAUTIFY: {
        if ("layout/graft_ctl_beautify_0".equals(tag)) {
          return new GraftCtlBeautifyBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for graft_ctl_beautify is invalid. Received: " + tag);
      }
      case LAYOUT_GRAFTCTLCHANGIMAGE: {
        if ("layout/graft_ctl_chang_image_0".equals(tag)) {
          return new GraftCtlChangImageBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for graft_ctl_chang_image is invalid. Received: " + tag);
      }
      case LAYOUT_GRAFTCTLCOMBINATION: {
        if ("layout/graft_ctl_combination_0".equals(tag)) {
          return new GraftCtlCombinationBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for graft_ctl_combination is invalid. Received: " + tag);
      }
      case LAYOUT_GRAFTCTLCROP: {
        if ("layout/graft_ctl_crop_0".equals(tag)) {
          return new GraftCtlCropBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for graft_ctl_crop is invalid. Received: " + tag);
      }
      case LAYOUT_GRAFTCTLEFFECTS: {
        if ("layout/graft_ctl_effects_0".equals(tag)) {
          return new GraftCtlEffectsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for graft_ctl_effects is invalid. Received: " + tag);
      }
      case LAYOUT_GRAFTCTLERASE: {
        if ("layout/graft_ctl_erase_0".equals(tag)) {
          return new GraftCtlEraseBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for graft_ctl_erase is invalid. Received: " + tag);
      }
      case LAYOUT_GRAFTCTLFILTER: {
        if ("layout/graft_ctl_filter_0".equals(tag)) {
          return new GraftCtlFilterBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for graft_ctl_filter is invalid. Received: " + tag);
      }
      case LAYOUT_GRAFTCTLFUSE: {
        if ("layout/graft_ctl_fuse_0".equals(tag)) {
          return new GraftCtlFuseBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for graft_ctl_fuse is invalid. Received: " + tag);
      }
      case LAYOUT_GRAFTCTLGRAFFITI: {
        if ("layout/graft_ctl_graffiti_0".equals(tag)) {
          return new GraftCtlGraffitiBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for graft_ctl_graffiti is invalid. Received: " + tag);
      }
      case LAYOUT_GRAFTCTLLAYER: {
        if ("layout/graft_ctl_layer_0".equals(tag)) {
          return new GraftCtlLayerBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for graft_ctl_layer is invalid. Received: " + tag);
      }
      case LAYOUT_GRAFTCTLMASK: {
        if ("layout/graft_ctl_mask_0".equals(tag)) {
          return new GraftCtlMaskBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for graft_ctl_mask is invalid. Received: " + tag);
      }
      case LAYOUT_GRAFTCTLMIX: {
        if ("layout/graft_ctl_mix_0".equals(tag)) {
          return new GraftCtlMixBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for graft_ctl_mix is invalid. Received: " + tag);
      }
      case LAYOUT_GRAFTCTLMORE: {
        if ("layout/graft_ctl_more_0".equals(tag)) {
          return new GraftCtlMoreBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for graft_ctl_more is invalid. Received: " + tag);
      }
      case LAYOUT_GRAFTCTLMOVESCALEROTATE: {
        if ("layout/graft_ctl_move_scale_rotate_0".equals(tag)) {
          return new GraftCtlMoveScaleRotateBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for graft_ctl_move_scale_rotate is invalid. Received: " + tag);
      }
      case LAYOUT_GRAFTCTLOUTLINE: {
        if ("layout/graft_ctl_outline_0".equals(tag)) {
          return new GraftCtlOutlineBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for graft_ctl_outline is invalid. Received: " + tag);
      }
      case LAYOUT_GRAFTCTLSHADOW: {
        if ("layout/graft_ctl_shadow_0".equals(tag)) {
          return new GraftCtlShadowBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for graft_ctl_shadow is invalid. Received: " + tag);
      }
      case LAYOUT_GRAFTCTLSHAPE: {
        if ("layout/graft_ctl_shape_0".equals(tag)) {
          return new GraftCtlShapeBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for graft_ctl_shape is invalid. Received: " + tag);
      }
      case LAYOUT_GRAFTCTLSTICKER: {
        if ("layout/graft_ctl_sticker_0".equals(tag)) {
          return new GraftCtlStickerBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for graft_ctl_sticker is invalid. Received: " + tag);
      }
      case LAYOUT_GRAFTCTLTEMPLATE: {
        if ("layout/graft_ctl_template_0".equals(tag)) {
          return new GraftCtlTemplateBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for graft_ctl_template is invalid. Received: " + tag);
      }
      case LAYOUT_GRAFTCTLTEXT: {
        if ("layout/graft_ctl_text_0".equals(tag)) {
          return new GraftCtlTextBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for graft_ctl_text is invalid. Received: " + tag);
      }
      case LAYOUT_GRAFTCTLTEXT3D: {
        if ("layout/graft_ctl_text_3d_0".equals(tag)) {
          return new GraftCtlText3dBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for graft_ctl_text_3d is invalid. Received: " + tag);
      }
      case LAYOUT_GRAFTCTLTEXTBACKGROUNDCOLOR: {
        if ("layout/graft_ctl_text_background_color_0".equals(tag)) {
          return new GraftCtlTextBackgroundColorBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for graft_ctl_text_background_color is invalid. Received: " + tag);
      }
      case LAYOUT_GRAFTCTLTEXTFORMAT: {
        if ("layout/graft_ctl_text_format_0".equals(tag)) {
          return new GraftCtlTextFormatBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for graft_ctl_text_format is invalid. Received: " + tag);
      }
      case LAYOUT_GRAFTCTLTEXTSHADOW: {
        if ("layout/graft_ctl_text_shadow_0".equals(tag)) {
          return new GraftCtlTextShadowBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for graft_ctl_text_shadow is invalid. Received: " + tag);
      }
      case LAYOUT_GRAFTCTLTEXTSTROKE: {
        if ("layout/graft_ctl_text_stroke_0".equals(tag)) {
          return new GraftCtlTextStrokeBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for graft_ctl_text_stroke is invalid. Received: " + tag);
      }
      case LAYOUT_GRAFTCTLTONING: {
        if ("layout/graft_ctl_toning_0".equals(tag)) {
          return new GraftCtlToningBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for graft_ctl_toning is invalid. Received: " + tag);
      }
      case LAYOUT_GRAFTFRAGMENTTONECURVE: {
        if ("layout/graft_fragment_tone_curve_0".equals(tag)) {
          return new GraftFragmentToneCurveBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for graft_fragment_tone_curve is invalid. Received: " + tag);
      }
      case LAYOUT_GRAFTINPUTFONT: {
        if ("layout/graft_input_font_0".equals(tag)) {
          return new GraftInputFontBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for graft_input_font is invalid. Received: " + tag);
      }
      case LAYOUT_GRAFTINPUTSTYLE: {
        if ("layout/graft_input_style_0".equals(tag)) {
          return new GraftInputStyleBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for graft_input_style is invalid. Received: " + tag);
      }
      // The tag string, the constant, the InnerLayoutIdLookup key and the class name all carry the
      // layout name exactly as written. Changing the name in only one of them would make this case
      // throw or make getLayoutId miss the tag.
      case LAYOUT_GRAFTITEMCHANGEIAMGE: {
        if ("layout/graft_item_change_iamge_0".equals(tag)) {
          return new GraftItemChangeIamgeBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for graft_item_change_iamge is invalid. Received: " + tag);
      }
      case LAYOUT_GRAFTITEMCHANGEPICKERCOLOR: {
        if ("layout/graft_item_change_picker_color_0".equals(tag)) {
          return new GraftItemChangePickerColorBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for graft_item_change_picker_color is invalid. Received: " + tag);
      }
      case LAYOUT_GRAFTITEMCROP: {
        if ("layout/graft_item_crop_0".equals(tag)) {
          return new GraftItemCropBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for graft_item_crop is invalid. Received: " + tag);
      }
      case LAYOUT_GRAFTITEMEFFECTS: {
        if ("layout/graft_item_effects_0".equals(tag)) {
          return new GraftItemEffectsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for graft_item_effects is invalid. Received: " + tag);
      }
      case LAYOUT_GRAFTITEMFUNCTIONSHORTCUT: {
        if ("layout/graft_item_function_shortcut_0".equals(tag)) {
          return new GraftItemFunctionShortcutBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for graft_item_function_shortcut is invalid. Received: " + tag);
      }
      case LAYOUT_GRAFTITEMGRAFTBOTTOMCTL: {
        if ("layout/graft_item_graft_bottom_ctl_0".equals(tag)) {
          return new GraftItemGraftBottomCtlBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for graft_item_graft_bottom_ctl is invalid. Received: " + tag);
      }
      case LAYOUT_GRAFTITEMLAYER: {
        if ("layout/graft_item_layer_0".equals(tag)) {
          return new GraftItemLayerBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for graft_item_layer is invalid. Received: " + tag);
      }
      case LAYOUT_GRAFTITEMMASK: {
        if ("layout/graft_item_mask_0".equals(tag)) {
          return new GraftItemMaskBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for graft_item_mask is invalid. Received: " + tag);
      }
      case LAYOUT_GRAFTITEMMIX: {
        if ("layout/graft_item_mix_0".equals(tag)) {
          return new GraftItemMixBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for graft_item_mix is invalid. Received: " + tag);
      }
      case LAYOUT_GRAFTITEMSHADOW: {
        if ("layout/graft_item_shadow_0".equals(tag)) {
          return new GraftItemShadowBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for graft_item_shadow is invalid. Received: " + tag);
      }
      case LAYOUT_GRAFTITEMSHAPE: {
        if ("layout/graft_item_shape_0".equals(tag)) {
          return new GraftItemShapeBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for graft_item_shape is invalid. Received: " + tag);
      }
      case LAYOUT_GRAFTITEMSHORTCUT: {
        if ("layout/graft_item_shortcut_0".equals(tag)) {
          return new GraftItemShortcutBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for graft_item_shortcut is invalid. Received: " + tag);
      }
      case LAYOUT_GRAFTITEMTEXTFONT: {
        if ("layout/graft_item_text_font_0".equals(tag)) {
          return new GraftItemTextFontBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for graft_item_text_font is invalid. Received: " + tag);
      }
      case LAYOUT_GRAFTITEMTONING: {
        if ("layout/graft_item_toning_0".equals(tag)) {
          return new GraftItemToningBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for graft_item_toning is invalid. Received: " + tag);
      }
      case LAYOUT_GRAFTLAYOUTBOTTOMTITLE: {
        if ("layout/graft_layout_bottom_title_0".equals(tag)) {
          return new GraftLayoutBottomTitleBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for graft_layout_bottom_title is invalid. Received: " + tag);
      }
      case LAYOUT_GRAFTSHORTCUTDIALOG: {
        if ("layout/graft_shortcut_dialog_0".equals(tag)) {
          return new GraftShortcutDialogBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for graft_shortcut_dialog is invalid. Received: " + tag);
      }
      // Local number 50 is the last case this method can receive; 51 and above go to
      // createSecondLayoutBinding.
      case LAYOUT_INCLUDEFILTERSEEKBAR: {
        if ("layout/include_filter_seek_bar_0".equals(tag)) {
          return new IncludeFilterSeekBarBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for include_filter_seek_bar is invalid. Received: " + tag);
      }
    }
    // Reached only for a number without a case here. getDataBinder sends only 1 to 50 to this
    // method, and each of those has a case, so the caller passes this null through unchanged only
    // for out-of-range input.
    return null;
  }

  /**
   * Same pattern as createLayoutBinding for local numbers 51 to 65. Splitting the switch at 50
   * keeps each method to at most 50 cases. Tag mismatches throw IllegalArgumentException, and a
   * number below 51 matches no case and returns null.
   */
  private ViewDataBinding createSecondLayoutBinding(DataBindingComponent component, View view,
      int layoutErasequence, Object tag) {
    switch(layoutErasequence) {
      // For R.layout.include_foot_main_control the local number is 51, so (51 - 1) / 50 = 1 routes
      // it here. The tag "layout/include_foot_main_control_0" then yields an
      // IncludeFootMainControlBindingImpl.
      case  LAYOUT_INCLUDEFOOTMAINCONTROL: {
        if ("layout/include_foot_main_control_0".equals(tag)) {
          return new IncludeFootMainControlBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for include_foot_main_control is invalid. Received: " + tag);
      }
      case  LAYOUT_INCLUDEGRAFTCONTROLLER: {
        if ("layout/include_graft_controller_0".equals(tag)) {
          return new IncludeGraftControllerBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for include_graft_controller is invalid. Received: " + tag);
      }
      case  LAYOUT_INCLUDEPHOTOEDITINGCONTROLLER1: {
        if ("layout/include_photo_editing_controller1_0".equals(tag)) {
          return new IncludePhotoEditingController1BindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for include_photo_editing_controller1 is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMINVERSIONMODE: {
        if ("layout/item_inversion_mode_0".equals(tag)) {
          return new ItemInversionModeBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_inversion_mode is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMTOOL: {
        if ("layout/item_tool_0".equals(tag)) {
          return new ItemToolBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_tool is invalid. Received: " + tag);
      }
      case  LAYOUT_PHOTOEDITITEMCROP: {
        if ("layout/photo_edit_item_crop_0".equals(tag)) {
          return new PhotoEditItemCropBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for photo_edit_item_crop is invalid. Received: " + tag);
      }
      case  LAYOUT_TOOLBOTTOMCONTROL: {
        if ("layout/tool_bottom_control_0".equals(tag)) {
          return new ToolBottomControlBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for tool_bottom_control is invalid. Received: " + tag);
      }
      case  LAYOUT_TOOLCOLORBRUSH: {
        if ("layout/tool_color_brush_0".equals(tag)) {
          return new ToolColorBrushBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for tool_color_brush is invalid. Received: " + tag);
      }
      case  LAYOUT_TOOLFILTER: {
        if ("layout/tool_filter_0".equals(tag)) {
          return new ToolFilterBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for tool_filter is invalid. Received: " + tag);
      }
      case  LAYOUT_TOOLGRADIENT: {
        if ("layout/tool_gradient_0".equals(tag)) {
          return new ToolGradientBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for tool_gradient is invalid. Received: " + tag);
      }
      case  LAYOUT_TOOLIMAGEINVERSION: {
        if ("layout/tool_image_inversion_0".equals(tag)) {
          return new ToolImageInversionBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for tool_image_inversion is invalid. Received: " + tag);
      }
      case  LAYOUT_TOOLLIST: {
        if ("layout/tool_list_0".equals(tag)) {
          return new ToolListBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for tool_list is invalid. Received: " + tag);
      }
      case  LAYOUT_TOOLSTICKERS: {
        if ("layout/tool_stickers_0".equals(tag)) {
          return new ToolStickersBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for tool_stickers is invalid. Received: " + tag);
      }
      case  LAYOUT_TOOLTAILORING: {
        if ("layout/tool_tailoring_0".equals(tag)) {
          return new ToolTailoringBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for tool_tailoring is invalid. Received: " + tag);
      }
      // Local number 65, the highest. A layout added after it would get 66, and since (66 - 1) /
      // 50 = 1 its case would belong in this method.
      case  LAYOUT_TOOLTONECURVE: {
        if ("layout/tool_tone_curve_0".equals(tag)) {
          return new ToolToneCurveBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for tool_tone_curve is invalid. Received: " + tag);
      }
    }
    // Only reachable for numbers without a case in this switch, which getDataBinder's range split
    // keeps from happening for 51 to 65.
    return null;
  }

  /**
   * Entry point for a single-root layout. It resolves the local number, rejects an untagged root
   * view, then picks the create method by block. It returns null when layoutId is not in this
   * module's table, throws RuntimeException for a missing tag, and through the create methods
   * throws IllegalArgumentException for a wrong tag.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // SparseIntArray.get returns 0 for an absent key, so a layout id from another module, or any
    // unknown int, yields 0 here.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // Only positive local numbers belong to this module. The tag is read only after this test, so
    // unknown layouts never trigger the tag exception.
    if(localizedLayoutId > 0) {
      // getTag returns whatever object was stored on the view. It is kept as Object and compared
      // by equals in the create methods.
      final Object tag = view.getTag();
      // The create methods match against the tag, and no case could succeed without one, so this
      // fails before dispatch with a plainer message.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Integer division groups local numbers in blocks of 50: 1 to 50 give 0 and 51 to 100 give
      // 1. For example, LAYOUT_TOOLLIST is 62 and (62 - 1) / 50 = 1, so createSecondLayoutBinding
      // handles it, while LAYOUT_GRAFTCTLCROP is 8 and (8 - 1) / 50 = 0.
      int sub =  (localizedLayoutId - 1) / 50;
      switch(sub) {
        case 0: {
          return createLayoutBinding(component, view, localizedLayoutId, tag);
        }
        case 1: {
          return createSecondLayoutBinding(component, view, localizedLayoutId, tag);
        }
      }
    }
    // Reached for unknown layout ids, and would also be reached for a sub of 2 or more, which the
    // highest local number of 65 rules out.
    return null;
  }

  /**
   * Reverse lookup from a view tag string to its R.layout id through InnerLayoutIdLookup. A null
   * tag, or a tag not in that map, gives 0, the same value INTERNAL_LAYOUT_ID_LOOKUP uses for
   * unknown.
   */
  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    // HashMap.get returns null for a missing key, so the value is held as Integer and unboxed only
    // after the null check. Returning it straight as int would throw NullPointerException for an
    // unknown tag.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Variant for a layout whose binding spans several root views. A null or empty array returns
   * null at once; otherwise views[0] supplies the tag, and a missing tag still throws
   * RuntimeException for this module's layouts. None of the create methods is called on this path,
   * so for every layout id, known or not, the result is null.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // Checked before indexing, so views[0] cannot throw ArrayIndexOutOfBoundsException on an empty
    // array.
    if(views == null || views.length == 0) {
      return null;
    }
    // Same translation as the single-view method; layout ids outside this table give 0 and skip
    // the tag check.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first root view's tag is examined; the other views in the array are not read.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  /**
   * Returns a new list of six mappers so that layouts and binding ids they own can be resolved
   * alongside this module's. Each call builds fresh instances, and the 7 passed to ArrayList is
   * only a capacity hint.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(7);
    // This entry comes from the androidx data binding library itself.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    // The remaining entries are distinct classes that share this simple name in their own
    // packages. The fully qualified names are needed to tell them apart and to avoid resolving to
    // this class.
    result.add(new com.ralsato.album.DataBinderMapperImpl());
    result.add(new com.ralsato.common_base.DataBinderMapperImpl());
    result.add(new com.ralsato.common_ui.DataBinderMapperImpl());
    result.add(new com.ralsato.common_utils.DataBinderMapperImpl());
    result.add(new com.ralsato.material.DataBinderMapperImpl());
    return result;
  }

  /**
   * Maps a numeric binding variable id back to its name through InnerBrLookup. SparseArray.get
   * returns null for an id without an entry, so anything outside 0 to 27 yields null rather than
   * throwing.
   */
  @Override
  public String convertBrIdToString(int localId) {
    return InnerBrLookup.sKeys.get(localId);
  }

  /**
   * Table of the 28 binding variable names known here, keyed by consecutive ids 0 to 27 and listed
   * in sorted order of name.
   */
  public static class InnerBrLookup {
    /**
     * The 28 passed to SparseArray matches the number of entries put below.
     */
    public static final SparseArray<String> sKeys = new SparseArray<String>(28);

    static {
      // Keys run without gaps from 0 to 27, so every id in that range returns a name and id 0
      // returns "_all".
      sKeys.put(0, "_all");
      sKeys.put(1, "bean");
      sKeys.put(2, "bottomCtl");
      sKeys.put(3, "btnCltBean");
      sKeys.put(4, "controller");
      sKeys.put(5, "cropCtl");
      sKeys.put(6, "ctl");
      sKeys.put(7, "deletage");
      sKeys.put(8, "dialog");
      sKeys.put(9, "eraseCtl");
      sKeys.put(10, "eraseStack");
      sKeys.put(11, "folder");
      sKeys.put(12, "fragment");
      sKeys.put(13, "image");
      sKeys.put(14, "imageBean");
      sKeys.put(15, "layer");
      sKeys.put(16, "layerCtl");
      sKeys.put(17, "saveCtl");
      sKeys.put(18, "stack");
      sKeys.put(19, "text3DController");
      sKeys.put(20, "textBgController");
      sKeys.put(21, "textController");
      sKeys.put(22, "textDelegateObserver");
      sKeys.put(23, "textFormatController");
      sKeys.put(24, "textShadowController");
      sKeys.put(25, "textStrokeController");
      sKeys.put(26, "titleCtl");
      sKeys.put(27, "viewHolder");
    }

    /**
     * The private constructor keeps the class from being instantiated; it only carries its static
     * table.
     */
    private InnerBrLookup() {}
  }

  /**
   * Maps tag strings to R.layout ids for getLayoutId. The keys are the same strings the create
   * methods demand of a view's tag, so a tag accepted there resolves here to the layout it belongs
   * to.
   */
  public static class InnerLayoutIdLookup {
    /**
     * The 65 passed to HashMap matches the 65 entries below, one per layout in
     * INTERNAL_LAYOUT_ID_LOOKUP.
     */
    public static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(65);

    static {
      // Each key is "layout/" plus the layout name plus "_0", exactly as checked in the create
      // methods. The values are the fully qualified R.layout ids, the same ones that key
      // INTERNAL_LAYOUT_ID_LOOKUP.
      sKeys.put("layout/activity_photo_editing_0", com.ralsato.graft.R.layout.activity_photo_editing);
      sKeys.put("layout/graft_activity_0", com.ralsato.graft.R.layout.graft_activity);
      sKeys.put("layout/graft_activity_seekbar_0", com.ralsato.graft.R.layout.graft_activity_seekbar);
      sKeys.put("layout/graft_ad_placeholder_0", com.ralsato.graft.R.layout.graft_ad_placeholder);
      sKeys.put("layout/graft_ctl_beautify_0", com.ralsato.graft.R.layout.graft_ctl_beautify);
      sKeys.put("layout/graft_ctl_chang_image_0", com.ralsato.graft.R.layout.graft_ctl_chang_image);
      sKeys.put("layout/graft_ctl_combination_0", com.ralsato.graft.R.layout.graft_ctl_combination);
      sKeys.put("layout/graft_ctl_crop_0", com.ralsato.graft.R.layout.graft_ctl_crop);
      sKeys.put("layout/graft_ctl_effects_0", com.ralsato.graft.R.layout.graft_ctl_effects);
      sKeys.put("layout/graft_ctl_erase_0", com.ralsato.graft.R.layout.graft_ctl_erase);
      sKeys.put("layout/graft_ctl_filter_0", com.ralsato.graft.R.layout.graft_ctl_filter);
      sKeys.put("layout/graft_ctl_fuse_0", com.ralsato.graft.R.layout.graft_ctl_fuse);
      sKeys.put("layout/graft_ctl_graffiti_0", com.ralsato.graft.R.layout.graft_ctl_graffiti);
      sKeys.put("layout/graft_ctl_layer_0", com.ralsato.graft.R.layout.graft_ctl_layer);
      sKeys.put("layout/graft_ctl_mask_0", com.ralsato.graft.R.layout.graft_ctl_mask);
      sKeys.put("layout/graft_ctl_mix_0", com.ralsato.graft.R.layout.graft_ctl_mix);
      sKeys.put("layout/graft_ctl_more_0", com.ralsato.graft.R.layout.graft_ctl_more);
      sKeys.put("layout/graft_ctl_move_scale_rotate_0", com.ralsato.graft.R.layout.graft_ctl_move_scale_rotate);
      sKeys.put("layout/graft_ctl_outline_0", com.ralsato.graft.R.layout.graft_ctl_outline);
      sKeys.put("layout/graft_ctl_shadow_0", com.ralsato.graft.R.layout.graft_ctl_shadow);
      sKeys.put("layout/graft_ctl_shape_0", com.ralsato.graft.R.layout.graft_ctl_shape);
      sKeys.put("layout/graft_ctl_sticker_0", com.ralsato.graft.R.layout.graft_ctl_sticker);
      sKeys.put("layout/graft_ctl_template_0", com.ralsato.graft.R.layout.graft_ctl_template);
      sKeys.put("layout/graft_ctl_text_0", com.ralsato.graft.R.layout.graft_ctl_text);
      sKeys.put("layout/graft_ctl_text_3d_0", com.ralsato.graft.R.layout.graft_ctl_text_3d);
      sKeys.put("layout/graft_ctl_text_background_color_0", com.ralsato.graft.R.layout.graft_ctl_text_background_color);
      sKeys.put("layout/graft_ctl_text_format_0", com.ralsato.graft.R.layout.graft_ctl_text_format);
      sKeys.put("layout/graft_ctl_text_shadow_0", com.ralsato.graft.R.layout.graft_ctl_text_shadow);
      sKeys.put("layout/graft_ctl_text_stroke_0", com.ralsato.graft.R.layout.graft_ctl_text_stroke);
      sKeys.put("layout/graft_ctl_toning_0", com.ralsato.graft.R.layout.graft_ctl_toning);
      sKeys.put("layout/graft_fragment_tone_curve_0", com.ralsato.graft.R.layout.graft_fragment_tone_curve);
      sKeys.put("layout/graft_input_font_0", com.ralsato.graft.R.layout.graft_input_font);
      sKeys.put("layout/graft_input_style_0", com.ralsato.graft.R.layout.graft_input_style);
      sKeys.put("layout/graft_item_change_iamge_0", com.ralsato.graft.R.layout.graft_item_change_iamge);
      sKeys.put("layout/graft_item_change_picker_color_0", com.ralsato.graft.R.layout.graft_item_change_picker_color);
      sKeys.put("layout/graft_item_crop_0", com.ralsato.graft.R.layout.graft_item_crop);
      sKeys.put("layout/graft_item_effects_0", com.ralsato.graft.R.layout.graft_item_effects);
      sKeys.put("layout/graft_item_function_shortcut_0", com.ralsato.graft.R.layout.graft_item_function_shortcut);
      sKeys.put("layout/graft_item_graft_bottom_ctl_0", com.ralsato.graft.R.layout.graft_item_graft_bottom_ctl);
      sKeys.put("layout/graft_item_layer_0", com.ralsato.graft.R.layout.graft_item_layer);
      sKeys.put("layout/graft_item_mask_0", com.ralsato.graft.R.layout.graft_item_mask);
      sKeys.put("layout/graft_item_mix_0", com.ralsato.graft.R.layout.graft_item_mix);
      sKeys.put("layout/graft_item_shadow_0", com.ralsato.graft.R.layout.graft_item_shadow);
      sKeys.put("layout/graft_item_shape_0", com.ralsato.graft.R.layout.graft_item_shape);
      sKeys.put("layout/graft_item_shortcut_0", com.ralsato.graft.R.layout.graft_item_shortcut);
      sKeys.put("layout/graft_item_text_font_0", com.ralsato.graft.R.layout.graft_item_text_font);
      sKeys.put("layout/graft_item_toning_0", com.ralsato.graft.R.layout.graft_item_toning);
      sKeys.put("layout/graft_layout_bottom_title_0", com.ralsato.graft.R.layout.graft_layout_bottom_title);
      sKeys.put("layout/graft_shortcut_dialog_0", com.ralsato.graft.R.layout.graft_shortcut_dialog);
      sKeys.put("layout/include_filter_seek_bar_0", com.ralsato.graft.R.layout.include_filter_seek_bar);
      sKeys.put("layout/include_foot_main_control_0", com.ralsato.graft.R.layout.include_foot_main_control);
      sKeys.put("layout/include_graft_controller_0", com.ralsato.graft.R.layout.include_graft_controller);
      sKeys.put("layout/include_photo_editing_controller1_0", com.ralsato.graft.R.layout.include_photo_editing_controller1);
      sKeys.put("layout/item_inversion_mode_0", com.ralsato.graft.R.layout.item_inversion_mode);
      sKeys.put("layout/item_tool_0", com.ralsato.graft.R.layout.item_tool);
      sKeys.put("layout/photo_edit_item_crop_0", com.ralsato.graft.R.layout.photo_edit_item_crop);
      sKeys.put("layout/tool_bottom_control_0", com.ralsato.graft.R.layout.tool_bottom_control);
      sKeys.put("layout/tool_color_brush_0", com.ralsato.graft.R.layout.tool_color_brush);
      sKeys.put("layout/tool_filter_0", com.ralsato.graft.R.layout.tool_filter);
      sKeys.put("layout/tool_gradient_0", com.ralsato.graft.R.layout.tool_gradient);
      sKeys.put("layout/tool_image_inversion_0", com.ralsato.graft.R.layout.tool_image_inversion);
      sKeys.put("layout/tool_list_0", com.ralsato.graft.R.layout.tool_list);
      sKeys.put("layout/tool_stickers_0", com.ralsato.graft.R.layout.tool_stickers);
      sKeys.put("layout/tool_tailoring_0", com.ralsato.graft.R.layout.tool_tailoring);
      // Last of the 65 entries. A layout added to the mapper needs a key here as well, or
      // getLayoutId would return 0 for its tag.
      sKeys.put("layout/tool_tone_curve_0", com.ralsato.graft.R.layout.tool_tone_curve);
    }

    /**
     * Private constructor, as in InnerBrLookup; the map is reached only through the static field.
     */
    private InnerLayoutIdLookup() {}
  }
}
