/*
 * Stores four device features as strings in the app preferences under fixed keys, so another
 * component can read them back later.
 */
package app.core

import android.content.Context

/**
 * Keeps the device features the device-info screen has merged (GPS, Wi-Fi, Bluetooth, GPU maker)
 * in the preferences, where the next device report reads them back.
 */
object DeviceInfoReporter {

    const val KEY_GPS = "device_info_gps"
    const val KEY_WIFI = "device_info_wifi"
    const val KEY_BLUETOOTH = "device_info_bluetooth"
    const val KEY_GPU_MANUFACTURER = "device_info_gpu_manufacturer"

    @JvmStatic
    fun updateDeviceInfo(context: Context, gps: String, wifi: String, bluetooth: String, gpuManufacturer: String) {
        // Each value goes through its own putString call, under the key constant a reader must use
        // as well.
        val prefs = SPreferenceUtil.getInstance(context)
        prefs.putString(KEY_GPS, gps)
        prefs.putString(KEY_WIFI, wifi)
        prefs.putString(KEY_BLUETOOTH, bluetooth)
        prefs.putString(KEY_GPU_MANUFACTURER, gpuManufacturer)
    }
}
