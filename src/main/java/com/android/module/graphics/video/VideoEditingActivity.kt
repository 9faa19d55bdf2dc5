/*
 * Runs a one-shot video editing benchmark. It re-encodes a bundled H.264 asset into a file in the
 * app's files directory, plays that file back, and reports a score read from the playback decoder.
 * A draw change on the seek bar creates the encoder. The encoder's completion callback posts to
 * the main thread to start the renderer, and the renderer's completion posts finishTest. Codec
 * callbacks reach the UI and the next stage only through mainHandler or runOnUiThread.
 * encodeFinished lets a single completion start playback, testFinished lets results be reported at
 * most once, and a score of -1 means no result yet.
 */
package com.android.module.graphics.video

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.SurfaceTexture
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.MotionEvent
import android.view.TextureView
import android.view.View
import android.view.WindowManager
import com.android.module.graphics.video.model.VideoSource
import com.android.module.graphics.video.model.VideoTestResult
import com.android.module.graphics.video.model.VideoTypes
import java.io.File
import java.io.IOException
import app.core.AsyncVideoDecoder
import app.core.AsyncVideoDecoder3
import app.core.AsyncVideoEncoder
import app.core.BaseActivity
import app.core.BenchmarkController
import app.core.DebugLog
import app.core.ImageCallback
import app.core.VideoHelper
import app.core.VideoPlayerBinding

/**
 * Of the SurfaceTextureListener callbacks, only availability does anything; the size, update and
 * destroy callbacks are empty or return a constant.
 */
class VideoEditingActivity : BaseActivity<VideoPlayerBinding>(), TextureView.SurfaceTextureListener {

    /**
     * Main-looper handler that the codec callbacks use to release codecs, update progress, start
     * the next stage or finish.
     */
    private val mainHandler: Handler = Handler(Looper.getMainLooper())
    /**
     * Set once when the texture surface first becomes available and cleared whenever the renderer
     * reports any state; volatile so writes from callback threads are visible.
     */
    @Volatile
    private var surfaceAvailable = false
    /**
     * Shared by the encoder and decoder callbacks so that only the first completion state starts
     * showRenderResult; the renderer resets it on every state it reports.
     */
    private var encodeFinished = false
    var testType = 0
    var testId = 0
    var testWhat = 0
    /**
     * Guards finishTest so its body runs once; onDestroy sets it back to false.
     */
    @Volatile
    private var testFinished = false
    /**
     * -1 means no result has been recorded. finishTest stores a real score here, and onStop uses
     * the value to tell a completed run from an abandoned one.
     */
    var score = -1.0f
    var processModel = true

    /**
     * Decoder and encoder are each created at most once, because their start methods return early
     * when the field is already set.
     */
    private var decoder: AsyncVideoDecoder3? = null
    private var renderer: AsyncVideoDecoder? = null
    private var encoder: AsyncVideoEncoder? = null

    private lateinit var videoSource: VideoSource
    private lateinit var outputPath: String

    override fun initData(savedInstanceState: Bundle?) {
        super.initData(savedInstanceState)

        // The encoder writes this path and the renderer reads it back, so both stages must use the
        // same file.
        outputPath = filesDir.absolutePath + File.separator + "encoding.mp4"
        testFinished = false
        // Missing extras default to 0; createIntent never sets the test id, so testId stays 0 when
        // the activity is launched through it.
        testWhat = intent.getIntExtra("com.android.module.app.video.what", 0)
        testId = intent.getIntExtra("com.android.module.app.video.tid", 0)
        testType = intent.getIntExtra("com.android.module.app.video.type", 0)

        BenchmarkController.saveAppId(this, intent.getStringExtra("com.android.module.app.benchmark.applicationId"))

        processModel = intent.getBooleanExtra(PROCESS_MODEL_KEY, true)
        // With hardware H.264 support the 4K asset is used; otherwise the 1080p asset is used.
        // Both are H.264 with id 1, so only the resolution and file name differ.
        videoSource = if(VideoHelper.isHardwareVideoSupported(this@VideoEditingActivity, VideoTypes.H264)) {
            VideoSource().apply {
                videoId = 1
                videoResolution = VideoSource.VideoResolution.V_4K.alias
                videoName = "video_decode_h264_4k.mp4"
                videoType = "H.264"
            }
        } else {
            VideoSource().apply {
                videoId = 1
                videoResolution = VideoSource.VideoResolution.V_1080P.alias
                videoName = "video_decode_h264_1080p.mp4"
                videoType = "H.264"
            }
        }

        // Paired with endTestCase in onDestroy using the same id and case number.
        BenchmarkController.beginTestCase(testId, 1, "")
    }

