/*
 * Answers from the values the caller passes in, with one shared instance from getInstance. The
 * vendor, version and hardware arguments do not enter any result.
 */
package core

import java.util.Locale

/**
 * Which devices the 3D plug-in may load its heavier modes on (DataContentProvider's type and
 * deferred-rendering answers): a GPU is supported unless its renderer is one of the older Adreno
 * (3xx-5xx with a second digit 0-4, 61x) or Mali (G0x-G7x, G10x-G51x) families; brand and model
 * are checked against a list of devices kept out (none by default).
 */
class DeviceChecker private constructor() {

    /** "brand model" pairs, lower case, that the plug-in's heavy modes are kept off. */
    private val excludedDevices = HashSet<String>()

    /**
     * Every check starts here; with the exclusion set left empty, this is always true.
     */
    fun isDeviceSupported(brand: String?, model: String?): Boolean =
        !excludedDevices.contains(key(brand, model))

    /**
     * A CPU is supported when its device is, and /proc/cpuinfo could be read (a key and a
     * hardware name).
     */
    fun isCpuSupported(brand: String?, model: String?, cpuInfoKey: String?, hardware: String?): Boolean =
        isDeviceSupported(brand, model) && !cpuInfoKey.isNullOrBlank()

    fun isGpuSupported(brand: String?, model: String?, vendor: String?, renderer: String?, version: String?): Boolean {
        if (!isDeviceSupported(brand, model) || renderer.isNullOrBlank()) return false
        // containsMatchIn searches the whole renderer string. "Adreno 618", "Mali-G76" and
        // "Mali-G510" are refused, while "Adreno 650" and "Mali-G710" are accepted.
        return !OLD_GPU.containsMatchIn(renderer)
    }

    /**
     * Null parts become empty before lowercasing and trimming, so brand null with model "X1" gives
     * "x1".
     */
    private fun key(brand: String?, model: String?) =
        ((brand ?: "") + " " + (model ?: "")).lowercase(Locale.ROOT).trim()

    companion object {
        private val OLD_GPU = Regex(
            "Adreno.*61[0-9]|Adreno.*[3-5][0-4][0-9]|Mali-G[0-7][0-9]\\D|Mali-G[0-7][0-9]$|Mali-G[0-5][0-1][0-9]"
        )

        @Volatile
        private var instance: DeviceChecker? = null

        @JvmStatic
        fun getInstance(): DeviceChecker =
            instance ?: synchronized(this) { instance ?: DeviceChecker().also { instance = it } }
    }
}
