/*
 * Builds the device-information models for network, battery, camera, CPU, features, display,
 * sensors, storage and system. Each model is first filled from the running device, then selected
 * fields are overwritten with values from a DeviceInfoAlias record. The record is loaded at
 * construction from a preference entry keyed by the build fingerprint, and updateInfoAlias can
 * replace it with a record fetched over the network, storing that record under the same entry. The
 * builders that use the alias read the field at call time, so they see whichever record was stored
 * last. Battery building also writes scale factors into the shared battery helper, feature
 * building reports to DeviceInfoReporter, and updateAD fetches a DevAdvList with a query-string
 * request.
 */
package com.android.module.app.ui.device.logic

import android.content.Context
import android.os.Build
import app.core.AppEnvironment
import app.core.ApiService
import app.core.CameraInfo
import app.core.DeviceInfo
import app.core.DeviceInfoDb
import app.core.DeviceInfoReporter
import app.core.DisplayInfo
import app.core.DisplayUtil2
import app.core.JsonUtils
import app.core.LocaleUtils
import app.core.MapUtils
import app.core.NetworkUtils
import app.core.SPreferenceUtil
import app.core.SingletonHolder
import app.core.StorageTestViewModel
import app.core.StorageUtils
import com.android.module.app.R
import com.android.module.app.ui.device.model.BatteryInfo
import com.android.module.app.ui.device.model.CPUInfo
import com.android.module.app.ui.device.model.FeatureInfo
import com.android.module.app.ui.device.model.NetworkInfo
import com.android.module.app.ui.device.model.SensorInfo
import com.android.module.app.ui.device.model.StorageInfo
import com.android.module.app.ui.device.model.SysInfo
import com.android.module.common.hardware.CPUUtils
import com.android.module.common.hardware.HardwareMonitor
import com.android.module.utils.jni
import com.module.network.HttpEngine
import com.module.network.api.ApiClientOfAutoVote
import com.module.network.entity.ad.DevAdvList
import com.module.network.entity.device.DeviceInfoAlias
import java.text.DecimalFormat
import java.util.Locale

/**
 * Meant to be obtained through the companion's getInstance. The context passed in is kept for
 * every preference read, resource string and hardware lookup the builders make.
 */
class DeviceInfoAliasHelper(var context: Context) {

    /**
     * Hardware record found in DeviceInfoDb by Build.MODEL. It may be null, so the CPU and sensor
     * builders use safe calls and skip their overrides when no record matches.
     */
    val hardware = DeviceInfoDb.queryByModel(context, Build.MODEL)
    /**
     * Runs during construction, after context and hardware are set, and is replaced later by
     * updateInfoAlias. loadAlias falls back to DeviceInfoAlias(1, 1), so this starts as an object
     * even when the cache is empty.
     */
    private var alias: DeviceInfoAlias? = loadAlias()

