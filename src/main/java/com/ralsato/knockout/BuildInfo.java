/*
 * Build-time constants for this build: debug flag, application id, build type, flavor and its
 * parts, a web address template, and version code and name.
 */
package com.ralsato.knockout;

public final class BuildInfo {
  public static final boolean DEBUG = false;

  public static final String APPLICATION_ID = "com.lyy.lantu";

  public static final String BUILD_TYPE = "release";

  /**
   * Joins FLAVOR_IAP, FLAVOR_REGION and FLAVOR_STORE in that order.
   */
  public static final String FLAVOR = "inappGlobalGoogle";

  public static final String FLAVOR_IAP = "inapp";

  public static final String FLAVOR_REGION = "global";

  public static final String FLAVOR_STORE = "google";

  public static final String WEB_URL = "https://www.photo-app.example/photo?mid=MID_PLACEHOLDER";

  public static final int VERSION_CODE = 46;

  public static final String VERSION_NAME = "2.4.2";
}
