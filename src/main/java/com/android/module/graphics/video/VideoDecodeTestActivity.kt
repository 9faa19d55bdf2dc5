/*
 * Runs a video decode benchmark for H.264 or H.265 on a TextureView, choosing a bundled 4K or
 * 1080p clip from the intent extras and from codec checks, and starting only once the surface
 * becomes available. In the process-model path a timed decode runs first and only moves the
 * progress indicator; its first state 0 or 1 releases it and starts a second, rendering decode of
 * the same clip, whose finish reads a per-mime score and passes it to finishTest. Without a
 * hardware decoder a fixed score of 30 is saved and reported at once, and with processModel false
 * a single offline decode draws frames and reports an encode score. finishTest either chains to
 * the next screen when testSequence is 0 or saves and broadcasts the score; the flags started,
 * decodeFinished and resultReported keep each stage from running twice. initData must run before
 * initViews and any decode, since all of them read videoSource.
 */
package com.android.module.graphics.video

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.SurfaceTexture
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.TextureView
import android.view.View
import android.view.WindowManager
import app.core.AsyncVideoDecoder
import app.core.BaseActivity
import app.core.BenchmarkController
import app.core.DebugLog
import app.core.ImageCallback
import app.core.PlayerScreenBinding
import app.core.VideoHelper
import app.core.TaskExecutor
import com.android.module.graphics.video.model.VideoSource
import com.android.module.graphics.video.model.VideoTestResult
import com.android.module.graphics.video.model.VideoTypes

/**
 * The activity is its own SurfaceTextureListener, so the test starts from the surface-available
 * callback rather than from a lifecycle method.
 */
