/*
 * Gathers device, system and hardware details into string-keyed HashMaps and turns them into JSON
 * strings for reporting. buildDeviceInfo makes the base map. buildSystemInfo starts from that map
 * and adds CPU, GPU, display, camera, memory, storage and network fields. buildReportJson starts
 * from buildSystemInfo, adds report fields and sensor lists, and sets a send flag in ReportHelper
 * for each known report type. Every call builds a new map, and caller extraData is written late,
 * so it replaces same-named keys set before it.
 */
package app.core

import android.content.Context
import android.hardware.Sensor
import android.hardware.SensorManager
import android.os.Build
import com.android.module.common.hardware.CPUUtils
import com.android.module.common.hardware.CameraUtils
import com.android.module.common.hardware.GPUUtils
import com.android.module.common.hardware.HardwareMonitor
import com.android.module.utils.jni
import com.module.network.logic.ReportHelper

/**
 * API 数据采集单例对象
 * 供 Java 和 Kotlin 业务代码调用，生成上报所需的设备与系统信息
 */
object ApiData {

    /**
     * Holds the Java simple name of this object, the string "ApiData".
     */
    val simpleName: String = ApiData::class.java.simpleName

    /**
     * 构建设备基础信息 Map.
     *
     * @param context   Context
     * @param extraData 额外需要追加进入的数据
     * @return HashMap 包含设备唯一标识与基础硬件信息的 Map
     */
    @JvmStatic
    @JvmOverloads
    fun buildDeviceInfo(
        context: Context,
        extraData: HashMap<String, Any>? = null
    ): HashMap<String, Any> {
        // App info is fetched again on every call, so each map shows the values current at build
        // time.
        val appInfo = AppInfoHelper.getAppInfo(context)
        val data = HashMap<String, Any>()

        // --- 基础标识 ---
        data["os"] = "android"
        data["format"] = "json"
        // Milliseconds since the epoch at the moment the map is built, so two builds in a row can
        // differ here.
        data["requestTime"] = System.currentTimeMillis()
        data["modelId"] = appInfo.modelId
        data["buId"] = appInfo.buId
        data["applicationId"] = appInfo.applicationId
        data["softversion"] = appInfo.softVersion

        // --- 区域语言 ---
        data["lang"] = LocaleUtils.getLocaleName(context, appInfo.countryId)
        data["countryId"] = appInfo.countryId
        data["tierId"] = appInfo.tierId
        data["oemid"] = appInfo.oemId
        data["softid"] = appInfo.softId

        // --- 设备标识 ---
        data["duid"] = TimeStamps.getDuid(context)
        data["oaid"] = appInfo.oaId
        data["imei"] = DeviceInfo.getImei(context, false)
        data["androidId"] = DeviceInfo.getAndroidId(context, true)
        data["wlanmac"] = NetworkUtils.getCachedMacAddress(context)

        // --- 系统属性 ---
        data["brand"] = Build.BRAND
        data["model"] = Build.MODEL
        data["device"] = Build.DEVICE
        data["product"] = Build.PRODUCT
        data["manufacturer"] = Build.MANUFACTURER
        // On HarmonyOS the display build id stands in for the release string, so this key holds
        // different kinds of text on different platforms.
        data["osVersion"] = if (DeviceEnvironment.isHarmonyOs()) DeviceEnvironment.getDisplayBuildId() else Build.VERSION.RELEASE
        data["sdk_int"] = Build.VERSION.SDK_INT
        data["board"] = Build.BOARD
        data["hardware"] = Build.HARDWARE
        data["fingerprint"] = Build.FINGERPRINT
        data["baseband"] = DeviceEnvironment.getRadioVersion()
        data["marketName"] = DeviceInfo.getMarketName()

        // --- 硬件规格 ---
        val cpuHW = CPUUtils.getCpuName(context) + (CPUUtils.getHardware() ?: "")
        // CPU name and hardware string are joined with no separator, and a null hardware string
        // adds nothing, e.g. "SM8550" + "qcom" gives "SM8550qcom".
        data["cpuHW"] = cpuHW
        
        // Shifting right by 10 divides by 1024, e.g. 8,589,934,592 becomes 8,388,608, and toInt
        // then narrows the value. Any exception from the helper gives 0 instead of failing the
        // whole build.
        val ramSize = try {
            (MemoryInfoHelper.getRamTotal(context) shr 10).toInt()
        } catch (e: Exception) {
            0
        }
        // The same total is stored under three keys, so each key a reader expects has a value.
        data["ramSize"] = ramSize
        data["memory"] = ramSize
        data["ram"] = ramSize
        data["ramFreeSize"] = try {
            (MemoryInfoHelper.getRamFree(context) shr 10).toInt()
        } catch (e: Exception) {
            0
        }
        
        val romSize = try {
            (StorageUtils.getPrimaryTotalBytes(context) shr 10).toInt()
        } catch (e: Exception) {
            0
        }
        data["romSize"] = romSize
        data["phonememory"] = romSize
        data["storage"] = romSize
        data["romFreeSize"] = try {
            (StorageUtils.getPrimaryFreeBytes(context) shr 10).toInt()
        } catch (e: Exception) {
            0
        }

        // Extra entries go in last, so a key that is already present is replaced by the caller's
        // value.
        extraData?.forEach { (key, value) ->
            data[key] = value
        }

        return data
    }

