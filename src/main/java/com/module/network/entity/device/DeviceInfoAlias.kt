/*
 * Holds one device's hardware and spec record, filled by Gson from JSON and passed between Android
 * components as a Parcelable. Each property's @SerializedName gives the JSON key it maps to. The
 * Kotlin names often differ from those keys: for example, "unknowmodel" fills cpuAdaptation and
 * "camerafu" fills backCamera. writeToParcel and CREATOR.createFromParcel form one pair. The
 * reader calls the constructor positionally, so both must handle the same values in the same order
 * and with the same read/write types as the constructor's parameter list. Adding, removing or
 * moving a property means changing all three places together.
 */
package com.module.network.entity.device

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import androidx.annotation.Keep as gy2

/**
 * The class carries the Keep annotation, imported under the alias gy2, so code shrinking does not
 * strip or rename the members that Gson fills by reflection. Every constructor parameter has a
 * default, so Kotlin also generates a no-argument constructor. When Gson uses it, a key missing
 * from the JSON leaves that property at its default: "" for strings, 1 for the three check flags
 * and batteryCount, -1 for the sensor flags, and null for the two lists.
 */
@gy2
data class DeviceInfoAlias(
    @SerializedName("unknowmodel")
    var cpuAdaptation: Int = 0,
    @SerializedName("unmatchmodel")
    var modelAdaptation: Int = 0,
    @SerializedName("isallowgetroot")
    var isRoot: Int = 0,   //是否允许获取root
    @SerializedName("brandname")
    var brand: String? = "",    //品牌
    @SerializedName("name")
    var name: String? = "",    //手机名称
    @SerializedName("os")
    var os: String? = "",    //系统版本
    @SerializedName("m_weight")
    var mobileWeight: String? = "",    //手机重量
    @SerializedName("screensize")
    var screenSize: String? = "",   //手机尺寸
    @SerializedName("screen_chara")
    var screenChara: String? = "", //屏幕特征
    @SerializedName("specification")
    var specification: String? = "",    //规格
    @SerializedName("appearance")
    var appearance: String? = "",    //外观信息
    @SerializedName("modelpic")
    var devicePic: String? = "",
    @SerializedName("cpuname")
    var cpuName: String? = "",  //cpu详情
    @SerializedName("hardware")
    var cpuHardware: String? = "",
    @SerializedName("cpumodel")
    var cpuModel: String? = "", //cpu_model
    @SerializedName("cpucorenum")
    var cpuCoreNum: String? = "",   //核心数目
    @SerializedName("GPUModel")
    var gpuModel: String? = "", //GPU型号
    @SerializedName("GPUManufacturer")
    var gpuManufacturer: String? = "",   //GPU厂商
    @SerializedName("glVendor_check")
    var gpuVenderCheck: Int = 1,
    @SerializedName("glRenderer_check")
    var gpuRendererCheck: Int = 1,
    @SerializedName("resolution_check")
    var resolutionCheck: Int = 1,
    @SerializedName("gprs")
    var gprs: String? = "", //移动网络
    @SerializedName("WIFI")
    var wifi: String? = "", //WIFI
    @SerializedName("bluetooth")
    var bluetooth: String? = "", //蓝牙
    @SerializedName("memory")
    var memory: String? = "",   //ROM/RAM
    @SerializedName("memory_type")
    var memoryType: String? = "",  //内存颗粒
    @SerializedName("memory_capacity")
    var storage: String? = "",  //内存容量详情(UFS/EMMC/NVMe 大小)
    @SerializedName("storage_min_scores")
    var storageScoreArray: ArrayList<Int>? =null, //存储性能最低分
    @SerializedName("storage_types")
    var storageTypes: ArrayList<String>? =null,    //设备存储类型列表
    @SerializedName("camerafu")
    var backCamera: String? = "", //后置摄像头
    @SerializedName("camerafu1")
    var backSubCamera: String? = "",    //后置副摄像头
    @SerializedName("camera")
    var frontCamera: String? = "",   //前置摄像头
    @SerializedName("camera1")
    var frontSubCamera: String? = "",  //前置副摄像头
    @SerializedName("difvalue1")
    var frontCameraInterpolation: String? = "",    //前置插值点
    @SerializedName("difvalue2")
    var backCameraInterpolation: String? = "",    //后置插值点
    @SerializedName("video")
    var video: String? = "",    //拍摄视频分辨率帧率
    @SerializedName("m_camera")
    var cameraFunction: String? = "",    //相机功能
    @SerializedName("rearSensor")
    var cameraSensor: String? = "",   //后置传感器sensor分辨率详情
    @SerializedName("btcp")
    var batteryCapacityTypical: String? = "", //电池典型容量
    @SerializedName("btcp_rate_value")
    var batteryCapacityRated: String? = "",  //电池额定容量
    @SerializedName("voltageScale")
    var voltageScale: String? = "", //电池电压系数
    @SerializedName("currentNowScale")
    var currentNowScale: String? = "",  //电池电流系数
    @SerializedName("btcp_count")
    var batteryCount: Int = 1,    //电池数目
    @SerializedName("networkmodel")
    var networkModel: String? = "", //网络模式
    @SerializedName("cpuHW")
    var cpuHW: String? = "",
    @SerializedName("cpuCraft")
    var cpuCraft: String? = "",
    @SerializedName("sdate")
    var cpuDate: String? = "",
    @SerializedName("ddrType")
    var memoryTypeName: String? = "",
    @SerializedName("ddrChannel")
    var memoryChannel: String? = "",
    @SerializedName("ddrFrequency")
    var memoryFrequency: String? = "",
    @SerializedName("baseband")
    var baseband: String? = "",
    @SerializedName("isp")
    var isp: String? = "",
    @SerializedName("dsp")
    var dsp: String? = "",
    @SerializedName("Gr-rearSensor")
    var grSensor: Int = -1,
    @SerializedName("lightSensor")
    var lightSensor: Int = -1,  //光线传感器
    @SerializedName("E-compass")
    var eCompassSensor: Int = -1,   //指南针
    @SerializedName("proximitySensor")
    var proximitySensor: Int = -1,    //距离传感器
    @SerializedName("D-rearSensor")
    var dSensor: Int = -1,   //设备方向传感器
    @SerializedName("A-rearSensor")
    var aSensor: Int = -1,   //加速度传感器
    @SerializedName("P-rearSensor")
    var pSensor: Int = -1,   //压力传感器
    @SerializedName("T-rearSensor")
    var tSensor: Int = -1,   //温度传感器
    @SerializedName("Gy-rearSensor")
    var gySensor: Int = -1,   //陀螺仪传感器
) : Parcelable {

    // Returns 0 because the parcel holds only ints and strings and no file descriptors.
    override fun describeContents(): Int {
        return 0
    }

    // The write order here is the read order in createFromParcel, value by value. An int written
    // where the reader expects a string, or one value skipped, shifts every later read and
    // scrambles the rest of the object.
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The three leading ints match the first three constructor parameters.
        parcel.writeInt(cpuAdaptation)
        parcel.writeInt(modelAdaptation)
        parcel.writeInt(isRoot)
        // writeString accepts null and readString returns it, so nullable strings survive the
        // round trip unchanged.
        parcel.writeString(brand)
        parcel.writeString(name)
        parcel.writeString(os)
        parcel.writeString(mobileWeight)
        parcel.writeString(screenSize)
        parcel.writeString(screenChara)
        parcel.writeString(specification)
        parcel.writeString(appearance)
        parcel.writeString(devicePic)
        parcel.writeString(cpuName)
        parcel.writeString(cpuHardware)
        parcel.writeString(cpuModel)
        parcel.writeString(cpuCoreNum)
        parcel.writeString(gpuModel)
        parcel.writeString(gpuManufacturer)
        // The three check flags are ints placed between the GPU strings and the network strings.
        // The reader has three readInt calls at the same spot.
        parcel.writeInt(gpuVenderCheck)
        parcel.writeInt(gpuRendererCheck)
        parcel.writeInt(resolutionCheck)
        parcel.writeString(gprs)
        parcel.writeString(wifi)
        parcel.writeString(bluetooth)
        parcel.writeString(memory)
        parcel.writeString(memoryType)
        parcel.writeString(storage)
        // 列表前写入 1/0 标记是否为 null
        storageScoreArray?.let {
            // Because of the flag, the reader can tell a null list from an empty one. For example,
            // [80, 120] is written as 1, 2, 80, 120; an empty list as 1, 0; and null as a single
            // 0.
            parcel.writeInt(1)
            parcel.writeInt(it.size)
            for(t in it){
                parcel.writeInt(t)
            }
        } ?: parcel.writeInt(0)
        // writeStringList records null as a length of -1, which createStringArrayList turns back
        // into null, so storageTypes needs no separate flag.
        parcel.writeStringList(storageTypes)
        parcel.writeString(backCamera)
        parcel.writeString(backSubCamera)
        parcel.writeString(frontCamera)
        parcel.writeString(frontSubCamera)
        parcel.writeString(frontCameraInterpolation)
        parcel.writeString(backCameraInterpolation)
        parcel.writeString(video)
        parcel.writeString(cameraFunction)
        parcel.writeString(cameraSensor)
        parcel.writeString(batteryCapacityTypical)
        parcel.writeString(batteryCapacityRated)
        parcel.writeString(voltageScale)
        parcel.writeString(currentNowScale)
        // batteryCount is the only int in the middle of the camera, battery and network strings,
        // and the reader reads it with readInt at the same position.
        parcel.writeInt(batteryCount)
        parcel.writeString(networkModel)
        parcel.writeString(cpuHW)
        parcel.writeString(cpuCraft)
        parcel.writeString(cpuDate)
        parcel.writeString(memoryTypeName)
        parcel.writeString(memoryChannel)
        parcel.writeString(memoryFrequency)
        parcel.writeString(baseband)
        parcel.writeString(isp)
        parcel.writeString(dsp)
        // The nine sensor flags end the parcel in the same order as the constructor's last nine
        // parameters.
        parcel.writeInt(grSensor)
        parcel.writeInt(lightSensor)
        parcel.writeInt(eCompassSensor)
        parcel.writeInt(proximitySensor)
        parcel.writeInt(dSensor)
        parcel.writeInt(aSensor)
        parcel.writeInt(pSensor)
        parcel.writeInt(tSensor)
        parcel.writeInt(gySensor)
    }

    // Android looks up a static field named CREATOR to rebuild Parcelables. Naming the companion
    // object CREATOR makes Kotlin emit that field on DeviceInfoAlias.
    companion object CREATOR : Parcelable.Creator<DeviceInfoAlias> {
        /**
         * Builds the object by passing each read straight into the primary constructor. Each
         * read's position must line up with the matching parameter and with the write order in
         * writeToParcel.
         */
        override fun createFromParcel(parcel: Parcel): DeviceInfoAlias {
            return DeviceInfoAlias(
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else ArrayList<Int>().apply {
                    // The size is read only after a non-zero flag, matching the write side, which
                    // writes the size only for a non-null list.
                    val size = parcel.readInt()
                    for (i in 0 until size) {
                        // Reads exactly size ints in the order they were written. For example, 1,
                        // 2, 80, 120 rebuilds [80, 120].
                        add(parcel.readInt())
                    }
                },
                parcel.createStringArrayList(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readInt(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt(),
            )
        }

        /**
         * Returns an array of the requested length with every slot null, for the Parcel code that
         * reads arrays of this type.
         */
        override fun newArray(size: Int): Array<DeviceInfoAlias?> {
            return arrayOfNulls(size)
        }
    }


}
