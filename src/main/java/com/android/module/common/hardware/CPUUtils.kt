/*
 * Reads CPU facts from /proc and /sys into state shared by the whole process. getCpuInfo caches
 * /proc/cpuinfo, and refresh fills the per-core list and the top current frequency. refreshCpuLoad
 * keeps the previous /proc/stat totals, so each call yields the busy share since the last one.
 * getCoreInfoList refreshes only when the list is empty. getCurrentFreq and getCpuLoad just return
 * what the last refresh or sample stored, so refresh, update or refreshCpuLoad must run first.
 * Unreadable files give -1 or null, and each reading then falls back to another source or a Build
 * value.
 */
package com.android.module.common.hardware

import android.app.ActivityManager
import android.content.Context
import android.os.Build
import java.io.File

/**
 * CPU readings: the cores, their frequencies from sysfs (or /proc/cpuinfo where sysfs has none),
 * the load from /proc/stat, the governors and the temperature of the thermal zones.
 * Frequencies are in Hz unless the member says MHz.
 */
object CPUUtils {
    /** A CPU thermal zone or core sorted by frequency (CpuCoreInfoComparator). */
    class ThermalZone(val id: Int, private val freq: Long) {
        fun frequency(): Long = freq
    }

    /** One core: its min/max/current frequency in Hz, label and detail for the core rows. */
    class CoreInfo(val id: Int, val minFreq: Long, val maxFreq: Long, val curFreq: Long, val governor: String?) {
        val coreLabel: String get() = "CPU$id"
        /**
         * Whole MHz, truncated: 1,804,800,000 Hz shows as "1804 MHz", while 0 or -1 shows "-".
         */
        val coreDetail: String
            get() = if (curFreq > 0) "${curFreq / 1000000L} MHz" else "-"
    }

    class CpuGovernor(val core: Int, val governor: String?)

    @JvmField var extendedInfoFlag = 1
    @JvmField var vulkanMode = 0

    /** 1 on ARM, 0 on x86 and others. */
    @JvmStatic val architecture: Int
        get() = if (Build.SUPPORTED_ABIS.any { it.startsWith("arm") }) 1 else 0
    /**
     * Returns the same value as architecture.
     */
    @JvmStatic val cpuType: Int get() = architecture
    /**
     * 1 when the device lists any 64-bit ABI.
     */
    @JvmStatic val isSys64Bit: Int get() = if (Build.SUPPORTED_64_BIT_ABIS.isNotEmpty()) 1 else 0
    /**
     * Returns the same value as coreCount.
     */
    @JvmStatic val cpuCount: Int get() = coreCount

    @JvmStatic
    val coreCount: Int
        get() {
            // Counts entries named "cpu" plus digits, so cpufreq and cpuidle are left out. An
            // unreadable directory counts as 0.
            val sys = File("/sys/devices/system/cpu").listFiles { f -> f.name.matches(Regex("cpu\\d+")) }?.size ?: 0
            // When sysfs yields nothing, the JVM's processor count is used.
            return if (sys > 0) sys else Runtime.getRuntime().availableProcessors()
        }

    /**
     * Cached /proc/cpuinfo text: null means not read yet, and "" means unreadable.
     */
    private var cpuInfoText: String? = null
    private var cores: List<CoreInfo> = emptyList()
    /**
     * /proc/stat totals of the previous sample; 0 means no sample has been taken yet.
     */
    private var lastTotal = 0L
    private var lastIdle = 0L
    /**
     * The last computed load in percent, kept until a sample changes it.
     */
    private var load = 0
    /**
     * Stays -1 until a refresh finds a positive current frequency.
     */
    private var frequencyMHz = -1

    private fun readText(path: String): String? = try {
        // Returns null for a missing or unreadable file or a read error. The text is trimmed so
        // that single-value sysfs files parse as numbers.
        File(path).takeIf { it.canRead() }?.readText()?.trim()
    } catch (e: Exception) {
        null
    }

    /**
     * Returns -1 when the file is missing or its text is not a whole number.
     */
    private fun readLong(path: String): Long = readText(path)?.toLongOrNull() ?: -1L

    @JvmStatic
    fun getCpuInfo(): String {
        // Reads the file once; later calls return the cached text even if the file has changed,
        // while loadCpuInfo forces a fresh read.
        if (cpuInfoText == null) cpuInfoText = readText("/proc/cpuinfo") ?: ""
        return cpuInfoText!!
    }

    @JvmStatic
    fun loadCpuInfo(context: Context?) {
        cpuInfoText = readText("/proc/cpuinfo") ?: ""
        refresh(context)
    }

