/*
 * Holds one news list item as decoded from JSON by Gson through the @SerializedName keys, and lets
 * it travel between Android components as a Parcelable. writeToParcel writes the twenty properties
 * in declaration order, and CREATOR reads them back in that same order to rebuild the object. The
 * companion also holds string tags naming sources and the layout codes for style.
 */
package com.module.network.entity.news

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 *@功能:
 * id=文章id
 * picture=文章缩略图
 * title=文章标题
 * addtime=文章发布时间
 * origin=文章来源
 * hits=点击数
 * url=文章h5链接
 * summary=文章简述
 */
data class NewsInfoData(
        /** 文章id  */
        @SerializedName("id")
        var id: String? = "",
        /** 文章缩略图  */
        @SerializedName("picture")
        var picture: String? = "",
        /** 文章标题  */
        @SerializedName("title")
        var title: String? = "",
        /** 文章发布时间  */
        @SerializedName("addtime")
        var addtime: Long = 0L,
        /** 文章来源  */
        @SerializedName("origin")
        var origin: String? = "",
        /** 点击数  */
        @SerializedName("hits")
        var hits: String? = "",
        /** 文章h5链接  */
        @SerializedName("url")
        var url: String? = "",
        /** 文章简述  */
        @SerializedName("summary")
        var summary: String? = "",

        //类型 1为大图、2为一排3张图、3为1排1张图
        @SerializedName("style")
        var style: Int = 0,

        /** 图片列表数组  */
        @SerializedName("imglist")
        var imglist: List<String> = ArrayList(),

        @SerializedName("extend_type")
        var extend_type: String? = "",

        @SerializedName("appid")
        var appid: String? = "",

        @SerializedName("apk_url")
        var apk_url: String? = "",

        @SerializedName("share_url")
        var share_url: String? = "",

        @SerializedName("zan")
        var zan: Int = 0,

        @SerializedName("comment")
        var comment: Int = 0,

        @SerializedName("gdt_position")
        var gDTPosition: Int = -1,

        @SerializedName("baidu_position")
        var baiduPosition: Int = -1,

        @SerializedName("tt_position")
        var tTPosition: Int = -1,

        @SerializedName("facebook_position")
        var facebookPosition: Int = -1
) : Parcelable {

    /**
     * Shared constants plus the CREATOR that the Parcelable contract requires.
     */
    companion object {

        /**
         * Source tag strings; nothing in this file compares against them.
         */
        const val GDT_SOURCE = "gdt"

        const val TT_SOURCE = "tt"

        const val BAIDU_SOURCE = "baidu"

        const val APK_SOURCE = "apk"

        const val FACEBOOK_SOURCE = "facebook"

        const val AD58_SOURCE = "58_ad"


        /**文章类型*/
        const val TYPE_ONE = 1  //类型为大图
        const val TYPE_TWO = 2  //类型为一排三张图
        const val TYPE_THREE = 3  //类型为一排一张图

        @JvmField
        val CREATOR: Parcelable.Creator<NewsInfoData> = object : Parcelable.Creator<NewsInfoData> {
            override fun createFromParcel(source: Parcel): NewsInfoData {
                // Arguments go in constructor order and must match writeToParcel exactly: three
                // strings, the addtime long, four strings, the style int, the imglist list, four
                // strings, then six ints (zan, comment, gDT, baidu, tT, facebook). Reading one
                // type or slot out of place shifts every value after it.
                return NewsInfoData(source.readString(), source.readString(), source.readString(),
                        source.readLong(), source.readString(), source.readString(), source.readString(), source.readString(),
                        source.readInt(), source.createStringArrayList(), source.readString(), source.readString(),
                        source.readString(), source.readString(), source.readInt(), source.readInt(), source.readInt(), source.readInt(), source.readInt(), source.readInt()
                )
            }

            // Gives back a typed array of nulls for the framework to fill.
            override fun newArray(size: Int): Array<NewsInfoData?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * 0 means the parcel carries no file descriptors.
     */
    override fun describeContents() = 0

    /**
     * with(dest) makes every write a Parcel call, and the order of the writes is the parcel layout
     * that createFromParcel reads.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeString(id)
        writeString(picture)
        writeString(title)
        writeLong(addtime)
        writeString(origin)
        writeString(hits)
        writeString(url)
        writeString(summary)
        writeInt(style)
        // The list is written with its length, and createStringArrayList on the read side uses
        // that length to rebuild it.
        writeStringList(imglist)
        writeString(extend_type)
        writeString(appid)
        writeString(apk_url)
        writeString(share_url)
        writeInt(zan)
        writeInt(comment)
        // The -1 defaults for the four position fields are written as ordinary ints, so they
        // survive the round trip unchanged.
        writeInt(gDTPosition)
        writeInt(baiduPosition)
        writeInt(tTPosition)
        writeInt(facebookPosition)

        // Gives the expression body the Unit type that the writeToParcel override declares.
        Unit
    }
}
