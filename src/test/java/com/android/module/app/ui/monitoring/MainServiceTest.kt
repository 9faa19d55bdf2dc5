/*
 * Tests MainService as the app start leaves it running. The companion helpers are shared with
 * ActivityMonitoringTest: battery sends the sticky battery broadcast, and startMonitor clears
 * cached preferences, enables the temperature bar, starts the app, and builds the service from the
 * first MainService start the app asked for. deliver then replays later MainService starts into
 * that same controller. The tests read the foreground notification's views, the static readings
 * and histories that MainService keeps, and the scheduled alive job and the restart it causes.
 * They also read the CPU line the home shows from the monitor's reading.
 */
package com.android.module.app.ui.monitoring

import android.app.Application
import android.app.job.JobScheduler
import android.content.Context
import android.content.Intent
import android.os.BatteryManager
import android.widget.FrameLayout
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import app.core.AppManager
import app.core.SPreferenceUtil
import app.core.TemperatureFormatter
import com.android.module.app.R
import com.android.module.app.service.JobSchedulerService
import com.android.module.app.service.MainService
import com.android.module.app.ui.home.activity.MainActivity
import com.android.module.app.ui.start.StartChain
import com.android.module.common.hardware.CPUUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ServiceController
import kotlin.math.abs

/** The monitor service as the app's start runs it: the foreground notification with the host's readings, and what keeps it alive. */
@RunWith(RobolectricTestRunner::class)
class MainServiceTest {

    companion object {
        /** The battery as the system reports it: 50 %, 31.2 °C, charging. */
        fun battery(app: Application) = app.sendStickyBroadcast(Intent(Intent.ACTION_BATTERY_CHANGED)
            .putExtra(BatteryManager.EXTRA_LEVEL, 50).putExtra(BatteryManager.EXTRA_SCALE, 100)
            .putExtra(BatteryManager.EXTRA_TEMPERATURE, 312)
            .putExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_CHARGING))

        /** Hands MainService the starts the app asked for, as the system does; returns their actions. */
        fun deliver(app: Application, controller: ServiceController<MainService>): List<String?> {
            val actions = ArrayList<String?>()
            while (true) {
                // Takes every start off the application's queue until it is empty. Starts meant
                // for other services are removed and dropped.
                val intent = shadowOf(app).nextStartedService ?: break
                if (intent.component?.className != MainService::class.java.name) continue
                // Every start goes into the same controller, so each one reaches the single
                // service instance; start id 1 is reused each time.
                controller.withIntent(intent).startCommand(0, 1)
                actions.add(intent.action)
            }
            return actions
        }

        /** Starts the app, with the temperature bar turned on in the settings earlier; returns the monitor the splash started. */
        fun startMonitor(app: Application): Pair<Intent, ServiceController<MainService>> {
            SPreferenceUtil.getInstances().clear() // a new process: no preferences cache of an earlier test's app
            // The setting and the sticky broadcast are both in place before StartChain runs, so
            // the start and the service see them from the beginning.
            AppManager.setTemperatureBarEnabled(app, true)
            battery(app)
            StartChain.startToMainScreen()
            var launch: Intent
            // Starts of other services are skipped. If the queue runs dry before a MainService
            // start appears, error throws with this message.
            do {
                launch = shadowOf(app).nextStartedService ?: error("MainService was not started")
            } while (launch.component?.className != MainService::class.java.name)
            // The service is built from that same launch intent, then created and given one start
            // command, so the returned controller owns the running service.
            return launch to Robolectric.buildService(MainService::class.java, launch).create().startCommand(0, 1)
        }
    }

    @Test
    fun startedAtLaunchShowsTheHostsReadingsAndKeepsItselfAlive() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        val (launch, controller) = startMonitor(app)
        assertEquals(MainService.ACTION_LAUNCHER, launch.action)
        val service = controller.get()

        // The notification: the battery's temperature and the CPU's (from the thermal zones, or
        // estimated from the battery where the host has none); a sample of each is recorded.
        val views = shadowOf(service).lastForegroundNotification.contentView.apply(app, FrameLayout(app))
        assertEquals(TemperatureFormatter.formatBoth(31.2f), views.findViewById<TextView>(R.id.notifyMonitoringTemperature).text.toString())
        val cpu = MainService.cpuLoad
        // The published value is compared by magnitude with a fresh reading, within 5 degrees. A
        // negative value marks an estimate from the battery, and it picks the estimate title
        // asserted below.
        assertEquals(abs(CPUUtils.getCpuTemperature(app)), abs(cpu), 5f)
        assertEquals(TemperatureFormatter.formatBoth(abs(cpu)), views.findViewById<TextView>(R.id.notifyMonitoringCpuLoad).text.toString())
        assertEquals(app.getString(if (cpu >= 0) R.string.cpu_detail_temp else R.string.cpu_detail_temp_estimate),
            views.findViewById<TextView>(R.id.notifyMonitoringCpu).text.toString())
        // The latest temperature sample is the broadcast's 31.2 °C, compared within 0.01.
        assertEquals(31.2f, MainService.temperatureHistory.last.floatValue, 0.01f)
        // no CPU load has been read before a battery change, so none is recorded yet
        assertTrue(MainService.cpuLoadHistory.isEmpty())

        // A battery change reaches it through KeepAliveReceiver.
        deliver(app, controller)
        battery(app)
        // Idling runs the broadcast's receiver, which asks for a MainService start carrying
        // ACTION_BATTERY_CHANGED.
        shadowOf(android.os.Looper.getMainLooper()).idle()
        assertTrue(MainService.ACTION_BATTERY_CHANGED in deliver(app, controller))

        // The alive job is scheduled, and its run starts the service again.
        val scheduler = app.getSystemService(Context.JOB_SCHEDULER_SERVICE) as JobScheduler
        // !! fails the test if no job with JOB_ID is pending.
        val job = scheduler.getPendingJob(JobSchedulerService.JOB_ID)!!
        assertEquals(JobSchedulerService::class.java.name, job.service.className)
        // onStartJob is called directly with null parameters; what the test then sees is exactly
        // one MainService start, carrying ACTION_ALARM.
        Robolectric.buildService(JobSchedulerService::class.java).create().get().onStartJob(null)
        assertEquals(listOf(MainService.ACTION_ALARM), deliver(app, controller))

        // The load the battery change read is recorded with the next sample, a minute on.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(60))
        assertTrue(MainService.cpuLoadHistory.isNotEmpty() && MainService.cpuLoadHistory.all { it.floatValue >= 0 })
    }

    @Test
    fun theHomeShowsTheCpuTemperatureTheMonitorRead() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        startMonitor(app)
        // the tabbed home (HomeFragment's CPU line, UpdateCpuInfo/ReadCpuTemp), opened by its intent
        val home = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val current = { home.findViewById<TextView>(R.id.homeCpuLoadCurrent).text.toString() }
        val end = System.currentTimeMillis() + 30_000
        // Polls up to 30 s, idling the main looper, until the home's CPU line has text.
        while (current().isEmpty() && System.currentTimeMillis() < end) {
            Thread.sleep(20)
            shadowOf(android.os.Looper.getMainLooper()).idle()
        }
        val cpu = MainService.cpuLoad
        // The line is ':' followed by the magnitude formatted in both units. The description below
        // uses the estimate string when cpuLoad is negative.
        assertEquals(":" + TemperatureFormatter.formatBoth(abs(cpu)), current())
        assertEquals(app.getString(if (cpu >= 0) R.string.cpu_detail_temp else R.string.cpu_detail_temp_estimate),
            home.findViewById<TextView>(R.id.homeCpuLoadDesc).text.toString())
    }
}
