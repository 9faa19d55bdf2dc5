/*
 * Collects stress test samples and keeps the test's settings and results. createStressInfo
 * combines one battery reading with per-core loads and frequencies. The per-core loads are deltas
 * against the previous call, kept in lastTimes and lastIdles, so samples must come from one
 * sequence of calls, and the first sample reads as zero load. saveResult writes a finished run and
 * getStressTestInfoList reads it back. The chosen test length and safe temperature are kept in
 * preferences by enum id.
 */
package app.core

import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.BatteryManager
import android.util.Log
import com.android.module.app.ui.teststress.model.StressTestSpec
import com.android.module.app.ui.teststress.model.TestStressInfo
import com.android.module.common.hardware.CPUUtils
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.io.File
import java.util.Locale

/**
 * The stress test's samples: each one reads the battery (sticky ACTION_BATTERY_CHANGED) and the
 * CPU (load per core from /proc/stat, frequency per core); the finished run is kept as JSON in the
 * app's files so the result screen can chart it.
 */
object StressTestUtil {
    private const val TAG = "StressTest"
    private const val RESULT_FILE = "stress_test_result.json"
    private const val KEY_TEST = "stress_test_test_available"
    private const val KEY_SAFE = "stress_test_safe_available"

    /** The battery readings the monitor checks the safe guards against. */
    class BatteryInfo(
        /** In °C. */
        @JvmField val temperature: Float,
        /** In percent. */
        @JvmField val percent: Float,
        /** BatteryManager.BATTERY_STATUS_*. */
        @JvmField val status: Int,
        /** In mV. */
        @JvmField val voltage: Int,
    )

    /**
     * Per-core totals and idle counts from the previous readCoreLoads call, guarded by its lock
     * and replaced on each successful read.
     */
    private var lastTimes: LongArray? = null
    private var lastIdles: LongArray? = null

    @JvmStatic
    fun log(format: String, vararg args: Any?) {
        // Formatting only when arguments are given lets a plain message contain a percent sign.
        // Locale.ENGLISH keeps digits and decimal points the same whatever the device locale.
        Log.d(TAG, if (args.isEmpty()) format else String.format(Locale.ENGLISH, format, *args))
    }

    @JvmStatic
    fun logError(e: Throwable, message: String) {
        Log.e(TAG, message, e)
    }

