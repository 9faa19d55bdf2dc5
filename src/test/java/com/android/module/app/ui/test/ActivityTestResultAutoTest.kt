/*
 * Stores four single scores through jni, opens the result screen, and checks each group's score,
 * one label, the total and the device texts.
 */
package com.android.module.app.ui.test

import android.content.Context
import android.view.ViewGroup
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import com.android.module.app.R
import com.android.module.app.ui.test.activity.ActivityTestResultAuto
import com.android.module.utils.jni
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** The result screen of the Auto build shows the scores that the run's steps stored. */
@RunWith(RobolectricTestRunner::class)
class ActivityTestResultAutoTest {
    private val context: Context = ApplicationProvider.getApplicationContext()

    @Test
    fun showsTheScoresOfTheRun() {
        // Clears scores left by earlier tests, so only the four below count.
        jni.benchmarkReset()
        // single tests as the run stores them: CPU math (1, 2), RAM bandwidth (11), UX security (24)
        jni.benchmarkProcessUX(context, 1, 1200.0)
        jni.benchmarkProcessUX(context, 2, 300.0)
        jni.benchmarkProcessUX(context, 11, 800.0)
        jni.benchmarkProcessUX(context, 24, 450.0)

        val activity = Robolectric.buildActivity(
            ActivityTestResultAuto::class.java, ActivityTestResultAuto.createIntent(context)).setup().get()
        val b = activity.binding!!

        // CPU math adds tests 1 and 2: 1200 + 300 = 1500.
        assertEquals("1500", b.ViewGroupCPUMathScore.text.toString())
        // each score has its label beside it
        val mathRow = b.ViewGroupCPUMathScore.parent as ViewGroup
        assertEquals(activity.getString(R.string.SID_CPU_MATH), (mathRow.getChildAt(0) as TextView).text.toString())
        // The CPU group has only math scores here, so its value equals the math row.
        assertEquals("1500", b.ViewGroupCPUTextViewScore.text.toString())
        assertEquals("800", b.ViewGroupMemoryRamBandwidthScore.text.toString())
        assertEquals("800", b.ViewGroupMemoryTextViewScore.text.toString())
        assertEquals("450", b.ViewGroupUXSecScore.text.toString())
        // The groups add up to the total: 1500 + 800 + 450 = 2750.
        assertEquals("2750", b.TextViewTotalScore.text.toString())
        assertTrue(b.TextViewDeviceModel.text.isNotBlank())
        assertTrue(b.ViewGroupUXTextViewExtraInfo.text.startsWith("Android"))
    }
}
