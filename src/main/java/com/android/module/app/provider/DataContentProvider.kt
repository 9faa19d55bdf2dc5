/*
 * Exposes benchmark result files and device-capability answers through a content provider keyed by
 * an integer "uid" or a selection name. onCreate runs initialize, which resolves the authority,
 * builds the MIME strings held in the companion object, registers the URI codes and fills
 * cachedPaths with one file path per slot. insert and update write byte payloads into those slot
 * files, query reads a slot file back as a one-row cursor, and delete removes slot files. getType
 * is used as a query channel: depending on the matched URI it returns a MIME string or a decimal
 * load-type bitmask computed from memory, GPU, CPU and SDK checks.
 */
package com.android.module.app.provider

import android.content.ContentProvider
import android.content.ContentUris
import android.content.ContentValues
import android.content.Context
import android.content.UriMatcher
import android.database.Cursor
import android.database.MatrixCursor
import android.net.Uri
import android.os.Build
import com.android.module.app.service.BenchmarkNewService
import com.android.module.app.ui.test.viewmodel.TestGpuViewModel
import com.android.module.common.hardware.CPUUtils
import com.android.module.common.hardware.GPUUtils
import com.android.module.utils.jni
import com.module.benchmark.test.TestFailHelper
import app.core.DebugLog
import core.DeviceChecker
import app.core.MemoryInfoHelper
import app.core.ProviderAuthority
import core.StreamUtils
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.InputStreamReader
import java.io.LineNumberReader
import java.util.Locale

class DataContentProvider : ContentProvider() {
    /**
     * Starts with no patterns; registerUris adds them, so every match returns NO_MATCH until
     * initialize has run.
     */
    val uriMatcher = UriMatcher(UriMatcher.NO_MATCH)
    /**
     * Index is the slot number: only 0–5 and 50–53 are filled by initPaths, and every other entry
     * stays null and is skipped by the null checks in delete.
     */
    val cachedPaths = arrayOfNulls<String>(PATH_SLOT_COUNT)
    /**
     * Both fields are filled only by readCpuInfo and stay empty if /proc/cpuinfo cannot be read.
     */
    var cpuInfoKey = ""
    var hardware = ""

    override fun onCreate(): Boolean {
        return initialize()
    }

    /**
     * For the "data" URI this returns a MIME string; for the other codes the "type" is a computed
     * answer, so it can be an empty string, a decimal number or a MIME string.
     */
    override fun getType(uri: Uri): String {
        return when (uriMatcher.match(uri)) {
            // For example, with authority "a.b" this yields "vnd.android.cursor.item/vnd.a.b".
            CODE_1 -> CURSOR_MIME_PREFIX + ".item/vnd." + getAuthority(context)
            CODE_2 -> deferredType
            CODE_3 -> loadType
            CODE_4 -> loadTypeWithMemory
            CODE_5 -> hideType
            CODE_6 -> glEsType
            else -> ""
        }
    }

