/*
 * Compile-time constants for the release build: debug off, application id, build type, flavor
 * names and build metadata strings; as static final primitives and strings, they are inlined into
 * code that reads them.
 */
package app.core;

public final class BuildConfig3 {

    public static final boolean DEBUG = false;
    public static final String APPLICATION_ID = "com.android.module.app";
    public static final String BUILD_TYPE = "release";
    public static final String FLAVOR_MARKET = "domestic";
    public static final String FLAVOR_VARIANT = "androidLite";
    public static final String FLAVOR_COMBINED = "domesticAndroidLite";
    public static final String BENCHMARK_PACKAGE = "com.module.benchmark";
    public static final String GIT_HASH = "f8c4806cf";
    public static final String BUILD_HOST = "git@ci.example";
    public static final String BUILD_TIME = "2023-07-21_16-57-49";
}
