/*
 * Runs the settings screen against a BenchmarkServer that holds a newer version's APK in a
 * temporary data folder, along with a whatsNew setting. The test opens the home and waits for its
 * version check to flag the new version. It then opens the settings, checks the update row's texts
 * and download, flips the push and temperature switches, and follows the about, search and
 * feedback rows. startServer has to write the APK before the server starts and set the server's
 * URL as a system property before the home is opened.
 */
package com.android.module.app.ui.settings

import android.app.Application
import android.content.Intent
import android.os.Looper
import android.view.View
import androidx.test.core.app.ApplicationProvider
import app.core.AppManager
import app.core.AppNewVersionCache
import app.core.SettingsBinding
import com.android.module.app.service.MainService
import com.android.module.app.ui.about.ActivityAboutUs
import com.android.module.app.ui.feedback.activity.FeedbackActivity
import com.android.module.app.ui.home.TabbedHome
import com.android.module.app.ui.search.activity.ActivitySearch
import com.google.gson.JsonPrimitive
import core.BaseApiClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import server.BenchmarkServer
import java.io.File
import java.net.URL

/**
 * The settings, opened from the tabbed home's menu: the update the home's version check found on
 * the server (started with a newer version than the app's), the switches, and the rows that lead on.
 */
@RunWith(RobolectricTestRunner::class)
class ActivitySettingsTest {
    /**
     * A new server for each test, stopped in stopServer.
     */
    private lateinit var server: BenchmarkServer

    /**
     * A fresh folder for each test, removed after it; its root is the data directory passed to the
     * server.
     */
    @get:Rule
    val data = TemporaryFolder()

    /** The new version's APK, which the server serves from its data directory. */
    private val apk = byteArrayOf(0x50, 0x4b, 3, 4, 1, 2)

    @Before
    fun startServer() {
        File(data.root, "files").mkdirs()
        // The file name carries the same number passed to the server below, and the download URL
        // asserted later is built from it.
        File(data.root, "files/app-100008000.apk").writeBytes(apk)
        server = BenchmarkServer.start(0, 100008000, data.root)
        // This text is the changelog the update row shows.
        server.putSetting("whatsNew", JsonPrimitive("Faster runs"))
        System.setProperty(BaseApiClient.SERVER_PROPERTY, server.url)
    }

    @After
    fun stopServer() {
        server.stop()
    }

    @Test
    fun theMenusSettingsShowTheServersUpdateToggleTheSwitchesAndLeadOn() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        val main = TabbedHome.open(server)
        // the home's version check at its start finds the newer version: the menu's item gets its dot
        TabbedHome.waitFor { AppNewVersionCache.shouldShowNewVersion(main) }
        val activity = TabbedHome.openSettings(main)
        val binding = activity.binding as SettingsBinding

        // each row a person taps is shown, with a size
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(listOf(binding.viewGroupAppNewVersion, binding.viewGroupMessagePushSetting, binding.viewGroupTemperatureMonitoringSetting,
            binding.viewGroupAbout, binding.viewGroupSearch, binding.viewGroupFeedback).all { it.isShown && it.height > 0 })
        // With a newer version present, the app-update row is gone and the new-version row is
        // shown in its place.
        assertEquals(View.GONE, binding.viewGroupAppUpdate.visibility)
        assertEquals(View.VISIBLE, binding.viewGroupAppNewVersion.visibility)
        assertEquals("Faster runs", binding.textViewAppNewVersionChangelogValue.text.toString())
        // the subtitle names the server's version (its name is its code here)
        assertTrue(binding.textViewAppNewVersionSubtitle.text.toString().contains("100008000"))
        // no store on this device: the server's download address opens in the browser
        binding.viewGroupAppNewVersion.performClick()
        val download = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, download.action)
        assertEquals(server.url + "/files/app-100008000.apk", download.dataString)
        // Fetches the URL from the running server and compares the bytes with those written in
        // startServer.
        assertTrue(apk.contentEquals(URL(download.dataString).readBytes()))

        // The current value is read first so the check holds whatever the stored default is: one
        // click must invert both the preference and the switch.
        val push = AppManager.isAutoPush(app)
        binding.viewGroupMessagePushSetting.performClick()
        assertEquals(!push, AppManager.isAutoPush(app))
        assertEquals(!push, binding.switchMessagePushSetting.isChecked)

        val bar = AppManager.isTemperatureBarEnabled(app)
        // Drains the services started so far, so the next read returns only the one this click
        // starts.
        while (shadowOf(app).nextStartedService != null) { }
        binding.viewGroupTemperatureMonitoringSetting.performClick()
        assertEquals(!bar, AppManager.isTemperatureBarEnabled(app))
        assertEquals(!bar, binding.switchTemperatureMonitoringSetting.isChecked)
        // Besides flipping the switch, the click starts MainService with the settings-changed
        // action.
        val started = shadowOf(app).nextStartedService
        assertEquals(MainService::class.java.name, started.component?.className)
        assertEquals(MainService.ACTION_NOTIFICATION_SETTING_CHANGED, started.action)

        // Each remaining row opens its own screen, and nextStartedActivity returns them in the
        // order they were started.
        binding.viewGroupAbout.performClick()
        assertEquals(ActivityAboutUs::class.java.name, shadowOf(activity).nextStartedActivity.component?.className)
        binding.viewGroupSearch.performClick()
        assertEquals(ActivitySearch::class.java.name, shadowOf(activity).nextStartedActivity.component?.className)
        binding.viewGroupFeedback.performClick()
        assertEquals(FeedbackActivity::class.java.name, shadowOf(activity).nextStartedActivity.component?.className)
    }
}
