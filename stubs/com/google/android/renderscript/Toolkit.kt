// Stand-in for the RenderScript Intrinsics Replacement Toolkit (com.google.android.renderscript,
// not served): the member the image processing test calls, blur, done plainly on the CPU.
package com.google.android.renderscript

import android.graphics.Bitmap

object Toolkit {

    /**
     * Returns a blurred copy of [inputBitmap]: each channel is averaged over a square of side
     * 2 * radius + 1 around the pixel (two box passes, rows then columns, edges clamped).
     */
    @JvmStatic
    @JvmOverloads
    fun blur(inputBitmap: Bitmap, radius: Int = 5): Bitmap {
        // Any radius and bitmap config are accepted and a box average replaces the library's
        // Gaussian blur; the library requires a radius of 1 to 25 and an ARGB_8888 or ALPHA_8
        // input.
        val width = inputBitmap.width
        val height = inputBitmap.height
        val pixels = IntArray(width * height)
        inputBitmap.getPixels(pixels, 0, width, 0, 0, width, height)
        val rows = IntArray(pixels.size)
        boxPass(pixels, rows, width, height, radius, 1, width)
        boxPass(rows, pixels, height, width, radius, width, 1)
        val output = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        output.setPixels(pixels, 0, width, 0, 0, width, height)
        return output
    }

    /** Averages [length] pixels along each of [lines] lines; step moves along a line, lineStep between lines. */
    private fun boxPass(src: IntArray, dst: IntArray, length: Int, lines: Int, radius: Int, step: Int, lineStep: Int) {
        val window = 2 * radius + 1
        for (line in 0 until lines) {
            val base = line * lineStep
            var a = 0; var r = 0; var g = 0; var b = 0
            for (k in -radius..radius) {
                val p = src[base + k.coerceIn(0, length - 1) * step]
                a += p ushr 24; r += (p shr 16) and 0xff; g += (p shr 8) and 0xff; b += p and 0xff
            }
            for (i in 0 until length) {
                dst[base + i * step] = ((a / window) shl 24) or ((r / window) shl 16) or ((g / window) shl 8) or (b / window)
                val out = src[base + (i - radius).coerceIn(0, length - 1) * step]
                val inp = src[base + (i + radius + 1).coerceIn(0, length - 1) * step]
                a += (inp ushr 24) - (out ushr 24)
                r += ((inp shr 16) and 0xff) - ((out shr 16) and 0xff)
                g += ((inp shr 8) and 0xff) - ((out shr 8) and 0xff)
                b += (inp and 0xff) - (out and 0xff)
            }
        }
    }
}
