/*
 * Carries one image processing test outcome, made of an id, a name and a frame rate, as a
 * Parcelable. The Parcel constructor reads an Int, a String and a Float in the same order that
 * writeToParcel writes them. The CREATOR companion rebuilds instances from a Parcel through that
 * constructor.
 */
package com.module.benchmark.platform.imageprocess.entity

import android.os.Parcel
import android.os.Parcelable

/**
 * 图像处理测试结果
 */
data class ImageProcessTestResult(
    private var testId: Int,
    private var testName: String,
    private var testFPS: Float,
) : Parcelable {



    fun getTestId(): Int = testId

    fun setTestId(testId: Int) {
        this.testId = testId
    }

    fun getTestName(): String = testName

    fun setTestName(testName: String) {
        this.testName = testName
    }

    fun getTestFPS(): Float = testFPS

    fun setTestFPS(testFPS: Float) {
        this.testFPS = testFPS
    }

    /** The frame rate as the Double that the result broadcast carries. */
    val testFPS2: Double
        get() = testFPS.toDouble()

    /**
     * readString returns a nullable value, so the !! throws a NullPointerException if that slot
     * holds null. testName is non-null, so parcels written by writeToParcel carry a string there.
     */
    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readString()!!,
        parcel.readFloat()
    ) {
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(testId)
        parcel.writeString(testName)
        parcel.writeFloat(testFPS)
    }

    companion object CREATOR : Parcelable.Creator<ImageProcessTestResult> {

        /**
         * Holds the class's simple name, "ImageProcessTestResult".
         */
        val simpleName = ImageProcessTestResult::class.java.simpleName

        override fun createFromParcel(parcel: Parcel): ImageProcessTestResult {
            return ImageProcessTestResult(parcel)
        }

        override fun newArray(size: Int): Array<ImageProcessTestResult?> {
            return arrayOfNulls(size)
        }
    }
}
