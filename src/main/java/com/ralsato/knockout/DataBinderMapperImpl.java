/*
 * Maps layout resource ids and tag strings to view bindings for this module's 13 layouts, and
 * lists 17 other mappers for callers to consult. LAYOUT_IDS turns a resource id into a local
 * number from 1 to 13. getDataBinder switches on that number, checks that the root view carries
 * the expected tag string and builds the matching BindingImpl. getLayoutId goes the other way,
 * from tag string to resource id through LayoutIdLookup, and convertBrIdToString turns a variable
 * id into its name through BrIdLookup. The three tables are filled in static initializers.
 */
package com.ralsato.knockout;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.ralsato.knockout.databinding.ActivityMainBindingImpl;
import com.ralsato.knockout.databinding.ActivityWelcome1BindingImpl;
import com.ralsato.knockout.databinding.ActivityWelcomeBindingImpl;
import com.ralsato.knockout.databinding.FragmentCustomizeFunBtnBindingImpl;
import com.ralsato.knockout.databinding.FragmentGoogleUpgradeVipBindingImpl;
import com.ralsato.knockout.databinding.FragmentGuideBindingImpl;
import com.ralsato.knockout.databinding.HomeDraftBindingImpl;
import com.ralsato.knockout.databinding.IncludeLoginBindingImpl;
import com.ralsato.knockout.databinding.IncludePrivacyPolicyBindingImpl;
import com.ralsato.knockout.databinding.IncludeSubscribeBindingImpl;
import com.ralsato.knockout.databinding.LayoutGalleryHeaderBindingImpl;
import com.ralsato.knockout.databinding.PagerMainBindingImpl;
import com.ralsato.knockout.databinding.PagerTemplateBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local numbers start at 1 because SparseIntArray.get returns 0 for an absent key, so 0 can mean
   * the layout is not handled here.
   */
  private static final int LAYOUT_ACTIVITY_MAIN = 1;

  private static final int LAYOUT_ACTIVITY_WELCOME = 2;

  private static final int LAYOUT_ACTIVITY_WELCOME1 = 3;

  private static final int LAYOUT_FRAGMENT_CUSTOMIZE_FUN_BTN = 4;

  private static final int LAYOUT_FRAGMENT_GOOGLE_UPGRADE_VIP = 5;

  private static final int LAYOUT_FRAGMENT_GUIDE = 6;

  private static final int LAYOUT_HOME_DRAFT = 7;

  private static final int LAYOUT_INCLUDE_LOGIN = 8;

  private static final int LAYOUT_INCLUDE_PRIVACY_POLICY = 9;

  private static final int LAYOUT_INCLUDE_SUBSCRIBE = 10;

  private static final int LAYOUT_LAYOUT_GALLERY_HEADER = 11;

  private static final int LAYOUT_PAGER_MAIN = 12;

  private static final int LAYOUT_PAGER_TEMPLATE = 13;

  // Maps layout resource ids to the local layout numbers above
  private static final SparseIntArray LAYOUT_IDS = new SparseIntArray(13);

  static {
    // Each resource id gets exactly one local number; these 13 entries match the 13 cases in
    // getDataBinder and the 13 tag strings in LayoutIdLookup.
    LAYOUT_IDS.put(R.layout.activity_main, LAYOUT_ACTIVITY_MAIN);
    LAYOUT_IDS.put(R.layout.activity_welcome, LAYOUT_ACTIVITY_WELCOME);
    LAYOUT_IDS.put(R.layout.activity_welcome1, LAYOUT_ACTIVITY_WELCOME1);
    LAYOUT_IDS.put(R.layout.fragment_customize_fun_btn, LAYOUT_FRAGMENT_CUSTOMIZE_FUN_BTN);
    LAYOUT_IDS.put(R.layout.fragment_google_upgrade_vip, LAYOUT_FRAGMENT_GOOGLE_UPGRADE_VIP);
    LAYOUT_IDS.put(R.layout.fragment_guide, LAYOUT_FRAGMENT_GUIDE);
    LAYOUT_IDS.put(R.layout.home_draft, LAYOUT_HOME_DRAFT);
    LAYOUT_IDS.put(R.layout.include_login, LAYOUT_INCLUDE_LOGIN);
    LAYOUT_IDS.put(R.layout.include_privacy_policy, LAYOUT_INCLUDE_PRIVACY_POLICY);
    LAYOUT_IDS.put(R.layout.include_subscribe, LAYOUT_INCLUDE_SUBSCRIBE);
    LAYOUT_IDS.put(R.layout.layout_gallery_header, LAYOUT_LAYOUT_GALLERY_HEADER);
    LAYOUT_IDS.put(R.layout.pager_main, LAYOUT_PAGER_MAIN);
    LAYOUT_IDS.put(R.layout.pager_template, LAYOUT_PAGER_TEMPLATE);
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // A capacity of 18 leaves one spare slot over the 17 mappers added.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(18);
    // Each call builds a new list and new mapper instances.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.ralbenex.design.DataBinderMapperImpl());
    result.add(new com.ralbenex.editvideo.DataBinderMapperImpl());
    result.add(new com.ralsato.account.DataBinderMapperImpl());
    result.add(new com.ralsato.album.DataBinderMapperImpl());
    result.add(new com.ralsato.beautify.DataBinderMapperImpl());
    result.add(new com.ralsato.collage.DataBinderMapperImpl());
    result.add(new com.ralsato.common_base.DataBinderMapperImpl());
    result.add(new com.ralsato.common_ui.DataBinderMapperImpl());
    result.add(new com.ralsato.common_utils.DataBinderMapperImpl());
    result.add(new com.ralsato.cutout.DataBinderMapperImpl());
    result.add(new com.ralsato.graft.DataBinderMapperImpl());
    result.add(new com.ralsato.longpictures.DataBinderMapperImpl());
    result.add(new com.ralsato.material.DataBinderMapperImpl());
    result.add(new com.ralsato.newidphoto.DataBinderMapperImpl());
    result.add(new com.ralsato.photoerase.DataBinderMapperImpl());
    result.add(new com.ralsato.public_component.DataBinderMapperImpl());
    return result;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // SparseArray.get returns null for an id outside 0 to 43; for example, 5 gives "bottomCtl" and
    // 44 gives null.
    return BrIdLookup.keys.get(localId);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // An unknown layout id gives 0 and skips straight to the final return of null.
    int localLayoutId = LAYOUT_IDS.get(layoutId);
    if (localLayoutId > 0) {
      Object tag = view.getTag();
      // A known layout whose root has no plain tag cannot be checked, so this throws instead of
      // returning null.
      if (tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch (localLayoutId) {
        case LAYOUT_ACTIVITY_MAIN:
          // The tag must equal layout/<name>_0 for the layout; for example, R.layout.activity_main
          // with the tag layout/activity_main_0 yields ActivityMainBindingImpl.
          if (!"layout/activity_main_0".equals(tag)) {
            // The message names the layout and the tag received; for example, a view tagged
            // layout/pager_main_0 passed with R.layout.activity_main fails here.
            throw new IllegalArgumentException("The tag for activity_main is invalid. Received: " + tag);
          }
          // Each matching case builds a new binding around the given view on every call; nothing
          // is cached in this class.
          return new ActivityMainBindingImpl(component, view);
        case LAYOUT_ACTIVITY_WELCOME:
          if (!"layout/activity_welcome_0".equals(tag)) {
            throw new IllegalArgumentException("The tag for activity_welcome is invalid. Received: " + tag);
          }
          return new ActivityWelcomeBindingImpl(component, view);
        case LAYOUT_ACTIVITY_WELCOME1:
          if (!"layout/activity_welcome1_0".equals(tag)) {
            throw new IllegalArgumentException("The tag for activity_welcome1 is invalid. Received: " + tag);
          }
          return new ActivityWelcome1BindingImpl(component, view);
        case LAYOUT_FRAGMENT_CUSTOMIZE_FUN_BTN:
          if (!"layout/fragment_customize_fun_btn_0".equals(tag)) {
            throw new IllegalArgumentException("The tag for fragment_customize_fun_btn is invalid. Received: "
                + tag);
          }
          return new FragmentCustomizeFunBtnBindingImpl(component, view);
        case LAYOUT_FRAGMENT_GOOGLE_UPGRADE_VIP:
          if (!"layout/fragment_google_upgrade_vip_0".equals(tag)) {
            throw new IllegalArgumentException("The tag for fragment_google_upgrade_vip is invalid. Received: "
                + tag);
          }
          return new FragmentGoogleUpgradeVipBindingImpl(component, view);
        case LAYOUT_FRAGMENT_GUIDE:
          if (!"layout/fragment_guide_0".equals(tag)) {
            throw new IllegalArgumentException("The tag for fragment_guide is invalid. Received: " + tag);
          }
          return new FragmentGuideBindingImpl(component, view);
        case LAYOUT_HOME_DRAFT:
          if (!"layout/home_draft_0".equals(tag)) {
            throw new IllegalArgumentException("The tag for home_draft is invalid. Received: " + tag);
          }
          return new HomeDraftBindingImpl(component, view);
        case LAYOUT_INCLUDE_LOGIN:
          if (!"layout/include_login_0".equals(tag)) {
            throw new IllegalArgumentException("The tag for include_login is invalid. Received: " + tag);
          }
          return new IncludeLoginBindingImpl(component, view);
        case LAYOUT_INCLUDE_PRIVACY_POLICY:
          if (!"layout/include_privacy_policy_0".equals(tag)) {
            throw new IllegalArgumentException("The tag for include_privacy_policy is invalid. Received: "
                + tag);
          }
          return new IncludePrivacyPolicyBindingImpl(component, view);
        case LAYOUT_INCLUDE_SUBSCRIBE:
          if (!"layout/include_subscribe_0".equals(tag)) {
            throw new IllegalArgumentException("The tag for include_subscribe is invalid. Received: " + tag);
          }
          return new IncludeSubscribeBindingImpl(component, view);
        case LAYOUT_LAYOUT_GALLERY_HEADER:
          if (!"layout/layout_gallery_header_0".equals(tag)) {
            throw new IllegalArgumentException("The tag for layout_gallery_header is invalid. Received: "
                + tag);
          }
          return new LayoutGalleryHeaderBindingImpl(component, view);
        case LAYOUT_PAGER_MAIN:
          if (!"layout/pager_main_0".equals(tag)) {
            throw new IllegalArgumentException("The tag for pager_main is invalid. Received: " + tag);
          }
          return new PagerMainBindingImpl(component, view);
        case LAYOUT_PAGER_TEMPLATE:
          if (!"layout/pager_template_0".equals(tag)) {
            throw new IllegalArgumentException("The tag for pager_template is invalid. Received: " + tag);
          }
          return new PagerTemplateBindingImpl(component, view);
        // Not reached for the numbers 1 to 13, because each has its own case.
        default:
          break;
      }
    }
    // Null tells the caller that this mapper has no binding for the layout id.
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag and an unrecognised tag both give 0, which is not a valid resource id.
    int defaultId = 0;
    if (tag == null) {
      return 0;
    }
    // The lookup is an exact string match; for example, "layout/home_draft_0" gives
    // R.layout.home_draft, while "layout/home_draft_1" is not found.
    Integer layoutId = LayoutIdLookup.keys.get(tag);
    return layoutId != null ? layoutId.intValue() : defaultId;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // This overload always returns null: it first throws if the layout is one of the 13 and the
    // first view has no tag, and it reads views[0] only after checking that views is non-null and
    // non-empty.
    if (views != null && views.length != 0 && LAYOUT_IDS.get(layoutId) > 0 && views[0].getTag() == null) {
      throw new RuntimeException("view must have a tag");
    }
    return null;
  }

  // Maps layout tags to layout resource ids
  public static class LayoutIdLookup {
    /**
     * The keys are the same tag strings that getDataBinder compares, so passing a root's tag to
     * getLayoutId returns the resource id whose binding accepts that tag.
     */
    public static final HashMap<String, Integer> keys = new HashMap<>(13);

    static {
      keys.put("layout/activity_main_0", R.layout.activity_main);
      keys.put("layout/activity_welcome_0", R.layout.activity_welcome);
      keys.put("layout/activity_welcome1_0", R.layout.activity_welcome1);
      keys.put("layout/fragment_customize_fun_btn_0", R.layout.fragment_customize_fun_btn);
      keys.put("layout/fragment_google_upgrade_vip_0", R.layout.fragment_google_upgrade_vip);
      keys.put("layout/fragment_guide_0", R.layout.fragment_guide);
      keys.put("layout/home_draft_0", R.layout.home_draft);
      keys.put("layout/include_login_0", R.layout.include_login);
      keys.put("layout/include_privacy_policy_0", R.layout.include_privacy_policy);
      keys.put("layout/include_subscribe_0", R.layout.include_subscribe);
      keys.put("layout/layout_gallery_header_0", R.layout.layout_gallery_header);
      keys.put("layout/pager_main_0", R.layout.pager_main);
      keys.put("layout/pager_template_0", R.layout.pager_template);
    }

    /**
     * Not instantiable; only the static table is used.
     */
    private LayoutIdLookup() {}
  }

  // Maps binding variable ids to their names
  public static class BrIdLookup {
    /**
     * 44 entries with consecutive ids from 0 to 43.
     */
    public static final SparseArray<String> keys = new SparseArray<>(44);

    static {
      // Id 0 is _all, the name for a change to a whole object rather than to one property.
      keys.put(0, "_all");
      keys.put(1, "activity");
      keys.put(2, "adVisibility");
      keys.put(3, "bean");
      keys.put(4, "bgColorPrice");
      keys.put(5, "bottomCtl");
      keys.put(6, "btnCltBean");
      keys.put(7, "clickListener");
      keys.put(8, "clothingPrice");
      keys.put(9, "controller");
      keys.put(10, "cropCtl");
      keys.put(11, "ctl");
      keys.put(12, "ctlBean");
      keys.put(13, "deletage");
      keys.put(14, "dialog");
      keys.put(15, "eraseCtl");
      keys.put(16, "eraseStack");
      keys.put(17, "eventlistener");
      keys.put(18, "folder");
      keys.put(19, "fragment");
      keys.put(20, "hdPrice");
      keys.put(21, "idType");
      keys.put(22, "idtype");
      keys.put(23, "image");
      keys.put(24, "imageBean");
      keys.put(25, "layer");
      keys.put(26, "layerCtl");
      keys.put(27, "priceHint");
      keys.put(28, "priceManaget");
      keys.put(29, "saveBtnString");
      keys.put(30, "saveCtl");
      keys.put(31, "self");
      keys.put(32, "shirtHandler");
      keys.put(33, "stack");
      keys.put(34, "text3DController");
      keys.put(35, "textBgController");
      keys.put(36, "textController");
      keys.put(37, "textDelegateObserver");
      keys.put(38, "textFormatController");
      keys.put(39, "textShadowController");
      keys.put(40, "textStrokeController");
      keys.put(41, "titleCtl");
      keys.put(42, "totalPrice");
      keys.put(43, "viewHolder");
    }

    /**
     * Not instantiable; only keys is used.
     */
    private BrIdLookup() {}
  }
}