    @JvmStatic
    fun getBatteryInfo(context: Context): BatteryInfo {
        // Registering a null receiver returns the last sticky battery broadcast without
        // subscribing. The result can be null, and then every field falls back to its default.
        val intent: Intent? = context.applicationContext.registerReceiver(null, IntentFilter(Intent.ACTION_BATTERY_CHANGED))
        val level = intent?.getIntExtra(BatteryManager.EXTRA_LEVEL, -1) ?: -1
        val scale = intent?.getIntExtra(BatteryManager.EXTRA_SCALE, 100) ?: 100
        // The temperature extra is in tenths of a degree, so 357 becomes 35.7. The level is
        // divided by its scale, so 45 of 50 gives 90 percent, and a missing level or a zero scale
        // gives 0.
        return BatteryInfo(
            (intent?.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, 0) ?: 0) / 10f,
            if (level >= 0 && scale > 0) level * 100f / scale else 0f,
            intent?.getIntExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_UNKNOWN)
                ?: BatteryManager.BATTERY_STATUS_UNKNOWN,
            intent?.getIntExtra(BatteryManager.EXTRA_VOLTAGE, 0) ?: 0,
        )
    }

    /** The busy share of each core (in percent) since the previous call, from the cpuN lines of /proc/stat. */
    @Synchronized
    private fun readCoreLoads(): List<Int> {
        val lines = try {
            // Only per-core lines match; the aggregate line starts with "cpu " and has no digit
            // before the space.
            File("/proc/stat").readLines().filter { it.matches(Regex("cpu\\d+ .*")) }
        } catch (e: Exception) {
            return emptyList()
        }
        val totals = LongArray(lines.size)
        val idles = LongArray(lines.size)
        lines.forEachIndexed { i, line ->
            val v = line.split(Regex("\\s+")).drop(1).mapNotNull { it.toLongOrNull() }
            // The total is the sum of every counter after the name. Idle adds the fourth and fifth
            // counters, idle and iowait, using 0 for any that is absent.
            totals[i] = v.sum()
            idles[i] = v.getOrElse(3) { 0L } + v.getOrElse(4) { 0L }
        }
        // The new arrays replace the old ones before the loads are computed, so the next call
        // measures from this read. When /proc/stat cannot be read, the method returns early and
        // keeps the old state.
        val prevTotals = lastTimes
        val prevIdles = lastIdles
        lastTimes = totals
        lastIdles = idles
        // Load is 100 times the non-idle share of the interval: 400 more ticks of which 100 were
        // idle gives 75. The first call, a core not present before, or a total that did not grow
        // gives 0.
        return totals.indices.map { i ->
            if (prevTotals == null || prevIdles == null || i >= prevTotals.size || totals[i] <= prevTotals[i]) 0
            else (100 * (1 - (idles[i] - prevIdles[i]).toFloat() / (totals[i] - prevTotals[i]))).toInt().coerceIn(0, 100)
        }
    }

    /** A sample at [elapsedMillis] into the run, with the score of the round just finished (0 for none). */
    @JvmStatic
    fun createStressInfo(context: Context, elapsedMillis: Long, score: Double): TestStressInfo {
        val battery = getBatteryInfo(context)
        val coreLoads = readCoreLoads()
        // Called before getCoreInfoList, which supplies each core's curFreq below.
        CPUUtils.refresh(context)
        // Seconds are truncated, so 61999 ms gives 61. cpuLoad is the integer mean of the core
        // loads, so [75, 50, 0, 20] gives 36. Each curFreq is divided by 1,000,000, and the
        // temperature goes back to tenths, so 35.5 becomes 355.
        return TestStressInfo(
            elapsedSeconds = (elapsedMillis / 1000L).toInt(),
            cpuPerformance = score.toInt(),
            cpuLoad = if (coreLoads.isEmpty()) 0 else coreLoads.sum() / coreLoads.size,
            coreLoads = coreLoads,
            coreFrequencies = CPUUtils.getCoreInfoList(context).map { (it.curFreq / 1000000L).toInt() },
            batteryLevel = battery.percent.toInt(),
            batteryTemperature = (battery.temperature * 10).toInt(),
            batteryVoltage = battery.voltage,
        )
    }

    @JvmStatic
    fun saveResult(context: Context, infos: List<TestStressInfo>) {
        // Overwrites the previous run's file. The list is copied into an ArrayList before Gson
        // serializes it.
        File(context.filesDir, RESULT_FILE).writeText(Gson().toJson(ArrayList(infos)))
    }

    /** The samples of the last finished run (empty when there is none). */
    @JvmStatic
    fun getStressTestInfoList(context: Context): List<TestStressInfo> {
        val file = File(context.filesDir, RESULT_FILE)
        if (!file.exists()) return emptyList()
        return try {
            // The TypeToken carries the element type so Gson builds TestStressInfo objects. A read
            // or parse failure, or a null parse such as from an empty file, yields an empty list.
            Gson().fromJson<List<TestStressInfo>>(file.readText(), object : TypeToken<List<TestStressInfo>>() {}.type) ?: emptyList()
        } catch (e: Exception) {
            emptyList()
        }
    }

    /** The test length chosen in the settings sheet (TestAvailable.getDefault() until one is chosen). */
    @JvmStatic
    fun getTestAvailable(context: Context): StressTestSpec.TestAvailable {
        val id = SPreferenceUtil.getDefaultInstance(context).getInt(KEY_TEST, StressTestSpec.TestAvailable.getDefault().id)
        // A stored id that matches no value falls back to the default.
        return StressTestSpec.TestAvailable.values().firstOrNull { it.id == id } ?: StressTestSpec.TestAvailable.getDefault()
    }

    @JvmStatic
    fun saveTestAvailable(context: Context, test: StressTestSpec.TestAvailable) {
        SPreferenceUtil.getDefaultInstance(context).putInt(KEY_TEST, test.id)
    }

    /** The safe temperature chosen in the settings sheet (SafeAvailable.getDefault() until one is chosen). */
    @JvmStatic
    fun getSafeAvailable(context: Context): StressTestSpec.SafeAvailable {
        val id = SPreferenceUtil.getDefaultInstance(context).getInt(KEY_SAFE, StressTestSpec.SafeAvailable.getDefault().id)
        // As with the test length, a stored id that matches no value gives the default.
        return StressTestSpec.SafeAvailable.values().firstOrNull { it.id == id } ?: StressTestSpec.SafeAvailable.getDefault()
    }

    @JvmStatic
    fun saveSafeAvailable(context: Context, safe: StressTestSpec.SafeAvailable) {
        SPreferenceUtil.getDefaultInstance(context).putInt(KEY_SAFE, safe.id)
    }

    /** Sends the run's length to analytics (the only report of a stress run). */
    @JvmStatic
    fun reportResult(context: Context, infos: List<TestStressInfo>) {
        // The length is the elapsed seconds of the last sample, or 0 for an empty list; the other
        // values are passed as 0.
        val seconds = infos.lastOrNull()?.elapsedSeconds ?: 0
        EventReporter.reportStressTest(context, 0, seconds, 0, 0)
    }
}
