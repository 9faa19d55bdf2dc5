/*
 * Holds a reminder response with a status code, an optional payload carrying a remind string, and
 * a message. Gson fills it from JSON through the SerializedName keys, and it is passed between
 * Android components as a Parcelable. writeToParcel writes code, then a 0/1 presence flag, then
 * data's fields if present, then msg. CREATOR.createFromParcel reads them back in the same order,
 * so the two must change together.
 */
package com.module.network.entity.message

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

//消息提醒
class MyMessage(
        @SerializedName("code")
        var code: Int = 0,
        @SerializedName("data")
        var data: DataBean? = null,
        @SerializedName("msg")
        var msg: String? = null
) : Parcelable {

    override fun writeToParcel(out: Parcel, int: Int) {
        out.writeInt(code)
        // The flag lets the reader tell a null data apart from a data whose remind string follows;
        // for example, data = null writes code, 0, msg, and reading 0 skips straight to msg.
        if (data==null) out.writeInt(0) else {
            out.writeInt(1)
            data!!.writeToParcel(out, int)
        }
        out.writeString(msg)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<MyMessage> {
        override fun createFromParcel(parcel: Parcel): MyMessage {
            return MyMessage(
                    parcel.readInt(),
                    if (parcel.readInt()==0) null else DataBean.CREATOR.createFromParcel(parcel),
                    parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<MyMessage?> {
            return arrayOfNulls(size)
        }
    }

    data class DataBean constructor(
            @SerializedName("remind")
            var remind: String? = ""
    ) : Parcelable {

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(remind)
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object CREATOR : Parcelable.Creator<DataBean> {
            override fun createFromParcel(parcel: Parcel): DataBean {
                return DataBean(parcel.readString())
            }

            override fun newArray(size: Int): Array<DataBean?> {
                return arrayOfNulls(size)
            }
        }
    }
}
