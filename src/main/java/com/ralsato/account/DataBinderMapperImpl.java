/*
 * Turns this module's layout IDs and root-view tags into binding objects for 29 layouts. A static
 * SparseIntArray converts a layout ID into a local constant from 1 to 29, and getDataBinder
 * switches on that constant, checks the root view's tag against the expected "layout/<name>_0"
 * string and constructs the matching binding class. Layout IDs not in the table give null, and
 * collectDependencies returns the mappers of six other modules. getLayoutId and
 * convertBrIdToString answer the reverse questions through the two nested lookup tables.
 */
package com.ralsato.account;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.ralsato.account.databinding.AboutLayoutBindingImpl;
import com.ralsato.account.databinding.ActivityOpenVipBindingImpl;
import com.ralsato.account.databinding.ActivityTermsAgreementBindingImpl;
import com.ralsato.account.databinding.ContactCustomerServiceBindingImpl;
import com.ralsato.account.databinding.DialogFreeTrialBindingImpl;
import com.ralsato.account.databinding.DialogUpdateBindingImpl;
import com.ralsato.account.databinding.EditPsdLayoutBindingImpl;
import com.ralsato.account.databinding.FeedbackLayoutBindingImpl;
import com.ralsato.account.databinding.ForgetPhoneLayoutBindingImpl;
import com.ralsato.account.databinding.ForgetPsdLayoutBindingImpl;
import com.ralsato.account.databinding.FragmentChooseImageBindingImpl;
import com.ralsato.account.databinding.FragmentContactBindingImpl;
import com.ralsato.account.databinding.FragmentHuaweiVipBindingImpl;
import com.ralsato.account.databinding.FragmentOpenVipBindingImpl;
import com.ralsato.account.databinding.FragmentPrivacyPolicyBindingImpl;
import com.ralsato.account.databinding.FragmentUserAgreementBindingImpl;
import com.ralsato.account.databinding.FragmentUserPurchaseAgreementBindingImpl;
import com.ralsato.account.databinding.IncludeTestBindingImpl;
import com.ralsato.account.databinding.IncludeWxGzhBindingImpl;
import com.ralsato.account.databinding.LoginFraBindingImpl;
import com.ralsato.account.databinding.LoginLayoutBindingImpl;
import com.ralsato.account.databinding.MinePageBindingImpl;
import com.ralsato.account.databinding.PayLogListLayoutBindingImpl;
import com.ralsato.account.databinding.PhoneLoginLayoutBindingImpl;
import com.ralsato.account.databinding.RegisterFraBindingImpl;
import com.ralsato.account.databinding.ResetInfoLayoutBindingImpl;
import com.ralsato.account.databinding.ResetPhoneLayoutBindingImpl;
import com.ralsato.account.databinding.ToolbarLayoutBindingImpl;
import com.ralsato.account.databinding.UserInfoLayoutBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local constants start at 1 because SparseIntArray.get returns 0 for a missing key, so a result
   * of 0 means the layout is not one of this module's and the "> 0" test in getDataBinder can skip
   * it.
   */
  private static final int LAYOUT_ABOUT = 1;

  private static final int LAYOUT_ACTIVITYOPENVIP = 2;

  private static final int LAYOUT_ACTIVITYTERMSAGREEMENT = 3;

  private static final int LAYOUT_CONTACTCUSTOMERSERVICE = 4;

  private static final int LAYOUT_DIALOGFREETRIAL = 5;

  private static final int LAYOUT_DIALOGUPDATE = 6;

  private static final int LAYOUT_EDITPSDLAYOUT = 7;

  private static final int LAYOUT_FEEDBACKLAYOUT = 8;

  private static final int LAYOUT_FORGETPHONELAYOUT = 9;

  private static final int LAYOUT_FORGETPSDLAYOUT = 10;

  private static final int LAYOUT_FRAGMENTCHOOSEIMAGE = 11;

  private static final int LAYOUT_FRAGMENTCONTACT = 12;

  private static final int LAYOUT_FRAGMENTHUAWEIVIP = 13;

  private static final int LAYOUT_FRAGMENTOPENVIP = 14;

  private static final int LAYOUT_FRAGMENTPRIVACYPOLICY = 15;

  private static final int LAYOUT_FRAGMENTUSERAGREEMENT = 16;

  private static final int LAYOUT_FRAGMENTUSERPURCHASEAGREEMENT = 17;

  private static final int LAYOUT_INCLUDETEST = 18;

  private static final int LAYOUT_INCLUDEWXGZH = 19;

  private static final int LAYOUT_LOGINFRA = 20;

  private static final int LAYOUT_LOGINLAYOUT = 21;

  private static final int LAYOUT_MINEPAGE = 22;

  private static final int LAYOUT_PAYLOGLISTLAYOUT = 23;

  private static final int LAYOUT_PHONELOGINLAYOUT = 24;

  private static final int LAYOUT_REGISTERFRA = 25;

  private static final int LAYOUT_RESETINFOLAYOUT = 26;

  private static final int LAYOUT_RESETPHONELAYOUT = 27;

  private static final int LAYOUT_TOOLBARLAYOUT = 28;

  /**
   * The highest constant equals the number of layouts. A new layout needs four matching additions:
   * a constant, an entry in the static block below, a switch case in getDataBinder and an entry in
   * InnerLayoutIdLookup.
   */
  private static final int LAYOUT_USERINFOLAYOUT = 29;

  /**
   * Maps a layout ID to one of the local constants above. Its capacity of 29 matches the number of
   * entries the static block adds.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(29);

  static {
    // For example, the ID of about_layout maps to 1, so getDataBinder lands in the LAYOUT_ABOUT
    // case for that layout.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.about_layout, LAYOUT_ABOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_open_vip, LAYOUT_ACTIVITYOPENVIP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_terms_agreement, LAYOUT_ACTIVITYTERMSAGREEMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.contact_customer_service, LAYOUT_CONTACTCUSTOMERSERVICE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_free_trial, LAYOUT_DIALOGFREETRIAL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_update, LAYOUT_DIALOGUPDATE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.edit_psd_layout, LAYOUT_EDITPSDLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.feedback_layout, LAYOUT_FEEDBACKLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.forget_phone_layout, LAYOUT_FORGETPHONELAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.forget_psd_layout, LAYOUT_FORGETPSDLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_choose_image, LAYOUT_FRAGMENTCHOOSEIMAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_contact, LAYOUT_FRAGMENTCONTACT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_huawei_vip, LAYOUT_FRAGMENTHUAWEIVIP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_open_vip, LAYOUT_FRAGMENTOPENVIP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_privacy_policy, LAYOUT_FRAGMENTPRIVACYPOLICY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_user_agreement, LAYOUT_FRAGMENTUSERAGREEMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_user_purchase_agreement, LAYOUT_FRAGMENTUSERPURCHASEAGREEMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.include_test, LAYOUT_INCLUDETEST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.include_wx_gzh, LAYOUT_INCLUDEWXGZH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.login_fra, LAYOUT_LOGINFRA);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.login_layout, LAYOUT_LOGINLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.mine_page, LAYOUT_MINEPAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.pay_log_list_layout, LAYOUT_PAYLOGLISTLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.phone_login_layout, LAYOUT_PHONELOGINLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.register_fra, LAYOUT_REGISTERFRA);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.reset_info_layout, LAYOUT_RESETINFOLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.reset_phone_layout, LAYOUT_RESETPHONELAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.toolbar_layout, LAYOUT_TOOLBARLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.user_info_layout, LAYOUT_USERINFOLAYOUT);
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // The list holds one mapper from the data binding base adapters library and one from each of
    // five com.ralsato modules, in the order added here.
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
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view,
      int layoutId) {
    // A trace: for the dialog_update layout ID this yields 6 and selects the LAYOUT_DIALOGUPDATE
    // case. An ID from another module is absent, yields 0, skips the switch and reaches the final
    // return null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag is read only for known layouts. A null tag throws instead of returning null, so a
      // known layout whose root view has no tag fails at once.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Every case accepts exactly one tag, the layout name wrapped as "layout/<name>_0". Any
      // other tag, for instance one belonging to a different layout, throws
      // IllegalArgumentException naming the expected layout and the tag received.
      switch(localizedLayoutId) {
        case  LAYOUT_ABOUT: {
          // Calling equals on the string literal means a tag that is not a String simply fails the
          // comparison and falls through to the exception.
          if ("layout/about_layout_0".equals(tag)) {
            return new AboutLayoutBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for about_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYOPENVIP: {
          if ("layout/activity_open_vip_0".equals(tag)) {
            return new ActivityOpenVipBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_open_vip is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYTERMSAGREEMENT: {
          if ("layout/activity_terms_agreement_0".equals(tag)) {
            return new ActivityTermsAgreementBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_terms_agreement is invalid. Received: " + tag);
        }
        case  LAYOUT_CONTACTCUSTOMERSERVICE: {
          if ("layout/contact_customer_service_0".equals(tag)) {
            return new ContactCustomerServiceBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for contact_customer_service is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGFREETRIAL: {
          if ("layout/dialog_free_trial_0".equals(tag)) {
            return new DialogFreeTrialBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for dialog_free_trial is invalid. Received: " + tag);
        }
        // Tag and class both follow the layout name: dialog_update goes with
        // "layout/dialog_update_0" and DialogUpdateBindingImpl. The other cases use the same
        // pattern.
        case  LAYOUT_DIALOGUPDATE: {
          if ("layout/dialog_update_0".equals(tag)) {
            return new DialogUpdateBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for dialog_update is invalid. Received: " + tag);
        }
        case  LAYOUT_EDITPSDLAYOUT: {
          if ("layout/edit_psd_layout_0".equals(tag)) {
            return new EditPsdLayoutBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for edit_psd_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_FEEDBACKLAYOUT: {
          if ("layout/feedback_layout_0".equals(tag)) {
            return new FeedbackLayoutBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for feedback_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_FORGETPHONELAYOUT: {
          if ("layout/forget_phone_layout_0".equals(tag)) {
            return new ForgetPhoneLayoutBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for forget_phone_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_FORGETPSDLAYOUT: {
          if ("layout/forget_psd_layout_0".equals(tag)) {
            return new ForgetPsdLayoutBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for forget_psd_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTCHOOSEIMAGE: {
          if ("layout/fragment_choose_image_0".equals(tag)) {
            return new FragmentChooseImageBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_choose_image is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTCONTACT: {
          if ("layout/fragment_contact_0".equals(tag)) {
            return new FragmentContactBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_contact is invalid. Received: " + tag);
        }
        // Pairs with the InnerLayoutIdLookup entry for the same tag, so
        // getLayoutId("layout/fragment_huawei_vip_0") returns the layout ID that selects this
        // case.
        case  LAYOUT_FRAGMENTHUAWEIVIP: {
          if ("layout/fragment_huawei_vip_0".equals(tag)) {
            return new FragmentHuaweiVipBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_huawei_vip is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTOPENVIP: {
          if ("layout/fragment_open_vip_0".equals(tag)) {
            return new FragmentOpenVipBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_open_vip is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTPRIVACYPOLICY: {
          if ("layout/fragment_privacy_policy_0".equals(tag)) {
            return new FragmentPrivacyPolicyBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_privacy_policy is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTUSERAGREEMENT: {
          if ("layout/fragment_user_agreement_0".equals(tag)) {
            return new FragmentUserAgreementBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_user_agreement is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTUSERPURCHASEAGREEMENT: {
          if ("layout/fragment_user_purchase_agreement_0".equals(tag)) {
            return new FragmentUserPurchaseAgreementBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_user_purchase_agreement is invalid. Received: " + tag);
        }
        case  LAYOUT_INCLUDETEST: {
          if ("layout/include_test_0".equals(tag)) {
            return new IncludeTestBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for include_test is invalid. Received: " + tag);
        }
        // If a tag string here is edited, the matching key in InnerLayoutIdLookup must change too,
        // or the two directions of lookup disagree.
        case  LAYOUT_INCLUDEWXGZH: {
          if ("layout/include_wx_gzh_0".equals(tag)) {
            return new IncludeWxGzhBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for include_wx_gzh is invalid. Received: " + tag);
        }
        case  LAYOUT_LOGINFRA: {
          if ("layout/login_fra_0".equals(tag)) {
            return new LoginFraBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for login_fra is invalid. Received: " + tag);
        }
        case  LAYOUT_LOGINLAYOUT: {
          if ("layout/login_layout_0".equals(tag)) {
            return new LoginLayoutBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for login_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_MINEPAGE: {
          if ("layout/mine_page_0".equals(tag)) {
            return new MinePageBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for mine_page is invalid. Received: " + tag);
        }
        case  LAYOUT_PAYLOGLISTLAYOUT: {
          if ("layout/pay_log_list_layout_0".equals(tag)) {
            return new PayLogListLayoutBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for pay_log_list_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_PHONELOGINLAYOUT: {
          if ("layout/phone_login_layout_0".equals(tag)) {
            return new PhoneLoginLayoutBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for phone_login_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_REGISTERFRA: {
          if ("layout/register_fra_0".equals(tag)) {
            return new RegisterFraBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for register_fra is invalid. Received: " + tag);
        }
        case  LAYOUT_RESETINFOLAYOUT: {
          if ("layout/reset_info_layout_0".equals(tag)) {
            return new ResetInfoLayoutBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for reset_info_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_RESETPHONELAYOUT: {
          if ("layout/reset_phone_layout_0".equals(tag)) {
            return new ResetPhoneLayoutBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for reset_phone_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_TOOLBARLAYOUT: {
          if ("layout/toolbar_layout_0".equals(tag)) {
            return new ToolbarLayoutBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for toolbar_layout is invalid. Received: " + tag);
        }
        // This is the last case. The lookup table holds only the values 1 to 29 and each has a
        // case, so a positive constant always either returns a binding or throws.
        case  LAYOUT_USERINFOLAYOUT: {
          if ("layout/user_info_layout_0".equals(tag)) {
            return new UserInfoLayoutBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for user_info_layout is invalid. Received: " + tag);
        }
      }
    }
    // Reached only when the layout ID is not in INTERNAL_LAYOUT_ID_LOOKUP, because every case
    // inside the switch returns or throws.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views,
      int layoutId) {
    // A null or empty array returns null before any lookup, so views[0] below always exists.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // For a known layout this checks only the first view's tag and throws if it is null. Otherwise
    // the method returns null, because no layout here has a multi-view case.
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
    // A null tag gives 0, the same value as an unknown tag, so callers can't tell the two apart.
    if (tag == null) {
      return 0;
    }
    // For example, "layout/mine_page_0" gives the mine_page layout ID, unboxed to int. A tag not
    // in the map gives null, which is turned into 0.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // SparseArray.get returns null for an id that was never added. So 0 gives "_all", 10 gives
    // "saveCtl", and 11 or -1 gives null.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * Maps binding-variable ids 0 to 10 to their names. The names are in alphabetical order, with
   * "_all" at id 0.
   */
  public static class InnerBrLookup {
    /**
     * A capacity of 11 matches the eleven entries added in the static block.
     */
    public static final SparseArray<String> sKeys = new SparseArray<String>(11);

    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "bean");
      sKeys.put(2, "clickListener");
      sKeys.put(3, "controller");
      sKeys.put(4, "ctl");
      sKeys.put(5, "dialog");
      sKeys.put(6, "folder");
      sKeys.put(7, "fragment");
      sKeys.put(8, "image");
      sKeys.put(9, "imageBean");
      sKeys.put(10, "saveCtl");
    }

    /**
     * The class only holds a static table, so the private constructor keeps it from being
     * instantiated.
     */
    private InnerBrLookup() {}
  }

  /**
   * The reverse of INTERNAL_LAYOUT_ID_LOOKUP's role: it maps each tag string to its layout ID.
   * Keys must match the tag literals in getDataBinder exactly, character for character.
   */
  public static class InnerLayoutIdLookup {
    /**
     * Holds 29 entries, one per layout, the same count as INTERNAL_LAYOUT_ID_LOOKUP.
     */
    public static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(29);

    static {
      // Each key is the layout name with "layout/" before it and "_0" after it, the same form
      // getDataBinder checks for.
      sKeys.put("layout/about_layout_0", com.ralsato.account.R.layout.about_layout);
      sKeys.put("layout/activity_open_vip_0", com.ralsato.account.R.layout.activity_open_vip);
      sKeys.put("layout/activity_terms_agreement_0", com.ralsato.account.R.layout.activity_terms_agreement);
      sKeys.put("layout/contact_customer_service_0", com.ralsato.account.R.layout.contact_customer_service);
      sKeys.put("layout/dialog_free_trial_0", com.ralsato.account.R.layout.dialog_free_trial);
      sKeys.put("layout/dialog_update_0", com.ralsato.account.R.layout.dialog_update);
      sKeys.put("layout/edit_psd_layout_0", com.ralsato.account.R.layout.edit_psd_layout);
      sKeys.put("layout/feedback_layout_0", com.ralsato.account.R.layout.feedback_layout);
      sKeys.put("layout/forget_phone_layout_0", com.ralsato.account.R.layout.forget_phone_layout);
      sKeys.put("layout/forget_psd_layout_0", com.ralsato.account.R.layout.forget_psd_layout);
      sKeys.put("layout/fragment_choose_image_0", com.ralsato.account.R.layout.fragment_choose_image);
      sKeys.put("layout/fragment_contact_0", com.ralsato.account.R.layout.fragment_contact);
      sKeys.put("layout/fragment_huawei_vip_0", com.ralsato.account.R.layout.fragment_huawei_vip);
      sKeys.put("layout/fragment_open_vip_0", com.ralsato.account.R.layout.fragment_open_vip);
      sKeys.put("layout/fragment_privacy_policy_0", com.ralsato.account.R.layout.fragment_privacy_policy);
      sKeys.put("layout/fragment_user_agreement_0", com.ralsato.account.R.layout.fragment_user_agreement);
      sKeys.put("layout/fragment_user_purchase_agreement_0", com.ralsato.account.R.layout.fragment_user_purchase_agreement);
      sKeys.put("layout/include_test_0", com.ralsato.account.R.layout.include_test);
      sKeys.put("layout/include_wx_gzh_0", com.ralsato.account.R.layout.include_wx_gzh);
      sKeys.put("layout/login_fra_0", com.ralsato.account.R.layout.login_fra);
      sKeys.put("layout/login_layout_0", com.ralsato.account.R.layout.login_layout);
      sKeys.put("layout/mine_page_0", com.ralsato.account.R.layout.mine_page);
      sKeys.put("layout/pay_log_list_layout_0", com.ralsato.account.R.layout.pay_log_list_layout);
      sKeys.put("layout/phone_login_layout_0", com.ralsato.account.R.layout.phone_login_layout);
      sKeys.put("layout/register_fra_0", com.ralsato.account.R.layout.register_fra);
      sKeys.put("layout/reset_info_layout_0", com.ralsato.account.R.layout.reset_info_layout);
      sKeys.put("layout/reset_phone_layout_0", com.ralsato.account.R.layout.reset_phone_layout);
      sKeys.put("layout/toolbar_layout_0", com.ralsato.account.R.layout.toolbar_layout);
      sKeys.put("layout/user_info_layout_0", com.ralsato.account.R.layout.user_info_layout);
    }

    /**
     * Like InnerBrLookup, this is a static holder that is never instantiated.
     */
    private InnerLayoutIdLookup() {}
  }
}
