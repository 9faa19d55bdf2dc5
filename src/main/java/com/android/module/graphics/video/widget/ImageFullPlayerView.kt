/*
 * Draws one bitmap per call onto the view's TextureView surface, centered at its own size over a
 * cleared canvas. drawBitmap holds a private lock from lockCanvas through unlockCanvasAndPost and
 * then passes the bitmap to BitmapPool, so callers give the bitmap up when they pass it in. The
 * view registers itself as its surface listener but leaves every callback empty. Frames only
 * appear once the surface exists; before that lockCanvas returns null and nothing is drawn.
 */
package com.android.module.graphics.video.widget

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.Rect
import android.graphics.SurfaceTexture
import android.util.AttributeSet
import android.view.TextureView
import app.core.BitmapPool

class ImageFullPlayerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : TextureView(
    context,
    attrs,
    defStyle
), TextureView.SurfaceTextureListener {

    /**
     * Zero-length array used only as a monitor, so drawBitmap calls from different threads run
     * their lock, draw and post steps one at a time.
     */
    private val lock = ByteArray(0)
    private var bitmapPaint: Paint
    private var srcRect: Rect
    private var dstRect: Rect

    fun collectGarbage() {
        System.gc()
    }

    private var strokePaint: Paint
    private var labelPaint: Paint

    init {
        isOpaque = true
        surfaceTextureListener = this

        bitmapPaint = Paint(Paint.ANTI_ALIAS_FLAG or Paint.DITHER_FLAG)

        srcRect = Rect()
        dstRect = Rect()

        strokePaint = Paint()
        strokePaint.flags = Paint.ANTI_ALIAS_FLAG or Paint.DITHER_FLAG
        strokePaint.style = Paint.Style.STROKE
        strokePaint.color = Color.RED
        strokePaint.strokeWidth = 3f

        labelPaint = Paint()
        labelPaint.flags = Paint.ANTI_ALIAS_FLAG or Paint.DITHER_FLAG
        labelPaint.style = Paint.Style.STROKE
        labelPaint.color = Color.GREEN
        labelPaint.textSize = 20f
    }

    fun drawBitmap(bitmap: Bitmap) {
        synchronized(lock) {
            var canvas = lockCanvas()

            if (canvas != null) {
                // Clearing first removes the previous frame, so a smaller bitmap does not leave
                // old pixels around its edges.
                canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR)
                // Offsets center the bitmap without scaling: a 1080-wide view and an 800-wide
                // bitmap give l = 140. A bitmap larger than the view gives a negative offset and
                // is cropped on both sides.
                val l: Int = (width - bitmap.width) / 2
                val t: Int = (height - bitmap.height) / 2
                srcRect.set(0, 0, bitmap.width, bitmap.height)
                dstRect.set(l, t, l + bitmap.width, t + bitmap.height)
                canvas.drawBitmap(bitmap, srcRect, dstRect, bitmapPaint)
                unlockCanvasAndPost(canvas)
            }

            // The bitmap goes to the pool even when no canvas was available.
            BitmapPool.recycle(bitmap)

            System.gc()
        }
    }

    companion object {
        val TAG: String = ImageFullPlayerView::class.java.simpleName
    }

    override fun onSurfaceTextureAvailable(surface: SurfaceTexture, width: Int, height: Int) {
    }

    override fun onSurfaceTextureSizeChanged(surface: SurfaceTexture, width: Int, height: Int) {
    }

    /**
     * Returning false tells TextureView not to release the SurfaceTexture itself.
     */
    override fun onSurfaceTextureDestroyed(surface: SurfaceTexture): Boolean {
        return false
    }

    override fun onSurfaceTextureUpdated(surface: SurfaceTexture) {
    }
}
