/*
 * Holds a server response made of a status code, an optional nested record of device string fields
 * and a message, with JSON keys mapped through SerializedName for Gson. Both classes are
 * Parcelable. The outer writeToParcel writes the code, then a presence flag, then the Data strings
 * inline, then the message, and the outer CREATOR reads them back in that same order, handing the
 * middle part to Data.CREATOR. Any change to fields or order has to be made on both the writing
 * and the reading side.
 */
package com.module.network.entity.yabao

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import androidx.annotation.Keep as gy2

/**
 * The aliased Keep annotation stops code shrinking from removing or renaming these classes, which
 * Gson reflection relies on.
 */
@gy2
data class FactoryInfoQueryResult(
    @SerializedName("code")
    var code: Int = CODE_SUCCESS,
    @SerializedName("data")
    var data: Data? = Data(),
    @SerializedName("msg")
    var message: String? = ""
) : Parcelable {

    /**
     * The order here must match createFromParcel exactly, since a parcel carries no field names.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(code)
        val currentData = data
        // A leading flag marks whether the nullable data follows
        if (currentData == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // Data is written into the same parcel with no length prefix, so the reader must
            // consume exactly its fifteen strings before reading message.
            currentData.writeToParcel(parcel, flags)
        }
        // A null message is written as null and comes back as null, not as the empty default.
        parcel.writeString(message)
    }

    override fun describeContents(): Int {
        return 0
    }

    @gy2
    data class Data(
        @SerializedName("brand")
        var brand: String? = "",
        @SerializedName("model")
        var model: String? = "",
        @SerializedName("description")
        var description: String? = "",
        @SerializedName("isTrue")
        var isTrue: String? = "",
        @SerializedName("img")
        var phoneImage: String? = "",
        @SerializedName("partNumber")
        var partNumber: String? = "",
        @SerializedName("color")
        var color: String? = "",
        @SerializedName("ram")
        var ram: String? = "",
        @SerializedName("rom")
        var rom: String? = "",
        @SerializedName("isChina")
        var isChina: String? = "",
        @SerializedName("productPlace")
        var productPlace: String? = "",
        @SerializedName("country")
        var country: String? = "",
        @SerializedName("activeDate")
        var activeDate: String? = "",
        @SerializedName("productDate")
        var productDate: String? = "",
        @SerializedName("coverageDate")
        var coverageDate: String? = ""
    ) : Parcelable {

        /**
         * Writes in constructor parameter order because createFromParcel passes the values by
         * position; swapping two writes would, for example, put model into brand.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(brand)
            parcel.writeString(model)
            parcel.writeString(description)
            parcel.writeString(isTrue)
            parcel.writeString(phoneImage)
            parcel.writeString(partNumber)
            parcel.writeString(color)
            parcel.writeString(ram)
            parcel.writeString(rom)
            parcel.writeString(isChina)
            parcel.writeString(productPlace)
            parcel.writeString(country)
            parcel.writeString(activeDate)
            parcel.writeString(productDate)
            parcel.writeString(coverageDate)
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<Data> {
                // Null strings stay null here rather than taking the empty-string defaults.
                override fun createFromParcel(parcel: Parcel): Data {
                    return Data(
                        parcel.readString(),
                        parcel.readString(),
                        parcel.readString(),
                        parcel.readString(),
                        parcel.readString(),
                        parcel.readString(),
                        parcel.readString(),
                        parcel.readString(),
                        parcel.readString(),
                        parcel.readString(),
                        parcel.readString(),
                        parcel.readString(),
                        parcel.readString(),
                        parcel.readString(),
                        parcel.readString()
                    )
                }

                // Returns an array whose slots all start as null.
                override fun newArray(size: Int): Array<Data?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }

    companion object {
        /**
         * Also the constructor's default code, so a result built with no arguments reads as
         * success.
         */
        const val CODE_SUCCESS = 0
        const val CODE_10000429 = 10000429
        const val CODE_10011101 = 10011101
        const val CODE_10011102 = 10011102
        const val CODE_10011103 = 10011103
        const val CODE_10011106 = 10011106
        const val CODE_10011107 = 10011107
        const val CODE_10011429 = 10011429

        /**
         * JvmField exposes CREATOR as a static field, which is where Android looks for a
         * Parcelable's creator.
         */
        @JvmField
        val CREATOR = object : Parcelable.Creator<FactoryInfoQueryResult> {
            override fun createFromParcel(parcel: Parcel): FactoryInfoQueryResult {
                return FactoryInfoQueryResult(
                    parcel.readInt(),
                    if (parcel.readInt() == 0) null else Data.CREATOR.createFromParcel(parcel),
                    parcel.readString()
                )
            }

            override fun newArray(size: Int): Array<FactoryInfoQueryResult?> {
                return arrayOfNulls(size)
            }
        }
    }
}
