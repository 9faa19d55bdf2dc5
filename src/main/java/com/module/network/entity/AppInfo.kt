/*
 * A mutable holder whose every property has a default, so @JvmOverloads gives Java callers
 * constructors that take only leading arguments. Java calls pass those arguments by position, so
 * inserting a property ahead of others shifts what they mean. @Keep keeps the field names from
 * being shrunk, and Gson builds the JSON form from those names. The derived getters hold no state
 * and follow the fields they read.
 */
package com.module.network.entity

import androidx.annotation.Keep

/**
 * The app's own facts that the requests carry, kept as JSON by AppInfoHelper: the build and
 * edition codes AppManager.initAppInfo fills in at start (in that order), then what the app
 * learns later (ids, flags, stats, config values, sign-in).
 */
@Keep
data class AppInfo @JvmOverloads constructor(
    var versionCode: Int = 0,
    var versionName: String = "",
    var applicationId: String = "",
    var appName: String = "",
    var debug: Boolean = false,
    var buildHost: String = "",
    var buildTime: String = "",
    var countryId: Int = 0,
    var tierId: Int = 0,
    var softId: Int = 0,
    var oemId: Int = 0,
    var deviceId: String = "",
    var resolution: String = "",
    var modelId: String = "",
    var buId: Long = -1L,
    var isVulkanSupported: Boolean = false,
    var oaId: String = "",
    var flagOne: Boolean = false,
    var flagTwo: Boolean = false,
    var timedValue: String = "",
    var timedValueTime: Long = 0L,
    var gps: String = "",
    var wifi: String = "",
    var bluetooth: String = "",
    var deviceWeight: String = "",
    var firstStat: Int = 0,
    var secondStat: Int = 0,
    var thirdStat: Int = 0,
    var fourthStat: Int = 0,
    var fifthStat: Int = 0,
    var configEnabled: Boolean = false,
    var firstConfigValue: String = "",
    var secondConfigValue: String = "",
    var thirdConfigValue: String = "",
    var token: String = "",
    var phone: String = "",
    var uid: String = "",
    var iccid: String = "",
    var psn: String = "",
    var sn: String = "",
    var macAddress: String = "",
    var uuid: String = "",
    var deviceName: String = "",
    var cpuFlags: String = "",
    var deviceSerial: String = "",
    var hardwareId: String = "",
    var scoreType: Int = 0
) {
    /** The version the requests send as softversion / version_app. */
    val softVersion: Int get() = versionCode

    /** The channel id, stored as the OAID (AppManager.setUmengChannelId). */
    val channelId: String get() = oaId

    /**
     * Signed in means a non-empty token, so the default empty string reads as signed out.
     */
    val isLoggedIn: Boolean get() = token.isNotEmpty()
}
