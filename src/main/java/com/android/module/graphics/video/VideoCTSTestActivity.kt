/*
 * Runs a two-clip decode benchmark. It builds a VP9 source and an AV1 source from the package
 * assets and plays them one after the other on a texture view once its surface is ready. It then
 * turns the frame count and fps each playback reaches into a score. Each advance posts playVideo
 * to the main handler, and playIndex marks the current source; advances come from the surface
 * callback, completion, errors, lagging info, the 15-second timer and load failures. finishTest,
 * guarded by isFinished, either chains to the H.264 decode test or reports the score, then
 * releases the player; onDestroy ends the process.
 */
package com.android.module.graphics.video

import android.content.Context
import android.content.Intent
import android.content.res.AssetFileDescriptor
import android.media.AudioManager
import android.media.MediaPlayer
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.WindowManager
import com.android.module.graphics.video.model.VideoSource
import com.android.module.graphics.video.model.VideoSource.PlayState
import com.android.module.graphics.video.model.VideoSource.VideoResolution
import com.android.module.graphics.video.model.VideoTypes
import com.android.module.graphics.video.widget.VideoTextureView
import java.io.IOException
import java.text.DecimalFormat
import kotlin.system.exitProcess
import app.core.BaseActivity
import app.core.BenchmarkController
import app.core.DebugLog
import app.core.VideoHelper
import app.core.VideoTextureBinding

/**
 * Serves as the texture view's surface-ready listener and as the MediaPlayer listeners it
 * registers, so every callback reads and writes the same per-source state through playIndex.
 */
