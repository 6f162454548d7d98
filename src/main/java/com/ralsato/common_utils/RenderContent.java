/*
 * Fixed build constants: library package name, build type and flavor, with debug off.
 */
package com.ralsato.common_utils;

public final class RenderContent {
  public static final boolean DEBUG = false;
  public static final String LIBRARY_PACKAGE_NAME = "com.ralsato.common_utils";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "google";
}
