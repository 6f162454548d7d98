/*
 * Constant build metadata for a library package: release build type, empty flavor and version
 * name, version code -1 and DEBUG false. The deprecated legacy package name matches the current
 * one.
 */
package app.fragment;

public final class FragmentationBuildInfo {
    public static final String LIBRARY_PACKAGE = "me.yokeyword.fragmentation_components";
    @Deprecated
    public static final String LIBRARY_PACKAGE_LEGACY = "me.yokeyword.fragmentation_components";
    public static final String BUILD_TYPE = "release";
    public static final String FLAVOR = "";
    public static final int VERSION_CODE = -1;
    public static final String VERSION_NAME = "";
    public static final boolean DEBUG = false;
}
