/*
 * Carries the picture list and the index of the picture to show first between screens, through
 * Gson field names and an Android Parcel. Equality and hashing look at the array's contents, so
 * two instances with equal lists and positions are interchangeable as keys. The parcel holds an
 * int followed by a string array, and the creator reads them back in that same order; changing one
 * side alone would misread the data.
 */
package com.module.photoview

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class PhotoInfo @JvmOverloads constructor(

    @SerializedName("position")
    var position: Int = 0,

    @SerializedName("imgArray")
    var imgArray: Array<String>? = null
) : Parcelable {

    // Compares the image list by content rather than by reference.
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as PhotoInfo

        if (position != other.position) return false
        val array = imgArray
        if (array != null) {
            // A null array on the other side while this one is non-null counts as unequal.
            val otherArray = other.imgArray ?: return false
            if (!array.contentEquals(otherArray)) return false
        } else if (other.imgArray != null) {
            return false
        }
        return true
    }

    override fun hashCode(): Int {
        val array = imgArray
        // A null array contributes 0, so position 2 with no array hashes to 62.
        return position * 31 + (array?.contentHashCode() ?: 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(position)
        parcel.writeStringArray(imgArray)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PhotoInfo> = PhotoInfoCreator()
    }

    class PhotoInfoCreator : Parcelable.Creator<PhotoInfo> {
        override fun createFromParcel(parcel: Parcel): PhotoInfo {
            // Reads in the order writeToParcel wrote; a null array written there comes back as
            // null.
            return PhotoInfo(parcel.readInt(), parcel.createStringArray())
        }

        override fun newArray(size: Int): Array<PhotoInfo?> {
            return arrayOfNulls(size)
        }
    }
}
