/*
 * Gathers facts about the device and its environment from several sources: build fields, system
 * properties, shell command output, package manager feature flags, file paths and the list of
 * installed packages. Most methods catch their own exceptions and return an empty string or false,
 * so callers do not need error handling. Two static strings act as process-wide state. procVersion
 * caches the kernel text: getKernelVersion fills it lazily and reuses it, and setProcVersion can
 * overwrite it. isRooted combines four instance checks through INSTANCE, and getEnvironmentInfo
 * turns the root and emulator results into one report string.
 */
package app.core;

import android.content.Context;
import android.content.pm.PackageManager;
import android.nfc.NfcAdapter;
import android.nfc.NfcManager;
import android.os.Build;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.util.List;
import java.util.Locale;

import kotlin.text.Regex;
import kotlin.text.StringsKt;
import kotlin.jvm.internal.SourceDebugExtension;

/**
 * 设备环境检测工具类
 * <p>
 * 该类提供了多种设备环境检测方法，包括但不限于：
 * <ul>
 *     <li>检测是否是鸿蒙系统</li>
 *     <li>获取射频版本信息</li>
 *     <li>获取基础操作系统信息</li>
 *     <li>获取显示构建ID</li>
 *     <li>获取Android运行时版本</li>
 *     <li>获取虚拟机版本</li>
 *     <li>获取内核版本</li>
 *     <li>获取NFC芯片供应商</li>
 *     <li>获取YunOS版本</li>
 *     <li>获取安全补丁版本</li>
 *     <li>检测是否是模拟器</li>
 *     <li>检测NFC功能是否存在</li>
 *     <li>检测设备是否被Root</li>
 *     <li>检测FACE生物特征功能是否存在</li>
 *     <li>缓存版本信息</li>
 *     <li>检测IRIS生物特征功能是否存在</li>
 *     <li>检测指纹功能是否存在</li>
 *     <li>检测GPS功能是否存在</li>
 *     <li>判断是否为大屏设备</li>
 * </ul>
 */
@SourceDebugExtension("SMAP\nSysUtils.kt\nKotlin\n*S Kotlin\n*F\n+ 1 SysUtils.kt\ncom/android/module/common/hardware/SysUtils\n+ 2 Strings.kt\nkotlin/text/StringsKt__StringsKt\n*L\n1#1,444:1\n107#2:445\n79#2,22:446\n107#2:468\n79#2,22:469\n*S KotlinDebug\n*F\n+ 1 SysUtils.kt\ncom/android/module/common/hardware/SysUtils\n*L\n45#1:445\n45#1:446,22\n46#1:468\n46#1:469,22\n*E\n")
public final class DeviceEnvironment {

    /**
     * 鸿蒙系统名称
     */
    @NonNull2
    public static final String HARMONY_NAME = "harmony";

    /**
     * 单例
     */
    @NonNull2
    public static final DeviceEnvironment INSTANCE = new DeviceEnvironment();

    /**
     * Starts empty and is changed only through setCachedVersion; nothing else in this class reads
     * or writes it.
     */
    @NonNull2
    public static String cachedVersion = "";

    /**
     * 内核版本
     */
    @NonNull2
    public static String procVersion = "";

    /**
     * 检测是否是鸿蒙系统
     */
    public static final boolean isHarmonyOs() {
        // Stays false unless every reflective step succeeds; a missing class or method, or a
        // failing invoke, is swallowed and gives false.
        boolean z = false;
        try {
            Class<?> clz = Class.forName("com.huawei.system.BuildEx");
            clz.getMethods();
            Method method = clz.getMethod("getOsBrand");
            Method method1 = clz.getMethod("getRadioVersion");
            // The returned radio version is discarded, but if this call throws, the brand
            // comparison below is skipped and the result stays false.
            method1.invoke(clz);
            Object invoke = method.invoke(clz);
            // A null brand is passed on as null, so the comparison cannot match the harmony name.
            z = StringUtils.textEquals(HARMONY_NAME, invoke != null ? invoke.toString() : null, true);
        } catch (Throwable unused) {
        }
        return z;
    }

