/*
 * Keeps the latest battery readings in one receiver for the whole process. getInstance creates it
 * on the application context, and the constructor registers for ACTION_BATTERY_CHANGED, taking the
 * sticky intent's values at once. Each broadcast updates the fields first and then calls every
 * Listener and OnHardwareListener, so they can read the fresh values from the monitor. snapshot
 * joins the battery fields with a fresh CPU load sample and the CPU and GPU temperatures from
 * CPUUtils. HardwareHelper and the companion turn the fields into texts and objects. release
 * unregisters the receiver, and start registers it again.
 */
package com.android.module.common.hardware

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.BatteryManager
import com.android.module.app.R
import java.util.Locale
import java.util.concurrent.ConcurrentHashMap

/**
 * Battery and temperature monitor of the process: one instance, fed by ACTION_BATTERY_CHANGED.
 * Screens register a listener under their tag and are told of each battery change.
 */
class HardwareMonitor private constructor(context: Context) : BroadcastReceiver() {
    /**
     * Holds the application context, so the single instance keeps no activity alive.
     */
    private val appContext: Context = context.applicationContext

    /** Listener of the device-info screens. */
    fun interface Listener {
        fun onBatteryChanged(intent: Intent?)
    }

    /** Listener of the home screen. */
    fun interface OnHardwareListener {
        fun onIntentReceived(intent: Intent?)
    }

    /** A snapshot of the readings the service and the uploads use. */
    class Info(
        /** Battery temperature in tenths of a degree, -1 when unknown. */
        @JvmField val temperature: Int,
        @JvmField val batteryLevel: Int,
        @JvmField val charging: Boolean,
        @JvmField val cpuUsed: Long,
        @JvmField val cpuTotal: Long,
        @JvmField val cpuTemperature: Float,
        @JvmField val gpuTemperature: Float,
    ) {
        /**
         * Converts tenths to degrees: 345 gives 34.5.
         */
        val temperatureCelsius: Float get() = temperature / 10f
        val batteryTemperature: Float get() = temperature / 10f
    }

    /**
     * Keyed by tag, so a second listener under the same tag replaces the first. The concurrent
     * maps allow adding or removing listeners while a broadcast is walking them.
     */
    private val listeners = ConcurrentHashMap<String, Listener>()
    private val hardwareListeners = ConcurrentHashMap<String, OnHardwareListener>()
    /**
     * Stops the receiver from being registered twice.
     */
    private var registered = false

    /** Battery temperature in tenths of a degree as the intent gives it; -1 when unknown. */
    @JvmField var rawTemperature = -1
    /**
     * The raw level out of scale; batteryLv gives the percentage.
     */
    @JvmField var level = 0
    @JvmField var scale = 100
    /**
     * Status, plug and health keep these defaults until the first battery intent arrives.
     */
    @JvmField var status = BatteryManager.BATTERY_STATUS_UNKNOWN
    @JvmField var plugged = 0
    @JvmField var health = BatteryManager.BATTERY_HEALTH_UNKNOWN
    @JvmField var technology: String = ""
    /** Battery voltage in mV. */
    @JvmField var voltage = 0
    /** Current in µA (BatteryManager.BATTERY_PROPERTY_CURRENT_NOW). */
    @JvmField var currentNow = 0L
    /** Scales of this device's voltage and current readings, from the device alias (1 when it gives none). */
    @JvmField var voltageScale = 1.0f
    @JvmField var currentNowScale = 1.0f
    /** The last non-zero current reading in µA, kept for the battery report. */
    @JvmField var batteryCurrent = 0L
    /** Rated capacity in mAh when the device alias gives one. */
    @JvmField var capacity = 0L
    @JvmField var typicalCapacity = 0
    @JvmField var fullChargeCapacity = 0
    @JvmField var batteryTestStatus = 0
    @JvmField var degree = 0