    /**
     * 构建设备基础信息 JSON 字符串.
     *
     * @param context   Context
     * @param extraData 额外追加进入的数据
     * @return JSON 字符串
     */
    @JvmStatic
    @JvmOverloads
    fun toDeviceInfoJson(
        context: Context,
        extraData: HashMap<String, Any>? = null
    ): String = MapUtils.toJson(buildDeviceInfo(context, extraData))

    /**
     * 合并设备基础信息与额外数据生成 JSON，结果为空时返回 "{}"
     */
    @JvmStatic
    @JvmOverloads
    fun toDeviceInfoJsonWithExtra(
        context: Context,
        extraData: HashMap<String, Any>? = null
    ): String {
        // The map is built without extras and the extras are merged here, which gives the same map
        // as passing them to buildDeviceInfo.
        val data = buildDeviceInfo(context)
        extraData?.forEach { (key, value) ->
            data[key] = value
        }
        val json = JsonUtils.toJson(data)
        // An empty serialization is turned into "{}", so callers always get a JSON object text.
        return if (StringUtils.isEmpty(json)) "{}" else json
    }

    /**
     * 构建系统信息 Map.
     *
     * @param context   Context
     * @param extraData 额外需要追加进入的数据
     * @return HashMap 包含设备硬件与系统版本信息的 Map
     */
    @JvmStatic
    @JvmOverloads
    fun buildSystemInfo(
        context: Context,
        extraData: HashMap<String, Any>? = null
    ): HashMap<String, Any> {
        val appInfo = AppInfoHelper.getAppInfo(context)
        // extraData is not passed on here; it is applied at the end of this method, after all
        // system keys.
        val data = buildDeviceInfo(context)

        // CPU 最大/最小频率，除以 1000；均为 0 时使用 native 默认值
        var cpuMaxFreq = CPUUtils.getMaxCpuFrequency(context) / 1000L
        var cpuMinFreq = CPUUtils.getMinCpuFrequency(context) / 1000L

        // The native defaults are used only when both frequencies divide to 0. For example, a max
        // of 2,400,000 gives 2400 and keeps the measured pair even if the min is 0.
        if (cpuMaxFreq == 0L && cpuMinFreq == 0L) {
            cpuMaxFreq = jni.getMaxDef().toLong()
            cpuMinFreq = jni.getMinDef().toLong()
        }

        // --- 软件版本 ---
        data["app_package"] = appInfo.applicationId
        data["version_app"] = appInfo.softVersion
        // version_api and version repeat the app's soft version.
        data["version_api"] = appInfo.softVersion
        data["version"] = appInfo.softVersion

        // 0 means Vulkan is supported and 1 means it is not.
        data["graphics_type"] = if (appInfo.isVulkanSupported) 0 else 1
        data["androidver"] = Build.VERSION.RELEASE
        data["platform"] = SystemProperties.get("ro.board.platform")
        data["rom"] = Build.DISPLAY
        data["isroot"] = if (DeviceEnvironment.isRooted(context)) 1 else 0

        // --- 显示信息 ---
        val resolution = appInfo.resolution
        // An empty resolution from app info falls back to the text measured from the screen.
        data["resolution"] = if (StringUtils.isEmpty(resolution)) DisplayUtil2.getScreenResolutionText(context) else resolution
        data["scrWidth"] = DisplayUtil2.getScreenWidth(context)
        data["scrHeight"] = DisplayUtil2.getScreenHeight(context)
        data["dpi"] = DisplayUtil2.getDensityDpi(context)

        // --- 处理器匹配 ---
        var cpuInfoStr = ""
        // A null result or any exception from the native call leaves cpuinfo as "".
        try { cpuInfoStr = jni.getCpuInfo() ?: "" } catch (e: Exception) { cpuInfoStr = "" }
        data["cpuinfo"] = cpuInfoStr
        data["cpuid"] = CPUUtils.getCpuId()

        val abi = SystemProperties.get("ro.product.cpu.abi")
        data["cpuabi"] = abi

        val cpuCount = CPUUtils.cpuCount
        data["cpucore"] = cpuCount
        data["cpuCount"] = cpuCount

        data["cpuMax"] = cpuMaxFreq
        data["cpuMin"] = cpuMinFreq
        val governors = CPUUtils.getCpuGovernors(context)
        // An empty governor list gives a single space, and a null governor on the first entry
        // gives "".
        data["cpuGovernor"] = if (governors.isEmpty()) " " else governors[0].governor ?: ""

        // --- 显卡信息 ---
        data["glVendor"] = GPUUtils.getGPUVendor(context)
        data["glVersion"] = GPUUtils.getGPUVersion(context)
        data["glRenderer"] = GPUUtils.getGPURenderer(context)
        val gpufrequency = GPUUtils.getGpuFrequencyRange()
        data["gpufrequency"] = gpufrequency
        data["glType"] = GPUUtils.getGpuFrequencyRange() // glType 与 gpufrequency 取自同一方法

        // --- 摄像头信息 ---
        val backCameraSize = try {
            // Gives "WIDTHxHEIGHT" only when the camera reports a positive picture pixel count. A
            // missing camera, a zero count or an exception gives "".
            CameraUtils.getInstance(context).getBackMainCamera()?.let {
                if(it.picPixel>0f)"${it.picWidth}x${it.picHeight}" else ""
            } ?: ""
        } catch (e: Exception) {
            ""
        }
        data["backcamera"] = backCameraSize

        val frontCameraSize = try {
            CameraUtils.getInstance(context).getFrontMainCamera()?.let {
                if(it.picPixel>0f)"${it.picWidth}x${it.picHeight}" else ""
            } ?: ""
        } catch (e: Exception) {
            ""
        }
        data["frontcamera"] = frontCameraSize

        // --- 内存与存储 ---
        val ramSize = try {
            (MemoryInfoHelper.getRamTotal(context) shr 10).toInt()
        } catch (e: Exception) {
            0
        }
        // These keys replace the RAM values that buildDeviceInfo stored, using a fresh reading.
        // ramFreeSize from the base map stays beside memoryfree.
        data["memory"] = ramSize
        data["ramsize"] = ramSize
        data["ramSize"] = ramSize
        data["memoryfree"] = try {
            (MemoryInfoHelper.getRamFree(context) shr 10).toInt()
        } catch (e: Exception) {
            0
        }

        val romSize = try {
            (StorageUtils.getPrimaryTotalBytes(context) shr 10).toInt()
        } catch (e: Exception) {
            0
        }
        // One storage total is written under four names, and romSize replaces the base map's
        // value.
        data["phonememory"] = romSize
        data["internalsdcard"] = romSize
        data["romSize"] = romSize
        data["insdcard"] = romSize

        val romFreeSize = try {
            (StorageUtils.getPrimaryFreeBytes(context) shr 10).toInt()
        } catch (e: Exception) {
            0
        }
        data["phonememoryfree"] = romFreeSize
        data["internalsdcardfree"] = romFreeSize
        data["filesystem"] = StorageUtils.getFileSystemType()

        // --- 网络信息 ---
        data["sp"] = NetworkUtils.getCarrierName(context)
        data["mode"] = NetworkUtils.getActiveNetworkSubtypeName(context)
        data["network"] = NetworkUtils.getNetworkTypeName(context)

        data["sys64bit"] = CPUUtils.isSys64Bit
        data["isEmulator"] = if (DeviceEnvironment.isEmulator(context)) 1 else 0
        // 0 when CPUUtils.architecture equals 1, and 1 for any other value.
        data["isX86"] = if (CPUUtils.architecture == 1) 0 else 1
        data["socId"] = CPUUtils.getSocId(context)

        // Extras are applied after every system key, so they win on any clash.
        extraData?.forEach { (key, value) ->
            data[key] = value
        }

        return data
    }

