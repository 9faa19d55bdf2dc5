/*
 * Holds a JSON reply made of a status code, an optional nested payload and a message. Gson fills
 * it through the SerializedName keys, and it travels between Android components as a Parcel.
 * Writing and reading follow one fixed field order, and the nested Data is guarded by a presence
 * flag so that null survives the round trip.
 */
package com.module.network.entity.feedback

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class Feedback @JvmOverloads constructor(
    @SerializedName("code")
    var code: Int = -1,
    @SerializedName("data")
    var `data`: Data? = null,
    @SerializedName("msg")
    var msg: String? = ""
) : Parcelable {
    /**
     * Reads values in the order writeToParcel wrote them. A flag of 0 means no Data bytes follow,
     * so Data stays null; otherwise Data's creator consumes its single string.
     */
    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        if (parcel.readInt() == 0) null else Data.CREATOR.createFromParcel(parcel),
        parcel.readString()
    )

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(code)
        // The 0/1 marker must come before the Data bytes, since otherwise the reader cannot tell a
        // missing payload from a present one.
        out.writeInt(if (data == null) 0 else 1)
        data?.writeToParcel(out, flags)
        out.writeString(msg)
    }

    override fun describeContents(): Int {
        return 0
    }

    @Keep
    data class Data @JvmOverloads constructor(
        @SerializedName("result")
        var result: String? = ""
    ) : Parcelable {
        constructor(parcel: Parcel) : this(
            parcel.readString()
        )

        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeString(result)
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object CREATOR : Parcelable.Creator<Data> {
            override fun createFromParcel(`in`: Parcel): Data {
                return Data(`in`)
            }

            override fun newArray(size: Int): Array<Data?> {
                return arrayOfNulls(size)
            }
        }

    }

    /**
     * Android looks up this static CREATOR to rebuild Feedback instances from a Parcel.
     */
    companion object CREATOR : Parcelable.Creator<Feedback> {
        override fun createFromParcel(`in`: Parcel): Feedback {
            return Feedback(`in`)
        }

        override fun newArray(size: Int): Array<Feedback?> {
            return arrayOfNulls(size)
        }
    }
}
