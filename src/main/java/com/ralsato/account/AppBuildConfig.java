/*
 * Fixed constants naming the application ID and marking a release, non-debug build.
 */
package com.ralsato.account;

public final class AppBuildConfig {
  public static final String APPLICATION_ID = "com.ralsato.account";

  public static final String BUILD_TYPE = "release";

  public static final boolean DEBUG = false;
}