    /**
     * 获取射频版本
     *
     * @return 射频版本号
     */
    @NonNull2
    public static final String getRadioVersion() {
        String str = "";
        try {
            // Build.getRadioVersion can return null when the radio version is unknown; only then
            // is the baseband system property consulted.
            String radioVersion = Build.getRadioVersion();
            if (radioVersion == null) {
                radioVersion = SystemProperties.getOrDefault("gsm.version.baseband", "");
            }
            str = radioVersion;
        } catch (Exception unused) {
        }
        // Any exception from either source leaves the empty default.
        return str;
    }

    @NonNull2
    public static final String getBaseOs() {
        // BASE_OS exists from API 23 and may be an empty string on builds that declare no base
        // build.
        return Build.VERSION.BASE_OS;
    }

    @NonNull2
    public static final String getDisplayBuildId() {
        // Properties are tried in order, and the first one that is not blank is used; the third is
        // used even if it is blank. The result is the last whitespace-separated token, for example
        // "Build 1.2.3" gives "1.2.3".
        String str = "";
        try {
            String ver = SystemProperties.get("ro.huawei.build.display.id");
            if (StringUtils.isBlank(ver)) {
                String ver2 = SystemProperties.get("persist.mygote.build.id");
                if (StringUtils.isBlank(ver2)) {
                    String ver3 = SystemProperties.get("ro.build.ver.physical");
                    List<String> parts = new Regex("\\s+").split(ver3, 0);
                    str = parts.get(parts.size() - 1);
                } else {
                    List<String> parts2 = new Regex("\\s+").split(ver2, 0);
                    str = parts2.get(parts2.size() - 1);
                }
            } else {
                List<String> parts3 = new Regex("\\s+").split(ver, 0);
                str = parts3.get(parts3.size() - 1);
            }
        } catch (Exception e) {
        }
        // Any exception, including one from an empty split result, leaves the empty default.
        return str;
    }

    @NonNull2
    public static final String getRuntimeVersion() {
        // Because "" is passed as the default, property is never null here, so the prefix is
        // always added, even to an empty value.
        String property = System.getProperty("java.vm.specification.version", "");
        return property != null ? "Android Runtime " + property : "";
    }

    @NonNull2
    public static final String getVmVersion() {
        String str = "";
        // Example: "2.1.0" splits into ["2","1","0"], so major is 2 and the result is "ART 2.1.0";
        // "1.6.0" gives "Dalvik 1.6.0".
        String property = System.getProperty("java.vm.version", "");
        if (property != null) {
            List<String> parts = java.util.Arrays.asList(property.split("\\."));
            int major = 0;
            // 主版本号大于1视为ART，否则为Dalvik
            if (!parts.isEmpty()) {
                try {
                    // A non-numeric first part leaves major at 0, so the result falls to the
                    // Dalvik label.
                    major = Integer.parseInt(parts.get(0));
                } catch (Exception e) {
                }
            } else {
                try {
                    major = Integer.parseInt(property);
                } catch (Exception e) {
                }
            }
            str = major > 1 ? "ART " + property : "Dalvik " + property;
        }
        return str;
    }

    /**
     * Overwrites the shared kernel cache; a later getKernelVersion with a null or empty argument
     * returns this value without reading again.
     */
    public final void setProcVersion(@NonNull2 String str) {
        procVersion = str;
    }

