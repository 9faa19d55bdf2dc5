/*
 * Gathers GPU facts for the rest of the app from two kinds of source: values the platform reports
 * once (OpenGL ES level, Vulkan and extension-pack features, and GL vendor, renderer, version and
 * extension strings handed in by callers) and live readings polled from kernel sysfs and debugfs
 * files. The one-time facts use a write-through cache: the cache* and save* methods store a value
 * both in a field of this object and in GpuPreference under one of the KEY constants, and the
 * getters return the field, reloading it from GpuPreference only while it still holds its empty,
 * zero or false value. The live readers for frequency, voltage and utilization try a fixed list of
 * driver-specific paths on their first call. They remember which path answered first in a
 * cached*Source field, so later calls read only that file. Minimum and maximum frequency are not
 * cached and walk their path lists on every call.
 */
package com.android.module.common.hardware

import android.app.ActivityManager
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.text.TextUtils
import com.android.module.datastore.GpuPreference
import java.util.Locale
import kotlin.math.roundToInt
import app.core.FileUtils

object GPUUtils {

    /**
     * Preference keys under which the cache* and save* methods persist each value and the getters
     * reload it; renaming one makes values already stored under the old key unreachable.
     */
    const val GLES_VERSION_KEY = "KEY_GlEs_Version"
    const val GPU_VENDOR_KEY = "KEY_GPU_Vendor"
    const val GPU_RENDERER_KEY = "KEY_GPU_Renderer"
    const val GPU_VERSION_KEY = "KEY_GPU_Version"

    /**
     * The extension list is stored as one space-separated string, the form hasGlEsExtension
     * splits.
     */
    const val GLES_EXTENSIONS_KEY = "KEY_GlEs_Extensions"

    /**
     * The Vulkan version is stored as the text built by cacheVulkanVersion, and the two support
     * flags as booleans.
     */
    const val VULKAN_VERSION_KEY = "KEY_VulkanVersion"
    const val VULKAN_SUPPORTED_KEY = "KEY_IsVulkanSupported"
    const val AEP_SUPPORTED_KEY = "KEY_Is_AEP_Supported"

    /**
     * In-memory copy of the extension-pack flag; isAEPSupported treats false as not yet loaded, so
     * while it stays false every call reads GpuPreference again.
     */
    @JvmField
    var aepSupported = false
    /**
     * In-memory Vulkan flag with the same reload-while-false behaviour, used by isVulkanSupported.
     */
    @JvmField
    var vulkanSupported = false
    /**
     * Packed OpenGL ES level, major number in the upper 16 bits and minor in the lower 16, as
     * isGlEsVersionSupported unpacks it; 0 or below means not loaded yet.
     */
    @JvmField
    var glEsVersion = 0

    /**
     * GL strings kept in memory; an empty value means not loaded, and the getters that find it
     * empty fall back to GpuPreference.
     */
    @JvmField
    var gpuVendor: String? = ""
    @JvmField
    var gpuRenderer: String? = ""
    @JvmField
    var gpuVersion: String? = ""
    /**
     * The whole space-separated GL extension list as last passed to saveGlEsExtensions or loaded
     * from GpuPreference.
     */
    @JvmField
    var glEsExtensions: String? = ""

    /**
     * Extension names that can be passed to hasGlEsExtension, which compares them word for word
     * against the stored list.
     */
    const val EXTENSION_PACK_ES31A = "GL_ANDROID_extension_pack_es31a"
    const val TESSELLATION_SHADER_EXTENSION = "GL_EXT_tessellation_shader"

    /**
     * Set by the first getGpuVoltage call and not reset anywhere in this object, so the source
     * picked then is kept; 3 makes every later call return 0 without reading any file.
     */
    @JvmField
    var cachedGpuVoltageSource: Int = 0 // 0=uninitialized, 1=mali, 2=gpusysfs, 3=none
    /**
     * Picked by the first getGpuFrequency call; each number names the branch of that method's when
     * expression that later calls take, so the numbers assigned while probing and the cached
     * branches must stay in step.
     */
    @JvmField
    var cachedGpuFrequencySource: Int =
        0 // 0=uninitialized, 1-14=specific path, 15=fallback
    /**
     * Picked by the first getGpuUtilization call with the same numbering scheme; 8 makes every
     * later call return 0 without reading.
     */
    @JvmField
    var cachedGpuBusySource: Int = 0 // 0=uninitialized, 1-7=specific path, 8=fallback

    /**
     * Returns the packed level from memory, loading it from GpuPreference while it is 0 or below;
     * before cacheGlEsVersion or saveGpuVersion has ever run this yields 0 and repeats the
     * preference read on each call.
     */
    @JvmStatic
    fun getGlEsVersion(context: Context): Int {
        if (glEsVersion <= 0) {
            val gpuPref = GpuPreference(context)
            glEsVersion = gpuPref.getSync(GLES_VERSION_KEY, 0)
        }
        return glEsVersion
    }

    /**
     * True only when extensionName appears as a whole word in the stored extension list; a null
     * name or an empty list gives false.
     */
    @JvmStatic
    fun hasGlEsExtension(context: Context, extensionName: String?): Boolean {
        // The list is reloaded from GpuPreference only while the in-memory copy is empty.
        if (TextUtils.isEmpty(glEsExtensions)) {
            val gpuPref = GpuPreference(context)
            glEsExtensions = gpuPref.getSync(GLES_EXTENSIONS_KEY, "")
        }

        if (glEsExtensions != null && extensionName != null) {
            // Splits on single spaces, and dropLastWhile removes the empty tokens a trailing space
            // leaves; for "GL_EXT_a GL_EXT_b " asking for "GL_EXT_b" gives true, while "GL_EXT"
            // gives false because the match is exact.
            val extensions = glEsExtensions!!.split(" ".toRegex())
                .dropLastWhile { it.isEmpty() }
                .toTypedArray()
            return extensions.any { it == extensionName }
        }
        return false
    }

