/*
 * Starts each in-app UX test through RunStep, as the UX step does for 21 and 22, then waits on the
 * step for its result and reads the stored score back from the native library. The web test is fed
 * the page's calls directly, the interrupt path is forced by pausing the activity, and the QR test
 * runs on its own.
 */
package com.module.benchmark.platform.ux

import android.webkit.WebView
import com.android.module.utils.jni
import com.module.benchmark.platform.RunStep
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The in-app UX tests as the run's UX step starts them (BenchmarkNewService.runUxTest); each
 * reports its result by broadcast, which BenchmarkReceiver hands back to the run.
 */
@RunWith(RobolectricTestRunner::class)
class UxTestActivitiesTest {

    @Test
    fun webTestScoresWhatThePageReports() {
        val step = RunStep { it.runUxTest(it, 21) }
        val started = step.start()
        assertEquals(WebViewTestActivity::class.java.name, started.component?.className)
        val activity = step.open(WebViewTestActivity::class.java, started).get()
        // The WebView is taken as the first child of frameContainer, so binding must already be
        // set once the activity is open.
        val webView = activity.binding!!.frameContainer.getChildAt(0) as WebView
        assertTrue(shadowOf(webView).lastLoadedUrl.startsWith(WebViewTestActivity.INDEX_URL))
        // the page's calls on window.test (the host's WebView runs no script)
        val page = shadowOf(webView).getJavascriptInterface("test") as WebViewTestActivity.WebInterface
        // These start and finish calls carry no values, so the sleeps put real time between them.
        page.itemsRenderStart(); Thread.sleep(20); page.itemsRenderFinish()
        page.addItemStart(); Thread.sleep(5); page.addItemFinish()
        page.bannerScrollStart(0.0); page.bannerScrollFinish(60.0)
        page.itemsScrollDownStart(0.0); page.itemsScrollDownFinish(58.0)
        page.itemsScrollUpStart(0.0); page.itemsScrollUpFinish(59.0)
        page.cropperStart(0.0); page.cropperFinish(55.0)
        page.testFinished()
        assertTrue(step.await(10))
        assertEquals(true, step.result)
        assertTrue(activity.isFinishing)
        assertTrue(step.service.uxScore > 0.0)
        // The score kept natively is uxScore rounded to the nearest whole number, so 57.5 would be
        // kept as 58.
        assertEquals(Math.round(step.service.uxScore).toInt(), jni.benchmarkTest(step.app, 21))
    }

    @Test
    fun leavingTheWebTestReportsItInterrupted() {
        val step = RunStep { it.runUxTest(it, 21) }
        val controller = step.open(WebViewTestActivity::class.java, step.start())
        // Pausing before testFinished is expected to end in a false result, interrupt state 1, no
        // score kept for 21 and the run no longer marked running.
        controller.pause()
        assertTrue(step.await(10))
        assertEquals(false, step.result)
        assertEquals(1, step.service.interruptState)
        assertEquals(0, jni.benchmarkTest(step.app, 21))
        assertFalse(step.service.testRunning)
    }

    @Test
    fun qrTestEncodesAndDecodesSixCodesAndReportsItsScore() {
        val step = RunStep { it.runUxTest(it, 22) }
        val started = step.start()
        assertEquals(ActivityQRCodeTest::class.java.name, started.component?.className)
        step.open(ActivityQRCodeTest::class.java, started)
        // The QR test runs without any input from the test, so the wait allows up to 120 s.
        assertTrue(step.await(120))
        assertEquals(true, step.result)
        assertTrue(jni.benchmarkTest(step.app, 22) > 0)
    }
}
