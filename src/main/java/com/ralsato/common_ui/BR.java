package com.ralsato.common_ui;

/**
 * Data-binding variable ids of the common_ui layouts; _all (0) signals that every property
 * changed. Ids follow the alphabetical order of the names.
 */
public class BR {
  public static final int _all = 0;

  public static final int controller = 1;

  public static final int model = 2;

  public static final int saveController = 3;

  public static final int viewModel = 4;
}
