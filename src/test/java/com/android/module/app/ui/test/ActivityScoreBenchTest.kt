/*
 * Opens the score screen with EXTRA_START_BENCH set and checks that it started
 * BenchmarkNewService. It then sends the progress broadcast the service would send, and checks the
 * percent, the group text and the stop button. The run's step is stored first, as it would be
 * during a real run, and the broadcast is sent after it.
 */
package com.android.module.app.ui.test

import android.app.Application
import android.content.Intent
import android.os.Looper
import android.widget.Button
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import com.android.module.app.R
import com.android.module.app.service.BenchmarkNewService
import com.android.module.app.ui.test.activity.ActivityScoreBench
import core.ScoreConverter
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The score screen started for a run starts the service and shows the progress that the service
 * broadcasts: the percent of the running test and the group being tested.
 */
@RunWith(RobolectricTestRunner::class)
class ActivityScoreBenchTest {

    @Test
    fun progressBroadcastsShowThePercentAndTheRunningTest() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        val intent = Intent(app, ActivityScoreBench::class.java)
            .putExtra(ActivityScoreBench.EXTRA_START_BENCH, true)
        val activity = Robolectric.buildActivity(ActivityScoreBench::class.java, intent).setup().get()
        // setup has already started the service because of the extra.
        assertEquals(BenchmarkNewService::class.java.name, shadowOf(app).nextStartedService.component?.className)
        val percent = activity.findViewById<TextView>(R.id.mainTestPercent)
        assertEquals("0", percent.text.toString())

        // The run has reached the CPU group (step 9); test 1 is running.
        BenchmarkNewService.setBenchmarkStep(activity, 9)
        // setPackage keeps the broadcast inside the app; uid carries the running test and info
        // carries the group.
        activity.sendBroadcast(Intent("com.android.module.app.update.UI")
            .setPackage(activity.packageName).putExtra("uid", 1).putExtra("info", "CPU"))
        // The broadcast is queued on the main looper, so it reaches the screen only when the
        // looper runs.
        shadowOf(Looper.getMainLooper()).idle()

        // The expected percent is the converted value of the running test's uid, cut to an
        // integer.
        assertEquals(ScoreConverter.convert(1).toInt().toString(), percent.text.toString())
        assertEquals(activity.getString(R.string.testing_wait, "CPU"),
            activity.findViewById<TextView>(R.id.mainTestShowInfo).text.toString())
        // the stop button is shown with its word and a size to tap
        val stop = activity.findViewById<Button>(R.id.mainTestStop)
        assertEquals(activity.getString(R.string.stop), stop.text.toString())
        assertTrue(stop.isShown && stop.width > 0 && stop.height > 0)
    }
}
