/*
 * Drives FeedbackActivity under Robolectric against a BenchmarkServer that is started before each
 * test and stopped after it, with BaseApiClient pointed at its URL through a system property. The
 * first test walks the form's checks in order: no type picked, then a type but no text, then both.
 * It checks the toast at each step, and that the server holds a feedback record only after the
 * last submit. The second test opens the screen from its verify-error intent and checks that the
 * verify chip, section and id come preset.
 */
package com.android.module.app.ui.feedback

import android.content.Context
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import com.android.module.app.R
import com.android.module.app.ui.feedback.activity.FeedbackActivity
import com.google.android.material.chip.Chip
import core.BaseApiClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import android.os.Looper
import android.view.View
import server.BenchmarkServer

/** G3: the feedback form sends the type picked on its chips and its text to the server stand-in (stubs/server). */
@RunWith(RobolectricTestRunner::class)
class FeedbackActivityTest {

    private lateinit var server: BenchmarkServer
    private val context: Context = ApplicationProvider.getApplicationContext()

    @Before
    fun startServer() {
        // A new server for each test, so the feedback store is empty when each test starts its
        // assertions.
        server = BenchmarkServer.start(0, 0, null)
        // This is set before any activity is built, so the requests the activity makes reach this
        // server's URL.
        System.setProperty(BaseApiClient.SERVER_PROPERTY, server.url)
    }

    @After
    fun stopServer() {
        server.stop()
    }

    @Test
    fun theTypeOfTheTappedChipAndTheTextAreSentToTheServer() {
        val activity = Robolectric.buildActivity(FeedbackActivity::class.java,
            FeedbackActivity.createSettingIntent(context)).setup().get()
        val submit = activity.findViewById<Button>(R.id.feedbackSubmit)
        // With no chip checked, the type message is the toast shown, so the type is checked before
        // the text.
        submit.performClick()
        assertEquals(activity.getString(R.string.feedback_type_not_be_null), ShadowToast.getTextOfLatestToast())

        // the type is picked as a person picks it: by tapping its chip, shown with its word
        shadowOf(Looper.getMainLooper()).idle()
        val product = activity.findViewById<Chip>(R.id.feedbackTypeProduct)
        // This rules out a chip that exists but is hidden, has no width or has no label, because
        // performClick would still check such a chip.
        assertTrue(product.isShown && product.width > 0 && product.text.isNotBlank())
        product.performClick()
        assertTrue(product.isChecked)
        submit.performClick()
        assertEquals(activity.getString(R.string.content_not_be_null), ShadowToast.getTextOfLatestToast())
        // A refused submit sends nothing, so the store's feedback list is still empty.
        assertTrue(server.store.all("feedback").isEmpty())

        activity.findViewById<EditText>(R.id.feedbackContentEdit).setText("screen flickers")
        submit.performClick()
        // Polls for up to 30 s, idling the main looper every 20 ms, until the activity finishes
        // after the server answers. On timeout the loop just ends and the toast assertion below
        // reports the failure.
        val end = System.currentTimeMillis() + 30000
        while (!activity.isFinishing && System.currentTimeMillis() < end) {
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idle()
        }
        assertEquals(activity.getString(R.string.feedback_successful), ShadowToast.getTextOfLatestToast())
        // single() throws unless exactly one feedback record was stored, so a duplicate submit
        // would also fail here.
        val fields = server.store.all("feedback").single().getAsJsonObject("fields")
        assertEquals("screen flickers", fields.get("feedback").asString)
        // The product chip is sent as feedback_type "1", as a string.
        assertEquals("1", fields.get("feedback_type").asString)
    }

    @Test
    fun aVerifyFailureOpensWithTheVerifyTypeAndItsFields() {
        // The verify id is added as an extra to the intent that the activity's own factory builds.
        val intent = FeedbackActivity.createVerifyErrorIntent(context).putExtra(FeedbackActivity.EXTRA_VERIFY_ID, "V-42")
        val activity = Robolectric.buildActivity(FeedbackActivity::class.java, intent).setup().get()
        assertTrue(activity.findViewById<Chip>(R.id.feedbackTypeVerify).isChecked)
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.feedbackVerify).visibility)
        assertEquals("V-42", activity.findViewById<TextView>(R.id.feedbackVerifyId).text.toString())
    }
}
