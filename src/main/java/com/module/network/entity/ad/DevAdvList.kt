/*
 * Carries eleven advertisement lists, mapped by Gson from the JSON keys "7001" to "7011", and lets
 * them pass through an Android Parcel. writeToParcel writes the lists in a fixed order. For each
 * list it writes a presence flag, then an element count, then a per-element flag followed by that
 * element's nine strings. DevAdvListCreator reads the same sequence back in the same order and
 * hands each element to DevAdv.CREATOR, which reads the strings in the order DevAdv.writeToParcel
 * writes them. The parcel carries no field names, so any change to order or fields in a writer
 * must be mirrored in its reader.
 */
package com.module.network.entity.ad

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * Every list defaults to an empty ArrayList, so an instance built with no arguments has no null
 * lists. The lists are still nullable, which is why the parcel code records whether each one is
 * present.
 */
data class DevAdvList(
@SerializedName("7001"
) var adList7001: java.util.ArrayList<DevAdv?>? = ArrayList(),
                     @SerializedName("7002"
                     ) var adList7002: java.util.ArrayList<DevAdv?>? = ArrayList(),
                     @SerializedName("7003"
                     ) var adList7003: java.util.ArrayList<DevAdv?>? = ArrayList(),
                     @SerializedName("7004"
                     ) var adList7004: java.util.ArrayList<DevAdv?>? = ArrayList(),
                     @SerializedName("7005"
                     ) var adList7005: java.util.ArrayList<DevAdv?>? = ArrayList(),
                     @SerializedName("7006"
                     ) var adList7006: java.util.ArrayList<DevAdv?>? = ArrayList(),
                     @SerializedName("7007"
                     ) var adList7007: java.util.ArrayList<DevAdv?>? = ArrayList(),
                     @SerializedName("7008"
                     ) var adList7008: java.util.ArrayList<DevAdv?>? = ArrayList(),
                     @SerializedName("7009"
                     ) var adList7009: java.util.ArrayList<DevAdv?>? = ArrayList(),
                     @SerializedName("7010"
                     ) var adList7010: java.util.ArrayList<DevAdv?>? = ArrayList(),
                     @SerializedName("7011"
                     ) var adList7011: java.util.ArrayList<DevAdv?>? = ArrayList(),
                    ) : Parcelable {

    /**
     * Returns 0 because neither this class nor DevAdv writes file descriptors into the parcel.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Layout per list: an int 1 or 0 for present or null; if present, the size, then for each
     * element an int 1 or 0 followed by the element's strings when it is non-null. Example:
     * adList7001 = [a, null] writes 1, 2, 1, a's nine strings, 0. An empty list writes 1, 0, and a
     * null list writes only 0. The parcel must not be null, or the !! throws.
     */
    override fun writeToParcel(parcel: Parcel?, i: Int) {
        parcel!!.writeInt(if (this.adList7001 != null) 1 else 0)
        if (this.adList7001 != null) {
            parcel.writeInt(this.adList7001!!.size)
            for (adv: DevAdv? in this.adList7001!!) {
                parcel.writeInt(if (adv != null) 1 else 0)
                // The flags value i is passed through, but DevAdv.writeToParcel does not use it.
                if (adv != null) adv.writeToParcel(parcel, i)
            }
        }

        // Each later block repeats the layout above; the order 7001 to 7011 is what
        // createFromParcel expects.
        parcel.writeInt(if (this.adList7002 != null) 1 else 0)
        if (this.adList7002 != null) {
            parcel.writeInt(this.adList7002!!.size)
            for (adv: DevAdv? in this.adList7002!!) {
                parcel.writeInt(if (adv != null) 1 else 0)
                if (adv != null) adv.writeToParcel(parcel, i)
            }
        }

        parcel.writeInt(if (this.adList7003 != null) 1 else 0)
        if (this.adList7003 != null) {
            parcel.writeInt(this.adList7003!!.size)
            for (adv: DevAdv? in this.adList7003!!) {
                parcel.writeInt(if (adv != null) 1 else 0)
                if (adv != null) adv.writeToParcel(parcel, i)
            }
        }

        parcel.writeInt(if (this.adList7004 != null) 1 else 0)
        if (this.adList7004 != null) {
            parcel.writeInt(this.adList7004!!.size)
            for (adv: DevAdv? in this.adList7004!!) {
                parcel.writeInt(if (adv != null) 1 else 0)
                if (adv != null) adv.writeToParcel(parcel, i)
            }
        }

        parcel.writeInt(if (this.adList7005 != null) 1 else 0)
        if (this.adList7005 != null) {
            parcel.writeInt(this.adList7005!!.size)
            for (adv: DevAdv? in this.adList7005!!) {
                parcel.writeInt(if (adv != null) 1 else 0)
                if (adv != null) adv.writeToParcel(parcel, i)
            }
        }

        parcel.writeInt(if (this.adList7006 != null) 1 else 0)
        if (this.adList7006 != null) {
            parcel.writeInt(this.adList7006!!.size)
            for (adv: DevAdv? in this.adList7006!!) {
                parcel.writeInt(if (adv != null) 1 else 0)
                if (adv != null) adv.writeToParcel(parcel, i)
            }
        }

        parcel.writeInt(if (this.adList7007 != null) 1 else 0)
        if (this.adList7007 != null) {
            parcel.writeInt(this.adList7007!!.size)
            for (adv: DevAdv? in this.adList7007!!) {
                parcel.writeInt(if (adv != null) 1 else 0)
                if (adv != null) adv.writeToParcel(parcel, i)
            }
        }

        parcel.writeInt(if (this.adList7008 != null) 1 else 0)
        if (this.adList7008 != null) {
            parcel.writeInt(this.adList7008!!.size)
            for (adv: DevAdv? in this.adList7008!!) {
                parcel.writeInt(if (adv != null) 1 else 0)
                if (adv != null) adv.writeToParcel(parcel, i)
            }
        }

        parcel.writeInt(if (this.adList7009 != null) 1 else 0)
        if (this.adList7009 != null) {
            parcel.writeInt(this.adList7009!!.size)
            for (adv: DevAdv? in this.adList7009!!) {
                parcel.writeInt(if (adv != null) 1 else 0)
                if (adv != null) adv.writeToParcel(parcel, i)
            }
        }

        parcel.writeInt(if (this.adList7010 != null) 1 else 0)
        if (this.adList7010 != null) {
            parcel.writeInt(this.adList7010!!.size)
            for (adv: DevAdv? in this.adList7010!!) {
                parcel.writeInt(if (adv != null) 1 else 0)
                if (adv != null) adv.writeToParcel(parcel, i)
            }
        }

        // Last block: nothing is written after adList7011, so the reader stops once this list is
        // consumed.
        parcel.writeInt(if (this.adList7011 != null) 1 else 0)
        if (this.adList7011 != null) {
            parcel.writeInt(this.adList7011!!.size)
            for (adv: DevAdv? in this.adList7011!!) {
                parcel.writeInt(if (adv != null) 1 else 0)
                if (adv != null) adv.writeToParcel(parcel, i)
            }
        }
    }

    /**
     * Rebuilds a DevAdvList by reading, in writer order, one flag per list and, for present lists,
     * the count and per-element entries. A mismatch in any block shifts every later read.
     */
    class DevAdvListCreator : Parcelable.Creator<DevAdvList> {
        override fun createFromParcel(parcel: Parcel?): DevAdvList {
            // lists absent from the parcel stay null
            var devAdvListObj = DevAdvList(null, null, null, null, null, null, null, null, null, null, null)

            // Any non-zero int counts as present, although the writer only ever writes 1 or 0.
            var present: Boolean = if (parcel!!.readInt() != 0) true else false
            // One counter is shared by all eleven blocks and is reassigned from the parcel before
            // each use.
            var count: Int
            if (present) {
                devAdvListObj.adList7001 = ArrayList()
                // The let block always runs here because the list was just assigned a new
                // ArrayList.
                devAdvListObj.adList7001?.let {
                    // This is the size written by writeToParcel; a count of 0 leaves the list
                    // empty but non-null.
                    count = parcel.readInt()

                    // The loop adds one entry per iteration and counts down, so it reads exactly
                    // count entries and keeps null elements at their original positions. Example:
                    // 1, 2, 1, <strings>, 0 yields [DevAdv, null].
                    while (true) {
                        if (count == 0) break
                        // The presence variable is reused for each element's flag; this is
                        // harmless because the next list's flag is read fresh before it is
                        // checked.
                        present = if (parcel.readInt() != 0) true else false
                        it.add(
                            if (present) DevAdv.CREATOR.createFromParcel(parcel) else null
                        )
                        count += -1
                    }
                }

            }

            // This read must come straight after the last element of adList7001, matching the
            // writer's back-to-back blocks.
            present = if (parcel.readInt() != 0) true else false
            if (present) {
                devAdvListObj.adList7002 = ArrayList()
                devAdvListObj.adList7002?.let {
                    count = parcel.readInt()

                    while (true) {
                        if (count == 0) break
                        present = if (parcel.readInt() != 0) true else false
                        it.add(
                            if (present) DevAdv.CREATOR.createFromParcel(parcel) else null
                        )
                        count += -1
                    }
                }
            }

            // Same pattern for adList7003, and likewise for each block down to adList7011.
            present = if (parcel.readInt() != 0) true else false
            if (present) {
                devAdvListObj.adList7003 = ArrayList()
                devAdvListObj.adList7003?.let {
                    count = parcel.readInt()

                    while (true) {
                        if (count == 0) break
                        present = if (parcel.readInt() != 0) true else false
                        it.add(
                            if (present) DevAdv.CREATOR.createFromParcel(parcel) else null
                        )
                        count += -1
                    }
                }
            }

            present = if (parcel.readInt() != 0) true else false
            if (present) {
                devAdvListObj.adList7004 = ArrayList()
                devAdvListObj.adList7004?.let {
                    count = parcel.readInt()

                    while (true) {
                        if (count == 0) break
                        present = if (parcel.readInt() != 0) true else false
                        it.add(
                            if (present) DevAdv.CREATOR.createFromParcel(parcel) else null
                        )
                        count += -1
                    }
                }
            }

            present = if (parcel.readInt() != 0) true else false
            if (present) {
                devAdvListObj.adList7005 = ArrayList()
                devAdvListObj.adList7005?.let {
                    count = parcel.readInt()

                    while (true) {
                        if (count == 0) break
                        present = if (parcel.readInt() != 0) true else false
                        it.add(
                            if (present) DevAdv.CREATOR.createFromParcel(parcel) else null
                        )
                        count += -1
                    }
                }
            }

            present = if (parcel.readInt() != 0) true else false
            if (present) {
                devAdvListObj.adList7006 = ArrayList()
                devAdvListObj.adList7006?.let {
                    count = parcel.readInt()

                    while (true) {
                        if (count == 0) break
                        present = if (parcel.readInt() != 0) true else false
                        it.add(
                            if (present) DevAdv.CREATOR.createFromParcel(parcel) else null
                        )
                        count += -1
                    }
                }
            }

            present = if (parcel.readInt() != 0) true else false
            if (present) {
                devAdvListObj.adList7007 = ArrayList()
                devAdvListObj.adList7007?.let {
                    count = parcel.readInt()

                    while (true) {
                        if (count == 0) break
                        present = if (parcel.readInt() != 0) true else false
                        it.add(
                            if (present) DevAdv.CREATOR.createFromParcel(parcel) else null
                        )
                        count += -1
                    }
                }
            }

            present = if (parcel.readInt() != 0) true else false
            if (present) {
                devAdvListObj.adList7008 = ArrayList()
                devAdvListObj.adList7008?.let {
                    count = parcel.readInt()

                    while (true) {
                        if (count == 0) break
                        present = if (parcel.readInt() != 0) true else false
                        it.add(
                            if (present) DevAdv.CREATOR.createFromParcel(parcel) else null
                        )
                        count += -1
                    }
                }
            }

            present = if (parcel.readInt() != 0) true else false
            if (present) {
                devAdvListObj.adList7009 = ArrayList()
                devAdvListObj.adList7009?.let {
                    count = parcel.readInt()

                    while (true) {
                        if (count == 0) break
                        present = if (parcel.readInt() != 0) true else false
                        it.add(
                            if (present) DevAdv.CREATOR.createFromParcel(parcel) else null
                        )
                        count += -1
                    }
                }
            }

            present = if (parcel.readInt() != 0) true else false
            if (present) {
                devAdvListObj.adList7010 = ArrayList()
                devAdvListObj.adList7010?.let {
                    count = parcel.readInt()

                    while (true) {
                        if (count == 0) break
                        present = if (parcel.readInt() != 0) true else false
                        it.add(
                            if (present) DevAdv.CREATOR.createFromParcel(parcel) else null
                        )
                        count += -1
                    }
                }
            }

            // Final block: after it, the parcel position sits just past everything writeToParcel
            // wrote for this object.
            present = if (parcel.readInt() != 0) true else false
            if (present) {
                devAdvListObj.adList7011 = ArrayList()
                devAdvListObj.adList7011?.let {
                    count = parcel.readInt()

                    while (true) {
                        if (count == 0) break
                        present = if (parcel.readInt() != 0) true else false
                        it.add(
                            if (present) DevAdv.CREATOR.createFromParcel(parcel) else null
                        )
                        count += -1
                    }
                }
            }

            // Lists whose flag was 0 stay null; all others hold exactly the entries read.
            return devAdvListObj
        }

        /**
         * Returns an array of i null slots, as Parcelable.Creator requires for typed arrays.
         */
        override fun newArray(i: Int): Array<DevAdvList?> {
            return Array(i) {null}
        }
    }

    /**
     * One advertisement entry made of nine nullable strings, each bound to its JSON key. With no
     * arguments every field is an empty string. writeString and readString accept null, so a null
     * field survives the parcel round trip as null.
     */
    data class DevAdv(
        @SerializedName("id") var id: String? = "",
        @SerializedName("softaid") var softaid: String? = "",
        @SerializedName("package_name") var pn: String? = "",
        @SerializedName("icon") var icon: String? = "",
        @SerializedName("app_name") var appName: String? = "",
        @SerializedName("description") var advDesc: String? = "",
        @SerializedName("app_url") var url: String? = "",
        @SerializedName("button_name") var btnTxt: String? = "",
        @SerializedName("a_order") var order: String? = ""
    ) : Parcelable {

        override fun describeContents(): Int {
            return 0
        }

        /**
         * Writes the nine fields in declaration order. DevAdvCreator reads them positionally, so
         * adding or reordering a field requires the same change there.
         */
        override fun writeToParcel(out: Parcel, i: Int) {
            out.writeString(this.id)
            out.writeString(this.softaid)
            out.writeString(this.pn)
            out.writeString(this.icon)
            out.writeString(this.appName)
            out.writeString(this.advDesc)
            out.writeString(this.url)
            out.writeString(this.btnTxt)
            out.writeString(this.order)
        }

        class DevAdvCreator : Parcelable.Creator<DevAdv> {
            override fun createFromParcel(parcel: Parcel?): DevAdv {
                // The nine reads follow the constructor's parameter order, which is the same order
                // writeToParcel uses. The parcel must not be null, or the !! throws.
                return DevAdv(
                    parcel!!.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString()
                )
            }

            /**
             * Returns an array of i null slots for typed-array reads.
             */
            override fun newArray(i: Int): Array<DevAdv?> {
                return Array<DevAdv?>(i) {null}
            }
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<DevAdv> = DevAdvCreator()
        }
    }

    /**
     * Static CREATOR for the outer class, exposed the same way so the platform can find it when
     * reading a DevAdvList from a parcel.
     */
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<DevAdvList> = DevAdvListCreator()
    }
}
