package com.android.module.app.ui.about

import android.Manifest
import android.app.Application
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import app.core.AppEnvironment
import com.android.module.app.R
import com.android.module.app.privacy.DataManagementActivity
import com.module.theme.browser.PureBrowserActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class ActivityAboutUsTest {

    @Test
    fun showsTheVersionOpensTheLegalPagesAndCountsLogoTaps() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        shadowOf(app).grantPermissions(Manifest.permission.INTERNET, Manifest.permission.ACCESS_NETWORK_STATE)
        val cm = app.getSystemService(ConnectivityManager::class.java)
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork,
            ShadowNetworkCapabilities.newInstance().also { shadowOf(it).addTransportType(NetworkCapabilities.TRANSPORT_WIFI) })
        val activity = Robolectric.buildActivity(ActivityAboutUs::class.java, ActivityAboutUs.newIntent(app, false)).setup().get()
        assertEquals(AppEnvironment.getVersionName(), activity.findViewById<TextView>(R.id.textViewVersionCode).text.toString())

        activity.findViewById<LinearLayout>(R.id.linearLayoutTOSPrivacy).performClick()
        val browser = shadowOf(app).nextStartedActivity
        assertEquals(PureBrowserActivity::class.java.name, browser.component?.className)
        assertTrue(browser.getStringExtra("url")!!.startsWith("https://www.benchmark.example/"))

        activity.findViewById<LinearLayout>(R.id.linearLayoutDataManagement).performClick()
        assertEquals(DataManagementActivity::class.java.name, shadowOf(activity).nextStartedActivity.component?.className)

        // The eighth logo tap leads on to the hidden test entry; this build's code base has none, so it says so.
        val logo = activity.findViewById<ImageView>(R.id.imageViewLogo)
        repeat(7) { logo.performClick() }
        assertNull(ShadowToast.getTextOfLatestToast())
        logo.performClick()
        assertEquals(activity.getString(R.string.help), ShadowToast.getTextOfLatestToast())
    }
}
