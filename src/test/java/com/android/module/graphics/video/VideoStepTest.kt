package com.android.module.graphics.video

import android.app.Activity
import android.app.ActivityManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.res.AssetFileDescriptor
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.SurfaceTexture
import android.media.MediaFormat
import android.os.Looper
import android.os.ParcelFileDescriptor
import android.view.View
import app.core.AsyncVideoDecoder
import app.core.BenchmarkSettings
import app.core.ImageCallback
import com.android.module.app.provider.DataContentProvider
import com.android.module.app.service.BenchmarkNewService
import com.android.module.graphics.video.model.VideoTestResult
import com.android.module.utils.jni
import com.module.benchmark.platform.RunStep
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaCodec
import org.robolectric.shadows.ShadowMediaExtractor
import org.robolectric.shadows.util.DataSource
import java.io.File

/**
 * The run's video step (BenchmarkNewService.runVideoTest). The run starts the video screens of the
 * benchmark plug-in package; here that package is installed with those screens, which are this
 * build's classes, so each started intent is opened as this app's activity. This host lists no
 * media codecs and plays no media, and gives a TextureView no surface: the tests hand the views a
 * SurfaceTexture as the framework would, and let each test go as far as the host allows.
 */
@RunWith(RobolectricTestRunner::class)
class VideoStepTest {

    /** Runs the step, with the plug-in package holding the video screens; returns it and the started intent, aimed at this build's class. */
    private fun runStep(uid: Int, prepare: (RunStep) -> Unit = {}): Pair<RunStep, Intent> {
        val step = RunStep { it.runVideoTest(it, uid) }
        prepare(step)
        // the plug-in lets the run go on to the video tests after its 3D scenes
        step.app.sendBroadcast(Intent(BenchmarkNewService.allowRunningKey).setPackage(step.app.packageName))
        shadowOf(Looper.getMainLooper()).idle()
        val plugin = BenchmarkNewService.getBenchmarkPackage(step.app)
        for ((screen, action) in listOf(BenchmarkNewService.videoCtsActivity to BenchmarkNewService.runVideoCtsAction,
                BenchmarkNewService.videoDecodeActivity to BenchmarkNewService.runVideoDecodeAction,
                BenchmarkNewService.videoEditingActivity to BenchmarkNewService.runVideoEditingAction)) {
            shadowOf(step.app.packageManager).addActivityIfNotPresent(ComponentName(plugin, screen))
            shadowOf(step.app.packageManager).addIntentFilterForActivity(ComponentName(plugin, screen), IntentFilter(action))
        }
        val started = step.start()
        assertEquals(plugin, started.component?.packageName)
        assertEquals(step.app.packageName, started.getStringExtra("com.android.module.app.benchmark.applicationId"))
        return step to Intent(started).setClassName(step.app, started.component!!.className)
    }

    @After
    fun forgetTheClipSource() {
        DataSource.reset()
        BenchmarkNewService.benchmarkRunning = false
    }

    @Test
    fun ctsStepScoresTheClipsTheHostCannotPlayAsZero() {
        val (step, intent) = runStep(36)
        assertEquals(BenchmarkNewService.runVideoCtsAction, intent.action)
        val activity = step.open(VideoCTSTestActivity::class.java, intent).get()
        activity.binding!!.videoView.onSurfaceTextureAvailable(SurfaceTexture(false), 1080, 1920)
        // the screen reports through BenchmarkReceiver, and the run's step goes on
        assertTrue(step.await(20))
        assertEquals(true, step.result)
        assertTrue(activity.isFinishing)
        assertEquals("0.0", File(step.app.filesDir, VideoCTSTestActivity.VIDEO_CTS_DIR_NAME).readText())
    }

    @Test
    fun decodeStepHandsTheRunTheFixedScoreWithoutACodec() {
        val context: Context = org.robolectric.RuntimeEnvironment.getApplication()
        // as the run's start names its data (the lifecycle observer's generateUid); the editing test
        // is off, so the video scores are taken after this step
        val (step, intent) = runStep(37) {
            BenchmarkSettings.setItemEnabled(context, 39, false)
            it.service.guid = File(context.filesDir, DataContentProvider.DATA_FILE_NAME).absolutePath
        }
        assertEquals("video/avc", intent.getStringExtra("com.android.module.app.video.MimeType"))
        val activity = step.open(VideoDecodeTestActivity::class.java, intent).get()
        activity.onSurfaceTextureAvailable(SurfaceTexture(false), 1080, 1920)
        assertTrue(step.await(20))
        assertEquals(true, step.result)
        assertTrue(activity.isFinishing)
        assertEquals(30f, AsyncVideoDecoder.getDecodeScoreForMime(context, "video/avc"), 0f)
        assertEquals(30, jni.benchmarkTest(context, 37))
    }

