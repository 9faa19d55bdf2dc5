/*
 * Rebuilds what an ended run leaves behind, then starts the score screen as the plug-in would and
 * drives the app until the run's step passes the 3D scene. It checks that the plug-in was not
 * launched again and that its score was stored. It then stops the run and waits for the screen and
 * the service to go away. The stored state must be in place before the score screen starts,
 * because its check reads that state.
 */
package com.android.module.app.ui.test

import android.app.ActivityManager
import android.content.ComponentName
import android.content.ContentValues
import android.content.Intent
import android.content.pm.PackageInfo
import androidx.test.core.app.ApplicationProvider
import com.android.module.app.ABenchmarkApplication
import com.android.module.app.provider.DataContentProvider
import com.android.module.app.service.BenchmarkNewService
import com.android.module.app.ui.test.activity.ActivityScoreBench
import com.android.module.utils.jni
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.io.File

/**
 * A run whose process the system ended while the plug-in's 3D scene ran (a new process here):
 * what the run and the plug-in stored is all that is left - the run's id, the plug-in's result,
 * stored through DataContentProvider, which keeps the step (benchmark_step 6). The plug-in then
 * opens the score screen again (bench_source "graphics"), whose crash check finds the finished
 * scene from the stored step: the run resumes after the 3D step, with the plug-in's score, and goes
 * on to memory.
 */
@RunWith(RobolectricTestRunner::class)
class BenchmarkResumeTest {
    private val app = ApplicationProvider.getApplicationContext<ABenchmarkApplication>()

    @Test
    fun aRunEndedDuringThePluginsSceneResumesFromItsStoredStep() {
        // 8L shl 30 is 8 GiB of total memory and 4L shl 30 is 4 GiB free, reported by the system's
        // memory info.
        shadowOf(app.getSystemService(ActivityManager::class.java)).setMemoryInfo(
            ActivityManager.MemoryInfo().apply { totalMem = 8L shl 30; availMem = 4L shl 30 })
        val plugin = BenchmarkNewService.getBenchmarkPackage(app)
        // Installed so that the plug-in's package is found on the device.
        shadowOf(app.packageManager).installPackage(PackageInfo().apply { packageName = plugin })
        // left by the ended run (BenchmarkNewService.saveGuid) and the plug-in (its result, uid 2: test 41)
        File(app.filesDir, BenchmarkNewService.dataGuidFileName).writeText("4711")
        // The plug-in's result goes through the provider, and the assert below shows that the
        // provider also recorded step 6.
        app.contentResolver.insert(DataContentProvider.getDataUri(app),
            ContentValues().apply { put("uid", 2); put("data", "4321.0".toByteArray()) })
        assertEquals(6, BenchmarkNewService.getBenchmarkStep(app))

        // the plug-in opens the score screen (BenchmarkController.launchBenchApp)
        val driver = RunDriver(null)
        app.startActivity(Intent(BenchmarkNewService.autoPackage + ".RUN")
            .setComponent(ComponentName(app, ActivityScoreBench::class.java))
            .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
            .putExtra(ActivityScoreBench.EXTRA_BENCH_SOURCE, "graphics")
            .putExtra(ActivityScoreBench.EXTRA_BENCH_STEP, 6))
        // A step of 8 or above means the run went past the 3D step.
        assertTrue("the run did not resume", driver.runUntil(40) { BenchmarkNewService.getBenchmarkStep(app) >= 8 })

        // the scene did not run again; its score was taken
        assertTrue(driver.foreign.none { it.component?.packageName == plugin })
        // The stored "4321.0" is read back as test 41's integer score.
        assertEquals(4321, jni.benchmarkTest(app, 41))
        // ended here as the app stops a run (the stop broadcast closes the score screen)
        val bench = driver.top() as ActivityScoreBench
        // Stops the run the way the app does, so the score screen has to close and the service has
        // to end.
        BenchmarkNewService.stopBenchmark(app, 1)
        assertTrue(driver.runUntil(20) { bench.isDestroyed && driver.service == null })
    }
}
