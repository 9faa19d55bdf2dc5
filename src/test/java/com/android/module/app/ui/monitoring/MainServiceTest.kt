package com.android.module.app.ui.monitoring

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import app.core.AppManager
import com.android.module.app.service.MainService
import com.android.module.app.ui.monitoring.activity.ActivityMonitoring
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class MainServiceTest {

    @Test
    fun runsInTheForegroundRecordsSamplesAndOpensMonitoringFromTheNotification() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        AppManager.setTemperatureBarEnabled(app, true)
        MainService.temperatureHistory.clear()
        MainService.cpuLoadHistory.clear()

        val controller = Robolectric.buildService(MainService::class.java).create()
        val service = controller.get()
        assertNotNull(shadowOf(service).lastForegroundNotification)
        assertEquals(1, MainService.temperatureHistory.size)
        assertEquals(1, MainService.cpuLoadHistory.size)

        service.onStartCommand(MainService.createNotificationClickedIntent(app), 0, 1)
        assertEquals(ActivityMonitoring::class.java.name, shadowOf(app).nextStartedActivity.component?.className)
        controller.destroy()
    }
}
