/*
 * Holds compile-time constants for this build: its type, flavor parts, a certificate asset name, a
 * module package name, a debug switch and an integer version code.
 */
package app.core;

public final class BuildConfig4 {
    public static final String BUILD_TYPE = "release";
    public static final String CERT_PEM_ASSET = "com.antutu.ABenchMark.lite.cert.pem";
    public static final boolean DEBUG_ENABLED = false;
    public static final String FLAVOR_COMBINED = "domesticAndroidLite";
    public static final String FLAVOR_LITE = "androidLite";
    public static final String FLAVOR_REGION = "domestic";
    public static final String OAID_MODULE_PACKAGE = "com.module.oaid";
    public static final int VERSION_CODE = 20220420;
}
