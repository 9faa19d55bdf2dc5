/*
 * Benchmarks HEIF decoding: the raw resource is read whole, its MD5 is compared with the expected
 * digest for that resource, and then the same bytes are decoded repeatedly until the summed decode
 * time passes five seconds. Each decode must give a 1280×720 bitmap whose hash, from
 * PerceptualHasher, stays within one bit of the first decode's hash; a size mismatch, a larger
 * distance or a wrong digest records a failure through TestFailHelper. The score is decodes per
 * second times ten, and the returned bitmap is one last decode downsampled by 8. The MD5 digest
 * lives in the companion object and is shared by every instance.
 */
package app.core

import android.content.Context
import android.graphics.Bitmap
import android.graphics.ImageDecoder
import android.os.Build
import com.module.benchmark.test.TestFailHelper
import java.io.ByteArrayOutputStream
import java.io.InputStream
import java.nio.ByteBuffer
import java.security.MessageDigest
import kotlin.math.max

class HeifBench(val context: Context) {

    companion object {
        private val TAG = HeifBench::class.java.simpleName
        private const val MD5_DEFAULT = "219bf8e31f82da29cf725897a9d989a3"
        private const val MD5_ALT = "2c7357fe696b8c1090d194ec27208f8a"
        private const val TARGET_WIDTH = 1280
        private const val TARGET_HEIGHT = 720
        private val HEX_DIGITS = "0123456789abcdef".toCharArray()

        /**
         * Created once in the companion init; if MD5 is unavailable it stays null, toHex then
         * yields no hex digits, and the comparison in runTest fails.
         */
        private var digest: MessageDigest? = null

        init {
            try {
                digest = MessageDigest.getInstance("MD5")
            } catch (e: Exception) {

            }
        }
    }

    /**
     * Mutable holder; score stays 0.0 and bitmap null unless runTest assigns them.
     */
    data class HeifResult(
        var score: Double = 0.0,
        var bitmap: Bitmap? = null
    )

