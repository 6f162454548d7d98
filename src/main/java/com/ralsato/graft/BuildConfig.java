package com.ralsato.graft;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.ralsato.graft";
  public static final String BUILD_TYPE = "release";
}