    val capacityTypical: Int get() = typicalCapacity
    val temperature: Int get() = rawTemperature
    val batteryTemperature: Float get() = rawTemperature / 10f
    val batteryTemp: Float get() = batteryTemperature
    val batteryTemperatureCode: Int get() = rawTemperature
    val batteryLevelCode: Int get() = level
    /**
     * Percent: a level of 45 out of a scale of 50 gives 90.
     */
    val batteryLv: Int get() = calculateBatteryLevel(level, scale)
    val batteryLevel: String get() = "${calculateBatteryLevel(level, scale)}%"
    val levelText: String get() = batteryLevel
    /**
     * CPU temperature in tenths of a degree, like rawTemperature: 41.5 °C gives 415.
     */
    val cpuTemp: Int get() = (CPUUtils.getCpuTemperature(appContext) * 10).toInt()
    /** Power in W from voltage and current. */
    val power: Float get() = Math.abs(voltage / 1000f * currentNow / 1000000f).let { Math.round(it * 100) / 100f }
    val voltageText: String get() = HardwareHelper.formatVoltage(voltage)
    val currentNowText: String get() = HardwareHelper.formatCurrentNow(currentNow)
    /**
     * Example: 3850 mV and -1,200,000 µA give a power of 4.62, shown as "4.62W"; the current's
     * sign is dropped.
     */
    val powerText: String get() = "${power}W"

    fun getMpBattery(): Long = capacity

    /**
     * The constructor registers at once, so calling getInstance alone starts monitoring.
     */
    init {
        start()
    }

    private fun start() {
        if (registered) return
        registered = true
        // registerReceiver returns the last sticky battery intent, so readings are filled in
        // before the first broadcast. A failed registration leaves the defaults in place.
        val sticky = try {
            appContext.registerReceiver(this, IntentFilter(Intent.ACTION_BATTERY_CHANGED))
        } catch (e: Exception) {
            null
        }
        if (sticky != null) update(sticky)
    }

    fun release() {
        // Clears the flag first so a later start registers again. Any error from unregistering is
        // ignored.
        if (!registered) return
        registered = false
        try {
            appContext.unregisterReceiver(this)
        } catch (_: Exception) {
        }
    }

    override fun onReceive(context: Context, intent: Intent) {
        // Fields are updated before any listener runs, so listeners can read the monitor instead
        // of the intent.
        update(intent)
        listeners.values.forEach { it.onBatteryChanged(intent) }
        hardwareListeners.values.forEach { it.onIntentReceived(intent) }
    }

