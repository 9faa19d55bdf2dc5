/*
 * Runs a native benchmark activity. testFinish gathers frame-rate results as tests end, and
 * testDestroy sends the first two through ResultReporter with status 0 and then finishes. Any
 * earlier pause sends status 1 with zeros instead and ends the activity. The testDestroyed flag
 * links those two paths, and the keep-screen-on flag follows the resumed state.
 */
package com.module.benchmark.platform.imageprocess.vulkan

import android.app.NativeActivity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.WindowManager
import com.module.benchmark.platform.imageprocess.entity.ImageProcessTestResult
import app.core.ResultReporter
import app.core.resetTimer
import app.core.startTimer

class VkHalfFisheyeAndBlurActivity : NativeActivity() {

    /**
     * Set by testDestroy before it calls finish(), so the onPause that follows does not add a
     * second, status-1 report.
     */
    private var testDestroyed = false
    private val results = ArrayList<ImageProcessTestResult>()

    companion object {
        @JvmField
        val tag = VkHalfFisheyeAndBlurActivity::class.java.simpleName
        fun getTag(): String = tag
        fun createIntent(context: Context) = Intent(context, VkHalfFisheyeAndBlurActivity::class.java)
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        startTimer(34,1,"")
    }

    override fun onDestroy() {
        super.onDestroy()
        // Terminates the process once the framework has finished destroying the activity.
        System.exit(0)
    }

    override fun onPause() {
        window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)

        if (!testDestroyed) {
            // This runs for any pause that comes before testDestroy, for example when the user
            // leaves mid-run.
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
        // onCreate calls startTimer, while a result with testId 0 calls resetTimer with the same
        // arguments.
        if(testId == 0) resetTimer(34,1,"")
    }

    fun testDestroy() {
        // The report takes results by index rather than by testId. For example, after a single
        // testFinish the report carries that FPS value first and 0.0 second.
        ResultReporter.report(this, packageName, ".ux_fisheye_blur",
            0, if (results.size > 0) results[0].testFPS2 else 0.0,
            if (results.size > 1) results[1].testFPS2 else 0.0)
        testDestroyed = true
        finish()
    }
}
