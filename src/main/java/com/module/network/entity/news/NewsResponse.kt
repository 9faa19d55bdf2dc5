/*
 * Models a news response that Gson fills from JSON keys and that Android can pass through a
 * Parcel. NewsResponse wraps an optional DataEntity, which holds an optional page object and two
 * optional lists of NewsInfoData. Each nullable nested value is written after an int marker, 0 for
 * null and 1 for present, and each list also carries its size before its items. The Parcel
 * constructors read fields back in exactly the order writeToParcel writes them, so both sides must
 * change together.
 */
package com.module.network.entity.news

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class NewsResponse(
    @SerializedName("isdata") var isdata: Int = 0,
    @SerializedName("data") var data: DataEntity? = null,
    @SerializedName("desc") var desc: String? = ""
) : Parcelable {
    /**
     * Reads isdata, then a presence marker, then a DataEntity only when that marker is nonzero,
     * then desc.
     */
    constructor(source: Parcel) : this(
        source.readInt(),
        source.readInt().takeIf { it != 0 }?.let { DataEntity.CREATOR.createFromParcel(source) },
        source.readString()
    )

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeInt(isdata)
        if (data == null) {
            writeInt(0)
        } else {
            writeInt(1)
            // The nested entity is written inline in the same Parcel, so the reader must consume
            // all of its fields before it reaches desc.
            data!!.writeToParcel(this, flags)
        }
        writeString(desc)
    }

    @Keep
    data class DataEntity(
        @SerializedName("page") var page: NewsPage? = null,
        @SerializedName("toplist") var toplist: ArrayList<NewsInfoData>? = ArrayList(),
        @SerializedName("infolist") var infolist: ArrayList<NewsInfoData>? = ArrayList()
    ) : Parcelable {
        constructor(source: Parcel) : this(
            source.readInt().takeIf { it != 0 }?.let { NewsPage.CREATOR.createFromParcel(source) },
            source.readInt().takeIf { it != 0 }?.let {
                // A size of 3 means three NewsInfoData records follow; reading any other count
                // would shift every later field.
                val size = source.readInt()
                ArrayList<NewsInfoData>(size).apply {
                    repeat(size) { add(NewsInfoData.CREATOR.createFromParcel(source)) }
                }
            },
            source.readInt().takeIf { it != 0 }?.let {
                val size = source.readInt()
                ArrayList<NewsInfoData>(size).apply {
                    repeat(size) { add(NewsInfoData.CREATOR.createFromParcel(source)) }
                }
            }
        )

        override fun describeContents() = 0

        /**
         * An empty list still writes marker 1 and size 0, so it reads back as an empty list rather
         * than null.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
            if (page == null) {
                writeInt(0)
            } else {
                writeInt(1)
                page!!.writeToParcel(this, flags)
            }
            if (toplist == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeInt(toplist!!.size)
                toplist!!.forEach { it.writeToParcel(this, flags) }
            }
            if (infolist == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeInt(infolist!!.size)
                infolist!!.forEach { it.writeToParcel(this, flags) }
            }
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<DataEntity> = object : Parcelable.Creator<DataEntity> {
                override fun createFromParcel(source: Parcel): DataEntity = DataEntity(source)
                override fun newArray(size: Int): Array<DataEntity?> = arrayOfNulls(size)
            }
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<NewsResponse> = object : Parcelable.Creator<NewsResponse> {
            override fun createFromParcel(source: Parcel): NewsResponse = NewsResponse(source)
            override fun newArray(size: Int): Array<NewsResponse?> = arrayOfNulls(size)
        }
    }
}
