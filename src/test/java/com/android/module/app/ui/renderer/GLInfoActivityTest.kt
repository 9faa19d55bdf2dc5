/*
 * Builds GLInfoActivity through its full start and checks that it finishes by itself once the main
 * looper's clock has moved 300 ms, with no user action.
 */
package com.android.module.app.ui.renderer

import android.os.Looper
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class GLInfoActivityTest {
    @Test
    fun glInfoRefresherClosesItselfAfterItsProbe() {
        val activity = Robolectric.buildActivity(GLInfoActivity::class.java).setup().get()
        assertFalse(activity.isFinishing)
        // idleFor moves the paused main looper's clock forward and runs every task posted with a
        // delay of up to 300 ms.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300))
        assertTrue(activity.isFinishing)
    }
}
