/*
 * Holds a report response parsed by Gson: a numeric code, an optional nested Result and a message,
 * each mapped from the JSON key in its annotation. Both levels can also be passed through an
 * Android Parcel. The outer writeToParcel writes code, then a 0/1 presence flag, then Result's
 * fields inline, then msg. ReportResultCreator reads them back in that same order and hands the
 * inline fields to Result.CREATOR.
 */
package com.module.network.entity.report

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class ReportResult(
    @SerializedName("code")
    var code: Int = 0,

    @SerializedName("data")
    var data: Result? = null,

    @SerializedName("msg")
    var msg: String? = ""
) : Parcelable {
    data class Result(

        @SerializedName("id")
        var id: String? = "",

        @SerializedName("status")
        var status: String? = "",

        @SerializedName("result")
        var result: String = ""
    ) : Parcelable {
        companion object {
            @JvmField
            val CREATOR = ResultCreator()
        }

        class ResultCreator : Parcelable.Creator<Result> {
            override fun createFromParcel(parcel: Parcel): Result {
                // The order id, status, result must match writeToParcel; result is written from a
                // non-null property, so its !! read holds.
                return Result(
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString()!!
                )
            }

            override fun newArray(size: Int): Array<Result?> {
                return arrayOfNulls(size)
            }
        }

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(out: Parcel, flag: Int) {
            out.writeString(id)
            out.writeString(status)
            out.writeString(result)
        }
    }

    companion object {
        @JvmField
        val CREATOR = ReportResultCreator()
    }

    class ReportResultCreator : Parcelable.Creator<ReportResult> {
        override fun createFromParcel(parcel: Parcel): ReportResult {
            // A flag of 0 means data was null; otherwise Result's three strings follow directly
            // and are consumed before msg is read.
            return ReportResult(
                parcel.readInt(),
                if (parcel.readInt() == 0) null else Result.CREATOR.createFromParcel(parcel),
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<ReportResult?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flag: Int) {
        out.writeInt(code)
        // For null data the parcel holds just code, 0 and msg.
        if (null == data) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            data!!.writeToParcel(out, flag)
        }
        out.writeString(msg)
    }

}
