package com.ralsato.longpictures;

public final class BuildConfig {
  /** The package name of this module. */
  public static final String APPLICATION_ID = "com.ralsato.longpictures";

  /** The build type used to generate this BuildConfig. */
  public static final java.lang.String BUILD_TYPE = "release";

  /** Whether this is a debug build. */
  public static final boolean DEBUG = false;
}
