/*
 * Provides device checks for video work: picking a color format, spotting 4K-capable codecs and
 * judging whether hardware video can be used, plus screen-size, memory and small file helpers.
 * Each codec method builds a fresh MediaCodecList and keeps the codecs that list
 * videoTypes.typeName among their supported types, so they share no state.
 * isHardwareVideoSupported combines its own 4K checks with getTotalMemory, and getScreenSize
 * relies on getDisplay3 below API 30. Both file helpers release their streams through closeStreams
 * in a finally block.
 */
package app.core

import android.app.ActivityManager
import android.content.Context
import android.graphics.Point
import android.media.MediaCodecInfo
import android.media.MediaCodecList
import android.os.Build
import android.view.Display
import android.view.WindowManager
import androidx.core.hardware.display.DisplayManagerCompat
import com.android.module.graphics.video.model.VideoTypes
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import java.io.Reader

object VideoHelper {

    /**
     * Tag passed to every DebugLog call in this object.
     */
    private val TAG = VideoHelper::class.java.simpleName
    /**
     * Only the product of these is used: 3840 × 2160 = 8,294,400 pixels is the area threshold in
     * supports4k and isHardwareVideoSupported.
     */
    const val FOUR_K_WIDTH = 3840
    const val FOUR_K_HEIGHT = 2160

    const val FHD_HEIGHT = 1080
    const val FHD_WIDTH = 1920

    // Returns a MediaCodec color format chosen by the codec vendors found on the device.
    fun getCodecLevel(videoTypes: VideoTypes = VideoTypes.H264): Int {
        val compatibleCodecs = MediaCodecList(MediaCodecList.ALL_CODECS)
        // Despite the name, this list holds encoders as well as decoders, because the filter
        // checks only the supported type; a null codecInfos makes it null and every count below
        // falls back to 0.
        val decoders = compatibleCodecs.codecInfos?.filter { mediaCodecInfo ->
            videoTypes.typeName in mediaCodecInfo.supportedTypes
        }
        // Groups are tried in order and the first match wins, so reordering changes the result.
        // Each count must exceed 1, so a device listing only "c2.qti.avc.decoder" gives count 1
        // and falls through to the next group.
        if ((decoders?.count {
                it.name.contains("c2.qti.avc.decoder", true) ||
                        it.name.contains("c2.qti.avc.encoder", true)
            } ?: 0) > 1
        ) {
            return MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420Flexible
        }
        if ((decoders?.count {
                it.name.contains("c2.mtk.avc.decoder", true) ||
                        it.name.contains("c2.mtk.avc.encoder", true)
            } ?: 0) > 1
        ) {
            return MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420PackedSemiPlanar
        }
        if ((decoders?.count {
                it.name.contains("c2.exynos.h264.decoder", true) ||
                        it.name.contains("c2.exynos.h264.encoder", true)
            } ?: 0) > 1
        ) {
            return MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420Flexible
        }
        if ((decoders?.count {
                it.name.contains("c2.intel.avc.decoder", true) ||
                        it.name.contains("c2.intel.avc.encoder", true)
            } ?: 0) > 1
        ) {
            return MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420Flexible
        }
        if ((decoders?.count {
                it.name.contains("c2.goldfish.h264.decoder", true) ||
                        it.name.contains("c2.android.avc.encoder", true)
            } ?: 0) > 1
        ) {
            return MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420SemiPlanar
        }
        if ((decoders?.count {
                it.name.contains("OMX.qcom.video.decoder.avc", true) ||
                        it.name.contains("OMX.qcom.video.encoder.avc", true)
            } ?: 0) > 1
        ) {
            return MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420SemiPlanar
        }
        if ((decoders?.count {
                it.name.contains("OMX.MTK.VIDEO.DECODER.AVC", true) ||
                        it.name.contains("OMX.MTK.VIDEO.ENCODER.AVC", true)
            } ?: 0) > 1
        ) {
            return MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420Flexible
        }

        // Unlike the other groups, a single matching name is enough here.
        if ((decoders?.count { it.name.contains("OMX.Exynos.AVC.Encoder", true) }
                ?: 0) > 0) {
            return MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420SemiPlanar
        }

        if ((decoders?.count {
                it.name.contains("OMX.hisi.video.decoder.avc", true) ||
                        it.name.contains("OMX.hisi.video.encoder.avc", true)
            } ?: 0) > 1
        ) {
            return MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420Flexible
        }

        // Reached when no group matches, including when the codec list is null or empty.
        return MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420Flexible
    }

