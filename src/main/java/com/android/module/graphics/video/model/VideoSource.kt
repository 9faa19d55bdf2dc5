/*
 * Holds one video's identity, source location, format details and playback results, and can be
 * sent between components as a Parcelable. writeToParcel writes all 21 fields in declaration
 * order. VideoSourceCreator reads them back in that same order into the primary constructor, so
 * the two lists must always change together. The companion adds scoring constants and
 * getResolutionScale, which maps a VideoResolution alias string to a quality multiplier.
 */
package com.android.module.graphics.video.model

import android.content.res.AssetFileDescriptor
import android.net.Uri
import android.os.Parcel
import android.os.Parcelable

data class VideoSource(
    var videoId: Int = 0,  //视频ID
    var videoName: String = "", //视频名称
    var videoType: String = "", //视频类型
    var videoMD5: String? = "", //视频md5
    var videoPath: String? = "",  //视频路径
    var videoUri: Uri? = null,  //视频Uri
    var videoAsset: AssetFileDescriptor? = null,  //视频资源描述符
    var videoSuffix: String? = "", //视频后缀
    var videoFormat: String? = "",  //视频格式
    var audioFormat: String? = "",  //音频格式
    var screenResolution: Long = 0, //原始屏幕分辨率
    var videoResolution: String? = "",  //视频分辨率
    var videoWidth: Int = 0,  //视频宽度
    var videoHeight: Int = 0, //视频高度
    var playState: Int = 0, //播放状态
    var playDuration: Double = 0.0, //播放耗时
    var playFrames: Int = 0,    //播放帧数
    var playFps: Float = 0f,   //播放帧率
    var modeScore: Float = 0f,  //模式评分
    var qualityScore: Float = 0f, //质量评分
    var timeout: Boolean = false, //是否超时
    ) : Parcelable {

    companion object {

        public const val RATIO_THRESHOLD = 0.4

        public const val DEFAULT_STEP = 2

        public const val SCORE_HIGH = 12f

        public const val SCORE_MEDIUM = 7f

        public const val SCORE_LOW = 10f

        @JvmField
        val CREATOR: Parcelable.Creator<VideoSource> = VideoSourceCreator()

        //分辨率质量分
        public fun getResolutionScale(alias: String?): Float {
            // The alias is matched exactly and is case-sensitive, so "4K" gives 3 while "4k", null
            // or "720P" fall to the default of 1, the same as 1080P.
            return when (alias) {
                VideoResolution.V_1080P.alias -> 1.0F
                VideoResolution.V_2K.alias -> 1.5F
                VideoResolution.V_4K.alias -> 3F
                VideoResolution.V_8K.alias -> 5F
                else -> 1F
            }
        }
    }


    //播放状态
    public enum class PlayState {
        PERFECT,//播放正常
        NO_AUDIO,//无音频
        NO_VIDEO,//无视频
        NOT_SUPPORT // 视频格式不支持
    }

    /**
     * These alias strings are the exact values getResolutionScale compares against.
     */
    public enum class VideoResolution(var alias: String) {
        V_1080P("1080P"),
        V_2K("2K"),
        V_4K("4K"),
        V_8K("8K")
    }


    /**
     * 创建ParcelableCreator实现类
     */
    class VideoSourceCreator : Parcelable.Creator<VideoSource> {
        /**
         * Arguments are positional and follow writeToParcel's write order. Name and type are
         * declared non-null, so the !! holds for parcels this class wrote. A null Uri or asset
         * written by writeParcelable reads back as null.
         */
        override fun createFromParcel(parcel: Parcel): VideoSource {
            return VideoSource(
                parcel.readInt(),
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString(),
                parcel.readString(),
                parcel.readParcelable(VideoSource::class.java.classLoader),
                parcel.readParcelable<AssetFileDescriptor>(VideoSource::class.java.classLoader),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readLong(),
                parcel.readString(),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readDouble(),
                parcel.readInt(),
                parcel.readFloat(),
                parcel.readFloat(),
                parcel.readFloat(),
                parcel.readInt() != 0
            )
        }

        /**
         * Slots start as null, matching the nullable element type Parcelable.Creator requires.
         */
        override fun newArray(size: Int): Array<VideoSource?> {
            return arrayOfNulls(size)
        }
    }


    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(videoId)
        parcel.writeString(videoName)
        parcel.writeString(videoType)
        parcel.writeString(videoMD5)
        parcel.writeString(videoPath)
        parcel.writeParcelable(videoUri, flags)
        parcel.writeParcelable(videoAsset, flags)
        parcel.writeString(videoSuffix)
        parcel.writeString(videoFormat)
        parcel.writeString(audioFormat)
        parcel.writeLong(screenResolution)
        parcel.writeString(videoResolution)
        parcel.writeInt(videoWidth)
        parcel.writeInt(videoHeight)
        parcel.writeInt(playState)
        parcel.writeDouble(playDuration)
        parcel.writeInt(playFrames)
        parcel.writeFloat(playFps)
        parcel.writeFloat(modeScore)
        parcel.writeFloat(qualityScore)
        // The Boolean is stored as 1 or 0, and createFromParcel treats any nonzero int as true.
        parcel.writeInt(if (timeout) 1 else 0)
    }

}
