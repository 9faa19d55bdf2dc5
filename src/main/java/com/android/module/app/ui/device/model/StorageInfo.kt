/*
 * Holds display text about device memory and storage and carries it between Android components as
 * a Parcelable. loadStorageInfo fills every field from helper calls. Byte counts become gigabyte
 * text in one of two layouts, picked by a feature check. Memory type, channel and frequency come
 * from a hardware lookup only when all three are blank. Both storage-type fields come from
 * performance scores and fall back to the flash type. writeToParcel must write the nine strings in
 * the same order that CREATOR passes them to the constructor.
 */
package com.android.module.app.ui.device.model

import android.content.Context
import android.os.Parcel
import android.os.Parcelable
import app.core.AccountHelper
import app.core.AppEnvironment
import app.core.MemoryInfoHelper
import app.core.StorageTestViewModel
import app.core.StorageUtils
import com.android.module.app.R
import com.android.module.common.hardware.HardwareLocal
import com.android.module.utils.jni
import java.text.DecimalFormat
import java.util.Locale

data class StorageInfo @JvmOverloads constructor(
    var memory: String? = "",
    var memoryType: String? = "",
    var memoryChannel: String? = "",
    var memoryFrequency: String? = "",
    var storageType: String? = "",
    var storageType2: String? = "",
    var internalStorage: String? = "",
    var externalStorage: String? = "",
    var storageFilesystem: String? = ""
) : Parcelable{
    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<StorageInfo> {
            // Reads the nine strings in the order writeToParcel writes them. A new field has to be
            // added in the same position here, in writeToParcel and in the constructor.
            override fun createFromParcel(parcel: Parcel) = StorageInfo(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString()
            )
            override fun newArray(size: Int): Array<StorageInfo?> = arrayOfNulls(size)
        }
    }

    fun loadStorageInfo(context: Context) {
        val memoryAvailable = MemoryInfoHelper.getMemoryAvailableBytes(context)
        val memoryTotal = MemoryInfoHelper.getMemoryTotalBytes(context)
        val internalAvailable = StorageUtils.getPrimaryFreeBytes(context)
        val internalTotal = StorageUtils.getPrimaryTotalBytes(context)
        val externalAvailable = StorageUtils.getExternalAvailableBytes(context)
        val externalTotal = StorageUtils.getExternalTotalBytes(context)

        // Compact "available / total" form or the two-line "Total / Available" form
        if (AccountHelper.isFeatureEnabled(context, AppEnvironment.getFeatureKey())) {
            // Byte counts are divided by 1e9f, so these are decimal gigabytes. "#.##" keeps at
            // most two decimals and drops trailing zeros: 3_500_000_000 available of 8_000_000_000
            // gives "3.5 / 8 GB".
            memory = String.format(
                Locale.ENGLISH, "%s / %s GB",
                DecimalFormat("#.##").format(memoryAvailable / 1e9f),
                DecimalFormat("#.##").format(memoryTotal / 1e9f)
            )
            internalStorage = String.format(
                Locale.ENGLISH, "%s / %s GB",
                DecimalFormat("#.##").format(internalAvailable / 1e9f),
                DecimalFormat("#.##").format(internalTotal / 1e9f)
            )
            // With no external total the field becomes null, so a missing card shows no text
            // rather than "0 / 0 GB".
            if (externalTotal > 0L) {
                externalStorage = String.format(
                    Locale.ENGLISH, "%s / %s GB",
                    DecimalFormat("#.##").format(externalAvailable / 1e9f),
                    DecimalFormat("#.##").format(externalTotal / 1e9f)
                )
            } else {
                externalStorage = null
            }
        } else {
            // Uses the same values with total first, on two lines. The example above gives
            // "Total:8 GB\nAvailable:3.5 GB".
            memory = String.format(
                Locale.ENGLISH, "Total:%s GB\nAvailable:%s GB",
                DecimalFormat("#.##").format(memoryTotal / 1e9f),
                DecimalFormat("#.##").format(memoryAvailable / 1e9f)
            )
            internalStorage = String.format(
                Locale.ENGLISH, "Total:%s GB\nAvailable:%s GB",
                DecimalFormat("#.##").format(internalTotal / 1e9f),
                DecimalFormat("#.##").format(internalAvailable / 1e9f)
            )
            if (externalTotal > 0L) {
                externalStorage = String.format(
                    Locale.ENGLISH, "Total:%s GB\nAvailable:%s GB",
                    DecimalFormat("#.##").format(externalTotal / 1e9f),
                    DecimalFormat("#.##").format(externalAvailable / 1e9f)
                )
            } else {
                externalStorage = null
            }
        }
        
        // Runs the lookup only when all three memory details are blank, so values that came from
        // the constructor or a parcel are kept. If no matching hardware is found, the fields keep
        // their current values.
        if (memoryType.isNullOrBlank() && memoryChannel.isNullOrBlank() && memoryFrequency.isNullOrBlank()) {
            val hardware = HardwareLocal.findMatchingHardware(
                context,
                jni.fetchString(HardwareLocal.readHardwareData(context), "")
            )
            if (hardware != null) {
                memoryType = hardware.memoryTypeName
                memoryChannel = hardware.memoryChannel
                memoryFrequency = hardware.memoryFrequency
            }
        }

        // The benchmark score is mapped to a type name. A non-blank name gets the
        // performance-based suffix appended, and a blank or null one is replaced by the flash
        // type.
        storageType = StorageUtils.getStorageType(context, jni.benchmarkTest(context, 16))
        if(!storageType.isNullOrBlank()){
            storageType += context.getString(R.string.base_on_performance)
        } else {
            storageType = StorageUtils.getFlashType(context)
        }
        // Runs a second classification from the storage test's total score, which toInt truncates
        // toward zero. The same suffix and fallback rules apply as for storageType.
        storageType2 = StorageUtils.getStorageType(
            context,
            StorageTestViewModel.runTest(context).totalScore.toInt()
        )
        if(!storageType2.isNullOrBlank()){
            storageType2 += context.getString(R.string.base_on_performance)
        } else {
            storageType2 = StorageUtils.getFlashType(context)
        }
        storageFilesystem = StorageUtils.getFileSystemType()
    }

    /**
     * Text for the storage test result's device block: the storage type and its file system, the
     * blank ones left out (so a blank result when neither is known).
     */
    fun expandPath(): String = listOfNotNull(storageType, storageFilesystem).filter { it.isNotBlank() }.joinToString(" | ")

    /**
     * Returns 0 because only strings are written, with no file descriptors.
     */
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(memory)
        dest.writeString(memoryType)
        dest.writeString(memoryChannel)
        dest.writeString(memoryFrequency)
        dest.writeString(storageType)
        dest.writeString(storageType2)
        dest.writeString(internalStorage)
        dest.writeString(externalStorage)
        dest.writeString(storageFilesystem)
    }
}
