package com.ralsato.common_ui;

/**
 * The ids of {@link BR} under the name some common_ui bindings use; all is BR._all.
 */
public class BindingVariables {
  public static final int all = BR._all;

  public static final int controller = BR.controller;

  public static final int model = BR.model;

  public static final int saveController = BR.saveController;

  public static final int viewModel = BR.viewModel;
}
