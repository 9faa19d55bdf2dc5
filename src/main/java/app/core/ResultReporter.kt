/*
 * Sends a test's result as a broadcast aimed at one package; the action is
 * BenchmarkNewService.autoPackage followed by the test name.
 */
package app.core

import android.content.Context
import android.content.Intent
import com.android.module.app.service.BenchmarkNewService

/**
 * How a test screen hands its result back to the benchmark run: the broadcast that the plug-ins
 * also send, "<plug-in package><test>" (for example ".ux_web"), delivered to the package given,
 * where BenchmarkReceiver passes it on to BenchmarkNewService.
 */
object ResultReporter {
    /**
     * status 0: finished with score (and score2); 1: interrupted.
     */
    @JvmStatic
    @JvmOverloads
    fun report(context: Context, packageName: String, test: String, status: Int, score: Double, score2: Double = 0.0) {
        // setPackage limits delivery to receivers in packageName; score2 defaults to 0.0, and
        // @JvmOverloads gives Java callers a five-argument form without it.
        val intent = Intent(BenchmarkNewService.autoPackage + test)
        intent.setPackage(packageName)
        intent.putExtra("status", status)
        intent.putExtra("score", score)
        intent.putExtra("score2", score2)
        context.sendBroadcast(intent)
    }
}
