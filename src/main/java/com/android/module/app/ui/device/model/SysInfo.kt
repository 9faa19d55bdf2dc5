/*
 * Collects system facts for the device screens. populate copies the Build values, the CPU hardware
 * name, the Android id, the IMEI and the root state into fields. The getters then read either
 * those fields or fresh Build values, system properties and /proc text on each call. Until
 * populate runs, the fields stay empty or false, and populate never writes gpuManufacturer,
 * cpuCraft or mobileWeight.
 */
package com.android.module.app.ui.device.model

import android.annotation.SuppressLint
import android.content.Context
import android.os.Build
import android.webkit.WebView
import app.core.DeviceEnvironment
import app.core.DeviceInfo
import app.core.SystemProperties
import com.android.module.common.hardware.CPUUtils
import java.io.File
import java.util.Locale

/**
 * The system rows of the device-info screens: the device's name, maker and model, the Android
 * build, kernel, runtime and the other system facts, read by [populate]; DeviceInfoAliasHelper
 * then sets the values the model table knows (hardware name, process, GPU maker, weight).
 */
class SysInfo {
    var brand: String = ""
    var model: String = ""
    var device: String = ""
    var board: String = ""
    var os: String = ""
    var hardware: String = ""
    var cpuHW: String = ""
    var cpuCraft: String = ""
    var gpuManufacturer: String = ""
    var mobileWeight: String = ""
    var deviceName: String = ""
    private var androidId: String = ""
    private var imei: String = ""
    private var rooted = false

    /**
     * The getters backed by fields have nothing to return until this runs. Calling it again
     * overwrites every field it sets.
     */
    fun populate(context: Context) {
        brand = Build.BRAND
        model = Build.MODEL
        device = Build.DEVICE
        board = Build.BOARD
        os = "Android ${Build.VERSION.RELEASE}"
        hardware = Build.HARDWARE
        cpuHW = CPUUtils.getCpuHardware(context)
        // Manufacturer and model are joined by a space, and trim drops that space when the
        // manufacturer is empty: "" and "X1" give "X1".
        deviceName = "${Build.MANUFACTURER} ${Build.MODEL}".trim()
        androidId = DeviceInfo.getAndroidId(context, true)
        imei = DeviceInfo.getIMEI(context, false)
        // A root check that throws counts as not rooted, so that check cannot abort populate.
        rooted = try {
            DeviceEnvironment.isRooted(context)
        } catch (e: Exception) {
            false
        }
    }

    /**
     * modelName, value and dsp2 all return deviceName.
     */
    val modelName: String get() = deviceName
    val value: String get() = deviceName
    val dsp2: String get() = deviceName
    val gpuManufacturerValue: String get() = gpuManufacturer

    /**
     * Falls back to Build.HARDWARE when populate has not run or the CPU hardware name came back
     * empty.
     */
    fun getHardwareName(): String = cpuHW.ifEmpty { hardware }
    fun getSystemVersion(): String = os
    fun getOsVersion(): String = Build.VERSION.RELEASE
    fun getSdkVersion(): String = Build.VERSION.SDK_INT.toString()
    fun getBaseOs(): String = Build.VERSION.BASE_OS ?: ""
    fun getSecurityPatchLevel(): String = Build.VERSION.SECURITY_PATCH ?: ""
    fun getIncremental(): String = Build.VERSION.INCREMENTAL
    fun getBuildCodeName(): String = Build.VERSION.CODENAME
    fun getBuildId(): String = Build.ID
    fun getBuildHost(): String = Build.HOST
    fun getBuildFingerprint(): String = Build.FINGERPRINT
    /**
     * Uses the platform's radio version when it has one; otherwise it reads the
     * gsm.version.baseband system property.
     */
    fun getBasebandVersion(): String = Build.getRadioVersion() ?: SystemProperties.get("gsm.version.baseband")
    fun getYunOs(): String = SystemProperties.get("ro.yunos.version")
    /**
     * Uses the os.version property, or the first line of /proc/version when that property is null.
     */
    fun getKernel(): String = System.getProperty("os.version") ?: readFirstLine("/proc/version")
    /**
     * Each missing property becomes "" and trim removes the joining space, so if both are missing
     * the result is "".
     */
    fun getJavaVm(): String = "${System.getProperty("java.vm.name") ?: ""} ${System.getProperty("java.vm.version") ?: ""}".trim()
    fun getJavaRuntime(): String = "${System.getProperty("java.runtime.name") ?: ""} ${System.getProperty("java.runtime.version") ?: ""}".trim()
    fun getLocaleLanguage(): String = Locale.getDefault().toLanguageTag()
    fun getAndroidId(): String = androidId
    fun getImei(): String = imei
    fun isRooted(): Boolean = rooted

    /** Whether the Android id and IMEI rows are left out (the app shows them only when it may read them). */
    fun isAndroidInfoHidden(): Boolean = androidId.isEmpty() && imei.isEmpty()

    @SuppressLint("WebViewApiAvailability")
    fun getWebView(): String = try {
        // getCurrentWebViewPackage needs API 26. A null package, an older release or any Throwable
        // while asking gives "".
        if (Build.VERSION.SDK_INT >= 26) WebView.getCurrentWebViewPackage()?.let { "${it.packageName} ${it.versionName}" } ?: "" else ""
    } catch (e: Throwable) {
        ""
    }

    /** Specification, colour and weight come from the model table only. */
    fun getSpecifications(): String = ""
    fun getColor(): String = ""
    /**
     * Returns whatever mobileWeight holds, because populate never sets it.
     */
    fun getWeight(): String = mobileWeight

    /** One line for the storage result: the device, its system and its hardware. */
    fun summary(): String = listOf(deviceName, os, getHardwareName()).filter { it.isNotBlank() }.joinToString(" | ")

    private fun readFirstLine(path: String): String = try {
        // A missing or unreadable file, an empty file or a read error all give "".
        File(path).takeIf { it.canRead() }?.bufferedReader()?.use { it.readLine() } ?: ""
    } catch (e: Exception) {
        ""
    }
}
