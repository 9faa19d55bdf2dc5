/*
 * Reports storage facts for an Android device: byte capacities of the primary, external, data,
 * system, root and expand areas, volume paths, flash and file-system type, mount sources and SCSI
 * devices. Capacities come from StatFs or StorageStatsManager, chosen by SDK level, and failures
 * map to sentinel values (-1, 0, "" or null) rather than exceptions. Volume and path discovery
 * combines hidden StorageManager and Environment methods called by reflection with parsing of
 * vold.fstab, df output, /proc files and shell command output. getPrimaryTotalBytes and
 * getPrimaryFreeBytes feed getStorageType, and the external-capacity methods depend on
 * getExternalStoragePath, getVolumePaths and getInternalStoragePath. The singleton keeps three
 * cached values shared by all callers.
 */
package app.core

import android.annotation.TargetApi
import android.app.usage.StorageStatsManager
import android.content.Context
import android.os.Build
import android.os.Environment
import android.os.StatFs
import android.os.storage.StorageManager
import android.os.storage.StorageVolume
import android.text.format.Formatter
import androidx.annotation.RequiresApi
import java.io.DataInputStream
import java.io.DataOutputStream
import java.io.File
import java.io.FileInputStream
import java.io.InputStreamReader
import java.io.LineNumberReader
import java.lang.reflect.Method
import java.util.UUID
import java.util.regex.Pattern

object StorageUtils {
    private val TAG: String = StorageUtils::class.java.simpleName
    /**
     * Created on the first successful getVolumePaths call that reaches the reflective invoke, and
     * reused as the receiver for every later invocation.
     */
    private var cachedStorageManager: StorageManager? = null
    /**
     * Only replaced when a newer result has at least as many entries, so a call that sees fewer
     * volumes still returns the earlier, longer array.
     */
    private var cachedVolumePaths: Array<String>? = null
    /**
     * Filled by getExpandDirectory; while it is null or blank, each call repeats the reflective
     * lookup.
     */
    private var cachedExpandPath: String? = null

    private const val SCSI_PATH = "/proc/scsi/scsi"
    private const val PROC_FS_GLOB = "/proc/fs/*"
    private const val SYS_BLOCK_PATH = "/sys/class/block"

    /**
     * Classifies flash storage from the block device names that ls lists; the context parameter is
     * not read.
     */
    @JvmStatic
    fun getFlashType(context: Context?): String {
        val output = CommandUtil.execForLines("ls", SYS_BLOCK_PATH)
        // A line exactly equal to "sda" is checked first, so a device listing both sda and an mmc
        // entry reports "UFS"; a name only containing "sda" (such as "sda1") does not count for
        // that branch.
        return when {
            output.contains("sda") -> "UFS"
            output.any { it.contains("mmc") } -> "eMMC"
            else -> ""
        }
    }

    /**
     * File system type of the data partition (for example "ext4" or "f2fs"), from /proc/mounts;
     * "" when it cannot be read.
     */
    @JvmStatic
    fun getFileSystemType(): String {
        return try {
            // Each mount line is split on single spaces, with the mount point in field 1 and the
            // type in field 2; for "/dev/block/dm-5 /data f2fs rw 0 0" the result is "f2fs". Only
            // the first /data line is used.
            java.io.File("/proc/mounts").readLines().map { it.split(" ") }
                .firstOrNull { it.size > 2 && it[1] == "/data" }?.get(2) ?: ""
        } catch (e: Exception) {
            ""
        }
    }

