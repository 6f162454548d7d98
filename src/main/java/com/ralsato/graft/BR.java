/*
 * Integer ids of the graft module's binding variables, used to pass a value to a binding through
 * setVariable and to name a changed property.
 */
package com.ralsato.graft;

/**
 * Binding variable ids of the graft module. Ids 0-27 are those of the module mapper's InnerBrLookup; the rest follow.
 */
public class BR {
  public static final int _all = 0;
  public static final int controller = 4;
  public static final int layer = 15;
  public static final int textController = 21;
  public static final int textFormatController = 23;
  public static final int viewHolder = 27;
  /**
   * all (28) is a separate id from _all (0), so a check for one does not match the other.
   */
  public static final int all = 28;
  public static final int binding = 29;
  public static final int blendConfig = 30;
  public static final int blendController = 31;
  public static final int blendDelegate = 32;
  public static final int cropController = 33;
  public static final int delegateObserver = 34;
  public static final int eraseController = 35;
  /**
   * BlendBottomAdapter.convert hands each row its BlendCtlBean under this id.
   */
  public static final int item = 36;
  public static final int layerController = 37;
  public static final int mode = 38;
  public static final int moreController = 39;
  public static final int moveScaleController = 40;
  public static final int shadowController = 41;
  public static final int strokeController = 42;
  public static final int textBackgroundController = 43;
}