    /**
     * Returns true when any codec for the type reports supported upper width × upper height of at
     * least 8,294,400; since area is compared, 4096 × 2048 = 8,388,608 passes and a portrait 2160
     * × 3840 passes too.
     */
    fun supports4k(
        videoTypes: VideoTypes = VideoTypes.H264,
        ignoreIntelGoldfish: Boolean = false
    ): Boolean {
        val compatibleCodecs = MediaCodecList(MediaCodecList.ALL_CODECS)
        var has4k = false
        val decoders = compatibleCodecs.codecInfos?.filter { mediaCodecInfo ->
            videoTypes.typeName in mediaCodecInfo.supportedTypes
        }
        decoders?.forEach { codec ->
            val type = codec.supportedTypes ?: arrayOf()
            for (mime in type) {
                val capabilities = codec.getCapabilitiesForType(mime)
                // Codecs with no video capabilities for this type are skipped rather than failing.
                val videoCaps = capabilities?.videoCapabilities ?: continue

                // A missing range counts as 0, so the area is 0 and the codec never qualifies.
                val maxWidth = videoCaps.supportedWidths?.upper ?: 0
                val maxHeight = videoCaps.supportedHeights?.upper ?: 0

                if (maxWidth * maxHeight >= FOUR_K_WIDTH * FOUR_K_HEIGHT) {
                    has4k = true
                    // break leaves only this codec's type loop; forEach still visits the rest,
                    // which cannot reset has4k.
                    break
                }
            }
        }
        // Unless ignoreIntelGoldfish is set, two or more codecs whose names match either pattern
        // force false whatever has4k found; a single match leaves has4k unchanged.
        if (!ignoreIntelGoldfish) {
            val mySoftwareCodecs = decoders?.count {
                Regex("c2.intel|c2.goldfish").containsMatchIn(it.name)
            } ?: 0
            return if (mySoftwareCodecs > 1) {
                false
            } else {
                has4k
            }
        }
        return has4k
    }

    /**
     * True only when some codec named with "decoder" and some codec named with "encoder" each
     * reach the 4K area, fewer than two codecs match the software-name pattern, and total memory
     * is at least 4 GiB.
     */
    fun isHardwareVideoSupported(
        context: Context?,
        videoTypes: VideoTypes = VideoTypes.H264
    ): Boolean {
        val compatibleCodecs = MediaCodecList(MediaCodecList.ALL_CODECS)
        var hasDecoder = false
        var hasEncoder = false
        val decoders = compatibleCodecs.codecInfos?.filter { mediaCodecInfo ->
            videoTypes.typeName in mediaCodecInfo.supportedTypes
        }
        // A codec whose name contains both words is checked by both branches.
        decoders?.forEach { codec ->
            // Decoders: log their color formats and check for 4K support.
            if (codec.name.contains(
                    "decoder", true
                ) && !hasDecoder
            ) {
                val type = codec.supportedTypes ?: arrayOf()
                for (mime in type) {
                    // Color formats are only logged; they do not affect the result.
                    val colorFormats =
                        codec.getCapabilitiesForType(mime)?.colorFormats ?: intArrayOf()
                    colorFormats.forEach {
                        DebugLog.discardTagged(TAG, "Decoder ${codec.name} ColorFormats $it")
                    }
                    val capabilities = codec.getCapabilitiesForType(mime)
                    val videoCaps = capabilities?.videoCapabilities ?: continue

                    val maxWidth = videoCaps.supportedWidths?.upper ?: 0
                    val maxHeight = videoCaps.supportedHeights?.upper ?: 0

                    if (maxWidth * maxHeight >= FOUR_K_WIDTH * FOUR_K_HEIGHT) {
                        hasDecoder = true
                    }

                    if (hasDecoder && hasEncoder) {
                        // return@forEach ends work on the current codec only and the loop moves
                        // on; later codecs skip both branches because both flags are already set.
                        return@forEach
                    }
                }
            }

            // Encoders: log their color formats and check for 4K support.
            if (codec.name.contains(
                    "encoder", true

                ) && !hasEncoder
            ) {
                val type = codec.supportedTypes ?: arrayOf()
                for (mime in type) {
                    val colorFormats =
                        codec.getCapabilitiesForType(mime)?.colorFormats ?: intArrayOf()
                    colorFormats.forEach {
                        DebugLog.discardTagged(TAG, "Encoder ${codec.name} ColorFormats $it")
                    }
                    val capabilities = codec.getCapabilitiesForType(mime)
                    val videoCaps = capabilities?.videoCapabilities ?: continue
                    val maxWidth = videoCaps.supportedWidths?.upper ?: 0
                    val maxHeight = videoCaps.supportedHeights?.upper ?: 0

                    if (maxWidth * maxHeight >= FOUR_K_WIDTH * FOUR_K_HEIGHT) {
                        hasEncoder = true
                    }
                    if (hasDecoder && hasEncoder) {
                        return@forEach
                    }
                }
            }
        }
        // The pattern and memory checks run only once both 4K flags are set; otherwise the result
        // is already false.
        if (hasDecoder && hasEncoder) {
            val mySoftwareCodecs = decoders?.count {
                Regex("c2.intel|c2.goldfish").containsMatchIn(it.name)
            } ?: 0
            if (mySoftwareCodecs > 1) {
                hasDecoder = false
                hasEncoder = false
            }
            // shr 30 turns bytes into whole GiB, rounding down: 3.8 GiB gives 3, which is under 4
            // and clears both flags. A null context gives 0 memory, so it always ends false here.
            if (((getTotalMemory(context) shr 30) < 4)) {
                hasDecoder = false
                hasEncoder = false
            }
        }
        return hasDecoder && hasEncoder
    }


