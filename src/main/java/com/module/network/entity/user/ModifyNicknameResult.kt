/*
 * Holds a server reply of code, user data and message that Gson fills from "code", "data" and
 * "msg". It writes itself to a Parcel as code, a 0/1 presence flag, the UserInfo body when
 * present, then msg. ParcelCreator rebuilds it by reading in that same order, and the companion
 * holds the status values and the CREATOR field.
 */
package com.module.network.entity.user

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class ModifyNicknameResult(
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
            // The 0 flag lets createFromParcel restore userInfo as null instead of parsing a body.
            if (userInfo == null) {
                it.writeInt(0)
            } else {
                it.writeInt(1)
                userInfo!!.writeToParcel(it, flags)
            }
            it.writeString(msg)
        }
    }

    class ParcelCreator : Parcelable.Creator<ModifyNicknameResult> {
        override fun createFromParcel(parcel: Parcel): ModifyNicknameResult {
            // msg can come back null from readString, which the nullable field allows.
            return ModifyNicknameResult(
                code = parcel.readInt(),
                userInfo = if (0 == parcel.readInt()) null else UserInfo.CREATOR.createFromParcel(parcel),
                msg = parcel.readString()
            )
        }

        /**
         * Returns an array of the requested size with every slot null, ready for the framework to
         * fill.
         */
        override fun newArray(size: Int): Array<ModifyNicknameResult?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        const val CODE_SUCCESS = 0
        const val CODE_10000001 = 10000001

        const val CODE_10009007 = 10009007
        const val CODE_10009008 = 10009008

        const val CODE_10009101 = 10009101
        const val CODE_10009102 = 10009102
        const val CODE_10009103 = 10009103
        const val CODE_10009105 = 10009105
        const val CODE_10009104 = 10009104

        @JvmField
        val CREATOR: Parcelable.Creator<ModifyNicknameResult> = ParcelCreator()
    }
}
