/*
 * Gathers the native entry points of the abenchmark library behind one singleton, together with a
 * block of integer constants and two Kotlin wrappers. @JvmStatic makes every function static, so
 * Java callers reach them without the INSTANCE field. Each native call relies on the library that
 * the init block loads when the object first initializes. The two wrappers screen nullable strings
 * before handing them to private natives that take non-null values. Most natives return an Int or
 * a nullable String, so callers must check for null results.
 */
package com.android.module.utils

import android.content.Context
import android.content.res.AssetManager

object jni {
    /**
     * Calling any of these static members initializes the object first, so the library is already
     * loaded when the first native call runs.
     */
    @JvmStatic
    external fun init(major: Int, minor: Int)

    @JvmStatic
    external fun setHostID(base: Int, id: Int): Int

    @JvmStatic
    external fun initPaths(jcom: String)

    @JvmStatic
    external fun initoemid(oemid: Int): Int

    @JvmStatic
    external fun initAssetManager(amNew: AssetManager)

    /**
     * The return type is nullable, so Kotlin callers must handle a null UUID before using it.
     */
    @JvmStatic
    external fun getUUID(jcom: Context): String?

    @JvmStatic
    external fun getScore(): String?

    @JvmStatic
    external fun getZipString(jcom: String?): String?

    @JvmStatic
    external fun saveZipString(jcom: String?, jdata: String?): Int

    @JvmStatic
    external fun getDURI(jcom: String, jdata: String, jdest: String): String?

    @JvmStatic
    external fun getKURI(jcom: String, jdata: String, jdest: String, jmask: Int): String?

    @JvmStatic
    external fun getKURI2(jcom: String, jdata: String, jdest: String, jmask: Int): String?

    @JvmStatic
    external fun getEData(
        jcom: String,
        jdata: String,
        code: String,
        jdest: String,
        field: String,
        xfield: String,
        joemid: Int,
        jver: Int,
        id: Int
    ): String?

    @JvmStatic
    external fun getOEMData(
        jcom: String,
        code: String,
        jdest: String,
        field: String,
        joemid: Int,
        id: Int
    ): String?

    @JvmStatic
    external fun getURI(): String?

    @JvmStatic
    external fun getdKURI(jcom: String): String?

    @JvmStatic
    external fun getHash(data: String, digest: String, priv: String, pub: String): String?

    @JvmStatic
    external fun isVerify(): Boolean

    @JvmStatic
    external fun checkTimer(context: Context, debug: Int, flag: String, extra: String): Int

    @JvmStatic
    external fun Reset()

    @JvmStatic
    external fun step()

    @JvmStatic
    external fun fastCheck(): Int

    @JvmStatic
    external fun getLastScore(): Int

    @JvmStatic
    external fun getMaxSet(): Int

    @JvmStatic
    external fun getMaxDef(): Int

    @JvmStatic
    external fun getMinSet(): Int

    @JvmStatic
    external fun getMinDef(): Int

    @JvmStatic
    external fun getCPUType(): Int

    @JvmStatic
    external fun getCpuCount(): Int

    @JvmStatic
    external fun installResource(iroot: String, droot: String): Int

    @JvmStatic
    external fun checkAPK(jcom: String): Int

    @JvmStatic
    external fun checkResource(jinst: String, jcheck: String): Int

    /**
     * The debug setting is a Boolean here, while checkTimer takes its debug value as an Int.
     */
    @JvmStatic
    external fun nativeSetDebug(debug: Boolean)

    @JvmStatic
    external fun chmodFile(dir: String)

    @JvmStatic
    external fun getCpuInfo(): String?

    @JvmStatic
    external fun getKernelInfo(): String?

    @JvmStatic
    external fun benchmarkInit(context: Context, assets: AssetManager, ver: Int): Int

    /**
     * Unlike benchmarkTest, the second argument is an AssetManager, not a version number.
     */
    @JvmStatic
    external fun benchmarkTest(context: Context, ver: Int): Int

    @JvmStatic
    external fun benchmarkTest2(context: Context, ver: AssetManager): Int

    @JvmStatic
    external fun benchmarkUpdateScore(context: Context): Int

    @JvmStatic
    external fun benchmarkGetData(context: Context, id: String): String

    @JvmStatic
    external fun benchmarkScore(context: Context, ver: Int): Int

    /**
     * progress is a Double, while the 3D and video variants below take a String instead.
     */
    @JvmStatic
    external fun benchmarkProcessUX(context: Context, stage: Int, progress: Double): Int

    @JvmStatic
    external fun benchmarkProcess3D(context: Context, tmpstring: String): Int

    @JvmStatic
    external fun benchmarkProcessVideo(context: Context, tmpstring: String): Int

    /**
     * Returns nothing, while benchmarkReset and benchmarkCleanup report an Int result.
     */
    @JvmStatic
    external fun benchmarkStop()

    @JvmStatic
    external fun benchmarkReset(): Int

    @JvmStatic
    external fun benchmarkCleanup(): Int

    @JvmStatic
    external fun checkPackage(data: String): Int

    @JvmStatic
    external fun benchmarkV6(context: Context, ver: Int): Int

    @JvmStatic
    external fun testPhysX(context: Context): Int

    @JvmStatic
    external fun testImgFisheye(context: Context, imageName: String): Int

