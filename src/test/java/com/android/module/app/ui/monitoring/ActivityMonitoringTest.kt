/*
 * Follows the CPU monitor from its notification into ActivityMonitoring.
 * MainServiceTest.startMonitor starts the app and the monitor service; the notification's content
 * intent is then replayed to the service as a start command, and the activity the service launched
 * is built from the intent it used. The test checks the CPU tab's item count and temperature texts
 * against MainService.cpuLoad, and lets two seconds of looper time pass to see samples added.
 * Finally it attaches a BatteryFragment by hand, which reads the sticky battery broadcast that
 * startMonitor sent.
 */
package com.android.module.app.ui.monitoring

import android.app.Application
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import app.core.BatteryFragment
import app.core.ChargingTimeDialog
import app.core.CpuFragment
import com.android.module.app.R
import com.android.module.app.service.MainService
import com.android.module.app.ui.monitoring.activity.ActivityMonitoring
import com.android.module.common.hardware.CPUUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration
import kotlin.math.abs

@RunWith(RobolectricTestRunner::class)
class ActivityMonitoringTest {

    @Test
    fun theNotificationOpensMonitoringWhichChartsEveryCore() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        // startMonitor also sends the sticky battery broadcast (50 %, 31.2 °C, charging) that the
        // battery fragment reads further down.
        val (_, controller) = MainServiceTest.startMonitor(app)
        // The user taps the monitor's notification: it goes to the service, which opens monitoring.
        val tap = shadowOf(shadowOf(controller.get()).lastForegroundNotification.contentIntent).savedIntent
        controller.withIntent(tap).startCommand(0, 2)
        // The service starts the activity through the application, so the application's queue of
        // started activities holds it.
        val opened = shadowOf(app).nextStartedActivity
        assertEquals(ActivityMonitoring::class.java.name, opened.component?.className)
        val activity = Robolectric.buildActivity(ActivityMonitoring::class.java, opened).setup().get()

        // CPU tab: the summary card, the overall chart, then one chart per core; each tick adds a sample.
        assertEquals(1, activity.viewPager.adapter!!.count)
        val cpu = activity.supportFragmentManager.fragments.filterIsInstance<CpuFragment>().single()
        // Two rows come before the per-core charts, so a host with 8 cores gives 10 items.
        assertEquals(2 + CPUUtils.getCoreInfoList(app).size, cpu.cpuMonitoringAdapter.itemCount)
        // Its header and live chart show the CPU's temperature, as the notification does; an
        // estimate from the battery is negative and shows as its magnitude under its own title.
        val notified = MainService.cpuLoad
        // The ℃ suffix is stripped, and the number is compared with the magnitude of the published
        // value within 2 degrees.
        assertEquals(abs(notified), activity.findViewById<TextView>(R.id.textview_cpu_temp).text.removeSuffix("℃").toString().toFloat(), 2f)
        assertEquals(abs(notified), activity.findViewById<TextView>(R.id.textview_chart_subtitle).text.removeSuffix("℃").toString().toFloat(), 2f)
        assertEquals(app.getString(if (notified < 0) R.string.monitoring_cpu_item_shishi_estimate_temp_title else R.string.monitoring_cpu_item_shishi_temp_title),
            activity.findViewById<TextView>(R.id.textview_chart_title).text.toString())
        // Item 1 is the overall chart; two seconds of looper time must add at least one frequency
        // sample to its history.
        val before = cpu.cpuMonitoringItemList[1].freqHistory.size
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        assertTrue(cpu.cpuMonitoringItemList[1].freqHistory.size > before)

        // The battery tab: nothing in the app opens it (createTabs makes only the CPU tab), so it
        // is added here: level, temperature and charging state of the battery broadcast, and its
        // "calculating" value explains itself.
        val battery = BatteryFragment.newInstance()
        // commitNow attaches the fragment to the activity's content view at once, before the
        // looper runs its updates.
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, battery).commitNow()
        shadowOf(Looper.getMainLooper()).idle()
        // "50" comes from level 50 over scale 100; "31.2" comes from the temperature extra 312,
        // which is in tenths of a degree.
        assertTrue(battery.percentValueView.text.contains("50"))
        assertTrue(battery.tempValueView.text.contains("31.2"))
        assertEquals(View.VISIBLE, battery.chargingIcon.visibility)
        // Tapping the calculating value opens ChargingTimeDialog as the only child fragment of the
        // battery fragment.
        battery.chargingTimeCalcValue.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(battery.childFragmentManager.fragments.single() is ChargingTimeDialog)
    }
}