    @NonNull2
    public static final String getKernelVersion(@Nullable3 String str) {
        // A null or empty argument keeps the cache. A value of five characters or fewer clears it,
        // so it is read again below; for example "Linux" (5 chars) becomes "" and triggers the
        // shell read.
        if (str != null && str.length() != 0) {
            procVersion = str.length() <= 5 ? "" : str;
        }
        try {
            if (procVersion.length() == 0) {
                // Runs only when nothing is cached; whatever the command prints is kept for later
                // calls.
                procVersion = CommandUtil.INSTANCE.execForOutput("cat", "/proc/version", true);
            }
            if (procVersion.length() == 0) {
                // Fallback when the shell read gave nothing: the result is "<os.name> version
                // <os.version>", for example "Linux version 4.14.0".
                procVersion = "";
                procVersion = procVersion + System.getProperty("os.name", procVersion);
                procVersion = procVersion + " version ";
                procVersion = procVersion + System.getProperty("os.version", procVersion);
            }
        } catch (Exception e) {
        }
        // Exceptions leave whatever procVersion held at that moment.
        return procVersion;
    }

    @NonNull2
    public static final String getNfcChipVendor(@Nullable3 Context context) {
        String str = "";
        String manufacturer = Build.MANUFACTURER;
        // The check is case-insensitive through Kotlin's ignoreCase flag; on any other
        // manufacturer the result is "" without running a command.
        if (StringsKt.contains(manufacturer, "samsung", true)) {
            String firmware = CommandUtil.INSTANCE.execForOutput("getprop", "nfc.fw.ver", false);
            if (!StringUtils.isBlank(firmware)) {
                // A firmware prefix maps to one of two fixed driver names; any other prefix, or
                // blank firmware, returns "".
                if (StringUtils.startsWith(firmware, "S.LSI", false, 2, null)) {
                    str = "sec-nfc";
                } else if (StringUtils.startsWith(firmware, "NXP", false, 2, null)) {
                    str = "pn5xx";
                }
            }
        }
        return str;
    }

    @NonNull2
    public static final String getYunOsVersion() {
        String str;
        try {
            // Returns the property value as given, or "" if reading it throws.
            str = SystemProperties.get("ro.yunos.version");
        } catch (Exception e) {
            str = "";
        }
        return str;
    }

    /**
     * The checks of the device's environment that a result report carries: root and emulator, as
     * "root:0|emulator:1".
     */
    @NonNull2
    public static final String getEnvironmentInfo(@NonNull2 Context context) {
        // isRooted runs before isEmulator, and each contributes 1 when true and 0 when false.
        return "root:" + (isRooted(context) ? 1 : 0) + "|emulator:" + (isEmulator(context) ? 1 : 0);
    }

    @NonNull2
    public static final String getSecurityPatch() {
        // SECURITY_PATCH exists from API 23.
        return Build.VERSION.SECURITY_PATCH;
    }

    /**
     * Heuristics are checked in turn, and the first one that matches returns true; only when none
     * match does the result depend on the qemu kernel property equalling "1".
     */
    public static final boolean isEmulator(@NonNull2 Context context) {
        String fingerprint = Build.FINGERPRINT;
        if (StringUtils.startsWith(fingerprint, "generic", false, 2, null)) {
            return true;
        }
        // Lowercasing with the default locale makes the "vbox" check case-insensitive.
        String lowerFingerprint = fingerprint.toLowerCase(Locale.getDefault());
        if (lowerFingerprint.contains("vbox")) {
            return true;
        }
        String model = Build.MODEL;
        if (model.contains("google_sdk")) {
            return true;
        }
        // The serial is fetched twice and compared against two placeholder values, "unknown" and
        // "android".
        if (model.contains("Emulator")
                || StringUtils.textEquals(DeviceUtils.getSerial(context, false), "unknown", true)
                || StringUtils.textEquals(DeviceUtils.getSerial(context, false), "android", true)) {
            return true;
        }
        if (model.contains("Android SDK built for x86")) {
            return true;
        }
        String manufacturer = Build.MANUFACTURER;
        if (manufacturer.contains("Genymotion")) {
            return true;
        }
        // Both brand and device must start with "generic"; a generic brand alone does not count.
        if (StringUtils.startsWith(Build.BRAND, "generic", false, 2, null)
                && StringUtils.startsWith(Build.DEVICE, "generic", false, 2, null)) {
            return true;
        }
        if ("google_sdk".equals(Build.PRODUCT)) {
            return true;
        }
        // trim lets padded values such as " unknown " still match.
        if (StringUtils.textEquals(manufacturer.trim(), "unknown", true)) {
            return true;
        }
        if (StringUtils.textEquals(Build.HARDWARE.trim(), "goldfish", true)) {
            return true;
        }
        return "1".equals(SystemProperties.get("ro.kernel.qemu"));
    }

