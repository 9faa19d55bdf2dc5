/*
 * Runs the UI lag activity end to end on Robolectric's paused main looper. RunStep starts the UX
 * step for 20, and the test opens the activity that step launched. It then advances the clock 16
 * ms at a time until the activity finishes, and checks the recorded frames, the step's result and
 * the score the native library returns for 20.
 */
package com.module.benchmark.platform.ux

import android.os.Looper
import com.android.module.utils.jni
import com.module.benchmark.platform.RunStep
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowChoreographer
import java.time.Duration

/** The UI lag UX test, started by the run's UX step, scrolls its card list down and back up and reports the smoothness it measured. */
@RunWith(RobolectricTestRunner::class)
class ActivityUILagTestTest {

    @Test
    fun scrollsTheCardsAndReportsItsScore() {
        // frames at 60 Hz, driven by the test clock: the test re-posts a frame callback every frame
        ShadowChoreographer.setPaused(true)
        ShadowChoreographer.setFrameDelay(Duration.ofMillis(16))
        val step = RunStep { it.runUxTest(it, 20) }
        val started = step.start()
        assertEquals(ActivityUILagTest::class.java.name, started.component?.className)
        val activity = step.open(ActivityUILagTest::class.java, started).get()
        assertTrue(activity.adapter.itemCount > 0)

        // four scroll legs (middle, end, middle, top) after waits of 2 s and 0.5 s
        var frames = 0
        // The cap of 3600 slices is about 58 s of test time at 16 ms each; it ends the loop if the
        // activity never finishes, so the assertion below fails instead of the test hanging.
        while (!activity.isFinishing && frames < 60 * 60) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16))
            frames++
        }
        assertTrue(activity.isFinishing)
        assertTrue(activity.frameInfos.size > 100)
        assertTrue(step.await(10))
        assertEquals(true, step.result)
        assertTrue(jni.benchmarkTest(step.app, 20) > 0)
    }
}
