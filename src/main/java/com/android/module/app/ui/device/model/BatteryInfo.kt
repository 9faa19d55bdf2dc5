/*
 * Holds battery details as nullable strings, plus a battery count and two float scale factors, and
 * lets them pass through an Android Parcel. writeToParcel writes the nine fields in a fixed order.
 * BatteryInfoCreator reads them back positionally in that same order, so both lists must change
 * together.
 */
package com.android.module.app.ui.device.model

import android.os.Parcel
import android.os.Parcelable

data class BatteryInfo @JvmOverloads constructor(
    var batteryCapacitySystem: String? = "",
    var batteryCapacityTypical: String? = "",
    var batteryCapacityRated: String? = "",
    var batteryCount: Int = 1,
    var batteryChargeStatus: String? = "",
    var batteryChargePlugged: String? = "",
    var batteryHealth: String? = "",
    var voltageScale: Float = 1.0f,
    var currentNowScale: Float = 1.0f,
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<BatteryInfo> = BatteryInfoCreator()
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Nullable strings are written as they are, so a null value survives the round trip as null.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(batteryCapacitySystem)
        out.writeString(batteryCapacityTypical)
        out.writeString(batteryCapacityRated)
        out.writeInt(batteryCount)
        out.writeString(batteryChargeStatus)
        out.writeString(batteryChargePlugged)
        out.writeString(batteryHealth)
        out.writeFloat(voltageScale)
        out.writeFloat(currentNowScale)
    }

    class BatteryInfoCreator : Parcelable.Creator<BatteryInfo> {
        override fun createFromParcel(parcel: Parcel): BatteryInfo {
            // Arguments are read positionally to match the write order: three strings, an int,
            // three strings, then two floats.
            return BatteryInfo(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readInt(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readFloat(),
                parcel.readFloat()
            )
        }

        override fun newArray(i: Int): Array<BatteryInfo?> {
            return arrayOfNulls(i)
        }
    }
}