    /**
     * Takes the first line whose key matches exactly, ignoring case, and whose value is not blank.
     * So "model" does not match a "model name" line.
     */
    private fun cpuInfoValue(key: String): String? = getCpuInfo().lineSequence()
        .map { it.split(':', limit = 2) }
        .firstOrNull { it.size == 2 && it[0].trim().equals(key, true) && it[1].isNotBlank() }
        ?.get(1)?.trim()

    /** The "cpu MHz" line of each processor in /proc/cpuinfo, in Hz. */
    private fun cpuInfoFrequencies(): List<Long> = (readText("/proc/cpuinfo") ?: "").lineSequence()
        .filter { it.startsWith("cpu MHz") }
        .mapNotNull { it.substringAfter(':').trim().toDoubleOrNull() }
        .map { (it * 1000000L).toLong() }.toList()

    /** Reads every core's frequencies and governor. */
    @JvmStatic
    fun refresh(context: Context?) {
        // Read fresh on each refresh, not from the cache: the per-processor "cpu MHz" values in
        // order. They are used by index for a core's current frequency and by minimum and maximum
        // for missing limits.
        val fallback = cpuInfoFrequencies()
        // Makes one entry per core index from 0 to coreCount-1, even when that core's cpufreq
        // files are unreadable.
        cores = (0 until coreCount).map { i ->
            val dir = "/sys/devices/system/cpu/cpu$i/cpufreq/"
            // sysfs gives kHz, so 1,804,800 becomes 1,804,800,000 Hz. Without it, the core's own
            // cpuinfo entry is used, and failing that -1.
            var cur = readLong(dir + "scaling_cur_freq").let { if (it > 0) it * 1000L else fallback.getOrElse(i) { -1L } }
            var min = readLong(dir + "cpuinfo_min_freq").let { if (it > 0) it * 1000L else -1L }
            var max = readLong(dir + "cpuinfo_max_freq").let { if (it > 0) it * 1000L else -1L }
            // Without sysfs limits, the lowest and highest cpuinfo values across all cores stand
            // in, then the core's own current value, which may be -1.
            if (min <= 0) min = fallback.minOrNull() ?: cur
            if (max <= 0) max = fallback.maxOrNull() ?: cur
            CoreInfo(i, min, max, cur, readText(dir + "scaling_governor"))
        }
        // The top current frequency in whole MHz: 2,400,000,000 Hz gives 2400. It is -1 when no
        // core had a positive reading.
        frequencyMHz = (cores.maxOfOrNull { it.curFreq } ?: -1L).let { if (it > 0) (it / 1000000L).toInt() else -1 }
    }

    @JvmStatic
    fun loadCpuState(context: Context?) = refresh(context)

    @JvmStatic
    fun update(context: Context?) {
        // Frequencies are read first, then a load sample. Calling this at a steady interval makes
        // the load cover that interval.
        refresh(context)
        refreshCpuLoad(context)
    }

    @JvmStatic
    fun getCoreInfoList(context: Context?): List<CoreInfo> {
        // Refreshes only when the list is empty; after that, the frequencies are whatever the last
        // refresh saw.
        if (cores.isEmpty()) refresh(context)
        return cores
    }

    @JvmStatic
    fun getMaxFreq(context: Context?): Long = getCoreInfoList(context).maxOfOrNull { it.maxFreq } ?: 0L

    @JvmStatic
    fun getMinFreq(context: Context?): Long = getCoreInfoList(context).filter { it.minFreq > 0 }.minOfOrNull { it.minFreq } ?: 0L

    @JvmStatic fun getMaxFrequency(context: Context?): Long = getMaxFreq(context)
    @JvmStatic fun getMinFrequency(context: Context?): Long = getMinFreq(context)
    @JvmStatic fun getMaxCpuFrequency(context: Context?): Long = getMaxFreq(context)
    @JvmStatic fun getMinCpuFrequency(context: Context?): Long = getMinFreq(context)

    /** The highest current core frequency in MHz, as read by the last refresh/update. */
    @JvmStatic fun getCurrentFreq(): Int = frequencyMHz
    @JvmStatic fun readFrequency(): Int = frequencyMHz

    @JvmStatic
    fun readCurrentFreq(context: Context): Float = getCpuTemperature(context)

    @JvmStatic
    fun getCpuGovernors(context: Context?): List<CpuGovernor> =
        getCoreInfoList(context).filter { it.governor != null }.map { CpuGovernor(it.id, it.governor) }

