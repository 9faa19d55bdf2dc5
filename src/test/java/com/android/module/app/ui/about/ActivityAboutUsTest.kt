/*
 * Opens the about screen from the home screen's settings tab, with a local BenchmarkServer set as
 * the API server through a system property. The active network is given a Wi-Fi transport, and the
 * INTERNET and network-state permissions are granted first. The test checks the version text and
 * that the legal and data management rows are laid out and open their screens. It also checks that
 * the logo counts taps: seven taps show no toast and the eighth shows the help string.
 */
package com.android.module.app.ui.about

import android.Manifest
import android.app.Application
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import app.core.AppEnvironment
import app.core.SettingsBinding
import com.android.module.app.R
import com.android.module.app.ui.home.TabbedHome
import com.android.module.app.privacy.DataManagementActivity
import com.module.theme.browser.PureBrowserActivity
import core.BaseApiClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities
import org.robolectric.shadows.ShadowToast
import server.BenchmarkServer

@RunWith(RobolectricTestRunner::class)
class ActivityAboutUsTest {

    private lateinit var server: BenchmarkServer

    @Before
    fun startServer() {
        server = BenchmarkServer.start(0, 0, null)
        System.setProperty(BaseApiClient.SERVER_PROPERTY, server.url)
    }

    @After
    fun stopServer() {
        server.stop()
    }

    @Test
    fun theSettingsAboutRowShowsTheVersionOpensTheLegalPagesAndCountsLogoTaps() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        val settings = TabbedHome.openSettings(TabbedHome.open(server))
        // Permissions and the Wi-Fi capability are in place before the about screen is built.
        shadowOf(app).grantPermissions(Manifest.permission.INTERNET, Manifest.permission.ACCESS_NETWORK_STATE)
        val cm = app.getSystemService(ConnectivityManager::class.java)
        // The faked capabilities are attached to the connectivity manager's current active
        // network.
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork,
            ShadowNetworkCapabilities.newInstance().also { shadowOf(it).addTransportType(NetworkCapabilities.TRANSPORT_WIFI) })
        (settings.binding as SettingsBinding).viewGroupAbout.performClick()
        val activity = Robolectric.buildActivity(ActivityAboutUs::class.java, shadowOf(settings).nextStartedActivity).setup().get()
        // The version row must show exactly AppEnvironment.getVersionName().
        assertEquals(AppEnvironment.getVersionName(), activity.findViewById<TextView>(R.id.textViewVersionCode).text.toString())

        // Idling runs layout, so the shown-and-height check below means both rows were drawn.
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(listOf(R.id.linearLayoutTOSPrivacy, R.id.linearLayoutDataManagement)
            .map { activity.findViewById<LinearLayout>(it) }.all { it.isShown && it.height > 0 })
        activity.findViewById<LinearLayout>(R.id.linearLayoutTOSPrivacy).performClick()
        // The legal page is started through the application context, so its intent is on the
        // application's queue, not the activity's.
        val browser = shadowOf(app).nextStartedActivity
        assertEquals(PureBrowserActivity::class.java.name, browser.component?.className)
        // Only the server base is checked; the rest of the URL is the page path.
        assertTrue(browser.getStringExtra("url")!!.startsWith("https://www.benchmark.example/"))

        activity.findViewById<LinearLayout>(R.id.linearLayoutDataManagement).performClick()
        // The data management row starts its screen from the activity itself.
        assertEquals(DataManagementActivity::class.java.name, shadowOf(activity).nextStartedActivity.component?.className)

        // The eighth logo tap leads on to the hidden test entry (HiddenTestDetailsActivity); this
        // build's code base (1300) is none of the codes that have it, so it says so.
        val logo = activity.findViewById<ImageView>(R.id.imageViewLogo)
        // Clears any earlier toast so that the null check below covers only the logo taps.
        ShadowToast.reset()
        repeat(7) { logo.performClick() }
        assertNull(ShadowToast.getTextOfLatestToast())
        // The eighth tap is the first one that reacts.
        logo.performClick()
        assertEquals(activity.getString(R.string.help), ShadowToast.getTextOfLatestToast())
    }
}
