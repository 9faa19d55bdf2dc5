/*
 * Holds fixed build settings: a release, non-debug build with an application id, three flavor
 * names, two benchmark ids and module package names.
 */
package app.core;

public final class BuildConfig2 {
    public static final boolean DEBUG = false;
    public static final String APPLICATION_ID = "com.abc.def";
    public static final String BUILD_TYPE = "release";
    public static final String FLAVOR_DOMESTIC_LITE = "domesticAndroidLite";
    public static final String FLAVOR_LITE = "androidLite";
    public static final String FLAVOR_DOMESTIC = "domestic";
    public static final String BENCHMARK_APP_ID = "com.example.benchmark.auto";
    public static final String BENCHMARK_APP_ID_ALT = "com.example.benchmark.auto";
    /**
     * Concatenated literals stay compile-time constants, so callers inline the joined string and
     * must be recompiled if it changes.
     */
    public static final String LIBRARY_GRAPHICS_PACKAGE = "com.android" + "." + "module" + "." + "graphics";
    public static final String LIBRARY_GRAPHICS_VIDEO_PACKAGE = LIBRARY_GRAPHICS_PACKAGE + ".video";
    public static final String LIBRARY_APP_PACKAGE = "com.android" + "." + "module" + "." + "app";
}