    private fun update(intent: Intent) {
        // Each extra defaults to the current value, so an intent without that extra keeps the last
        // reading.
        rawTemperature = intent.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, rawTemperature)
        level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, level)
        scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, scale)
        status = intent.getIntExtra(BatteryManager.EXTRA_STATUS, status)
        plugged = intent.getIntExtra(BatteryManager.EXTRA_PLUGGED, plugged)
        health = intent.getIntExtra(BatteryManager.EXTRA_HEALTH, health)
        voltage = intent.getIntExtra(BatteryManager.EXTRA_VOLTAGE, voltage)
        technology = intent.getStringExtra(BatteryManager.EXTRA_TECHNOLOGY) ?: technology
        (appContext.getSystemService(Context.BATTERY_SERVICE) as? BatteryManager)?.let { bm ->
            bm.getIntProperty(BatteryManager.BATTERY_PROPERTY_CURRENT_NOW).let {
                // Readings of 0 and Int.MIN_VALUE are skipped, so currentNow and batteryCurrent
                // keep the last non-zero reading.
                if (it != 0 && it != Int.MIN_VALUE) {
                    currentNow = it.toLong()
                    batteryCurrent = currentNow
                }
            }
            bm.getIntProperty(BatteryManager.BATTERY_PROPERTY_CHARGE_COUNTER).let {
                // Scales the charge counter, in µAh, up to a full battery in mAh: 2,500,000 at
                // level 50 of 100 gives 2,500,000 × 100 / 50 / 1000 = 5000. The product is taken
                // as a Long so it cannot overflow an Int, and a level of 0 skips the calculation.
                if (it > 0 && level > 0) fullChargeCapacity = (it.toLong() * scale / level / 1000).toInt()
            }
        }
    }

    fun register(tag: String, listener: Listener) {
        // Replaces any listener already registered under this tag.
        listeners[tag] = listener
    }

    fun unregister(tag: String) {
        listeners.remove(tag)
    }

    fun addListener(key: String, listener: OnHardwareListener) {
        // Replaces any listener already registered under this key.
        hardwareListeners[key] = listener
    }

    fun removeListener(key: String) {
        hardwareListeners.remove(key)
    }

    fun snapshot(): Info {
        // Samples the load first, so the value covers the time since the previous sample taken
        // anywhere in the process.
        CPUUtils.refreshCpuLoad(appContext)
        // cpuUsed is the load in percent and cpuTotal is 100, so their ratio is the load. Charging
        // is true when the battery is plugged in or reports charging, and a missing GPU zone gives
        // -1.
        return Info(
            rawTemperature, calculateBatteryLevel(level, scale),
            plugged != 0 || status == BatteryManager.BATTERY_STATUS_CHARGING,
            CPUUtils.getCpuLoad().toLong(), 100L,
            CPUUtils.getCpuTemperature(appContext), CPUUtils.readZoneTemperature("gpu").let { if (it.isNaN()) -1f else it },
        )
    }

    /** Reads of the monitor by context, and the texts of its values. */
    object HardwareHelper {
        @JvmStatic fun getMonitor(context: Context): HardwareMonitor = getInstance(context)
        @JvmStatic fun getBatteryHelper(context: Context): HardwareMonitor = getInstance(context)
        @JvmStatic fun getInfo(context: Context): Info = getInstance(context).snapshot()

        @JvmStatic
        fun formatVoltage(voltage: Int): String = String.format(Locale.US, "%.2fV", voltage / 1000f)

        @JvmStatic
        fun formatCurrentNow(currentNow: Long): String = "${currentNow / 1000}mA"

        @JvmStatic
        fun getBatteryStatus(context: Context): String = context.getString(
            when (getInstance(context).status) {
                BatteryManager.BATTERY_STATUS_CHARGING -> R.string.battery_status_charging
                BatteryManager.BATTERY_STATUS_DISCHARGING -> R.string.battery_status_discharging
                BatteryManager.BATTERY_STATUS_FULL -> R.string.battery_status_full
                BatteryManager.BATTERY_STATUS_NOT_CHARGING -> R.string.battery_status_not_charging
                else -> R.string.unknown
            }
        )

        @JvmStatic
        fun getBatteryPlugged(context: Context): String = context.getString(
            when (getInstance(context).plugged) {
                BatteryManager.BATTERY_PLUGGED_AC -> R.string.battery_plugged_ac
                BatteryManager.BATTERY_PLUGGED_USB -> R.string.battery_plugged_usb
                BatteryManager.BATTERY_PLUGGED_WIRELESS -> R.string.battery_plugged_wireless
                0 -> R.string.battery_plugged_none
                else -> R.string.unknown
            }
        )

        @JvmStatic
        fun getBatteryHealth(context: Context): String = context.getString(
            when (getInstance(context).health) {
                BatteryManager.BATTERY_HEALTH_GOOD -> R.string.battery_health_good
                BatteryManager.BATTERY_HEALTH_OVERHEAT -> R.string.battery_health_overheat
                BatteryManager.BATTERY_HEALTH_DEAD -> R.string.battery_health_dead
                BatteryManager.BATTERY_HEALTH_OVER_VOLTAGE -> R.string.battery_health_over_voltage
                BatteryManager.BATTERY_HEALTH_COLD -> R.string.battery_health_cold
                else -> R.string.unknown
            }
        )

        @JvmStatic fun getBatteryChargeStatus(context: Context): String = getBatteryStatus(context)
        @JvmStatic fun getBatteryChargePlugged(context: Context): String = getBatteryPlugged(context)
    }

    /** The level of a battery intent and its readings. */
    class BatteryReading(@JvmField val level: Int, @JvmField val scale: Int, @JvmField val temperature: Int)

    companion object {
        @Volatile
        private var instance: HardwareMonitor? = null

        @JvmField val helper = HardwareHelper
        @JvmField val hardwareHelper = HardwareHelper

        @JvmStatic
        fun getInstance(context: Context): HardwareMonitor =
            instance ?: synchronized(this) {
                instance ?: HardwareMonitor(context).also { instance = it }
            }

        @JvmStatic
        fun start(context: Context) {
            // Registers the receiver again if release has run; otherwise it only makes sure the
            // instance exists.
            getInstance(context).start()
        }

        @JvmStatic
        fun getInfo(context: Context): Info = getInstance(context).snapshot()

        @JvmStatic
        fun getBatteryInfo(context: Context): BatteryReading = getInstance(context).let {
            // Carries the raw level and scale, not a percentage.
            BatteryReading(it.level, it.scale, it.rawTemperature)
        }

        /** The level in percent of a level out of scale. */
        @JvmStatic
        fun calculateBatteryLevel(level: Int, scale: Int): Int = if (scale > 0) level * 100 / scale else level
    }
}
