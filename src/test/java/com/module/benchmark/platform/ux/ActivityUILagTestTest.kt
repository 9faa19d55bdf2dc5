package com.module.benchmark.platform.ux

import android.app.Application
import android.content.Intent
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowChoreographer
import java.time.Duration

/** The UI lag UX test scrolls its card list down and back up and reports the smoothness it measured. */
@RunWith(RobolectricTestRunner::class)
class ActivityUILagTestTest {
    private val app: Application = ApplicationProvider.getApplicationContext()

    private fun result(): Intent? =
        shadowOf(app).broadcastIntents.lastOrNull { it.action?.endsWith(".ux_list") == true }

    @Test
    fun scrollsTheCardsAndReportsItsScore() {
        // frames at 60 Hz, driven by the test clock: the test re-posts a frame callback every frame
        ShadowChoreographer.setPaused(true)
        ShadowChoreographer.setFrameDelay(Duration.ofMillis(16))
        val activity = Robolectric.buildActivity(
            ActivityUILagTest::class.java, ActivityUILagTest.createIntent2(app)).setup().get()
        assertTrue(activity.adapter.itemCount > 0)

        // four scroll legs (middle, end, middle, top) after waits of 2 s and 0.5 s
        var frames = 0
        while (result() == null && frames < 60 * 60) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16))
            frames++
        }
        val result = result()!!
        assertEquals(0, result.getIntExtra("status", -1))
        assertTrue(result.getDoubleExtra("score", 0.0) > 0.0)
        assertTrue(activity.isFinishing)
        assertTrue(activity.frameInfos.size > 100)
    }
}
