package com.ralsato.material;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.ralsato.material";
  public static final String BUILD_TYPE = "release";
}
