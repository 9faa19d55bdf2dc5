/*
 * Round-trips values through three stores: TestPreference's benchmark step, GpuPreference's
 * renderer string and GL ES version, and ReportHelper's storage-test upload flag. A new helper
 * instance is created for every write and read, so the value read back does not depend on a single
 * object holding it.
 */
package com.android.module.datastore

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import com.module.network.logic.ReportHelper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class TestPreferenceTest {
    private val context = ApplicationProvider.getApplicationContext<Context>()

    @Test
    fun benchmarkStepWrittenByTheServiceIsReadBackForTheCrashCheck() {
        // the service's setBenchmarkStep / getBenchmarkStep pair, key "benchmark_step"
        TestPreference(context).setInt("benchmark_step", 7)
        // Boxed as Any, so the value read back must be an Int 7, not just a number equal in value.
        assertEquals(7 as Any, TestPreference(context).getSync("benchmark_step", 0))
    }

    @Test
    fun gpuStringsStoredAtStartAreReadBackByTheGpuInfo() {
        GpuPreference(context).putSync("KEY_GPU_Renderer", "Stand-in GPU 1")
        GpuPreference(context).putSync("KEY_GlEs_Version", 196610)
        assertEquals("Stand-in GPU 1", GpuPreference(context).getSync("KEY_GPU_Renderer", ""))
        assertEquals(196610 as Any, GpuPreference(context).getSync("KEY_GlEs_Version", 0))
    }

    @Test
    fun uploadSwitchSetFromTheServerAnswerIsReadBackByTheReport() {
        // The flag reads false before anything has written it.
        assertFalse(ReportHelper.getSendStorageTestFlag(context))
        ReportHelper.setSendStorageTestFlag(context, true)
        assertTrue(ReportHelper.getSendStorageTestFlag(context))
    }
}
