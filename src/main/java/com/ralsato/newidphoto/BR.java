/*
 * Integer ids that data-binding code passes to setVariable and notifyPropertyChanged to name a
 * variable or bindable property. Bindings compare ids by value; ControllerWhiteningBindingImpl,
 * for example, accepts only viewModel (23).
 */
package com.ralsato.newidphoto;

/** Ids of the data-binding variables and bindable properties of this module. */
public class BR {
  /**
   * 0 names every property at once in a change notification.
   */
  public static final int _all = 0;

  public static final int adVisibility = 1;

  public static final int bean = 2;

  public static final int bgColorPrice = 3;

  public static final int clothingPrice = 4;

  public static final int controller = 5;

  public static final int ctl = 6;

  public static final int dialog = 7;

  public static final int folder = 8;

  public static final int fragment = 9;

  public static final int hdPrice = 10;

  public static final int idType = 11;

  /**
   * Differs from idType only in case, and holds its own id, 12 against 11.
   */
  public static final int idtype = 12;

  public static final int image = 13;

  public static final int imageBean = 14;

  public static final int priceHint = 15;

  public static final int priceManaget = 16;

  public static final int saveBtnString = 17;

  public static final int saveCtl = 18;

  public static final int totalPrice = 19;

  public static final int o = 20;

  public static final int priceManager = 21;

  public static final int saveType = 22;

  /**
   * The id ControllerWhiteningBindingImpl checks in setVariable and sends in
   * notifyPropertyChanged.
   */
  public static final int viewModel = 23;

  public static final int item = 24;
}
