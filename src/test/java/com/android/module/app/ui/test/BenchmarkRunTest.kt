/*
 * Runs a whole benchmark from the start chain through the main screen's start button, until the
 * result screen is open and the server has stored an upload. It then checks which test screens
 * opened and that each test this host can run scored above zero. It also checks that the main
 * screen, the result screen and the upload show the same total. The PDF classes are replaced by
 * the shadows listed in @Config for the whole test. The server must be up, with its URL set,
 * before the start chain runs.
 */
package com.android.module.app.ui.test

import android.app.ActivityManager
import android.content.pm.PackageInfo
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import com.android.module.app.ABenchmarkApplication
import com.android.module.app.R
import com.android.module.app.service.BenchmarkNewService
import com.android.module.app.ui.start.StartChain
import com.android.module.app.ui.test.activity.ActivityScoreBench
import com.android.module.app.ui.test.activity.ActivityTestResultAuto
import com.android.module.utils.jni
import com.module.benchmark.platform.imageprocess.opengles.GLFisheyeAndBlurActivity
import com.module.benchmark.platform.ux.ActivityQRCodeTest
import com.module.benchmark.platform.ux.ActivityUILagTest
import com.module.benchmark.platform.ux.WebViewTestActivity
import core.BaseApiClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import server.BenchmarkServer

/**
 * The benchmark as a user runs it: from the app's start, the main screen's start button opens the
 * score screen, which starts the run; its steps (prepare, 3D, memory, CPU, UX with its test
 * screens) score on this machine, with the code's own pauses between tests (about 80 s of the
 * run's time). At the end the main screen shows the total, the result screen the scores, and the
 * result is uploaded. The 3D plug-in is installed but has no scene here (a host): the 3D and video
 * steps take the code's path for that. The system's PDF engine is stood in (PdfEngineStandIn);
 * the UX screens' hosts (WebView page, GL thread) are played by RunDriver.
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [PdfDocumentStandIn::class, PdfDocumentPageStandIn::class, PdfRendererStandIn::class, PdfPageStandIn::class])
class BenchmarkRunTest {
    private lateinit var server: BenchmarkServer
    private val app = ApplicationProvider.getApplicationContext<ABenchmarkApplication>()

    @Before
    fun startServer() {
        server = BenchmarkServer.start(0, 100008000, null)
        System.setProperty(BaseApiClient.SERVER_PROPERTY, server.url)
    }

    @After
    fun stopServer() {
        server.stop()
    }

    @Test
    fun startTestRunsEveryStepAndShowsTheScores() {
        // the device's memory, as its system reports it
        shadowOf(app.getSystemService(ActivityManager::class.java)).setMemoryInfo(
            ActivityManager.MemoryInfo().apply { totalMem = 8L shl 30; availMem = 4L shl 30 })
        val main = StartChain.startToMainScreen()
        // The 3D plug-in's package is installed before the run starts.
        shadowOf(app.packageManager).installPackage(
            PackageInfo().apply { packageName = BenchmarkNewService.getBenchmarkPackage(app) })
        // The driver receives the main screen's controller, which the start chain kept.
        val driver = RunDriver(StartChain.mainController)

        main.findViewById<Button>(R.id.ViewGroupTest_ButtonStartTest).performClick()
        StartChain.idle()
        // The start button can ask for permissions, so they are granted before the run goes on.
        StartChain.grantRequestedPermissions(main)
        // Both conditions are needed: an open result screen alone does not mean the upload has
        // reached the server.
        val finished = driver.runUntil(300) {
            driver.opened.any { it is ActivityTestResultAuto } && server.store.all("results").isNotEmpty()
        }
        assertTrue("the run did not finish", finished)

        val screens = driver.opened.map { it.javaClass.name }
        listOf(ActivityScoreBench::class.java, ActivityUILagTest::class.java, WebViewTestActivity::class.java,
            ActivityQRCodeTest::class.java, GLFisheyeAndBlurActivity::class.java).forEach { assertTrue(it.name, it.name in screens) }
        // every in-app test that this host can run scored (not: 15 external storage, which it
        // lacks; 30-33 image decoding, whose test images fail their integrity check; 34, no GL)
        val total = jni.benchmarkTest(app, 123)
        for (id in listOf(1, 2, 3, 4, 5, 6, 7, 8, 10, 11, 12, 13, 14, 16, 17, 18, 19, 20, 21, 22, 23, 24, 25, 26, 27)) {
            assertTrue("test $id", jni.benchmarkTest(app, id) > 0)
        }

        // the main screen shows the total, the result screen the scores of the run
        val totalText = main.findViewById<TextView>(R.id.ViewGroupTest_TextViewTotalScore)
        assertEquals(View.VISIBLE, totalText.visibility)
        // The main screen's text has a trailing space after the number.
        assertEquals("$total ", totalText.text.toString())
        val result = driver.opened.filterIsInstance<ActivityTestResultAuto>().single().binding!!
        assertEquals(total.toString(), result.TextViewTotalScore.text.toString())
        // The result screen's CPU score is the sum of the values for ids 100, 101 and 102.
        assertEquals((100..102).sumOf { jni.benchmarkTest(app, it) }.toString(), result.ViewGroupCPUTextViewScore.text.toString())
        assertEquals(jni.benchmarkTest(app, 103).toString(), result.ViewGroupMemoryRamBandwidthScore.text.toString())

        // the upload holds the same scores
        val fields = server.store.all("results").single().getAsJsonObject("fields")
        assertEquals(total, fields.get("score_total").asInt)
    }
}
