/*
 * Fixed build settings: debugging is off, the build type is release, and the package name is set.
 */
package ads.config;

/**
 * Build configuration constants.
 */
public final class AdConfig2 {
  public static final boolean DEBUG = false;
  public static final String PACKAGE_NAME = "com.belroro.ads.xyads";
  public static final String BUILD_TYPE = "release";
}
