/*
 * Carries a network type name and a baseband string, and parcels both as strings, netTypeName
 * first. refresh rereads the type name on every call. It fills in the baseband from a local
 * hardware lookup only while it is still missing.
 */
package com.android.module.app.ui.device.model

import android.content.Context
import android.os.Parcel
import android.os.Parcelable
import app.core.NetworkUtils
import com.android.module.common.hardware.HardwareLocal
import com.android.module.utils.jni

class NetworkInfo @JvmOverloads constructor(
    internal var netTypeName: String? = "",
    var baseband: String? = "",
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<NetworkInfo> = object : Parcelable.Creator<NetworkInfo> {
            override fun createFromParcel(source: Parcel): NetworkInfo = NetworkInfo(source)
            override fun newArray(size: Int): Array<NetworkInfo?> = arrayOfNulls(size)
        }
    }

    /**
     * Reads netTypeName then baseband, the same order writeToParcel writes them, and passes both
     * to the primary constructor.
     */
    constructor(source: Parcel) : this(
        source.readString(),
        source.readString()
    )

    override fun describeContents() = 0

    fun refresh(context: Context) {
        netTypeName = NetworkUtils.getNetworkTypeName(context)
        // Look up the baseband from the local hardware data only when it is not known yet
        if (baseband.isNullOrBlank()) {
            val flags = jni.fetchString(HardwareLocal.readHardwareData(context), "")
            val hardware = HardwareLocal.findMatchingHardware(context, flags)
            // With no match, baseband stays blank, so the next refresh call repeats the lookup.
            if (hardware != null) {
                baseband = hardware.baseband
            }
        }
    }


    /**
     * This order must stay in step with the Parcel constructor above.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(netTypeName)
        dest.writeString(baseband)
    }
}
