/*
 * Constant build metadata for a library package: release build type, empty flavor and version
 * name, version code -1 and DEBUG false. The legacy package name is the same as the current one.
 */
package app.buildinfo;

public final class ImmersionBarBuildInfo {
    public static final String LIBRARY_PACKAGE = "com.gyf.immersionbar.ktx";
    @Deprecated
    public static final String LIBRARY_PACKAGE_LEGACY = "com.gyf.immersionbar.ktx";
    public static final String BUILD_TYPE = "release";
    public static final String FLAVOR = "";
    public static final int VERSION_CODE = -1;
    public static final String VERSION_NAME = "";
    public static final boolean DEBUG = false;
}
