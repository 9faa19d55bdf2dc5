/*
 * Holds a server reply of code, user data and message, mapped by Gson from "code", "data" and
 * "msg", and makes it Parcelable. The parcel layout is code, a presence flag, the UserInfo body
 * only when the flag is 1, then msg. Any field added to one side of the write/read pair must be
 * added at the same position on the other.
 */
package com.module.network.entity.user

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class ModifyAvatarResult(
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
            // A 0 flag stands for a null user, so the reader does not try to parse a UserInfo
            // body.
            if (userInfo == null) {
                it.writeInt(0)
            } else {
                it.writeInt(1)
                userInfo!!.writeToParcel(it, flags)
            }
            it.writeString(msg)
        }
    }

    class ParcelCreator : Parcelable.Creator<ModifyAvatarResult> {
        override fun createFromParcel(parcel: Parcel): ModifyAvatarResult {
            // A flag of 1 means UserInfo.CREATOR reads the user's fields next, before msg is read.
            return ModifyAvatarResult(
                code = parcel.readInt(),
                userInfo = if (0 == parcel.readInt()) null else UserInfo.CREATOR.createFromParcel(parcel),
                msg = parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<ModifyAvatarResult?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        /**
         * Equals the default value of code.
         */
        const val CODE_SUCCESS = 0
        const val CODE_10000001 = 10000001

        const val CODE_10021007 = 10021007
        const val CODE_10021008 = 10021008
        const val CODE_10021101 = 10021101
        const val CODE_10021102 = 10021102

        @JvmField
        val CREATOR: Parcelable.Creator<ModifyAvatarResult> = ParcelCreator()
    }
}