    /** Samples /proc/stat; the load is the busy share since the previous sample. */
    @JvmStatic
    fun refreshCpuLoad(context: Context?) {
        // Matches the aggregate "cpu " line; the trailing space keeps the per-core cpu0 lines out.
        // A missing file or line leaves all load state untouched.
        val line = readText("/proc/stat")?.lineSequence()?.firstOrNull { it.startsWith("cpu ") } ?: return
        // The fields after the label, in /proc/stat order: user, nice, system, idle, iowait and
        // the rest.
        val v = line.split(Regex("\\s+")).drop(1).mapNotNull { it.toLongOrNull() }
        if (v.size < 4) return
        // Idle counts idle plus iowait, and the total is the sum of all fields.
        val idle = v[3] + (v.getOrNull(4) ?: 0L)
        val total = v.sum()
        // The first sample only sets the baseline, and a total that did not grow keeps the
        // previous load. Example: a previous total of 1000 with 800 idle, now 1200 with 950 idle,
        // gives 1 - 150/200 = 0.25, so the load is 25.
        if (lastTotal > 0 && total > lastTotal) {
            load = (100 * (1 - (idle - lastIdle).toFloat() / (total - lastTotal))).toInt().coerceIn(0, 100)
        }
        lastTotal = total
        lastIdle = idle
    }

    /** The CPU load in percent, from the last two samples. */
    @JvmStatic fun getCpuLoad(): Int = load

    @JvmStatic
    fun readLoad(context: Context?): Float {
        // Takes a sample before returning, so two calls in a row measure only the short gap
        // between them.
        refreshCpuLoad(context)
        return load.toFloat()
    }

    /** Highest temperature in °C of the thermal zones whose type names one of [types]; NaN if none. */
    @JvmStatic
    fun readZoneTemperature(vararg types: String): Float {
        // NaN means no matching zone has been found yet, so it is also the result when none
        // matches.
        var best = Float.NaN
        File("/sys/class/thermal").listFiles { f -> f.name.startsWith("thermal_zone") }?.forEach { zone ->
            val type = readText(File(zone, "type").path) ?: ""
            val t = readLong(File(zone, "temp").path)
            if (t > 0 && types.any { type.contains(it, true) }) {
                // Values above 1000 count as millidegrees, so 45000 gives 45.0; smaller values
                // count as whole degrees. Zero, negative and unreadable (-1) readings were already
                // skipped.
                val c = if (t > 1000) t / 1000f else t.toFloat()
                if (best.isNaN() || c > best) best = c
            }
        }
        return best
    }

    /** Highest CPU thermal zone in °C; without one, minus the battery temperature (an estimate). */
    @JvmStatic
    fun getCpuTemperature(context: Context): Float {
        val t = readZoneTemperature("cpu", "tsens", "x86_pkg")
        return if (!t.isNaN()) t else -HardwareMonitor.getInstance(context).batteryTemp
    }

    @JvmStatic fun getHardware(): String? = cpuInfoValue("Hardware")

    /**
     * Tries the "model name" line, then "Processor", then the Hardware line of /proc/cpuinfo, then
     * Build.HARDWARE, so the result is never null.
     */
    @JvmStatic
    fun getCpuName(context: Context?): String =
        cpuInfoValue("model name") ?: cpuInfoValue("Processor") ?: getHardware() ?: Build.HARDWARE

    /**
     * SOC_MODEL exists from API 31, and a value of Build.UNKNOWN counts as absent.
     */
    @JvmStatic
    fun getCpuExtraName(): String? =
        if (Build.VERSION.SDK_INT >= 31 && Build.SOC_MODEL != Build.UNKNOWN) Build.SOC_MODEL else null

    /**
     * The SoC model when it is known, then the cpuinfo Hardware line, then Build.HARDWARE.
     */
    @JvmStatic
    fun getCpuModel(context: Context?): String = getCpuExtraName() ?: getHardware() ?: Build.HARDWARE

    @JvmStatic fun getCpuHardware(context: Context?): String = getHardware() ?: Build.HARDWARE
    @JvmStatic fun getHardwareName(context: Context?): String = getCpuHardware(context)

    /**
     * From API 31, the manufacturer and model joined by "_", either of which may be Build.UNKNOWN;
     * on earlier releases, Build.HARDWARE.
     */
    @JvmStatic
    fun getSocId(context: Context?): String =
        if (Build.VERSION.SDK_INT >= 31) "${Build.SOC_MANUFACTURER}_${Build.SOC_MODEL}" else Build.HARDWARE

    /** Implementer and part on ARM, vendor and model on x86. */
    @JvmStatic
    fun getCpuId(): String = listOfNotNull(
        cpuInfoValue("CPU implementer") ?: cpuInfoValue("vendor_id"),
        cpuInfoValue("CPU part") ?: cpuInfoValue("model")
    ).joinToString("_")

    /** Memory in use, in bytes. */
    @JvmStatic
    fun getMemoryUse(context: Context): Long {
        // totalMem minus availMem, both in bytes from ActivityManager; the context is used only to
        // reach that service.
        val info = ActivityManager.MemoryInfo()
        (context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager).getMemoryInfo(info)
        return info.totalMem - info.availMem
    }
}
