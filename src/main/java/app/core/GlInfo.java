/*
 * Caches facts about the GPU and OpenGL ES in static fields and writes each one to its own file
 * under the app files directory. Setters update the field and write the file. Getters reload from
 * the file only while the field is still empty, zero or false, so values survive a process
 * restart. setGpuVersion also derives the packed ES version code that isGlEsVersionAtLeast reads.
 * detectAepSupport asks the PackageManager for the extension-pack feature.
 */
package app.core;

import android.content.Context;
import android.content.pm.PackageManager;
import android.text.TextUtils;

public class GlInfo {

    /**
     * Packed version: major version in the high 16 bits, minor version in the low 16 bits.
     */
    public static int glEsVersionCode;
    public static String gpuVendor = "", gpuVersion = "", gpuRenderer = "";
    public static String glExtensions = "";

    public static boolean aepSupported;

    final public static String KEY_GLES_VERSION = "GlEs_Version";
    final public static String KEY_GPU_VENDOR = "GPU_Vendor";
    final public static String KEY_GPU_RENDERER = "GPU_Renderer";
    final public static String KEY_GL_EXTENSIONS = "GlEs_Extensions";
    final public static String KEY_GPU_VERSION = "GPU_Version";
    final public static String KEY_AEP_SUPPORTED = "Is_AEP_Supported";

    public static boolean initialized;

    public static final String KEY_VULKAN_SUPPORTED = "Is_Vulkan_Supported";
    public static final String KEY_VULKAN_VERSION = "VulkanVersion";

    public static String TESSELLATION_SHADER_EXT = "GL_EXT_tessellation_shader";

    public static String ANDROID_EXTENSION_PACK_ES31A = "GL_ANDROID_extension_pack_es31a";

    public static void setGpuRenderer(Context context, String s) {
        gpuRenderer = s;
        BenchmarkHelper.writeStringToFile(storageKey(context, KEY_GPU_RENDERER), gpuRenderer);
    }

    public static boolean hasExtension(Context context, String extension) {
        // An empty string in memory means not yet loaded, so the stored list is read and kept.
        if (TextUtils.isEmpty(glExtensions))
            glExtensions = BenchmarkHelper.readFileAsString(storageKey(context, KEY_GL_EXTENSIONS), "");

        if (glExtensions != null && extension != null) {
            // The list is split on single spaces and compared exactly, so a prefix or a different
            // case does not match.
            String[] extensions = glExtensions.split(" ");
            for (String e : extensions)
                if (e.equals(extension)) return true;
        }

        return false;
    }

    public static String getGpuRenderer(Context context) {
        if (TextUtils.isEmpty(gpuRenderer))
            gpuRenderer = BenchmarkHelper.readFileAsString(storageKey(context, KEY_GPU_RENDERER), "");

        return gpuRenderer;
    }

    public static String getGpuVendor(Context context) {
        if (TextUtils.isEmpty(gpuVendor)) {
            gpuVendor = BenchmarkHelper.readFileAsString(storageKey(context, KEY_GPU_VENDOR), "");
        }
        return gpuVendor;
    }

    public static boolean isAepSupported(Context context) {
        // Only a false value triggers a reload, so once true it stays true for the life of the
        // process.
        if (!aepSupported)
            aepSupported = Boolean.parseBoolean(BenchmarkHelper.readFileAsString(storageKey(context, KEY_AEP_SUPPORTED), String.valueOf(false)));

        return aepSupported;
    }

    public static String getGpuVersion(Context context) {
        if (TextUtils.isEmpty(gpuVersion))
            gpuVersion = BenchmarkHelper.readFileAsString(storageKey(context, KEY_GPU_VERSION), "");

        return gpuVersion;
    }

    public static boolean isGlEsVersionAtLeast(Context context, int majorVersion, int minorVersion) {
        if (glEsVersionCode <= 0) {
            // With no stored file the default "0" gives major 0, which fails every check with a
            // positive major version.
            glEsVersionCode = Integer.parseInt(BenchmarkHelper.readFileAsString(storageKey(context, KEY_GLES_VERSION), "0"));
        }

        // Example: 196609 masks to major 3 and minor 1, so a request for (3, 1) returns true and
        // (3, 2) returns false.
        int major = (glEsVersionCode & 0xffff0000) >> 16;
        int minor = (glEsVersionCode & 0x0000ffff);

        if (major > majorVersion) {
            return true;
        } else if (major == majorVersion) {
            return minor >= minorVersion;
        }
        return false;
    }

    public static void detectAepSupport(Context context) {
        if (context == null) return;

        PackageManager pm = context.getPackageManager();
        if (pm == null) return;

        GlInfo.aepSupported = pm.hasSystemFeature(PackageManager.FEATURE_OPENGLES_EXTENSION_PACK);
        BenchmarkHelper.writeStringToFile(
                storageKey(context, KEY_AEP_SUPPORTED),
                String.valueOf(GlInfo.aepSupported));
    }

    public static void setGpuVendor(Context context, String str) {
        gpuVendor = str;
        BenchmarkHelper.writeStringToFile(storageKey(context, KEY_GPU_VENDOR), gpuVendor);
    }

    public static void setGpuVersion(Context context, String str) {
        gpuVersion = str;

        String lower = str.trim().toLowerCase();
        // A blank version string updates the field but persists nothing and leaves the version
        // code unchanged.
        if (TextUtils.isEmpty(lower)) return;

        if (lower.startsWith("opengl es 3.0")) {
            // Math.max keeps any higher code that is already known, so the code never goes down.
            glEsVersionCode = Math.max(196608, glEsVersionCode);
        } else if (lower.startsWith("opengl es 3.1")) {
            glEsVersionCode = Math.max(196609, glEsVersionCode);
        } else if (lower.startsWith("opengl es 3.2")) {
            glEsVersionCode = Math.max(196610, glEsVersionCode);
        } else if (lower.startsWith("opengl es 3.3")) {
            glEsVersionCode = Math.max(196611, glEsVersionCode);
        }

        BenchmarkHelper.writeStringToFile(storageKey(context, KEY_GPU_VERSION), gpuVersion);
        // Both files are written so that a later process can recover the string and the code
        // separately.
        BenchmarkHelper.writeStringToFile(storageKey(context, KEY_GLES_VERSION), String.valueOf(glEsVersionCode));
    }

    public static void setGlExtensions(Context context, String str) {
        glExtensions = str;
        BenchmarkHelper.writeStringToFile(storageKey(context, KEY_GL_EXTENSIONS), glExtensions);
    }

    /**
     * The key becomes a file path, one file per stored value.
     */
    public static String storageKey(Context context, String name) {
        return BenchmarkHelper.getFilesDirPath(context) + "/" + name;
    }
}
