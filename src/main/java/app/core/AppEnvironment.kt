/*
 * Holds the fixed build configuration (mode, edition, device, code base and version) as private
 * constants and turns it into yes/no checks that other code reads through static getters. Each
 * predicate compares a getter against one of the CODE_ constants. The combined checks, such as
 * editions and the locale-gated flags, build on those predicates, so changing one private constant
 * shifts every derived answer. A few methods reach outside the object: locale matching goes
 * through LocaleUtils, install and update times through PackageManager, and the running process
 * list through ActivityManager. GPU, OS level and memory are read for the GPU eligibility test,
 * and the object itself holds no mutable state.
 */
package app.core

import android.app.ActivityManager
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.os.Process
import com.android.module.common.hardware.GPUUtils
import kotlin.jvm.JvmStatic
import java.util.Locale

object AppEnvironment {
    @JvmField
    val TAG: String = AppEnvironment::class.java.simpleName

    /**
     * Several constants share values: CODE_1_2 equals CODE_1, CODE_2_2 equals CODE_2, and
     * CODE_1007_2 equals CODE_1007. A comparison against any of these cannot tell the pair apart.
     */
    const val CODE_1 = 1

    const val CODE_2 = 2

    const val CODE_122 = 122

    const val CODE_100 = 100

    const val CODE_200 = 200

    const val CODE_1_2 = 1

    const val CODE_2_2 = 2

    const val CODE_3_2 = 3

    const val CODE_4_2 = 4

    const val CODE_5_2 = 5

    const val CODE_121 = 121

    const val CODE_123 = 123

    const val CODE_124 = 124

    const val CODE_998 = 998

    const val CODE_999 = 999

    const val CODE_1002 = 1002

    const val CODE_1007 = 1007

    const val CODE_1302 = 1302

    const val CODE_1005 = 1005

    const val CODE_1007_2 = 1007

    const val CODE_1300 = 1300

    const val CODE_1301 = 1301

    const val CODE_1304 = 1304

    const val CODE_1303 = 1303

    const val CODE_1306 = 1306

    const val CODE_1307 = 1307

    /**
     * With appMode at CODE_100, isTypeOne is true and isTypeTwo is false. With editMode at CODE_2,
     * isDualEdition and isSecondEdition are true, while isFirstEdition is false.
     */
    @Suppress("ConstPropertyName")
    private const val appMode = CODE_100

    @Suppress("ConstPropertyName")
    private const val editMode = CODE_2

    /**
     * device is 127, which matches neither CODE_122 nor CODE_123, so isCode122 and isCode123 both
     * return false.
     */
    @Suppress("ConstPropertyName")
    private const val device = 127

    @Suppress("ConstPropertyName")
    private const val versionName = "1.0.1-Beta1"

    @Suppress("ConstPropertyName")
    private const val versionCode = 100007000

    /**
     * CODE_1300 is in neither supported list and is not CODE_999, so isMainCodeSupported,
     * isSpecialCodeSupported and isCode999 all return false.
     */
    @Suppress("ConstPropertyName")
    private const val codeBase = CODE_1300

    @JvmStatic
    fun getModeCode(): Int {
        return appMode
    }

    @JvmStatic
    fun getEditionCode(): Int {
        return editMode
    }

    @JvmStatic
    fun getDeviceCode(): Int {
        return device
    }

    @JvmStatic
    fun getCodeBase(): Int {
        return codeBase
    }

    @JvmStatic
    fun getAppPackageName(): String {
        return "com.antutu.benchmark.auto"
    }

    @JvmStatic
    fun getVersionCodeValue(): Int {
        return versionCode
    }

    /** Key of the account feature StorageInfo asks AccountHelper about; this build holds none. */
    @JvmStatic
    fun getFeatureKey(): String? {
        return null
    }

    @JvmStatic
    fun getVersionName(): String {
        return versionName
    }

    @JvmStatic
    fun appMajorVersionCode(): Int {
        // Keeps the leading digits of versionCode. As a type one build, 100007000 / 10000000 gives
        // 10; a type two build would divide by 1000000 and get 100. Any exception is logged and 9
        // is returned.
        return try {
            if (isTypeTwo()) {
                getVersionCodeValue() / 1000000
            } else {
                getVersionCodeValue() / 10000000
            }
        } catch (e: Exception) {
            DebugLog.skipTaggedError(TAG, "AppMajorVersionCode ", e)
            9
        }
    }

    @JvmStatic
    fun reserveHookOne() {
    }

    @JvmStatic
    fun isTypeOne(): Boolean {
        return getModeCode() == CODE_100
    }

    @JvmStatic
    fun isTypeTwo(): Boolean {
        return getModeCode() == CODE_200
    }

    @JvmStatic
    fun reserveHookTwo() {
    }

    @JvmStatic
    fun isSingleEdition(): Boolean {
        return getEditionCode() == CODE_1_2
    }

    @JvmStatic
    fun isDualEdition(): Boolean {
        return getEditionCode() == CODE_2_2
    }

    @JvmStatic
    fun isFirstEdition(): Boolean {
        return isTypeOne() && isSingleEdition()
    }

    @JvmStatic
    fun isSecondEdition(): Boolean {
        return isTypeOne() && isDualEdition()
    }

    fun isTypeTwoSingleEdition(): Boolean {
        return isTypeTwo() && isSingleEdition()
    }

