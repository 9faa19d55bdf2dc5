/*
 * Hosts a native benchmark run. testFinish collects per-test frame rates, and testDestroy reports
 * the first two of them through ResultReporter, then closes the screen. If the activity is paused
 * before testDestroy, it reports status 1 with zero values and finishes. The screen is kept on
 * only while the activity is resumed.
 */
package com.module.benchmark.platform.imageprocess.vulkan

import android.app.NativeActivity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.WindowManager
import com.module.benchmark.platform.imageprocess.entity.ImageProcessTestResult
import app.core.ResultReporter
import app.core.startTimer

class VkFisheyeAndBlurActivity : NativeActivity() {

    /**
     * Only testDestroy sets this, and it does so before calling finish(), so the onPause that
     * finish triggers skips the status-1 report.
     */
    private var testDestroyed = false
    private val results = ArrayList<ImageProcessTestResult>()

    companion object {
        @JvmField
        val tag = VkFisheyeAndBlurActivity::class.java.simpleName
        fun getTag(): String = tag
        fun createIntent(context: Context) = Intent(context, VkFisheyeAndBlurActivity::class.java)
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // testFinish makes this same call again when a result with testId 0 arrives.
        startTimer(35,1,"")
    }

    override fun onDestroy() {
        super.onDestroy()
        // Ends the whole process after the framework teardown.
        System.exit(0)
    }

    override fun onPause() {
        window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)

        if (!testDestroyed) {
            // A pause that comes before testDestroy counts as an interrupted run and is reported
            // as status 1 with both values 0.0.
            ResultReporter.report(this, packageName, ".ux_fisheye_blur", 1, 0.0, 0.0)
        }

        super.onPause()
        finish()
    }

    override fun onResume() {
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        super.onResume()
    }

    fun testFinish(testId: Int, testName: String, testFPS: Float) {
        "testId: " + testId + " testFPS: " + testFPS
        results.add(ImageProcessTestResult(testId, testName, testFPS))
        // Only testId 0 restarts the timer; other ids just append their result.
        if (testId == 0) startTimer(35,1,"")
    }

    fun testDestroy() {
        // Reports status 0 with the first two results in the order they arrived, whatever their
        // testId. With one result the second value is 0.0, and with none both are 0.0.
        ResultReporter.report(this, packageName, ".ux_fisheye_blur",
            0, if (results.size > 0) results[0].testFPS2 else 0.0,
            if (results.size > 1) results[1].testFPS2 else 0.0)
        testDestroyed = true
        finish()
    }
}
