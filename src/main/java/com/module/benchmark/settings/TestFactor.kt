/*
 * Holds the settings for one test. Gson reads and writes it under the SerializedName keys, and it
 * can be passed between Android components as a Parcelable. The secondary constructors fill every
 * omitted Int field with -1, and those that omit the name use an empty string. writeToParcel and
 * ParcelCreator must use the same field order and types: int, string, int, int, int, long.
 */
package com.module.benchmark.settings

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class  TestFactor (
    @SerializedName("tId")
    var testId: Int,
    @SerializedName("tName")
    var testName: String?,
    @SerializedName("bTemperature")
    var bTemperature: Int,
    @SerializedName("bLevel")
    var bLevel: Int,
    @SerializedName("bScale")
    var bScale: Int,
    @SerializedName("cpuFrequency")
    var cpuFrequency: Long

): Parcelable {

    /**
     * Example: TestFactor(3, 1000L) yields testId 3, testName "", bTemperature, bLevel and bScale
     * all -1, and cpuFrequency 1000.
     */
    constructor(testId: Int, cpuFrequency: Long) : this(testId, "", -1, -1, -1, cpuFrequency)
    constructor(testId: Int, testName: String?, cpuFrequency: Long) : this(testId, testName, -1, -1, -1, cpuFrequency)
    constructor(testId: Int, testName: String?, bTemperature: Int, cpuFrequency: Long) : this(testId, testName, bTemperature, -1, -1, cpuFrequency)
    constructor(testId: Int, testName: String?, bTemperature: Int, bLevel: Int, cpuFrequency: Long) : this(testId, testName, bTemperature, bLevel, -1, cpuFrequency)
    /**
     * testId is also set to -1 here, so only cpuFrequency carries a real value.
     */
    constructor(cpuFrequency: Long) : this(-1, "", -1, -1, -1, cpuFrequency)

    override fun describeContents(): Int {
        // Returns 0 because only primitives and a string are written, with no file descriptors.
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeInt(testId)
        // testName may be null; Parcel.writeString accepts null, and readString later returns
        // null.
        writeString(testName)
        writeInt(bTemperature)
        writeInt(bLevel)
        writeInt(bScale)
        writeLong(cpuFrequency)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TestFactor> = ParcelCreator()
    }

    class ParcelCreator : Parcelable.Creator<TestFactor> {
        override fun createFromParcel(p: Parcel): TestFactor {
            // Reads the fields in the same order writeToParcel wrote them; reading them in a
            // different order would shift every later value.
            return TestFactor(
                        p.readInt(),
                        p.readString(),
                        p.readInt(),
                        p.readInt(),
                        p.readInt(),
                        p.readLong()
                    )
        }

        override fun newArray(size: Int): Array<TestFactor?> {
            // The element type is nullable because arrayOfNulls leaves every slot null.
            return arrayOfNulls(size)
        }
    }
}