    fun isTypeTwoDualEdition(): Boolean {
        return isTypeTwo() && isDualEdition()
    }

    @JvmStatic
    fun reserveHookThree() {
    }

    @JvmStatic
    fun reserveHookFour() {
    }

    @JvmStatic
    fun isCode123(): Boolean {
        return getDeviceCode() == CODE_123
    }

    @JvmStatic
    fun isCode999(): Boolean {
        return getCodeBase() == CODE_999
    }

    @JvmStatic
    fun isCode122(): Boolean {
        return getDeviceCode() == CODE_122
    }

    @JvmStatic
    fun reserveHookFive() {
    }

    @JvmStatic
    fun canUseFeature(context: Context?): Boolean {
        // A null context gives false and a type two build always passes. Otherwise the feature is
        // allowed only where the primary locale check, keyed by the mode code, does not match.
        return context != null && if (isTypeTwo()) {
            true
        } else {
            !LocaleUtils.matchesPrimaryLocale(context, getModeCode())
        }
    }

    @JvmStatic
    fun canUseModeFlag(context: Context?): Boolean {
        // Only a type one single edition build can pass, and then only when the primary locale
        // matches. With the current constants isFirstEdition is false, so this returns false.
        return context != null && if (isFirstEdition()) {
            LocaleUtils.matchesPrimaryLocale(context, getModeCode())
        } else {
            false
        }
    }

    @JvmStatic
    fun canUseSecondaryFlag(context: Context?): Boolean {
        // Open to any type one build regardless of edition, and decided by the secondary locale
        // check rather than the primary one.
        return context != null && if (isTypeOne()) {
            LocaleUtils.matchesSecondaryLocale(context, getModeCode())
        } else {
            false
        }
    }

    @JvmStatic
    fun canUseTertiaryFlag(context: Context?): Boolean {
        // Same gate as canUseModeFlag but open to any type one build; edition is not considered.
        return context != null && if (isTypeOne()) {
            LocaleUtils.matchesPrimaryLocale(context, getModeCode())
        } else {
            false
        }
    }

    @JvmStatic
    fun isMainCodeSupported(): Boolean {
        return getCodeBase() in
                arrayOf(
                    CODE_1002,
                    CODE_2_2,
                    CODE_1007,
                    CODE_1007_2,
                    CODE_1005,
                    CODE_5_2
                )
    }

    @JvmStatic
    fun isSpecialCodeSupported(): Boolean {
        return getCodeBase() in arrayOf(CODE_999, CODE_998)
    }

    @JvmStatic
    fun reserveHookSix() {
    }

    @JvmStatic
    fun reserveHookSeven() {
    }

    @JvmStatic
    fun reserveHookEight() {
    }

    @JvmStatic
    fun isUpdateApp(context: Context?): Boolean {
        val mContext = context
            ?: return false
        // Differing first-install and last-update times mean the package was updated after it was
        // installed, while a fresh install has equal times. If the package cannot be found, this
        // is logged and treated as not updated.
        return try {
            val pInfo = mContext.packageManager.getPackageInfo(mContext.packageName, 0)
            pInfo.firstInstallTime != pInfo.lastUpdateTime
        } catch (e: PackageManager.NameNotFoundException) {
            DebugLog.skipTaggedError(TAG, "isUpdateApp ", e)
            false
        }
    }

    @JvmStatic
    fun getCurrentProcessName(context: Context): String? {
        // Scans the running app processes for this process id and returns the first non-null name.
        // A null process list, or no match, gives null.
        val pid = Process.myPid()
        val mActivityManager = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        for (appProcess in mActivityManager.runningAppProcesses ?: return null) {
            if (appProcess.pid == pid) {
                val currentProcessName = appProcess.processName
                if (currentProcessName != null) {
                    return currentProcessName
                }
            }
        }
        return null
    }

    /**
     * The && chain short-circuits, so the renderer is read only after Vulkan support, API level 29
     * or later, and memory all pass. The Mali pattern rejects two-digit G00 to G79 (e.g. "Mali-G76
     * MC4") and three-digit models whose first digit is 0 to 5 and second 0 or 1 (e.g. G510), so
     * "Mali-G710" passes. The Adreno pattern rejects 610 to 619 and numbers like 540 (first digit
     * 3 to 5, second 0 to 4), while 650 passes. Any vendor containing "imagination", in any case,
     * fails.
     */
    @JvmStatic
    fun isGpuEligible(context: Context) : Boolean {
        // needs more than 6 GiB of memory and a GPU outside the listed older families
        return (GPUUtils.isVulkanSupported(context)
                && Build.VERSION.SDK_INT > 28
                && MemoryInfoHelper.getTotalMemory(context) > 6442450944L
                && !Regex("Mali-G[0-7][0-9]\\D|Mali-G[0-7][0-9]$|Mali-G[0-5][0-1][0-9]").containsMatchIn(GPUUtils.getGPURenderer(context))
                && !Regex("Adreno.*61[0-9]|Adreno.*[3-5][0-4][0-9]").containsMatchIn(GPUUtils.getGPURenderer(context))
                && !GPUUtils.getGPUVendor(context).lowercase(Locale.ENGLISH).contains("Imagination".lowercase(Locale.ENGLISH)))
    }

    @JvmStatic
    fun isGpuNotEligible(context: Context) : Boolean {
        return !isGpuEligible(context)
    }
}
