/*
 * Runs the UX step with uid 35 through RunStep and checks that it starts GLFisheyeAndBlurActivity.
 * It builds that activity and waits up to 60 s for the step thread to end. The step must return
 * true, with a positive uxScore on the service and a positive value stored for 35.
 */
package com.module.benchmark.platform.imageprocess

import com.android.module.utils.jni
import com.module.benchmark.platform.RunStep
import com.module.benchmark.platform.imageprocess.opengles.GLFisheyeAndBlurActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The image processing step (uid 35) where Vulkan is missing: the run starts the OpenGL ES activity in blur mode. */
@RunWith(RobolectricTestRunner::class)
class GLFisheyeAndBlurActivityTest {

    @Test
    fun blurRunReportsItsFrameRate() {
        val step = RunStep { it.runUxTest(it, 35) }
        val started = step.start()
        assertEquals(GLFisheyeAndBlurActivity::class.java.name, started.component?.className)
        step.open(GLFisheyeAndBlurActivity::class.java, started)
        assertTrue(step.await(60))
        assertEquals(true, step.result)
        assertTrue(step.service.uxScore > 0.0)
        assertTrue(jni.benchmarkTest(step.app, 35) > 0)
    }
}
