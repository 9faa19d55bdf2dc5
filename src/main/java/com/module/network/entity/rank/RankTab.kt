/*
 * Models a ranking tab list that Gson fills from JSON and that can travel through an Android
 * Parcel. RankTab holds isdata, an optional list of Rank entries and desc, and each Rank is five
 * flat fields. The list is written as a presence marker, then its size, then each Rank in order.
 * The Parcel constructors read in the same sequence as writeToParcel, so field order on both sides
 * must stay in step.
 */
package com.module.network.entity.rank

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class RankTab(
    @SerializedName("isdata") var isdata: Int = 0,
    @SerializedName("data") var data: ArrayList<Rank>? = null,
    @SerializedName("desc") var desc: String? = ""
) : Parcelable {
    constructor(source: Parcel) : this(
        source.readInt(),
        source.readInt().takeIf { it != 0 }?.let {
            // With marker 1 and size 2, exactly two Rank records are read; marker 0 yields null
            // and no size is read.
            val size = source.readInt()
            ArrayList<Rank>(size).apply {
                repeat(size) { add(Rank.CREATOR.createFromParcel(source)) }
            }
        },
        source.readString()
    )

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeInt(isdata)
        if (data == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeInt(data!!.size)
            data!!.forEach { it.writeToParcel(this, flags) }
        }
        writeString(desc)
    }

    @Keep
    data class Rank(
        @SerializedName("title") var title: String? = "",
        @SerializedName("url") var url: String? = "",
        @SerializedName("id") var id: Int = 0,
        @SerializedName("os") var os: Int = 1,
        @SerializedName("flag") var flag: Int = 0
    ) : Parcelable {
        /**
         * Reads are positional and must match writeToParcel: title, url, id, os, flag.
         */
        constructor(source: Parcel) : this(source.readString(), source.readString(), source.readInt(), source.readInt(), source.readInt())

        override fun describeContents() = 0

        override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
            writeString(title)
            writeString(url)
            writeInt(id)
            writeInt(os)
            writeInt(flag)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Rank> = object : Parcelable.Creator<Rank> {
                override fun createFromParcel(source: Parcel): Rank = Rank(source)
                override fun newArray(size: Int): Array<Rank?> = arrayOfNulls(size)
            }
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<RankTab> = object : Parcelable.Creator<RankTab> {
            override fun createFromParcel(source: Parcel): RankTab = RankTab(source)
            override fun newArray(size: Int): Array<RankTab?> = arrayOfNulls(size)
        }
    }
}