class VideoDecodeTestActivity : BaseActivity<PlayerScreenBinding>(),
    TextureView.SurfaceTextureListener {
    /**
     * Set in every branch of initData; reading it before initData has run throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var videoSource: VideoSource

    /**
     * Set by startTest so that a second surface-available call returns early; decoder callbacks
     * reset it to false when they report a state change.
     */
    @Volatile
    private var started: Boolean = false
    /**
     * Set by the timing decoder's first state 0 or 1 so that only one render decode is started;
     * the render decoder's state callback clears it again.
     */
    private var decodeFinished = false
    /**
     * Passed unchanged to beginTestCase in initData and to endTestCase in onDestroy.
     */
    private var taskId = 0
    /**
     * Never read here except to be forwarded into the next screen's intent when the run is
     * chained.
     */
    private var testType = 0
    /**
     * Result of VideoHelper.hasCodec for the chosen mime; false sends startTest to the fixed-score
     * branch instead of decoding.
     */
    private var supportsHardwareDecode: Boolean = false

    /**
     * Cleared in initData and onDestroy, and set by finishTest before it reports anything.
     */
    @Volatile
    private var resultReported: Boolean = false
    /**
     * Kept so the state callback and releaseDecoders can release it after decodeFrames has been
     * called.
     */
    private var timingDecoder: AsyncVideoDecoder? = null
    private var renderDecoder: AsyncVideoDecoder? = null
    /**
     * Read from the "what" extra. 0 makes finishTest open the next screen, passing this same value
     * on; any other value makes it save and broadcast the score.
     */
    var testSequence = 0
    private var mimeType: String = VideoTypes.H264.typeName
    /**
     * true runs the timed decode and then the render decode; false runs the single offline decode
     * on TaskExecutor.
     */
    var processModel: Boolean = true
    /**
     * Stays -1 until finishTest accepts a score above -1; onStop uses a negative value to mean
     * that no result has been recorded yet.
     */
    var score: Float = -1f
    /**
     * Decoder callbacks post UI updates and finishTest calls through this handler so they run on
     * the main looper.
     */
    private val mainHandler = Handler(Looper.getMainLooper())

    override fun inflateBinding(): app.core.PlayerScreenBinding {
        return PlayerScreenBinding.inflate(this.getLayoutInflater())
    }

    /**
     * Reads the extras that buildIntent writes, plus an application id, then picks the clip; the
     * four branches differ only in file name, resolution alias and type label, and videoId is 1 in
     * all of them.
     */
    public override fun initData(bundle: Bundle?) {
        resultReported = false
        testSequence = getIntent().getIntExtra(
            "com.android.module.app.video.what",
            0
        )
        taskId = getIntent().getIntExtra("com.android.module.app.video.tid", 0)
        testType = getIntent().getIntExtra("com.android.module.app.video.type", 0)
        // A missing MimeType extra falls back to H.264; any value other than H.264's type name is
        // handled as H.265 below.
        mimeType = getIntent().getStringExtra("com.android.module.app.video.MimeType") ?: VideoTypes.H264.typeName
        BenchmarkController.saveAppId(
            this,
            getIntent().getStringExtra("com.android.module.app.benchmark.applicationId")
        )
        processModel = getIntent().getBooleanExtra(PROCESS_MODEL_KEY, true)
        // Example: MimeType H.264 with supports4k true selects video_decode_h264_4k.mp4 with the
        // V_4K alias; with supports4k false it selects video_decode_h264_1080p.mp4 with V_1080P.
        if (mimeType == VideoTypes.H264.typeName) {
            supportsHardwareDecode = VideoHelper.hasCodec(VideoTypes.H264)
            if (VideoHelper.supports4k(VideoTypes.H264)) {
                val source = VideoSource()
                source.videoId = 1
                source.videoResolution = VideoSource.VideoResolution.V_4K.alias
                source.videoName = "video_decode_h264_4k.mp4"
                source.videoType = "H.264"
                videoSource = source
            } else {
                val source = VideoSource()
                source.videoId = 1
                source.videoResolution = VideoSource.VideoResolution.V_1080P.alias
                source.videoName = "video_decode_h264_1080p.mp4"
                source.videoType = "H.264"
                videoSource = source
            }
        } else {
            supportsHardwareDecode = VideoHelper.hasCodec(VideoTypes.H265)
            if (VideoHelper.supports4k(VideoTypes.H265)) {
                val source = VideoSource()
                source.videoId = 1
                source.videoResolution = VideoSource.VideoResolution.V_4K.alias
                source.videoName = "video_decode_h265_4k.mp4"
                source.videoType = "H.265"
                videoSource = source
            } else {
                val source = VideoSource()
                source.videoId = 1
                source.videoResolution = VideoSource.VideoResolution.V_1080P.alias
                source.videoName = "video_decode_h265_1080p.mp4"
                source.videoType = "H.265"
                videoSource = source
            }
        }
        // Paired with the endTestCase call in onDestroy, using the same taskId and the same
        // arguments 1 and "".
        BenchmarkController.beginTestCase(taskId, 1, "")
    }

    public override fun initViews() {
        // Registering here is what later triggers startTest through onSurfaceTextureAvailable.
        binding?.playerView?.surfaceTextureListener = this
        binding?.positionText?.text = getString(R.string.video_resolution_format, videoSource.videoResolution)
    }

    override fun isEdgeToEdge(): Boolean {
        return true
    }

    /**
     * Reports at most once per instance. resultReported blocks repeat calls from onStop, the
     * decoder callbacks and the fixed-score path. A score of -1 or below means "no result": it
     * only releases the decoders and closes the screen, with nothing saved; outside the chained
     * run the -1 failure marker is still broadcast as a failure.
     */
    private fun finishTest(score: Float, testSource: Int) {
        // A second call from onStop, a late decoder callback or the fixed-score path returns here
        // without reporting again.
        if (resultReported) {
            return
        }
        resultReported = true
        DebugLog.discardTagged(TAG, "testFinish::" + testSource)
        DebugLog.discardTagged(TAG, "score: " + score)
        if (score > -1f) {
            this.score = score
            // Chained run: an H.264 result opens this activity again for H.265 with the same
            // testSequence and testType and processModel true; an H.265 result opens
            // VideoEditingActivity.
            if (testSequence == 0) {
                DebugLog.discardTagged(TAG, "next test::H265Decoding")
                if (mimeType == VideoTypes.H264.typeName) {
                    startActivity(
                        buildIntent(
                            this,
                            testSequence,
                            VideoTypes.H265.typeName,
                            testType,
                            true
                        )
                    )
                } else {
                    DebugLog.discardTagged(TAG, "next test::H264Editing")
                    startActivity(
                        VideoEditingActivity.createIntent(
                            this,
                            testSequence,
                            testType,
                            true
                        )
                    )
                }
            } else if (mimeType == VideoTypes.H264.typeName) {
                // The H.264 result uses ids 51 for launchBenchApp and saveData and 151 for
                // cacheData, then the .video_h264_decode broadcast; the H.265 branch below does
                // the same with 52, 152 and .video_h265_decode.
                BenchmarkController.launchBenchApp(
                    this,
                    51
                )
                if (score >= 0) {
                    // If saveData or cacheData throws, the error is logged and the broadcast with
                    // value 0 below is still sent.
                    try {
                        BenchmarkController.saveData(
                            this,
                            51,
                            score.toString().toByteArray()
                        )
                        BenchmarkController.cacheData(
                            151,
                            score.toString().toByteArray()
                        )
                    } catch (e: Exception) {
                        DebugLog.discardTaggedError(TAG, "Provider insert ", e)
                    }
                    BenchmarkController.broadcastMessage(
                        getApplicationContext(),
                        ".video_h264_decode",
                        0
                    )
                }
                if (score == -1f) {
                    BenchmarkController.broadcastMessage(
                        getApplicationContext(),
                        ".video_h264_decode",
                        1
                    )
                }
            } else {
                BenchmarkController.launchBenchApp(
                    this,
                    52
                )
                if (score >= 0) {
                    try {
                        BenchmarkController.saveData(
                            this,
                            52,
                            score.toString().toByteArray()
                        )
                        BenchmarkController.cacheData(
                            152,
                            score.toString().toByteArray()
                        )
                    } catch (e: Exception) {
                        DebugLog.discardTaggedError(TAG, "Provider insert ", e)
                    }
                    BenchmarkController.broadcastMessage(
                        getApplicationContext(),
                        ".video_h265_decode",
                        0
                    )
                }
                if (score == -1f) {
                    BenchmarkController.broadcastMessage(
                        getApplicationContext(),
                        ".video_h265_decode",
                        1
                    )
                }
            }
            // Decoders are not released on this path; releaseDecoders runs later from onDestroy.
            finish()
        } else {
            if (testSequence != 0 && score == -1f) {
                BenchmarkController.broadcastMessage(
                    getApplicationContext(),
                    if (mimeType == VideoTypes.H264.typeName) ".video_h264_decode" else ".video_h265_decode",
                    1
                )
            }
            releaseDecoders()
            finish()
        }
    }

    /**
     * Called from onSurfaceTextureAvailable, on the main thread; videoSource must already have
     * been set by initData.
     */
    private fun startTest() {
        if (started) {
            return
        }
        // Set before branching so a repeated surface callback cannot start a second decode while
        // this one runs.
        started = true
        if (processModel) {
            if (supportsHardwareDecode) {
                val result = VideoTestResult()
                result.testVideoMimeType = mimeType
                // The same VideoTestResult is handed from the timed decode to the render decode,
                // which reads testVideoMimeType from it to look up the score.
                startTimedDecode(result)
            } else {
                // 不支持时直接记录固定分数并结束测试
                AsyncVideoDecoder.saveDecodeScore(
                    this,
                    mimeType,
                    2073600,
                    30f
                )
                // The fixed score goes straight to finishTest instead of being read back, so it is
                // chained or reported like a measured one; the source value 1 is used only in the
                // log line.
                finishTest(30f, 1)
            }
        } else {
            // The asset is opened and decodeFrames is called inside TaskExecutor.execute, not on
            // the main thread; the callbacks below post back through mainHandler before touching
            // views or calling finishTest.
            TaskExecutor.execute {
                DebugLog.discardTagged(TAG, "playOfflineView")
                // A package context for this app's own package gives the AssetManager holding the
                // clips; AssetManager.openFd throws if the named asset is stored compressed.
                val otherContext = this.createPackageContext(packageName, 0)
                val am = otherContext.assets
                val afd = am.openFd(videoSource.videoName)
                // 离线解码回调：处理帧回调与状态变更，并在成功或错误时完成测试
                AsyncVideoDecoder(
                    this, afd, "", VideoTestResult(mimeType), true,
                    object : ImageCallback {
                    // Any state value ends the offline run, and the score comes from
                    // getEncodeScore rather than from the per-mime decode score; source 2 appears
                    // only in the log.
                    override fun onStateChanged(state: Int) {
                        started = false
                        DebugLog.suppressTagged(
                            TAG, "playOfflineView Decode Finish"
                        )
                        mainHandler.post {
                            finishTest(
                                AsyncVideoDecoder
                                    .getEncodeScore(this@VideoDecodeTestActivity),
                                2
                            )
                        }
                    }

                    // Frames are drawn on the main thread through the handler; null bitmaps are
                    // skipped.
                    override fun onDecodeFrame(
                        finishFrame: Int, totalFrames: Int, bitmap: Bitmap?
                    ) {
                        DebugLog.suppressTagged(
                            TAG,
                            "playOfflineView:DecodeFrame: $finishFrame"
                        )
                        mainHandler.post {
                            if (bitmap != null) {
                                binding?.playerView?.drawBitmap(bitmap)
                            }
                        }
                    }

                    override fun onMessage(filePath: String) {
                        DebugLog.suppressTagged(
                            TAG,
                            "playOfflineView Decode NotFoundTrack"
                        )
                    }

                    // The activity is finished without calling finishTest; onStop then finds score
                    // still negative and calls finishTest(-1f, -1), which broadcasts value 1 when
                    // testSequence is not 0.
                    override fun onError(t: Throwable) {
                        DebugLog.skipTaggedError(
                            TAG,
                            "playOfflineView Decode ",
                            t
                        )
                        mainHandler.post { this@VideoDecodeTestActivity.finish() }
                    }

                    override fun onFrameOutput(
                        finishFrame: Int, totalFrames: Int, bitmap: Bitmap?
                    ) {
                        DebugLog.suppressTagged(
                            TAG,
                            "playOfflineView:DecodeFrame $finishFrame"
                        )
                    }
                }).decodeFrames()
            }
        }
    }

    /**
     * Must run on the main thread, since startTest calls it there directly. The decoder is built
     * with false as its fifth argument where the render and offline decoders pass true, and its
     * callbacks draw no frames.
     */
    private fun startTimedDecode(result: VideoTestResult) {
        val otherContext = this.createPackageContext(packageName, 0)
        val am = otherContext.assets
        val afd = am.openFd(videoSource.videoName)
        //播放解码测试
        val cb: ImageCallback = object : ImageCallback {
            override fun onStateChanged(state: Int) {
                when (state) {
                    // States 0 and 1 end this stage and start the render decode; states 2 and 3
                    // are only logged.
                    0, 1 -> {
                        DebugLog.suppressTagged(
                            TAG,
                            "video Decode Finish"
                        )
                        // A repeated finish state returns here, so the render decode is started
                        // only once.
                        if (this@VideoDecodeTestActivity.decodeFinished) {
                            return
                        }
                        this@VideoDecodeTestActivity.decodeFinished = true
                        //下一步渲染解码测试
                        mainHandler.post {
                            // The timing decoder is released before the render decoder opens its
                            // own file descriptor for the same asset.
                            if (timingDecoder != null) {
                                timingDecoder!!.release()
                            }
                            startRenderDecode(result)
                        }
                    }

                    2, 3 -> DebugLog.suppressTagged(
                        TAG,
                        "videoRender Decode Finish"
                    )
                }
            }

            override fun onDecodeFrame(
                finishFrame: Int,
                totalFrames: Int,
                bitmap: Bitmap?
            ) {
                DebugLog.suppressTagged(
                    TAG,
                    "videoTest:DecodeFrame: " + finishFrame
                )
                //仅更新进度条
                mainHandler.post(Runnable {
                    val progressBar = binding?.progressIndicator
                    if (progressBar != null) {
                        // Example: frame 45 of 300 gives 45f / 300 * 100 = 15. A frame count above
                        // the total is clamped to 100, and a total of 0 gives Infinity (clamped to
                        // 100) or NaN, which toInt turns into 0.
                        val progress = (finishFrame.toFloat() / totalFrames * 100).toInt()
                        progressBar.setProgress(if (progress <= 100) progress else 100)
                    }
                })
            }

            override fun onMessage(filePath: String) {
                DebugLog.suppressTagged(
                    TAG,
                    "videoTest Decode NotFoundTrack"
                )
            }

            override fun onError(t: Throwable) {
                DebugLog.skipTaggedError(
                    TAG,
                    "videoTest Decode ",
                    t
                )
                // Ends the screen without a result; onStop then reports -1 as described for the
                // offline path.
                mainHandler.post(Runnable { this@VideoDecodeTestActivity.finish() })
            }

            override fun onFrameOutput(
                finishFrame: Int,
                totalFrames: Int,
                bitmap: Bitmap?
            ) {
                DebugLog.suppressTagged(
                    TAG,
                    "videoTest:DecodeFrame " + finishFrame
                )
            }
        }
        // The decoder is stored in timingDecoder before decodeFrames is called, so the state
        // callback and releaseDecoders can both reach it.
        val decoder = AsyncVideoDecoder(this,
            afd,
            "", result, false, cb)
        timingDecoder = decoder
        decoder.decodeFrames()
    }

    /**
     * Runs on the main thread through mainHandler.post from the timing callback; it hides
     * controlsLayout and reuses that stage's VideoTestResult, so the score lookup uses the same
     * mime.
     */
    private fun startRenderDecode(result: VideoTestResult) {
        binding?.controlsLayout?.visibility = View.GONE
        //播放解码测试
        val otherContext = this.createPackageContext(packageName, 0)
        val am = otherContext.assets
        val afd = am.openFd(videoSource.videoName)
        //播放解码测试
        val decoder = AsyncVideoDecoder(
            this, afd,
            "",
            result,
            true,
            object : ImageCallback {
                override fun onStateChanged(state: Int) {
                    // Every state change, whatever its value, clears both flags so a later surface
                    // callback could start a new run.
                    this@VideoDecodeTestActivity.started = false
                    decodeFinished = false
                    when (state) {
                        0 -> DebugLog.suppressTagged(
                            TAG,
                            "video Decode Finish"
                        )
                        // Here states 1 and 2 finish the test and 0 is only logged, which differs
                        // from the timing decoder's mapping of 0 and 1.
                        1, 2 -> {
                            DebugLog.suppressTagged(
                                TAG,
                                "videoRender Decode Finish"
                            )
                            // 渲染完成后读取分数并结束测试
                            mainHandler.post {
                                if (renderDecoder != null) {
                                    renderDecoder!!.release()
                                }
                                // The score is looked up by the mime carried in result, and
                                // finishTest gets source 0; a value of -1 or lower is treated as
                                // no result.
                                val resultScore =
                                    AsyncVideoDecoder.getDecodeScoreForMime(
                                        this@VideoDecodeTestActivity,
                                        result.testVideoMimeType
                                    )
                                finishTest(
                                    resultScore,
                                    0
                                )
                            }
                        }
                    }
                }

                override fun onDecodeFrame(
                    finishFrame: Int,
                    totalFrames: Int,
                    bitmap: Bitmap?
                ) {
                    DebugLog.suppressTagged(
                        TAG,
                        "videoRender:DecodeFrame: " + finishFrame
                    )
                    // Each non-null frame updates the bitmap, the type and resolution labels and a
                    // percent label on the UI thread.
                    if (bitmap != null) {
                        runOnUiThread(object : Runnable {
                            override fun run() {
                                binding?.playerView?.drawBitmap(bitmap)
                                binding?.totalText?.text = videoSource.videoType
                                binding?.subtitleText?.text = videoSource.videoResolution
                                // Integer arithmetic: frame 45 of 300 gives 4500 / 300 = 15, shown
                                // as "15%", and anything above 100 is shown as "100%".
                                val progress = finishFrame * 100 / totalFrames
                                val progressText =
                                    (if (progress <= 100) progress else 100).toString().plus("%")
                                binding?.titleText?.setText(progressText)
                            }
                        })
                    }
                }

                override fun onMessage(filePath: String) {
                    DebugLog.suppressTagged(
                        TAG,
                        "videoRender Decode NotFoundTrack"
                    )
                }

                // Errors from this decoder are only logged; the screen stays open and no score is
                // reported from here.
                override fun onError(t: Throwable) {
                    DebugLog.skipTaggedError(
                        TAG,
                        "videoRender Decode ",
                        t
                    )
                }

                override fun onFrameOutput(
                    finishFrame: Int,
                    totalFrames: Int,
                    bitmap: Bitmap?
                ) {
                    DebugLog.suppressTagged(
                        TAG,
                        "videoRender:DecodeFrame " + finishFrame
                    )
                }
            })
        // Stored so the finish callback and releaseDecoders can release it.
        renderDecoder = decoder
        decoder.decodeFrames()
    }

    override fun onSurfaceTextureAvailable(
        surface: SurfaceTexture,
        width: Int,
        height: Int
    ) {
        startTest()
    }

    override fun onSurfaceTextureSizeChanged(
        surface: SurfaceTexture,
        width: Int,
        height: Int
    ) {
    }

    /**
     * Returning false tells TextureView not to release the SurfaceTexture itself when it is
     * destroyed.
     */
    override fun onSurfaceTextureDestroyed(surface: SurfaceTexture): Boolean {
        return false
    }

    override fun onSurfaceTextureUpdated(surface: SurfaceTexture) {
    }

    /**
     * The isReleased checks let this run after a state callback has already released a decoder,
     * without releasing it a second time.
     */
    private fun releaseDecoders() {
        if (timingDecoder != null && !timingDecoder!!.isReleased) {
            timingDecoder!!.release()
        }
        if (renderDecoder != null && !renderDecoder!!.isReleased) {
            renderDecoder!!.release()
        }
    }

    /**
     * Clears resultReported, releases any remaining decoder and frees the player view's resources
     * before closing the test case with endTestCase.
     */
    public override fun onDestroy() {
        resultReported = false
        releaseDecoders()
        binding?.playerView?.collectGarbage()
        BenchmarkController.endTestCase(taskId, 1, "")
        super.onDestroy()
    }

    override fun onPause() {
        // The screen is kept on only between onResume and onPause.
        this.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        super.onPause()
    }

    override fun onResume() {
        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        super.onResume()
    }

    /**
     * Example: stopping before any score exists calls finishTest(-1f, -1), which releases the
     * decoders, finishes the screen and broadcasts value 1 when testSequence is not 0. After a
     * recorded score such as 812.5, the first onStop only resets score to -1, and resultReported
     * still blocks finishTest.
     */
    override fun onStop() {
        if (score < 0) {
            this.finishTest(-1f, -1)
        } else {
            score = -1f
        }
        super.onStop()
    }

    companion object {
        private val TAG: String = VideoDecodeTestActivity::class.java.simpleName
        const val PROCESS_MODEL_KEY = "processModel"

        /**
         * Writes the what, type and MimeType extras and the processModel flag but no application
         * id extra, so initData passes null to saveAppId for intents built only here; words lands
         * in the "type" extra that initData reads into testType.
         */
        @JvmStatic
        fun buildIntent(
            context: Context,
            what: Int = 0,
            mimeType: String = VideoTypes.H264.typeName,
            words: Int = 0,
            processModel: Boolean = true
        ): Intent {
            val intent = Intent(context, VideoDecodeTestActivity::class.java)
            intent.putExtra(PROCESS_MODEL_KEY, processModel)
            intent.putExtra("com.android.module.app.video.what", what)
            intent.putExtra("com.android.module.app.video.type", words)
            intent.putExtra("com.android.module.app.video.MimeType", mimeType)
            return intent
        }
    }
}
