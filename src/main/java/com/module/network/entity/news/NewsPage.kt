/*
 * Holds paging state from JSON, with countpage as the total number of pages and currpage as the
 * current page, and parcels it as two ints.
 */
package com.module.network.entity.news

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class NewsPage(

        /** 总页数  */
        @SerializedName("countpage")
        var countpage: Int = 0,

        /** 当前页  */
        @SerializedName("currpage")
        var currpage: Int = 0
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<NewsPage> = object : Parcelable.Creator<NewsPage> {
            // The first int read becomes countpage and the second becomes currpage, mirroring the
            // write order. Swapping either side would exchange the two values.
            override fun createFromParcel(source: Parcel): NewsPage {
                return NewsPage(
                        source.readInt(),
                        source.readInt()
                )
            }

            override fun newArray(size: Int): Array<NewsPage?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun describeContents() = 0

    /**
     * The write order, countpage and then currpage, is the layout that createFromParcel depends
     * on.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeInt(countpage)
        writeInt(currpage)
        Unit
    }
}
