package app.core;

/**
 * Build constants of the library.
 */
public final class AppConstants {
    /**
     * Whether this is a debug build.
     */
    public static final boolean DEBUG = false;
    /**
     * The package of the library project in which this file was generated.
     */
    public static final String LIBRARY_PACKAGE = "com.zui.opendeviceidlibrary";
    /**
     * The build type.
     */
    public static final String BUILD_TYPE = "release";
    /**
     * The build flavor.
     *
     * <p>Will be an empty string if no flavor is used.
     */
    public static final String FLAVOR = "";
    /**
     * The version name.
     */
    public static final String VERSION_NAME = "1.0";
    /**
     * The version code.
     */
    public static final int VERSION_CODE = 1;
}