    /**
     * True when at least one codec, decoder or encoder, lists the type.
     */
    fun hasCodec(
        videoTypes: VideoTypes = VideoTypes.H264
    ): Boolean {
        val compatibleCodecs = MediaCodecList(MediaCodecList.ALL_CODECS)
        val decoders = compatibleCodecs.codecInfos?.filter { mediaCodecInfo ->
            videoTypes.typeName in mediaCodecInfo.supportedTypes
        }
        return (decoders?.size ?: 0) > 0
    }

    /**
     * Steps run in order: flush and close the output, close the input, then the reader. An
     * exception at any step is logged and skips the steps after it. Null arguments are skipped.
     */
    fun closeStreams(
        inputStream: InputStream?,
        outputStream: OutputStream?,
        reader: Reader? = null
    ) {
        try {
            outputStream?.flush()
            outputStream?.close()
            inputStream?.close()
            reader?.close()

        } catch (e: Exception) {
            DebugLog.skipTaggedError(TAG, "close Stream ", e)
        }
    }

    fun getFilesDirPath(context: Context): String = context.filesDir.absolutePath

    /**
     * On API 30 and later the default display is taken from a display context, falling back to
     * context.display; older versions read the WindowManager default display. Any exception is
     * swallowed and a null context also gives null.
     */
    fun getDisplay3(context: Context?): Display? {
        var display2: Display? = null
        try {
            if (context != null) {
                if (Build.VERSION.SDK_INT >= 30) {
                    DisplayManagerCompat.getInstance(context).getDisplay(Display.DEFAULT_DISPLAY)
                        ?.also { display ->
                            display2 = context.createDisplayContext(display).display
                        }
                    if (display2 == null) {
                        display2 = context.display
                    }
                } else {
                    display2 = (context.getSystemService(Context.WINDOW_SERVICE) as? WindowManager)?.defaultDisplay
                }
            }
        } catch (_: Exception) {
        }
        return display2
    }

    /**
     * Stays (0, 0) when the context is null or no display is found. On API 30 and later it uses
     * the bounds of the maximum window metrics; earlier versions use the display's real size.
     */
    fun getScreenSize(context: Context?): Point {
        val calculated = Point()
        if (context != null) {
            if (Build.VERSION.SDK_INT >= 30) {
                val windowMetrics =
                    context.getSystemService(WindowManager::class.java).maximumWindowMetrics
                calculated.x = windowMetrics.bounds.width()
                calculated.y = windowMetrics.bounds.height()
            } else {
                getDisplay3(context)?.getRealSize(calculated)
            }
        }
        return calculated
    }

    fun getScreenHeight(context: Context?): Int {
        return getScreenSize(context).y
    }


    fun getScreenWidth(context: Context?): Int {
        return getScreenSize(context).x
    }

    /**
     * Returns total memory in bytes from ActivityManager.MemoryInfo; a null context, a missing
     * service or any exception yields 0.
     */
    fun getTotalMemory(context: Context?): Long {
        val activityManager =
            context?.getSystemService(Context.ACTIVITY_SERVICE) as? ActivityManager
        return try {
            activityManager?.let { manager ->
                ActivityManager.MemoryInfo().let {
                    manager.getMemoryInfo(it)
                    it.totalMem
                }
            } ?: 0
        } catch (_: Exception) {
            0
        }
    }

    /**
     * FileOutputStream without append truncates an existing file, and toByteArray encodes as
     * UTF-8. Only an IOException returns false; the stream is closed in every case.
     */
    fun writeStringToFile(filePath: String, content: String): Boolean {
        var fileOutputStream: FileOutputStream? = null
        return try {
            fileOutputStream = FileOutputStream(filePath)
            val contentBytes = content.toByteArray()
            fileOutputStream.write(contentBytes)
            true
        } catch (e: IOException) {
            DebugLog.skipTaggedError(TAG, "writeStringToFile ", e)
            false
        } finally {
            closeStreams(null, fileOutputStream)
        }
    }


    /**
     * Returns def when the file is missing or on any exception. The early return still runs the
     * finally block, with both streams null, which closeStreams allows.
     */
    fun readFileAsString(filePath: String, def: String): String {
        var fileInputStream: FileInputStream? = null
        var byteArrayOutput: ByteArrayOutputStream? = null
        return try {
            if (!File(filePath).exists()) {
                return def
            }

            fileInputStream = FileInputStream(filePath)
            byteArrayOutput = ByteArrayOutputStream()

            var data: Int
            // Reads one byte per call until read returns -1 at end of file.
            while (fileInputStream.read().also { data = it } != -1) {
                byteArrayOutput.write(data)
            }
            // Decodes the collected bytes with the platform default charset.
            byteArrayOutput.toString()
        } catch (e: Exception) {
            DebugLog.skipTaggedError(TAG, "readFileAsString ", e)
            def
        } finally {
            closeStreams(fileInputStream, byteArrayOutput)
        }
    }
}
