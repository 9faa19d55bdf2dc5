/*
 * Carries a code, an optional Data payload and a message from a JSON response, and makes all of
 * them Parcelable. The outer writeToParcel writes code, then a 0 or 1 marker for whether data
 * exists, then Data's own fields, then the message. The outer creator reads them back in exactly
 * that order and hands the middle bytes to Data.CREATOR. Reordering either side shifts every later
 * read.
 */
package com.module.network.entity.user

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class ShowFactoryInfoQueryResult(
    @SerializedName("code")
    var code: Int = DEFAULT_CODE,
    @SerializedName("data")
    var data: Data? = Data(),
    @SerializedName("msg")
    var message: String? = ""
) : Parcelable {
    companion object {
        const val DEFAULT_CODE = 0

        @JvmField
        val CREATOR: Parcelable.Creator<ShowFactoryInfoQueryResult> =
            ShowFactoryInfoQueryResultCreator()
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(code)
        // The marker lets a null data survive the round trip; without it the reader could not tell
        // whether Data's two ints follow or the message comes next.
        if (null == data) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            data?.writeToParcel(dest, flags)
        }
        dest.writeString(message)
    }

    /**
     * When its constructor is called with no arguments, Data starts with showFIQ true and
     * isTimeLimitedFree false.
     */
    data class Data (
        @SerializedName("yabaocheck")
        var showFIQ: Boolean = true,
        @SerializedName("limited_time_free")
        var isTimeLimitedFree: Boolean = false
    ) : Parcelable {

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Data> = DataCreator()
        }

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            // Each flag is written as 1 or 0. DataCreator treats any nonzero int as true, so the
            // values round-trip unchanged.
            dest.writeInt(if (showFIQ) 1 else 0)
            dest.writeInt(if (isTimeLimitedFree) 1 else 0)
        }

        class DataCreator : Parcelable.Creator<Data> {
            override fun createFromParcel(source: Parcel): Data {
                // The first int becomes showFIQ and the second becomes isTimeLimitedFree, in the
                // same order writeToParcel wrote them.
                return Data(
                    source.readInt() != 0,
                    source.readInt() != 0
                )
            }

            override fun newArray(size: Int): Array<Data?> {
                return arrayOfNulls(size)
            }
        }
    }

    class ShowFactoryInfoQueryResultCreator : Parcelable.Creator<ShowFactoryInfoQueryResult> {

        override fun createFromParcel(source: Parcel): ShowFactoryInfoQueryResult {

            return ShowFactoryInfoQueryResult(
                code = source.readInt(),
                data = if (source.readInt() == 0) {
                    null
                } else {
                    Data.CREATOR.createFromParcel(source)
                },
                message = source.readString()
            )
        }

        override fun newArray(size: Int): Array<ShowFactoryInfoQueryResult?> {
            return arrayOfNulls(size)
        }
    }

}
