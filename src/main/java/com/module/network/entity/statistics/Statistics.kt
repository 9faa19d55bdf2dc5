/*
 * Carries seven identifier strings and the act and ver integers as a Parcelable value, with act
 * defaulting to 1. writeToParcel writes the fields in declaration order, and StatisticsCreator,
 * exposed through the static CREATOR field, reads them back in that same order.
 */
package com.module.network.entity.statistics

import android.os.Parcel
import android.os.Parcelable

data class Statistics(
    var uId: String = "",
    var oemId: String = "",
    var softId: String = "",
    var mac: String = "",
    var dui: String = "",
    var ip: String = "",
    var other: String = "",
    var act: Int = 1,
    var ver: Int = 0
) : Parcelable {
    class StatisticsCreator : Parcelable.Creator<Statistics> {
        /**
         * Every string property is non-null, so each string written comes back non-null and the !!
         * reads hold.
         */
        override fun createFromParcel(parcel: Parcel): Statistics = Statistics(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readInt(),
                parcel.readInt()
        )

        override fun newArray(size: Int): Array<Statistics?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR = StatisticsCreator()
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Reordering these writes without changing createFromParcel shifts every later value into the
     * wrong field.
     */
    override fun writeToParcel(out: Parcel, flag: Int) {
        out.writeString(uId)
        out.writeString(oemId)
        out.writeString(softId)
        out.writeString(mac)
        out.writeString(dui)
        out.writeString(ip)
        out.writeString(other)
        out.writeInt(act)
        out.writeInt(ver)
    }

}
