package com.ralsato.common_base;

public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean(null);
  public static final String APPLICATION_ID = "com.ralsato.common_base";
  public static final String BUILD_TYPE = "release";
}
