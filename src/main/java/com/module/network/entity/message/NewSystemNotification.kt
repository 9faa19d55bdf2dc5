/*
 * Holds a system-notification response with a status code, an optional Notification under the
 * "data" key and a message under "msg"; Gson maps those keys onto the renamed properties.
 * Parceling uses a 0/1 presence flag: writeToParcel writes code, the flag, the Notification's
 * fields when present, and then message. Notification writes its eight fields in a fixed order
 * that its CREATOR reads back by position. isValid lets callers reject notifications that lack an
 * id or a timestamp.
 */
package com.module.network.entity.message

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

//系统通知
class NewSystemNotification(
        @SerializedName("code")
        var code: Int = 0,
        @SerializedName("data")
        var notification: Notification? = null,
        @SerializedName("msg")
        var message: String = ""
) : Parcelable {

    override fun writeToParcel(out: Parcel, int: Int) {
        out.writeInt(code)
        // A 0 flag means no Notification fields follow, so createFromParcel returns null for
        // notification and reads message next.
        if (notification==null) out.writeInt(0) else {
            out.writeInt(1)
            notification!!.writeToParcel(out, int)
        }
        out.writeString(message)

    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<NewSystemNotification> {
        override fun createFromParcel(parcel: Parcel): NewSystemNotification {
            return NewSystemNotification(
                    parcel.readInt(),
                    if (parcel.readInt()==0) null else Notification.CREATOR.createFromParcel(parcel),
                    parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<NewSystemNotification?> {
            return arrayOfNulls(size)
        }
    }

    data class Notification constructor(
            @SerializedName("id")
            var id: Int = 0,
            @SerializedName("notice_time")
            var publishedTimestampSec: Long = 0,
            @SerializedName("title")
            var title: String = "",
            @SerializedName("content")
            var content: String = "",
            @SerializedName("notice_url")
            var url: String = "",
            @SerializedName("notification_scopes")
            var scopes: Int = 1,
            @SerializedName("notification_status")
            var status: Int = 2,
            @SerializedName("notification_type")
            var type: Int = 1
    ) : Parcelable {
        /**
         * Both values must be positive: id = 5 with publishedTimestampSec = 0 gives false, and an
         * instance built from the constructor defaults is invalid.
         */
        fun isValid(): Boolean {
            return id > 0 && publishedTimestampSec > 0L
        }

        /**
         * The order is id, timestamp, title, content, url, scopes, status, type; createFromParcel
         * below reads by position, so reordering either side misaligns every later field.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(id)
            dest.writeLong(publishedTimestampSec)
            dest.writeString(title)
            dest.writeString(content)
            dest.writeString(url)
            dest.writeInt(scopes)
            dest.writeInt(status)
            dest.writeInt(type)
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object CREATOR : Parcelable.Creator<Notification> {
            override fun createFromParcel(parcel: Parcel): Notification {
                // The three String properties are non-null, so a null string in the parcel throws
                // at the !! instead of being stored.
                return Notification(
                        parcel.readInt(),
                        parcel.readLong(),
                        parcel.readString()!!,
                        parcel.readString()!!,
                        parcel.readString()!!,
                        parcel.readInt(),
                        parcel.readInt(),
                        parcel.readInt()
                )
            }

            override fun newArray(size: Int): Array<Notification?> {
                return arrayOfNulls(size)
            }
        }
    }
}
