package com.ralsato.cutout;

/**
 * The same binding variable ids as {@link BR}, read by the controller bindings; the values must
 * stay equal to BR's, since callers set variables through either class.
 */
public class BR2 {
  public static final int _all = BR._all;

  public static final int controller = BR.controller;

  public static final int crop = BR.crop;

  public static final int denoising = BR.denoising;

  public static final int fragment = BR.fragment;
}