    /**
     * A null context returns false.
     */
    public static final boolean hasNfcFeature(@Nullable3 Context context) {
        boolean z = false;
        if (context != null) {
            Object systemService = context.getSystemService("nfc");
            NfcAdapter nfcAdapter = null;
            NfcManager nfcManager = systemService instanceof NfcManager ? (NfcManager) systemService : null;
            if (nfcManager != null) {
                nfcAdapter = nfcManager.getDefaultAdapter();
            }
            if (nfcAdapter == null || !nfcAdapter.isEnabled()) {
                PackageManager packageManager2 = context.getPackageManager();
                if (packageManager2 != null) {
                    packageManager2.hasSystemFeature("android.hardware.nfc");
                }
            }
            // The result depends only on the declared hardware feature, not on whether an adapter
            // exists or is enabled.
            PackageManager packageManager = context.getPackageManager();
            if (packageManager != null) {
                z = packageManager.hasSystemFeature("android.hardware.nfc");
            }
        }
        return z;
    }

    public final boolean hasTestKeys() {
        String str = Build.TAGS;
        // A null TAGS value gives false; otherwise the match is case-insensitive.
        return str != null ? StringsKt.contains(str, "test-keys", true) : false;
    }

    public static final boolean isRooted(@NonNull2 Context context) {
        DeviceEnvironment environment = INSTANCE;
        // Short-circuit order is: build tags, su file paths, su on the path, then known packages;
        // the first check that is true ends the evaluation.
        return environment.hasTestKeys() || environment.hasSuFilePaths() || environment.isSuOnPath()
                || environment.hasSuperuserApp(context);
    }

    public final boolean isSuOnPath() {
        boolean z = false;
        Process process = null;
        try {
            // Any exception, such as a missing which binary, is swallowed and leaves false.
            process = Runtime.getRuntime().exec(new String[]{"/system/xbin/which", "su"});
            if (process != null
                    && new BufferedReader(new InputStreamReader(process.getInputStream())).readLine() != null) {
                z = true;
            }
        } catch (Throwable unused) {
        } finally {
            if (process != null) {
                // The child process is destroyed on every path, including after an exception.
                process.destroy();
            }
        }
        return z;
    }

    public final boolean hasSuFilePaths() {
        boolean z = false;
        try {
            // Returns true as soon as any path in the fixed list exists; false only when none
            // exists.
            if (!FileUtils.fileExists("/system/app/superuser.apk") && !FileUtils.fileExists("/system/app/Superuser.apk") && !FileUtils.fileExists("/system/app/SuperUser.apk") && !FileUtils.fileExists("/system/app/SUPERUSER.apk") && !FileUtils.fileExists("/system/bin/su") && !FileUtils.fileExists("/system/xbin/su") && !FileUtils.fileExists("/system/sbin/su") && !FileUtils.fileExists("/vendor/sbin/su") && !FileUtils.fileExists("/sbin/su") && !FileUtils.fileExists("/system/su") && !FileUtils.fileExists("/data/local/xbin/su") && !FileUtils.fileExists("/data/local/bin/su") && !FileUtils.fileExists("/system/sd/xbin/su") && !FileUtils.fileExists("/system/bin/failsafe/su") && !FileUtils.fileExists("/system/bin/.ext/.su") && !FileUtils.fileExists("/system/usr/we-need-root/su-backup") && !FileUtils.fileExists("/system/xbin/mu") && !FileUtils.fileExists("/data/local/su") && !FileUtils.fileExists("/data/adb/su/suhide") && !FileUtils.fileExists("/su/suhide")) {
                return z;
            }
            z = true;
        } catch (Throwable unused) {
        }
        return z;
    }

