package com.android.module.graphics.video

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.SurfaceTexture
import android.media.MediaFormat
import android.os.Looper
import android.view.View
import androidx.test.core.app.ApplicationProvider
import app.core.AsyncVideoDecoder
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaExtractor
import org.robolectric.shadows.util.DataSource
import java.io.File

/**
 * The run's video step as BenchmarkNewService starts it (what 1, the test id as tid). This host
 * lists no media codecs and plays no media, and gives a TextureView no surface: the tests hand the
 * views a SurfaceTexture as the framework would, and let each test go as far as the host allows.
 */
@RunWith(RobolectricTestRunner::class)
class VideoStepTest {

    private val context: Context = ApplicationProvider.getApplicationContext()

    private fun runIntent(activity: Class<*>, uid: Int): Intent = Intent(context, activity)
        .putExtra("com.android.module.app.video.what", 1)
        .putExtra("com.android.module.app.benchmark.applicationId", context.packageName)
        .putExtra("com.android.module.app.video.tid", uid)

    @After
    fun forgetTheClipSource() {
        DataSource.reset()
    }

    /** Runs the main looper, letting worker threads post to it, until done() holds. */
    private fun idleUntil(done: () -> Boolean) {
        repeat(500) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            Thread.sleep(10)
        }
    }

    @Test
    fun ctsStepScoresTheClipsTheHostCannotPlayAsZero() {
        val activity = Robolectric.buildActivity(VideoCTSTestActivity::class.java,
            runIntent(VideoCTSTestActivity::class.java, 36)).setup().get()
        activity.binding!!.videoView.onSurfaceTextureAvailable(SurfaceTexture(false), 1080, 1920)
        idleUntil { activity.isFinishing }
        assertTrue(activity.isFinishing)
        assertEquals("0.0", File(context.filesDir, VideoCTSTestActivity.VIDEO_CTS_DIR_NAME).readText())
    }

    @Test
    fun decodeStepSavesTheFixedScoreWithoutACodec() {
        val intent = runIntent(VideoDecodeTestActivity::class.java, 37)
            .putExtra("com.android.module.app.video.type", 0)
            .putExtra("com.android.module.app.video.MimeType", "video/avc")
        val activity = Robolectric.buildActivity(VideoDecodeTestActivity::class.java, intent).setup().get()
        activity.onSurfaceTextureAvailable(SurfaceTexture(false), 1080, 1920)
        idleUntil { activity.isFinishing }
        assertTrue(activity.isFinishing)
        assertEquals(30f, AsyncVideoDecoder.getDecodeScoreForMime(context, "video/avc"), 0f)
    }

    @Test
    fun editingStepEncodesTheClipAndStartsItsRenderPass() {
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
        val activity = Robolectric.buildActivity(VideoEditingActivity::class.java,
            runIntent(VideoEditingActivity::class.java, 39)).setup().get()
        val binding = activity.binding!!
        // The seek bar starts the encoding once it has drawn its thumbnails.
        binding.seekBar.draw(Canvas(Bitmap.createBitmap(binding.seekBar.width, binding.seekBar.height, Bitmap.Config.ARGB_8888)))
        idleUntil { binding.controlsLayout.visibility == View.GONE }
        assertEquals(View.GONE, binding.controlsLayout.visibility)
        assertTrue(output.exists())
    }
}
