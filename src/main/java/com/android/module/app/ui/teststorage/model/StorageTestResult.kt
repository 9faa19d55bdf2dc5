/*
 * Holds one storage test's scores as Longs and its four measured speeds as Floats, and lets the
 * whole set travel through an Android Parcel. writeToParcel and the Parcel constructor must use
 * the same field order, because a Parcel stores values by position, not by name.
 */
package com.android.module.app.ui.teststorage.model

import android.os.Parcel
import android.os.Parcelable

data class StorageTestResult @JvmOverloads constructor(
    var totalScore: Long = 0,
    var sequenceReadScore: Long = 0,
    var sequenceReadBaseScore: Long = 0,
    var sequenceWriteScore: Long = 0,
    var randomAccessScore: Long = 0,
    var sequenceReadSpeed: Float = 0f,
    var sequenceWriteSpeed: Float = 0f,
    var randomReadSpeed: Float = 0f,
    var randomWriteSpeed: Float = 0f
) : Parcelable {

    /**
     * Reads in exactly the order writeToParcel writes, five Longs and then four Floats, so adding
     * a field means changing both.
     */
    constructor(source: Parcel) : this(
        source.readLong(),
        source.readLong(),
        source.readLong(),
        source.readLong(),
        source.readLong(),
        source.readFloat(),
        source.readFloat(),
        source.readFloat(),
        source.readFloat()
    )

    /**
     * Mutates this object instead of making a new one, so every holder of the reference sees the
     * cleared values.
     */
    fun reset() {
        totalScore = 0
        sequenceReadScore = 0
        sequenceReadBaseScore = 0
        sequenceWriteScore = 0
        randomAccessScore = 0
        sequenceReadSpeed = 0f
        sequenceWriteSpeed = 0f
        randomReadSpeed = 0f
        randomWriteSpeed = 0f
    }

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeLong(totalScore)
        writeLong(sequenceReadScore)
        writeLong(sequenceReadBaseScore)
        writeLong(sequenceWriteScore)
        writeLong(randomAccessScore)
        writeFloat(sequenceReadSpeed)
        writeFloat(sequenceWriteSpeed)
        writeFloat(randomReadSpeed)
        writeFloat(randomWriteSpeed)
    }

    companion object {
        /**
         * JvmField exposes CREATOR as a static field, which the Parcelable mechanism looks up by
         * that name.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<StorageTestResult> =
            object : Parcelable.Creator<StorageTestResult> {
                override fun createFromParcel(source: Parcel): StorageTestResult =
                    StorageTestResult(source)

                override fun newArray(size: Int): Array<StorageTestResult?> =
                    arrayOfNulls(size)
            }
    }
}
