package com.ralsato.cutout;

/**
 * Binding variable ids of the cutout module, in the order of the module mapper's BR lookup.
 */
public class BR {
  public static final int _all = 0;

  public static final int activity = 1;

  public static final int controller = 2;

  public static final int crop = 3;

  public static final int denoising = 4;

  public static final int eraseController = 5;

  public static final int fragment = 6;

  public static final int item = 7;
}
