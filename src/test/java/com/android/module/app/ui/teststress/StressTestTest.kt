/*
 * Drives the stress test screen and ServiceStressTest under Robolectric. Opening the screen from
 * the home tile shows the stored result's charts, and retry then start runs the load until a
 * safeguard dialog stops it. Chart building keeps the later buckets when one bucket reads no load,
 * and a battery stop at or above the current level refuses to start. The service is created
 * directly and registered for binding because Robolectric runs no services itself. deliver feeds
 * the intents the app started into onStartCommand, and waitFor repeats that with real sleeps until
 * a condition holds or a minute passes.
 */
package com.android.module.app.ui.teststress

import android.app.Application
import android.content.ComponentName
import android.content.DialogInterface
import android.content.Intent
import android.os.BatteryManager
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import app.core.SPreferenceUtil
import app.core.SafeGuardDialog
import app.core.StressChartHelper
import app.core.StressTestFragment
import app.core.StressTestUtil
import com.android.module.app.R
import com.android.module.app.ui.home.activity.MainActivity
import com.android.module.app.ui.teststress.activity.ActivityStressTest
import com.android.module.app.ui.teststress.model.StressTestSpec
import com.android.module.app.ui.teststress.model.TestStressInfo
import com.android.module.app.ui.teststress.service.ServiceStressTest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class StressTestTest {

    /** Each test is a new process: the preferences cache (the chosen stop) of an earlier test's app goes. */
    @Before
    fun newProcess() {
        SPreferenceUtil.getInstances().clear()
    }

    /** Hands the intents the app started for ServiceStressTest to the service, as the system would. */
    private fun deliver(app: Application, service: ServiceStressTest) {
        // Takes queued start intents until the queue is empty, so intents started while
        // onStartCommand runs are handled in the same pass.
        while (true) {
            val intent = shadowOf(app).nextStartedService ?: break
            service.onStartCommand(intent, 0, 1)
        }
        // Idling afterwards lets callbacks the service posted to the main thread reach the
        // activity.
        shadowOf(Looper.getMainLooper()).idle()
    }

    /**
     * done is checked before the first sleep, so a condition that already holds returns at once.
     * On timeout it returns quietly, and the caller's next assertion is what fails.
     */
    private fun waitFor(app: Application, service: ServiceStressTest, done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 60_000
        while (!done() && System.currentTimeMillis() < deadline) {
            Thread.sleep(100)
            deliver(app, service)
        }
    }

    @Test
    fun showsTheLastResultThenRunsTheLoadUntilTheSafeGuardStopsIt() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        // Four samples at 0, 15, 30 and 45 s are saved as the last result, so the screen opens on
        // its result page, as the assertion below expects.
        StressTestUtil.saveResult(app, (0..3).map {
            TestStressInfo(it * 15, 100 + it, 50, listOf(40, 60), listOf(1800000, 2400000), 90 - it, 320 + it, 4100)
        })
        val service = Robolectric.buildService(ServiceStressTest::class.java).create().get()
        // Binding to the service's component returns this instance's binder, so the activity and
        // the test share one service.
        shadowOf(app).setComponentNameAndServiceForBindService(ComponentName(app, ServiceStressTest::class.java), service.onBind(null))
        // The home's stress tile (HomeViewModel.openStressTest); the tabbed home is opened by its intent.
        val home = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val tiles = home.findViewById<RecyclerView>(R.id.homeMainFeatures)
        // Empties the queue of activities started while the home was set up, so the next read is
        // the one the tile click opens.
        while (shadowOf(app).nextStartedActivity != null) { }
        // The test treats adapter position 2 of the features list as the stress tile.
        tiles.findViewHolderForAdapterPosition(2)!!.itemView.performClick()
        val opened = shadowOf(app).nextStartedActivity
        assertEquals(ActivityStressTest::class.java.name, opened.component?.className)
        // Robolectric does not launch started activities, so the screen is built from the captured
        // intent.
        val activity = Robolectric.buildActivity(ActivityStressTest::class.java, opened).setup().get()
        shadowOf(Looper.getMainLooper()).idle()

        // The stored run is charted: CPU performance, load, core loads and frequencies, battery level, temperature, voltage.
        assertTrue(activity.progressFragment.isHidden)
        // Seven charts, one for each series named above.
        assertEquals(7, activity.resultFragment.adapter.count)

        // Retry shows the progress page; start runs the load in the service, which records samples.
        activity.resultFragment.binding!!.retryButton.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(activity.progressFragment.isHidden)
        val start = activity.progressFragment.binding!!.startTestButton
        // width > 0 shows that the button was laid out, not only marked visible.
        assertTrue(start.isShown && start.width > 0 && start.text.isNotEmpty())
        start.performClick()
        // The service only runs once the intents queued by the click are delivered to it.
        deliver(app, service)
        assertTrue(service.isRunning)
        assertEquals(View.VISIBLE, activity.progressFragment.binding!!.progressGroup2.visibility)
        // Waits for at least one recorded sample and for the progress text to have been set on the
        // main thread.
        waitFor(app, service) { service.benchmarkRunner.monitor.stressInfos.isNotEmpty() && activity.progressFragment.binding!!.progressText.text.isNotEmpty() }
        assertTrue(activity.progressFragment.binding!!.progressText.text.isNotEmpty())

        // A triggered guard asks the user; stopping ends the run and leaves the screen.
        activity.onSafeGuardTriggered(StressTestSpec.SafeAvailable.FORTY_FIVE_CELSIUS.safeGuard)
        shadowOf(Looper.getMainLooper()).idle()
        val dialog = activity.supportFragmentManager.fragments.filterIsInstance<SafeGuardDialog>().single()
        (dialog.dialog as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        waitFor(app, service) { activity.isFinishing }
        assertFalse(service.isRunning)
        assertTrue(activity.isFinishing)
    }

    @Test
    fun aBucketWithNoLoadKeepsTheLaterBucketsOfTheLoadCharts() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        // buckets at 15, 30 and 45 s; the first reads no load, on the CPU and on core 0
        val charts = StressChartHelper.buildStressResultCharts(app, (0..3).map {
            TestStressInfo(it * 15, 100 + it, if (it == 1) 0 else 50, listOf(if (it == 1) 0 else 40, 60), listOf(1800000, 2400000), 90 - it, 320 + it, 4100)
        })
        assertEquals(2, charts.single { it.title == app.getString(R.string.stress_cpu_load) }.data.entryCount)
        assertEquals(listOf(2, 3), charts.single { it.title == app.getString(R.string.stress_cpu_core_load) }.data.dataSets.map { it.entryCount })
    }

    @Test
    fun aBatteryStopAtTheBatteryLevelCantStartAndTellsTheLevel() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        // The sticky battery broadcast reports level 4 of scale 100, that is 4 %, to any later
        // registration for ACTION_BATTERY_CHANGED.
        app.sendStickyBroadcast(Intent(Intent.ACTION_BATTERY_CHANGED)
            .putExtra(BatteryManager.EXTRA_LEVEL, 4).putExtra(BatteryManager.EXTRA_SCALE, 100))
        val service = Robolectric.buildService(ServiceStressTest::class.java).create().get()
        shadowOf(app).setComponentNameAndServiceForBindService(ComponentName(app, ServiceStressTest::class.java), service.onBind(null))
        val activity = Robolectric.buildActivity(ActivityStressTest::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()

        // the settings sheet's option "stop at 5 %", then start: the dialog gives the battery's 4 %
        shadowOf(activity).clickMenuItem(R.id.action_stress_test_settings)
        shadowOf(Looper.getMainLooper()).idle()
        val sheet = activity.supportFragmentManager.fragments.filterIsInstance<StressTestFragment>().single()
        sheet.childFragmentManager.fragments.filterIsInstance<StressTestFragment.TestSettingsFragment>().single()
            .binding!!.radioGroup.check(StressTestSpec.TestAvailable.BATTERY_PERCENT_5.id)
        activity.progressFragment.binding!!.startTestButton.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // The newest dialog's message must be the formatted string for the 4 % level, and the
        // service must not have started.
        val message = ShadowDialog.getLatestDialog().findViewById<TextView>(android.R.id.message).text
        assertEquals(activity.getString(R.string.dangqianshoujidianliang_x, 4), message.toString())
        assertFalse(service.isRunning)
    }
}
