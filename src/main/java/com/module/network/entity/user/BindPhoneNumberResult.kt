/*
 * Holds a server reply made of a status code, user data and a message, filled by Gson from the
 * JSON keys "code", "data" and "msg", and sends it between Android components as a Parcelable.
 * writeToParcel and ParcelCreator must keep one field order: code, then a 0/1 presence flag, then
 * the UserInfo body only when the flag is 1, then msg.
 */
package com.module.network.entity.user

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class BindPhoneNumberResult(
    @SerializedName("code")
    var code: Int = 0,
    @SerializedName("data")
    var userInfo: UserInfo? = UserInfo(),
    @SerializedName("msg")
    var msg: String? = ""
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.let {
            it.writeInt(code)
            // Writing a 0 flag for a null user lets the reader return null without calling
            // UserInfo.CREATOR.
            if (userInfo == null) {
                it.writeInt(0)
            } else {
                it.writeInt(1)
                userInfo!!.writeToParcel(it, flags)
            }
            it.writeString(msg)
        }
    }

    class ParcelCreator : Parcelable.Creator<BindPhoneNumberResult> {
        override fun createFromParcel(parcel: Parcel): BindPhoneNumberResult {
            // Reads in the same order as writeToParcel. A null userInfo was written as code, 0,
            // msg, so the flag check sees 0 and goes straight on to msg.
            return BindPhoneNumberResult(
                code = parcel.readInt(),
                userInfo = if (0 == parcel.readInt()) null else UserInfo.CREATOR.createFromParcel(parcel),
                msg = parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<BindPhoneNumberResult?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        /**
         * The code field defaults to 0, so a freshly built instance carries this value.
         */
        const val CODE_SUCCESS = 0
        const val CODE_10000001 = 10000001

        const val CODE_10008006 = 10008006
        const val CODE_10008007 = 10008007
        const val CODE_10008008 = 10008008

        const val CODE_10008101 = 10008101
        const val CODE_10008102 = 10008102

        @JvmField
        val CREATOR: Parcelable.Creator<BindPhoneNumberResult> = ParcelCreator()
    }
}
