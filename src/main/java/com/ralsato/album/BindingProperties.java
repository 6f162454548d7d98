package com.ralsato.album;

/**
 * The album bindings' variable ids: the same ids as BR, plus cameraBean.
 */
public class BindingProperties {
  public static final int _all = BR._all;

  public static final int dialog = BR.dialog;

  public static final int folder = BR.folder;

  public static final int imageBean = BR.imageBean;

  public static final int cameraBean = 10;
}