    /**
     * The companion object is the singleton holder and gives SingletonHolder the constructor
     * reference ::DeviceInfoAliasHelper as its factory.
     */
    companion object : SingletonHolder<DeviceInfoAliasHelper, Context>(::DeviceInfoAliasHelper) {

        private val TAG = DeviceInfoAliasHelper::class.java.simpleName

        // Adding Build.FINGERPRINT ties the cached alias to the current system build. When the
        // fingerprint changes, the new key has no entry, and loadAlias returns its default until
        // updateInfoAlias stores a fresh record.
        private val aliasCacheKey = "key_devices_alias" + Build.FINGERPRINT

        // @JvmStatic makes getInstance a static method for Java callers; the body only forwards to
        // SingletonHolder.
        @JvmStatic
        override fun getInstance(arg: Context): DeviceInfoAliasHelper {
            return super.getInstance(arg)
        }

    }
    /**
     * 网络
     */
    fun buildNetworkInfo(): NetworkInfo {
        val networkInfo = NetworkInfo()
        // Live values are read first, so a non-empty alias baseband overwrites just that one field
        // and leaves the rest as measured.
        networkInfo.refresh(context)
        if (alias != null && alias?.baseband?.isNotEmpty() == true) {
            networkInfo.baseband = alias?.baseband
        }
        return networkInfo
    }
    /**
     * 电池
     */
    fun buildBatteryInfo(): BatteryInfo {
        val batteryInfo = BatteryInfo()
        if (alias != null) {
            // The system capacity level is filled only when an alias exists. Plug state, charge
            // status and health further down are read in every case.
            batteryInfo.batteryCapacitySystem = HardwareMonitor.hardwareHelper.getBatteryHelper(context).level.toString()
            val batteryCapacityRated = alias!!.batteryCapacityRated
            // An empty or "0" rated capacity counts as unknown. A usable value is also written to
            // the battery helper as a Long. Text that does not parse, such as "4500mAh", is still
            // shown, but the helper update is skipped silently.
            if (batteryCapacityRated?.isNotEmpty() == true && batteryCapacityRated != "0") {
                batteryInfo.batteryCapacityRated = batteryCapacityRated
                try {
                    HardwareMonitor.hardwareHelper.getBatteryHelper(context).capacity = batteryCapacityRated.toLong()
                } catch (_: Exception) {
                }
            }
            val batteryCapacityTypical = alias!!.batteryCapacityTypical
            if (batteryCapacityTypical != null && batteryCapacityTypical.isNotEmpty() && batteryCapacityTypical != "0") {
                batteryInfo.batteryCapacityTypical = batteryCapacityTypical
            }
            batteryInfo.batteryCount = alias!!.batteryCount
            // The factor stays 1.0 for null, blank, "0" or text that does not parse. For example,
            // "1.5" gives 1.5, "0" gives 1.0, and "x" throws inside the try and leaves 1.0. The
            // chosen value is copied into the battery helper so the helper holds the same factor
            // the model reports.
            var voltage = 1.0f
            try {
                val voltageScale = alias!!.voltageScale
                if (voltageScale != null) {
                    voltage = if (voltageScale.isBlank()) {
                        1.0f
                    } else {
                        val v = voltageScale.toFloat()
                        if (v == 0.0f) 1.0f else v
                    }
                }
            } catch (_: Exception) {
            }
            batteryInfo.voltageScale = voltage
            HardwareMonitor.hardwareHelper.getBatteryHelper(context).voltageScale = batteryInfo.voltageScale
            // Same rules as the voltage scale: only a parseable non-zero value replaces 1.0, and
            // the result is copied into the battery helper.
            var currentFactor = 1.0f
            try {
                val currentNowScale = alias!!.currentNowScale
                if (currentNowScale != null) {
                    currentFactor = if (currentNowScale.isBlank()) {
                        1.0f
                    } else {
                        val v = currentNowScale.toFloat()
                        if (v == 0.0f) 1.0f else v
                    }
                }
            } catch (_: Exception) {
            }
            batteryInfo.currentNowScale = currentFactor
            HardwareMonitor.hardwareHelper.getBatteryHelper(context).currentNowScale = batteryInfo.currentNowScale
        }
        // These three come from HardwareMonitor whether or not an alias was loaded.
        batteryInfo.batteryChargePlugged = HardwareMonitor.hardwareHelper.getBatteryChargePlugged(context)
        batteryInfo.batteryChargeStatus = HardwareMonitor.hardwareHelper.getBatteryChargeStatus(context)
        batteryInfo.batteryHealth = HardwareMonitor.hardwareHelper.getBatteryHealth(context)
        return batteryInfo
    }
    /**
     * 相机
     */
    fun buildCameraInfo(): CameraInfo {
        val cameraInfo = CameraInfo()
        // Camera data read from the device comes first. Each non-empty alias field below then
        // replaces its counterpart.
        cameraInfo.loadCameraInfo(context)
        if (alias != null) {
            val backResolutionVal = alias!!.video
            if (backResolutionVal?.isNotEmpty() == true) {
                cameraInfo.rearFacingSupportVideo = backResolutionVal
            }

            val fuOption = alias!!.cameraFunction
            if (fuOption?.isNotEmpty() == true) {
                cameraInfo.rearFocalLength = fuOption
            }

            val rearSensor = alias!!.cameraSensor
            if (rearSensor?.isNotEmpty() == true) {
                cameraInfo.rearSensor = rearSensor
            }
            val isp = alias!!.isp
            if (isp?.isNotEmpty() == true) {
                cameraInfo.setIsp(isp)
            }
            // 插值标记的第0项对应主摄，之后依次对应副摄
            val interpolationVal = alias!!.backCameraInterpolation
            // Stays empty when there are no flags, so every interpolation check below sees size 0
            // and appends nothing.
            var interpolationArr = emptyArray<String>()
            if (interpolationVal?.isNotEmpty() == true) {
                interpolationArr = interpolationVal.split(",").toTypedArray()
            }
            var rearFuVal = ""
            val backCameraFuVal = alias!!.backCamera
            if (backCameraFuVal?.isNotEmpty() == true) {
                try {
                    // Megapixel values are stored times 100. "4800" becomes 48 and "1250" becomes
                    // 12.5 through DecimalFormat("#.#"), followed by the mega_pixel string. With
                    // flags "1,0" the main entry also gets the interpolation string.
                    val mp = backCameraFuVal.toFloat()
                    if (mp > -1) {
                        rearFuVal += String.format(
                            Locale.getDefault(), "%s %s", DecimalFormat("#.#")
                                .format((mp / 100f).toDouble()), context.getString(R.string.mega_pixel)
                        )
                        if (interpolationArr.isNotEmpty()) {
                            rearFuVal += " " + if (interpolationArr[0] == "1") context.getString(R.string.interpolation) else ""
                        }
                    } else {
                        // A value of -1 or lower marks the rear camera as absent. The "-1"
                        // sentinel then clears both rear fields, and sub cameras are not read.
                        rearFuVal = "-1"
                    }
                } catch (_: Exception) {
                    // A main value that does not parse leaves an empty string, but the sub-camera
                    // entries below are still appended to it.
                    rearFuVal = ""
                }
            }
            if (rearFuVal == "-1"){
                cameraInfo.setRearFacing("")
                cameraInfo.rearFacingShort = ""
            }else{
                val fu1Val = alias!!.backSubCamera
                if (fu1Val?.isNotEmpty() == true) {
                    // In a comma list, each entry starts a new line and entry i uses interpolation
                    // flag i + 1. For example, "800,200" with flags "1,0,1" adds 8 without a mark
                    // and then 2 with the interpolation mark.
                    if (fu1Val.contains(",")) {
                        try {
                            val fu1Arr = fu1Val.split(",").toTypedArray()
                            for (i in fu1Arr.indices) {
                                try {
                                    rearFuVal += "\n"
                                    rearFuVal += String.format(
                                        Locale.getDefault(), "%s %s",
                                        DecimalFormat("#.#").format((fu1Arr[i].toFloat() / 100f).toDouble()),
                                        context.getString(R.string.mega_pixel)
                                    )
                                    if (interpolationArr.isNotEmpty() && interpolationArr.size > i + 1) {
                                        rearFuVal += " " + if (interpolationArr[i + 1] == "1") context.getString(
                                            R.string.interpolation
                                        ) else ""
                                    }
                                } catch (_: Exception) {
                                    // The first sub entry that does not parse ends the loop, and
                                    // the entries already appended are kept.
                                    break
                                }
                            }
                        } catch (_: Exception) {
                        }
                    } else {
                        // A single sub camera uses interpolation flag index 1, the position right
                        // after the main camera.
                        try {
                            rearFuVal += "\n"
                            rearFuVal += String.format(
                                Locale.getDefault(), "%s %s",
                                DecimalFormat("#.#").format((fu1Val.toFloat() / 100f).toDouble()),
                                context.getString(R.string.mega_pixel)
                            )
                            if (interpolationArr.isNotEmpty() && interpolationArr.size > 1) {
                                rearFuVal += " " + if (interpolationArr[1] == "1") context.getString(R.string.interpolation) else ""
                            }
                        } catch (_: Exception) {
                        }
                    }
                }
                // If nothing was built, setRearFacing is skipped and the device-read values
                // remain. The short form replaces each newline with "+", putting all cameras on
                // one line.
                if (rearFuVal.isNotEmpty()) {
                    cameraInfo.setRearFacing(rearFuVal)
                    cameraInfo.rearFacingShort = rearFuVal.replace("\n", "+")
                }
            }

            var frontInterpolationVal = ""
            val frontCameraInterpolation = alias!!.frontCameraInterpolation
            if (frontCameraInterpolation?.isNotEmpty() == true) {
                frontInterpolationVal = frontCameraInterpolation
            }
            // The front flags accept one value or a comma list. A single value becomes a
            // one-element array, so index 0 still refers to the main front camera.
            var frontInterpolationArr = emptyArray<String>()
            if (frontInterpolationVal.isNotEmpty()) {
                if (frontInterpolationVal.contains(",")) {
                    frontInterpolationArr = frontInterpolationVal.split(",").toTypedArray()
                } else {
                    frontInterpolationArr = arrayOf(frontInterpolationVal)
                }
            }

            var cameraVal = ""
            val frontCamera = alias!!.frontCamera
            if (frontCamera?.isNotEmpty() == true) {
                try {
                    // Front values follow the rear rules: hundredths of a megapixel, -1 or lower
                    // means no front camera, and a parse failure leaves an empty string.
                    val mp = frontCamera.toFloat()
                    if (mp > -1) {
                        cameraVal += String.format(
                            Locale.getDefault(), "%s %s", DecimalFormat("#.#")
                                .format((mp / 100f).toDouble()), context.getString(R.string.mega_pixel)
                        )
                        if (frontInterpolationArr.isNotEmpty()) {
                            cameraVal += " " + if (frontInterpolationArr[0] == "1") context.getString(R.string.interpolation) else ""
                        }
                    } else {
                        cameraVal = "-1"
                    }
                } catch (_: Exception) {
                    cameraVal = ""
                }

            }
            if (cameraVal == "-1"){
                cameraInfo.frontFacing = ""
                cameraInfo.frontFacingShort = ""
            }else{
                val frontSubCamera = alias!!.frontSubCamera
                if (frontSubCamera?.isNotEmpty() == true) {
                    if (frontSubCamera.contains(",")) {
                        try {
                            val fu1Arr = frontSubCamera.split(",").toTypedArray()
                            // In this front loop, a sub entry that does not parse is skipped and
                            // the loop continues. The newline for that entry has already been
                            // appended.
                            for (i in fu1Arr.indices) {
                                try {
                                    cameraVal += "\n"
                                    cameraVal += String.format(
                                        Locale.getDefault(), "%s %s",
                                        DecimalFormat("#.#").format((fu1Arr[i].toFloat() / 100f).toDouble()),
                                        context.getString(R.string.mega_pixel)
                                    )
                                    if (frontInterpolationArr.isNotEmpty() && frontInterpolationArr.size > i + 1) {
                                        cameraVal += " " + if (frontInterpolationArr[i + 1] == "1") context.getString(
                                            R.string.interpolation
                                        ) else ""
                                    }
                                } catch (_: Exception) {
                                }
                            }
                        } catch (_: Exception) {
                        }
                    } else {
                        try {
                            cameraVal += "\n"
                            cameraVal += String.format(
                                Locale.getDefault(), "%s %s",
                                DecimalFormat("#.#").format((frontSubCamera.toFloat() / 100f).toDouble()),
                                context.getString(R.string.mega_pixel)
                            )
                            if (frontInterpolationArr.isNotEmpty() && frontInterpolationArr.size > 1) {
                                cameraVal += " " + if (frontInterpolationArr[1] == "1") context.getString(R.string.interpolation) else ""
                            }
                        } catch (_: Exception) {
                        }

                    }
                }
                // Front fields are set only when some text was built; otherwise the values from
                // loadCameraInfo remain.
                if (cameraVal.isNotEmpty()) {
                    cameraInfo.frontFacing = cameraVal
                    cameraInfo.frontFacingShort = cameraVal.replace("\n", "+")
                }
            }

        }
        return cameraInfo
    }
    /**
     * CPU
     */
    fun buildCpuInfo(): CPUInfo {
        val cpuInfo = CPUInfo()
        cpuInfo.setContext(context)
        // The core-count code from the hardware record maps 1 to "4+4" and 2 to "2". Any other
        // value, or no record, leaves cpuCoreNum as CPUInfo set it.
        val cores = hardware?.getCoreCount()
        if (cores == 1) {
            cpuInfo.cpuCoreNum = "4+4"
        } else if (cores == 2) {
            cpuInfo.cpuCoreNum = "2"
        }
        if (alias != null) {
            val cpuName = alias!!.cpuName
            // A non-blank alias CPU name replaces both cpuName and cpuModel, while the alias
            // cpuModel goes to the separate cpuModel2.
            if (cpuName != null && !cpuName.isBlank()) {
                cpuInfo.cpuName = cpuName
                cpuInfo.cpuModel = cpuName
            }
            val cpuModel = alias!!.cpuModel
            if (cpuModel != null && !cpuModel.isBlank()) {
                cpuInfo.cpuModel2 = cpuModel
            }

            val cpuDate = alias!!.cpuDate
            if (cpuDate != null && !cpuDate.isBlank()) {
                cpuInfo.cpuDate = cpuDate
            }
            val cpuAdaptation = alias!!.cpuAdaptation
            // Zero counts as unset, so only a non-zero adaptation value replaces the one CPUInfo
            // holds.
            if (cpuAdaptation != 0) {
                cpuInfo.cpuAdaptation = cpuAdaptation
            }
        }
        return cpuInfo
    }
    /**
     * 特征信息
     */
    fun buildFeatureInfo(): FeatureInfo {
        val featureInfo = FeatureInfo()
        featureInfo.update(context)
        if (alias != null) {
            val bluetooth = alias!!.bluetooth
            if (bluetooth?.isNotEmpty() == true) {
                featureInfo.bluetooth = bluetooth
            }
            // The alias gprs field supplies the gps property.
            val gps = alias!!.gprs
            if (gps?.isNotEmpty() == true) {
                featureInfo.gps = gps
            }
            val wifi = alias!!.wifi
            if (wifi?.isNotEmpty() == true) {
                featureInfo.wifi = wifi
            }
        }
        // Reporting comes after the overrides, so the reporter gets alias values where they exist.
        // buildSysInfo is run again here only to get the GPU manufacturer, and null fields are
        // sent as empty strings.
        DeviceInfoReporter.updateDeviceInfo(
            context, featureInfo.gps ?: "",
            featureInfo.wifi ?: "",
            featureInfo.bluetooth ?: "",
            buildSysInfo().gpuManufacturerValue ?: ""
        )
        return featureInfo
    }