class VideoCTSTestActivity :
    BaseActivity<VideoTextureBinding>(),
    VideoTextureView.PlaybackListener,
    MediaPlayer.OnPreparedListener,
    MediaPlayer.OnErrorListener,
    MediaPlayer.OnVideoSizeChangedListener,
    MediaPlayer.OnInfoListener,
    MediaPlayer.OnBufferingUpdateListener,
    MediaPlayer.OnCompletionListener {
    /**
     * Main-thread handler that carries each playback advance and each 15-second timer;
     * releaseResources removes everything pending on it.
     */
    private val handler = Handler(Looper.getMainLooper())
    /**
     * Passed to beginTestCase and endTestCase to identify this run.
     */
    private var testId = 0
    private var testType = 0
    /**
     * 0 chains to the H.264 decode test after scoring; any other value reports this score
     * directly.
     */
    private var testWhat = 0
    /**
     * Index into videoSources of the source now playing; only playVideo changes it, by one per
     * advance.
     */
    private var playIndex = 0
    /**
     * Set when the current source failed, so onCompletion, which can follow an error, records
     * nothing; cleared at each start.
     */
    private var hasError = false
    /**
     * Lagging reports for the current source; the eleventh skips it.
     */
    private var bufferingCount = 0
    private var hasRetried = false
    @Volatile
    private var isFinished = false
    private var droppedFrames = 0
    private var videoSources: ArrayList<VideoSource> = ArrayList<VideoSource>()
    /**
     * Stays -1 until a test finishes with a score; onStop uses its sign to tell a normal finish
     * from leaving mid-test.
     */
    private var score = -1f
    /**
     * Looked up by video name when a timer finds that its source is no longer current.
     */
    private var pendingRunnables: HashMap<String?, Runnable?> = HashMap<String?, Runnable?>()

    override fun isEdgeToEdge(): Boolean {
        return true
    }

    override fun getSimpleName2(): String {
        return TAG
    }

    override fun inflateBinding(): VideoTextureBinding {
        return VideoTextureBinding.inflate(layoutInflater)
    }

    /**
     * Reads the launch extras, which fall back to 0 or null when the intent came from
     * createIntent. It builds exactly two sources, index 0 VP9 and index 1 AV1, each using the 4K
     * asset when VideoHelper reports 4K support for that codec and the 1080p asset otherwise.
     */
    override fun initData(savedInstanceState: Bundle?) {
        isFinished = false
        testWhat = intent.getIntExtra("com.android.module.app.video.what", 0)
        testId = intent.getIntExtra("com.android.module.app.video.tid", 0)
        testType = intent.getIntExtra("com.android.module.app.video.type", 0)
        val applicationId = intent.getStringExtra("com.android.module.app.benchmark.applicationId")
        BenchmarkController.saveAppId(this, applicationId)

        var i = 0
        while (i < 2) {
            val resolution: String
            val name: String
            val type =
                if (i == 0) {
                    if (VideoHelper.supports4k(VideoTypes.VP9, true)) {
                        resolution = VideoResolution.V_4K.alias
                        name = "video_cts_vp9_4k.webm"
                    } else {
                        resolution = VideoResolution.V_1080P.alias
                        name = "video_cts_vp9_1080p.webm"
                    }
                    "VP9"
                } else {
                    if (VideoHelper.supports4k(VideoTypes.AV1, true)) {
                        resolution = VideoResolution.V_4K.alias
                        name = "video_cts_av1_4k.mp4"
                    } else {
                        resolution = VideoResolution.V_1080P.alias
                        name = "video_cts_av1_1080p.mp4"
                    }
                    "AV1"
                }

            val videoSource = VideoSource()
            videoSource.videoId = i
            videoSource.videoResolution = resolution
            videoSource.videoName = name
            videoSource.videoType = type
            videoSources.add(videoSource)
            i++
        }

        BenchmarkController.beginTestCase(testId, 1, "")
    }

    /**
     * The surface listener must be set first, because playback starts only from onReady.
     */
    override fun initViews() {
        binding?.videoView?.setSurfaceTextureAvailable(this@VideoCTSTestActivity)
        configureAudioStream()
    }

    /**
     * Either starts a source or ends the test. With two sources the guard holds for playIndex 0
     * and fails for 1: the first call plays index 0 without advancing, a later call advances to 1,
     * and the call after that scores and finishes.
     */
    private fun playVideo(isFirstTime: Boolean) {
        if (playIndex + 1 < videoSources.size) {
            try {
                hasError = false
                bufferingCount = 0
                droppedFrames = 0
                // Disarms the timer of the source being left before playIndex moves, so its
                // TimerRunnable does not skip the next source.
                videoSources[playIndex].timeout = false

                if (!isFirstTime) {
                    binding?.videoView?.reset()
                    playIndex++
                } else {
                    DebugLog.discardTagged(TAG, "playVideo-> TotalSize: " + videoSources.size)
                }

                binding?.videoView?.let { videoView ->
                    DebugLog.discardTagged(TAG, "playVideo-> " + videoSources[playIndex].videoName)

                    // A missing asset throws IOException here, which the catch below turns into an
                    // unsupported source.
                    val afd: AssetFileDescriptor = createPackageContext(packageName, 0).assets.openFd(videoSources[playIndex].videoName)
                    videoView.setDataSource(afd.fileDescriptor, afd.startOffset, afd.declaredLength)
                    videoView.setVolume(0.5f, 0.5f)
                    videoView.prepare()
                    addListeners()
                    videoView.start()
                }
            } catch (e: Throwable) {
                DebugLog.skipTaggedError(TAG, "", e)
                // Only load and state failures mark the source unsupported and move on; any other
                // throwable is logged and nothing advances.
                if (e is IOException || e is IllegalStateException) {
                    hasError = true
                    videoSources[playIndex].playState = PlayState.NOT_SUPPORT.ordinal
                    playNextVideo(7)
                }
            }
        } else {
            if (isFinished) {
                return
            }
            DebugLog.discardTagged(TAG, "Test Finish")
            // The sources are scored here, before finishTest's releaseResources clears the list.
            finishTest(evaluateScore(videoSources), 0)
        }
    }

    override fun onReady() {
        playNextVideo(0, true)
    }

    /**
     * The size check skips the update once releaseResources has emptied the list, since this post
     * can run after the test ended.
     */
    private fun updateTexts(currentFPS: String) {
        if (videoSources.size > playIndex) {
            binding?.labelTwo?.setText(videoSources[playIndex].videoType)
            binding?.labelThree?.setText(videoSources[playIndex].videoResolution)
            binding?.labelOne?.setText(currentFPS)
        }
    }

    override fun onStalled() {
        DebugLog.discardTagged(TAG, "onDropFrame:" + videoSources[playIndex].videoName)
        droppedFrames++
    }

    override fun onFrame() {
        if (isFinished) return
        // Rounds to at most two decimals, e.g. 29.9712 becomes 29.97.
        val currentFPS = DecimalFormat("#.##").format(binding?.videoView?.currentFPS ?: 0.0)
        DebugLog.discardTagged(TAG, "currentFPS:$currentFPS")
        // Labels are views, so the update is posted to the main thread.
        Handler(Looper.getMainLooper()).post { updateTexts(currentFPS) }
    }

    override fun onResume() {
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        super.onResume()
    }

    override fun onPause() {
        window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        super.onPause()
    }

    /**
     * Runs at most once per activity; later calls return at once.
     */
    fun finishTest(score: Float, i: Int) {
        if (isFinished) {
            return
        }
        isFinished = true
        DebugLog.discardTagged(TAG, "testFinish::$i")
        DebugLog.discardTagged(TAG, "score: $score")

        // A score of -1 from onStop releases and finishes without chaining; outside the chain it is
        // broadcast as a failure.
        if (score > -1) {
            // Keeping the score lets onStop, which follows finish(), see a finished test and not
            // report a failure.
            this.score = score
            if (testWhat == 0) {
                DebugLog.discardTagged(TAG, "next test::VideoDecodeTestActivity")
                startActivity(VideoDecodeTestActivity.buildIntent(this, testWhat, VideoTypes.H264.typeName, testType, true))
            } else {
                BenchmarkController.launchBenchApp(this, 50)
                if (score >= 0.0) {
                    try {
                        BenchmarkController.saveData(this, 50, score.toString().toByteArray(Charsets.UTF_8))
                        BenchmarkController.cacheData(150, score.toString().toByteArray(Charsets.UTF_8))
                    } catch (ex: Exception) {
                        DebugLog.discardTaggedError(TAG, "Provider insert ", ex)
                    }

                    BenchmarkController.broadcastMessage(applicationContext, ".video_cts", 0)
                }
            }
            releaseResources()
            finish()
        } else {
            if (testWhat != 0 && score == -1f) {
                BenchmarkController.broadcastMessage(applicationContext, ".video_cts", 1)
            }
            releaseResources()
            finish()
        }
    }

    fun configureAudioStream() {
        // Makes the volume keys control the music stream the clips play on.
        volumeControlStream = AudioManager.STREAM_MUSIC
    }

    /**
     * Called from playVideo after prepare and before start, so listeners are registered again for
     * each source.
     */
    fun addListeners() {
        binding?.videoView?.let { videoView ->
            videoView.setOnPreparedListener(this@VideoCTSTestActivity)
            videoView.setOnVideoSizeChangedListener(this@VideoCTSTestActivity)
            videoView.setOnBufferingUpdateListener(this@VideoCTSTestActivity)
            videoView.setOnErrorListener(this@VideoCTSTestActivity)
            videoView.setOnInfoListener(this@VideoCTSTestActivity)
            videoView.setOnInfoListener(this@VideoCTSTestActivity)
            videoView.setOnCompletionListener(this@VideoCTSTestActivity)
            DebugLog.discardTagged(TAG, "addListener-> PlayIndex: " + playIndex)
        }
    }

    /**
     * Removing all handler posts cancels queued playVideo calls and pending timers before the
     * player is torn down; any failure is only logged.
     */
    fun releaseResources() {
        try {
            videoSources.clear()
            pendingRunnables.clear()
            handler.removeCallbacksAndMessages(null)

            binding?.videoView?.reset()
            binding?.videoView?.stopPlayback()
            binding?.videoView?.release()

            System.gc()
        } catch (e: Throwable) {
            DebugLog.discardTaggedError(TAG, "release:", e)
        }
    }

    /**
     * With isFirstTime true, playVideo replays the current index instead of advancing; onReady and
     * the first server-died retry use it.
     */
    fun playNextVideo(i: Int, isFirstTime: Boolean = false) {
        DebugLog.discardTagged(TAG, "playNextVideo: $i -> PlayIndex: $playIndex")
        // Playback changes are posted to the UI thread because this is reached from MediaPlayer
        // callbacks, the timer and the catch block; posting lets onCompletion, which follows
        // onError in the same callback, still see hasError. The number is only logged to show
        // which path advanced.
        handler.post { playVideo(isFirstTime) }
    }

    /**
     * Arms a 15-second limit for this source: timeout stays true until playVideo leaves it, so if
     * it is still current after 15000 ms the timer skips ahead.
     */
    override fun onPrepared(player: MediaPlayer?) {
        DebugLog.discardTagged(TAG, "onPrepared-> PlayIndex:$playIndex")
        val source = videoSources[playIndex]
        source.timeout = true
        handler.postDelayed(TimerRunnable(source), 15000)
    }

    override fun onBufferingUpdate(player: MediaPlayer?, percent: Int) {
        DebugLog.discardTagged(TAG, "onBufferingUpdate-> PlayIndex:" + playIndex + " , percent:" + percent)
    }

    /**
     * Returning false tells MediaPlayer the error was not handled, so onCompletion follows, and
     * hasError makes it ignore this source.
     */
    override fun onError(mp: MediaPlayer?, what: Int, extra: Int): Boolean {
        DebugLog.discardTagged(TAG, "onError-> what:$what , extra:$extra")

        when (what) {
            // 100 is the value of MediaPlayer.MEDIA_ERROR_SERVER_DIED. The first time, the view is
            // reset and playNextVideo gets isFirstTime true, so the same source replays; the
            // second time, the source is marked unsupported, the flag is cleared and playback
            // advances.
            100 -> {
                hasError = true
                // Retry once before marking the source as not supported
                if (hasRetried) {
                    videoSources[playIndex].playState = PlayState.NOT_SUPPORT.ordinal
                    hasRetried = false
                } else {
                    hasRetried = true
                    runOnUiThread { binding?.videoView?.reset() }
                }
                initViews()
                playNextVideo(3, hasRetried)
            }
            MediaPlayer.MEDIA_ERROR_UNSUPPORTED, MediaPlayer.MEDIA_ERROR_UNKNOWN -> {
                hasError = true
                videoSources[playIndex].playState = PlayState.NOT_SUPPORT.ordinal
                playNextVideo(2)
            }
            else -> {
                hasError = true
                videoSources[playIndex].playState = PlayState.NOT_SUPPORT.ordinal
                playNextVideo(4)
            }
        }

        return false
    }

    /**
     * Only sets state flags or skips a source; returning false reports the info as not handled.
     */
    override fun onInfo(mp: MediaPlayer?, what: Int, extra: Int): Boolean {
        DebugLog.discardTagged(TAG, "onInfo-> what:$what , extra:$extra")

        if (what == 860 || what == 951 || what == 973) {
            videoSources[playIndex].playState = PlayState.NO_VIDEO.ordinal
        }

        when (what) {
            MediaPlayer.MEDIA_INFO_UNKNOWN -> {
                if (extra == 902) {
                    videoSources[playIndex].playState = PlayState.NO_VIDEO.ordinal
                }
            }
            // Each report adds one here and its extra to droppedFrames; the eleventh report for a
            // source skips it.
            MediaPlayer.MEDIA_INFO_VIDEO_TRACK_LAGGING -> {
                bufferingCount++
                droppedFrames += extra
                if (bufferingCount > 10) {
                    playNextVideo(5)
                }
            }
            MediaPlayer.MEDIA_INFO_AUDIO_NOT_PLAYING -> {
                videoSources[playIndex].playState = PlayState.NO_AUDIO.ordinal
            }
        }
        return false
    }

    override fun onVideoSizeChanged(player: MediaPlayer?, width: Int, height: Int) {
        // A 0 by 0 size marks the source as having no video; the size still goes on to the view.
        if (width == 0 && height == 0) {
            videoSources[playIndex].playState = PlayState.NO_VIDEO.ordinal
        }
        binding?.videoView?.onVideoSizeChanged(width, height)
    }

    /**
     * Each source counts once, by resolution and by playFps against 12: above 12 is perfect, 12 or
     * below with more than one frame is supported, and anything else scores 0. For example, a 4K
     * VP9 clip at 30 fps and a 1080p AV1 clip at 10 fps with 300 frames give 2500 + 1000 = 3500;
     * two perfect 4K clips give the highest total, 5000.
     */
    fun evaluateScore(videoSourceList: ArrayList<VideoSource>): Float {
        val totalPlayFrames = videoSourceList.sumOf { it.playFrames }
        // The bandwidth figure is only logged. With 1200 frames in total, 1200 / 4 = 300, then 300
        // / 10 = 30; on a 1080 by 2400 screen, 30 × 2,592,000 × 1.5 / 1,000,000 gives 116.64.
        val avgPlayFrames = totalPlayFrames / 4f

        val evaluationTestBandwidth = avgPlayFrames / 10f * VideoHelper.getScreenWidth(this) * VideoHelper.getScreenHeight(this) * 1.5f / 1_000_000f
        DebugLog.discardTagged(TAG, "evaluationTestScore : $evaluationTestBandwidth")

        val perfectCountOf4K =
            videoSourceList.count { it.playFps > 12 && it.videoResolution == VideoResolution.V_4K.alias }
        val supportCountOf4K =
            videoSourceList.count { it.playFps <= 12 && it.playFrames > 1 && it.videoResolution == VideoResolution.V_4K.alias }
        val perfectCountOf1080P =
            videoSourceList.count { it.playFps > 12 && it.videoResolution == VideoResolution.V_1080P.alias }
        val supportCountOf1080P =
            videoSourceList.count { it.playFps <= 12 && it.playFrames > 1 && it.videoResolution == VideoResolution.V_1080P.alias }

        DebugLog.discardTagged(TAG, "evaluationTest: " + " perfectCountOf4K : $perfectCountOf4K ｜ supportCountOf4K : $supportCountOf4K")
        DebugLog.discardTagged(
            TAG,
            "evaluationTest: " + " perfectCountOf1080P : $perfectCountOf1080P ｜ supportCountOf1080P : $supportCountOf1080P"
        )

        val score =
            (perfectCountOf4K * 2500f
                    + supportCountOf4K * 1250f
                    + perfectCountOf1080P * 2000f
                    + supportCountOf1080P * 1000f)
        DebugLog.discardTagged(TAG, "evaluationTestScore : $score")
        // The same value is written to the file that readSavedScore reads back.
        saveScore(this, score)

        return score
    }

    override fun onCompletion(player: MediaPlayer?) {
        DebugLog.discardTagged(TAG, "onCompletion: " + playIndex + " PlayFrames:" + binding?.videoView?.playFrames + " playDuration:" + binding?.videoView?.getDuration() + " ")
        // A failed source records nothing here, so it keeps whatever frames and fps it already
        // had.
        if (hasError) {
            DebugLog.discardTagged(TAG, "onCompletion-> has exception")
            return
        }
        videoSources[playIndex].playFrames = binding?.videoView?.playFrames ?: 0
        // fps from a duration in milliseconds: 300 frames over 10000 ms is 10000 / 300 = 33.3 ms
        // per frame, and 1000 / 33.3 = 30 fps. With 0 frames the inner division gives infinity, so
        // the result is 0 fps.
        videoSources[playIndex].playFps = 1000f / ((binding?.videoView?.getDuration() ?: 0) / (binding?.videoView?.playFrames ?: 1).toFloat())
        playNextVideo(6)
    }

    /**
     * Leaving before a score exists ends the test as a failure through finishTest(-1); after a
     * normal finish, the kept score is reset to -1 instead.
     */
    override fun onStop() {
        if (score < 0) {
            finishTest(-1f, -1)
        } else {
            score = -1f
        }
        super.onStop()
    }

    override fun onDestroy() {
        isFinished = false

        // The test case is closed before the process ends.
        BenchmarkController.endTestCase(testId, 1, "")

        try {
            // Ends the whole process with status 0; the lines after it run only if it throws.
            exitProcess(0)
        } catch (e: Throwable) {
            DebugLog.discardTaggedError(TAG, "onDestroy:", e)
        }

        super.onDestroy()
    }

    /**
     * Posted by onPrepared for one source. If that source is still current it skips it; once
     * playVideo has moved on, it removes any runnable stored under the source's name in
     * pendingRunnables.
     */
    inner class TimerRunnable(val source: VideoSource?) : Runnable {
        init {
            DebugLog.discardTagged(TAG, "TimerRunnable-> " + source?.videoName)
        }

        override fun run() {
            if (source != null) {
                if (source.timeout) {
                    DebugLog.discardTagged(TAG, "TimerRunnable-> " + source.videoName + " timeout")
                    playNextVideo(1)
                } else {
                    val runnable = pendingRunnables[source.videoName]
                    if (runnable != null) {
                        DebugLog.discardTagged(TAG, "TimerRunnable-> " + source.videoName + " cancel")
                        handler.removeCallbacks(runnable)
                        pendingRunnables.remove(source.videoName)
                    }
                }
            }
        }
    }

    companion object {
        val TAG: String = VideoCTSTestActivity::class.java.getSimpleName()
        const val VIDEO_CTS_DIR_NAME = "video_cts"

        @JvmStatic
        fun createIntent(context: Context, what: Int = 0): Intent {
            val intent = Intent(context, VideoCTSTestActivity::class.java)
            intent.putExtra("com.android.module.app.video.what", what)
            return intent
        }

        @JvmStatic
        fun readSavedScore(context: Context): Float {
            return try {
                VideoHelper.readFileAsString(VideoHelper.getFilesDirPath(context) + "/" + VIDEO_CTS_DIR_NAME, "0.0").toFloat()
            } catch (e: Exception) {
                DebugLog.discardTaggedError(TAG, "", e)
                0f
            }
        }

        @JvmStatic
        fun saveScore(context: Context, score: Float) {
            VideoHelper.writeStringToFile(VideoHelper.getFilesDirPath(context) + "/" + VIDEO_CTS_DIR_NAME, score.toString())
        }
    }
}
