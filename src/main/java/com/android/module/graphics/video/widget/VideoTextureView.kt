/*
 * Wraps a MediaPlayer in a TextureView that sizes itself from a styled scale mode, plays into its
 * own surface and counts rendered frames to estimate playback fps. The view does not register as
 * its surface listener in init, so setSurfaceTextureAvailable must be called before the surface
 * appears. The player is created in onSurfaceTextureAvailable, and setDataSource, prepare and the
 * listener setters do nothing until then, which is why onReady fires right after creation. When a
 * new surface arrives for an existing player, playback is re-attached, started and paused again
 * 200 ms later. prepare, prepareAsync and reset clear the frame counters.
 */
package com.android.module.graphics.video.widget

import android.content.Context
import android.graphics.Matrix
import android.graphics.SurfaceTexture
import android.media.AudioAttributes
import android.media.MediaPlayer
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.Surface
import android.view.TextureView
import android.view.View
import app.core.DebugLog
import app.core.VideoHelper
import com.android.module.graphics.video.VideoResources
import java.io.FileDescriptor

class VideoTextureView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    defStyleRes: Int = 0
) :
    TextureView(context, attrs, defStyleAttr, defStyleRes),
    TextureView.SurfaceTextureListener {

    companion object {
        val TAG: String = VideoTextureView::class.java.simpleName
        /**
         * MODE_WIDTH keeps the measured width and derives the height from aspectRatio, MODE_HEIGHT
         * does the reverse, and any other value, MODE_FIT included, fits to the screen ratio.
         */
        const val MODE_FIT: Int = -1
        const val MODE_WIDTH: Int = 0
        const val MODE_HEIGHT: Int = 1

        const val DEFAULT_RATIO: Float = 1f

        /**
         * Posted 200 ms after the player is restarted on a new surface, so a frame is drawn and
         * playback then stops at the position reached.
         */
        private fun seekAndPause(view: VideoTextureView) {
            view.seekTo(view.currentPosition)
            view.pause()
        }

        fun pauseOnView(view: VideoTextureView) {
            pausePlayback(view)
        }

        private fun pausePlayback(view: VideoTextureView) {
            view.pause()
        }
    }

    var playFrames: Int = 0
    var currentFPS: Float = 0f

    /**
     * lastSecond is the last whole second of playback crossed; framesAtLastSecond is playFrames at
     * that moment, the base for currentFPS.
     */
    private var lastSecond = 0
    private var framesAtLastSecond = 0
    private var mediaPlayer: MediaPlayer? = null
    private var listener: PlaybackListener? = null
    /**
     * Starts at -1 so the first update at position 0 still counts as progress.
     */
    private var lastPosition = -1

    private var scaleMode = 0
    private var aspectRatio = 0f

    init {
        val typedArray = context.obtainStyledAttributes(
            attrs,
            VideoResources.StyleableAttrs.styleableAttrs
        )
        // Missing attributes give MODE_FIT and a ratio of 1.
        scaleMode = typedArray.getInt(VideoResources.StyleableAttrs.indexFirst, MODE_FIT)
        aspectRatio = typedArray.getFloat(VideoResources.StyleableAttrs.indexSecond, DEFAULT_RATIO)
        typedArray.recycle()
    }

    open fun prepare() {
        resetState()
        mediaPlayer?.prepare()
    }

    private fun resetState() {
        playFrames = 0
        currentFPS = 0f

        lastSecond = 0
        framesAtLastSecond = 0

        lastPosition = -1
    }


    fun setDataSource(path: String) {
        mediaPlayer?.setDataSource(path)
    }

    fun setDataSource(context: Context, uri: Uri) {
        mediaPlayer?.setDataSource(context, uri)
    }

    fun setDataSource(fd: FileDescriptor, offset: Long, length: Long) {
        mediaPlayer?.setDataSource(fd, offset, length)
    }

    open fun setDataSource(context: Context, uri: Uri, headers: Map<String, String>?) {
        mediaPlayer?.setDataSource(context, uri, headers)
    }

    fun setDataSource(fd: FileDescriptor) {
        mediaPlayer?.setDataSource(fd)
    }

    val beLooping: Boolean
        get() {
            // Reads false while no player exists.
            return mediaPlayer?.isLooping ?: false
        }

    open val bePlaying: Boolean
        get() {
            return mediaPlayer?.isPlaying ?: false
        }

    fun start() {
        mediaPlayer?.start()
    }

    fun stopPlayback() {
        // Only a playing player is stopped; a paused one is left paused.
        if (mediaPlayer?.isPlaying == true) {
            mediaPlayer?.stop()
        }
    }

    open fun pause() {
        mediaPlayer?.pause()
    }

    fun getDuration(): Int {
        return mediaPlayer?.duration ?: 0
    }

    val currentPosition: Int
        get() {
            return mediaPlayer?.currentPosition ?: 0
        }

    fun seekTo(msec: Int) {
        mediaPlayer?.seekTo(msec)
    }


    open fun getVideoWidth(): Int {
        return mediaPlayer?.videoWidth ?: 0
    }

    fun getVideoHeight(): Int {
        return mediaPlayer?.videoHeight ?: 0
    }

    open fun setVolume(leftVolume: Float, rightVolume: Float) {
        mediaPlayer?.setVolume(leftVolume, rightVolume)
    }

    private fun createScaleMatrix(scaleX: Float, scaleY: Float, px: Float, py: Float): Matrix {
        val matrix = Matrix()
        matrix.setScale(scaleX, scaleY, px, py)
        return matrix
    }

    /**
     * Letterboxes the video inside the view. A 1080x1920 view with 1920x1080 video gives sx
     * 0.5625, sy 1.78 and scale 0.5625, so x stays at 1 and y shrinks to 0.316 about the center,
     * keeping the 16:9 shape.
     */
    private fun createFitMatrix(videoWidth: Int, videoHeight: Int): Matrix {
        val sx: Float = width / videoWidth.toFloat()
        val sy: Float = height / videoHeight.toFloat()
        val scale: Float = Math.min(sx, sy)
        return createScaleMatrix(scale / sx, scale / sy, (width / 2.0f), (height / 2.0f))
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // 组件从窗口分离时, 暂停播放
        if (mediaPlayer == null) {
            return
        }
        if (bePlaying) {
            pause()
        }

    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // 强制视频比例与加载进来的参数宽高比例一样
        var width = View.MeasureSpec.getSize(widthMeasureSpec)
        var height = View.MeasureSpec.getSize(heightMeasureSpec)
        when (scaleMode) {
            // With width 600 and aspectRatio 1.5 the height becomes 400.
            MODE_WIDTH ->                 // 强制高度
                height = (width / aspectRatio).toInt()

            MODE_HEIGHT ->                 // 强制宽度
                width = (height * aspectRatio).toInt()

            else -> {
                // Fits the measured size to the screen's aspect ratio. A 1000x1000 view on
                // a 1080x2400 screen becomes 450 wide. Multiplication comes before division to
                // keep integer precision.
                val windowWidth = VideoHelper.getScreenWidth(context)
                val windowHeight = VideoHelper.getScreenHeight(context)
                if (width < height * windowWidth / windowHeight) {
                    height = width * windowHeight / windowWidth
                } else {
                    width = height * windowWidth / windowHeight
                }
            }
        }
        setMeasuredDimension(width, height)
    }

    override fun onSurfaceTextureAvailable(surface: SurfaceTexture, width: Int, height: Int) {
        // A new Surface wraps each SurfaceTexture as it becomes available.
        val surfaceTexture = Surface(surface)
        if (mediaPlayer == null) {
            // First surface: create the player, let the listener set its source through onReady,
            // then attach the output.
            ensurePlayer()
            if (listener != null) {
                listener!!.onReady()
            }
            // 设置输出纹理
            mediaPlayer?.setSurface(surfaceTexture)
        } else {

            // A player from an earlier surface is pointed at the new one and started so the size
            // hook and a fresh frame follow.
            mediaPlayer?.setSurface(surfaceTexture)
            start()

            // Reads the player's video size, falling back to the texture size if no player exists.
            val videoWidth = if ((mediaPlayer != null)) mediaPlayer!!.videoWidth else width
            val videoHeight = if ((mediaPlayer != null)) mediaPlayer!!.videoHeight else height
            onVideoSizeChanged(videoWidth, videoHeight)

            val view = this
            Handler(Looper.getMainLooper()).postDelayed({ seekAndPause(view) }, 200)
        }
    }

    open fun onVideoSizeChanged(width: Int, height: Int) {
    }

    override fun onSurfaceTextureSizeChanged(surface: SurfaceTexture, width: Int, height: Int) {
    }

    override fun onSurfaceTextureDestroyed(surface: SurfaceTexture): Boolean {
        // Returning true lets TextureView release the SurfaceTexture once it is destroyed.
        return true
    }

    override fun onSurfaceTextureUpdated(surface: SurfaceTexture) {
        DebugLog.discardTagged(TAG, "timestamp:" + surface.timestamp + " ")
        // Example: at 1500 ms with lastSecond 1, playFrames 45 and framesAtLastSecond 30,
        // currentFrame is 15 and time 500, so currentFPS = 1000 / (500 / 15) = 30.
        if (currentPosition > lastPosition) {
            playFrames++
            // 设置完整的秒时报下当前帧数
            if (currentPosition / 1000 > lastSecond) {
                lastSecond = currentPosition / 1000
                framesAtLastSecond = playFrames
            } else {
                // 此时的 fps 与全局应该不一样了
                val currentFrame = (playFrames - framesAtLastSecond).toFloat()
                val time = (currentPosition % 1000).toFloat()
                DebugLog.discardTagged(TAG, "currentFrame:$currentFrame currentPosition: $currentPosition")
                // 求出此时的fps: 1000 / (本秒内已过的毫秒 / 本秒内播放的帧数)
                currentFPS = 1000 / (time / currentFrame)
            }
        } else {
            // A position that did not advance, including one that moved back after a seek, is
            // reported as a stall and not counted.
            if (listener != null) listener!!.onStalled()
        }
        lastPosition = currentPosition
        // onFrame fires on every texture update, stalled or not.
        if (listener != null) listener!!.onFrame()
    }

    /**
     * Registering here is the only place the view becomes its own surface listener; without this
     * call no player is ever created.
     */
    fun setSurfaceTextureAvailable(listener: PlaybackListener?) {
        this.listener = listener
        setSurfaceTextureListener(this)
    }

    fun setOnPreparedListener(listener: MediaPlayer.OnPreparedListener?) {
        mediaPlayer?.setOnPreparedListener(listener)
    }

    fun setOnCompletionListener(listener: MediaPlayer.OnCompletionListener?) {
        mediaPlayer?.setOnCompletionListener(listener)
    }

    fun setOnInfoListener(listener: MediaPlayer.OnInfoListener?) {
        mediaPlayer?.setOnInfoListener(listener)
    }

    fun setOnBufferingUpdateListener(listener: MediaPlayer.OnBufferingUpdateListener?) {
        mediaPlayer?.setOnBufferingUpdateListener(listener)
    }

    fun setOnVideoSizeChangedListener(listener: MediaPlayer.OnVideoSizeChangedListener?) {
        mediaPlayer?.setOnVideoSizeChangedListener(listener)
    }

    /**
     * On later calls the existing player is reset to idle and the counters cleared, so a new data
     * source can be set.
     */
    fun ensurePlayer() {
        if (mediaPlayer == null) {
            mediaPlayer = MediaPlayer()
            mediaPlayer?.setAudioAttributes(
                AudioAttributes.Builder()
                    .setUsage(AudioAttributes.USAGE_MEDIA)
                    .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                    .build()
            )
        } else {
            reset()
        }
    }

    fun setOnErrorListener(listener: MediaPlayer.OnErrorListener?) {
        mediaPlayer?.setOnErrorListener(listener)
    }

    fun prepareAsync() {
        resetState()
        mediaPlayer?.prepareAsync()
    }

    /**
     * Clearing the reference makes the next available surface build a fresh player.
     */
    fun release() {
        reset()
        mediaPlayer?.release()
        mediaPlayer = null
    }

    fun reset() {
        mediaPlayer?.reset()
        resetState()
    }

    /**
     * onReady runs once per new player before its surface is attached, onFrame after every texture
     * update, and onStalled when the playback position did not advance.
     */
    interface PlaybackListener {
        fun onStalled()

        fun onReady()

        fun onFrame()
    }
}
