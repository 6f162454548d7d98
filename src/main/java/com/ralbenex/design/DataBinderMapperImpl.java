/*
 * Resolves the data-binding class for each of this module's eleven layouts and names its binding
 * variable ids. A layout resource id is first mapped through INTERNAL_LAYOUT_ID_LOOKUP to a local
 * constant from 1 to 11. The root view's tag is then checked against the exact "layout/<name>_0"
 * string before the matching binding is constructed. getLayoutId runs the other way, from tag to
 * resource id, through InnerLayoutIdLookup, and convertBrIdToString maps numeric variable ids to
 * names through InnerBrLookup. Adding a layout means updating the constant, both tables and the
 * switch together.
 */
package com.ralbenex.design;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.ralbenex.design.databinding.ChooseProductActivityBindingImpl;
import com.ralbenex.design.databinding.CupDesignToolbarFragmentBindingImpl;
import com.ralbenex.design.databinding.ProductFragmentChooseTShirtBindingImpl;
import com.ralbenex.design.databinding.ProductFragmentEditPhoneAdjustmentBindingImpl;
import com.ralbenex.design.databinding.ProductFragmentEditPhoneCropBindingImpl;
import com.ralbenex.design.databinding.ProductFragmentEditPhoneFilterBindingImpl;
import com.ralbenex.design.databinding.ProductFragmentEditPhoneRotateBindingImpl;
import com.ralbenex.design.databinding.ProductFragmentPhoneCategoryBindingImpl;
import com.ralbenex.design.databinding.ProductFragmentPhoneEditBindingImpl;
import com.ralbenex.design.databinding.ProductFragmentPhoneShowBindingImpl;
import com.ralbenex.design.databinding.ProductFragmentShirtShowBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local ids start at 1 because SparseIntArray.get returns 0 for an absent key, so in
   * getDataBinder 0 can only mean the layout is not one of this module's.
   */
  private static final int LAYOUT_CHOOSEPRODUCTACTIVITY = 1;

  private static final int LAYOUT_CUPDESIGNTOOLBARFRAGMENT = 2;

  private static final int LAYOUT_PRODUCTFRAGMENTCHOOSETSHIRT = 3;

  private static final int LAYOUT_PRODUCTFRAGMENTEDITPHONEADJUSTMENT = 4;

  private static final int LAYOUT_PRODUCTFRAGMENTEDITPHONECROP = 5;

  private static final int LAYOUT_PRODUCTFRAGMENTEDITPHONEFILTER = 6;

  private static final int LAYOUT_PRODUCTFRAGMENTEDITPHONEROTATE = 7;

  private static final int LAYOUT_PRODUCTFRAGMENTPHONECATEGORY = 8;

  private static final int LAYOUT_PRODUCTFRAGMENTPHONEEDIT = 9;

  private static final int LAYOUT_PRODUCTFRAGMENTPHONESHOW = 10;

  private static final int LAYOUT_PRODUCTFRAGMENTSHIRTSHOW = 11;

  /**
   * Keys are R.layout resource ids and values are the local constants above; the capacity matches
   * the eleven entries put in the static block below.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(11);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.choose_product_activity, LAYOUT_CHOOSEPRODUCTACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.cup_design_toolbar_fragment, LAYOUT_CUPDESIGNTOOLBARFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.product_fragment_choose_t_shirt, LAYOUT_PRODUCTFRAGMENTCHOOSETSHIRT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.product_fragment_edit_phone_adjustment, LAYOUT_PRODUCTFRAGMENTEDITPHONEADJUSTMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.product_fragment_edit_phone_crop, LAYOUT_PRODUCTFRAGMENTEDITPHONECROP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.product_fragment_edit_phone_filter, LAYOUT_PRODUCTFRAGMENTEDITPHONEFILTER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.product_fragment_edit_phone_rotate, LAYOUT_PRODUCTFRAGMENTEDITPHONEROTATE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.product_fragment_phone_category, LAYOUT_PRODUCTFRAGMENTPHONECATEGORY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.product_fragment_phone_edit, LAYOUT_PRODUCTFRAGMENTPHONEEDIT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.product_fragment_phone_show, LAYOUT_PRODUCTFRAGMENTPHONESHOW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.product_fragment_shirt_show, LAYOUT_PRODUCTFRAGMENTSHIRTSHOW);
  }

  /**
   * Returns six mappers: the library's base adapters mapper followed by five from com.ralsato
   * packages. The data-binding runtime combines them with this one, so layouts and ids they know
   * about can be resolved too.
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
   * Binds one root view. The resource id is translated to a local constant, the view must have a
   * tag, and the case for that constant accepts only its own tag string. For example,
   * R.layout.product_fragment_phone_show gives 10, and the tag must then equal
   * "layout/product_fragment_phone_show_0" for a ProductFragmentPhoneShowBindingImpl to be
   * returned.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // A result of 0 means the layout id is not registered here, so the method skips to returning
    // null instead of throwing.
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // For a registered layout, a missing tag is an error rather than a null result, so the
      // caller gets a RuntimeException.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_CHOOSEPRODUCTACTIVITY: {
          if ("layout/choose_product_activity_0".equals(tag)) {
            return new ChooseProductActivityBindingImpl(component, view);
          }
          // Any other tag, including the same name with a different suffix, fails here with the
          // received tag in the message; the other ten cases behave the same way.
          throw new IllegalArgumentException("The tag for choose_product_activity is invalid. Received: " + tag);
        }
        case  LAYOUT_CUPDESIGNTOOLBARFRAGMENT: {
          if ("layout/cup_design_toolbar_fragment_0".equals(tag)) {
            return new CupDesignToolbarFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for cup_design_toolbar_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_PRODUCTFRAGMENTCHOOSETSHIRT: {
          if ("layout/product_fragment_choose_t_shirt_0".equals(tag)) {
            return new ProductFragmentChooseTShirtBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for product_fragment_choose_t_shirt is invalid. Received: " + tag);
        }
        case  LAYOUT_PRODUCTFRAGMENTEDITPHONEADJUSTMENT: {
          if ("layout/product_fragment_edit_phone_adjustment_0".equals(tag)) {
            return new ProductFragmentEditPhoneAdjustmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for product_fragment_edit_phone_adjustment is invalid. Received: " + tag);
        }
        case  LAYOUT_PRODUCTFRAGMENTEDITPHONECROP: {
          if ("layout/product_fragment_edit_phone_crop_0".equals(tag)) {
            return new ProductFragmentEditPhoneCropBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for product_fragment_edit_phone_crop is invalid. Received: " + tag);
        }
        case  LAYOUT_PRODUCTFRAGMENTEDITPHONEFILTER: {
          if ("layout/product_fragment_edit_phone_filter_0".equals(tag)) {
            return new ProductFragmentEditPhoneFilterBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for product_fragment_edit_phone_filter is invalid. Received: " + tag);
        }
        case  LAYOUT_PRODUCTFRAGMENTEDITPHONEROTATE: {
          if ("layout/product_fragment_edit_phone_rotate_0".equals(tag)) {
            return new ProductFragmentEditPhoneRotateBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for product_fragment_edit_phone_rotate is invalid. Received: " + tag);
        }
        case  LAYOUT_PRODUCTFRAGMENTPHONECATEGORY: {
          if ("layout/product_fragment_phone_category_0".equals(tag)) {
            return new ProductFragmentPhoneCategoryBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for product_fragment_phone_category is invalid. Received: " + tag);
        }
        case  LAYOUT_PRODUCTFRAGMENTPHONEEDIT: {
          if ("layout/product_fragment_phone_edit_0".equals(tag)) {
            return new ProductFragmentPhoneEditBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for product_fragment_phone_edit is invalid. Received: " + tag);
        }
        case  LAYOUT_PRODUCTFRAGMENTPHONESHOW: {
          if ("layout/product_fragment_phone_show_0".equals(tag)) {
            return new ProductFragmentPhoneShowBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for product_fragment_phone_show is invalid. Received: " + tag);
        }
        case  LAYOUT_PRODUCTFRAGMENTSHIRTSHOW: {
          if ("layout/product_fragment_shirt_show_0".equals(tag)) {
            return new ProductFragmentShirtShowBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for product_fragment_shirt_show is invalid. Received: " + tag);
        }
      }
    }
    // Reached only for unregistered layout ids, since every local id from 1 to 11 has a case that
    // either returns or throws.
    return null;
  }

  /**
   * Reverse of the table above. A null or unknown tag gives 0, and a known tag such as
   * "layout/cup_design_toolbar_fragment_0" gives R.layout.cup_design_toolbar_fragment.
   */
  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // The null check keeps a missing key from being unboxed, which would throw
    // NullPointerException.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * For an array of views, a null or empty array returns null, and a registered layout still needs
   * a tag on the first view. No case here builds a binding, so every call that does not throw
   * returns null.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views,
      int layoutId) {
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only views[0] is checked; tags on the remaining views are not read.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  /**
   * Returns the variable name for ids 0 to 11; for example, 11 gives "shirtHandler".
   * SparseArray.get returns null for any other id.
   */
  @Override
  public String convertBrIdToString(int localId) {
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * Table of binding variable ids to their names, with 0 mapped to "_all"; the twelve entries fill
   * ids 0 to 11 without gaps.
   */
  public static class InnerBrLookup {
    public static final SparseArray<String> sKeys = new SparseArray<String>(12);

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
      sKeys.put(10, "self");
      sKeys.put(11, "shirtHandler");
    }

    /**
     * Private so the class serves only as a holder for the static table.
     */
    private InnerBrLookup() {}
  }

  /**
   * Maps each expected root tag to its layout resource id. The keys must stay identical to the
   * strings compared in getDataBinder, or getLayoutId and binding will disagree.
   */
  public static class InnerLayoutIdLookup {
    public static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(11);

    static {
      sKeys.put("layout/choose_product_activity_0", R.layout.choose_product_activity);
      sKeys.put("layout/cup_design_toolbar_fragment_0", R.layout.cup_design_toolbar_fragment);
      sKeys.put("layout/product_fragment_choose_t_shirt_0", R.layout.product_fragment_choose_t_shirt);
      sKeys.put("layout/product_fragment_edit_phone_adjustment_0", R.layout.product_fragment_edit_phone_adjustment);
      sKeys.put("layout/product_fragment_edit_phone_crop_0", R.layout.product_fragment_edit_phone_crop);
      sKeys.put("layout/product_fragment_edit_phone_filter_0", R.layout.product_fragment_edit_phone_filter);
      sKeys.put("layout/product_fragment_edit_phone_rotate_0", R.layout.product_fragment_edit_phone_rotate);
      sKeys.put("layout/product_fragment_phone_category_0", R.layout.product_fragment_phone_category);
      sKeys.put("layout/product_fragment_phone_edit_0", R.layout.product_fragment_phone_edit);
      sKeys.put("layout/product_fragment_phone_show_0", R.layout.product_fragment_phone_show);
      sKeys.put("layout/product_fragment_shirt_show_0", R.layout.product_fragment_shirt_show);
    }

    private InnerLayoutIdLookup() {}
  }
}
