/*
 * Holds the processor details for the device-info screens as strings, mostly empty until
 * setContext fills them from CPUUtils, Build, sysfs and GPUUtils. setContext does all the reading,
 * so the getters only return cached text. The fields cpuModel2, cpuCoreNum, cpuDate and
 * cpuAdaptation are never set in setContext and keep whatever other code assigns.
 */
package com.android.module.app.ui.device.model

import android.content.Context
import android.os.Build
import com.android.module.common.hardware.CPUUtils
import com.android.module.common.hardware.GPUUtils
import java.io.File

/**
 * The processor rows of the device-info screens: name, model, type, ABIs, cores, frequency range,
 * governor, load, temperature, cache and the instruction-set features, read by [setContext] from
 * the device (CPUUtils, /proc/cpuinfo, sysfs); DeviceInfoAliasHelper then overrides the values the
 * model table knows better.
 */
class CPUInfo {
    /** One core's row: its label and id, and its frequencies as text. */
    class CPUCoreInformation(val coreId: Int, val coreLabel: String, val coreDetail: String)

    var cpuName: String = ""
    var cpuModel: String = ""
    var cpuModel2: String = ""
    var cpuHardware: String = ""
    var cpuType: String = ""
    var cpuArch: String = ""
    var cpuCores: String = ""
    var cpuCoreNum: String = ""
    var cpuFrequency: String = ""
    var cpuDate: String = ""
    var cpuAdaptation: Int = 0
    private var abis: String = ""
    private var governor: String = ""
    private var load: String = ""
    private var cache: String = ""
    private var features: String = ""
    private var dsp: String = ""
    private var temperature: Float = 0f

    fun setContext(context: Context) {
        // Runs first, ahead of the CPUUtils reads below.
        CPUUtils.loadCpuInfo(context)
        cpuName = CPUUtils.getCpuName(context)
        cpuHardware = CPUUtils.getCpuHardware(context)
        cpuModel = CPUUtils.getCpuModel(context)
        // The first supported ABI is the primary one, and an empty list gives an empty string.
        cpuArch = Build.SUPPORTED_ABIS.firstOrNull() ?: ""
        abis = Build.SUPPORTED_ABIS.joinToString(", ")
        // architecture 1 means ARM and any other value means x86; isSys64Bit 1 means 64-bit and
        // anything else 32-bit, for example "ARM 64-bit".
        cpuType = (if (CPUUtils.architecture == 1) "ARM" else "x86") + if (CPUUtils.isSys64Bit == 1) " 64-bit" else " 32-bit"
        cpuCores = CPUUtils.coreCount.toString()
        // Both values are divided by 1,000,000 and shown as MHz: for example, 2,400,000,000
        // becomes 2400.
        val min = CPUUtils.getMinFreq(context) / 1000000L
        val max = CPUUtils.getMaxFreq(context) / 1000000L
        // With min 300 and max 2400 this gives "300~2400 MHz". A min of 0, or one not below max,
        // gives "2400 MHz", and a max of 0 gives an empty string.
        cpuFrequency = if (max > 0) (if (min in 1 until max) "$min~$max MHz" else "$max MHz") else ""
        governor = CPUUtils.getCpuGovernors(context).firstOrNull()?.governor ?: ""
        // The load is refreshed just before it is read, so the percentage reflects this call.
        CPUUtils.refreshCpuLoad(context)
        load = "${CPUUtils.getCpuLoad()}%"
        temperature = CPUUtils.getCpuTemperature(context)
        // Each indexN directory is one cache. Level 1, type Data and size 32K give "L1d 32K", and
        // a Unified level 2 gives "L2 512K". Entries with an unreadable level or size are skipped,
        // and a missing directory gives "".
        cache = File("/sys/devices/system/cpu/cpu0/cache").listFiles { f -> f.name.startsWith("index") }
            ?.mapNotNull { dir ->
                val level = readText(File(dir, "level")) ?: return@mapNotNull null
                val type = readText(File(dir, "type")) ?: ""
                val size = readText(File(dir, "size")) ?: return@mapNotNull null
                "L$level${if (type == "Data") "d" else if (type == "Instruction") "i" else ""} $size"
            }?.joinToString(", ") ?: ""
        // ARM kernels name this line Features and x86 kernels name it flags. getEncryption picks
        // the crypto extensions out of it, for example "fp asimd aes sha1" gives "AES SHA1".
        features = CPUUtils.getCpuInfo().lineSequence()
            .firstOrNull { it.startsWith("Features") || it.startsWith("flags") }
            ?.substringAfter(':')?.trim() ?: ""
        dsp = GPUUtils.getDspInfo()?.trim() ?: ""
    }

    private fun readText(file: File): String? = try {
        // An unreadable file, or an exception while reading, gives null, which the cache parsing
        // above treats as a missing value.
        file.takeIf { it.canRead() }?.readText()?.trim()
    } catch (e: Exception) {
        null
    }

    fun getCpuModelName(): String = cpuModel2
    /**
     * Falls back to the core count read in setContext while cpuCoreNum is empty.
     */
    fun getCores(): String = cpuCoreNum.ifEmpty { cpuCores }
    fun getFrequency(): String = cpuFrequency
    fun getAbis(): String = abis
    fun getGovernor(): String = governor
    fun getLoad(): String = load
    fun getCache(): String = cache
    fun getDsp(): String = dsp
    fun getCraft(): String = ""
    fun getReleaseDate(): String = cpuDate

    /** In °C; negative when estimated from the battery (see CPUUtils.getCpuTemperature). */
    fun getTemperature(): Float = temperature

    /** The instruction-set features (the Features or flags line of /proc/cpuinfo). */
    fun getInstructionSet(): String = features

    /** The cryptography extensions among the features. */
    fun getEncryption(): String = features.split(' ')
        .filter { it in setOf("aes", "sha1", "sha2", "sha3", "sha512", "pmull", "sm3", "sm4", "sha_ni") }
        .joinToString(" ") { it.uppercase() }

    /**
     * Copies each CPUUtils core entry into this class's own row type.
     */
    fun getCoreInformationList(context: Context): List<CPUCoreInformation> =
        CPUUtils.getCoreInfoList(context).map { CPUCoreInformation(it.id, it.coreLabel, it.coreDetail) }
}
