/*
 * Holds the numeric code and message of a send-SMS-code response, filled from JSON by Gson through
 * the serialized names, and lets the result be passed between Android components as a Parcelable.
 * writeToParcel and the nested creator must handle the same two fields in the same order, int
 * first and string second.
 */
package com.module.network.entity.user

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class SendSMSCodeResult(
    @SerializedName("code")
    var code: Int = DEFAULT_CODE,
    @SerializedName("msg")
    var msg: String? = ""
) : Parcelable {

    companion object {
        /**
         * DEFAULT_CODE is the constructor default for code, so a response without a "code" key
         * keeps 0 when the default constructor is used.
         */
        const val DEFAULT_CODE = 0
        const val CODE_10000001 = 10000001
        const val CODE_10006101 = 10006101
        const val CODE_10006102 = 10006102
        const val CODE_10006103 = 10006103
        const val CODE_10006104 = 10006104
        const val CODE_10006105 = 10006105
        const val CODE_10006106 = 10006106

        @JvmField
        val CREATOR: Parcelable.Creator<SendSMSCodeResult> = SendSMSCodeResultCreator()
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(code)
        dest.writeString(msg)
    }

    class SendSMSCodeResultCreator : Parcelable.Creator<SendSMSCodeResult> {

        override fun createFromParcel(source: Parcel): SendSMSCodeResult {
            // Reads the int before the string, mirroring writeToParcel; a null msg written by
            // writeString reads back as null.
            return SendSMSCodeResult(source.readInt(), source.readString())
        }

        override fun newArray(size: Int): Array<SendSMSCodeResult?> {
            return arrayOfNulls(size)
        }
    }

}