    /**
     * 加载机型信息
     */
    fun loadAlias(): DeviceInfoAlias {
        // An absent entry reads as "". The string goes through jni.fetchString before JSON
        // parsing, and a null parse result is replaced by DeviceInfoAlias(1, 1), so callers always
        // get an object.
        val cacheStr = SPreferenceUtil.getInstance(context).getString(aliasCacheKey, "") ?: ""
        return JsonUtils.fromJson(
            jni.fetchString(
                cacheStr, ""
            ), DeviceInfoAlias::class.java
        ) ?: DeviceInfoAlias(1, 1)
    }
    /**
     * 屏幕
     */
    fun buildScreenInfo(): DisplayInfo {
        val displayInfo = DisplayInfo()
        displayInfo.loadFromDevice(context)
        if (alias != null) {
            val gpuRenderer = alias!!.gpuModel
            if (gpuRenderer?.isNotEmpty() == true) {
                displayInfo.gpuRenderer = gpuRenderer
            }
            val gpuManufacturer = alias!!.gpuManufacturer
            if (gpuManufacturer?.isNotEmpty() == true) {
                displayInfo.gpuVendor = gpuManufacturer
            }
            val screenSize = alias!!.screenSize
            if (screenSize?.isNotEmpty() == true) {
                // The display text keeps the alias string exactly as given and appends the
                // unit_inches text.
                displayInfo.screenSize = "$screenSize${context.getString(com.antutu.benchmark.auto.R.string.unit_inches)}"
                // PPI needs a number. A parseable size such as "6.7" is used directly; otherwise
                // DisplayUtil2.getDiagonalInches supplies a measured diagonal, so ppi is filled
                // even when the size text is not numeric.
                val screenInches = try {
                    screenSize.toDouble()
                } catch (_: NumberFormatException) {
                    DisplayUtil2.getDiagonalInches(context, 2)
                }
                displayInfo.ppi = (DisplayUtil2.getScreenInches(context, screenInches).toString()
                        + context.resources.getString(com.antutu.benchmark.auto.R.string.unit_ppi))
            }
            val screenCharacter = alias!!.screenChara
            if (screenCharacter?.isNotEmpty() == true) {
                displayInfo.screenTech = screenCharacter
            }

        }
        return displayInfo
    }
    /**
     * 获取传感器
     */
    fun buildSensorInfo(): SensorInfo {
        val sensorInfo = SensorInfo()
        sensorInfo.loadSensorVendors(context)
        // No alias is used here; only the hardware record decides. A G-sensor code of Int 0 or a
        // heart-sensor code of String "0" marks the feature as supported. With no record, both
        // stay as loaded.
        if (hardware?.getGSensor() == 0) {
            sensorInfo.pose6Dof = context.getString(com.antutu.benchmark.auto.R.string.supported)
        }
        if (hardware?.getHeartSensor() == "0") {
            sensorInfo.heartRate = context.getString(com.antutu.benchmark.auto.R.string.supported)
        }
        return sensorInfo
    }
    /**
     * 存储
     */
    fun buildStorageInfo(): StorageInfo {
        val storageInfo = StorageInfo()
        storageInfo.loadStorageInfo(context)
        if (alias != null) {
            val typeVal = alias!!.memoryType
            if (typeVal != null && !typeVal.isBlank()) {
                storageInfo.memoryType = typeVal
            }
            // This is applied after memoryType, so a non-blank memoryTypeName wins when both are
            // present.
            val typeVal2 = alias!!.memoryTypeName
            if (typeVal2 != null && !typeVal2.isBlank()) {
                storageInfo.memoryType = typeVal2
            }
            val channelVal = alias!!.memoryChannel
            if (channelVal != null && !channelVal.isBlank()) {
                storageInfo.memoryChannel = channelVal

            }

            val freqVal = alias!!.memoryFrequency
            if (freqVal != null && !freqVal.isBlank()) {
                storageInfo.memoryFrequency = freqVal
            }

            val storageMinScoresVal = alias!!.storageScoreArray
            val storageMinScoresVal2 = alias!!.storageTypes
            // Score thresholds and type names must pair one to one and must not be empty.
            // Otherwise both storage type fields keep their loaded values.
            if (storageMinScoresVal != null && storageMinScoresVal2 != null &&
                storageMinScoresVal.size > 0 && storageMinScoresVal.size == storageMinScoresVal2.size
            ) {
                // Two separate scores go through the same thresholds: a jni.benchmarkTest result
                // for storageType and a StorageTestViewModel run for storageType2. Each gets the
                // base_on_performance text appended when a type was found.
                val score = jni.benchmarkTest(context, 16)
                storageInfo.storageType =
                    StorageUtils.getStorageType(
                        context,
                        score,
                        storageMinScoresVal,
                        storageMinScoresVal2
                    )
                if (!storageInfo.storageType.isNullOrBlank()) {
                    storageInfo.storageType =
                        storageInfo.storageType + context.getString(R.string.base_on_performance)
                }
                storageInfo.storageType2 = StorageUtils.getStorageType(
                    context,
                    StorageTestViewModel.runTest(context).totalScore.toInt(),
                    storageMinScoresVal,
                    storageMinScoresVal2
                )
                if (!storageInfo.storageType2.isNullOrBlank()) {
                    storageInfo.storageType2 =
                        storageInfo.storageType2 + context.getString(R.string.base_on_performance)
                }
            }
        }
        return storageInfo
    }
    /**
     * 设备信息
     */
    fun buildSysInfo(): SysInfo {
        val sysInfo = SysInfo()
        sysInfo.populate(context)
        if (alias != null) {
            val machineVal = alias!!.cpuCraft
            if (machineVal?.isNotEmpty() == true) {
                sysInfo.cpuCraft = machineVal
            }

            val cpuHardware = alias!!.cpuHardware
            // A null hardware value leaves cpuHW as populated. A blank one falls back to
            // DeviceInfo.getDeviceInfo(), and then to the populated value.
            if (cpuHardware != null) {
                var name = if (cpuHardware.isBlank()) {
                    val brandName = DeviceInfo.getDeviceInfo()
                    if (brandName.isBlank()) {
                        sysInfo.cpuHW
                    } else {
                        brandName
                    }
                } else {
                    cpuHardware
                }
                // When Build.BRAND equals the brand string checked here, ignoring case, the alias
                // value is dropped and the DeviceInfo fallback chain alone picks the name.
                if (Build.BRAND.equals("zte", true)) {
                    val brandName = DeviceInfo.getDeviceInfo()
                    name = if (brandName.isBlank()) sysInfo.cpuHW else brandName
                }
                sysInfo.cpuHW = name
            }
            val gpuManufacturer = alias!!.gpuManufacturer
            if (gpuManufacturer?.isNotEmpty() == true) {
                sysInfo.gpuManufacturer = gpuManufacturer
            }
            val mobileWeight = alias!!.mobileWeight
            if (mobileWeight?.isNotEmpty() == true) {
                // The weight is used as given with the unit_gram text appended.
                sysInfo.mobileWeight = "$mobileWeight${context.getString(com.antutu.benchmark.auto.R.string.unit_gram)}"
            }
            val deviceName = alias!!.name
            if (deviceName?.isNotEmpty() == true) {
                sysInfo.deviceName = deviceName
            }
        }
        return sysInfo
    }

