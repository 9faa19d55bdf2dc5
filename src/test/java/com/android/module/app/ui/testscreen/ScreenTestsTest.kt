/*
 * Runs the screen test activities directly under Robolectric and drives them with hand-made touch
 * events and the main looper's clock. The defective pixel view changes colour over time, and the
 * color bar and gray scale tests step on touch. The touch area draws one stroke per gesture and
 * can undo it, and the multi-touch button counts pointers. Tests whose activity shows an intro
 * mark it seen in shared preferences before building it.
 */
package com.android.module.app.ui.testscreen

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import androidx.test.core.app.ApplicationProvider
import com.android.module.app.R
import com.android.module.app.ui.testscreen.activity.ColorBarActivity
import com.android.module.app.ui.testscreen.activity.DefectivePixelActivity
import com.android.module.app.ui.testscreen.activity.GrayScaleActivity
import com.android.module.app.ui.testscreen.activity.MultiTouchActivity
import com.android.module.app.ui.testscreen.activity.TouchAreaActivity
import com.android.module.app.ui.testscreen.widget.MultiButton
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class ScreenTestsTest {
    private val context: Context = ApplicationProvider.getApplicationContext()

    /**
     * Returns a down and an up at the same point, the up 50 ms after the down, with no meta state;
     * for example, tap() puts both at (100, 100).
     */
    private fun tap(x: Float = 100f, y: Float = 100f): Pair<MotionEvent, MotionEvent> {
        // Uses the uptime clock, which MotionEvent times are based on.
        val t = SystemClock.uptimeMillis()
        return MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0) to
            MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0)
    }

    /** The intro of a step test is shown once; mark it seen as a returning user would have. */
    private fun introSeen(activity: Class<*>) {
        // commit writes synchronously, so the flag, keyed by the activity's class name in
        // intro_guide, is stored before the activity is built.
        context.getSharedPreferences("intro_guide", Context.MODE_PRIVATE).edit().putBoolean(activity.name, true).commit()
    }

    @Test
    fun defectivePixelShowsEachColourInTurn() {
        val activity = Robolectric.buildActivity(DefectivePixelActivity::class.java).setup().get()
        // Runs the work posted during setup before the first colour is read.
        shadowOf(Looper.getMainLooper()).idle()
        val view = activity.findViewById<View>(R.id.defectivePixelView)
        assertEquals(Color.RED, (view.background as ColorDrawable).color)
        // After five seconds on the looper's clock, the colour must have moved from red to blue.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5))
        assertEquals(Color.BLUE, (view.background as ColorDrawable).color)
    }

    @Test
    fun colorBarStepsOnTouch() {
        introSeen(ColorBarActivity::class.java)
        val activity = Robolectric.buildActivity(ColorBarActivity::class.java).setup().get()
        val first = activity.container.getChildAt(0)
        val step = activity.currentStep
        val (down, up) = tap()
        // A down followed by an up must advance the step by exactly one.
        activity.onTouchEvent(down)
        activity.onTouchEvent(up)
        assertEquals(step + 1, activity.currentStep)
        assertNotEquals(first, activity.container.getChildAt(0))

        // Each of the eight steps shows with its own tip; only the tap after the last one ends the test.
        while (activity.currentStep < activity.steps.size) {
            activity.onTouchEvent(up)
            assertFalse(activity.isFinishing)
            // After a tap, step n shows tips[n - 1].
            assertEquals(activity.tips[activity.currentStep - 1], activity.titleTip.text.toString())
        }
        // There are eight steps, and at step 8 the next tap finishes the activity instead of
        // stepping.
        assertEquals(8, activity.currentStep)
        activity.onTouchEvent(up)
        assertTrue(activity.isFinishing)
    }

    @Test
    fun colorBarFirstStepShowsTheFirstTip() {
        introSeen(ColorBarActivity::class.java)
        val activity = Robolectric.buildActivity(ColorBarActivity::class.java).setup().get()
        assertEquals(activity.tips[0], activity.titleTip.text.toString())
    }

    @Test
    fun grayScaleStepsOnTouch() {
        introSeen(GrayScaleActivity::class.java)
        val activity = Robolectric.buildActivity(GrayScaleActivity::class.java).setup().get()
        val first = activity.container.getChildAt(0)
        // This activity's counter is named step, not currentStep.
        val step = activity.step
        val (down, up) = tap()
        activity.onTouchEvent(down)
        activity.onTouchEvent(up)
        assertEquals(step + 1, activity.step)
        assertNotEquals(first, activity.container.getChildAt(0))
    }

    @Test
    fun touchAreaDrawsAStrokePerTouch() {
        val activity = Robolectric.buildActivity(TouchAreaActivity::class.java).setup().get()
        val graffiti = activity.binding!!.graffitiView
        val (down, up) = tap(50f, 60f)
        graffiti.onTouchEvent(down)
        // The move comes 10 ms after the down and goes to (150, 160), so the stroke has length.
        graffiti.onTouchEvent(MotionEvent.obtain(down.downTime, down.eventTime + 10, MotionEvent.ACTION_MOVE, 150f, 160f, 0))
        graffiti.onTouchEvent(up)
        // Down, move and up together make one path, and undo removes it.
        assertEquals(1, graffiti.drawPathList!!.size)
        graffiti.undo()
        assertEquals(0, graffiti.drawPathList!!.size)
    }

    @Test
    fun multiTouchCountsFingers() {
        val activity = Robolectric.buildActivity(MultiTouchActivity::class.java).setup().get()
        val button = activity.findViewById<MultiButton>(R.id.multiButton)
        // Only the down event is sent, so at least that one pointer must be counted.
        val (down, _) = tap()
        button.onTouchEvent(down)
        assertTrue(button.maxPointers >= 1)
    }
}
