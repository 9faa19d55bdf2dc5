package com.android.module.datastore

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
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
        assertEquals(7 as Any, TestPreference(context).getSync("benchmark_step", 0))
    }

    @Test
    fun gpuStringsStoredAtStartAreReadBackByTheGpuInfo() {
        GpuPreference(context).putSync("gpu_renderer", "Stand-in GPU 1")
        GpuPreference(context).putSync("gles_version", 196610)
        assertEquals("Stand-in GPU 1", GpuPreference(context).getSync("gpu_renderer", ""))
        assertEquals(196610 as Any, GpuPreference(context).getSync("gles_version", 0))
    }
}
