/*
 * A stateless object whose two helpers act only on the bitmaps passed to them.
 */
package app.core

import android.graphics.Bitmap
import kotlin.math.max
import kotlin.math.min
import kotlin.math.roundToInt

/**
 * Frees and scales the frame bitmaps of the video views and workers.
 */
object BitmapPool {

    /**
     * Frees the pixels of a bitmap that is no longer drawn. Null and already freed bitmaps are
     * skipped.
     */
    fun recycle(bitmap: Bitmap?) {
        if (bitmap != null && !bitmap.isRecycled) {
            bitmap.recycle()
        }
    }

    /**
     * Returns a new bitmap that fits inside maxWidth x maxHeight with the source's aspect ratio,
     * so the source can be recycled afterwards. Example: 1920x1080 into 216x384 gives 216x122.
     */
    fun scale(bitmap: Bitmap, maxWidth: Int, maxHeight: Int): Bitmap {
        val ratio = min(maxWidth.toFloat() / bitmap.width, maxHeight.toFloat() / bitmap.height)
        // Each side is at least 1 pixel: a 4000x10 bitmap fitted into 100x100 gets a ratio of
        // 0.025 and becomes 100x1 rather than 100x0.
        val width = max(1, (bitmap.width * ratio).roundToInt())
        val height = max(1, (bitmap.height * ratio).roundToInt())
        if (width == bitmap.width && height == bitmap.height) {
            // Even when no resize is needed a copy is made, so the result is never the source
            // itself and the source can still be recycled. Bitmap.config can be null for some
            // formats, and ARGB_8888 is used then.
            return bitmap.copy(bitmap.config ?: Bitmap.Config.ARGB_8888, false)
        }
        return Bitmap.createScaledBitmap(bitmap, width, height, true)
    }
}
