/*
 * Holds a Gson-decoded response with a numeric code, an optional nested IdInfo payload and a
 * message, and lets both the outer object and its payload pass between Android components as
 * Parcelables. The outer writeToParcel writes the code, then a presence flag, then the IdInfo
 * fields inline in the same parcel, then the message. Each CREATOR reads the values back in
 * exactly that order, so any field added or moved in one method must be mirrored in the matching
 * reader.
 */
package com.module.network.entity.main

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class AntutuIdInfo(
    @SerializedName("code")
    var code: Int,
    @SerializedName("data")
    var data: IdInfo?,
    @SerializedName("msg")
    var msg: String?

) : Parcelable {
    /**
     * The no-argument form yields code -1 with no data; this and the two shorter forms fill msg
     * with an empty string rather than null.
     */
    constructor() : this(-1, null, "")
    constructor(code: Int) : this(code, null, "")
    constructor(code: Int,data: IdInfo? ) : this(code, data, "")

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AntutuIdInfo> = object : Parcelable.Creator<AntutuIdInfo> {
            override fun createFromParcel(parcel: Parcel): AntutuIdInfo {
                return AntutuIdInfo(
                    parcel.readInt(),
                    // a 0 flag marks a missing data block
                    if (parcel.readInt() == 0) null else IdInfo.CREATOR.createFromParcel(parcel),
                    parcel.readString()
                )
            }

            override fun newArray(size: Int): Array<AntutuIdInfo?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Nothing marks where the nested block ends, so createFromParcel stays aligned only if IdInfo
     * reads back exactly the values its own writeToParcel wrote.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(code)

        if (data == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // The same flags are passed to the nested object unchanged.
            data!!.writeToParcel(parcel, flags)
        }

        // msg may be null here; writeString accepts null, and readString then returns null, so an
        // unparceled object can carry a null msg even though the constructors default it to "".
        parcel.writeString(msg)
    }

    /**
     * Every parameter has a default, and the secondary constructors below spell out growing
     * prefixes of the argument list for callers that cannot use default or named arguments. Each
     * one fills the remaining fields with "" or false.
     */
    data class IdInfo(
        @SerializedName("model_id")
        var modelId: String? = "",
        @SerializedName("bu_id")
        var buId: String? = "",
        @SerializedName("pick_devices_url")
        var pickDevicesUrl:String = "",
        @SerializedName("is_show_pick_devices")
        var beShowPickDevices: Boolean = false,
        @SerializedName("graphics_version_name")
        var graphicsVersionName:String = "",
        @SerializedName("graphics_lite_version_name")
        var graphicsLiteVersionName:String = "",
        @SerializedName("ai_version_name")
        var aiVersionName:String = "",
        @SerializedName("open_umeng_analytics")
        var openUmAnalytics: Boolean = false,
        @SerializedName("userStatus")
        var userStatus: String? = "",
        @SerializedName("userEndTime")
        var userEndTimeSec: String? = "",
    ) : Parcelable {
        constructor(modelId: String?) : this(modelId, "", "", false, "", "", "", false, "","")
        constructor(modelId: String?,buId: String?) : this(modelId, buId, "", false, "", "", "", false, "","")
        constructor(modelId: String?,buId: String?,pickDevicesUrl: String) : this(modelId, buId, pickDevicesUrl, false, "", "", "", false, "","")
        constructor(modelId: String?,buId: String?,pickDevicesUrl: String, beShowPickDevices: Boolean) : this(modelId, buId, pickDevicesUrl, beShowPickDevices, "", "", "", false, "","")
        constructor(modelId: String?,buId: String?,pickDevicesUrl: String, beShowPickDevices: Boolean, graphicsVersionName: String) : this(modelId, buId, pickDevicesUrl, beShowPickDevices, graphicsVersionName, "", "", false, "","")
        constructor(modelId: String?,buId: String?,pickDevicesUrl: String, beShowPickDevices: Boolean, graphicsVersionName: String, graphicsLiteVersionName: String) : this(modelId, buId, pickDevicesUrl, beShowPickDevices, graphicsVersionName, graphicsLiteVersionName, "", false, "","")
        constructor(modelId: String?,buId: String?,pickDevicesUrl: String, beShowPickDevices: Boolean, graphicsVersionName: String, graphicsLiteVersionName: String, aiVersionName: String) : this(modelId, buId, pickDevicesUrl, beShowPickDevices, graphicsVersionName, graphicsLiteVersionName, aiVersionName, false, "","")
        constructor(modelId: String?,buId: String?,pickDevicesUrl: String, beShowPickDevices: Boolean, graphicsVersionName: String, graphicsLiteVersionName: String, aiVersionName: String, openUmAnalytics: Boolean) : this(modelId, buId, pickDevicesUrl, beShowPickDevices, graphicsVersionName, graphicsLiteVersionName, aiVersionName, openUmAnalytics, "","")
        /**
         * The longest form still leaves userEndTimeSec as "", so that field can only be set
         * through the primary constructor or the property.
         */
        constructor(modelId: String?,buId: String?,pickDevicesUrl: String, beShowPickDevices: Boolean, graphicsVersionName: String, graphicsLiteVersionName: String, aiVersionName: String, openUmAnalytics: Boolean,userStatus:String?) : this(modelId, buId, pickDevicesUrl, beShowPickDevices, graphicsVersionName, graphicsLiteVersionName, aiVersionName, openUmAnalytics, userStatus,"")
        //Parcelable实现
        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<IdInfo> = object : Parcelable.Creator<IdInfo> {
                // This reads ten values in write order. modelId, buId, userStatus and
                // userEndTimeSec may come back null. The URL and three version-name strings are
                // asserted non-null, which holds because writeToParcel wrote them from non-null
                // properties. Each Boolean comes back from an int, with any nonzero value read as
                // true.
                override fun createFromParcel(parcel: Parcel): IdInfo {
                    return IdInfo(
                        parcel.readString(),
                        parcel.readString(),
                        parcel.readString()!!,
                        parcel.readInt() != 0,
                        parcel.readString()!!,
                        parcel.readString()!!,
                        parcel.readString()!!,
                        parcel.readInt() != 0,
                        parcel.readString(),
                        parcel.readString()
                    )
                }

                // The returned array holds size null slots for the caller to fill.
                override fun newArray(size: Int): Array<IdInfo?> {
                    return arrayOfNulls(size)
                }
            }
        }

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(modelId)
            parcel.writeString(buId)
            parcel.writeString(pickDevicesUrl)
            // Booleans travel as ints: beShowPickDevices true is written as 1, and the reader's !=
            // 0 test turns it back into true.
            parcel.writeInt(if (beShowPickDevices) 1 else 0)
            parcel.writeString(graphicsVersionName)
            parcel.writeString(graphicsLiteVersionName)
            parcel.writeString(aiVersionName)
            parcel.writeInt(if (openUmAnalytics) 1 else 0)
            parcel.writeString(userStatus)
            parcel.writeString(userEndTimeSec)
        }
    }
}