    override fun initViews() {
        super.initViews()

        binding?.playerView?.surfaceTextureListener = this@VideoEditingActivity
        binding?.titleText?.text = getString(R.string.video_resolution_format, videoSource.videoResolution)

        // The asset is opened through a package context for this same package, and the seek bar
        // gets the descriptor with its start offset and declared length, so it reads only that
        // asset's byte range.
        val nameDescriptor = createPackageContext(packageName, 0).assets.openFd(videoSource.videoName)
        binding?.seekBar?.setDataSource(nameDescriptor.fileDescriptor, nameDescriptor.startOffset, nameDescriptor.declaredLength)
        // Each draw change calls startEncoding, and repeated calls are ignored once an encoder
        // exists.
        binding?.seekBar?.setOnDrawChanged {
            startEncoding(VideoTestResult())
        }
    }

    override fun isEdgeToEdge(): Boolean = true

    override fun inflateBinding(): VideoPlayerBinding = VideoPlayerBinding.inflate(layoutInflater)

    override fun onSurfaceTextureAvailable(surface: SurfaceTexture, width: Int, height: Int) {
        onSurfaceReady()
    }

    override fun onSurfaceTextureSizeChanged(surface: SurfaceTexture, width: Int, height: Int) {

    }

    /**
     * Returning false leaves releasing the SurfaceTexture to the listener side instead of the
     * TextureView.
     */
    override fun onSurfaceTextureDestroyed(surface: SurfaceTexture): Boolean {
        return false
    }

    override fun onSurfaceTextureUpdated(surface: SurfaceTexture) {

    }

    /**
     * The screen is kept on only between onResume and onPause.
     */
    override fun onPause() {
        window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        super.onPause()
    }

    override fun onResume() {
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        super.onResume()
    }

    /**
     * Codecs are released before the test case is closed and before the base class tears down the
     * activity.
     */
    override fun onDestroy() {
        testFinished = false
        cancelTasks()
        binding?.playerView?.collectGarbage()
        BenchmarkController.endTestCase(testId, 1, "")
        super.onDestroy()
    }

    /**
     * Leaving before any score exists, for example after an encoder error calls finish, goes
     * through finishTest(-1, -1) and reports failure. If a score was recorded, it is only reset to
     * -1, and finishTest would ignore the call anyway.
     */
    override fun onStop() {
        if (score < 0f) {
            finishTest(-1f, -1)
        } else {
            score = -1f
        }
        super.onStop()
    }

    /**
     * Runs its body at most once while testFinished stays true. A score above -1 is stored and
     * reported before finishing; anything else releases the codecs and finishes, and the -1
     * failure marker is also broadcast as a failure when testWhat is not 0.
     */
    private fun finishTest(score: Float, resultType: Int) {
        if (!testFinished) {
            testFinished = true
            DebugLog.discardTagged(TAG, "testFinish::$resultType")
            DebugLog.discardTagged(TAG, "score: $score")
            // A score such as -0.5 passes this check: it is stored, and with testWhat not 0 the
            // bench app is launched, but nothing is saved or broadcast because the score is below
            // 0.
            if (score > -1.0f) {
                this.score = score
                if (testWhat == 0) {
                    if (testType == 0) {
                        DebugLog.discardTagged(TAG, "next test::Cabin")
                    } else {
                        DebugLog.discardTagged(TAG, "next test::Marooned")
                    }
                } else {
                    BenchmarkController.launchBenchApp(this@VideoEditingActivity, 53)
                    if (score >= 0.0f) {
                        // A failure while saving or caching is only logged, and the success
                        // broadcast below still goes out.
                        try {
                            // Provider insert
                            val scoreData = score.toString().toByteArray()
                            BenchmarkController.saveData(this@VideoEditingActivity, 53, scoreData)
                            BenchmarkController.cacheData(153, score.toString().toByteArray())
                        } catch (ex: Exception) {
                            DebugLog.discardTaggedError(TAG, "Provider insert ", ex)
                        }

                        BenchmarkController.broadcastMessage(applicationContext, ".video_h264_edit", 0)
                    }

                    if (score == -1f) {
                        BenchmarkController.broadcastMessage(applicationContext, ".video_h264_edit", 1)
                    }
                }
                finish()
            } else {
                if (testWhat != 0 && score == -1f) {
                    BenchmarkController.broadcastMessage(applicationContext, ".video_h264_edit", 1)
                }
                // Only this failure branch releases the codecs here; on success the stage
                // callbacks have already released their own codec.
                cancelTasks()
                finish()
            }
        }
    }

