/*
 * Holds a status code, user data and a message that Gson fills from the keys "code", "data" and
 * "msg". It parcels them as code, a 0/1 flag, the UserInfo body when present, then msg, and
 * ParcelCreator reads them back in exactly that order.
 */
package com.module.network.entity.user

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class CheckToken(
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
            if (userInfo == null) {
                it.writeInt(0)
            } else {
                it.writeInt(1)
                // UserInfo writes its fields into this same parcel, so UserInfo.CREATOR must
                // consume exactly what it wrote, or msg is read from the wrong position.
                userInfo!!.writeToParcel(it, flags)
            }
            it.writeString(msg)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CheckToken> = ParcelCreator()
    }

    class ParcelCreator : Parcelable.Creator<CheckToken> {
        override fun createFromParcel(parcel: Parcel): CheckToken {
            return CheckToken(
                code = parcel.readInt(),
                userInfo = if (0 == parcel.readInt()) null else UserInfo.CREATOR.createFromParcel(parcel),
                msg = parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<CheckToken?> {
            return arrayOfNulls(size)
        }
    }
}
