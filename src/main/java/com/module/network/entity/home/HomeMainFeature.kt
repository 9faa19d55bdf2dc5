/*
 * Holds a Gson-mapped response with a status code, an optional list of feature entries and a
 * description, and passes it between Android components through a Parcel. The outer class writes
 * its code, then a presence flag for the list, then the list size and each entry's fields, then
 * the description. Its creator reads these back in exactly that order. Each entry writes and reads
 * its five strings in field order, so writer and reader must change together.
 */
package com.module.network.entity.home

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class HomeMainFeature @JvmOverloads constructor(
	@SerializedName("isdata")
	var code: Int = 0,

	@SerializedName("data")
	var data: ArrayList<MainFeature>? = null,

	@SerializedName("desc")
	var desc: String? = ""
): Parcelable
{
	@Keep
	data class MainFeature @JvmOverloads constructor(
		@SerializedName("name")
		var name: String? = "",

		@SerializedName("icon")
		var icon: String? = "",

		@SerializedName("title")
		var title: String? = "",

		@SerializedName("desc")
		var desc: String? = "",

		@SerializedName("descsub")
		var descSub: String? = ""
	): Parcelable
	{
		override fun describeContents(): Int
		{
			return 0
		}

		override fun writeToParcel(out: Parcel, flags: Int)
		{
			out.writeString(name)
			out.writeString(icon)
			out.writeString(title)
			out.writeString(desc)
			out.writeString(descSub)
		}

		class MainFeatureCreator: Parcelable.Creator<MainFeature>
		{
			override fun createFromParcel(parcel: Parcel): MainFeature
			{
				// Reads the strings in the order writeToParcel wrote them; reordering either side
				// shifts every field.
				return MainFeature(
					name = parcel.readString(),
					icon = parcel.readString(),
					title = parcel.readString(),
					desc = parcel.readString(),
					descSub = parcel.readString()
				)
			}

			override fun newArray(size: Int): Array<MainFeature?>
			{
				return arrayOfNulls(size)
			}
		}

		companion object
		{
			@JvmField
			val CREATOR: Parcelable.Creator<MainFeature> = MainFeatureCreator()
		}
	}

	override fun describeContents(): Int
	{
		return 0
	}

	override fun writeToParcel(out: Parcel, flags: Int)
	{
		out.writeInt(code)

		// The local copy lets the mutable property be smart-cast to non-null below.
		val data = data

		// Presence flag, then the size and the items
		if(data == null)
		{
			out.writeInt(0)
		}
		else
		{
			out.writeInt(1)
			out.writeInt(data.size)
			for(item in data)
			{
				item.writeToParcel(out, flags)
			}
		}

		out.writeString(desc)
	}

	class HomeMainFeatureCreator: Parcelable.Creator<HomeMainFeature>
	{
		override fun createFromParcel(parcel: Parcel): HomeMainFeature
		{
			val code = parcel.readInt()
			// A flag of 0 restores null rather than an empty list, so the two stay distinct: null
			// writes 0, while an empty list writes 1 and then size 0.
			val data = if(parcel.readInt() == 0)
			{
				null
			}
			else
			{
				val length = parcel.readInt()
				ArrayList<MainFeature>(length).apply {
					repeat(length) {
						add(MainFeature.CREATOR.createFromParcel(parcel))
					}
				}
			}
			val desc = parcel.readString()
			return HomeMainFeature(code, data, desc)
		}

		override fun newArray(size: Int): Array<HomeMainFeature?>
		{
			return arrayOfNulls(size)
		}
	}

	companion object
	{
		@JvmField
		val CREATOR: Parcelable.Creator<HomeMainFeature> = HomeMainFeatureCreator()
	}
}
