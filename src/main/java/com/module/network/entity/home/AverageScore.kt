/*
 * Carries four string values of an average-score entry, filled by Gson from JSON keys and passed
 * between Android components as a Parcel. The JSON key "phonememory" feeds the storage property.
 */
package com.module.network.entity.home

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class AverageScore @JvmOverloads constructor(
    @SerializedName("avgScore")
    var avgScore: String? = "",
    @SerializedName("brandLogo")
    var brandLogo: String? = "",
    @SerializedName("memory")
    var memory: String? = "",
    @SerializedName("phonememory")
    var storage: String? = ""
) : Parcelable {
    /**
     * Reads the strings in the order writeToParcel writes them: avgScore, brandLogo, memory,
     * storage. Changing the order on one side only would silently swap values.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString()
    )

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(avgScore)
        out.writeString(brandLogo)
        out.writeString(memory)
        out.writeString(storage)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Android looks up this static CREATOR to rebuild AverageScore from a Parcel.
     */
    companion object CREATOR : Parcelable.Creator<AverageScore> {
        override fun createFromParcel(`in`: Parcel): AverageScore {
            return AverageScore(`in`)
        }

        override fun newArray(size: Int): Array<AverageScore?> {
            return arrayOfNulls(size)
        }
    }
}
