package com.module.benchmark.platform.ux

import android.app.Application
import android.content.Intent
import android.os.Looper
import android.webkit.WebView
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The in-app UX tests as the benchmark service starts them; each reports its result by broadcast. */
@RunWith(RobolectricTestRunner::class)
class UxTestActivitiesTest {
    private val app: Application = ApplicationProvider.getApplicationContext()

    private fun result(test: String): Intent? =
        shadowOf(app).broadcastIntents.lastOrNull { it.action?.endsWith(test) == true }

    /** Runs the main looper until the test's result is broadcast or the time is up. */
    private fun awaitResult(test: String, seconds: Int): Intent? {
        val end = System.currentTimeMillis() + seconds * 1000L
        while (result(test) == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        return result(test)
    }

    @Test
    fun webTestScoresWhatThePageReports() {
        val controller = Robolectric.buildActivity(
            WebViewTestActivity::class.java, WebViewTestActivity.createIntent(app, 100)).setup()
        val activity = controller.get()
        val webView = activity.binding!!.frameContainer.getChildAt(0) as WebView
        assertTrue(shadowOf(webView).lastLoadedUrl.startsWith(WebViewTestActivity.INDEX_URL))
        // the page's calls on window.test
        val page = shadowOf(webView).getJavascriptInterface("test") as WebViewTestActivity.WebInterface
        page.itemsRenderStart(); Thread.sleep(20); page.itemsRenderFinish()
        page.addItemStart(); Thread.sleep(5); page.addItemFinish()
        page.bannerScrollStart(0.0); page.bannerScrollFinish(60.0)
        page.itemsScrollDownStart(0.0); page.itemsScrollDownFinish(58.0)
        page.itemsScrollUpStart(0.0); page.itemsScrollUpFinish(59.0)
        page.cropperStart(0.0); page.cropperFinish(55.0)
        page.testFinished()
        val result = awaitResult(".ux_web", 5)!!
        assertEquals(0, result.getIntExtra("status", -1))
        assertTrue(result.getDoubleExtra("score", 0.0) > 0.0)
        assertTrue(activity.isFinishing)
    }

    @Test
    fun leavingTheWebTestReportsItInterrupted() {
        val controller = Robolectric.buildActivity(
            WebViewTestActivity::class.java, WebViewTestActivity.createIntent(app, 100)).setup()
        controller.pause()
        val result = result(".ux_web")!!
        assertEquals(1, result.getIntExtra("status", -1))
        assertEquals(0.0, result.getDoubleExtra("score", -1.0), 0.0)
    }

    @Test
    fun qrTestEncodesAndDecodesSixCodesAndReportsItsScore() {
        Robolectric.buildActivity(ActivityQRCodeTest::class.java, ActivityQRCodeTest.createIntent(app)).setup()
        val result = awaitResult(".ux_qr_code", 120)!!
        assertEquals(0, result.getIntExtra("status", -1))
        assertTrue(result.getDoubleExtra("score", 0.0) > 0.0)
    }
}
