/*
 * Holds the ad-switch response decoded by Gson: an isdata int, an optional Data carrying the
 * showAd flag, and a msg string. Both classes implement Parcelable so an instance can be passed
 * between Android components. The outer writeToParcel writes Data's fields inline into the same
 * parcel. The outer Parcel constructor then hands that parcel to Data.CREATOR at the matching
 * position.
 */
package com.module.network.entity.ad

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class GlobalAdSwitch(
    @SerializedName("isdata")
    var isdata: Int =  0,
    @SerializedName("data")
    var data: Data? =  null,
    @SerializedName("msg")
    var msg: String? =  ""
) : Parcelable {
    data class Data(
        @SerializedName("showAd")
        var showAd: Boolean =  true
    ) : Parcelable {
        /**
         * Any nonzero int reads back as true, matching the 1/0 that writeToParcel writes for
         * showAd.
         */
        constructor(parcel: Parcel) : this(
            parcel.readInt() != 0
        )

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeInt(if (showAd) 1 else 0)
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object CREATOR : Parcelable.Creator<Data> {
            override fun createFromParcel(parcel: Parcel): Data {
                return Data(parcel)
            }

            override fun newArray(size: Int): Array<Data?> {
                return arrayOfNulls(size)
            }
        }
    }

    // Nested data is stored inline, preceded by a 0/1 presence flag
    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        if (parcel.readInt() == 0) null else Data.CREATOR.createFromParcel(parcel),
        parcel.readString()
    )

    /**
     * Order is isdata, presence flag, Data's int, msg; the Parcel constructor reads in exactly
     * this order, so changing one side alone shifts every later read.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(isdata)
        val current = data
        if (current == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // Data writes into the same parcel rather than a separate one, which is why the
            // constructor can read it inline.
            current.writeToParcel(parcel, flags)
        }
        parcel.writeString(msg)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<GlobalAdSwitch> {
        override fun createFromParcel(parcel: Parcel): GlobalAdSwitch {
            return GlobalAdSwitch(parcel)
        }

        override fun newArray(size: Int): Array<GlobalAdSwitch?> {
            return arrayOfNulls(size)
        }
    }
}