    /**
     * Maps a score to a label by counting how many reference scores are below it; example: score
     * 70, scores [50, 60, 80], types ["A", "B", "C"] gives two lower scores and returns types[1] =
     * "B". The label therefore assumes scores are listed in ascending order alongside their types.
     */
    @JvmStatic
    fun getStorageType(
        context: Context?,
        score: Int = 0,
        scores: ArrayList<Int> = arrayListOf<Int>(),
        types: ArrayList<String> = arrayListOf<String>()
    ): String {
        var type = ""
        // A label is only produced when more than 25% of the primary storage is free; with a null
        // context the ratio is 0 / -1, which fails the test, so the result is "".
        if (score > 0 && getPrimaryFreeBytes(
                context
            ).toFloat() / getPrimaryTotalBytes(context) > 0.25f
        ) {
            // Mismatched or empty lists leave the result as "", as does a score not above any
            // reference score.
            if (scores.isNotEmpty() && types.isNotEmpty() && scores.size == types.size) {
                val lowerList: ArrayList<Int> = arrayListOf<Int>()
                for (storageScore in scores) if (storageScore < score) lowerList.add(storageScore)
                if (lowerList.isNotEmpty()) type = types[lowerList.size - 1]
            }
        }
        return type
    }

    /**
     * StorageVolume.directory needs API 30, hence the annotation; the method only writes
     * diagnostics to the log.
     */
    @RequiresApi(30)
    @JvmStatic
    fun logVolumeInfo(context: Context): FloatArray {
        try {
            val storageManager = context.getSystemService(Context.STORAGE_SERVICE) as StorageManager
            if (Build.VERSION.SDK_INT >= 26) {
                val storage = context.getSystemService(Context.STORAGE_STATS_SERVICE) as StorageStatsManager
                for (volume in storageManager.getStorageVolumes()) {
                    val uuidStr: String? = volume.getUuid()
                    Logger.d(TAG, "uuidStr: $uuidStr ")
                    Logger.d(TAG, "uuidDefault: " + StorageManager.UUID_DEFAULT + " ")
                    if (volume.isPrimary) {
                        val uuid: UUID
                        val availableSizeInBytes: Long
                        // A null volume UUID identifies the built-in primary volume, which
                        // StorageStatsManager addresses with UUID_DEFAULT; any other value is
                        // parsed as a UUID.
                        if (uuidStr == null) {
                            uuid = StorageManager.UUID_DEFAULT
                        } else {
                            uuid = UUID.fromString(uuidStr)
                        }
                        availableSizeInBytes = storage.getFreeBytes(uuid)
                        val totalBytes: Long = storage.getTotalBytes(uuid)

                        Logger.d(
                            TAG,
                            ("totalBytes: " + totalBytes + " || availableSizeInBytes: " + availableSizeInBytes)
                        )
                        // Integer division by 1024 three times gives whole GiB, rounding down;
                        // 128849018880 bytes logs as 120.
                        Logger.d(
                            TAG,
                            ("totalBytes: " + totalBytes / 1024 / 1024 / 1024 + " || availableSizeInBytes: " + availableSizeInBytes / 1024 / 1024 / 1024)
                        )

                        val summary: String =
                            "availableSizeInBytes:" + Formatter.formatShortFileSize(
                                context,
                                availableSizeInBytes
                            ) + " totalBytes:" + Formatter.formatShortFileSize(context, totalBytes)
                        Logger.d(TAG, "storageVolume :: $volume")
                        Logger.d(
                            TAG,
                            "storageVolume \"" + volume.getDescription(context) + "\" - " + summary
                        )
                    }

                    // Computed for every volume, primary or not; stays -1 when the volume has no
                    // directory (for example when it is not mounted) or StatFs throws.
                    var totalBytes2: Long = -1
                    val directory: File? = volume.directory
                    if (directory != null && directory.absolutePath != null) {
                        try {
                            val statFs = StatFs(directory.absolutePath)
                            totalBytes2 = statFs.blockSizeLong * statFs.blockCountLong
                        } catch (ignored: Exception) {
                        }
                    }

                    var availableSizeInBytes2: Long = -1
                    val directory2: File? = volume.directory
                    if (directory2 != null && directory2.absolutePath != null) {
                        try {
                            val statFs = StatFs(directory2.absolutePath)
                            availableSizeInBytes2 =
                                statFs.blockSizeLong * statFs.availableBlocksLong
                        } catch (ignored: Exception) {
                        }
                    }


                    Logger.d(
                        TAG,
                        ("totalBytes2: " + totalBytes2 + " || availableSizeInBytes2: " + availableSizeInBytes2)
                    )
                }
            }
        } catch (e: Exception) {
            Logger.e(TAG, "", e)
        }
        return floatArrayOf(1f, 2f)
    }