    /**
     * While this is set, further updateInfoAlias calls return the current alias instead of
     * starting another load.
     */
    private var loading = false

    suspend fun updateInfoAlias(isAPP: Boolean = false): DeviceInfoAlias? {
        if (loading) {
            return alias
        }
        loading = true
        // The network is used only when isAPP is true and a connection is reported. Every other
        // path, including a null response or any Throwable, reloads from the cache, so alias
        // always gets an object.
        alias = if (isAPP && NetworkUtils.isNetworkConnected(context)) {
            try {
                val info = HttpEngine.getDeviceInfoAlias(context)
                if (info != null) {
                    // A fetched record is turned into JSON, passed through jni.fetchData and
                    // stored under the fingerprint key, which is the entry loadAlias reads.
                    SPreferenceUtil.getInstance(context)
                        .putString2(aliasCacheKey, jni.fetchData(JsonUtils.toJson(info), ""))
                    info
                } else {
                    loadAlias()
                }
            } catch (_: Throwable) {
                loadAlias()
            }
        } else {
            loadAlias()
        }
        loading = false
        return alias
    }

    /**
     * Same guard pattern as the alias: during a request, callers get the previous list, which is
     * null before the first request finishes.
     */
    private var adLoading = false
    private var devAdvList: DevAdvList? = null

