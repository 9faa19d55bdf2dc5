/*
 * Checks the three ways out of the consent dialog. Agreeing reaches the main screen with its texts
 * and starts analytics. Quitting closes the splash with nothing started. The preview opens the
 * preview screen. In the last two cases no consent is stored.
 */
package com.android.module.app.ui.start

import app.core.AnalyticsSettings
import app.core.StartPrivacyPolicyHelper
import com.android.module.app.ABenchmarkApplication
import com.android.module.app.R
import com.android.module.app.preview.activity.PreviewMainActivity
import core.BaseApiClient
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import server.BenchmarkServer

@RunWith(RobolectricTestRunner::class)
class StartChainTest {

    @Test
    fun agreeingLeadsToTheMainScreenWithItsTexts() {
        // Only this test talks to a server, and its URL is set before the start chain runs.
        val server = BenchmarkServer.start(0, 0, null)
        System.setProperty(BaseApiClient.SERVER_PROPERTY, server.url)
        val texts = StartChain.mainScreenTexts(StartChain.startToMainScreen())
        assertEquals("1.0.1-Beta1", texts["version"])
        assertTrue(texts["device"]!!.isNotBlank())
        assertEquals("Start test", texts["button"])
        // in the app's main process the analytics SDK starts with the consent and records the main screen's events
        assertTrue(ABenchmarkApplication.sReady)
        assertTrue(AnalyticsSettings.getRecords().any { it.values.getAsInteger("tab") == 999 })
        // and the app's own analytics client sends its packets to the server (stand-in)
        val end = System.currentTimeMillis() + 30000
        // Waits up to 30 s in real time for analytics packets to arrive. The server is stopped
        // before the assert, so it stops even when the wait times out.
        while (server.store.all("analytics").isEmpty() && System.currentTimeMillis() < end) Thread.sleep(50)
        server.stop()
        assertTrue(server.store.all("analytics").isNotEmpty())
    }

    @Test
    fun quittingTheConsentDialogClosesTheApp() {
        val splash = StartChain.launchSplash().get()
        StartChain.pressInDialog(R.id.start_privacy_policy_quit)
        assertTrue(splash.isFinishing)
        // Quitting starts no screen at all.
        assertNull(shadowOf(splash).nextStartedActivity)
        assertFalse(StartViewModel.isPrivacyAgreed(splash))
    }

    @Test
    fun previewOpensThePreviewScreenWithoutConsent() {
        val splash = StartChain.launchSplash().get()
        // Shows the preview dialog directly over a splash that was opened the usual way.
        StartPrivacyPolicyHelper.showPreviewPrivacyDialog(splash)
        StartChain.pressInDialog(R.id.start_privacy_policy_preview_quit)
        assertEquals(PreviewMainActivity::class.java.name, shadowOf(splash).nextStartedActivity.component?.className)
        assertTrue(splash.isFinishing)
        assertFalse(StartViewModel.isPrivacyAgreed(splash))
    }
}
