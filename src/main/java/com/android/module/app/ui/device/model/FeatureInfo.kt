/*
 * Builds a snapshot of device hardware features as display strings. Each field starts empty and is
 * overwritten by update, which queries DeviceEnvironment, BluetoothHelper and NetworkUtils. Most
 * fields get the localized supported or not-supported text, while NFC, Bluetooth and Wi-Fi prefer
 * a more specific value when one is available.
 */
package com.android.module.app.ui.device.model

import android.content.Context
import androidx.datastore.preferences.core.*
import com.android.module.datastore.LocationPreference
import com.antutu.benchmark.auto.R
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.runBlocking
import app.core.BluetoothHelper
import app.core.DeviceEnvironment
import app.core.NetworkUtils

data class FeatureInfo(
    var gps: String? = "",
    var location: String? = "",

    var wifi: String? = "",
    var wifiProtocols: String? = "",
    var bluetooth: String? = "",
    var nfc: String? = "",

    var fingerprint: String? = "",
    var biometricsFace: String? = "",
    var biometricsIris: String? = "",
) {
    /**
     * Call before showing the fields. The DataStore read inside runBlocking holds the calling
     * thread until the first emission arrives.
     */
    fun update(context: Context) {
        gps = if (DeviceEnvironment.hasGpsFeature(context)) {
            context.getString(R.string.supported)
        } else {
            context.getString(R.string.not_supported)
        }
        fingerprint = if (DeviceEnvironment.hasFingerprintFeature(context)) {
            context.getString(R.string.supported)
        } else {
            context.getString(R.string.not_supported)
        }
        biometricsFace = if (DeviceEnvironment.hasFaceFeature(context)) {
            context.getString(R.string.supported)
        } else {
            context.getString(R.string.not_supported)
        }
        biometricsIris = if (DeviceEnvironment.hasIrisFeature(context)) {
            context.getString(R.string.supported)
        } else {
            context.getString(R.string.not_supported)
        }
        nfc = if (DeviceEnvironment.hasNfcFeature(context)) {
            // A known NFC chip vendor name is shown as is; an empty vendor falls back to the plain
            // supported text.
            var chip = DeviceEnvironment.getNfcChipVendor(context)
            if (chip.isEmpty()) chip = context.getString(R.string.supported)
            chip
        } else {
            context.getString(R.string.not_supported)
        }
        val locationPref = LocationPreference(context)
        // Stored "loc" value, or an empty string when none is saved
        location = runBlocking {
            // first() takes only the current stored snapshot rather than following later changes.
            locationPref.dataStore.data
                .map { it[stringPreferencesKey("loc")] ?: "" }
                .first()
        }
        // Shows the adapter address when one is returned. Otherwise, classic or BLE support alone
        // yields supported.
        bluetooth = BluetoothHelper.getBluetoothAddress(context)
            .ifEmpty {
                if (BluetoothHelper.hasBleFeature(context) ||
                    BluetoothHelper.hasBluetoothFeature(context)
                ) context.getString(R.string.supported)
                else context.getString(R.string.not_supported)
            }
        wifi = NetworkUtils.getWifiBandName(context)
        // The base Wi-Fi line replaces the field; each later capability appends a
        // newline-separated entry. For example, Direct plus Aware gives "WiFi(802.11)\nWi-Fi
        // Direct\nWi-Fi Aware".
        if (NetworkUtils.hasWifiFeature(context)) wifiProtocols = "WiFi(802.11)"
        if (NetworkUtils.hasWifiRtt(context)) wifiProtocols += "\nWi-Fi RTT(IEEE 802.11mc)"
        if (NetworkUtils.hasWifiDirect(context)) wifiProtocols += "\nWi-Fi Direct"
        if (NetworkUtils.hasWifiAware(context)) wifiProtocols += "\nWi-Fi Aware"
        if (NetworkUtils.hasWifiPasspoint(context)) wifiProtocols += "\nWi-Fi Passpoint"
    }
}
