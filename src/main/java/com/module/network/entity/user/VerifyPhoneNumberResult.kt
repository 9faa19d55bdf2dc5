/*
 * Holds the code and msg parsed by Gson from the verification-code send response, and lets the
 * result be passed between Android components through a Parcel. writeToParcel writes code and then
 * msg, and ParcelCreator reads them back in that same order, so the two must change together.
 */
package com.module.network.entity.user

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * Network:验证码发送结果
 */
data class VerifyPhoneNumberResult(
    @SerializedName("code") var code: Int = 0,
    @SerializedName("msg") var msg: String? = ""
) : Parcelable {
    /**
     * These are constants to compare against code, and CODE_SUCCESS equals the default value of
     * code.
     */
    companion object {
        const val CODE_SUCCESS = 0
        const val CODE_PARAM_MISSING = 10000001
        const val CODE_PHONE_BOUND = 10007006
        const val CODE_PHONE_TAKEN = 10007007
        const val CODE_PHONE_INVALID = 10007008

        @JvmField
        val CREATOR: Parcelable.Creator<VerifyPhoneNumberResult> = ParcelCreator()
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(code)
        out.writeString(msg)
    }

    class ParcelCreator : Parcelable.Creator<VerifyPhoneNumberResult> {
        override fun createFromParcel(parcel: Parcel): VerifyPhoneNumberResult = VerifyPhoneNumberResult(
            code = parcel.readInt(),
            msg = parcel.readString()
        )

        override fun newArray(size: Int): Array<VerifyPhoneNumberResult?> = arrayOfNulls(size)
    }
}
