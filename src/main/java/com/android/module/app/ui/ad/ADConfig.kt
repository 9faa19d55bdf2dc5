/*
 * Decides whether ads may be shown by combining an environment flag, a stored on/off preference,
 * privacy consent and a per-day splash counter kept in SPreferenceUtil. shouldShowAd reads and
 * resets the counter but never increments it; only setSplashAdCount changes it upward. Adware
 * display is a separate one-time flag stored in an AdwarePreference DataStore.
 */
package com.android.module.app.ui.ad

import android.content.Context
import android.os.Build
import androidx.datastore.preferences.core.booleanPreferencesKey
import app.core.AppEnvironment
import app.core.SPreferenceUtil
import app.core.StringUtils
import app.core.TimeUtils
import com.android.module.app.ui.start.StartViewModel
import com.android.module.datastore.AdwarePreference
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking

/**
 *
 * 类名：广告相关的配置类
 */
object ADConfig {
    const val showAdKey: String = "show_ad"

    /**
     * 是否需要显示广告
     *
     * @return 是否显示广告
     */
    @JvmStatic
    fun shouldShowAd(context: Context?, checkSplashLimit: Boolean = true): Boolean {
        // The && chain short-circuits from left to right, so a null context returns false before
        // any preference is read.
        return if (context != null && AppEnvironment.canUseTertiaryFlag(context) && isShowAdEnabled(
                context
            ) && StartViewModel.isPrivacyAgreed(context)
        ) {
            if (checkSplashLimit) {
                val date = getSplashAdDate(context)

                // On the same day the result is count < 20: a count of 19 gives true, and 20 gives
                // false.
                if (TimeUtils.isSameDay(date, System.currentTimeMillis())) {
                    getSplashAdCount(context) < maxSplashAdCount
                } else {
                    // On a new day this resets the count to 0 and stamps the current time, so even
                    // a plain check writes preferences.
                    setSplashAdCount(context, 0)
                    setSplashAdDate(context, System.currentTimeMillis())
                    true
                }
            } else {
                true
            }
        } else {
            false
        }
    }

    @JvmStatic
    fun getSplashAdCount(pContext: Context): Int {
        val sp = SPreferenceUtil.getInstance(pContext)
        return sp.getInt(splashAdCountKey, 0)
    }

    @JvmStatic
    fun setSplashAdCount(pContext: Context, pCount: Int) {
        val sp = SPreferenceUtil.getInstance(pContext)
        sp.putInt2(splashAdCountKey, pCount)
    }

    //保存配置值：是否允许显示广告
    @JvmStatic
    fun setShowAd(pContext: Context, pShow: Boolean) {
        val sp = SPreferenceUtil.getInstance(pContext)
        sp.putBoolean2(showAdKey, pShow)
    }

    //获取配置值：是否可以显示广告
    @JvmStatic
    fun isShowAdEnabled(pContext: Context): Boolean {
        //qti 规避
        if (StringUtils.matches(Build.BRAND, "qti", true)) {
            // Brand matching is case-insensitive, and this return skips the stored preference
            // entirely.
            return false
        }
        // A missing key defaults to true, so ads stay enabled until setShowAd(false) is called.
        val sp = SPreferenceUtil.getInstance(pContext)
        return sp.getBoolean(showAdKey, true)
    }

    const val splashAdCountKey = "splash_ad_count"
    const val splashAdDateKey = "splash_ad_date"
    const val adwareFirstLoadKey = "sAdwareIsFistLoad"

    /**
     * 单天最大显示次数
     */
    const val maxSplashAdCount = 20

    /**
     * 保存展示过的日期
     */
    fun setSplashAdDate(context: Context, date: Long) {
        val sp = SPreferenceUtil.getInstance(context)
        sp.putLong2(splashAdDateKey, date)
    }

    fun getSplashAdDate(context: Context): Long {
        val sp = SPreferenceUtil.getInstance(context)
        return sp.getLong(splashAdDateKey, 0)
    }

    /**
     * 判断是否可以显示splash ad
     */
    @JvmStatic
    fun canShowSplashAd(pContext: Context): Boolean {
        // Reads the same counter as shouldShowAd but ignores the stored date and every other
        // condition.
        return getSplashAdCount(pContext) < 10
    }

    /**
     * Code bases of the hardware devices to block
     */
    @JvmField
    val blockedCodes: Array<Int> = arrayOf(1306, 1307)
    @JvmStatic
    fun isBlockedDevice(context: Context?): Boolean {
        // A null context counts as blocked.
        return if (context == null) {
            true
        } else {
            AppEnvironment.isTypeOne() && blockedCodes.contains(AppEnvironment.getCodeBase())
        }
    }

    /**
     * adware只展示一次
     *
     * Android P 以下或 1304 设备上展示
     */
    @Throws(InterruptedException::class)
    fun shouldShowAdware(context: Context, peekOnly: Boolean = false): Boolean {
        val adwarePrefs = AdwarePreference(context)
        // A missing key reads as null, and null != false is true, so the first run displays.
        // runBlocking holds the calling thread until the first DataStore emission.
        val isDisplay = runBlocking { adwarePrefs.dataStore.data.first()[booleanPreferencesKey(adwareFirstLoadKey)] != false }

        if (isDisplay) {
            if (!peekOnly) {
                // Clearing the flag before the version check means later calls return false even
                // when this call's check fails.
                AdwarePreference(context).putSync(adwareFirstLoadKey, false)
            }
            // && binds tighter than ||, so the 1304 test applies only together with
            // isSecondEdition.
            return Build.VERSION.SDK_INT < Build.VERSION_CODES.P || AppEnvironment.isSecondEdition() && AppEnvironment.getCodeBase() == 1304
        }

        return false
    }
}