    @JvmStatic
    external fun testImgBlur(context: Context, imageName: String): Int
    /**
     * These are compile-time constants that are copied into every caller, so changing a value
     * means rebuilding the callers. Reading them never initializes the object or loads the
     * library. Several names share a value: VALUE_1_A, VALUE_1_B and VALUE_1_C are all 1, so a
     * comparison against one of them also matches the others.
     */
    const val VALUE_1_A: Int = 1
    const val VALUE_1_B: Int = 1
    const val VALUE_2_A: Int = 2
    const val VALUE_3_A: Int = 3
    const val VALUE_5_A: Int = 5
    const val VALUE_4_A: Int = 4
    const val VALUE_6_A: Int = 6
    const val VALUE_7_A: Int = 7
    const val VALUE_1_C: Int = 1
    const val VALUE_2_B: Int = 2
    const val VALUE_3_B: Int = 3
    const val VALUE_5_B: Int = 5
    const val VALUE_4_B: Int = 4
    const val VALUE_6_B: Int = 6
    const val VALUE_7_B: Int = 7
    const val VALUE_9: Int = 9
    const val VALUE_8: Int = 8
    const val VALUE_10: Int = 10
    const val VALUE_15: Int = 15
    const val VALUE_12: Int = 12
    const val VALUE_11: Int = 11
    const val VALUE_13: Int = 13
    const val VALUE_14: Int = 14
    const val VALUE_17: Int = 17
    const val VALUE_16: Int = 16
    const val VALUE_18: Int = 18
    const val VALUE_20: Int = 20
    const val VALUE_19: Int = 19
    const val VALUE_21: Int = 21
    const val VALUE_22: Int = 22
    const val VALUE_33: Int = 33
    const val VALUE_26: Int = 26
    const val VALUE_23: Int = 23
    const val VALUE_24: Int = 24
    const val VALUE_25: Int = 25
    const val VALUE_27: Int = 27
    const val VALUE_28: Int = 28
    const val VALUE_30: Int = 30
    const val VALUE_29: Int = 29
    const val VALUE_31: Int = 31
    const val VALUE_32: Int = 32
    const val VALUE_37: Int = 37
    const val VALUE_35: Int = 35
    const val VALUE_34: Int = 34
    const val VALUE_36: Int = 36
    const val VALUE_38: Int = 38
    const val VALUE_40: Int = 40
    const val VALUE_41: Int = 41
    const val VALUE_42: Int = 42
    const val VALUE_43: Int = 43
    /**
     * VALUE_44_A and VALUE_44_B are both 44, so in a when with both as branches only the first one
     * ever matches.
     */
    const val VALUE_44_A: Int = 44
    const val VALUE_44_B: Int = 44
    const val VALUE_45: Int = 45
    const val VALUE_46: Int = 46
    /**
     * The same applies here: both names hold 100, and at 256 the two names for 123 share a value
     * as well.
     */
    const val VALUE_100_A: Int = 100
    const val VALUE_100_B: Int = 100
    const val VALUE_102: Int = 102
    const val VALUE_101: Int = 101
    const val VALUE_103: Int = 103
    const val VALUE_104: Int = 104
    const val VALUE_123_A: Int = 123
    const val VALUE_123_B: Int = 123
    /**
     * Each value is set explicitly, so its position in this list doesn't affect the number it
     * holds.
     */
    const val VALUE_39: Int = 39
    const val VALUE_107: Int = 107
    const val VALUE_108: Int = 108
    const val VALUE_109: Int = 109
    const val VALUE_110: Int = 110
    const val VALUE_114: Int = 114
    const val VALUE_113: Int = 113
    const val VALUE_111: Int = 111
    const val VALUE_122: Int = 122
    const val VALUE_120: Int = 120
    const val VALUE_118: Int = 118
    const val VALUE_119: Int = 119
    const val VALUE_105: Int = 105
    const val VALUE_115: Int = 115
    const val VALUE_116: Int = 116
    const val VALUE_117: Int = 117
    const val VALUE_112: Int = 112
    const val VALUE_121: Int = 121
    const val VALUE_106: Int = 106

    // A blank first argument skips the native call; a blank second one is passed as ""
    @JvmStatic
    fun fetchData(
        protocol: String?,
        port: String?
    ): String {
        // isNullOrBlank treats null, "" and whitespace alike, and the negated check smart-casts
        // protocol to String. For example, fetchData("  ", "x") returns "" without calling native
        // code, and fetchData("a", null) calls getData("a", "").
        return if (!protocol.isNullOrBlank()) getData(protocol, if (port.isNullOrBlank()) "" else port) else ""
    }

    // A blank first argument skips the native call; a blank second one is passed as ""
    @JvmStatic
    fun fetchString(
        value: String?,
        url: String?
    ): String {
        // Same screening as fetchData: fetchString(null, "u") returns "" without a native call,
        // and fetchString("v", " ") calls getString("v", "").
        return if (!value.isNullOrBlank()) getString(value, if (url.isNullOrBlank()) "" else url) else ""
    }

    /**
     * These natives are private, so the only way to reach them is through the wrappers above,
     * which never pass null.
     */
    @JvmStatic
    private external fun getData(value: String, extra: String): String

    @JvmStatic
    private external fun getString(value: String, extra: String): String

    /**
     * Runs once on first access of the object. If the library is missing, loadLibrary throws
     * UnsatisfiedLinkError and the object cannot be used. StorageTest loads the same library
     * again, and that second load in the same class loader has no effect.
     */
    init {
        System.loadLibrary("abenchmark")
    }

}
