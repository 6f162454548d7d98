package com.ralsato.newidphoto;

/**
 * apk构建配置
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "com.ralsato.newidphoto";
  public static final String BUILD_TYPE = "release";
  public static final String PHOTO_URL = "https://www.idphoto-host.example/photo?mid=YOUR_MID";
}
