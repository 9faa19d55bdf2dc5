/*
 * Holds a Gson-mapped response made of an int flag, an optional notification (title, subtitle,
 * url) and a description. Both classes can travel through Android Parcels. Each writeToParcel
 * writes fields in the same order that its private Parcel constructor reads them back, and each
 * CREATOR object calls that constructor. The outer class writes the nested notification inline,
 * after a 0/1 presence marker, so a null notification survives the round trip.
 */
package com.android.module.app.ui.home.model

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class PhoneNotificationResponse(
    @field:SerializedName("isdata") var isdata: Int = 0,
    @field:SerializedName("data") var data: PhoneNotification? = null,
    @field:SerializedName("desc") var desc: String? = ""
) : Parcelable {

    @Keep
    data class PhoneNotification(
        @field:SerializedName("title") var title: String? = "",
        @field:SerializedName("subtitle") var subtitle: String? = "",
        @field:SerializedName("url") var url: String? = "",
    ) : Parcelable {

        /**
         * Reads title, subtitle and url in the order writeToParcel wrote them. Reordering either
         * side silently swaps the fields.
         */
        private constructor(
            pIn: Parcel
        ) : this(
            pIn.readString(), pIn.readString(), pIn.readString()
        )

        override fun describeContents(): Int = 0

        override fun writeToParcel(pOut: Parcel, pFlags: Int) {
            pOut.also {
                it.writeString(title)
                it.writeString(subtitle)
                it.writeString(url)
            }
        }

        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<PhoneNotification> {
                override fun createFromParcel(pIn: Parcel) = PhoneNotification(pIn)
                override fun newArray(pSize: Int) = arrayOfNulls<PhoneNotification>(pSize)
            }
        }
    }

    private constructor(
        pIn: Parcel
    ) : this(
        pIn.readInt(), if (pIn.readInt() == 0) null else PhoneNotification.CREATOR.createFromParcel(pIn), pIn.readString()
    )

    override fun describeContents(): Int = 0

    override fun writeToParcel(pOut: Parcel, pFlags: Int) {
        pOut.also {
            it.writeInt(isdata)
            if (data == null) it.writeInt(0) else {
                it.writeInt(1)
                // The nested object is written without a class name, so the reading side must call
                // PhoneNotification.CREATOR directly, as the private constructor does.
                data!!.writeToParcel(it, pFlags)
            }
            it.writeString(desc)
        }
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<PhoneNotificationResponse> {
            override fun createFromParcel(pIn: Parcel) = PhoneNotificationResponse(pIn)
            override fun newArray(pSize: Int) = arrayOfNulls<PhoneNotificationResponse>(pSize)
        }
    }
}