    public final boolean hasSuperuserApp(Context context) {
        boolean z = false;
        try {
            // Returns true if any package in the fixed list is installed; false only when none is.
            if (!isPackageInstalled(context, "cat.dcat.roothide") && !isPackageInstalled(context, "com.koushikdutta.superuser") && !isPackageInstalled(context, "com.loserskater.suhidegui") && !isPackageInstalled(context, "com.noshufou.android.su") && !isPackageInstalled(context, "com.saurik.substrate") && !isPackageInstalled(context, "com.solohsu.android.edxp.manager") && !isPackageInstalled(context, "com.thirdparty.superuser") && !isPackageInstalled(context, "com.topjohnwu.magisk") && !isPackageInstalled(context, "de.robv.android.xposed.installer") && !isPackageInstalled(context, "eu.chainfire.suhide") && !isPackageInstalled(context, "eu.chainfire.supersu") && !isPackageInstalled(context, "eu.chainfire.supersu.pro") && !isPackageInstalled(context, "jp.kbc.ma34.devicefaker") && !isPackageInstalled(context, "me.phh.superuser") && !isPackageInstalled(context, "org.meowcat.edxposed.manager")) {
                return z;
            }
            z = true;
        } catch (Throwable unused) {
        }
        return z;
    }

    public final boolean isPackageInstalled(Context context, String str) {
        boolean z = false;
        if (context != null && str != null) {
            PackageManager packageManager = context.getPackageManager();
            if (packageManager != null) {
                try {
                    // getApplicationInfo throws when the package is absent, and that is caught as
                    // not installed; reaching the next line means it was found.
                    packageManager.getApplicationInfo(str, 1152);
                    z = true;
                } catch (Throwable unused) {
                }
            }
        }
        return z;
    }

    @NonNull2
    public static final String getCachedVersion() {
        // The value is shared by the whole process.
        return cachedVersion;
    }

    public static final void setCachedVersion(@NonNull2 String str) {
        cachedVersion = str;
    }

    @NonNull2
    public final String getProcVersion() {
        // Instance access to the same static cache that getKernelVersion fills.
        return procVersion;
    }

    public static final boolean hasFaceFeature(@Nullable3 Context context) {
        boolean z = false;
        // Below API 29 the result is always false, whatever the hardware.
        if (context != null && Build.VERSION.SDK_INT >= 29) {
            PackageManager packageManager = context.getPackageManager();
            if (packageManager != null) {
                z = packageManager.hasSystemFeature("android.hardware.biometrics.face");
            }
        }
        return z;
    }

    public static final boolean hasIrisFeature(@Nullable3 Context context) {
        boolean z = false;
        // Same rules as the face check: false on a null context or below API 29.
        if (context != null && Build.VERSION.SDK_INT >= 29) {
            PackageManager packageManager = context.getPackageManager();
            if (packageManager != null) {
                z = packageManager.hasSystemFeature("android.hardware.biometrics.iris");
            }
        }
        return z;
    }

    public static final boolean hasFingerprintFeature(@Nullable3 Context context) {
        boolean z = false;
        // No API level gate applies here, unlike the face and iris checks.
        if (context != null) {
            PackageManager packageManager = context.getPackageManager();
            if (packageManager != null) {
                z = packageManager.hasSystemFeature("android.hardware.fingerprint");
            }
        }
        return z;
    }

    public static final boolean hasGpsFeature(@Nullable3 Context context) {
        boolean z = false;
        // A null context or a missing package manager gives false.
        if (context != null) {
            PackageManager packageManager = context.getPackageManager();
            if (packageManager != null) {
                z = packageManager.hasSystemFeature("android.hardware.location.gps");
            }
        }
        return z;
    }

    public static final boolean isLargeScreen(@Nullable3 Context context) {
        // Mask 15 keeps the screen size bits; large (3) and xlarge (4) pass, while small (1) and
        // normal (2) do not.
        return context != null && (context.getResources().getConfiguration().screenLayout & 15) >= 3;
    }
}