    /**
     * 内部存储空间总容量
     */
    private fun getInternalTotalBytes(context: Context?): Long {
        // Reads the external storage directory only when it is built in (not removable); a null
        // context, a removable directory or a StatFs failure all give -1.
        if (context == null) return -1
        val storagePath = getInternalStoragePath() ?: return -1
        return try {
            val statFs = StatFs(storagePath)
            statFs.blockSizeLong * statFs.blockCountLong
        } catch (ignored: Exception) {
            -1L
        }
    }

    /**
     * 内部存储空间可用容量
     */
    private fun getInternalAvailableBytes(context: Context?): Long {
        // Same path rules as getInternalTotalBytes, but failures give 0 instead of -1.
        if (context == null) return 0L
        val storagePath = getInternalStoragePath() ?: return 0L
        return try {
            val statFs = StatFs(storagePath)
            statFs.blockSizeLong * statFs.availableBlocksLong
        } catch (ignored: Exception) {
            0L
        }
    }

    /**
     * 外部存储空间总容量
     */
    @JvmStatic
    fun getExternalTotalBytes(context: Context?): Long {
        // Uses the first secondary volume path found by getExternalStoragePath; -1 when there is
        // none or StatFs fails.
        if (context == null) return -1
        val storagePath = getExternalStoragePath(context) ?: return -1
        return try {
            val statFs = StatFs(storagePath)
            statFs.blockSizeLong * statFs.blockCountLong
        } catch (ignored: Exception) {
            -1L
        }
    }

    /**
     * 外部存储空间可用容量
     */
    @JvmStatic
    fun getExternalAvailableBytes(context: Context?): Long {
        // Counts only blocks available to the app (availableBlocksLong), and gives 0 when no
        // secondary path exists.
        if (context == null) return 0L
        val storagePath = getExternalStoragePath(context) ?: return 0L
        return try {
            val statFs = StatFs(storagePath)
            statFs.blockSizeLong * statFs.availableBlocksLong
        } catch (ignored: Exception) {
            0L
        }
    }