    /**
     * True when the vendor string, compared in lower case, does not contain "imagination", and
     * always true when the SDK level is above 30; an empty vendor also gives true.
     */
    @JvmStatic
    fun isNotImaginationGpu(context: Context): Boolean {
        val gpu = getGPUVendor(context).lowercase(Locale.getDefault())
        return !gpu.contains("Imagination".lowercase(Locale.getDefault())) || Build.VERSION.SDK_INT > 30
    }

    /**
     * Current GPU clock, in the unit getGpuFrequencyRange prints as MHz. The first call (source 0)
     * tries the paths in a fixed order, returns the reading of the first one that gives 0 or more
     * and stores its branch number; later calls jump straight to that branch. If no path answers,
     * the minimum frequency is returned, and source 15 makes every later call return
     * getMinGpuFrequency.
     */
    @JvmStatic
    fun getGpuFrequency(): Long {
        var currentFrequency: Long = 0

        when (cachedGpuFrequencySource) {
            0 -> {
                // Probing reads with default -1 so a path that gives no value is told apart from a
                // real reading; a reading of 585000000 here becomes 585 after dividing by 1000000.
                var path = "/sys/class/kgsl/kgsl-3d0/devfreq/cur_freq"
                val freq = FileUtils.readFileAsLong(path, -1)
                if (freq > -1) {
                    currentFrequency = freq / 1000000
                    cachedGpuFrequencySource = 1
                } else {
                    path = "/sys/class/kgsl/kgsl-3d0/gpuclk"
                    val freq = FileUtils.readFileAsLong(path, -1)
                    if (freq > -1) {
                        currentFrequency = freq / 1000000
                        cachedGpuFrequencySource = 2
                    } else {
                        // The mali clock value is returned as read, with no division, as are the
                        // drm gt_cur_freq_mhz and gpusysfs readings further down; the dfrgx and
                        // devfreq-vpu readings are divided by 1000 instead of 1000000.
                        path = "/sys/class/misc/mali0/device/clock"
                        currentFrequency = FileUtils.readFileAsLong(path, -1)
                        if (currentFrequency > -1) {
                            cachedGpuFrequencySource = 3
                        } else {
                            path = "/sys/class/misc/mali0/device/devfreq/*.mali/cur_freq"
                            val freq = FileUtils.readFileAsLong(path, -1)
                            if (freq > -1) {
                                currentFrequency = freq / 1000000
                                cachedGpuFrequencySource = 4
                            } else {
                                path = "/sys/class/misc/mali0/device/devfreq/*.gpu/cur_freq"
                                val freq = FileUtils.readFileAsLong(path, -1)
                                if (freq > -1) {
                                    currentFrequency = freq / 1000000
                                    cachedGpuFrequencySource = 5
                                } else {
                                    path =
                                        "/sys/kernel/debug/clock/virt_38400000_ck/sys_clkin_ck/dpll_per_ck/dpll_per_x2_ck/dpll_per_m7x2_ck/gpu_fck/rate"
                                    val freq = FileUtils.readFileAsLong(path, -1)
                                    if (freq > -1) {
                                        currentFrequency = freq / 1000000
                                        cachedGpuFrequencySource = 6
                                    } else {
                                        path = "/sys/class/devfreq/dfrgx/cur_freq"
                                        val freq = FileUtils.readFileAsLong(path, -1)
                                        if (freq > -1) {
                                            currentFrequency = freq / 1000
                                            cachedGpuFrequencySource = 7
                                        } else {
                                            path =
                                                "/sys/devices/platform/omap/pvrsrvkm.0/sgxfreq/frequency"
                                            val freq = FileUtils.readFileAsLong(path, -1)
                                            if (freq > -1) {
                                                currentFrequency = freq / 1000000
                                                cachedGpuFrequencySource = 8
                                            } else {
                                                path = "/sys/kernel/tegra_gpu/gpu_rate"
                                                val freq = FileUtils.readFileAsLong(path, -1)
                                                if (freq > -1) {
                                                    currentFrequency = freq / 1000000
                                                    cachedGpuFrequencySource = 9
                                                } else {
                                                    path =
                                                        "/sys/class/devfreq/gr3d/cur_freq"
                                                    val freq =
                                                        FileUtils.readFileAsLong(path, -1)
                                                    if (freq > -1) {
                                                        currentFrequency = freq / 1000000
                                                        cachedGpuFrequencySource = 10
                                                    } else {
                                                        path =
                                                            "/sys/class/devfreq/gk20a.0/cur_freq"
                                                        val freq =
                                                            FileUtils.readFileAsLong(path, -1)
                                                        if (freq > -1) {
                                                            currentFrequency = freq / 1000000
                                                            cachedGpuFrequencySource = 11
                                                        } else {
                                                            path =
                                                                "/sys/class/devfreq/devfreq-vpu.0/cur_freq"
                                                            val freq =
                                                                FileUtils.readFileAsLong(
                                                                    path,
                                                                    -1
                                                                )
                                                            if (freq > -1) {
                                                                currentFrequency = freq / 1000
                                                                cachedGpuFrequencySource = 12
                                                            } else {
                                                                path =
                                                                    "/sys/class/drm/card0/gt_cur_freq_mhz"
                                                                currentFrequency =
                                                                    FileUtils.readFileAsLong(
                                                                        path,
                                                                        -1
                                                                    )
                                                                if (currentFrequency > -1) {
                                                                    cachedGpuFrequencySource = 13
                                                                } else {
                                                                    path =
                                                                        "/sys/devices/platform/gpusysfs/gpu_clock"
                                                                    currentFrequency =
                                                                        FileUtils.readFileAsLong(
                                                                            path,
                                                                            -1
                                                                        )
                                                                    if (currentFrequency > -1) {
                                                                        cachedGpuFrequencySource =
                                                                            14
                                                                    } else {
                                                                        // No path answered, so the minimum frequency is used
                                                                        // now and on every later call.
                                                                        currentFrequency =
                                                                            getMinGpuFrequency()
                                                                        cachedGpuFrequencySource =
                                                                            15
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }

            // Cached branches read with default 0, so once a source is picked, a failed read
            // returns 0 instead of moving on to the other paths.
            1 -> {
                val freq = FileUtils.readFileAsLong(
                    "/sys/class/kgsl/kgsl-3d0/devfreq/cur_freq",
                    0L
                )
                currentFrequency = freq / 1000000
            }

            2 -> {
                val freq = FileUtils.readFileAsLong("/sys/class/kgsl/kgsl-3d0/gpuclk", 0L)
                currentFrequency = freq / 1000000
            }

            3 -> currentFrequency =
                FileUtils.readFileAsLong("/sys/class/misc/mali0/device/clock", 0L)

            4 -> {
                val freq = FileUtils.readFileAsLong(
                    "/sys/class/misc/mali0/device/devfreq/*.mali/cur_freq",
                    0L
                )
                currentFrequency = freq / 1000000
            }

            5 -> {
                val freq = FileUtils.readFileAsLong(
                    "/sys/class/misc/mali0/device/devfreq/*.gpu/cur_freq",
                    0L
                )
                currentFrequency = freq / 1000000
            }

            6 -> {
                val freq = FileUtils.readFileAsLong(
                    "/sys/kernel/debug/clock/virt_38400000_ck/sys_clkin_ck/dpll_per_ck/dpll_per_x2_ck/dpll_per_m7x2_ck/gpu_fck/rate",
                    0L
                )
                currentFrequency = freq / 1000000
            }

            7 -> {
                val freq = FileUtils.readFileAsLong("/sys/class/devfreq/dfrgx/cur_freq", 0L)
                currentFrequency = freq / 1000
            }

            8 -> {
                val freq = FileUtils.readFileAsLong(
                    "/sys/devices/platform/omap/pvrsrvkm.0/sgxfreq/frequency",
                    0L
                )
                currentFrequency = freq / 1000000
            }

            9 -> {
                val freq = FileUtils.readFileAsLong("/sys/kernel/tegra_gpu/gpu_rate", 0L)
                currentFrequency = freq / 1000000
            }

            10 -> {
                val freq = FileUtils.readFileAsLong("/sys/class/devfreq/gr3d/cur_freq", 0L)
                currentFrequency = freq / 1000000
            }

            11 -> {
                val freq = FileUtils.readFileAsLong("/sys/class/devfreq/gk20a.0/cur_freq", 0L)
                currentFrequency = freq / 1000000
            }

            12 -> {
                val freq = FileUtils.readFileAsLong(
                    "/sys/class/devfreq/devfreq-vpu.0/cur_freq",
                    0L
                )
                currentFrequency = freq / 1000
            }

            13 -> currentFrequency =
                FileUtils.readFileAsLong("/sys/class/drm/card0/gt_cur_freq_mhz", 0L)

            14 -> currentFrequency =
                FileUtils.readFileAsLong("/sys/devices/platform/gpusysfs/gpu_clock", 0L)

            else -> currentFrequency = getMinGpuFrequency()
        }

        return currentFrequency
    }

    /**
     * Returns "" for a null context. When the in-memory renderer is empty, the value read from
     * GpuPreference is returned but not stored back in gpuRenderer, so the preference is read
     * again on each call until saveGpuRenderer or needUpdate fills the field.
     */
    @JvmStatic
    fun getGPURenderer(context: Context?): String {
        var result = ""
        if (context != null) {
            val gpuRenderer1 = if (gpuRenderer == null || gpuRenderer!!.isEmpty()) {
                val gpuPref = GpuPreference(context)
                gpuPref.getSync(GPU_RENDERER_KEY, "")
            } else {
                gpuRenderer
            }
            result = gpuRenderer1 ?: ""
        }
        return result
    }


    /**
     * Uses isNullOrBlank, so a whitespace-only vendor also triggers a reload; the loaded value is
     * kept in gpuVendor for later calls.
     */
    @JvmStatic
    fun getGPUVendor(context: Context): String {
        if (gpuVendor.isNullOrBlank()) {
            val gpuPref = GpuPreference(context)
            gpuVendor = gpuPref.getSync(GPU_VENDOR_KEY, "")
        }
        return gpuVendor ?: ""
    }

    /**
     * Loads the version string from GpuPreference while the field is empty and keeps it; returns
     * "" when nothing has been saved.
     */
    @JvmStatic
    fun getGPUVersion(context: Context): String {
        if (gpuVersion.isNullOrEmpty()) {
            val gpuPref = GpuPreference(context)
            gpuVersion = gpuPref.getSync(GPU_VERSION_KEY, "")
        }
        return gpuVersion ?: ""
    }

    /**
     * Read fresh through FileUtils on each call; no field or preference caches it.
     */
    @JvmStatic
    fun getDspInfo(): String? =
        FileUtils.readFileAsText("/proc/dspinfo", false)

    /**
     * Largest whitespace-separated integer in the file, or default when nothing beats it: for "100
     * 585 300" with default -1 it returns 585. A token that does not parse counts as default and
     * so never raises the result, and an exception while reading leaves tokens null and returns
     * default.
     */
    @JvmStatic
    fun readMaxValueFromFile(filename: String, default: Long): Long {
        var maxValue = default
        var tokens: List<String>? = null
        try {
            val inputData = FileUtils.readFileAsText(filename, false)
            tokens = inputData.trim().split("\\s+".toRegex())
        } catch (e: Exception) {
        }
        if (tokens != null) {
            for (token in tokens) {
                var currentValue = default
                try {
                    currentValue = token.toLong()
                } catch (e: NumberFormatException) {
                }
                if (maxValue < currentValue) maxValue = currentValue
            }
        }
        return maxValue
    }

    /**
     * Maximum GPU clock, found by walking a fixed chain of driver files on every call, with no
     * caching. The three kgsl sources come first, and a positive value from them is divided by
     * 1000000; otherwise the other drivers' files are tried in order. Returns 0 when nothing is
     * found.
     */
    @JvmStatic
    fun getMaxGpuFrequency(): Long {
        var frequency: Long
        var path = "/sys/class/kgsl/kgsl-3d0/devfreq/max_freq"
        val freq = FileUtils.readFileAsLong(path, -1)
        // This checks for a negative value rather than 0 or below, so a kgsl file that reads 0
        // ends the kgsl chain; the frequency > 0 check further down then still moves on to the
        // other drivers.
        if (freq < 0) {
            path = "/sys/class/kgsl/kgsl-3d0/max_gpuclk"
            val freq = FileUtils.readFileAsLong(path, -1)
            if (freq < 0) {
                // A frequency list is reduced to its largest entry by readMaxValueFromFile.
                path = "/sys/class/kgsl/kgsl-3d0/gpu_available_frequencies"
                val freq = readMaxValueFromFile(path, -1)
                frequency = freq
            } else {
                frequency = freq.toLong()
            }
        } else {
            frequency = freq.toLong()
        }
        if (frequency > 0) {
            frequency /= 1000000
        } else {
            // The mali dvfs_table maximum is used as read, without scaling; the devfreq paths
            // after it divide by 1000000 and the dfrgx and devfreq-vpu ones by 1000, each accepted
            // only when positive.
            path = "/sys/class/misc/mali0/device/dvfs_table"
            val freq = readMaxValueFromFile(path, -1)
            if (freq > 0) {
                frequency = freq
            } else {
                path = "/sys/class/misc/mali0/device/devfreq/13000000.mali/available_frequencies"
                val freq = readMaxValueFromFile(path, -1)
                if (freq > 0) {
                    frequency = freq / 1000000
                } else {
                    path = "/sys/class/misc/mali0/device/devfreq/13000000.mali/max_freq"
                    val freq = FileUtils.readFileAsLong(path, -1)
                    if (freq > 0) {
                        frequency = freq / 1000000
                    } else {
                        path = "/sys/class/misc/mali0/device/devfreq/ff9a0000.gpu/available_frequencies"
                        val freq = readMaxValueFromFile(path, -1)
                        if (freq > 0) {
                            frequency = freq / 1000000
                        } else {
                            path = "/sys/class/misc/mali0/device/devfreq/ff9a0000.gpu/max_freq"
                            val freq = FileUtils.readFileAsLong(path, -1)
                            if (freq > 0) {
                                frequency = freq / 1000000
                            } else {
                                path = "/sys/class/devfreq/dfrgx/max_freq"
                                val freq = FileUtils.readFileAsLong(path, -1)
                                if (freq > 0) {
                                    frequency = freq / 1000
                                } else {
                                    path = "/sys/devices/platform/omap/pvrsrvkm.0/sgxfreq/frequency_list"
                                    val freq = readMaxValueFromFile(path, -1)
                                    if (freq > 0) {
                                        frequency = freq / 1000000
                                    } else {
                                        path = "/sys/kernel/tegra_gpu/gpu_available_rates"
                                        val freq = readMaxValueFromFile(path, -1)
                                        if (freq > 0) {
                                            frequency = freq / 1000000
                                        } else {
                                            path = "/sys/class/devfreq/gr3d/max_freq"
                                            val freq = FileUtils.readFileAsLong(path, -1)
                                            if (freq > 0) {
                                                frequency = freq / 1000000
                                            } else {
                                                path = "/sys/class/devfreq/gk20a.0/max_freq"
                                                val freq = FileUtils.readFileAsLong(path, -1)
                                                if (freq > 0) {
                                                    frequency = freq / 1000000
                                                } else {
                                                    path = "/sys/class/devfreq/devfreq-vpu.0/max_freq"
                                                    val freq = FileUtils.readFileAsLong(path, -1)
                                                    if (freq > 0) {
                                                        frequency = freq / 1000
                                                    } else {
                                                        // The drm value is used as read and accepted at 0 or
                                                        // more, unlike the earlier entries, which need a
                                                        // positive value; gpusysfs is the last source, and a
                                                        // negative result there becomes 0.
                                                        path = "/sys/class/drm/card0/gt_max_freq_mhz"
                                                        val freq = FileUtils.readFileAsLong(path, -1)
                                                        frequency = if (freq >= 0) {
                                                            freq
                                                        } else {
                                                            path = "/sys/devices/platform/gpusysfs/gpu_max_clock"
                                                            val maxClock = readMaxValueFromFile(path, -1)
                                                            if (maxClock >= 0) maxClock else 0
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        return frequency
    }

    /**
     * Smallest whitespace-separated integer, treating a minValue still equal to default as no
     * value yet: for "585 257 300" with default -1 the first token replaces -1 and the result is
     * 257. An exception while reading returns default, and a token that does not parse counts as
     * default.
     */
    @JvmStatic
    fun readMinValueFromFile(filename: String, default: Long): Long {
        var minValue = default
        var tokens: List<String>? = null
        try {
            val inputData = FileUtils.readFileAsText(filename, false)
            tokens = inputData.trim().split("\\s+".toRegex())
        } catch (e: Exception) {
        }
        if (tokens != null) {
            for (token in tokens) {
                var currentValue = default
                try {
                    currentValue = token.toLong()
                } catch (e: NumberFormatException) {
                }
                if (minValue == default || minValue > currentValue) minValue = currentValue
            }
        }
        return minValue
    }

    /**
     * Mirrors getMaxGpuFrequency with each driver's min file or the smallest entry of its
     * frequency list, with the same scaling, recomputed on every call; getGpuFrequency also
     * returns this when no current-clock file answers.
     */
    @JvmStatic
    fun getMinGpuFrequency(): Long {
        var frequency: Long
        var path = "/sys/class/kgsl/kgsl-3d0/devfreq/min_freq"
        val freq = FileUtils.readFileAsLong(path, -1)
        if (freq < 0) {
            path = "/sys/class/kgsl/kgsl-3d0/min_gpuclk"
            val freq = FileUtils.readFileAsLong(path, -1)
            if (freq < 0) {
                path = "/sys/class/kgsl/kgsl-3d0/gpu_available_frequencies"
                val freq = readMinValueFromFile(path, -1)
                frequency = freq
            } else {
                frequency = freq.toLong()
            }
        } else {
            frequency = freq.toLong()
        }
        if (frequency > 0) {
            frequency /= 1000000
        } else {
            path = "/sys/class/misc/mali0/device/dvfs_table"
            val freq = readMinValueFromFile(path, -1)
            if (freq > 0) {
                frequency = freq
            } else {
                path =
                    "/sys/class/misc/mali0/device/devfreq/13000000.mali/available_frequencies"
                val freq = readMinValueFromFile(path, -1)
                if (freq > 0) {
                    frequency = freq / 1000000
                } else {
                    path = "/sys/class/misc/mali0/device/devfreq/13000000.mali/min_freq"
                    val freq = FileUtils.readFileAsLong(path, -1)
                    if (freq > 0) {
                        frequency = freq / 1000000
                    } else {
                        path = "/sys/class/misc/mali0/device/devfreq/ff9a0000.gpu/available_frequencies"
                        val freq = readMinValueFromFile(path, -1)
                        if (freq > 0) {
                            frequency = freq / 1000000
                        } else {
                            path = "/sys/class/misc/mali0/device/devfreq/ff9a0000.gpu/min_freq"
                            val freq = FileUtils.readFileAsLong(path, -1)
                            if (freq > 0) {
                                frequency = freq / 1000000
                            } else {
                                path = "/sys/class/devfreq/dfrgx/min_freq"
                                val freq = FileUtils.readFileAsLong(path, -1)
                                if (freq > 0) {
                                    frequency = freq / 1000
                                } else {
                                    path = "/sys/devices/platform/omap/pvrsrvkm.0/sgxfreq/frequency_list"
                                    val freq = readMinValueFromFile(path, -1)
                                    if (freq > 0) {
                                        frequency = freq / 1000000
                                    } else {
                                        path = "/sys/kernel/tegra_gpu/gpu_available_rates"
                                        val freq = readMinValueFromFile(path, -1)
                                        if (freq > 0) {
                                            frequency = freq / 1000000
                                        } else {
                                            path = "/sys/class/devfreq/gr3d/min_freq"
                                            val freq = FileUtils.readFileAsLong(path, -1)
                                            if (freq > 0) {
                                                frequency = freq / 1000000
                                            } else {
                                                path = "/sys/class/devfreq/gk20a.0/min_freq"
                                                val freq = FileUtils.readFileAsLong(path, -1)
                                                if (freq > 0) {
                                                    frequency = freq / 1000000
                                                } else {
                                                    path = "/sys/class/devfreq/devfreq-vpu.0/min_freq"
                                                    val freq = FileUtils.readFileAsLong(path, -1)
                                                    if (freq > 0) {
                                                        frequency = freq / 1000
                                                    } else {
                                                        path = "/sys/class/drm/card0/gt_min_freq_mhz"
                                                        val freq = FileUtils.readFileAsLong(path, -1)
                                                        frequency = if (freq >= 0) {
                                                            freq
                                                        } else {
                                                            path = "/sys/devices/platform/gpusysfs/gpu_min_clock"
                                                            val minClock = readMinValueFromFile(path, -1)
                                                            if (minClock >= 0) minClock else 0
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        return frequency
    }


    /**
     * Name of the GPU frequency governor, or null. The two kgsl files are read first. Only when
     * both are empty does the method parse the mali dvfs_governor file and then try the other
     * drivers' governor files in order. A gpusysfs result of "-1" is turned into null.
     */
    @JvmStatic
    fun getGpuGovernor(): String? {
        var governor: String? =
            FileUtils.readFileAtFirstLine("/sys/class/kgsl/kgsl-3d0/devfreq/governor")
        if (governor.isNullOrEmpty()) {
            governor =
                FileUtils.readFileAtFirstLine("/sys/class/kgsl/kgsl-3d0/pwrscale/trustzone/governor")
        }
        if (governor.isNullOrEmpty()) {
            // Lines before "[List]" are skipped; after it, each line starting with "[" is a
            // candidate, except "[Current Governor] N", whose number after the 19-character prefix
            // selects the entry. For "[List]", "[0]interactive", "[1]static", "[Current Governor]
            // 1" the result is "static".
            val lines: List<String> =
                FileUtils.readFileAsStringList("/sys/class/misc/mali0/device/dvfs_governor")
            val governors = ArrayList<String>()
            var listPart = false
            var currentGoverwnor = -1
            for (line in lines) {
                val currentLine = line.trim { it <= ' ' }
                if (listPart) {
                    if (currentLine.startsWith("[")) {
                        if (currentLine.startsWith("[Current Governor] ")) {
                            currentGoverwnor = currentLine.substring(19).toIntOrNull() ?: -1
                        } else {
                            governors.add(currentLine)
                        }
                    }
                } else if (currentLine.startsWith("[List]")) {
                    listPart = true
                }
            }
            // Matching runs only when the list header was seen, a current index parsed and at
            // least one candidate was collected; otherwise the fallbacks below are tried.
            if (listPart && currentGoverwnor != -1 && governors.size > 0) {
                val currentGovernorStr = "[$currentGoverwnor]"
                for (governorCandidate in governors) {
                    // Entries must be longer than 4 characters, so "[1]x" is skipped even when
                    // index 1 is current.
                    if (governorCandidate.length > 4 && governorCandidate.startsWith(
                            currentGovernorStr
                        )
                    ) {
                        governor = governorCandidate.substring(currentGovernorStr.length)
                        break
                    }
                }
            }
            // Each later file is read only while nothing has been found, so the first non-empty
            // answer wins.
            if (governor.isNullOrEmpty()) {
                governor = FileUtils.readFileAtFirstLine("/sys/class/devfreq/dfrgx/governor")
            }
            if (governor.isNullOrEmpty()) {
                governor =
                    FileUtils.readFileAtFirstLine("/sys/devices/platform/omap/pvrsrvkm.0/sgxfreq/governor")
            }
            if (governor.isNullOrEmpty()) {
                governor = FileUtils.readFileAtFirstLine("/sys/class/devfreq/gr3d/governor")
            }
            if (governor.isNullOrEmpty()) {
                governor = FileUtils.readFileAtFirstLine("/sys/class/devfreq/gk20a.0/governor")
            }
            if (governor.isNullOrEmpty()) {
                governor = FileUtils.readFileAtFirstLine("/sys/class/devfreq/devfreq-vpu.0/governor")
            }
            if (governor.isNullOrEmpty()) {
                governor =
                    FileUtils.readFileAtFirstLine("/sys/devices/platform/gpusysfs/gpu_governor")
                if (governor.isNullOrEmpty() || governor == "-1") {
                    governor = null
                }
            }
        }
        return governor
    }

    /**
     * True when the device level is at least major.minor, loading the packed level from
     * GpuPreference first if it is not in memory; with nothing cached the level is 0 and every
     * request above 0.0 gives false.
     */
    @JvmStatic
    fun isGlEsVersionSupported(context: Context, major: Int, minor: Int): Boolean {
        if (glEsVersion <= 0) {
            val gpuPref = GpuPreference(context)
            glEsVersion = gpuPref.getSync(GLES_VERSION_KEY, 0)
        }
        // -0x10000 is the mask 0xFFFF0000, so the shift leaves the major number: 196609 splits
        // into major 3 and minor 1.
        val currentMajor = (glEsVersion and -0x10000).shr(16)
        val currentMinor = glEsVersion and 0x0000FFFF
        // With 3.1 stored, a request for (3,2) gives false, while (3,0) and (2,5) give true, since
        // any lower major passes whatever minor is asked.
        return !(currentMajor <= major && (currentMajor != major || currentMinor < minor))
    }

    /**
     * Formats both ends, e.g. a minimum of 257 and a maximum of 585 give "257MHz~585MHz"; each
     * call walks both file chains again.
     */
    @JvmStatic
    fun getGpuFrequencyRange(): String =
        String.format("%sMHz~%sMHz", getMinGpuFrequency(), getMaxGpuFrequency())

    /**
     * Voltage reading divided by 1000, so 800000 becomes 800. The first call reads the mali vol
     * file and then gpusysfs, keeping whichever gives 0 or more as the source. When neither
     * answers, the first call returns 0, and source 3 keeps every later call at 0 without reading.
     */
    @JvmStatic
    fun getGpuVoltage(): Int {
        var currentVoltage = 0

        if (cachedGpuVoltageSource == 0) {
            val maliVoltage = FileUtils.readFileAsInt("/sys/class/misc/mali0/device/vol", -1)
            if (maliVoltage > -1) {
                currentVoltage = maliVoltage / 1000
                cachedGpuVoltageSource = 1
            } else {
                val gpuSysfsVoltage =
                    FileUtils.readFileAsInt("/sys/devices/platform/gpusysfs/gpu_voltage", -1)
                if (gpuSysfsVoltage > -1) {
                    currentVoltage = gpuSysfsVoltage / 1000
                    cachedGpuVoltageSource = 2
                } else {
                    cachedGpuVoltageSource = 3
                }
            }
        } else if (cachedGpuVoltageSource == 1) {
            // After a source is picked, reads use default 0, so a failed read returns 0.
            val maliVoltage = FileUtils.readFileAsInt("/sys/class/misc/mali0/device/vol", 0)
            currentVoltage = maliVoltage / 1000
        } else if (cachedGpuVoltageSource == 2) {
            val gpuSysfsVoltage =
                FileUtils.readFileAsInt("/sys/devices/platform/gpusysfs/gpu_voltage", 0)
            currentVoltage = gpuSysfsVoltage / 1000
        }

        return currentVoltage
    }

    /**
     * Reads the preference on every call, with no in-memory copy; gives "" for a null context and
     * for a device where cacheVulkanVersion has not run.
     */
    @JvmStatic
    fun getVulkanVersion(context: Context?): String {
        var result = ""
        if (context != null) {
            val gpuPref = GpuPreference(context)
            result = gpuPref.getSync(VULKAN_VERSION_KEY, "")
        }
        return result ?: ""
    }

    /**
     * Returns the in-memory flag, reloading it from GpuPreference while it is false; before
     * cacheAepSupport has stored true this returns false.
     */
    @JvmStatic
    fun isAEPSupported(context: Context): Boolean {
        if (!aepSupported) {
            val gpuPref = GpuPreference(context)
            aepSupported = gpuPref.getSync(AEP_SUPPORTED_KEY, false)
        }
        return aepSupported
    }

    /**
     * True only when vendor and renderer are both still empty after trying GpuPreference, so
     * having either one stored counts as up to date. It also fills both in-memory fields as a side
     * effect.
     */
    @JvmStatic
    fun needUpdate(context: Context): Boolean {
        if (gpuVendor.isNullOrEmpty()) {
            val gpuPref = GpuPreference(context)
            gpuVendor = gpuPref.getSync(GPU_VENDOR_KEY, "")
        }

        if (gpuRenderer.isNullOrEmpty()) {
            val gpuPref = GpuPreference(context)
            gpuRenderer = gpuPref.getSync(GPU_RENDERER_KEY, "")
        }


        return gpuVendor.isNullOrEmpty() && gpuRenderer.isNullOrEmpty()
    }

    /**
     * Same reload-while-false pattern as isAEPSupported, fed by cacheVulkanSupport.
     */
    @JvmStatic
    fun isVulkanSupported(context: Context): Boolean {
        if (!vulkanSupported) {
            val gpuPref = GpuPreference(context)
            vulkanSupported = gpuPref.getSync(VULKAN_SUPPORTED_KEY, false)
        }
        return vulkanSupported
    }

    /**
     * Asks PackageManager for the OpenGL ES extension pack feature and writes the answer to both
     * the field and GpuPreference; a null context leaves both unchanged.
     */
    @JvmStatic
    fun cacheAepSupport(context: Context?) {
        if (context == null) return
        val pm = context.packageManager ?: return
        aepSupported = pm.hasSystemFeature(PackageManager.FEATURE_OPENGLES_EXTENSION_PACK)
        GpuPreference(context).putSync(AEP_SUPPORTED_KEY, aepSupported)
    }

    /**
     * Replaces the vendor in memory and persists it; the string comes from the caller, since
     * nothing in this object queries GL.
     */
    @JvmStatic
    fun saveGpuVendor(context: Context, vendor: String) {
        this.gpuVendor = vendor
        GpuPreference(context).putSync(GPU_VENDOR_KEY, this.gpuVendor ?: "")
    }

    /**
     * Same write-through as saveGpuVendor for the renderer; this is what lets getGPURenderer stop
     * reading GpuPreference on each call.
     */
    @JvmStatic
    fun saveGpuRenderer(context: Context, renderer: String) {
        this.gpuRenderer = renderer
        GpuPreference(context).putSync(GPU_RENDERER_KEY, this.gpuRenderer ?: "")
    }

    /**
     * Stores the GL version string and, when it names OpenGL ES 3.0 to 3.3, raises glEsVersion to
     * at least that packed level: "OpenGL ES 3.2 build 5" becomes "opengles3.2build5" and lifts a
     * stored 196608 to 196610. kotlin.math.max keeps a higher level already stored from being
     * lowered.
     */
    @JvmStatic
    fun saveGpuVersion(context: Context, version: String) {
        this.gpuVersion = version
        val gpu = version.replace("\\s".toRegex(), "").lowercase(Locale.getDefault())
        // A blank version returns here after updating only the field, so nothing is persisted for
        // it.
        if (gpu.isEmpty()) {
            return
        }
        if (gpu.startsWith("opengles3.0")) {
            glEsVersion = kotlin.math.max(196608, glEsVersion)
        } else if (gpu.startsWith("opengles3.1")) {
            glEsVersion = kotlin.math.max(196609, glEsVersion)
        } else if (gpu.startsWith("opengles3.2")) {
            glEsVersion = kotlin.math.max(196610, glEsVersion)
        } else if (gpu.startsWith("opengles3.3")) {
            glEsVersion = kotlin.math.max(196611, glEsVersion)
        }
        // Both keys are written even when the string matched none of the 3.x prefixes, which
        // re-saves the unchanged level.
        GpuPreference(context).putSync(GPU_VERSION_KEY, this.gpuVersion ?: "")
        GpuPreference(context).putSync(GLES_VERSION_KEY, glEsVersion)
    }

    /**
     * Overwrites the whole extension list in memory and in GpuPreference; hasGlEsExtension reads
     * it back.
     */
    @JvmStatic
    fun saveGlEsExtensions(context: Context, extensions: String) {
        this.glEsExtensions = extensions
        GpuPreference(context).putSync(GLES_EXTENSIONS_KEY, this.glEsExtensions ?: "")
    }

    /**
     * GPU load from 0 to 100. The first call tries seven sources in order and records the first
     * one in range in cachedGpuBusySource. Later calls read only that source and return 0 for any
     * out-of-range reading. If none answers, source 8 makes every later call return 0.
     */
    @JvmStatic
    fun getGpuUtilization(): Int {
        val utilization = when (cachedGpuBusySource) {
            0 -> {
                var usage: Int
                val path = "/sys/class/kgsl/kgsl-3d0/gpubusy"
                val input = FileUtils.readFileAtFirstLine(path)
                // Because parseBusyPercent gives -1 for a busy count of 0, an idle kgsl GPU on the
                // first call makes the probe move on to the later paths.
                usage = parseBusyPercent(input)
                if (usage > -1) {
                    cachedGpuBusySource = 1
                    usage
                } else {
                    val path2 = "/sys/class/misc/mali0/device/utilization"
                    usage = FileUtils.readFileAsInt(path2, -1)
                    if (usage in 0..100) {
                        cachedGpuBusySource = 2
                        usage
                    } else {
                        val path3 = "/d/ged/hal/gpu_utilization"
                        usage = FileUtils.readFileAsInt(path3, -1)
                        if (usage in 0..100) {
                            cachedGpuBusySource = 3
                            usage
                        } else {
                            // This reading is subtracted from 100: a value of 30 returns 70.
                            val path4 = "/sys/module/ged/parameters/gpu_idle"
                            usage = FileUtils.readFileAsInt(path4, -1)
                            if (usage in 0..100) {
                                cachedGpuBusySource = 4
                                100 - usage
                            } else {
                                // The next two files are accepted from 0 to 1000 and divided by 10
                                // with integer division before rounding, so 735 returns 73.
                                val path5 =
                                    "/sys/devices/platform/host1x/gk20a.0/load"
                                usage = FileUtils.readFileAsInt(path5, -1)
                                if (usage in 0..1000) {
                                    cachedGpuBusySource = 5
                                    (usage / 10).toFloat().roundToInt()
                                } else {
                                    val path6 =
                                        "/sys/devices/platform/host1x/gm20b.0/load"
                                    usage = FileUtils.readFileAsInt(path6, -1)
                                    if (usage in 0..1000) {
                                        cachedGpuBusySource = 6
                                        (usage / 10).toFloat().roundToInt()
                                    } else {
                                        val path7 = "/sys/devices/platform/gpusysfs/gpu_busy"
                                        usage = FileUtils.readFileAsInt(path7, -1)
                                        if (usage in 0..100) {
                                            cachedGpuBusySource = 7
                                            usage
                                        } else {
                                            cachedGpuBusySource = 8
                                            0
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }

            // Each cached branch maps a missing or out-of-range reading to 0 instead of
            // re-probing.
            1 -> {
                val path = "/sys/class/kgsl/kgsl-3d0/gpubusy"
                val input = FileUtils.readFileAtFirstLine(path)
                val usage = parseBusyPercent(input)
                usage.takeIf { it in 0..100 } ?: 0
            }

            2 -> {
                val path = "/sys/class/misc/mali0/device/utilization"
                val usage = FileUtils.readFileAsInt(path, -1)
                usage.takeIf { it in 0..100 } ?: 0
            }

            3 -> {
                val path = "/d/ged/hal/gpu_utilization"
                val usage = FileUtils.readFileAsInt(path, -1)
                usage.takeIf { it in 0..100 } ?: 0
            }

            4 -> {
                val path = "/sys/module/ged/parameters/gpu_idle"
                val usage = FileUtils.readFileAsInt(path, -1)
                // The same subtraction from 100 as in the probe, applied only to values in range.
                usage.takeIf { it in 0..100 }?.let { 100 - it } ?: 0
            }

            5 -> {
                val path = "/sys/devices/platform/host1x/gk20a.0/load"
                val usage = FileUtils.readFileAsInt(path, -1)
                if (usage in 0..1000) {
                    (usage / 10).toFloat().roundToInt()
                } else {
                    0
                }
            }

            6 -> {
                val path = "/sys/devices/platform/host1x/gm20b.0/load"
                val usage = FileUtils.readFileAsInt(path, -1)
                if (usage in 0..1000) {
                    (usage / 10).toFloat().roundToInt()
                } else {
                    0
                }
            }

            7 -> {
                val path = "/sys/devices/platform/gpusysfs/gpu_busy"
                val usage = FileUtils.readFileAsInt(path, -1)
                usage.takeIf { it in 0..100 } ?: 0
            }

            else -> 0
        }


        return utilization
    }

    // Turns a "busy total" counter pair into a percentage, or -1 if it cannot be computed
    fun parseBusyPercent(busyRaw: String?): Int =
        kotlin.runCatching { busyRaw?.split("\\s+".toRegex())?.dropLastWhile { it.isEmpty() } }
            .getOrNull()
            .let { busyTokens ->
                if (busyTokens != null && busyTokens.size > 1) {
                    // A token that does not parse becomes 0, which the check below turns into -1.
                    val busyAsLong = runCatching { busyTokens[0].toLong() }.getOrDefault(0L)
                    val totalAsLong = runCatching { busyTokens[1].toLong() }.getOrDefault(0L)

                    // A zero busy count or zero total returns -1 rather than 0, which also keeps
                    // the division from running on a zero total; "2500 10000" gives 25, and a
                    // ratio above 100 percent also gives -1.
                    if (busyAsLong != 0L && totalAsLong != 0L) {
                        val result = ((busyAsLong * 100.0f / totalAsLong).roundToInt())

                        return@let result.takeIf { it in 0..100 } ?: -1
                    } else {
                        return@let -1
                    }
                } else {
                    return@let -1
                }
            }

    /**
     * Takes reqGlEsVersion from the device configuration and persists it, replacing the field
     * unconditionally, so calling this after saveGpuVersion overwrites any level that method
     * raised.
     */
    @JvmStatic
    fun cacheGlEsVersion(context: Context) {
        val am = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        glEsVersion = am.deviceConfigurationInfo.reqGlEsVersion
        GpuPreference(context).putSync(GLES_VERSION_KEY, glEsVersion)
    }

    /**
     * Stores whether PackageManager reports the Vulkan hardware feature at any version; a null
     * context leaves both copies unchanged.
     */
    @JvmStatic
    fun cacheVulkanSupport(context: Context?) {
        if (context == null) return
        val pm = context.packageManager ?: return
        vulkanSupported = pm.hasSystemFeature(PackageManager.FEATURE_VULKAN_HARDWARE_VERSION)
        GpuPreference(context).putSync(VULKAN_SUPPORTED_KEY, vulkanSupported)
    }

    /**
     * Builds text of the form major.minor.patch (dEQP:year-week-test) and persists it under
     * VULKAN_VERSION_KEY. hasSystemFeature(name, version) answers true when the declared version
     * is at least the one asked, so each loop counts down and stops at the first true value,
     * fixing one part at a time from the highest.
     */
    @JvmStatic
    fun cacheVulkanVersion(context: Context?) {
        if (context == null) return
        val pm = context.packageManager
        var vkFallbackVersion = ""

        if (pm != null) {
            // Vulkan versions are packed as (major << 22) + (minor << 12) + patch;
            // each part is probed from the highest value downwards
            var major = 0
            // A device declaring 1.3.0 answers false for every candidate above 1 and true at 1; if
            // the feature is not declared at all, every part stays 0.
            for (candidate in 243 downTo 0) {
                if (pm.hasSystemFeature(
                        PackageManager.FEATURE_VULKAN_HARDWARE_VERSION,
                        (candidate shl 22)
                    )
                ) {
                    major = candidate
                    break
                }
            }

            var vk = 0
            // With major fixed, a declared 1.3.0 stops this loop at 3, and the patch loop below
            // then stops at 0, giving "1.3.0".
            for (minor in 1023 downTo 0) {
                if (pm.hasSystemFeature(
                        PackageManager.FEATURE_VULKAN_HARDWARE_VERSION,
                        (major shl 22) + (minor shl 12)
                    )
                ) {
                    vk = minor
                    break
                }
            }

            var vt = 0
            for (patch in 4095 downTo 0) {
                if (pm.hasSystemFeature(
                        PackageManager.FEATURE_VULKAN_HARDWARE_VERSION,
                        (major shl 22) + (vk shl 12) + patch
                    )
                ) {
                    vt = patch
                    break
                }
            }

            // dEQP levels are packed as (year << 16) + (week << 8) + test number
            var deqpYear = 0
            // The dEQP level is found the same way, with year, then week, then test number, each
            // probed with the higher parts already fixed.
            for (year in 4095 downTo 0) {
                if (pm.hasSystemFeature(
                        PackageManager.FEATURE_VULKAN_DEQP_LEVEL,
                        (year shl 16)
                    )
                ) {
                    deqpYear = year
                    break
                }
            }

            var deqpWeek = 0
            for (week in 255 downTo 0) {
                if (pm.hasSystemFeature(
                        PackageManager.FEATURE_VULKAN_DEQP_LEVEL,
                        (deqpYear shl 16) + (week shl 8)
                    )
                ) {
                    deqpWeek = week
                    break
                }
            }

            var testNumber = 0
            for (patch in 255 downTo 0) {
                if (pm.hasSystemFeature(
                        PackageManager.FEATURE_VULKAN_DEQP_LEVEL,
                        (deqpYear shl 16) + (deqpWeek shl 8) + patch
                    )
                ) {
                    testNumber = patch
                    break
                }
            }

            // Week and test number are padded to two digits, so week 5 and test 1 print as
            // "-05-01"; major, minor, patch and year are printed as they are.
            vkFallbackVersion = "$major.$vk.$vt (dEQP:$deqpYear-" +
                    (if (deqpWeek > 9) "$deqpWeek" else "0$deqpWeek") +
                    "-" + (if (testNumber > 9) "$testNumber" else "0$testNumber") + ")"
        }
        // Written even when the package manager is null, in which case the stored value becomes an
        // empty string.
        GpuPreference(context).putSync(VULKAN_VERSION_KEY, vkFallbackVersion)
    }
}
