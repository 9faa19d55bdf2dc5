package com.android.module.app.ui.settings

import android.app.Application
import android.view.View
import androidx.test.core.app.ApplicationProvider
import app.core.AppManager
import app.core.SettingsBinding
import com.android.module.app.service.MainService
import com.android.module.app.ui.about.ActivityAboutUs
import com.android.module.app.ui.settings.activity.ActivitySettings
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ActivitySettingsTest {

    @Test
    fun monitorSwitchTogglesTheSettingAndTellsTheServiceAndAboutOpens() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        AppManager.setTemperatureBarEnabled(app, false)
        val activity = Robolectric.buildActivity(ActivitySettings::class.java, ActivitySettings.createIntent(app)).setup().get()
        val binding = activity.binding as SettingsBinding

        // With no update cached, the plain update row shows.
        assertEquals(View.VISIBLE, binding.viewGroupAppUpdate.visibility)
        assertEquals(View.GONE, binding.viewGroupAppNewVersion.visibility)

        binding.viewGroupTemperatureMonitoringSetting.performClick()
        assertEquals(true, AppManager.isTemperatureBarEnabled(app))
        assertEquals(true, binding.switchTemperatureMonitoringSetting.isChecked)
        val started = shadowOf(app).nextStartedService
        assertEquals(MainService::class.java.name, started.component?.className)
        assertEquals(MainService.ACTION_NOTIFICATION_SETTING_CHANGED, started.action)

        binding.viewGroupAbout.performClick()
        assertEquals(ActivityAboutUs::class.java.name, shadowOf(activity).nextStartedActivity.component?.className)
    }
}