    /**
     * 构建系统信息 JSON 字符串.
     */
    @JvmStatic
    @JvmOverloads
    fun toSystemInfoJson(
        context: Context,
        extraData: HashMap<String, Any>? = null
    ): String = MapUtils.toJson(buildSystemInfo(context, extraData))

    /**
     * 构建最终完整的测试上报 JSON 字符串.
     * NORMAL_TEST 返回去掉首尾括号并以逗号结尾的片段。
     */
    @JvmStatic
    @JvmOverloads
    fun buildReportJson(
        context: Context,
        reportType: String = "NORMAL_TEST",
        extraData: HashMap<String, Any>? = null,
        isOffline: Boolean = false
    ): String {
        // Read again here for login state, identifiers and score type. buildSystemInfo reads its
        // own copy.
        val appInfo = AppInfoHelper.getAppInfo(context)

        // 系统信息
        val data = buildSystemInfo(context)

        // 表名标识
        data["tb_name"] = "pi_android_imeiall_history_v10"

        // 核心特征标识与动态硬件状态
        data["str1"] = DisplayUtil2.getYdpi(context)
        data["str6"] = DisplayUtil2.getXdpi(context)
        data["str3"] = ""
        // Identifiers from app info are stored under numbered str keys, with str3 always an empty
        // string.
        data["str4"] = appInfo.deviceId
        data["str5"] = appInfo.iccid
        data["str21"] = appInfo.psn
        data["str22"] = appInfo.sn
        data["str23"] = appInfo.macAddress
        data["str24"] = appInfo.uuid

        // HardwareMonitor.getInfo is called once for each temperature, so the three readings come
        // from separate calls.
        data["str8"] = HardwareMonitor.getInfo(context).cpuTemperature
        data["str9"] = HardwareMonitor.getInfo(context).gpuTemperature
        data["str10"] = HardwareMonitor.getInfo(context).batteryTemperature

        data["str11"] = appInfo.deviceName
        // Line breaks in the CPU flags become "||", e.g. "a\nb" becomes "a||b".
        data["str12"] = StringUtils.replace(appInfo.cpuFlags, "\n", "||")
        data["str13"] = appInfo.deviceSerial
        data["str14"] = DeviceEnvironment.getEnvironmentInfo(context)
        data["str15"] = appInfo.hardwareId

        data["str16"] = DisplayUtil2.getRefreshRate(context)
        data["str17"] = GPUUtils.getVulkanVersion(context)
        
        // When the sensor size text contains two apostrophes, its first two characters are
        // dropped, e.g. "''1/1.3" becomes "1/1.3". A missing camera or size gives "".
        data["backcamerasize"] = CameraUtils.getInstance(context).getBackMainCamera()?.sensorSize?.let {
            if (it.contains("''")) it.drop(2) else it
        } ?: ""
        
        data["frontcamerasize"] = CameraUtils.getInstance(context).getFrontMainCamera()?.sensorSize?.let {
            if (it.contains("''")) it.drop(2) else it
        } ?: ""

        data["cameraHW"] = CameraUtils.getCameraSensors()
        data["cameraHWOfUse"] = CameraUtils.getManufacturerCameraInfo()
        data["bluetoothmac"] = BluetoothHelper.getBluetoothAddress(context)
        data["nfcModel"] = DeviceEnvironment.getNfcChipVendor(context)
        data["scoretype"] = appInfo.scoreType
        data["hdrTypes"] = DisplayUtil2.getHdrTypesText(context, false)
        data["hdrMaxLuminance"] = DisplayUtil2.INSTANCE.getMaxLuminance(context)

        // 传感器信息 (Sensors)，仅压力、存储与常规测试上报
        if (reportType == "STRESS_TEST" || reportType == "STORAGE_TEST" || reportType == "NORMAL_TEST") {
            // Builds the sensor names joined by "||" with no trailing separator, e.g. sensors A, B
            // and C give "A||B||C".
            var sensorStrBuilder = ""
            // Each sensor becomes a map of its properties, and the list is serialized. An
            // exception makes sensorsAll "", but sensors keeps the names gathered before the
            // failure.
            val sensorsStr = try {
                val list = mutableListOf<Map<String, Any>>()
                val sensorManager = context.getSystemService(Context.SENSOR_SERVICE) as SensorManager
                val sensorList = sensorManager.getSensorList(Sensor.TYPE_ALL)

                sensorList.forEachIndexed { index, sensor ->
                    sensorStrBuilder += "${sensor.name}${if (index < sensorList.size - 1) "||" else ""}"
                    val sensorMap = HashMap<String, Any>().apply {
                        put("name", sensor.name)
                        put("vendor", sensor.vendor)
                        put("version", sensor.version)
                        put("type", sensor.type)
                        put("resolution", sensor.resolution)
                        put("power", sensor.power)
                        put("minDelay", sensor.minDelay)
                        put("maxRange", sensor.maximumRange)
                    }
                    list.add(sensorMap)
                }
                JsonUtils.listToJson(list)
            } catch (e: Exception) {
                ""
            }
            data["sensorsAll"] = sensorsStr
            data["sensors"] = sensorStrBuilder
        }

        // 上报特征与业务状态控制 (Token & Status)
        if (appInfo.isLoggedIn) {
            data["token"] = appInfo.token
            data["phone"] = appInfo.phone
            if (isOffline) data["offline"] = "1"

            when (reportType) {
                "STRESS_TEST" -> ReportHelper.setSendStressTestFlag(context, true)
                "STORAGE_TEST" -> ReportHelper.setSendStorageTestFlag(context, true)
                "SPEED_TEST_RESULT" -> ReportHelper.setSendSpeedTestFlag(context, true)
                "NORMAL_TEST" -> ReportHelper.setSendNormalTestFlag(context, true)
            }
        } else {
            when (reportType) {
                "STRESS_TEST" -> ReportHelper.setSendStressTestFlag(context, false)
                "STORAGE_TEST" -> ReportHelper.setSendStorageTestFlag(context, false)
                "SPEED_TEST_RESULT" -> ReportHelper.setSendSpeedTestFlag(context, false)
                "NORMAL_TEST" -> ReportHelper.setSendNormalTestFlag(context, false)
            }
        }

        // 业务特定参数覆盖
        extraData?.forEach { (key, value) ->
            data[key] = value
        }

        // NORMAL_TEST output leaves out os and cpuinfo. Every other type gets a tid instead.
        if (reportType == "NORMAL_TEST") {
            data.remove("os")
            data.remove("cpuinfo")
        } else {
            data["tid"] = TimeStamps.getTid()
        }

        // 构建最终 JSON；NORMAL_TEST 去掉首尾括号并追加逗号
        val json = JsonUtils.toJson(data)
        // For NORMAL_TEST the outer braces are cut off and a comma is added, e.g. {"a":1} becomes
        // "a":1, and an empty serialization gives "". Other types return the full object, or "{}"
        // when empty.
        return if (reportType == "NORMAL_TEST") {
            if (StringUtils.isEmpty(json)) "" else "${json.dropLast(1).drop(1)},"
        } else {
            if (StringUtils.isEmpty(json)) "{}" else json
        }
    }
}
