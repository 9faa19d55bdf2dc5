/*
 * Holds the app-update check response decoded by Gson: an isData int, an optional Data with
 * version and download details, and a msg string. Data's Kotlin property names differ from the
 * JSON keys, so the SerializedName values are what Gson matches. Both classes implement Parcelable
 * using the same scheme as the ad switch: outer fields, then a 0/1 presence flag, then Data's
 * fields inline, then msg. Each writer and its Parcel constructor must keep identical field order.
 */
package com.module.network.entity.app

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class CheckAppUpdate(
    @SerializedName("isdata")
    var isData: Int = 0,
    @SerializedName("data")
    var data: Data? = null,
    @SerializedName("msg")
    var msg: String? = ""
): Parcelable {
    // Nested data is stored inline, preceded by a 0/1 presence flag
    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        if (parcel.readInt() == 0) null else Data.CREATOR.createFromParcel(parcel),
        parcel.readString()
    ) {
    }

    /**
     * Writes isData, flag, then versionCode and three strings from Data, then msg; a null data
     * writes only the 0 flag.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(isData)
        val current = data
        if (current == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            current.writeToParcel(parcel, flags)
        }
        parcel.writeString(msg)
    }

    override fun describeContents(): Int {
        return 0
    }

    data class Data(
        @SerializedName("softversion")
        var versionCode: Int = 0,

        @SerializedName("version_name")
        var versionName: String? = "",

        @SerializedName("whats_new")
        var changelog: String? = "",

        @SerializedName("download_url")
        var downloadURL: String? = ""
    ): Parcelable {
        /**
         * Reads versionCode as an int, then versionName, changelog and downloadURL as strings,
         * mirroring writeToParcel; a string written as null reads back as null.
         */
        constructor(parcel: Parcel) : this(
            parcel.readInt(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString()
        ) {
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeInt(versionCode)
            parcel.writeString(versionName)
            parcel.writeString(changelog)
            parcel.writeString(downloadURL)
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

    /**
     * Android finds this companion by the name CREATOR to rebuild instances; newArray returns an
     * array of nulls of the requested size.
     */
    companion object CREATOR : Parcelable.Creator<CheckAppUpdate> {
        override fun createFromParcel(parcel: Parcel): CheckAppUpdate {
            return CheckAppUpdate(parcel)
        }

        override fun newArray(size: Int): Array<CheckAppUpdate?> {
            return arrayOfNulls(size)
        }
    }
}
