package com.ralsato.graft;

/**
 * The binding variable ids some graft bindings use, the same ids as in BR for the same names.
 */
public class BR2 {
  public static final int _all = 0;
  public static final int controller = 4;
  public static final int layer = 15;
  public static final int all = 28;
  public static final int binding = 29;
  public static final int blendConfig = 30;
  public static final int blendController = 31;
  public static final int delegateObserver = 34;
  public static final int eraseController = 35;
  public static final int item = 36;
  public static final int mode = 38;
}
