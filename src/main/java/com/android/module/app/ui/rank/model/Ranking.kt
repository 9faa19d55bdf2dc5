/*
 * Parcelable holder for a ranking's url, tile and shareUrl; writeToParcel and CREATOR must handle
 * the three strings in the same order.
 */
package com.android.module.app.ui.rank.model

import android.os.Parcel
import android.os.Parcelable

data class Ranking(
    var url: String = "",
    var tile: String = "",
    var shareUrl: String = ""
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(url)
        out.writeString(tile)
        out.writeString(shareUrl)
    }

    companion object CREATOR : Parcelable.Creator<Ranking> {
        override fun createFromParcel(parcel: Parcel): Ranking =
            Ranking(parcel.readString()!!, parcel.readString()!!, parcel.readString()!!)

        override fun newArray(size: Int): Array<Ranking?> {
            return arrayOfNulls(size)
        }
    }
}
