package com.ralsato.album;

/**
 * Binding variable ids, in the order of the module mapper's BR lookup; cameraBean, which the
 * lookup lacks, follows.
 */
public class BR {
  public static final int _all = 0;

  public static final int bean = 1;

  public static final int controller = 2;

  public static final int ctl = 3;

  public static final int dialog = 4;

  public static final int folder = 5;

  public static final int fragment = 6;

  public static final int image = 7;

  public static final int imageBean = 8;

  public static final int saveCtl = 9;

  public static final int cameraBean = 10;
}