    /**
     * Each codec is released only if it still reports itself active; the encoder is checked with
     * isStopped rather than isReleased.
     */
    private fun cancelTasks() {
        decoder?.also { if (!it.isReleased) it.release() }
        encoder?.also { if (!it.isStopped) it.release() }
        renderer?.also { if (!it.isReleased) it.release() }
    }

    /**
     * Returning true without calling super consumes every touch, so no view in the window receives
     * touch input.
     */
    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean = true

    /**
     * Repeated availability events only set the flag, and later ones return early.
     */
    private fun onSurfaceReady() {
        if (surfaceAvailable) {
            return
        }
        surfaceAvailable = true
    }

    private fun startEncoding(result: VideoTestResult) {
        if (encoder != null) {
            return
        }

        // The encoder reads the named asset, writes to outputPath and fills the shared result
        // object that the renderer later receives.
        encoder = AsyncVideoEncoder(this, videoSource.videoName, outputPath, result, object : ImageCallback {

            override fun onStateChanged(state: Int) {
                // States 0 and 1 both count as completion; 2 and 3 are only logged.
                if (state == 0 || state == 1) {
                    DebugLog.suppressTagged(TAG, "videoEncoding Finish")
                    if (encodeFinished) {
                        return
                    }
                    encodeFinished = true
                    // The release and the next stage run on the main thread, after the callback
                    // that reported completion has returned.
                    mainHandler.post {
                        encoder?.release()
                        showRenderResult(result)
                    }
                } else if (state == 2 || state == 3) {
                    DebugLog.suppressTagged(TAG, "videoEncoding Render Finish")
                }

            }

            override fun onFrameOutput(frameIndex: Int, totalFrames: Int, bitmap: Bitmap?) {
                DebugLog.suppressTagged(TAG, "videoEncoding:EncodeFrame $frameIndex")
                mainHandler.post {
                    // Float division keeps small ratios: frame 45 of 180 gives 0.25 × 100 = 25. If
                    // totalFrames is 0, toInt turns Infinity into Int.MAX_VALUE and NaN into 0.
                    binding?.progressIndicator?.progress = (frameIndex.toFloat() / totalFrames * 100).toInt()
                }
                if(bitmap != null) {
                    runOnUiThread {
                        DebugLog.suppressTagged(TAG, "videoEncoding:drawBitmap: $frameIndex")
                        binding?.playerView?.drawBitmap(bitmap)
                    }
                }
            }

            override fun onDecodeFrame(frameIndex: Int, totalFrames: Int, bitmap: Bitmap?) {
                DebugLog.suppressTagged(TAG, "videoEncoding:DecodeFrame: $frameIndex")
                // The first decoded frame is reported back to the encoder through onFirstFrame.
                if (frameIndex == 1) {
                    encoder?.onFirstFrame()
                }
            }

            override fun onMessage(filePath: String) {
                DebugLog.suppressTagged(TAG, "videoEncoding  NotFoundTrack")
            }

            override fun onError(e: Throwable) {
                DebugLog.skipTaggedError(TAG, "videoEncoding ", e)
                // Finishing here leaves score at -1, so the following onStop reports the run as
                // failed.
                mainHandler.post { finish() }
            }

        })
        // start is called before drain.
        encoder?.start()
        encoder?.drain()
    }

