/*
 * Wraps the Umeng SDK calls that record usage events. init turns SDK logging on or off and starts
 * the SDK with the given channel as a phone device. Every other method records one event by id
 * through MobclickAgent. trackEvent and onEvent are aliases that forward to logEvent or
 * logEventWithParams.
 */
package app.core

import android.content.Context
import com.umeng.analytics.MobclickAgent
import com.umeng.commonsdk.UMConfigure

/**
 * The app's event counter (Umeng). init starts it with the app's channel ("benchmark_" + code
 * base); the other calls count one event, with or without parameters.
 */
object Analytics {

    @JvmStatic
    fun init(context: Context, channel: String, debug: Boolean) {
        UMConfigure.setLogEnabled(debug)
        // No app key or push secret is passed here.
        UMConfigure.init(context, null, channel, UMConfigure.DEVICE_TYPE_PHONE, null)
    }

    @JvmStatic
    fun logEvent(context: Context, eventId: String) {
        MobclickAgent.onEvent(context, eventId)
    }

    @JvmStatic
    fun logEventWithParams(context: Context, eventId: String, params: Map<String, String>) {
        MobclickAgent.onEvent(context, eventId, params)
    }

    @JvmStatic
    fun trackEvent(context: Context, eventId: String) {
        logEvent(context, eventId)
    }

    @JvmStatic
    fun trackEvent(context: Context, eventId: String, params: Map<String, String>) {
        logEventWithParams(context, eventId, params)
    }

    @JvmStatic
    fun onEvent(context: Context, eventId: String) {
        logEvent(context, eventId)
    }
}
