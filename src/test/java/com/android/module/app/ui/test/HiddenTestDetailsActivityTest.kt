/*
 * Checks HiddenTestDetailsActivity opened with no intent extras. The test-code view is hidden, and
 * the details text carries the device model as a JSON pair. Only the fourth tap puts that exact
 * text on the clipboard.
 */
package com.android.module.app.ui.test

import android.content.ClipboardManager
import android.os.Build
import android.view.View
import android.widget.TextView
import com.android.module.app.R
import com.android.module.app.ui.test.activity.HiddenTestDetailsActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/**
 * The hidden test details screen: with no flag on the run it shows the result details instead of
 * the test code image, and four taps on the details copy them to the clipboard.
 */
@RunWith(RobolectricTestRunner::class)
class HiddenTestDetailsActivityTest {

    @Test
    fun detailsShowAndFourTapsCopyThem() {
        val activity = Robolectric.buildActivity(HiddenTestDetailsActivity::class.java).setup().get()
        assertEquals(View.GONE, activity.findViewById<View>(R.id.testCode).visibility)
        val details = activity.findViewById<TextView>(R.id.testResultDetail)
        val text = details.text.toString()
        // The message argument is the whole text, so a failure prints what the screen actually
        // showed.
        assertTrue(text, text.contains("\"Model\":\"" + Build.MODEL + "\""))

        val clipboard = activity.getSystemService(ClipboardManager::class.java)
        // Three taps must leave the clipboard empty, and the fourth is checked on its own, so a
        // count one off in either direction fails here.
        repeat(3) { details.performClick() }
        assertFalse(clipboard.hasPrimaryClip())
        details.performClick()
        assertEquals(text, clipboard.primaryClip!!.getItemAt(0).text.toString())
    }
}
