/*
 * Carries a server response of a status int and an optional pair of title strings, mapped from
 * JSON by Gson and passed between Android components as a Parcel. The nested WeChart is written
 * inline after a 0/1 presence marker, and each Parcel constructor must read fields in the order
 * its writeToParcel writes them.
 */
package com.module.network.entity.home

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class WeChartInfo constructor(
    @SerializedName(value = "isdata")
    var isdata: Int = 0,
    @SerializedName(value = "data")
    var data: WeChart? = null
) : Parcelable {
    /**
     * A 0 marker means no WeChart was written, so nothing more is read; a 1 means its two strings
     * follow.
     */
    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        if (parcel.readInt() == 0) null else WeChart.CREATOR.createFromParcel(parcel)
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(isdata)
        data.let {
            if (it == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                it.writeToParcel(parcel, flags)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    @Keep
    data class WeChart constructor(
        @SerializedName(value = "title1")
        var title1: String? = "",
        @SerializedName(value = "title2")
        var title2: String? = ""
    ) : Parcelable {
        /**
         * Reads title1 then title2, matching writeToParcel; readString can return null, which the
         * nullable fields accept.
         */
        constructor(parcel: Parcel) : this(parcel.readString(), parcel.readString()) {
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(title1)
            parcel.writeString(title2)
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<WeChart> {
                override fun createFromParcel(parcel: Parcel): WeChart {
                    return WeChart(parcel)
                }

                override fun newArray(size: Int): Array<WeChart?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<WeChartInfo> {
            override fun createFromParcel(parcel: Parcel): WeChartInfo {
                return WeChartInfo(parcel)
            }

            override fun newArray(size: Int): Array<WeChartInfo?> {
                return arrayOfNulls(size)
            }
        }
    }
}
