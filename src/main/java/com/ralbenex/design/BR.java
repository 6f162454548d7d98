/*
 * Gives each binding variable name a fixed int id. The ids run from 0 for _all up to 43, one apart
 * and in character-code order of the names, so uppercase sorts before lowercase. That is why
 * idType gets 21 and idtype gets 22. Code refers to a variable by one of these constants rather
 * than by its name string.
 */
package com.ralbenex.design;

public class BR {
  /**
   * Id 0 is held by _all rather than by a variable, and every real variable starts at 1.
   */
  public static final int _all = 0;

  public static final int activity = 1;

  public static final int adVisibility = 2;

  public static final int bean = 3;

  public static final int bgColorPrice = 4;

  public static final int bottomCtl = 5;

  public static final int btnCltBean = 6;

  public static final int clickListener = 7;

  public static final int clothingPrice = 8;

  public static final int controller = 9;

  public static final int cropCtl = 10;

  public static final int ctl = 11;

  public static final int ctlBean = 12;

  public static final int deletage = 13;

  public static final int dialog = 14;

  public static final int eraseCtl = 15;

  public static final int eraseStack = 16;

  public static final int eventlistener = 17;

  public static final int folder = 18;

  public static final int fragment = 19;

  public static final int hdPrice = 20;

  /**
   * idType and idtype differ only in case, so each gets its own id and they are separate
   * variables.
   */
  public static final int idType = 21;

  public static final int idtype = 22;

  public static final int image = 23;

  public static final int imageBean = 24;

  public static final int layer = 25;

  public static final int layerCtl = 26;

  public static final int priceHint = 27;

  public static final int priceManaget = 28;

  public static final int saveBtnString = 29;

  public static final int saveCtl = 30;

  public static final int self = 31;

  public static final int shirtHandler = 32;

  public static final int stack = 33;

  public static final int text3DController = 34;

  public static final int textBgController = 35;

  public static final int textController = 36;

  public static final int textDelegateObserver = 37;

  public static final int textFormatController = 38;

  public static final int textShadowController = 39;

  public static final int textStrokeController = 40;

  public static final int titleCtl = 41;

  public static final int totalPrice = 42;

  public static final int viewHolder = 43;
}
