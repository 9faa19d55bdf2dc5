/*
 * Opens small screens one per test, building each activity from its own createIntent or launch
 * helper and checking one visible effect. The effects are the coming-soon toolbar, GDPR consent
 * stored with RESULT_OK, the localization form's empty-contact toast and its mail chooser, the
 * pure browser's title and loaded URL, and the compare screen's other phone parsed from ranking
 * JSON. The last test checks only that two screens resolve in the manifest, without opening them.
 */
package com.android.module.app.ui

import android.app.Activity
import android.content.Intent
import androidx.appcompat.widget.Toolbar
import app.core.GdprConsent
import com.android.module.app.R
import com.android.module.app.ui.feedback.activity.LocalizationActivity
import com.android.module.app.ui.gdpr.GDPRActivity
import com.android.module.app.ui.home.activity.ActivityComingSoon
import com.android.module.app.ui.other.RootIntroActivity
import com.android.module.app.ui.other.WebTestActivity
import com.module.theme.browser.PureBrowserActivity
import com.android.module.app.ui.rank.activity.ActivityCompare
import com.android.module.app.ui.rank.model.DeviceScoreDetails
import android.widget.TextView
import android.webkit.WebView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import android.widget.Button
import android.widget.EditText

@RunWith(RobolectricTestRunner::class)
class SupportScreensTest {

    @Test
    fun comingSoonShowsItsToolbar() {
        val activity = Robolectric.buildActivity(ActivityComingSoon::class.java,
            ActivityComingSoon.createIntent(androidx.test.core.app.ApplicationProvider.getApplicationContext())).setup().get()
        // The toolbar must be present in the inflated layout.
        assertNotNull(activity.findViewById<Toolbar>(R.id.toolbar))
    }

    @Test
    fun gdprNextStoresConsentAndReturnsOk() {
        val context = androidx.test.core.app.ApplicationProvider.getApplicationContext<android.content.Context>()
        val activity = Robolectric.buildActivity(GDPRActivity::class.java, GDPRActivity.createIntent(context)).setup().get()
        // gdpr_next records consent through GdprConsent and finishes the screen with RESULT_OK;
        // all three are asserted.
        activity.findViewById<Button>(R.id.gdpr_next).performClick()
        assertTrue(GdprConsent.isAccepted(context))
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        assertTrue(activity.isFinishing)
    }

    @Test
    fun localizationAsksForContactThenMailsTheLanguage() {
        val context = androidx.test.core.app.ApplicationProvider.getApplicationContext<android.content.Context>()
        val activity = Robolectric.buildActivity(LocalizationActivity::class.java, LocalizationActivity.createIntent(context)).setup().get()
        val submit = activity.findViewById<Button>(R.id.localizationSubmit)
        // With the contact field still empty, the submit stops at the contact_not_be_null toast.
        submit.performClick()
        assertEquals(activity.getString(R.string.contact_not_be_null), ShadowToast.getTextOfLatestToast())

        activity.findViewById<EditText>(R.id.localizationContact).setText("me@mail.example")
        activity.findViewById<EditText>(R.id.localizationLanguage).setText("Deutsch")
        // With both fields filled, the same button builds a mail intent instead.
        submit.performClick()
        // The mail intent is wrapped in a chooser, so the recipient and subject are read from the
        // chooser's EXTRA_INTENT.
        val chooser = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        @Suppress("DEPRECATION")
        val mail = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        // Only the first recipient is checked; it is fixed by the app, not by the form.
        assertEquals("marketing@mail.example", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)!![0])
        assertTrue(mail.getStringExtra(Intent.EXTRA_SUBJECT)!!.contains("(me@mail.example-Deutsch)"))
    }

    @Test
    fun pureBrowserShowsTheUrlItIsOpenedWith() {
        val context = androidx.test.core.app.ApplicationProvider.getApplicationContext<android.app.Application>()
        // openActivity starts through the application context, so the intent is read from the
        // application's shadow rather than an activity's.
        PureBrowserActivity.openActivity(context, "http://127.0.0.1:1/share-list", "Data sharing")
        val started = shadowOf(context).nextStartedActivity
        val activity = Robolectric.buildActivity(PureBrowserActivity::class.java, started).setup().get()
        assertEquals("Data sharing", activity.supportActionBar?.title)
        // Robolectric's WebView shadow records the URL passed to loadUrl without fetching it, so
        // the loopback address on port 1 is never reached.
        assertEquals("http://127.0.0.1:1/share-list", shadowOf(activity.findViewById<WebView>(R.id.webView)).lastLoadedUrl)
    }

    @Test
    fun compareShowsTheOtherPhoneFromTheRankingJson() {
        val context = androidx.test.core.app.ApplicationProvider.getApplicationContext<android.content.Context>()
        val other = DeviceScoreDetails()
        // parseJson2 fills the details from the name and avgscore fields; the score string
        // "812345" must show unchanged.
        other.parseJson2("{\"name\":\"Phone X\",\"avgscore\":\"812345\"}")
        val activity = Robolectric.buildActivity(ActivityCompare::class.java, ActivityCompare.createIntent(context, other)).setup().get()
        assertEquals("Phone X", activity.findViewById<TextView>(R.id.textViewOtherPhoneName).text.toString())
        assertEquals("812345", activity.findViewById<TextView>(R.id.textViewOtherPhoneScore).text.toString())
    }

    @Test
    fun rootIntroAndWebTestAreDeclared() {
        val context = androidx.test.core.app.ApplicationProvider.getApplicationContext<android.content.Context>()
        for (screen in listOf(RootIntroActivity::class.java, WebTestActivity::class.java)) {
            // resolveActivity returns null for an activity the manifest does not declare; the
            // class name labels the failing assertion.
            assertNotNull(screen.name, context.packageManager.resolveActivity(Intent(context, screen), 0))
        }
    }
}
