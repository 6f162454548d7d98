/*
 * Fixed compile-time build flags: debugging off, release build type, application identifier.
 */
package com.ralsato.album;

public final class AlbumBuildConfig {
    public static final boolean DEBUG = false;
    public static final String APPLICATION_ID = "com.ralsato.album";
    public static final String BUILD_TYPE = "release";
}