    /**
     * The uri argument is not consulted; the target slot comes from the "uid" value, and an
     * unknown or missing uid returns null without writing anything.
     */
    override fun insert(uri: Uri, values: ContentValues?): Uri? {
        val uid = values?.getAsInteger("uid") ?: -1
        logVideoEvent("insert begin", uid)
        // Kept as var because most branches replace it with the bytes of the jni.fetchData result;
        // uid 0 stores the bytes unchanged.
        var inFile = values?.getAsByteArray("data")
        val temp = values?.getAsInteger("temp") ?: -1
        // Each uid and its +100 twin share one slot, for example 101 writes cachedPaths[1], and
        // each case reports a different step number to BenchmarkNewService before the write.
        val filePath = when (uid) {
            0 -> {
                BenchmarkNewService.setBenchmarkStep(context, 7)
                cachedPaths[0]
            }
            1, 101 -> {
                BenchmarkNewService.setBenchmarkStep(context, 2)
                // The temperature is forwarded only for the slot-1 uids and only when a positive
                // "temp" value was supplied.
                if (temp > 0) {
                    BenchmarkNewService.setBenchmarkTemp(context, 44, temp)
                }
                inFile = inFile?.let { jni.fetchData(String(it), "").toByteArray() }
                cachedPaths[1]
            }
            2, 102 -> {
                BenchmarkNewService.setBenchmarkStep(context, 6)
                inFile = inFile?.let { jni.fetchData(String(it), "").toByteArray() }
                cachedPaths[2]
            }
            3, 103 -> {
                BenchmarkNewService.setBenchmarkStep(context, 4)
                inFile = inFile?.let { jni.fetchData(String(it), "").toByteArray() }
                cachedPaths[3]
            }
            4, 104 -> {
                BenchmarkNewService.setBenchmarkStep(context, 5)
                inFile = inFile?.let { jni.fetchData(String(it), "").toByteArray() }
                cachedPaths[4]
            }
            5, 105 -> {
                BenchmarkNewService.setBenchmarkStep(context, 3)
                inFile = inFile?.let { jni.fetchData(String(it), "").toByteArray() }
                cachedPaths[5]
            }
            50, 150 -> {
                BenchmarkNewService.setBenchmarkStep(context, 14)
                inFile = inFile?.let { jni.fetchData(String(it), "").toByteArray() }
                cachedPaths[50]
            }
            51, 151 -> {
                BenchmarkNewService.setBenchmarkStep(context, 15)
                inFile = inFile?.let { jni.fetchData(String(it), "").toByteArray() }
                cachedPaths[51]
            }
            52, 152 -> {
                BenchmarkNewService.setBenchmarkStep(context, 16)
                inFile = inFile?.let { jni.fetchData(String(it), "").toByteArray() }
                cachedPaths[52]
            }
            53, 153 -> {
                BenchmarkNewService.setBenchmarkStep(context, 17)
                inFile = inFile?.let { jni.fetchData(String(it), "").toByteArray() }
                cachedPaths[53]
            }
            else -> return null
        }
        // The payload is passed through jni.fetchString only to produce a log line; the bytes
        // written below are not changed by it.
        inFile?.let { DebugLog.discardTagged(TAG, jni.fetchString(String(it), "")) }
        logVideoEvent("insert save begin", uid)
        // The return code is ignored, so a null payload or a failed write still yields a data URI
        // and a change notification.
        writeToFile(inFile, filePath)
        logVideoEvent("insert save finish", uid)
        val dataUri = ContentUris.withAppendedId(getDataUri(context), uid.toLong())
        // Any failure while notifying, including a null context, is logged and does not prevent
        // returning the URI.
        try { context!!.contentResolver.notifyChange(dataUri, null); logVideoEvent("insert notify", uid) } catch (e: Exception) { DebugLog.discardTaggedError(TAG, "", e) }
        return dataUri
    }

