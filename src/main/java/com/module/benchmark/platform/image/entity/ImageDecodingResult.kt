/*
 * Holds an image decoding benchmark result as eight Doubles: an overall score, a small-image score
 * and a large-image score, each paired with a scale, with the two image scores also carrying a
 * weight. Values are read and changed through explicit getter and setter pairs, and the object
 * crosses process boundaries as a Parcelable. The write order in writeToParcel and the read order
 * in the Parcel constructor must match field for field.
 */
package com.module.benchmark.platform.image.entity

import android.os.Parcel
import android.os.Parcelable

/**
 * 图片解码测试结果
 */
data class ImageDecodingResult(
    private var score: Double = 0.0,
    private var scaleOfScore: Double = 1.0,
    private var smallImageScore: Double = 0.0,
    private var scaleOfSmallImage: Double = 1.0,
    private var weightOfSmallImage: Double = 1.0,
    private var largeImageScore: Double = 0.0,
    private var scaleOfLargeImage: Double = 1.0,
    private var weightOfLargeImage: Double = 1.0,
) : Parcelable {

    /**
     * The properties are private, so these accessors are the only outside access to them, while
     * the data-class equals, hashCode and copy still cover all eight fields.
     */
    fun getScore(): Double = score

    fun setScore(score: Double) {
        this.score = score
    }

    fun getScaleOfScore(): Double = scaleOfScore

    fun setScaleOfScore(scaleOfScore: Double) {
        this.scaleOfScore = scaleOfScore
    }

    fun getSmallImageScore(): Double = smallImageScore

    fun setSmallImageScore(smallImageScore: Double) {
        this.smallImageScore = smallImageScore
    }

    fun getScaleOfSmallImage(): Double = scaleOfSmallImage

    fun setScaleOfSmallImage(scaleOfSmallImage: Double) {
        this.scaleOfSmallImage = scaleOfSmallImage
    }

    fun getWeightOfSmallImage(): Double = weightOfSmallImage

    fun setWeightOfSmallImage(weightOfSmallImage: Double) {
        this.weightOfSmallImage = weightOfSmallImage
    }

    fun getLargeImageScore(): Double = largeImageScore

    fun setLargeImageScore(largeImageScore: Double) {
        this.largeImageScore = largeImageScore
    }

    fun getScaleOfLargeImage(): Double = scaleOfLargeImage

    fun setScaleOfLargeImage(scaleOfLargeImage: Double) {
        this.scaleOfLargeImage = scaleOfLargeImage
    }

    fun getWeightOfLargeImage(): Double = weightOfLargeImage

    fun setWeightOfLargeImage(weightOfLargeImage: Double) {
        this.weightOfLargeImage = weightOfLargeImage
    }

    /**
     * The eight Doubles are passed by position into the primary constructor, in the order score
     * through weightOfLargeImage. Reordering this list or writeToParcel swaps values without any
     * error.
     */
    constructor(parcel: Parcel) : this(
        parcel.readDouble(),
        parcel.readDouble(),
        parcel.readDouble(),
        parcel.readDouble(),
        parcel.readDouble(),
        parcel.readDouble(),
        parcel.readDouble(),
        parcel.readDouble()
    ) {
    }

    /**
     * Zero, because only primitive Doubles are written and no file descriptors.
     */
    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeDouble(score)
        parcel.writeDouble(scaleOfScore)
        parcel.writeDouble(smallImageScore)
        parcel.writeDouble(scaleOfSmallImage)
        parcel.writeDouble(weightOfSmallImage)
        parcel.writeDouble(largeImageScore)
        parcel.writeDouble(scaleOfLargeImage)
        parcel.writeDouble(weightOfLargeImage)
    }

    /**
     * Naming the companion CREATOR exposes it as the static CREATOR field that Parcel looks up
     * when unmarshalling this type.
     */
    companion object CREATOR : Parcelable.Creator<ImageDecodingResult> {
        override fun createFromParcel(parcel: Parcel): ImageDecodingResult {
            return ImageDecodingResult(parcel)
        }

        override fun newArray(size: Int): Array<ImageDecodingResult?> {
            // Returns a null-filled array of the requested length, whose slots the caller fills
            // later.
            return arrayOfNulls(size)
        }
    }

}
