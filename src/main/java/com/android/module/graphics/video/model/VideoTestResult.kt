/*
 * Holds the measurements of one video test run (tested and rendered dimensions, frame counts,
 * timing, and per-frame size and DCT hash maps keyed by frame index) and carries them across
 * component boundaries as a Parcelable. writeToParcel writes the scalar fields first, then each
 * list or map as a count followed by its entries. VideoTestResultCreator.createFromParcel reads
 * that same sequence back and rebuilds the object. The two methods must stay in lockstep: adding,
 * removing or reordering a field in one but not the other shifts every later read.
 */
package com.android.module.graphics.video.model

import android.os.Parcel
import android.os.Parcelable

/**
 * Frame counts default to 1 and durations to Long.MAX_VALUE until a run sets them. Begin times
 * come from System.nanoTime when the object is built, so they only make sense as differences on
 * the same device. checkedFrames defaults to the indices 50 through 350 inclusive, which is 301
 * entries in ascending order.
 */
data class VideoTestResult(
    var testVideoMimeType: String = VideoTypes.H264.typeName,

    var testVideoWidth: Int = 0,

    var renderVideoWidth: Int = 0,

    var testVideoHeight: Int = 0,

    var renderVideoHeight: Int = 0,
    //总输入的帧数
    var decodeFrameCount: Int = 1,
    //输出的总帧数
    var encodeFrameCount: Int = 1,


    var renderOutputFrameCount: Int = 1,

    /** 整体测试信息  */
    var testBeginTime: Long = System.nanoTime(),
    var testDuration: Long = Long.MAX_VALUE,

    /** 渲染测试整体信息  */
    var renderBeginTime: Long = System.nanoTime(),
    var renderDuration: Long = Long.MAX_VALUE,

    /** 核查帧列表  */
    var checkedFrames: List<Int> = (50..350).toList().chunked(10).flatten(),

    /** 按帧索引记录的帧信息  */
    var testFrameSize: HashMap<Int, Long> = HashMap(),
    var renderFrameSize: HashMap<Int, Long> = HashMap(),
    var testDctFrameHash: HashMap<Int, Long> = HashMap(),
    var renderDctFrameHash: HashMap<Int, Long> = HashMap()
) : Parcelable {
    class VideoTestResultCreator : Parcelable.Creator<VideoTestResult> {
        override fun createFromParcel(parcel: Parcel): VideoTestResult {
            // The writer always writes a non-null mime type, so the !! only fails on a parcel not
            // produced by writeToParcel or read out of step.
            val testVideoMimeType = parcel.readString()!!
            val testVideoWidth = parcel.readInt()
            val renderVideoWidth = parcel.readInt()
            val testVideoHeight = parcel.readInt()
            val renderVideoHeight = parcel.readInt()
            val decodeFrameCount = parcel.readInt()
            val encodeFrameCount = parcel.readInt()
            val renderOutputFrameCount = parcel.readInt()

            val testBeginTime = parcel.readLong()
            val testDuration = parcel.readLong()

            val renderBeginTime = parcel.readLong()
            val renderDuration = parcel.readLong()

            val checkedFrameCount = parcel.readInt()
            // Each collection arrives as a count followed by its entries, and that count also
            // presizes the container; a count of 0 yields an empty list or map.
            val checkedFrames = ArrayList<Int>(checkedFrameCount)
            for (i in 0 until checkedFrameCount) {
                checkedFrames.add(parcel.readInt())
            }

            // Each map entry is an Int key followed by a Long value. The write order follows
            // HashMap iteration and is arbitrary, but inserting by key rebuilds an equal map
            // either way.
            val testFrameSizeCount = parcel.readInt()
            val testFrameSize = HashMap<Int, Long>(testFrameSizeCount)
            for (i in 0 until testFrameSizeCount) {
                testFrameSize[parcel.readInt()] = parcel.readLong()
            }

            val renderFrameSizeCount = parcel.readInt()
            val renderFrameSize = HashMap<Int, Long>(renderFrameSizeCount)
            for (i in 0 until renderFrameSizeCount) {
                renderFrameSize[parcel.readInt()] = parcel.readLong()
            }

            val testDctFrameHashCount = parcel.readInt()
            val testDctFrameHash = HashMap<Int, Long>(testDctFrameHashCount)
            for (i in 0 until testDctFrameHashCount) {
                testDctFrameHash[parcel.readInt()] = parcel.readLong()
            }

            val renderDctFrameHashCount = parcel.readInt()
            val renderDctFrameHash = HashMap<Int, Long>(renderDctFrameHashCount)
            for (i in 0 until renderDctFrameHashCount) {
                renderDctFrameHash[parcel.readInt()] = parcel.readLong()
            }

            // Arguments are positional and must match the primary constructor order, where widths
            // and heights alternate (test width, render width, test height, render height).
            return VideoTestResult(
                testVideoMimeType, testVideoWidth, renderVideoWidth, testVideoHeight, renderVideoHeight,
                decodeFrameCount, encodeFrameCount, renderOutputFrameCount,
                testBeginTime, testDuration, renderBeginTime, renderDuration,
                checkedFrames, testFrameSize, renderFrameSize, testDctFrameHash, renderDctFrameHash
            )
        }

        override fun newArray(size: Int): Array<VideoTestResult?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * The flags argument i is not consulted, so the layout is identical for every write.
     */
    override fun writeToParcel(out: Parcel, i: Int) {
        out.writeString(testVideoMimeType)
        out.writeInt(testVideoWidth)
        out.writeInt(renderVideoWidth)
        out.writeInt(testVideoHeight)
        out.writeInt(renderVideoHeight)
        out.writeInt(decodeFrameCount)
        out.writeInt(encodeFrameCount)
        out.writeInt(renderOutputFrameCount)

        out.writeLong(testBeginTime)
        out.writeLong(testDuration)

        out.writeLong(renderBeginTime)
        out.writeLong(renderDuration)

        // With the default checkedFrames, this writes 301 as the count and then 301 ints from 50
        // to 350, so the reader consumes 302 ints here.
        out.writeInt(checkedFrames.size)
        for (number in checkedFrames) {
            out.writeInt(number)
        }

        out.writeInt(testFrameSize.size)
        for ((key, value) in testFrameSize) {
            out.writeInt(key)
            out.writeLong(value)
        }

        out.writeInt(renderFrameSize.size)
        for ((key, value) in renderFrameSize) {
            out.writeInt(key)
            out.writeLong(value)
        }

        out.writeInt(testDctFrameHash.size)
        for ((key, value) in testDctFrameHash) {
            out.writeInt(key)
            out.writeLong(value)
        }

        out.writeInt(renderDctFrameHash.size)
        for ((key, value) in renderDctFrameHash) {
            out.writeInt(key)
            out.writeLong(value)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<VideoTestResult> = VideoTestResultCreator()
    }
}