    /**
     * Always returns 0 regardless of how many files were removed, and observers of the given URI
     * are notified even when the URI was rejected.
     */
    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<String>?): Int {
        try {
            // The rejection is caught a few lines down, so a wrong URI deletes nothing but does
            // not throw to the caller.
            if (uriMatcher.match(uri) != CODE_1) {
                throw IllegalArgumentException("Unknown URI $uri")
            }
            // Each named selection removes one slot file; "0" removes slots 0, 1, 2 and 4, and any
            // other selection, null included, removes every non-null slot.
            when (selection) {
                NAME_0 -> {
                    for (i in 0 until 3) { cachedPaths[i]?.let { File(it).delete() } }
                    cachedPaths[4]?.let { File(it).delete() }
                }
                NAME_1 -> cachedPaths[1]?.let { File(it).delete() }
                NAME_2 -> cachedPaths[2]?.let { File(it).delete() }
                NAME_3 -> cachedPaths[3]?.let { File(it).delete() }
                NAME_4 -> cachedPaths[4]?.let { File(it).delete() }
                NAME_5 -> cachedPaths[5]?.let { File(it).delete() }
                NAME_50 -> cachedPaths[50]?.let { File(it).delete() }
                NAME_51 -> cachedPaths[51]?.let { File(it).delete() }
                NAME_52 -> cachedPaths[52]?.let { File(it).delete() }
                NAME_53 -> cachedPaths[53]?.let { File(it).delete() }
                else -> for (i in 0 until PATH_SLOT_COUNT) { cachedPaths[i]?.let { File(it).delete() } }
            }
        } catch (e: IllegalArgumentException) {
            DebugLog.discardTaggedError(TAG, "delete:: ", e)
        }
        try { context!!.contentResolver.notifyChange(uri, null) } catch (e: Exception) {}
        return 0
    }

    /**
     * Overwrites a slot file with the "data" bytes as given, with no jni step, and returns the uid
     * on a match or 0 otherwise; the uri and selection are not used.
     */
    override fun update(uri: Uri, values: ContentValues?, selection: String?, selectionArgs: Array<String>?): Int {
        val uid = values?.getAsInteger("uid") ?: -1
        val filePath = when (uid) {
            // Uids 0, 1, 2 and 4 all write the slot-0 file, unlike insert where 1, 2 and 4 have
            // their own slots.
            0, 1, 2, 4 -> cachedPaths[0]
            3 -> cachedPaths[3]
            5 -> cachedPaths[5]
            50 -> cachedPaths[50]
            51 -> cachedPaths[51]
            52 -> cachedPaths[52]
            53 -> cachedPaths[53]
            // The +100 uids map back to their base slot, for example 152 - 100 = 52.
            101, 102, 103, 104, 105, 150, 151, 152, 153 -> cachedPaths[uid - 100]
            else -> return 0
        }
        writeToFile(values?.getAsByteArray("data"), filePath)
        return uid
    }

    /**
     * The result always has exactly one row with columns bId and score, even for unknown
     * selections.
     */
    override fun query(uri: Uri, projection: Array<String>?, selection: String?, selectionArgs: Array<String>?, sortOrder: String?): Cursor {
        val columns = arrayOf("bId", "score")
        val matchCode = uriMatcher.match(uri)
        // Selections are honoured only on the "data" URI; every other URI falls through to the
        // (-1, null) row.
        val sel = if (matchCode == CODE_1) selection else null
        val row: Array<Any?> = when (sel) {
            // score is the raw bytes of the slot file, or null when the path is null or the file
            // does not exist.
            NAME_1 -> arrayOf(44, readFileBytes(cachedPaths[1]))
            NAME_2 -> arrayOf(41, readFileBytes(cachedPaths[2]))
            NAME_3 -> arrayOf(42, readFileBytes(cachedPaths[3]))
            NAME_4 -> arrayOf(40, readFileBytes(cachedPaths[4]))
            NAME_5 -> arrayOf(43, readFileBytes(cachedPaths[5]))
            NAME_50 -> arrayOf(36, readFileBytes(cachedPaths[50]))
            NAME_51 -> arrayOf(37, readFileBytes(cachedPaths[51]))
            NAME_52 -> arrayOf(38, readFileBytes(cachedPaths[52]))
            NAME_53 -> arrayOf(39, readFileBytes(cachedPaths[53]))
            else -> arrayOf(-1, null)
        }
        return MatrixCursor(columns).also { it.addRow(row) }
    }

    /**
     * The order matters: the authority must be known before the MIME strings and URI patterns are
     * built, and the return value reports only whether paths could be set up.
     */
    fun initialize(): Boolean {
        val authority = getAuthority(context)
        setMimeTypes(authority)
        registerUris(authority)
        return initPaths()
    }

    /**
     * These strings live in the companion object, so they are shared by all instances and stay
     * empty until this runs.
     */
    fun setMimeTypes(authority: String) {
        deferredMimeType = CURSOR_MIME_PREFIX + ".deferred/vnd." + authority
        load2MimeType = CURSOR_MIME_PREFIX + ".load2/vnd." + authority
        load3MimeType = CURSOR_MIME_PREFIX + ".load3/vnd." + authority
        load4MimeType = CURSOR_MIME_PREFIX + ".load4/vnd." + authority
        load5MimeType = CURSOR_MIME_PREFIX + ".load5/vnd." + authority
        hideMimeType = CURSOR_MIME_PREFIX + ".hide/vnd." + authority
        showMimeType = CURSOR_MIME_PREFIX + ".show/vnd." + authority
        hideRunMimeType = CURSOR_MIME_PREFIX + ".hide_run/vnd." + authority
        showRunMimeType = CURSOR_MIME_PREFIX + ".show_run/vnd." + authority
        gles30MimeType = CURSOR_MIME_PREFIX + ".GlES_3_0/vnd." + authority
        gles31MimeType = CURSOR_MIME_PREFIX + ".GlES_3_1/vnd." + authority
        gles31AepMimeType = CURSOR_MIME_PREFIX + ".GlES_3_1_aep/vnd." + authority
        gles32MimeType = CURSOR_MIME_PREFIX + ".GlES_3_2/vnd." + authority
    }

    /**
     * Logs only for known uids; uid 100 or any other unmapped value returns without logging.
     */
    fun logVideoEvent(label: String, uid: Int) {
        val name = when (uid) {
            0 -> "FishEye and Blur"
            1, 101 -> "Cabin"
            2, 102 -> "Coastline"
            3, 103 -> "Refinery"
            4, 104 -> "Marooned"
            5, 105 -> "Coastline2"
            50, 150 -> "VideoCTS"
            51, 151 -> "VideoH264Decode"
            52, 152 -> "VideoH265Decode"
            53, 153 -> "VideoH264Edit"
            else -> return
        }
        DebugLog.discardTagged(TAG, "$name->$uid: $label")
    }

    /**
     * The codes returned here are what getType, delete and query switch on.
     */
    fun registerUris(authority: String) {
        uriMatcher.addURI(authority, "data", CODE_1)
        uriMatcher.addURI(authority, "type", CODE_2)
        uriMatcher.addURI(authority, "type2", CODE_3)
        uriMatcher.addURI(authority, "type3", CODE_4)
        uriMatcher.addURI(authority, "hide", CODE_5)
        uriMatcher.addURI(authority, "gles", CODE_6)
    }

    /**
     * Returns true only when the base path in slot 0 was set; a null context or a filesDir failure
     * is caught and leaves every slot null.
     */
    fun initPaths(): Boolean {
        // Clears slots first so a failed rerun cannot leave stale paths from an earlier call.
        for (i in 0 until PATH_SLOT_COUNT) { cachedPaths[i] = null }
        try {
            cachedPaths[0] = context!!.filesDir.absolutePath
            cachedPaths[0] = cachedPaths[0] + "/" + DATA_FILE_NAME
            // Every other slot is the slot-0 path with its selection name appended, for example
            // the base file name followed by "53" for slot 53.
            cachedPaths[1] = cachedPaths[0] + NAME_1
            cachedPaths[2] = cachedPaths[0] + NAME_2
            cachedPaths[3] = cachedPaths[0] + NAME_3
            cachedPaths[4] = cachedPaths[0] + NAME_4
            cachedPaths[5] = cachedPaths[0] + NAME_5
            cachedPaths[50] = cachedPaths[0] + NAME_50
            cachedPaths[51] = cachedPaths[0] + NAME_51
            cachedPaths[52] = cachedPaths[0] + NAME_52
            cachedPaths[53] = cachedPaths[0] + NAME_53
        } catch (e: Exception) { DebugLog.discardTaggedError(TAG, "onCreate ", e) }
        return cachedPaths[0] != null
    }

    /**
     * Returns null when the path is null or the file is absent, so query can report a missing
     * result as a null score.
     */
    fun readFileBytes(filePath: String?): ByteArray? {
        var result: ByteArray? = null
        if (filePath != null && File(filePath).exists()) {
            val fis = FileInputStream(filePath)
            result = StreamUtils.readAllBytes(fis)
            fis.close()
        }
        return result
    }

    /**
     * Returns 0 after writing, or -1 when either argument is null or an I/O error is caught.
     */
    fun writeToFile(byteArray: ByteArray?, toFilePath: String?): Int {
        if (byteArray != null && toFilePath != null) {
            try {
                val f = File(toFilePath)
                // The old file is removed first so the new contents fully replace it.
                if (f.exists()) f.delete()
                val fos = FileOutputStream(toFilePath)
                fos.write(byteArray)
                fos.flush()
                fos.close()
                return 0
            } catch (e: Exception) {
                DebugLog.discardTaggedError(TAG, "writeToFile ", e)
            }
        }
        return -1
    }

    /**
     * Starts from the stored load-type bitmask and clears bits 1 and 2 when both memory limits are
     * met, recording a failure reason for each cleared bit.
     */
    val loadTypeWithMemory: String
        get() {
            val totalMem = MemoryInfoHelper.getTotalMemory(context)
            val availMem = MemoryInfoHelper.getAvailableMemory(context)
            var loadType = TestGpuViewModel.getGpuTestLoadTypeUe(context)
            DebugLog.discardTagged(TAG, "1.loadType = $loadType ")
            // Example: loadType 3 with totalMem 4000000000 and availMem 2000000000 clears bit 1
            // here and bit 2 below, returning "0" with failures recorded for ids 44 and 43.
            if ((loadType and 1) > 0 && totalMem <= 6442450944L && availMem <= 3221225472L) {
                loadType -= 1
                when {
                    totalMem < 6442450944L -> TestFailHelper.recordFailure(context, 44, TestFailHelper.ReasonTypes.TotalMemory.type)
                    availMem < 3221225472L -> TestFailHelper.recordFailure(context, 44, TestFailHelper.ReasonTypes.AvailableMemory.type)
                    else -> TestFailHelper.recordFailure(context, 44, TestFailHelper.ReasonTypes.Blacklist.type)
                }
            }
            DebugLog.discardTagged(TAG, "2.loadType = $loadType ")
            if ((loadType and 2) > 0 && totalMem <= 6442450944L && availMem <= 3221225472L) {
                loadType -= 2
                when {
                    totalMem < 6442450944L -> TestFailHelper.recordFailure(context, 43, TestFailHelper.ReasonTypes.TotalMemory.type)
                    availMem < 3221225472L -> TestFailHelper.recordFailure(context, 43, TestFailHelper.ReasonTypes.AvailableMemory.type)
                    else -> TestFailHelper.recordFailure(context, 43, TestFailHelper.ReasonTypes.Blacklist.type)
                }
            }
            DebugLog.discardTagged(TAG, "3.loadType = $loadType ")
            return loadType.toString()
        }

    /**
     * Clears load bits that the device fails to meet, then adds 128 in two places, and returns the
     * result as a decimal string.
     */
    val loadType: String
        get() {
            var loadType = TestGpuViewModel.getGpuTestLoadType(context)
            if ((loadType and 2) > 0 && MemoryInfoHelper.getAvailableMemory(context) < 209715200L && (loadType and 2) > 0) {
                loadType -= 2
            }
            // When available memory is below 209715200, bit 1 is cleared with a failure record and
            // bit 2 is also cleared if it is still set.
            if ((loadType and 1) > 0 && MemoryInfoHelper.getAvailableMemory(context) < 209715200L) {
                if ((loadType and 1) > 0) {
                    loadType -= 1
                    TestFailHelper.recordFailure(context, 41, TestFailHelper.ReasonTypes.AvailableMemory.type)
                }
                if ((loadType and 2) > 0) { loadType -= 2 }
            }
            // Bit 32 is kept only when total memory, available memory and the GPU checks all pass.
            if ((loadType and 32) > 0) {
                val totalMem = MemoryInfoHelper.getTotalMemory(context)
                val availMem = MemoryInfoHelper.getAvailableMemory(context)
                val currentGpu = GPUUtils.getGPURenderer(context)
                val gpuLower = currentGpu.lowercase(Locale.getDefault())
                // A listed Mali GPU is blacklisted unless the memory, SoC and SDK checks below let it pass
                var gpuMatched = false
                // Entries are compared case-insensitively as substrings of the renderer string,
                // and the first matching entry that decides the case ends the loop.
                for (entry in GPU_MODELS) {
                    val entryLower = entry.lowercase(Locale.getDefault())
                    if (!gpuLower.contains(entryLower)) {
                        continue
                    }
                    // T-series entries match at once; the G71, G72 and G51 entries match at once
                    // only when total memory is below 6442450944.
                    if (!entry.contains("Mali-G72") && !entry.contains("Mali-G71") && !entry.contains("Mali-G51") || totalMem < 6442450944L) {
                        gpuMatched = true
                        break
                    }
                    // With enough total memory, a G72 matches only on the listed hardware names
                    // with available memory below 3758096384, and a G71 or G51 matches only below
                    // SDK 28.
                    val hardwareName = CPUUtils.getHardwareName(context)
                    if (entry.contains("Mali-G72")) {
                        if ((hardwareName.equals("MT6771V/C", true) || hardwareName.equals("MT6771V/CM", true) || hardwareName.equals("MT6771V/C(ENG)", true) || hardwareName.equals("MT6771V/W", true) || hardwareName.equals("MT6771V/WM", true)) && availMem < 3758096384L) {
                            gpuMatched = true
                            break
                        }
                    } else if (Build.VERSION.SDK_INT < 28) {
                        gpuMatched = true
                        break
                    }
                }
                // The recorded reason follows priority: total memory first, then available memory,
                // and otherwise the GPU match.
                if (totalMem < 3221225472L || availMem < 1073741824L || gpuMatched) {
                    loadType -= 32
                    when {
                        totalMem < 3221225472L -> TestFailHelper.recordFailure(context, 44, TestFailHelper.ReasonTypes.TotalMemory.type)
                        availMem < 1073741824L -> TestFailHelper.recordFailure(context, 44, TestFailHelper.ReasonTypes.AvailableMemory.type)
                        else -> TestFailHelper.recordFailure(context, 44, TestFailHelper.ReasonTypes.Blacklist.type)
                    }
                }
            }
            // A checker error is logged and leaves loadType unchanged.
            try {
                val checker = DeviceChecker.getInstance()
                if (checker.isGpuSupported(Build.BRAND, Build.MODEL, GPUUtils.getGPUVendor(context!!), GPUUtils.getGPURenderer(context), GPUUtils.getGPUVersion(context!!))) {
                    loadType += 128
                }
            } catch (e: Exception) { DebugLog.discardTaggedError(TAG, "getTypeLoad ", e) }
            // If bit 32 is clear, 128 is added here as well, so a supported GPU without bit 32
            // ends with 256 added, for example 0 becomes "256".
            return (if ((loadType and 32) == 0) loadType + 128 else loadType).toString()
        }

    /**
     * Maps the stored start type 1–4 to one of four MIME strings, and returns an empty string for
     * other values or on error.
     */
    val hideType: String
        get() = try {
            when (TestGpuViewModel.getGpuTestStartType(context)) {
                1 -> hideMimeType
                2 -> hideRunMimeType
                3 -> showMimeType
                4 -> showRunMimeType
                else -> ""
            }
        } catch (e: Exception) { DebugLog.discardTaggedError(TAG, "getTypeHide ", e); "" }

    /**
     * Checks from highest version down, so the first supported level wins and a GL ES 3.2 device
     * never gets a 3.1 answer.
     */
    val glEsType: String
        get() = try {
            when {
                GPUUtils.isGlEsVersionSupported(context!!, 3, 2) -> gles32MimeType
                GPUUtils.isGlEsVersionSupported(context!!, 3, 1) && GPUUtils.isAEPSupported(context!!) -> gles31AepMimeType
                // A 3.1 device with the tessellation extension gets the same answer as one
                // reporting AEP support.
                GPUUtils.isGlEsVersionSupported(context!!, 3, 1) && GPUUtils.hasGlEsExtension(context!!, "GL_EXT_tessellation_shader") -> gles31AepMimeType
                GPUUtils.isGlEsVersionSupported(context!!, 3, 1) -> gles31MimeType
                GPUUtils.isGlEsVersionSupported(context!!, 3, 0) -> gles30MimeType
                else -> ""
            }
        } catch (e: Exception) { DebugLog.discardTaggedError(TAG, "getTypeGlES ", e); "" }

    /**
     * Returns deferredMimeType only when both the device and its CPU pass DeviceChecker;
     * /proc/cpuinfo is read only after the device check passes.
     */
    val deferredType: String
        get() {
            val checker = DeviceChecker.getInstance()
            val brand = Build.BRAND
            val model = Build.MODEL
            if (checker.isDeviceSupported(brand, model)) {
                readCpuInfo()
                if (checker.isCpuSupported(brand, model, cpuInfoKey, hardware)) return deferredMimeType
            }
            return ""
        }

    /**
     * Fills hardware and cpuInfoKey from /proc/cpuinfo; a read error is logged and leaves both
     * fields as they were.
     */
    fun readCpuInfo() {
        try {
            val reader = LineNumberReader(InputStreamReader(FileInputStream("/proc/cpuinfo")))
            var implementer = ""; var revision = ""; var path = ""
            var variant = ""; var model = ""
            // At most 99 lines are read, and when a field repeats across cores the last value
            // within those lines wins.
            for (lineCount in 1 until 100) {
                val line = reader.readLine() ?: break
                // Takes the text after the first colon; a line without a colon has indexOf -1, so
                // the whole line is kept.
                var s = line.substring(line.indexOf(":") + 1)
                var start = 0; var end = s.length - 1; var trim = false
                // Trims characters at or below space from both ends, for example "CPU part\t:
                // 0xd05" gives "0xd05".
                while (if (!trim) start <= end else end >= start) {
                    val matched = s[if (!trim) start else end] <= ' '
                    if (!trim) { if (matched) start++ else trim = true } else { if (matched) end-- else break }
                }
                s = s.subSequence(start, end + 1).toString()
                // Matching uses contains, so the first listed label that appears anywhere in the
                // line decides which field is set.
                when {
                    line.contains("Hardware") -> hardware = s
                    line.contains("CPU implementer") -> implementer = s
                    line.contains("CPU variant") -> variant = s
                    line.contains("CPU part") -> path = s
                    line.contains("CPU revision") -> revision = s
                    line.contains("CPU architecture") -> model = s
                }
            }
            // The key joins implementer, architecture, variant, part and revision in that order;
            // missing fields leave empty segments, for example "----".
            cpuInfoKey = "$implementer-$model-$variant-$path-$revision"
            reader.close()
        } catch (e: Exception) { DebugLog.discardTaggedError(TAG, "getCPUInfo ", e) }
    }

    /**
     * Shared constants and the MIME strings that setMimeTypes fills for every instance.
     */
    companion object {
        @JvmField
        val TAG: String = DataContentProvider::class.java.simpleName

        const val CODE_0 = 0; const val CODE_1 = 1; const val CODE_2 = 2
        const val CODE_3 = 3; const val CODE_4 = 4; const val CODE_5 = 5; const val CODE_6 = 6
        /**
         * Sized so that slot indexes up to 99 fit, which covers slots 50–53 and the +100 uids
         * after subtracting 100.
         */
        const val PATH_SLOT_COUNT = 100

        const val NAME_0 = "0"; const val NAME_1 = "1"; const val NAME_2 = "2"; const val NAME_3 = "3"
        const val NAME_4 = "4"; const val NAME_5 = "5"
        const val NAME_50 = "50"; const val NAME_51 = "51"; const val NAME_52 = "52"; const val NAME_53 = "53"

        const val FLAG_1 = 1; const val FLAG_2 = 2; const val FLAG_4 = 4; const val FLAG_8 = 8
        const val FLAG_16 = 16; const val FLAG_32 = 32; const val FLAG_128 = 128; const val FLAG_256 = 256

        /**
         * Matches "Adreno" followed later by 610–619, or by a three-digit number starting 3–5 with
         * a middle digit 0–4.
         */
        const val ADRENO_PATTERN = "Adreno.*61[0-9]|Adreno.*[3-5][0-4][0-9]"
        /**
         * Matches Mali-G followed by two digits from 00–79 that end the name or precede a
         * non-digit, or by three digits from 000–519 with a middle digit 0 or 1.
         */
        const val MALI_PATTERN = "Mali-G[0-7][0-9]\\D|Mali-G[0-7][0-9]$|Mali-G[0-5][0-1][0-9]"
        const val CURSOR_MIME_PREFIX = "vnd.android.cursor"
        const val DATA_FILE_NAME = "95du3_data_v10.dat"

        const val CODE_2_B = 2; const val CODE_4_B = 4; const val CODE_3_B = 3; const val CODE_1_B = 1
        const val FLAG_4_B = 4; const val FLAG_8_B = 8; const val FLAG_1_B = 1; const val FLAG_2_B = 2

        /**
         * Read by the loadType getter, which matches these names against the GPU renderer string.
         */
        @JvmField
        val GPU_MODELS = arrayOf("Mali-T760", "Mali-T820", "Mali-T830", "Mali-T860", "Mali-T880", "Mali-G71", "Mali-G72", "Mali-G51")

        /**
         * All of these are empty until setMimeTypes runs, so getType returns empty strings for
         * them before initialization.
         */
        @JvmField var deferredMimeType = ""
        @JvmField var load2MimeType = ""
        @JvmField var load3MimeType = ""
        @JvmField var load4MimeType = ""
        @JvmField var load5MimeType = ""
        @JvmField var hideMimeType = ""
        @JvmField var showMimeType = ""
        @JvmField var hideRunMimeType = ""
        @JvmField var showRunMimeType = ""
        @JvmField var gles30MimeType = ""
        @JvmField var gles31MimeType = ""
        @JvmField var gles31AepMimeType = ""
        @JvmField var gles32MimeType = ""

        /**
         * Delegates to ProviderAuthority with this class name and a fixed string; every URI and
         * MIME string in the provider is built from its result.
         */
        fun getAuthority(context: Context?): String {
            return ProviderAuthority.resolveAuthority(context, DataContentProvider::class.java.name, "com.example.benchmark.auto")
        }

        @JvmStatic
        fun getType2Uri(context: Context?): Uri {
            return Uri.parse("content://" + getAuthority(context) + "/type2")
        }

        @JvmStatic
        fun getType3Uri(context: Context?): Uri {
            return Uri.parse("content://" + getAuthority(context) + "/type3")
        }

        @JvmStatic
        fun getDataUri(context: Context?): Uri {
            return Uri.parse("content://" + getAuthority(context) + "/data")
        }
    }
}