    fun runTest(resId: Int): HeifResult {
        val result = HeifResult()
        /**
         * ImageDecoder needs API 28 (P); older devices skip decoding and get the fixed
         * per-resource score in the else branch.
         */
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            // 读取原始资源的完整字节数组
            val heifBytes = readRawResource(resId)
            // A null read, from a missing resource or an I/O error, gives 0.0 without recording a
            // failure.
            val score = if (heifBytes != null) {
                val userMD5: String? = computeMd5(heifBytes)
                // Expected digest per resource; any other id is checked against MD5_DEFAULT.
                val simpleMD5 = when (resId) {
                    AppResources.Type2.TYPE_MAIN -> MD5_DEFAULT
                    AppResources.Type2.TYPE_SECOND -> MD5_ALT
                    else -> MD5_DEFAULT
                }
                DebugLog.skipTagged(TAG, "md5 -> $userMD5")
                if (userMD5 == simpleMD5) {
                    try {
                        // A Source built from a ByteBuffer can be decoded more than once, which
                        // the loop below relies on.
                        val buffer = ByteBuffer.wrap(heifBytes)
                        val source =
                            ImageDecoder.createSource(buffer)

                        // 第一步：不缩放地解码出完整原始位图
                        result.bitmap = ImageDecoder.decodeBitmap(source)
                        // 计算源图hash
                        val sourceHash = try {
                            // Hashed on a mutable ARGB_8888 copy; if hashing throws, a fixed
                            // constant is used as the reference hash.
                            val tempBitmap = result.bitmap?.copy(Bitmap.Config.ARGB_8888, true)
                            PerceptualHasher.compute(tempBitmap, false)
                        } catch (e: Throwable) {
                            1229782938247303441L
                        }
                        DebugLog.discardTagged(TAG, "sourceHash::$sourceHash")
                        // 第二步：开始循环，每次循环都从同一个 source 生成一个新的 Bitmap
                        var notSimilarity = 0
                        var i = 0
                        var totalDuration = 0.0
                        // Only the decode call is timed; hashing and checks are left out of
                        // totalDuration.
                        while (true) {
                            // 记录单次操作开始时间
                            val opStart = System.nanoTime()
                            result.bitmap = ImageDecoder.decodeBitmap(source)
                            // 记录结束时间
                            val opEnd = System.nanoTime()
                            // 累加耗时（毫秒）
                            val duration = (opEnd - opStart) / 1000.0 / 1000.0
                            totalDuration += duration

                            // Every decode must be exactly 1280×720; any other size records a
                            // failure and stops the loop.
                            if (result.bitmap?.width != TARGET_WIDTH || result.bitmap?.height != TARGET_HEIGHT) {
                                TestFailHelper.recordFailure(
                                    context,
                                    31,
                                    TestFailHelper.ReasonTypes.Cheat.type
                                )
                                break
                            }

                            // 计算测试图hash
                            val testHash = try {
                                val tempBitmap = result.bitmap?.copy(Bitmap.Config.ARGB_8888, true)
                                PerceptualHasher.compute(tempBitmap, false)
                            } catch (e: Throwable) {
                                0L
                            }
                            DebugLog.discardTagged(TAG, "testHash::$testHash")
                            // notSimilarity keeps the worst distance seen over all passes, not
                            // just the latest one.
                            notSimilarity = max(
                                notSimilarity,
                                PerceptualHasher.hammingDistance(sourceHash, testHash)
                            )

                            DebugLog.discardTagged(TAG, "notSimilarity::$notSimilarity")
                            // A distance of 0 or 1 is tolerated; 2 or more records a failure and
                            // stops the loop.
                            if (notSimilarity > 1) {
                                TestFailHelper.recordFailure(
                                    context,
                                    31,
                                    TestFailHelper.ReasonTypes.Cheat.type
                                )
                                break
                            }

                            // The loop exits on the first pass that pushes the sum past 5000 ms; i
                            // is incremented after this check, so that pass is not counted.
                            if (totalDuration > 5000) {
                                break
                            }
                            i++
                        }
                        // 7. 解码后显式手动触发 GC
                        System.gc()
                        // One more decode with sample size 8 becomes the returned bitmap; it is
                        // not timed and not size-checked.
                        result.bitmap = ImageDecoder.decodeBitmap(source) { decoder, info, source ->
                            applyDownsample(decoder, info, source)
                        }
                        // Example: i = 600 with totalDuration = 6000 ms gives 600 * 1000 / 6000 *
                        // 10 = 1000. A distance of 1 is reset to 0, so within tolerance the factor
                        // (1 - notSimilarity / 2.0) is 1.
                        if (totalDuration > 5000) {
                            if (notSimilarity == 1) notSimilarity = 0
                            i * 1000 / totalDuration * 10 * (1 - notSimilarity / 2.0)
                        } else {
                            // The loop only ends at or under 5000 ms through the size or hash
                            // break, so this records that failure a second time and scores 0.
                            TestFailHelper.recordFailure(
                                context,
                                31,
                                TestFailHelper.ReasonTypes.Cheat.type
                            )
                            0.0
                        }
                    } catch (e: Exception) {
                        // Any exception while decoding falls back to the same fixed per-resource
                        // scores as pre-P devices: 10.0, 1.0 or 0.0.
                        DebugLog.skipTaggedError(TAG, "doTestHeif error:", e)
                        when (resId) {
                            AppResources.Type2.TYPE_MAIN -> 10.0
                            AppResources.Type2.TYPE_SECOND -> 1.0
                            else -> 0.0
                        }
                    }
                } else {
                    // A digest mismatch skips decoding entirely.
                    TestFailHelper.recordFailure(
                        context,
                        31,
                        TestFailHelper.ReasonTypes.Cheat.type
                    )
                    0.0
                }
            } else {
                0.0
            }
            result.score = score
        } else {
            result.score = when (resId) {
                AppResources.Type2.TYPE_MAIN -> 10.0
                AppResources.Type2.TYPE_SECOND -> 1.0
                else -> 0.0
            }
        }
        return result
    }

    // 用缓冲区读取原始资源的字节：
    fun readRawResource(resId: Int): ByteArray? {
        return try {
            val input: InputStream = context.resources.openRawResource(resId)
            val output = ByteArrayOutputStream()
            val buffer = ByteArray(4096)
            var len: Int
            while (input.read(buffer).also { len = it } != -1) {
                output.write(buffer, 0, len)
            }
            input.close()
            output.close()
            output.toByteArray()
        } catch (e: Exception) {
            DebugLog.skipTaggedError(TAG, "resToByte", e)
            null
        }
    }


    /**
     * digest() resets the shared MessageDigest, so each call hashes only the bytes passed in.
     */
    private fun computeMd5(bytes: ByteArray?): String? {
        if (bytes == null) return null

        digest?.update(bytes)
        val hash = digest?.digest()

        return toHex(hash)
    }

    /**
     * Example: byte -89 (0xA7) widens to 0xFFFFFFA7; masking with 0xF0 and shifting by 4 gives 10,
     * so 'a', and the low nibble gives '7', so "a7". Digits are lowercase, like the MD5 constants.
     */
    private fun toHex(bytes: ByteArray?): String {
        if (bytes == null) return ""
        val sb = StringBuilder(bytes.size * 2)
        for (b in bytes) {
            sb.append(HEX_DIGITS[(b.toInt() and 0xF0) shr 4])
            sb.append(HEX_DIGITS[(b.toInt() and 0x0F)])
        }
        return sb.toString()
    }

    /**
     * Sample size 8 shrinks each dimension about eightfold, for example 1280×720 to 160×90; info
     * and source are not used.
     */
    private fun applyDownsample(
        decoder: ImageDecoder,
        info: ImageDecoder.ImageInfo,
        source: ImageDecoder.Source,
    ) {
        decoder.setTargetSampleSize(8)
    }
}
