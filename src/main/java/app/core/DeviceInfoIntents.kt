/*
 * Builds the explicit intent that opens the device information activity, named by class within the
 * caller's own package, with the tile's data as extras.
 */
package app.core

import android.content.Context
import android.content.Intent

/**
 * The intent of the home's device tile (type 7): the device information screen, given what the
 * home already knows of the device (name, brand, model, CPU, resolution), whether it came from the
 * average-score entry, and whether analytics is on.
 */
object DeviceInfoIntents {
    private const val DEVICE_INFO_ACTIVITY = "com.android.module.app.ui.device.activity.ActivityDeviceInfoAuto"

    @JvmStatic
    fun newIntent(
        context: Context, fromAvgScore: Boolean, deviceName: String?, brand: String?, model: String?,
        cpuName: String?, resolution: String?, analyticsOpen: Boolean
    ): Intent? {
        // Null strings are still added, so the activity finds each key present with a null value;
        // this function never returns null.
        return Intent().setClassName(context, DEVICE_INFO_ACTIVITY)
            .putExtra("fromAvgScore", fromAvgScore)
            .putExtra("deviceName", deviceName)
            .putExtra("brand", brand)
            .putExtra("model", model)
            .putExtra("cpuName", cpuName)
            .putExtra("resolution", resolution)
            .putExtra("analyticsOpen", analyticsOpen)
    }
}
