package com.ralsato.account;

/**
 * Data-binding variable ids of the account module, as its DataBinderMapperImpl's BR lookup lists
 * them; _all (0) signals that every property changed. bannerVip is the observable property
 * FragmentOpenVipBindingImpl watches.
 */
public class BR {
  public static final int _all = 0;

  public static final int bean = 1;

  public static final int clickListener = 2;

  public static final int controller = 3;

  public static final int ctl = 4;

  public static final int dialog = 5;

  public static final int folder = 6;

  public static final int fragment = 7;

  public static final int image = 8;

  public static final int imageBean = 9;

  public static final int saveCtl = 10;

  public static final int bannerVip = 11;
}
