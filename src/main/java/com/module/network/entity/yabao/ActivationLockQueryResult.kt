/*
 * Carries the activation-lock query response as parsed by Gson: a status code, an optional Data
 * block and a message, which can all be passed through a Parcel. The outer writeToParcel writes
 * code, then a presence flag, then the nested Data fields, then message. ParcelCreator reads them
 * in that order and hands the Data part to Data.CREATOR, so both sides and the nested layout must
 * stay aligned.
 */
package com.module.network.entity.yabao

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * Network:激活锁查询结果
 */
data class ActivationLockQueryResult(
    @SerializedName("code") var code: Int = 0,
    @SerializedName("data") var data: Data? = Data(),
    @SerializedName("msg") var message: String? = ""
) : Parcelable {
    companion object {
        const val CODE_SUCCESS = 0
        const val CODE_SN_EMPTY = 10025101
        const val CODE_SN_INVALID = 10025102
        const val CODE_SN_NOT_SUPPORTED = 10025103
        const val CODE_DEVICE_NOT_FOUND = 10025106
        const val CODE_DEVICE_BOUND = 10025107
        const val CODE_SYSTEM_ERROR = 10000429
        const val CODE_QUERY_DENIED = 10025429

        @JvmField
        val CREATOR: Parcelable.Creator<ActivationLockQueryResult> = ParcelCreator()
    }

    /**
     * Gson maps the JSON keys sn, activeDate and fmi_boolean onto properties with other names, so
     * the SerializedName keys must stay as they are even if a property is renamed.
     */
    data class Data(
        @SerializedName("sn") var queryTypeValue: String? = "",
        @SerializedName("market_name") var marketName: String? = "",
        @SerializedName("activeDate") var updateDate: String? = "",
        @SerializedName("fmi_boolean") var isLocked: Boolean? = null
    ) : Parcelable {
        override fun describeContents(): Int = 0

        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeString(queryTypeValue)
            out.writeString(marketName)
            out.writeString(updateDate)
            // The nullable Boolean is written as a presence flag plus a value: true writes 1 then
            // 1, false writes 1 then 0, and null writes a single 0.
            isLocked?.let {
                out.writeInt(1)
                out.writeInt(if (it) 1 else 0)
            } ?: run {
                out.writeInt(0)
            }
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Data> = DataCreator()
        }

        class DataCreator : Parcelable.Creator<Data> {
            /**
             * The flag is read first, and a second int is read only when the flag is nonzero, so
             * null uses one int and a value uses two.
             */
            override fun createFromParcel(parcel: Parcel): Data = Data(
                queryTypeValue = parcel.readString(),
                marketName = parcel.readString(),
                updateDate = parcel.readString(),
                isLocked = if (parcel.readInt() != 0) parcel.readInt() != 0 else null
            )

            override fun newArray(size: Int): Array<Data?> = arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(code)
        // A 1 flag comes before the nested Data fields, and a lone 0 is written when data is null,
        // so the reader knows whether to call Data.CREATOR.
        data?.let {
            out.writeInt(1)
            it.writeToParcel(out, flags)
        } ?: run {
            out.writeInt(0)
        }
        out.writeString(message)
    }

    class ParcelCreator : Parcelable.Creator<ActivationLockQueryResult> {
        override fun createFromParcel(parcel: Parcel): ActivationLockQueryResult = ActivationLockQueryResult(
            code = parcel.readInt(),
            data = if (parcel.readInt() != 0) Data.CREATOR.createFromParcel(parcel) else null,
            message = parcel.readString()
        )

        override fun newArray(size: Int): Array<ActivationLockQueryResult?> = arrayOfNulls(size)
    }
}
