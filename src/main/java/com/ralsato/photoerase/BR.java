/*
 * Integer ids for this module's data-binding variables, passed as variableId to setVariable and
 * notifyPropertyChanged. _all, at 0, stands for every property at once.
 */
package com.ralsato.photoerase;

/** Ids of the data-binding variables of this module. */
public class BR {
  public static final int _all = 0;

  public static final int activity = 1;

  public static final int bean = 2;

  public static final int controller = 3;

  public static final int ctl = 4;

  public static final int dialog = 5;

  public static final int folder = 6;

  public static final int fragment = 7;

  public static final int image = 8;

  public static final int imageBean = 9;

  public static final int saveCtl = 10;
}