    /** 更新广告 */
    suspend fun updateAD(): DevAdvList? {
        if (adLoading) {
            return devAdvList
        }
        adLoading = true
        // Device, locale and app-edition values go into one map, which MapUtils.toQueryString
        // flattens into a single string for getAdInfo.
        devAdvList = try {
            val param: MutableMap<String, String> = HashMap()
            param["format"] = "json"
            param["softversion"] = AppEnvironment.getVersionCodeValue().toString() + ""
            param["brand"] = Build.BRAND
            param["model"] = Build.MODEL
            param["device"] = Build.DEVICE
            param["imei"] = DeviceInfo.getImei(context,false)
            param["manufacturer"] = Build.MANUFACTURER
            param["lan"] = LocaleUtils.getLanguage(context, AppEnvironment.getModeCode())
            param["countryId"] = AppEnvironment.getModeCode().toString() + ""
            param["tierId"] = AppEnvironment.getEditionCode().toString() + ""
            param["softid"] = "123"
            param["aid"] = "7"
            param["oem"] = AppEnvironment.getCodeBase().toString()
            param["adversion"] = AppEnvironment.appMajorVersionCode().toString() + ""
            param["str1"] = CPUUtils.getCpuInfo()
            val api = ApiClientOfAutoVote.instance.retrofit.create(ApiService::class.java)
            val paramStr = MapUtils.toQueryString(param)
            api.getAdInfo(paramStr)
        } catch (e: Exception) {
            // Any Exception gives an empty DevAdvList instead of null, so once a request has
            // finished the stored list is never null.
            DevAdvList()
        }
        adLoading = false
        return devAdvList
    }
}