    /**
     * 获取内部存储空间总容量
     */
    @JvmStatic
    fun getPrimaryTotalBytes(context: Context?): Long {
        // Three strategies by SDK level: above R, StatFs on the primary volume cross-checked
        // against StorageStatsManager; below O, StatFs on the internal storage path only; O
        // through R, StorageStatsManager alone. Every exception falls back to
        // getInternalTotalBytes.
        if (context == null) return -1L
        // Android R 以上获取内部存储空间总容量
        return if (Build.VERSION.SDK_INT > Build.VERSION_CODES.R) {
            try {
                val storageManager = context.getSystemService(Context.STORAGE_SERVICE) as StorageManager
                val primaryVolume: StorageVolume? = storageManager.storageVolumes.firstOrNull { it.isPrimary }
                val absolutePath = primaryVolume?.directory?.absolutePath
                // When the primary volume has no directory, the StorageStatsManager figure is used
                // here too, so the comparison below picks the same value.
                val volumeTotalBytes: Long = if (absolutePath != null) {
                    val statFs = StatFs(absolutePath)
                    statFs.blockSizeLong * statFs.blockCountLong
                } else {
                    val statsManager: StorageStatsManager =
                        context.getSystemService(Context.STORAGE_STATS_SERVICE) as StorageStatsManager
                    statsManager.getTotalBytes(StorageManager.UUID_DEFAULT)
                }
                val storageStatsManager: StorageStatsManager =
                    context.getSystemService(Context.STORAGE_STATS_SERVICE) as StorageStatsManager
                // The StatFs value wins only if it is below 70% of the StorageStatsManager total
                // and above 128e9 bytes; example: stats 512e9, StatFs 300e9 gives 358.4e9 > 300e9
                // and 300e9 > 128e9, so 300e9 is returned; with StatFs 100e9 the size test fails
                // and 512e9 is returned.
                val totalBytes = storageStatsManager.getTotalBytes(StorageManager.UUID_DEFAULT)
                // 仅当 StatFs 结果明显偏小且大于 128GB 时以其为准
                if (totalBytes.toFloat() * 0.7 > volumeTotalBytes.toFloat() && volumeTotalBytes > 128000000000L) {
                    volumeTotalBytes
                } else {
                    totalBytes
                }
            } catch (ignored: Exception) {
                getInternalTotalBytes(context)
            }
        } else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            // Before O there is no StorageStatsManager, so only StatFs on the internal storage
            // path is available.
            getInternalTotalBytes(context)
            // Android O 获取内部存储空间总容量
        } else {
            try {
                val storageStatsManager: StorageStatsManager =
                    context.getSystemService(Context.STORAGE_STATS_SERVICE) as StorageStatsManager
                storageStatsManager.getTotalBytes(StorageManager.UUID_DEFAULT)
            } catch (ignored: Exception) {
                getInternalTotalBytes(context)
            }
        }
    }

    /**
     * 获取内部存储空间可用容量
     */
    @JvmStatic
    fun getPrimaryFreeBytes(context: Context?): Long {
        if (context == null) return 0L
        // Mirrors getPrimaryTotalBytes but with free bytes, a 90% threshold and no minimum size;
        // example: stats free 100e9, StatFs available 80e9 gives 90e9 > 80e9, so 80e9 is returned;
        // with StatFs 95e9 the stats value 100e9 is returned.
        return if (Build.VERSION.SDK_INT > Build.VERSION_CODES.R) {
            try {
                val storageManager = context.getSystemService(Context.STORAGE_SERVICE) as StorageManager
                val primaryVolume: StorageVolume? = storageManager.storageVolumes.firstOrNull { it.isPrimary }
                val absolutePath = primaryVolume?.directory?.absolutePath
                // StatFs counts only blocks available to the app, while StorageStatsManager
                // reports free bytes for the whole volume, so the two figures can differ.
                val instance: Long = if (absolutePath != null) {
                    val statFs = StatFs(absolutePath)
                    statFs.blockSizeLong * statFs.availableBlocksLong
                } else {
                    val storageStatsManager: StorageStatsManager =
                        context.getSystemService(Context.STORAGE_STATS_SERVICE) as StorageStatsManager
                    storageStatsManager.getFreeBytes(StorageManager.UUID_DEFAULT)
                }
                val storageStatsManager2: StorageStatsManager =
                    context.getSystemService(Context.STORAGE_STATS_SERVICE) as StorageStatsManager
                val freeBytes = storageStatsManager2.getFreeBytes(StorageManager.UUID_DEFAULT)
                // StatFs 结果明显偏小时以其为准
                if (freeBytes.toFloat() * 0.9 > instance.toFloat()) {
                    instance
                } else {
                    freeBytes
                }
            } catch (ignored: Exception) {
                getInternalAvailableBytes(context)
            }
        } else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            getInternalAvailableBytes(context)
        } else {
            // This branch catches Throwable rather than Exception, so errors thrown by the service
            // lookup also fall back to StatFs.
            try {
                val storageStatsManager =
                    context.getSystemService(Context.STORAGE_STATS_SERVICE) as StorageStatsManager
                storageStatsManager.getFreeBytes(StorageManager.UUID_DEFAULT)
            } catch (ignored: Throwable) {
                getInternalAvailableBytes(context)
            }
        }
    }

    /**
     * Plain holder for the fields parsed from one line of the SCSI listing; any field not found on
     * that line is "".
     */
    class ScsiDevice(val host: String, val channel: String, val scsiid: String,
                     val vendor: String, val model: String)

    /**
     * Wraps one mount path read from df output; matchesPath compares it by exact, case-sensitive
     * string equality.
     */
    class MountPoint {
        @JvmField
        var path: String? = null

        fun matchesPath(path: String): Boolean {
            try {
                return this.path == path
            } catch (ignored: Exception) {
            }
            return false
        }

        fun updatePath(path: String) {
            this.path = path
        }
    }

    /**
     * Reads the SCSI listing line by line and builds one ScsiDevice per line, including lines that
     * carry none of the recognised keys.
     */
    fun parseScsiDevices(): MutableList<ScsiDevice> {
        val devices: MutableList<ScsiDevice> = ArrayList()
        val lines = FileUtils.readFileAsStringList(SCSI_PATH)
        // Lazy groups match "key: value " pairs, where the value must be followed by a space; for
        // "Host: scsi0 Channel: 00 Id: 00 Lun: 00" the finds yield Host=scsi0, Channel=00 and
        // Id=00, while the final "Lun: 00" has no trailing space and is not matched.
        val pattern = Pattern.compile("(.*?): (.*?) ")
        for (line in lines) {
            val matcher = pattern.matcher(line)
            var host = ""
            var channel = ""
            var scsiid = ""
            var vendor = ""
            var model = ""
            // Each find resumes after the previous match, so the key is everything from that point
            // up to the next ": ", compared case-insensitively; a later match for the same key
            // overwrites the earlier one.
            while (matcher.find()) {
                val key = matcher.group(1)
                val value = matcher.group(2)
                if ("Host".equals(key, true)) {
                    host = value
                } else if ("Channel".equals(key, true)) {
                    channel = value
                } else if ("Id".equals(key, true)) {
                    scsiid = value
                } else if ("Vendor".equals(key, true)) {
                    vendor = value
                } else if ("Model".equals(key, true)) {
                    model = value
                }
            }
            devices.add(ScsiDevice(host, channel, scsiid, vendor, model))
        }
        return devices
    }

    /**
     * Calls the hidden static StorageManager.getVolumeList(int, int) by reflection; any missing
     * class or method, or a failure during the call, returns null.
     */
    @JvmStatic
    @TargetApi(Build.VERSION_CODES.N)
    fun getVolumeList(userId: Int, flags: Int): Array<StorageVolume>? {
        var storageVolumes: Array<StorageVolume>? = null
        try {
            var clazzStorageManager: Class<*>? = null
            try {
                clazzStorageManager = Class.forName("android.os.storage.StorageManager")
            } catch (ignored: Exception) {
            }
            var method_getVolumeList: Method? = null
            if (clazzStorageManager != null) {
                try {
                    method_getVolumeList = clazzStorageManager.getMethod(
                        "getVolumeList", *arrayOf<Class<*>>(
                            Int::class.java, Int::class.java
                        )
                    )
                } catch (ignored: NoSuchMethodException) {
                }
            }

            if (method_getVolumeList != null) {
                // The null receiver works only because the target is static; the result is cast
                // unchecked to an array of StorageVolume.
                storageVolumes =
                    method_getVolumeList.invoke(null, *arrayOf(userId, flags)) as Array<StorageVolume>
            }
        } catch (ignored: Exception) {
        }
        return storageVolumes
    }

    /**
     * Calls the hidden instance method getVolumePaths on the system StorageManager by reflection;
     * null is returned for a null context, a missing method or any failure.
     */
    @JvmStatic
    fun getVolumePaths(context: Context?): Array<String>? {
        if (context == null) return null
        try {
            var clazzStorageManager: Class<*>? = null

            try {
                clazzStorageManager = Class.forName("android.os.storage.StorageManager")
            } catch (ignored: Exception) {
            }

            var method_getVolumePaths: Method? = null
            if (clazzStorageManager != null) {
                try {
                    method_getVolumePaths = clazzStorageManager.getMethod("getVolumePaths")
                } catch (ignored: Exception) {
                }
                if (method_getVolumePaths != null) {
                    try {
                        method_getVolumePaths.setAccessible(true)
                    } catch (ignored: Exception) {
                    }
                }
            }

            if (method_getVolumePaths != null) {
                // The StorageManager is obtained once and reused, so the context of the first
                // successful call supplies it for all later calls.
                if (cachedStorageManager == null)
                    cachedStorageManager =
                        context.getSystemService(Context.STORAGE_SERVICE) as StorageManager
                var volumePaths =
                    method_getVolumePaths.invoke(cachedStorageManager) as Array<String>
                for (path in volumePaths) Logger.i(TAG, ("getVolumePath:: $path"))
                // Example: if two paths are cached and this call returns one, the cache is kept
                // and both cached paths are returned; a call returning three replaces it.
                if (volumePaths.size >= (cachedVolumePaths?.size ?: 0)) {
                    cachedVolumePaths = volumePaths
                }
                return cachedVolumePaths
            }
        } catch (e: Exception) {
            Logger.log(TAG, "getVolumePath::", e)
        }
        return null
    }

    /**
     * Returns a secondary volume path only when primary external storage is built in; with
     * removable primary storage, no volume list or no other volume, the result is null.
     */
    @JvmStatic
    fun getExternalStoragePath(context: Context): String? {
        val internalPath = getInternalStoragePath()
        if (!Environment.isExternalStorageRemovable()) {
            val volumePaths = getVolumePaths(context)
            if (volumePaths != null) {
                for (volumePath in volumePaths) {
                    // Volumes are compared case-insensitively with the internal path, and the
                    // first one that differs is taken, so with several secondary volumes only the
                    // first in list order is reported.
                    if (!volumePath.equals(internalPath, true)) {
                        // Records that a secondary volume exists as a side effect; the flag is
                        // only ever set to true here.
                        StorageEnvironment.setSecondaryStorageAvailable(true)
                        return volumePath
                    }
                }
                return null
            }
        }
        return null
    }

    /**
     * Null whenever primary external storage is removable, which makes every caller that depends
     * on it report a sentinel value.
     */
    @JvmStatic
    fun getInternalStoragePath(): String? {
        return if (!Environment.isExternalStorageRemovable()) Environment.getExternalStorageDirectory().absolutePath else null
    }

    /**
     * Builds a list of storage roots from fixed paths, vold.fstab entries confirmed by df, and a
     * final fallback, so the list is never empty unless the fallback itself throws.
     */
    fun getStoragePaths(): MutableList<String> {
        val paths: MutableList<String> = ArrayList()
        try {
            val sdcard = File("/mnt/sdcard")
            if (sdcard.isDirectory && sdcard.exists()) {
                paths.add(sdcard.absolutePath)
            }
        } catch (e: Exception) {
        }
        try {
            // df mount points are read first so that each vold.fstab candidate can be accepted
            // only when it is actually mounted.
            val mountPoints: MutableList<MountPoint> = readDfEntries()
            try {
                val fs: FileInputStream = FileInputStream("/etc/vold.fstab")
                val fileReader: InputStreamReader = InputStreamReader(fs)
                val reader = LineNumberReader(fileReader)
                // 最多读取 99 行
                for (i in 1 until 100) {
                    val line: String = reader.readLine() ?: break
                    try {
                        val lineTxt: String = line.trim { it <= ' ' }
                        if (!lineTxt.startsWith("dev_mount")) continue
                        // For a line such as "dev_mount sdcard /mnt/sdcard auto /devices/...",
                        // field 2 is the mount path "/mnt/sdcard"; lines with four or fewer fields
                        // are skipped.
                        val fields =
                            lineTxt.split(" ".toRegex()).dropLastWhile { it.isEmpty() }
                                .toTypedArray()
                        // Skipping paths already present stops /mnt/sdcard, added earlier, from
                        // being listed twice.
                        if (fields.size > 3 && !paths.contains(fields[2])) {
                            val subModern: File =
                                File(fields[2])
                            if (subModern.isDirectory && subModern.exists()) {
                                val fsPath = subModern.absolutePath
                                val stat = StatFs(fsPath)
                                if (stat.blockCount > 0) {
                                    // StatFs with a nonzero block count shows the path holds a
                                    // file system, and the df match shows it is mounted; both must
                                    // hold before the path is added.
                                    for (mountPoint in mountPoints) {
                                        if (mountPoint.matchesPath(fsPath)) {
                                            paths.add(fsPath)
                                            break
                                        }
                                    }
                                }
                            }
                        }
                    } catch (ignored: Exception) {
                    }
                }
                reader.close()
            } catch (e: Exception) {
            }
            // Removing before adding moves this path to the end of the list, or appends it if it
            // was not present.
            if ((File("/Removable/MicroSD")).isDirectory && (File("/Removable/MicroSD")).exists()) {
                paths.remove("/Removable/MicroSD")
                paths.add("/Removable/MicroSD")
            }
            // Falls back to the primary external storage directory so callers receive at least one
            // path.
            if (paths.size < 1) paths.add(Environment.getExternalStorageDirectory().absolutePath)
        } catch (e: Exception) {
        }

        return paths
    }

    /**
     * Runs mount and returns the device for the given mount point, defaulting to /data; when
     * several lines match, the first one wins.
     */
    @JvmStatic
    fun findMountSource(partition: String = "/data"): String {
        return try {
            CommandUtil.execForLines("mount", "-o remount")
                .firstNotNullOfOrNull { line ->
                    line.split(Regex("\\s+")).let { parts ->
                        val index = parts.indexOf(partition)
                        when {
                            // index > 1 means at least two tokens precede the partition, and the
                            // token two places before it is returned. For "/dev/block/dm-5 on /data
                            // type f2fs (rw)" this yields "/dev/block/dm-5". The result is "" when no line
                            // matches or the command throws.
                            index > 1 -> parts[index - 2]
                            else -> null
                        }
                    }
                } ?: ""
        } catch (e: Exception) {
            ""
        }
    }

    /**
     * 获取内部存储空间总容量
     */
    @JvmStatic
    fun getDataTotalBytes(): Long {
        // Total size of the data partition via StatFs; -1 on failure, while the other partition
        // getters use 0.
        val path = Environment.getDataDirectory().absolutePath ?: return -1
        return try {
            StatFs(path).run {
                blockSizeLong * blockCountLong
            }
        } catch (e: Exception) {
            -1
        }
    }

    /**
     * 获取内部存储空间可用容量
     */
    @JvmStatic
    fun getDataAvailableBytes(): Long {
        // Bytes available to the app on the data partition; 0 on failure.
        val path = Environment.getDataDirectory().absolutePath ?: return 0
        return try {
            StatFs(path).run {
                blockSizeLong * availableBlocksLong
            }
        } catch (e: Exception) {
            0
        }
    }

    /**
     * 获取系统分区总容量
     */
    @JvmStatic
    fun getSystemTotalBytes(): Long {
        // Total size of the system root directory partition; 0 on failure.
        val path = Environment.getRootDirectory().absolutePath ?: return 0
        return try {
            StatFs(path).run {
                blockSizeLong * blockCountLong
            }
        } catch (e: Exception) {
            0
        }
    }


    @JvmStatic
    fun getRootfsTotalBytes(): Long {
        return try {
            // Total size of the file system mounted at "/", which may differ from the system
            // partition; 0 on failure.
            StatFs("/").run {
                blockSizeLong * blockCountLong
            }
        } catch (e: Exception) {
            0
        }
    }

    /**
     * 通过反射获取扩展存储目录并缓存
     */
    @JvmStatic
    fun getExpandDirectory(): String? {
        // Only a non-blank cached path short-circuits; a null or failed lookup is retried on the
        // next call, and any reflection failure yields null through runCatching.
        if (cachedExpandPath.isNullOrBlank()) {
            return kotlin.runCatching {
                val expandPath =
                    (Class.forName("android.os.Environment").getMethod("getExpandDirectory")
                        .also { it.isAccessible = true }.invoke(null) as? File)?.absolutePath
                // A null result is stored as well, which leaves the cache blank so the next call
                // looks again.
                cachedExpandPath = expandPath
                expandPath
            }.getOrNull()
        } else
            return cachedExpandPath
    }

    /**
     * 获取扩展存储空间可用容量
     */
    @JvmStatic
    fun getExpandAvailableBytes(): Long {
        // Bytes available to the app in the expand directory; 0 when the directory cannot be found
        // or StatFs fails.
        val path = getExpandDirectory() ?: return 0
        return try {
            StatFs(path).run {
                blockSizeLong * availableBlocksLong
            }
        } catch (e: Exception) {
            0
        }
    }

    /**
     * 获取扩展存储空间总容量
     */
    @JvmStatic
    fun getExpandTotalBytes(): Long {
        // Total size of the expand directory's partition; 0 when the directory cannot be found or
        // StatFs fails.
        val path = getExpandDirectory() ?: return 0
        return try {
            StatFs(path).run {
                blockSizeLong * blockCountLong
            }
        } catch (e: Exception) {
            0
        }
    }

    /**
     * Runs df through a shell and turns its output into MountPoint entries; any failure returns
     * whatever entries were collected so far.
     */
    private fun readDfEntries(): MutableList<MountPoint> {
        val mountPoints: MutableList<MountPoint> = ArrayList()
        try {
            // The commands are sent through standard input and the stream is closed so the shell
            // sees "exit" and ends.
            val dfprocess = Runtime.getRuntime().exec("sh")
            val outs = DataOutputStream(dfprocess.outputStream)
            outs.writeBytes("df\n")
            outs.writeBytes("exit\n")

            outs.flush()
            outs.close()

            // Output is read only after the shell has exited, so the whole df listing has been
            // produced before parsing starts.
            dfprocess.waitFor()

            val ins = DataInputStream(dfprocess.inputStream)
            while (true) {
                val line: String = ins.readLine() ?: break
                // Lines of ten characters or fewer are ignored, which drops short header or blank
                // lines.
                if (line.length > 10) {
                    if (line.startsWith("/mnt/")) {
                        // Lines starting with "/mnt/" use the text before the first colon, or else
                        // before the first run of three spaces, as the path; a separator at index
                        // 0 or missing leaves the line unused.
                        var colon: Int = line.indexOf(":")
                        if (colon < 0) colon = line.indexOf("   ")
                        if (colon > 0) {
                            val path: String = line.substring(0, colon)
                            val mountPoint = MountPoint()
                            mountPoint.updatePath(path)
                            mountPoints.add(mountPoint)
                        }
                    } else {
                        val cols: Array<String> =
                            line.trim { it <= ' ' }.split("\\s+".toRegex()).dropLastWhile { it.isEmpty() }
                                .toTypedArray()
                        // Other lines are split on whitespace and the last column is taken as the
                        // mount point when there are five or six columns; example: "tmpfs 1.8G 0
                        // 1.8G 0% /mnt" has six columns and yields "/mnt". Lines with other column
                        // counts are ignored.
                        if (cols.size == 5) {
                            val mountPoint = MountPoint()
                            mountPoint.updatePath(cols[4])
                            mountPoints.add(mountPoint)
                        } else if (cols.size == 6) {
                            val mountPoint = MountPoint()
                            mountPoint.updatePath(cols[5])
                            mountPoints.add(mountPoint)
                        }
                    }
                }
            }
        } catch (e: Exception) {
        }

        return mountPoints
    }

}
