/*
 * Describes a user's id, nickname, picture, token, phone number, status and related timestamps,
 * mapped from JSON keys by Gson and passed between Android components as a Parcelable.
 * writeToParcel and UserInfoCreator handle all eleven constructor fields in one fixed order with
 * matching widths, so both sides must change together. isPhoneNotVirtual is derived from phoneNum
 * and is not parceled.
 */
package com.module.network.entity.user

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class UserInfo(
    @SerializedName("user_id")
    var userId: String? = "",
    @SerializedName("nickname")
    var nickname: String? = "",
    @SerializedName("update_nickname")
    var nicknameUpdateTimeSec: Int = 0,
    @SerializedName("profilePicUrl")
    var profilePicUrl: String? = "",
    @SerializedName("token")
    var authToken: String? = "",
    @SerializedName("phone")
    var phoneNum: String? = "",
    @SerializedName("update_phone")
    var phoneNumUpdateTimeSec: Int = 0,
    @SerializedName("checkTokenTime")
    var checkTokenTime: Long = 0,
    @SerializedName("status")
    var status: Int = 1,
    @SerializedName("forbid_time")
    var forbidTimeSec: Long = 0,
    @SerializedName("end_time")
    var endTimeSec: Long = 0
) : Parcelable {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<UserInfo> = UserInfoCreator()
    }

    // True only when a phone number is set and it does not start with "11"
    val isPhoneNotVirtual: Boolean
        get() = phoneNum?.let { it.isNotEmpty() && !it.startsWith("11") } == true

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Writes the fields in declaration order. The two update times and status are ints, while
     * checkTokenTime, forbidTimeSec and endTimeSec are longs. Changing a field's type means
     * changing both the write call here and the read call in the creator.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(userId)
        dest.writeString(nickname)
        dest.writeInt(nicknameUpdateTimeSec)
        dest.writeString(profilePicUrl)
        dest.writeString(authToken)
        dest.writeString(phoneNum)
        dest.writeInt(phoneNumUpdateTimeSec)
        dest.writeLong(checkTokenTime)
        dest.writeInt(status)
        dest.writeLong(forbidTimeSec)
        dest.writeLong(endTimeSec)
    }

    class UserInfoCreator : Parcelable.Creator<UserInfo> {

        override fun createFromParcel(source: Parcel): UserInfo {
            // Kotlin evaluates named arguments in the order they are written, so these reads run
            // top to bottom and must stay in the order writeToParcel writes.
            return UserInfo(
                userId = source.readString(),
                nickname = source.readString(),
                nicknameUpdateTimeSec = source.readInt(),
                profilePicUrl = source.readString(),
                authToken = source.readString(),
                phoneNum = source.readString(),
                phoneNumUpdateTimeSec = source.readInt(),
                checkTokenTime = source.readLong(),
                status = source.readInt(),
                forbidTimeSec = source.readLong(),
                endTimeSec = source.readLong()
            )
        }

        override fun newArray(size: Int): Array<UserInfo?> {
            // Gives an array of the requested size with every slot null, for Parcel to fill when
            // reading typed arrays.
            return arrayOfNulls(size)
        }
    }

}
