/*
 * Forwards system broadcasts to MainService: each recognised action becomes the matching
 * MainService intent, and any other action is ignored. A single process-wide instance is
 * registered on the application context through getInstance and removed with unregister. The
 * registered flag makes repeated calls to either one harmless.
 */
package com.android.module.app.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.ConnectivityManager
import com.android.module.app.service.MainService

/**
 * Turns the system broadcasts that keep the monitor alive (battery, power, screen unlock,
 * configuration, connectivity, boot) into MainService actions. MainService registers the one
 * instance while it runs; the manifest declares it for boot and power broadcasts.
 */
class KeepAliveReceiver : BroadcastReceiver() {
    /**
     * Guards against registering twice or unregistering when not registered.
     */
    private var registered = false

    override fun onReceive(context: Context, intent: Intent) {
        val serviceIntent = when (intent.action) {
            Intent.ACTION_BATTERY_CHANGED -> MainService.createBatteryChangedIntent(context)
            Intent.ACTION_POWER_CONNECTED -> MainService.createPowerConnectedIntent(context)
            Intent.ACTION_POWER_DISCONNECTED -> MainService.createPowerDisconnectedIntent(context)
            Intent.ACTION_USER_PRESENT -> MainService.createPresentIntent(context)
            Intent.ACTION_CONFIGURATION_CHANGED -> MainService.createConfigurationChangedIntent(context)
            // Boot completion is missing from the runtime filter below, so it can only arrive
            // through a manifest declaration.
            Intent.ACTION_BOOT_COMPLETED -> MainService.createBootCompletedIntent(context)
            @Suppress("DEPRECATION") ConnectivityManager.CONNECTIVITY_ACTION -> MainService.createConnectivityIntent(context)
            else -> return
        }
        MainService.startMainService(context, serviceIntent)
    }

    private fun register(context: Context) {
        if (registered) return
        val filter = IntentFilter().apply {
            addAction(Intent.ACTION_BATTERY_CHANGED)
            addAction(Intent.ACTION_POWER_CONNECTED)
            addAction(Intent.ACTION_POWER_DISCONNECTED)
            addAction(Intent.ACTION_USER_PRESENT)
            addAction(Intent.ACTION_CONFIGURATION_CHANGED)
            // ACTION_BATTERY_CHANGED is sticky, so registering delivers the current battery state
            // right away, which triggers an immediate service start.
            @Suppress("DEPRECATION") addAction(ConnectivityManager.CONNECTIVITY_ACTION)
        }
        // Registered on the application context so the registration does not depend on the
        // lifetime of the context passed in.
        context.applicationContext.registerReceiver(this, filter)
        registered = true
    }

    fun unregister(context: Context) {
        if (!registered) return
        // The flag is cleared first, and an IllegalArgumentException from a receiver that is
        // already gone is swallowed, so the flag stays false either way.
        registered = false
        try {
            context.applicationContext.unregisterReceiver(this)
        } catch (_: IllegalArgumentException) {
        }
    }

    companion object {
        /**
         * Created once with double-checked locking. getInstance calls register each time, and the
         * registered flag makes every call after the first a no-op.
         */
        @Volatile
        private var instance: KeepAliveReceiver? = null

        /** The registered receiver of the process, registering it on first use. */
        @JvmStatic
        fun getInstance(context: Context): KeepAliveReceiver =
            (instance ?: synchronized(this) { instance ?: KeepAliveReceiver().also { instance = it } })
                .also { it.register(context) }
    }
}
