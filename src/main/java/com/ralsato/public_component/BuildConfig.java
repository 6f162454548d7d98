package com.ralsato.public_component;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String LIBRARY_PACKAGE_NAME = "com.ralsato.public_component";
  public static final String BUILD_TYPE = "release";
}
