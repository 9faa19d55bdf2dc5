package com.android.module.app.ui.monitoring

import android.app.Application
import android.content.Intent
import android.os.BatteryManager
import android.os.Looper
import android.view.View
import androidx.test.core.app.ApplicationProvider
import app.core.BatteryFragment
import app.core.CpuFragment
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

@RunWith(RobolectricTestRunner::class)
class ActivityMonitoringTest {

    @Test
    fun cpuTabChartsEveryCoreAndBatteryTabShowsTheBattery() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        app.sendStickyBroadcast(Intent(Intent.ACTION_BATTERY_CHANGED)
            .putExtra(BatteryManager.EXTRA_LEVEL, 50).putExtra(BatteryManager.EXTRA_SCALE, 100)
            .putExtra(BatteryManager.EXTRA_TEMPERATURE, 312)
            .putExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_CHARGING))
        val activity = Robolectric.buildActivity(ActivityMonitoring::class.java, ActivityMonitoring.createIntent(app)).setup().get()

        // CPU tab: the summary card, the overall chart, then one chart per core; each tick adds a sample.
        assertEquals(1, activity.viewPager.adapter!!.count)
        val cpu = activity.supportFragmentManager.fragments.filterIsInstance<CpuFragment>().single()
        assertEquals(2 + CPUUtils.getCoreInfoList(app).size, cpu.cpuMonitoringAdapter.itemCount)
        val before = cpu.cpuMonitoringItemList[1].freqHistory.size
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        assertTrue(cpu.cpuMonitoringItemList[1].freqHistory.size > before)

        // Battery tab: level, temperature and the charging state of the battery broadcast.
        val battery = BatteryFragment.newInstance()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, battery).commitNow()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(battery.percentValueView.text.contains("50"))
        assertTrue(battery.tempValueView.text.contains("31.2"))
        assertEquals(View.VISIBLE, battery.chargingIcon.visibility)
    }
}
