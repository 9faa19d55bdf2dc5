package com.module.benchmark.platform.imageprocess

import android.app.Application
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.module.benchmark.platform.imageprocess.opengles.GLFisheyeAndBlurActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The image processing test where Vulkan is missing: the OpenGL ES activity in blur mode (uid 35). */
@RunWith(RobolectricTestRunner::class)
class GLFisheyeAndBlurActivityTest {
    private val app: Application = ApplicationProvider.getApplicationContext()

    @Test
    fun blurRunReportsItsFrameRate() {
        Robolectric.buildActivity(GLFisheyeAndBlurActivity::class.java,
            GLFisheyeAndBlurActivity.createIntent(app, 2)).setup()
        val end = System.currentTimeMillis() + 60_000
        fun result() = shadowOf(app).broadcastIntents.lastOrNull { it.action?.endsWith(".ux_fisheye_blur") == true }
        while (result() == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        val result = result()!!
        assertEquals(0, result.getIntExtra("status", -1))
        assertTrue(result.getDoubleExtra("score", 0.0) > 0.0)
    }
}