    /**
     * Decoder-based path that writes outputPath and shares encodeFinished with the encoder path,
     * so whichever path completes first starts the renderer. Creating the package context or
     * opening the asset can throw the declared exceptions.
     */
    @Throws(PackageManager.NameNotFoundException::class, IOException::class)
    private fun startDecoding(result: VideoTestResult) {
        if (decoder != null) {
            return
        }

        decoder = AsyncVideoDecoder3(this, createPackageContext(packageName, 0).assets.openFd(videoSource.videoName), outputPath, result, object : ImageCallback {

            override fun onStateChanged(state: Int) {
                if (state == 0 || state == 1) {
                    DebugLog.suppressTagged(TAG, "videoEncoding Finish")
                    if (encodeFinished) {
                        return
                    }
                    encodeFinished = true
                    mainHandler.post {
                        decoder?.release()
                        showRenderResult(result)
                    }
                } else if (state == 2 || state == 3) {
                    DebugLog.suppressTagged(TAG, "videoEncoding Render Finish")
                }

            }

            override fun onFrameOutput(frameIndex: Int, totalFrames: Int, bitmap: Bitmap?) {
                DebugLog.suppressTagged(TAG, "videoEncoding:DecodeFrame $frameIndex")
            }

            // In this path progress and previews come from decoded frames, while onFrameOutput
            // only logs.
            override fun onDecodeFrame(frameIndex: Int, totalFrames: Int, bitmap: Bitmap?) {
                DebugLog.suppressTagged(TAG, "videoEncoding:DecodeFrame: $frameIndex")
                mainHandler.post {
                    binding?.progressIndicator?.progress = (frameIndex.toFloat() / totalFrames * 100).toInt()
                }
                if(bitmap != null) {
                    runOnUiThread {
                        DebugLog.suppressTagged(TAG, "videoEncoding:drawBitmap: $frameIndex")
                        binding?.playerView?.drawBitmap(bitmap)
                    }
                }
            }

            override fun onMessage(filePath: String) {
                DebugLog.suppressTagged(TAG, "videoEncoding  NotFoundTrack")
            }

            override fun onError(e: Throwable) {
                DebugLog.skipTaggedError(TAG, "videoEncoding ", e)
                mainHandler.post { finish() }
            }

        })
        decoder?.runDecode()
    }

    /**
     * Hides the controls and plays outputPath back, drawing each frame. When playback ends, the
     * score is read and passed to finishTest.
     */
    private fun showRenderResult(result: VideoTestResult) {
        DebugLog.suppressTagged(TAG, "videoRender Finish")

        binding?.controlsLayout?.visibility = View.GONE
        renderer = AsyncVideoDecoder(this, null, outputPath, result, true, object : ImageCallback {

            override fun onStateChanged(state: Int) {
                // Both flags are cleared on every state, including 0, so later surface or
                // completion events are handled again.
                surfaceAvailable = false
                encodeFinished = false
                if (state == 0) {
                    DebugLog.suppressTagged(TAG, "video Decode Finish")
                } else if (state == 1 || state == 2) {
                    DebugLog.suppressTagged(TAG, "videoRender Decode Finish")
                    mainHandler.post {
                        renderer?.release()
                        // The score comes from AsyncVideoDecoder.getEncodeScore and is reported
                        // with result type 0.
                        finishTest(AsyncVideoDecoder.getEncodeScore(this@VideoEditingActivity), 0)
                    }
                }
            }

            override fun onFrameOutput(frameIndex: Int, totalFrames: Int, bitmap: Bitmap?) {
                DebugLog.suppressTagged(TAG, "videoRender:DecodeFrame $frameIndex")
            }

            override fun onDecodeFrame(frameIndex: Int, totalFrames: Int, bitmap: Bitmap?) {
                DebugLog.suppressTagged(TAG, "videoRender:DecodeFrame: $frameIndex")
                bitmap?.also {
                    runOnUiThread {
                        binding?.playerView?.drawBitmap(it)
                        binding?.totalText?.text = videoSource.videoType
                        binding?.positionText?.text = videoSource.videoResolution
                        // Integer division truncates, so frame 1 of 3 shows "33%".
                        val progressText = "${frameIndex * 100 / totalFrames}%"
                        binding?.subtitleText?.text = progressText
                    }
                }
            }

            override fun onMessage(filePath: String) {
                DebugLog.suppressTagged(TAG, "videoRender Decode NotFoundTrack")
            }

            override fun onError(e: Throwable) {
                // Errors are only logged here, so the activity stays open until it is stopped, and
                // onStop then reports a failure.
                DebugLog.skipTaggedError(TAG, "videoRender Decode ", e)
            }

        })
        renderer?.decodeFrames()
    }

    companion object {
        private val TAG = VideoEditingActivity::class.java.simpleName
        private const val PROCESS_MODEL_KEY = "processModel"

        @JvmStatic
        fun createIntent(context: Context, testWhat: Int = 0, testType: Int = 0, processModel: Boolean = true): Intent {
            val intent = Intent(context, VideoEditingActivity::class.java)
            intent.putExtra(PROCESS_MODEL_KEY, processModel)
            intent.putExtra("com.android.module.app.video.what", testWhat)
            intent.putExtra("com.android.module.app.video.type", testType)
            return intent
        }
    }

}
