/*
 * Drives a whole benchmark run from the main screen to the memory step with the 3D plug-in
 * installed as a package. RunDriver plays the system's part, and its onForeign hook answers the
 * plug-in's activities. The transfer screen is answered with the allow-running broadcast. The
 * Unity scene is answered with inserted scores and a broadcast to BenchmarkReceiver. The test then
 * reads the scores through jni, stops the run from ActivityScoreBench and follows the total score
 * into ActivityTestResultAuto.
 */
package com.android.module.app.ui.test

import android.app.ActivityManager
import android.content.ComponentName
import android.content.ContentValues
import android.content.Intent
import android.content.pm.ConfigurationInfo
import android.content.pm.PackageInfo
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import com.android.module.app.ABenchmarkApplication
import com.android.module.app.R
import com.android.module.app.provider.DataContentProvider
import com.android.module.app.receiver.BenchmarkReceiver
import com.android.module.app.service.BenchmarkNewService
import com.android.module.app.ui.start.StartChain
import com.android.module.app.ui.test.activity.ActivityScoreBench
import com.android.module.app.ui.test.activity.ActivityTestResultAuto
import com.android.module.utils.jni
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The 3D step with the plug-in installed: the run has the plug-in allow 3D (its transfer screen
 * answers with ALLOW_RUNNING), starts its Unity scene and waits; the plug-in (a host, played here)
 * stores its two scores through DataContentProvider and reports to BenchmarkReceiver, and the run
 * takes the scores into its 3D group. The user then stops the run from the score screen.
 */
@RunWith(RobolectricTestRunner::class)
class PluginResultTest {
    private val app = ApplicationProvider.getApplicationContext<ABenchmarkApplication>()
    private val unityScene = "com.android.module.graphics.marooned.UnityPlayerActivity"

    /** The plug-in's result as it sends it: inserted (BenchmarkController.saveData), then broadcast with its cached copy. */
    private fun pluginReports(scores: Map<Int, Double>) {
        // Each score is inserted under its own uid, with the number stored as text bytes; for
        // example, 4321.0 is stored as the bytes of "4321.0".
        scores.forEach { (uid, score) ->
            app.contentResolver.insert(DataContentProvider.getDataUri(app),
                ContentValues().apply { put("uid", uid); put("data", score.toString().toByteArray()) })
        }
        // The broadcast copy carries the same scores under uid + 100, so 2 becomes 102 and 4
        // becomes 104.
        val cached = ArrayList(scores.map { (uid, score) ->
            ContentValues().apply { put("uid", uid + 100); put("data", score.toString().toByteArray()) } })
        // The explicit component sends the broadcast straight to BenchmarkReceiver, with status 0
        // and the list under bench_data.
        app.sendBroadcast(Intent(BenchmarkNewService.autoPackage + ".unity3d")
            .setComponent(ComponentName(app, BenchmarkReceiver::class.java))
            .putExtra("status", 0).putParcelableArrayListExtra("bench_data", cached))
    }

    @Test
    fun thePluginsSceneResultShowsInTheScoresAndStopEndsTheRun() {
        // the device: OpenGL ES 3.2 and its memory, as its system reports them
        val am = app.getSystemService(ActivityManager::class.java)
        shadowOf(am).setDeviceConfigurationInfo(ConfigurationInfo().apply { reqGlEsVersion = 0x30002 })
        // Reports 8 GiB total and 4 GiB available, since 8L shl 30 is 8 × 2^30 bytes.
        shadowOf(am).setMemoryInfo(ActivityManager.MemoryInfo().apply { totalMem = 8L shl 30; availMem = 4L shl 30 })
        val main = StartChain.startToMainScreen()
        val plugin = BenchmarkNewService.getBenchmarkPackage(app)
        // Installing a package under the plug-in's name and registering its scene makes the
        // plug-in appear installed and its scene startable.
        shadowOf(app.packageManager).installPackage(PackageInfo().apply { packageName = plugin })
        shadowOf(app.packageManager).addActivityIfNotPresent(ComponentName(plugin, unityScene))
        val driver = RunDriver(StartChain.mainController)
        // RunDriver calls this during a step for each intent outside the app. Broadcasts sent here
        // are handled on later steps as the looper's clock moves.
        driver.onForeign = { intent ->
            when (intent.component?.className) {
                // the plug-in's transfer screen lets the app run 3D
                "com.android.module.graphics.app.TransferActivity" ->
                    app.sendBroadcast(Intent(BenchmarkNewService.allowRunningKey).setPackage(app.packageName))
                // the scene ends with its two scores: 41 (uid 2) and 40 (uid 4)
                unityScene -> pluginReports(mapOf(2 to 4321.0, 4 to 1234.0))
            }
        }

        main.findViewById<Button>(R.id.ViewGroupTest_ButtonStartTest).performClick()
        StartChain.idle()
        StartChain.grantRequestedPermissions(main)
        // Steps for up to 60 seconds of wall time, until the run's step counter reaches 8 or more.
        assertTrue("the run reached no memory step", driver.runUntil(60) { BenchmarkNewService.getBenchmarkStep(app) >= 8 })
        // The scene must have been started exactly once.
        assertEquals(1, driver.foreign.count { it.component?.className == unityScene })
        // The stored scores come back as integers, so 4321.0 reads as 4321.
        assertEquals(4321, jni.benchmarkTest(app, 41))
        assertEquals(1234, jni.benchmarkTest(app, 40))

        // Stop: the run ends, the score screen closes and the main screen shows what was scored
        val bench = driver.top() as ActivityScoreBench
        bench.findViewById<View>(R.id.mainTestStop).performClick()
        // Done only when the score screen is destroyed and RunDriver.step has dropped the service
        // after it stopped itself.
        assertTrue(driver.runUntil(20) { bench.isDestroyed && driver.service == null })
        assertEquals(0, BenchmarkNewService.getBenchmarkStep(app))
        val total = jni.benchmarkTest(app, 123)
        // The total must exceed 4321 + 1234 = 5555, the plug-in's scores alone, so other steps
        // must have counted too.
        assertTrue(total > 5555)
        val totalText = main.findViewById<TextView>(R.id.ViewGroupTest_TextViewTotalScore)
        assertEquals(View.VISIBLE, totalText.visibility)
        // The label shows the total followed by one space.
        assertEquals("$total ", totalText.text.toString())
        totalText.performClick()
        // Tapping the total opens the auto result screen, which shows the same number without the
        // trailing space.
        assertTrue(driver.runUntil(5) { driver.top() is ActivityTestResultAuto })
        assertEquals(total.toString(), (driver.top() as ActivityTestResultAuto).binding!!.TextViewTotalScore.text.toString())
    }
}
