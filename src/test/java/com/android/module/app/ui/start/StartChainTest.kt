package com.android.module.app.ui.start

import app.core.AnalyticsSettings
import app.core.StartPrivacyPolicyHelper
import com.android.module.app.ABenchmarkApplication
import com.android.module.app.R
import com.android.module.app.preview.activity.PreviewMainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class StartChainTest {

    @Test
    fun agreeingLeadsToTheMainScreenWithItsTexts() {
        val texts = StartChain.mainScreenTexts(StartChain.startToMainScreen())
        assertEquals("1.0.1-Beta1", texts["version"])
        assertTrue(texts["device"]!!.isNotBlank())
        assertEquals("Start test", texts["button"])
        // in the app's main process the analytics SDK starts with the consent and records the main screen's events
        assertTrue(ABenchmarkApplication.sReady)
        assertTrue(AnalyticsSettings.getRecords().any { it.values.getAsInteger("tab") == 999 })
    }

    @Test
    fun quittingTheConsentDialogClosesTheApp() {
        val splash = StartChain.launchSplash().get()
        StartChain.pressInDialog(R.id.start_privacy_policy_quit)
        assertTrue(splash.isFinishing)
        assertNull(shadowOf(splash).nextStartedActivity)
        assertFalse(StartViewModel.isPrivacyAgreed(splash))
    }

    @Test
    fun previewOpensThePreviewScreenWithoutConsent() {
        val splash = StartChain.launchSplash().get()
        StartPrivacyPolicyHelper.showPreviewPrivacyDialog(splash)
        StartChain.pressInDialog(R.id.start_privacy_policy_preview_quit)
        assertEquals(PreviewMainActivity::class.java.name, shadowOf(splash).nextStartedActivity.component?.className)
        assertTrue(splash.isFinishing)
        assertFalse(StartViewModel.isPrivacyAgreed(splash))
    }
}
