/*
 * Carries a server response (status int, optional list of feature entries, description), mapped
 * from JSON by Gson through the @SerializedName keys, and passes it between Android components as
 * a Parcel. Each class's Parcel constructor reads fields in exactly the order its writeToParcel
 * writes them, so both must change together; MoreFeature records are written inline inside the
 * outer record.
 */
package com.module.network.entity.home

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import java.util.ArrayList

@Keep
data class HomeMoreFeature @JvmOverloads constructor(
    @SerializedName(value = "isdata")
    var code: Int = 0,
    @SerializedName(value = "data")
    var data: ArrayList<MoreFeature>? = null,
    @SerializedName(value = "desc")
    var desc: String? = ""
) : Parcelable {
    /**
     * Reads code, a 0/1 null marker, then a count and that many MoreFeature records, then desc;
     * two entries read as code, 1, 2, two records, desc.
     */
    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        if (parcel.readInt() == 0) null else arrayListOf<MoreFeature>().apply {
            for (i in 0 until parcel.readInt()) {
                add(MoreFeature.CREATOR.createFromParcel(parcel))
            }
        },
        parcel.readString()
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(code)
        data.let {
            if (it == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                // Without the count the reader could not tell where the records end and desc
                // begins.
                parcel.writeInt(it.size)
                it.forEach { data ->
                    data.writeToParcel(parcel, flags)
                }
            }
        }
        parcel.writeString(desc)
    }

    override fun describeContents(): Int {
        return 0
    }

    @Keep
    data class MoreFeature @JvmOverloads constructor(
        @SerializedName(value = "name")
        var name: String? = "",
        @SerializedName(value = "icon")
        var icon: String? = "",
        @SerializedName(value = "title")
        var title: String? = "",
        @SerializedName(value = "desc")
        var desc: String? = "",
        @SerializedName(value = "descsub")
        var descSub: String? = "",
        var newFlagIcon: Boolean = false,
        @SerializedName(value = "limited_time_free")
        var limitedTimeFree: Boolean = false
    ) : Parcelable {
        /**
         * Reads in writeToParcel's order; swapping any two reads would shift every later field.
         */
        constructor(parcel: Parcel) : this(
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readInt() != 0,
            parcel.readInt() != 0
        )

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(name)
            parcel.writeString(icon)
            parcel.writeString(title)
            parcel.writeString(desc)
            parcel.writeString(descSub)
            // Flags travel as ints, 1 or 0, and read back as true for any nonzero value.
            parcel.writeInt(if (newFlagIcon) 1 else 0)
            parcel.writeInt(if (limitedTimeFree) 1 else 0)
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<MoreFeature> {
                override fun createFromParcel(parcel: Parcel): MoreFeature {
                    return MoreFeature(parcel)
                }

                override fun newArray(size: Int): Array<MoreFeature?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<HomeMoreFeature> {
            override fun createFromParcel(parcel: Parcel): HomeMoreFeature {
                return HomeMoreFeature(parcel)
            }

            override fun newArray(size: Int): Array<HomeMoreFeature?> {
                return arrayOfNulls(size)
            }
        }
    }
}