    @Test
    fun aDecodeWhoseLastOutputIsTheFrameTotalReportsItsEnd() {
        val context: Context = org.robolectric.RuntimeEnvironment.getApplication()
        // 4 frames at 30 fps: three 1 KiB samples and the end of stream, each an output of the
        // host's decoder, which copies its input
        DataSource.setFileDescriptorTransform { _, _ -> "clip" }
        val format = MediaFormat.createVideoFormat(MediaFormat.MIMETYPE_VIDEO_AVC, 64, 64)
        format.setInteger(MediaFormat.KEY_FRAME_RATE, 30)
        format.setLong(MediaFormat.KEY_DURATION, 133_334L)
        ShadowMediaExtractor.addTrack(DataSource.toDataSource("clip"), format, ByteArray(3 * 1024))
        ShadowMediaCodec.addDecoder(MediaFormat.MIMETYPE_VIDEO_AVC, ShadowMediaCodec.CodecConfig(1024, 1024) { input, output -> output.put(input) })
        val file = File(context.filesDir, "clip.mp4").apply { writeBytes(ByteArray(16)) }
        val states = java.util.concurrent.CopyOnWriteArrayList<Int>()
        val decoder = AsyncVideoDecoder(context, AssetFileDescriptor(ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY), 0, 16), "",
            VideoTestResult(), false, object : ImageCallback {
                override fun onStateChanged(state: Int) { states.add(state) }
                override fun onFrameOutput(frameIndex: Int, totalFrames: Int, bitmap: Bitmap?) {}
                override fun onDecodeFrame(frameIndex: Int, totalFrames: Int, bitmap: Bitmap?) {}
                override fun onMessage(filePath: String) {}
                override fun onError(e: Throwable) {}
            })
        decoder.decodeFrames()
        val end = System.currentTimeMillis() + 5000
        while (states.isEmpty() && System.currentTimeMillis() < end) shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf(1), states)
    }

    @Test
    fun leavingTheDecodeTestReportsItInterrupted() {
        val (step, intent) = runStep(37)
        step.open(VideoDecodeTestActivity::class.java, intent).pause().stop()
        assertTrue(step.await(10))
        assertEquals(false, step.result)
        assertEquals(1, step.service.interruptState)
    }

    @Test
    fun leavingTheEditingTestReportsItInterrupted() {
        val context: Context = org.robolectric.RuntimeEnvironment.getApplication()
        // the editing test runs with 2 GiB of memory or more: the host's
        val memory = ActivityManager.MemoryInfo().apply {
            totalMem = File("/proc/meminfo").readLines().first { it.startsWith("MemTotal:") }.split(Regex("\\s+"))[1].toLong() * 1024
        }
        shadowOf(context.getSystemService(Activity.ACTIVITY_SERVICE) as ActivityManager).setMemoryInfo(memory)
        val (step, intent) = runStep(39)
        step.open(VideoEditingActivity::class.java, intent).pause().stop()
        assertTrue(step.await(10))
        assertEquals(false, step.result)
        assertEquals(1, step.service.interruptState)
    }

    @Test
    fun editingStepEncodesTheClipAndStartsItsRenderPass() {
        val context: Context = org.robolectric.RuntimeEnvironment.getApplication()
        // the editing test runs with 2 GiB of memory or more: the host's
        val memory = ActivityManager.MemoryInfo().apply {
            totalMem = File("/proc/meminfo").readLines().first { it.startsWith("MemTotal:") }.split(Regex("\\s+"))[1].toLong() * 1024
        }
        shadowOf(context.getSystemService(Activity.ACTIVITY_SERVICE) as ActivityManager).setMemoryInfo(memory)
        // The host's extractor reads no files: every descriptor stands for the 1080p clip, whose
        // track is given here, and the encoded file gets the same track.
        DataSource.setFileDescriptorTransform { _, _ -> "clip" }
        val format = MediaFormat.createVideoFormat(MediaFormat.MIMETYPE_VIDEO_AVC, 1920, 1080)
        format.setInteger(MediaFormat.KEY_FRAME_RATE, 30)
        format.setLong(MediaFormat.KEY_DURATION, 2_000_000L)
        val output = File(context.filesDir, "encoding.mp4")
        for (source in listOf(DataSource.toDataSource("clip"), DataSource.toDataSource(output.absolutePath))) {
            ShadowMediaExtractor.addTrack(source, format, ByteArray(4096) { it.toByte() })
        }
        val (step, intent) = runStep(39)
        assertEquals(BenchmarkNewService.runVideoEditingAction, intent.action)
        val binding = step.open(VideoEditingActivity::class.java, intent).get().binding!!
        // The seek bar starts the encoding once it has drawn its thumbnails.
        binding.seekBar.draw(Canvas(Bitmap.createBitmap(binding.seekBar.width, binding.seekBar.height, Bitmap.Config.ARGB_8888)))
        step.await(20) { binding.controlsLayout.visibility == View.GONE }
        assertEquals(View.GONE, binding.controlsLayout.visibility)
        assertTrue(output.exists())
        // the render pass stalls on this host: the user's stop ends the step
        step.stop()
        assertTrue(step.result != null)
    }
}
