/*
 * Runs against a local BenchmarkServer that is started before each test, reached through the
 * BaseApiClient.SERVER_PROPERTY system property, and stopped after each test. The test goes from
 * the home screen's settings to the about screen and then to data management. Each activity is
 * built from the intent the previous one left on its started queue. It checks that the delete page
 * opens the internal browser on a fixed base URL joined with a string resource, then withdraws
 * consent and follows the splash until its consent dialog shows.
 */
package com.android.module.app.privacy

import android.content.Context
import android.os.Looper
import android.view.View
import androidx.test.core.app.ApplicationProvider
import app.core.SettingsBinding
import com.android.module.app.R
import com.android.module.app.ui.about.ActivityAboutUs
import com.android.module.app.ui.browser.InternalWebBrowserActivity
import com.android.module.app.ui.browser.model.WebUrl
import com.android.module.app.ui.home.TabbedHome
import com.android.module.app.ui.start.ActivitySplashAuto
import com.android.module.app.ui.start.StartChain
import com.android.module.app.ui.start.StartViewModel
import core.BaseApiClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import server.BenchmarkServer

/**
 * The data management screen, opened from the about screen (settings, about): its page for deleting
 * the user's data, and withdrawing the consent, which sends the app back to the splash and its
 * consent dialog.
 */
@RunWith(RobolectricTestRunner::class)
class DataManagementActivityTest {
    private lateinit var server: BenchmarkServer
    private val context: Context = ApplicationProvider.getApplicationContext()

    @Before
    fun startServer() {
        server = BenchmarkServer.start(0, 0, null)
        // Set before the home screen is opened, so its requests reach this server.
        System.setProperty(BaseApiClient.SERVER_PROPERTY, server.url)
    }

    @After
    fun stopServer() {
        // Running in @After stops the server even when an assertion has failed.
        server.stop()
    }

    @Test
    fun theAboutRowOpensItsPagesAndWithdrawingConsentGoesBackToTheSplash() {
        // openSettings is given the home screen that open builds on this server, and it returns
        // the settings screen whose binding is used below.
        val settings = TabbedHome.openSettings(TabbedHome.open(server))
        (settings.binding as SettingsBinding).viewGroupAbout.performClick()
        val about = Robolectric.buildActivity(ActivityAboutUs::class.java, shadowOf(settings).nextStartedActivity).setup().get()
        about.findViewById<View>(R.id.linearLayoutDataManagement).performClick()
        val activity = Robolectric.buildActivity(DataManagementActivity::class.java, shadowOf(about).nextStartedActivity).setup().get()
        // The action bar title must be the data_management string.
        assertEquals(activity.getString(R.string.data_management), activity.supportActionBar?.title)

        // Idling runs layout, so the visibility and nonzero height checked next mean both rows
        // were really drawn.
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(listOf(R.id.delete_my_data, R.id.do_not_collect_data).map { activity.findViewById<View>(it) }.all { it.isShown && it.height > 0 })
        activity.findViewById<View>(R.id.delete_my_data).performClick()
        val page = shadowOf(activity).nextStartedActivity
        assertEquals(InternalWebBrowserActivity::class.java.name, page.component?.className)
        @Suppress("DEPRECATION")
        val url = page.getParcelableExtra<WebUrl>(InternalWebBrowserActivity.EXTRA_WEB_URL)!!.url
        // The URL is the base with the resource string appended directly, with no separator added
        // in between.
        assertEquals("https://www.benchmark.example/" + activity.getString(R.string.antutu_data_management_url), url)

        // Consent is set when the screen is reached, so the flip after the click shows the click
        // cleared it.
        assertTrue(StartViewModel.isPrivacyAgreed(context))
        activity.findViewById<View>(R.id.do_not_collect_data).performClick()
        assertFalse(StartViewModel.isPrivacyAgreed(context))
        assertTrue(activity.isFinishing)
        // The splash is taken from this activity's queue, as the screen finishes.
        val next = shadowOf(activity).nextStartedActivity
        assertEquals(ActivitySplashAuto::class.java.name, next.component?.className)
        // the splash asks for the consent again
        val splash = Robolectric.buildActivity(ActivitySplashAuto::class.java, next).setup()
        // Window focus plus idling is what makes the rebuilt splash show its dialog.
        splash.windowFocusChanged(true)
        StartChain.idle()
        assertNotNull(ShadowDialog.getLatestDialog()?.findViewById<View>(R.id.start_privacy_policy_ok))
    }
}
