/*
 * Picks a vendor-specific JSON table of SoC specifications from the app's assets based on the
 * device's CPU model string, then finds the entry whose cpuHW field matches the device's CPU
 * hardware name. readHardwareData only returns the raw asset text, and findMatchingHardware parses
 * that text into Hardware records, so callers pass the first result into the second. Hardware maps
 * the table's short JSON keys onto readable properties and implements Parcelable by hand.
 */
package com.android.module.common.hardware

import android.content.Context
import android.os.Parcel
import android.os.Parcelable
import app.core.AssetUtils
import app.core.JsonUtils
import com.google.gson.annotations.SerializedName

class HardwareLocal {

    /**
     * Every parameter has a default, so Kotlin also generates a no-argument constructor, and JSON
     * entries that lack a key keep the empty string.
     */
    data class Hardware(
        @SerializedName("cpuHW") var cpuHardware: String? = "",
        @SerializedName("cpuCraft") var cpuCraft: String? = "",
        @SerializedName("sdate") var cpuDate: String? = "",
        @SerializedName("ddrType") var memoryTypeName: String? = "",
        @SerializedName("ddrChannel") var memoryChannel: String? = "",
        @SerializedName("ddrFrequency") var memoryFrequency: String? = "",
        @SerializedName("baseband") var baseband: String? = "",
        @SerializedName("isp") var isp: String? = "",
        @SerializedName("dsp") var dsp: String? = "",
    ) : Parcelable {
        /**
         * Reads the nine strings in exactly the order writeToParcel writes them, so reordering
         * either side shifts every field into the wrong property.
         */
        constructor(source: Parcel) : this(
            source.readString(),
            source.readString(),
            source.readString(),
            source.readString(),
            source.readString(),
            source.readString(),
            source.readString(),
            source.readString(),
            source.readString(),
        )

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Hardware> = object : Parcelable.Creator<Hardware> {
                override fun createFromParcel(source: Parcel): Hardware = Hardware(source)

                override fun newArray(size: Int): Array<Hardware?> = arrayOfNulls(size)
            }
        }

        override fun describeContents(): Int = 0
        override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
            writeString(cpuHardware)
            writeString(cpuCraft)
            writeString(cpuDate)
            writeString(memoryTypeName)
            writeString(memoryChannel)
            writeString(memoryFrequency)
            writeString(baseband)
            writeString(isp)
            writeString(dsp)
        }
    }


    companion object {

        @JvmStatic
        fun readHardwareData(context: Context?): String? {
            // A null context yields null before any CPU lookup is attempted.
            context ?: return null
            val hwName = CPUUtils.getCpuModel(context)

            // Pick the hardware table of the SoC vendor
            val hardwareFile = when {
                // Branches are tested top to bottom and the first hit wins, so "SM8550" selects
                // hd_q.dat even if a later pattern would also match. "MT6789" selects hd_m.dat,
                // and a name matching no branch falls to hd_other.dat. Prefix checks are
                // case-sensitive, while each regex lists its accepted casings explicitly.
                hwName.startsWith("SM") ||
                    hwName.contains("Snapdragon|snapdragon|Qualcomm|qualcomm|QTI|QCT|qcom".toRegex()) -> {
                    "hd_q.dat"
                }

                hwName.startsWith("MT") ||
                    hwName.contains("MediaTek|mediaTek|Dimensity|dimensity|Kompanio".toRegex()) -> {
                    "hd_m.dat"
                }

                hwName.startsWith("hi") ||
                    hwName.contains("HiSilicon|Hisilicon|hisilicon|Kirin|kirin|QCT".toRegex()) -> {
                    "hd_h.dat"
                }

                hwName.startsWith("MX") || hwName.startsWith("UNIVERSAL") || hwName.startsWith("s5e") ||
                    hwName.startsWith("M7") || hwName.startsWith("M8") || hwName.startsWith("m1") ||
                    hwName.startsWith("m9") ||
                    hwName.contains("SAMSUNG|Samsung|samsung|EXYNOS|Exynos|exynos".toRegex()) -> {
                    "hd_s.dat"
                }

                else -> "hd_other.dat"
            }
            CPUUtils.getCpuModel(context)
            // The chosen asset's text is returned unparsed.
            val jsonString = AssetUtils.readAssetText(context, "", hardwareFile, "UTF-8")

            return jsonString
        }

        @JvmStatic
        fun findMatchingHardware(context: Context?, json: String?): Hardware? {
            context ?: return null
            json ?: return null

            // Returns null when parsing yields null or when no entry matches; if several entries
            // match, the first in list order wins.
            return JsonUtils.parseJsonToList(json, Hardware::class.java)
                ?.find { hardware ->
                    val cpuDataHardWareName = CPUUtils.getCpuHardware(context).replace(" ", "|")

                    cpuDataHardWareName.equals(
                        hardware.cpuHardware,
                        ignoreCase = true
                    )
                }
        }

    }

}
